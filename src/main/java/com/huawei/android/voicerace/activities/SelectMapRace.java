/*
 * Lets the player pick a race map from a gallery that ImageAdapter builds over every scenario
 * returned by DataLayer. Selecting an item refreshes the adapter's race name and time, best time
 * and score for that position. Clicking an item packs the map file, race id and time limit into
 * extras and hands them to SimpleActivity with screenToShow 3, which forwards them to the race.
 * Back returns to Main.
 */
package com.huawei.android.voicerace.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.huawei.android.rfwk.utils.Log;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Scenario;
import com.huawei.android.voicerace.utils.ImageAdapter;
import com.huawei.android.voicerace.utils.ScreenFlowX;

import java.util.List;

public class SelectMapRace extends Activity {
    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();
    private ImageAdapter imageadapter;
    private List<Scenario> allScenarios;

    public static final String SELECTED_MAP="SELECTED_MAP";
    public static final String RACE_ID="RACE_ID";
    public static final String RACE_SECONDS="RACE_SECONDS";
    public static final String RACE_MINUTES="RACE_MINUTES";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_race);
        Gallery gallery = (Gallery) findViewById(R.id.gly_srs_selectMapRaceGalley);

        allScenarios = DataLayer.getInstance().getAllScenarios();

        imageadapter = new ImageAdapter(this, allScenarios);

        gallery.setAdapter(imageadapter);

        // initializing and sliding the onscreen image to the selected
        // element
        gallery.setSelection(2);

        ScreenFlowX.showAds(this);

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView parent, View view,
                int position, long id) {
                 // All three refresh from the same position, so the shown details match the map
                 // now in the centre.
                 imageadapter.updateRaceNameTime(position);
                 imageadapter.updateBestTime(position);
                 imageadapter.updateScore(position);
            }

            public void onNothingSelected(AdapterView parent) {
            }
        });

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView parent, View v, int position,
                    long id) {
                Log.d(TAG,String.format("click position:%s id:%d", position, id));

                Bundle extrasForGame = new Bundle();
                // 3 tells SimpleActivity to start the race instead of showing a layout.
                extrasForGame.putInt("screenToShow", 3);
                extrasForGame.putString(SELECTED_MAP, imageadapter.getMapFileName(position));
                // The race id is the adapter's item id for this position, carried as a long.
                extrasForGame.putLong(RACE_ID, imageadapter.getItemId(position));
                extrasForGame.putInt(RACE_SECONDS, imageadapter.getSeconds(position));
                // Seconds and minutes come from the adapter for this position, and SimpleActivity
                // passes them on to the race under the same keys.
                extrasForGame.putInt(RACE_MINUTES, imageadapter.getMinutes(position));

                Intent i = new Intent(SelectMapRace.this, SimpleActivity.class);
                i.putExtras(extrasForGame);
                startActivityForResult(i, 0);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed(){
       // Back reopens Main through ScreenFlowX instead of popping the activity stack.
       ScreenFlowX.goToActivityAndFinish(this,Main.class);
    }

    public void onFinish(){
        // Stops the intro player that Main keeps in a static field.
        Main.aSyncPlayer.stop();
        super.finish();
    }

    @Override
    public void onDestroy() {
        ScreenFlowX.killAds(this);
        super.onDestroy();
    }
}
