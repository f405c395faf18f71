/*
 * Maps the TBL_SETTINGS row of user preferences, which VoiceCalibration reads with id 1 and writes
 * back through DataLayer.updateSettings. Flags are kept as ints rather than booleans.
 */
package com.huawei.android.voicerace.database.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TBL_SETTINGS")
public class Settings {

    public static final String ID = "id_SETTINGS";

    @DatabaseField(generatedId = false, id = true, columnName = ID)
    private int idSettings;

    /**
     * VoiceCalibration writes this as 1500 minus 13 times the seek bar progress, so the default of
     * 850 matches progress 50.
     */
    @DatabaseField
    private int voiceLevel;

    @DatabaseField
    private int soundEnabled;

    @DatabaseField
    private int lives;
    
    /**
     * VoiceCalibration treats exactly 1 as "skip the calibration screen", and 1 is the only value
     * it writes.
     */
    @DatabaseField
    private int skipCalibration;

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
    
    public void setSkipCalibration(int skipCalibration) {
        this.skipCalibration = skipCalibration;
    }
    
    public int getSkipCalibration() {
        return skipCalibration;
    }

    /**
     * Returns the raw int column rather than a boolean, so callers must compare the value
     * themselves.
     */
    public int isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(int soundEnabled) {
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
        return "Settings [idSettings=" + idSettings + ", voiceLevel=" + voiceLevel + ", soundEnabled=" + soundEnabled + ", lives=" + lives
                + ", skipCalibration=" + skipCalibration + "]";
    }
    
}
