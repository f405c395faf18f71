/*
 * Tests GameSettings. Back saves the sound toggle and the seek bar, stored as a voice level. The
 * reset button shows a confirm dialog: yes restores the defaults and zeroes every best time, no
 * leaves them. answerReset stores non-default values first so either answer's effect shows, and
 * stored() flattens the settings and each scenario's best time into one string for a single
 * comparison.
 */
package com.huawei.android.voicerace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.android.voicerace.AppTest;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Scenario;
import com.huawei.android.voicerace.database.pojo.Score;
import com.huawei.android.voicerace.database.pojo.Settings;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class GameSettingsTest extends AppTest {
    private final DataLayer data = DataLayer.getInstance();

    @Test
    public void backSavesTheSoundToggleAndTheVoiceBar() {
        GameSettings a = Robolectric.buildActivity(GameSettings.class).setup().get();
        a.findViewById(R.id.btn_sts_noSound).performClick();
        ((SeekBar) a.findViewById(R.id.sb_sts_seekBar)).setProgress(20);
        a.onBackPressed();
        Settings s = data.getSettings(1);
        // The bar maps to the level as 1500 - progress * 13, so progress 20 gives 1240, and the
        // no-sound click stores 0.
        assertEquals("sound 0 voice " + (1500 - 20 * 13), "sound " + s.isSoundEnabled() + " voice " + s.getVoiceLevel());
        assertTrue(a.isFinishing());
    }

    /** Stores non-default settings and a best time of 1:23, then answers the reset dialog. */
    private GameSettings answerReset(int button) {
        // Stores a voice level of 1200, sound off and skip on, all different from the defaults.
        Settings s = data.getSettings(1);
        s.setVoiceLevel(1200);
        s.setSoundEnabled(0);
        s.setSkipCalibration(1);
        data.updateSettings(s);
        // Score 2 becomes the second time in stored(), giving 1:23 there.
        Score score = data.getScore(2);
        // Only the minutes and seconds of this deprecated constructor's date (00:01:23) are
        // compared.
        score.setBestTime(new Date(70, 0, 1, 0, 1, 23));
        data.updateScoreForScenario(score);
        GameSettings a = Robolectric.buildActivity(GameSettings.class).setup().get();
        a.findViewById(R.id.btn_sts_resetData).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.com_areYouSure), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Idling the main looper runs any work the click posted before the test reads the
        // database.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private String stored() {
        Settings s = data.getSettings(1);
        StringBuilder out = new StringBuilder(s.getVoiceLevel() + " " + s.isSoundEnabled() + " " + s.getSkipCalibration());
        for (Scenario scenario : data.getAllScenarios()) {
            Date t = scenario.getScore().getBestTime();
            // Seconds are padded to two digits, so 1:05 would not print as 1:5.
            out.append(String.format(" %d:%02d", t.getMinutes(), t.getSeconds()));
        }
        return out.toString();
    }

    @Test
    public void resetYesRestoresTheDefaultsAndZeroesEveryBestTime() {
        GameSettings a = answerReset(DialogInterface.BUTTON_POSITIVE);
        assertEquals("850 1 0 0:00 0:00 0:00 0:00 0:00", stored());
        // The default level 850 is 1500 - 50 * 13, so the bar's label shows 50.
        assertEquals("50", ((TextView) a.findViewById(R.id.tv_sts_barra)).getText().toString());
    }

    @Test
    public void resetNoKeepsThem() {
        answerReset(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1200 0 1 0:00 1:23 0:00 0:00 0:00", stored());
    }
}
