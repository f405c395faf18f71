/*
 * Shows the settings screen, where the player turns game sound on or off, sets voice sensitivity
 * with a seek bar, and can wipe saved data. onCreate reads the Settings row for USER_ID and every
 * scenario through DataLayer, maps the stored voice level onto the seek bar scale and wires the
 * listeners. The sound toggle and the seek bar change only the in-memory userStatus and
 * voiceMultiplicator. onBackPressed converts the bar value back to a voice level and writes the
 * settings. The reset dialog instead writes defaults and zeroed best times at once.
 */
package com.huawei.android.voicerace.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Scenario;
import com.huawei.android.voicerace.database.pojo.Settings;
import com.huawei.android.voicerace.utils.ScreenFlowX;

import java.util.List;

public class GameSettings extends Activity{

    private ImageButton resetData;
    private TextView voiceTextValue;
    private SeekBar seekBar;
    private ToggleButton noSound;
    /**
     * Holds the seek bar value, not the stored voice level, while the screen is open;
     * onBackPressed turns it back into a level just before saving.
     */
    private int voiceMultiplicator;
    private String message;
    /**
     * Kept for the anonymous listeners, where this would refer to the listener object rather than
     * the activity.
     */
    private Context context = this;
    /**
     * Loaded once in onCreate; the reset handler zeroes best times only for the scenarios in this
     * list.
     */
    private List<Scenario> scenarios;

    private Settings userStatus;

    /**
     * Id of the single Settings row read and written by this screen; Main declares the same value.
     */
    public static final int USER_ID = 1;

    /**
     * Written to soundEnabled on reset; the checks in onCreate treat 1 as sound on.
     */
    public static final int DEFAULT_SOUND_OPTION = 1;
    /**
     * Voice level written on reset; on the seek bar it shows as (1500 - 850) / 13 = 50.
     */
    public static final int DEFAULT_VOICE_LEVEL = 850;

    /**
     * 1 when sound is enabled; any other value starts the toggle checked, meaning no sound.
     */
    private int soundExists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        message = this.getResources().getString(R.string.com_areYouSure);

        noSound = (ToggleButton)findViewById(R.id.btn_sts_noSound);
        resetData = (ImageButton)findViewById(R.id.btn_sts_resetData);
        seekBar = (SeekBar)findViewById(R.id.sb_sts_seekBar);
        TextView textCalibrateVoice = (TextView) findViewById(R.id.tv_sts_calibrateVoiceText);
        voiceTextValue = (TextView)findViewById(R.id.tv_sts_barra);

        Typeface font = Typeface.createFromAsset(this.getAssets(), "velocette.ttf");
         textCalibrateVoice.setTypeface(font);

        //--------------------------- init screen ---------------------

        userStatus = DataLayer.getInstance().getSettings(USER_ID);
        scenarios = DataLayer.getInstance().getAllScenarios();


        soundExists = userStatus.isSoundEnabled();
        voiceMultiplicator = userStatus.getVoiceLevel();
        // map the stored voice level to the seek bar scale
        voiceMultiplicator = (1500 - voiceMultiplicator) / 13;
        // Integer division: a level of 850 gives 650 / 13 = 50, and onBackPressed turns 50 back
        // into 1500 - 650 = 850.
        voiceTextValue.setText(String.valueOf(voiceMultiplicator));

        resetData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                // With setCancelable(false), back and outside taps do not dismiss the dialog, so
                // the player must answer yes or no.
                alertBuilder.setMessage(message)
                       .setCancelable(false)
                       .setPositiveButton(R.string.com_yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //reset all
                                userStatus.setSoundEnabled(GameSettings.DEFAULT_SOUND_OPTION);
                                // The background is swapped by hand here, as everywhere on this
                                // screen, so that it stays in step with the checked state.
                                noSound.setChecked(false);
                                noSound.setBackgroundDrawable(getResources().getDrawable(R.drawable.sts_img_nosound));
                                userStatus.setVoiceLevel(GameSettings.DEFAULT_VOICE_LEVEL);
                                userStatus.setSkipCalibration(0);
                                // Recomputes the bar value from the default level (50) and updates
                                // both the label and the bar, so a later back press saves 850
                                // again.
                                voiceMultiplicator = userStatus.getVoiceLevel();
                                voiceMultiplicator = (1500 - voiceMultiplicator) / 13;
                                voiceTextValue.setText(String.valueOf(voiceMultiplicator));
                                seekBar.setProgress(voiceMultiplicator);
                                // Each scenario's best time is set to 0:00 and its score is
                                // written back one by one before the settings row is saved.
                                if(scenarios != null){
                                    for (int x = 0; x < scenarios.size(); x++) {
                                        scenarios.get(x).getScore().getBestTime().setMinutes(0);
                                        scenarios.get(x).getScore().getBestTime().setSeconds(0);
                                        DataLayer.getInstance().updateScoreForScenario(scenarios.get(x).getScore());
                                    }
                                }

                                // Persists sound, voice level and the calibration flag right away
                                // instead of waiting for onBackPressed.
                                DataLayer.getInstance().updateSettings(userStatus);
                                ScreenFlowX.showToast(context, GameSettings.this.getResources().getString(R.string.sts_dataErased));
                            }
                       })
                       .setNegativeButton(R.string.com_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Only a toast is shown; neither userStatus nor any score has been
                                // changed.
                                ScreenFlowX.showToast(context, GameSettings.this.getResources().getString(R.string.sts_noDataErased));
                                dialog.cancel();
                            }
                   });
                 AlertDialog alert = alertBuilder.create();

                 alert.show();
            }
        });

        // The toggle means no sound, so it starts unchecked when sound is enabled.
        if(soundExists == 1){
            noSound.setChecked(false);
            noSound.setBackgroundDrawable(getResources().getDrawable(R.drawable.sts_img_nosound));
        }
        else{
            noSound.setChecked(true);
            noSound.setBackgroundDrawable(getResources().getDrawable(R.drawable.sts_img_nosound_push));
        }

        noSound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A ToggleButton flips its state before calling onClick, so checked here means the
                // player has just turned sound off.
                if (noSound.isChecked()) {
                    ScreenFlowX.showToast(context, GameSettings.this.getResources().getString(R.string.sts_soundOff));
                    noSound.setBackgroundDrawable(getResources().getDrawable(R.drawable.sts_img_nosound_push));
                    // Only the in-memory settings change; the value reaches the database on a back
                    // press or a reset.
                    userStatus.setSoundEnabled(0);
                } else {
                    ScreenFlowX.showToast(context, GameSettings.this.getResources().getString(R.string.sts_soundOn));
                    noSound.setBackgroundDrawable(getResources().getDrawable(R.drawable.sts_img_nosound));
                    userStatus.setSoundEnabled(1);
                }

            }
        });

        // Set before the listener is attached, so this initial value does not pass through
        // onProgressChanged.
        seekBar.setProgress(voiceMultiplicator);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Stores the raw bar value; converting it to a voice level waits until onBackPressed.
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                voiceTextValue.setText(String.valueOf(progress));
                voiceMultiplicator = progress;
            }
        });
    }

    @Override
    public void onBackPressed(){
        // Inverse of the onCreate mapping: bar value 50 gives 1500 - 50 * 13 = 850, and a higher
        // bar value gives a lower stored level.
        voiceMultiplicator = 1500 - voiceMultiplicator * 13;
        userStatus.setVoiceLevel(voiceMultiplicator);
        DataLayer.getInstance().updateSettings(userStatus);
        // finish() replaces the default back handling, so leaving by back always saves first.
        finish();
    }
}
