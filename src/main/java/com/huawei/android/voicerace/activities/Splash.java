/*
 * Shows the splash screen while voice capture starts, then after 2000 ms checks whether voice
 * input works. With working voice input it opens VoiceCalibration; otherwise it shows a long
 * custom toast and opens Main. Either way the splash finishes with a fade-out. startMicrophone
 * must run before testMicrophone, because the test uses the controller it creates.
 */
package com.huawei.android.voicerace.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.heyzap.sdk.HeyzapLib;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.game.HuaweiAndroidApplication;
import com.huawei.android.voicerace.voice.SpeedVoiceController;

public class Splash extends Activity{

    private TextView toastView;
    private Toast toast;

    private SpeedVoiceController speedVoiceController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HeyzapLib.load(this, false);

        setContentView(R.layout.splash);

        // A TextView with white text on black serves as the toast's custom view.
        toastView = new TextView(this);
        toastView.setBackgroundColor(Color.BLACK);
        toastView.setTextColor(Color.WHITE);
        toastView.setPadding(20, 10, 20, 10);
        toastView.setGravity(Gravity.CENTER);
        toastView.setText(getResources().getString(R.string.spl_text_no_voice));
        toastView.setTextSize(20);
        toast = new Toast(this);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);

        // Built with the application context only for the effect of its constructor; the instance
        // is not kept.
        new HuaweiAndroidApplication(getApplicationContext());
        startMicrophone();

        // The microphone runs for the whole 2000 ms delay before it is tested.
        new Handler().postDelayed(new Runnable(){

            @Override
            public void run() {
                    boolean hasMic = testMicrophone();
                    if (hasMic) {
                        Splash.this.startActivity(new Intent(Splash.this, VoiceCalibration.class));
                    } else {
                        // The toast is shown just before switching to Main, so it appears over the
                        // menu.
                        toast.show();
                        Splash.this.startActivity(new Intent(Splash.this, Main.class));
                    }

                    Splash.this.finish();
                    Splash.this.overridePendingTransition(0, R.anim.splashfadeout);
            }

        }, 2000);
    }

    public void startMicrophone() {
        // Stops any earlier controller so that only one capture runs.
        if (speedVoiceController != null) {
            speedVoiceController.stopVoice();
        }
        speedVoiceController = new SpeedVoiceController();
        speedVoiceController.startVoice();
    }

    public boolean testMicrophone() {

	    // testVoiceEnabled runs first so that isVoiceEnabled reflects a fresh check.
	    speedVoiceController.testVoiceEnabled();

        boolean hasMic = true;
        if (!speedVoiceController.isVoiceEnabled()) {
            // Capture is stopped in both branches, so the controller is stopped after every test;
            // only hasMic differs.
            speedVoiceController.stopVoiceNoThread();
            hasMic = false;
        } else {
            speedVoiceController.stopVoiceNoThread();
            hasMic = true;
        }

        return hasMic;
    }
}
