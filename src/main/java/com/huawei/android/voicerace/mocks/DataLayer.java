/*
 * Serves a DataProvider from one lazily built instance whose constructor fixes a user with id 1,
 * settings with sound off and voice level 73, and three scenarios that each hold their own score.
 * Getters hand back these shared objects themselves, so a caller that changes one changes what
 * later calls see. getAllScenarios builds its list again on every call, and getScore searches that
 * list.
 */
package com.huawei.android.voicerace.mocks;

import com.huawei.android.voicerace.mock.pojo.Scenario;
import com.huawei.android.voicerace.mock.pojo.Score;
import com.huawei.android.voicerace.mock.pojo.Settings;
import com.huawei.android.voicerace.mock.pojo.User;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory DataProvider built from fixed values. Nothing is read from or written to storage.
 */
public class DataLayer implements DataProvider {

   private static DataLayer dataLayer;
   private final String TAG = getClass().getSimpleName();

   private User user;
   private Settings settings;
   private Scenario scenario1, scenario2, scenario3;
   private Score score, score1, score2, score3;
   private List<Scenario> allScenarios;

   /**
    * Lazily created singleton. The null check is not synchronized, so the first call should come
    * from a single thread.
    */
   public static DataLayer getInstance() {

      if (dataLayer == null) {
         dataLayer = new DataLayer();
      }

      return dataLayer;
   }

   /**
    * Preview and description hold resource names, not text. Best times are 1.11, 2.22 and 3.33 for
    * scenarios 1 to 3, each score with its scenario's id.
    */
   private DataLayer() {
      user = new User();
      settings = new Settings();
      scenario1 = new Scenario();
      scenario2 = new Scenario();
      scenario3 = new Scenario();
      score1 = new Score();
      score2 = new Score();
      score3 = new Score();

      user.setId(1);

      settings.setSoundEnabled(false);
      settings.setVoiceLevel(73);

      scenario1.setIdScenario(1);
      scenario1.setPreview("srs_img_beach");
      scenario1.setDescription("srs_txt_beach");
      score1.setBestTime(1.11);
      score1.setIdScore(1);
      scenario1.setScore(score1);

      scenario2.setIdScenario(2);
      scenario2.setPreview("srs_img_city");
      scenario2.setDescription("srs_txt_city");
      score2.setBestTime(2.22);
      score2.setIdScore(2);
      scenario2.setScore(score2);

      scenario3.setIdScenario(3);
      scenario3.setPreview("srs_img_snow");
      scenario3.setDescription("srs_txt_snow");
      score3.setBestTime(3.33);
      score3.setIdScore(3);
      scenario3.setScore(score3);

   }

   public User getDeviceUser() {
      return user;
   }

   /**
    * The id is ignored, and every call returns the same Settings object built in the constructor.
    */
   @Override
   public Settings getSettings(int settingsId) {

      return settings;
   }

   /**
    * Scans the scenarios in list order and returns the first whose score id matches. For example,
    * 2 returns score2 with best time 2.22, while 4 finds no match and returns null. Every listed
    * scenario got a score in the constructor, so the chained call does not hit null.
    */
   @Override
   public Score getScore(int scoreId) {

      for (Scenario scenario : getAllScenarios()) {
         if (scenario.getScore().getIdScore() == scoreId) {
            return scenario.getScore();
         }
      }
      return null;
   }

   @Override
   public void resetScore(int scoreId) {

   }

   @Override
   public List<Scenario> loadScenarios() {

      return null;
   }

   @Override
   public List<Scenario> getAllScenarios() {

      // A new list replaces the field on each call, so a list a caller already holds is not
      // changed by later calls.
      allScenarios = new ArrayList<Scenario>();

      allScenarios.add(scenario1);
      allScenarios.add(scenario2);
      allScenarios.add(scenario3);

      // Scenarios 2 and 1 are added a second time, so the list holds five entries in the order 1,
      // 2, 3, 2, 1.
      allScenarios.add(scenario2);
      allScenarios.add(scenario1);

      return allScenarios;
   }

}
