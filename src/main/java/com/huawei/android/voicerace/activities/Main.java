/*
 * Runs the main menu. It loads the Heyzap library and ads, plays the intro music when the stored
 * settings have sound on, and sends each menu button to another screen. The instructions and about
 * buttons both open SimpleActivity and differ only in the screenToShow extra, 1 or 2. The intro
 * player is a static field so that later screens can stop it, and a player left from an earlier
 * instance is stopped before a new one starts. Back and the close button both go to a confirmation
 * dialog built by ScreenFlowX.
 */
package com.huawei.android.voicerace.activities;

import android.app.Activity;
import android.media.AsyncPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.heyzap.sdk.HeyzapLib;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Settings;
import com.huawei.android.voicerace.utils.ScreenFlowX;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;

import java.util.List;

public class Main extends Activity {

    public static final String gameID = "YOUR_GAME_ID";
    public static final String gameName = "Voice Race";
    public static final String gameKey = "YOUR_GAME_KEY";
    public static final String gameSecret = "YOUR_GAME_SECRET";
    public static List<Leaderboard> leaderboards = null;

    /**
     * Shared across activities: Main assigns it only when sound is on, and SelectMapRace.onFinish
     * stops it.
     */
    static AsyncPlayer aSyncPlayer;

    private Settings userStatus;

    public static final int USER_ID = 1;
    private static final String SOUND_INTRO_TAG = "soundIntro";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HeyzapLib.load(this, false);

        setContentView(R.layout.main);
        ImageButton selectRaceMapButton = (ImageButton) findViewById(R.id.btn_mns_selectRaceMap);
        ImageButton instructionsButton = (ImageButton) findViewById(R.id.btn_mns_instructions);
        ImageButton settingsButton = (ImageButton) findViewById(R.id.btn_mns_settings);
        ImageButton aboutButton = (ImageButton) findViewById(R.id.btn_mns_about);
        ImageButton closeButton = (ImageButton) findViewById(R.id.btn_mns_close);
        ImageButton heyzapButton = (ImageButton) findViewById(R.id.heyzap_button);
        ImageButton openfeintButton = (ImageButton) findViewById(R.id.openfeint_button);

        ScreenFlowX.showAds(this);

        // Stops the player from an earlier Main instance so that returning to the menu does not
        // layer two intros.
        if(aSyncPlayer != null){
            aSyncPlayer.stop();
        }

        try {
            // A failure while reading settings or starting playback lands in the catch, which asks
            // the player to reinstall and finishes the activity.
            userStatus = DataLayer.getInstance().getSettings(USER_ID);

            // inicia a musica
            if (userStatus.isSoundEnabled() == 1) {
                aSyncPlayer = new AsyncPlayer(SOUND_INTRO_TAG);
                // Builds an android.resource URI from the package name and the raw resource id of
                // the intro track.
                Uri path = Uri.parse("android.resource://com.huawei.android.voicerace/" + R.raw.intro);
                // false plays the track once without looping, on the ring audio stream.
                aSyncPlayer.play(this, path, false, android.media.AudioManager.STREAM_RING);
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    R.string.com_reinstallVoiceRace, Toast.LENGTH_LONG);
            toast.show();

            finish();
        }


        // preparing data to create some intents
        Bundle instructionsScreen = new Bundle();
        // SimpleActivity reads screenToShow: 1 selects the instructions layout and 2 the about
        // layout.
        instructionsScreen.putInt("screenToShow", 1);
        Bundle aboutScreen = new Bundle();
        aboutScreen.putInt("screenToShow", 2);

        // Buttons OnclickListener
        selectRaceMapButton.setOnClickListener(ScreenFlowX.onClickGoToActivityAndFinish(Main.this, SelectMapRace.class));
        instructionsButton.setOnClickListener(ScreenFlowX.onClickGoToActivityWithExtras(Main.this, SimpleActivity.class, instructionsScreen));
        settingsButton.setOnClickListener(ScreenFlowX.onClickGoToActivity(Main.this, GameSettings.class));
        aboutButton.setOnClickListener(ScreenFlowX.onClickGoToActivityWithExtras(Main.this, SimpleActivity.class, aboutScreen));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the close button gets the same confirmation as
                // the back key.
                onBackPressed();
            }
        });

        heyzapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckinClicked(v);
            }
        });

        openfeintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Dashboard.open();
            }
        });

    }

    @Override
    public void onStart() {
       super.onStart();
    }

    /** Called when the heyzap_button is clicked */
    public void onCheckinClicked(View view) {
        // Hands Heyzap's check-in the share text taken from the string resources.
        HeyzapLib.checkin( this, this.getResources().getString(R.string.HeyZapButtonShare) );
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; ScreenFlowX's close dialog with the are-you-sure text
        // takes over.
        ScreenFlowX.createAlertDialogToClose(Main.this, this.getResources().getString(R.string.com_areYouSure));
    }

    @Override
    public void onDestroy() {
        // Ads are released before the activity is torn down.
        ScreenFlowX.killAds(this);
        super.onDestroy();
    }

}
