/*
 * Acts as a shared host chosen by the screenToShow extra. 1 shows the instructions layout with
 * ads, 2 shows the about layout, and 3 launches RaceGameWithMenu with the map, race id and time
 * extras from SelectMapRace, then closes. Any other value closes at once, and back handling
 * follows the same value.
 */
package com.huawei.android.voicerace.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.game.RaceGameWithMenu;
import com.huawei.android.voicerace.utils.ScreenFlowX;

public class SimpleActivity extends Activity {
    /**
     * Static, so it holds the value from the most recent launch for every instance.
     */
    private static int layoutToShow;
    Intent raceActivityToGo;
    private String selectedMap;
    private long selectMapID;
    private int seconds;
    private int minutes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        layoutToShow = extras.getInt("screenToShow");
        // On the instructions and about launches the map extras are absent and read as null or 0.
        selectedMap = extras.getString(SelectMapRace.SELECTED_MAP);
        selectMapID = extras.getLong(SelectMapRace.RACE_ID);
        seconds = extras.getInt(SelectMapRace.RACE_SECONDS);
        minutes = extras.getInt(SelectMapRace.RACE_MINUTES);

        if (extras != null) {
            layoutToShow = extras.getInt("screenToShow");
        }

        if (layoutToShow == 1) {
            setContentView(R.layout.instructions);
            ScreenFlowX.showAds(this);
        }
        else if (layoutToShow == 2) {
            setContentView(R.layout.about);
        } else if (layoutToShow == 3) {

            // The race intent carries the four map extras under the same keys SelectMapRace used.
            raceActivityToGo = new Intent(this, RaceGameWithMenu.class);
            raceActivityToGo.putExtra(SelectMapRace.SELECTED_MAP, selectedMap);
            raceActivityToGo.putExtra(SelectMapRace.RACE_ID, selectMapID);

            raceActivityToGo.putExtra(SelectMapRace.RACE_MINUTES, minutes);
            raceActivityToGo.putExtra(SelectMapRace.RACE_SECONDS, seconds);
            startActivity(raceActivityToGo);
            // Finishes at once, so back from the race does not land on this empty host.
            finish();
        }
        else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (layoutToShow == 1) {
            finish();
        }
        else if (layoutToShow == 2) {
            finish();
        }
        else if (layoutToShow == 3) {
            // For the race host the default back handling applies, and the return skips the
            // transition override below.
            super.onBackPressed();
            return;
        }
        // Disables the closing animation for the instructions and about screens.
        overridePendingTransition(0, 0);
    }
}
