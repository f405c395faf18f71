/*
 * Calibrates voice sensitivity. A background thread samples the microphone level about every 300
 * ms and posts UI updates that widen a car view in proportion to that level, scaled by the seek
 * bar, so the user can judge the setting by eye. onCreate loads the Settings row with id USER_ID
 * and converts its stored voice level into a seek bar position; the goto button converts the
 * position back, saves it through DataLayer and moves to Main. onResume starts the microphone
 * before the thread, and onPause stops both. finish() also saves the skip flag when its checkbox
 * is ticked.
 */
package com.huawei.android.voicerace.activities;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.heyzap.sdk.HeyzapLib;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Settings;
import com.huawei.android.voicerace.utils.ScreenFlowX;
import com.huawei.android.voicerace.voice.SpeedVoiceController;

public class VoiceCalibration extends Activity {

    private static final String TAG = VoiceCalibration.class.getSimpleName();

    // _______________________________________________________________________________________________

    private SpeedVoiceController mMicController;
    /**
     * A fresh thread is created on every onResume and halted in onPause.
     */
    private CalibrationThread movingCar;

    private LinearLayout mRoad;
    private View mCar;
    private ImageView mRealCar;

    /**
     * Created with the activity on the main thread, so runnables posted from CalibrationThread run
     * on the UI thread, where views may be changed.
     */
    private Handler mHandler = new Handler();

    /**
     * Holds the seek bar progress while on screen, but is overwritten with the converted voice
     * level when the goto button is pressed.
     */
    private int seekbarMultiplicator;
    private SeekBar seekBar;

    private Settings userStatus;

    private CheckBox skipActivity;
    private ImageButton btnGotoMenu;

    /**
     * Available track width in pixels for the car; it starts at 1 and is recomputed on every pass
     * of CalibrationThread.
     */
    private int HUNDRED_PERCENT = 1;
    private double carForce;
    /**
     * Smoothed car width carried between UI updates; see the blend in CalibrationThread.
     */
    private int carForce2;

    public final static int DEFAULT_VOICE_LEVEL = 850;

    private int mVoiceForce = 1;

    // _______________________________________________________________________________________________

    public final static int USER_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        HeyzapLib.load(this, false);

        setContentView(R.layout.voice_calibration);

        ScreenFlowX.showAds(this);

        initializeInstances();

        // _______________________________________________________________________________________________

        btnGotoMenu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Inverse of the mapping in onCreate: progress 50 gives 1500 - 650 = 850, the
                // default level.
                seekbarMultiplicator = 1500 - (seekbarMultiplicator * 13);
                userStatus.setVoiceLevel(seekbarMultiplicator);
                DataLayer.getInstance().updateSettings(userStatus);
                ScreenFlowX.goToActivityAndFinish(VoiceCalibration.this, Main.class);
            }
        });

        // _______________________________________________________________________________________________

        try {
            // A thrown exception gives a fresh Settings, whose voice level is 0 and so maps to
            // progress 1500 / 13 = 115.
            userStatus = DataLayer.getInstance().getSettings(USER_ID);
        } catch (Exception e) {
            userStatus = new Settings();
        }

        // A null result falls back to DEFAULT_VOICE_LEVEL and a fresh Settings.
        if (userStatus != null) {
            seekbarMultiplicator = userStatus.getVoiceLevel();
        } else {
            userStatus = new Settings();
            seekbarMultiplicator = DEFAULT_VOICE_LEVEL;
        }
        // Higher stored levels give lower progress. With integer division the default 850 gives
        // 650 / 13 = 50, while 900 gives 46 and saves back as 902, so a round trip can shift the
        // level by up to 12.
        seekbarMultiplicator = (1500 - seekbarMultiplicator) / 13;
        seekBar.setProgress(seekbarMultiplicator);

        // _______________________________________________________________________________________________

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekbarMultiplicator = progress;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // _______________________________________________________________________________________________

        if (userStatus.getSkipCalibration() == 1) {
            // A skip flag saved earlier sends the user straight to Main without showing the
            // screen.
            ScreenFlowX.goToActivityAndFinish(VoiceCalibration.this, Main.class);
        }

    }

    // _______________________________________________________________________________________________

    @Override
    protected void onResume() {

        startMicrophone();
        // The controller must exist before testMic is called, here and in CalibrationThread.
        mVoiceForce = mMicController.testMic();

        try {
            // Blocks the UI thread for 400 ms before the sampling loop starts.
            Thread.sleep(400);
        } catch (InterruptedException e1) {

        }

        movingCar = new CalibrationThread();
        movingCar.start();

        super.onResume();
    }

    // _______________________________________________________________________________________________

    @Override
    protected void onPause() {

        stopMicrophone();
        // Only sets the stop flag; a loop that is asleep may still finish its current pass and
        // post one more update.
        movingCar.halt();
        super.onPause();
    }

    // _______________________________________________________________________________________________

    private void initializeInstances() {
        skipActivity = (CheckBox) findViewById(R.id.cbx_vcb_noshow_checkbox);
        btnGotoMenu = (ImageButton) findViewById(R.id.btn_vcb_goto);
        mRoad = (LinearLayout) findViewById(R.id.ll_vcb_road);
        mCar = findViewById(R.id.iv_vcb_car);
        seekBar = (SeekBar) findViewById(R.id.sb_vcb_seekBar);
        mRealCar = (ImageView) findViewById(R.id.iv_vcb_realcar);
    }

    // _______________________________________________________________________________________________

    private class CalibrationThread extends Thread {

        private volatile boolean mFinished = false;

        @Override
        public void run() {

            Resources r = getResources();

            try {

                while (!mFinished) {

                    // Track width = road width minus the real car image minus an 18 dp margin
                    // converted to pixels and rounded by adding 0.5; at density 2.0 the margin is
                    // 36 px.
                    HUNDRED_PERCENT = mRoad.getWidth();
                    HUNDRED_PERCENT -= mRealCar.getWidth();
                    HUNDRED_PERCENT -= ((int) ((18 * r.getDisplayMetrics().density) + 0.5f));

                    Thread.sleep(300);

                    mVoiceForce = mMicController.testMic();

                    // A reading of 0 posts nothing, leaving the car at its last width.
                    if (mVoiceForce != 0) {

                        // The runnable reads mVoiceForce and seekbarMultiplicator when it runs,
                        // 100 ms later, not when it is posted.
                        mHandler.postDelayed(new Runnable() {
                            public void run() {

                                // Both divisions are on ints. A level of 7000 with progress 50
                                // gives 2 * 33 = 66, and any level under 3500 gives 0, which falls
                                // to the 1-pixel branch.
                                carForce = (mVoiceForce / 3500) * ((seekbarMultiplicator * 2) / 3);

                                if (carForce > 0 && carForce < HUNDRED_PERCENT) {
                                    // Blends 40% of the new value with 60% of the old. Starting
                                    // from 0, two readings of 66 give 26 and then 42, so the car
                                    // eases toward its target.
                                    carForce2 = (int) ((0.4 * carForce) + (0.6 * carForce2));
                                    mCar.setLayoutParams(new LinearLayout.LayoutParams(carForce2, 200));
                                } else if (carForce >= HUNDRED_PERCENT) {
                                    // At or past the track width, the car is clamped 10 px short
                                    // of it, and the smoothed width is left unchanged.
                                    mCar.setLayoutParams(new LinearLayout.LayoutParams(HUNDRED_PERCENT - 10, 200));
                                } else {
                                    // A zero or negative force collapses the car to 1 px wide.
                                    mCar.setLayoutParams(new LinearLayout.LayoutParams(1, 200));
                                }
                            }
                        }, 100);
                    }
                }

            } catch (Throwable t) {
                // just end the thread
            }
        }

        public void halt() {
            // The loop checks this volatile flag only at the top of each pass.
            mFinished = true;
        }
    };

    // _______________________________________________________________________________________________

    private void startMicrophone() {
        if (mMicController != null) {
            // Stops any earlier controller before the reference is replaced, since onPause stops
            // it but keeps the reference.
            stopMicrophone();
        }

        mMicController = new SpeedVoiceController();
        mMicController.startVoice();
    }

    // _______________________________________________________________________________________________

    private void stopMicrophone() {
        if (mMicController != null) {
            mMicController.stopVoice();
        }
    }

    // _______________________________________________________________________________________________

    @Override
    public void onBackPressed() {
        // do nothing on back pressed
    }

    // _______________________________________________________________________________________________

    @Override
    public void finish() {
        // Any call to finish() saves a ticked checkbox as skipCalibration 1, however the screen is
        // left.
        if (skipActivity.isChecked()) {
            userStatus.setSkipCalibration(1);
            DataLayer.getInstance().updateSettings(userStatus);
        }
        super.finish();
    }

    // _______________________________________________________________________________________________

    @Override
    public void onDestroy() {

        // Pairs with showAds in onCreate.
        ScreenFlowX.killAds(this);
        super.onDestroy();
    }

}
