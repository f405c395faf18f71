package com.huawei.android.voicerace.database.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * ORMLite entity for TBL_SCORE: the best time per scenario, plus a transient current time.
 */
@DatabaseTable(tableName = "TBL_SCORE")
public class Score {

    public static final String ID = "id_SCORE";

    /**
     * Scores are this value minus a time in milliseconds, so faster times score higher.
     */
    private static final long BASE_SCORE = 1000000L;

    @DatabaseField(generatedId = false, id = true, columnName = ID)
    private int idScore;

    @DatabaseField
    private Date bestTime;

    /**
     * Not annotated, so it is not persisted. It only carries a race time in memory.
     */
    private Date mTime;

    @DatabaseField
    private String winnerName;

    public int getIdScore() {
        return idScore;
    }

    public void setIdScore(int idScore) {
        this.idScore = idScore;
    }

    public Date getBestTime() {
        return bestTime;
    }

    public void setBestTime(Date bestTime) {
        this.bestTime = bestTime;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public void setTime(Date time) {
        this.mTime = time;
    }

    public Date getTime() {
        return mTime;
    }

    /**
     * Get the score (computed as BASE_SCORE - BestTimeInMilliseconds) to be
     * send to OpenFeint
     * @return A score to be sent to OpenFeint
     */
    public long getOpenFeintBestScore() {
        return timeToScore(getBestTime());
    }

    /**
     * Get the score (computed as BASE_SCORE - TimeInMilliseconds) to be send to
     * OpenFeint
     * @return A score to be sent to OpenFeint
     */
    public long getOpenFeintScore() {
        return timeToScore(getTime());
    }

    /**
     * Get the score (computed as BASE_SCORE - TimeInMilliseconds) to be send to
     * OpenFeint
     * @return A score to be sent to OpenFeint
     */
    private long timeToScore(Date time) {
        long openfeintScore = 0;
        // A null time, or one at or before the epoch, scores 0.
        if (time != null && time.getTime() > 0) {
            // DO NOT MODIFY THIS
            Date date = new Date(0);
            // Only minutes and seconds count; hours and milliseconds are dropped. In zones offset
            // by whole hours, 1:23 gives 83000 ms and a score of 917000. Times past 16:40 give
            // negative scores.
            date.setMinutes(time.getMinutes());
            date.setSeconds(time.getSeconds());
            long millis = BASE_SCORE - date.getTime();
            // A time of exactly 0:00 also scores 0.
            if (date.getTime() > 0) {
                openfeintScore = millis;
            }
        }
        return openfeintScore;
    }

    @Override
    public String toString() {
        return "Score [idScore=" + idScore + ", scenario=, bestTime="
                + bestTime + ", winnerName=" + winnerName + "]";
    }

}
