/*
 * Checks how the app reacts to the microphone: which activity the splash screen opens next,
 * whether the meter recovers when a recorder's stop fails, and whether the calibration car grows
 * with the voice. Voice comes from speak with a loudness. Each test starts by stopping the shared
 * MicMeter and ends by clearing the recorder property. In one test DeviceRecorder replaces the
 * usual recorder shadow so that its stop can throw.
 */
package com.huawei.android.voicerace.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.huawei.android.voicerace.AppTest;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.activities.Main;
import com.huawei.android.voicerace.activities.Splash;
import com.huawei.android.voicerace.activities.VoiceCalibration;
import com.huawei.android.voicerace.shadows.ShadowMicrophoneMediaRecorder;
import com.huawei.android.voicerace.voice.MicMeter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class MicrophoneTest extends AppTest {
    @Before
    public void freeMicrophone() {
        // The meter is a singleton, so any recording left running by another test is stopped
        // first.
        MicMeter.getInstance().stopRecordingWithOutThread();
    }

    @After
    public void silence() {
        System.clearProperty(ShadowMicrophoneMediaRecorder.PROPERTY);
    }

    /**
     * Runs the splash screen, lets two seconds of main-looper time pass, and returns the class of
     * the activity it opened.
     */
    private static String splashOpens() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void splashOpensCalibrationOnAVoiceAndMainWithTheToastOnSilence() throws Exception {
        assertEquals(Main.class.getName(), splashOpens());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(toast.getContext().getString(R.string.spl_text_no_voice), toast.getText().toString());

        // Clears the silence toast so the voiced run can be shown to produce none.
        ShadowToast.reset();
        speak(20000);
        assertEquals(VoiceCalibration.class.getName(), splashOpens());
        assertNull(ShadowToast.getLatestToast());
    }

    /** A device's recorder: its stop() throws when no audio was captured since start(). */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMicrophoneMediaRecorder {
        /**
         * Uptime at the latest start, compared in stop.
         */
        private long startedAt;

        @Implementation
        @Override
        protected void start() {
            super.start();
            startedAt = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // Robolectric's clock moves only when a test advances it, so a stop with no time
            // passed since start throws.
            if (SystemClock.uptimeMillis() == startedAt) {
                throw new RuntimeException("stop failed.");
            }
        }
    }

    @Test
    @Config(shadows = DeviceRecorder.class)
    public void stopRightAfterStartReleasesTheRecorderSoTheNextStartHears() throws Exception {
        speak(20000);
        MicMeter mic = MicMeter.getInstance();
        mic.startRecording();
        // This stop hits the throwing recorder; the next start must still get a recorder that
        // hears.
        mic.stopRecordingWithOutThread();
        mic.startRecording();
        // 100 ms of looper time lets the meter read an amplitude.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(mic.getMaxAmplitude() > 0);
    }

    @Test
    public void calibrationCarWidensWithTheVoice() throws Exception {
        speak(30000);
        ActivityController<VoiceCalibration> controller = Robolectric.buildActivity(VoiceCalibration.class).setup();
        android.view.View car = controller.get().findViewById(R.id.iv_vcb_car);
        // Waits up to 30 rounds, each advancing the looper by 100 ms and sleeping 100 ms of real
        // time, until the car is wider than 1.
        for (int i = 0; i < 30 && car.getLayoutParams().width <= 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        int width = car.getLayoutParams().width;
        // Stops the meter and pauses before asserting, so both run even when the width check
        // fails.
        MicMeter.getInstance().stopRecordingWithOutThread();
        controller.pause();
        assertTrue("car width " + width, width > 1);
    }
}
