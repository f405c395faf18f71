/*
 * Plain in-memory holder for voice level, sound switch and lives, keyed by an integer id. It
 * carries no ORMLite annotations, so unlike Scenario and Score it is not mapped to a table by this
 * code; values are set and read only through the accessors.
 */
package com.huawei.android.voicerace.mock.pojo;

/**
 * The Class Settings.
 */
public class Settings {

   /**
    * Column-style name kept beside the class; no field here is annotated with it.
    */
   public static final String ID = "id_SETTINGS";

   private int idSettings;
   private int voiceLevel;
   private boolean soundEnabled;
   private int lives;

   public int getIdSettings() {
      return idSettings;
   }

   public void setIdSettings(int idSettings) {
      this.idSettings = idSettings;
   }

   public int getVoiceLevel() {
      return voiceLevel;
   }

   public void setVoiceLevel(int voiceLevel) {
      this.voiceLevel = voiceLevel;
   }

   public boolean isSoundEnabled() {
      return soundEnabled;
   }

   public void setSoundEnabled(boolean soundEnabled) {
      this.soundEnabled = soundEnabled;
   }

   public int getLives() {
      return lives;
   }

   public void setLives(int lives) {
      this.lives = lives;
   }

   @Override
   public String toString() {
      return "Settings [idSettings=" + idSettings + ", voiceLevel=" + voiceLevel + ", soundEnabled=" + soundEnabled
            + ", lives=" + lives + "]";
   }

}
