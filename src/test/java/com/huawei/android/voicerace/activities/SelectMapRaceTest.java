/*
 * Tests SelectMapRace: the gallery lists the 5 scenarios and labels the selected one. A click
 * starts SimpleActivity screen 3, with extras for the map, the race id and the best time, and
 * finishes the screen. Back opens Main. open() stores a best time of 1:23 on scenario 3 before
 * launching, so the labels and extras have a non-zero time to show.
 */
package com.huawei.android.voicerace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.TextView;

import com.huawei.android.voicerace.AppTest;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Score;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectMapRaceTest extends AppTest {

    /** Opens the screen with a best time of 1:23 on Snow, the scenario it selects first. */
    private SelectMapRace open() {
        Score score = DataLayer.getInstance().getScore(3);
        score.setBestTime(new Date(70, 0, 1, 0, 1, 23));
        DataLayer.getInstance().updateScoreForScenario(score);
        SelectMapRace a = Robolectric.buildActivity(SelectMapRace.class).setup().get();
        // Idling lets work posted during selection update the labels before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(SelectMapRace a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryShowsTheScenariosAndTheSelectedOnesBest() {
        SelectMapRace a = open();
        assertEquals(5, ((Gallery) a.findViewById(R.id.gly_srs_selectMapRaceGalley)).getCount());
        // The name, best-time and best-score labels are joined with spaces into one string for a
        // single comparison.
        assertEquals("Snow 1:23 917000", text(a, R.id.tv_srs_raceTextName) + " " + text(a, R.id.tv_srs_bestTimeDB)
                + " " + text(a, R.id.tv_srs_bestScore));
    }

    @Test
    public void clickStartsThatRace() {
        SelectMapRace a = open();
        Gallery gallery = a.findViewById(R.id.gly_srs_selectMapRaceGalley);
        // Position 2 is the third item, scenario 3 (Snow), which matches RACE_ID 3 in the extras.
        gallery.performItemClick(gallery.getSelectedView(), 2, gallery.getItemIdAtPosition(2));
        Intent race = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), race.getComponent().getClassName());
        Bundle e = race.getExtras();
        // The stored 1:23 arrives split into minutes 1 and seconds 23.
        assertEquals("3 tmx/race.tmx 3 1:23", e.getInt("screenToShow") + " " + e.getString(SelectMapRace.SELECTED_MAP) + " "
                + e.getLong(SelectMapRace.RACE_ID) + " " + e.getInt(SelectMapRace.RACE_MINUTES) + ":" + e.getInt(SelectMapRace.RACE_SECONDS));
        // The screen finishes itself after starting the race.
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOpensMain() {
        // Back does not depend on a best time, so this test skips open().
        SelectMapRace a = Robolectric.buildActivity(SelectMapRace.class).setup().get();
        a.onBackPressed();
        assertEquals(Main.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
