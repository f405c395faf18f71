package com.huawei.android.voicerace.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.database.pojo.Scenario;

import java.util.Date;
import java.util.List;

/**
 * The Class ImageAdapter, holds a gallery and his elements
 */
public class ImageAdapter extends BaseAdapter {

   private Activity mActivity;
   int mGalleryItemBackground;
   private List<Scenario> allScenariosAdapter;

   /**
    * Instantiates a new image adapter.
    * 
    * @param activity
    *           the activity holding the gallery
    * @param allScenarios
    *           the scenarios to show
    */
   public ImageAdapter(Activity activity, List<Scenario> allScenarios) {
      mActivity = activity;
      allScenariosAdapter = allScenarios;

   }

   /**
    * Number of objects in the gallery
    * 
    * @return the count
    */
   public int getCount() {

      // The list passed to the constructor must be non-null, or this throws.
      return allScenariosAdapter.size();
   }

   /**
    * @return the position of the selected object
    */
   public Object getItem(int position) {
      // Returns the position itself, boxed, not the Scenario at that position.
      return position;
   }

   /**
    * returns the id from de db of the object selected
    */
   public long getItemId(int position) {
      // The row id is the scenario id. A list holding the same scenario twice yields repeated ids.
      return allScenariosAdapter.get(position).getIdScenario();
   }

   public String getMapFileName(int position) {
      return allScenariosAdapter.get(position).getMap();
   }

   public Date getBestTime(int position) {
      return allScenariosAdapter.get(position).getScore().getBestTime();
   }

   /**
    * These Date getters read the minute and second fields in the default time zone, not a total
    * duration.
    */
   public int getSeconds(int position) {
      return allScenariosAdapter.get(position).getScore().getBestTime().getSeconds();
   }

   public int getMinutes(int position) {
      return allScenariosAdapter.get(position).getScore().getBestTime().getMinutes();
   }

   /**
    * Returns a new ImageView to display with the preview image of the scenario
    * 
    * @return tvScenario image selected
    */
   public View getView(int position, View convertView, ViewGroup parent) {
      final ImageView tvScenario = new ImageView(mActivity);
      // Resolve the preview drawable from its resource name
      int previewID = mActivity.getResources().getIdentifier(allScenariosAdapter.get(position).getPreview(),
            "drawable", "com.huawei.android.voicerace");
      // getIdentifier returns 0 when no drawable has that name. The view then shows no image.
      tvScenario.setImageResource(previewID);
      // Fixed 140 by 140 pixel cell. FIT_XY stretches the preview to fill it without keeping its
      // aspect ratio.
      tvScenario.setLayoutParams(new Gallery.LayoutParams(140, 140));
      tvScenario.setScaleType(ImageView.ScaleType.FIT_XY);
      return tvScenario;
   }

   public void updateRaceNameTime(int position) {

      TextView raceName = (TextView) mActivity.findViewById(R.id.tv_srs_raceTextName);
      String rT = allScenariosAdapter.get(position).getTitle().toString();
      raceName.setText(rT);

   }

   public void updateBestTime(int position) {

      TextView bestTime = (TextView) mActivity.findViewById(R.id.tv_srs_bestTimeDB);
      int m = allScenariosAdapter.get(position).getScore().getBestTime().getMinutes();
      int s = allScenariosAdapter.get(position).getScore().getBestTime().getSeconds();

      // Pads seconds to two digits. For example, 2 min 7 s shows "2:07" and 2 min 45 s shows
      // "2:45"; minutes are never padded.
      if (s < 10) {
         bestTime.setText(String.format("%d:0%d", m, s));
      } else {
         bestTime.setText(String.format("%d:%d", m, s));
      }
   }

   public void updateScore(int position) {
      TextView bestScore = (TextView) mActivity.findViewById(R.id.tv_srs_bestScore);
      bestScore.setText(String.valueOf(allScenariosAdapter.get(position).getScore().getOpenFeintBestScore()));
   }
}
