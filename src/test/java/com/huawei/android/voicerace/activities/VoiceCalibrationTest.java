/*
 * Tests VoiceCalibration. The go button saves the bar's level and the "don't show again" box, then
 * opens Main and finishes. With no settings row the bar starts at its default, 50. With skip
 * stored, the activity goes on to Main as soon as it is created.
 */
package com.huawei.android.voicerace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.SeekBar;

import com.huawei.android.rfwk.db.MasterDao;
import com.huawei.android.voicerace.AppTest;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VoiceCalibrationTest extends AppTest {
    private final DataLayer data = DataLayer.getInstance();

    private static void assertOpensMain(Activity a) {
        assertEquals(Main.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void goSavesTheLevelAndDontShowAgainThenOpensMain() {
        ActivityController<VoiceCalibration> controller = Robolectric.buildActivity(VoiceCalibration.class).setup();
        VoiceCalibration a = controller.get();
        ((SeekBar) a.findViewById(R.id.sb_vcb_seekBar)).setProgress(30);
        a.findViewById(R.id.cbx_vcb_noshow_checkbox).performClick();
        a.findViewById(R.id.btn_vcb_goto).performClick();
        // The activity is paused before settings are read, so saving done in any step up to pause
        // is counted.
        controller.pause();
        Settings s = data.getSettings(1);
        assertEquals(1500 - 30 * 13, s.getVoiceLevel());
        assertEquals(1, s.getSkipCalibration());
        assertOpensMain(a);
    }

    @Test
    public void withoutSettingsTheDefaultLevelShowsAndGoOpensMain() {
        // Deletes the only settings row, so the screen has no stored level to show.
        new MasterDao().delete(data.getSettings(1));
        ActivityController<VoiceCalibration> controller = Robolectric.buildActivity(VoiceCalibration.class).setup();
        VoiceCalibration a = controller.get();
        // 50 is the bar position matching the default level 850.
        assertEquals(50, ((SeekBar) a.findViewById(R.id.sb_vcb_seekBar)).getProgress());
        a.findViewById(R.id.cbx_vcb_noshow_checkbox).performClick();
        a.findViewById(R.id.btn_vcb_goto).performClick();
        controller.pause();
        assertOpensMain(a);
    }

    @Test
    public void withSkipSetGoesStraightOnToMain() {
        Settings s = data.getSettings(1);
        s.setSkipCalibration(1);
        data.updateSettings(s);
        // Only create() runs, without start or resume, so the move to Main must already happen at
        // that point.
        assertOpensMain(Robolectric.buildActivity(VoiceCalibration.class).create().get());
    }
}
