/*
 * Tests the Main menu. Each button starts its screen: SimpleActivity with screenToShow 1 or 2,
 * GameSettings, and SelectMapRace, which also finishes Main. The close button asks for
 * confirmation. The intro music plays through the static Main.aSyncPlayer only when the stored
 * settings have sound on. SimpleActivity screens 1 and 2 show their layouts and close on back.
 */
package com.huawei.android.voicerace.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.android.voicerace.AppTest;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Settings;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class MainMenuTest extends AppTest {

    /**
     * The started intent is taken off the shadow's queue, so each call sees only the intent its
     * own click produced.
     */
    private static Intent clicked(Main main, int button) {
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreensAndRaceSelectionClosesMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Intent i = clicked(main, R.id.btn_mns_instructions);
        assertEquals(SimpleActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("screenToShow", 0));
        i = clicked(main, R.id.btn_mns_about);
        assertEquals(SimpleActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("screenToShow", 0));
        assertEquals(GameSettings.class.getName(), clicked(main, R.id.btn_mns_settings).getComponent().getClassName());
        // Opening settings leaves Main running; only race selection finishes it.
        assertFalse(main.isFinishing());
        assertEquals(SelectMapRace.class.getName(), clicked(main, R.id.btn_mns_selectRaceMap).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void closeAsksAndFinishesOnlyOnYes() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The negative answer comes first because after the positive one Main is finishing and a
        // later round would prove nothing.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            main.findViewById(R.id.btn_mns_close).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(main.getString(R.string.com_areYouSure), shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Main finishes only after the positive answer.
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, main.isFinishing());
        }
    }

    @Test
    public void introPlaysOnlyWhenSoundIsOn() throws InterruptedException {
        DataLayer data = DataLayer.getInstance();
        Settings settings = data.getSettings(Main.USER_ID);
        settings.setSoundEnabled(0);
        data.updateSettings(settings);
        // Clearing the static field stops a player left over from an earlier test from breaking
        // the null check.
        Main.aSyncPlayer = null;
        Robolectric.buildActivity(Main.class).setup();
        assertNull(Main.aSyncPlayer);

        settings.setSoundEnabled(1);
        data.updateSettings(settings);
        Uri intro = Uri.parse("android.resource://com.huawei.android.voicerace/" + R.raw.intro);
        // Robolectric's media player needs info registered for the intro's data source; here the
        // duration is 1000 ms and the preparation delay 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), intro), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        // The listener captures the shadow of whichever player Main creates.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player.set(shadow));
        Robolectric.buildActivity(Main.class).setup();
        // The player reaches STARTED asynchronously, so this polls up to 100 times at 20 ms, about
        // 2 s at most.
        for (int i = 0; i < 100 && (player.get() == null
                || player.get().getState() != ShadowMediaPlayer.State.STARTED); i++) {
            Thread.sleep(20);
        }
        assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());
        // Stopping the shared static player keeps it from carrying into later tests.
        Main.aSyncPlayer.stop();
    }

    @Test
    public void simpleScreensShowTheirLayoutsAndBackCloses() {
        for (int screen = 1; screen <= 2; screen++) {
            SimpleActivity a = Robolectric.buildActivity(SimpleActivity.class,
                    new Intent().putExtra("screenToShow", screen)).setup().get();
            ViewGroup content = a.findViewById(android.R.id.content);
            if (screen == 1) {
                assertNotNull(a.findViewById(R.id.adview));
            } else {
                // The about layout is inflated separately, and its text is compared with the first
                // child of the content view.
                TextView about = (TextView) TextView.inflate(a, R.layout.about, null);
                assertEquals(about.getText(), ((TextView) content.getChildAt(0)).getText());
            }
            assertFalse(a.isFinishing());
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }
}
