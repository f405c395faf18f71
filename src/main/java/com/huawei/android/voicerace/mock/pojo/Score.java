/*
 * ORMLite entity for table TBL_SCORE holding a best time and a winner name under a hand-set
 * integer key. Scenario refers to rows of this table through its FK_id_SCORE column.
 */
package com.huawei.android.voicerace.mock.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TBL_SCORE")
public class Score {

   public static final String ID = "id_SCORE";
   public static final String ID_SCENARIO = "FK_ID_SCENARIO";

   /**
    * The column name comes from the ID constant, so renaming the constant renames the key column.
    */
   @DatabaseField(columnName = ID, id = true)
   private int idScore;
   /**
    * Boxed Double, so a score with no best time yet can hold null.
    */
   @DatabaseField
   private Double bestTime;
   @DatabaseField
   private String winnerName;

   public int getIdScore() {
      return idScore;
   }

   public void setIdScore(int idScore) {
      this.idScore = idScore;
   }

   public Double getBestTime() {
      return bestTime;
   }

   public void setBestTime(Double bestTime) {
      this.bestTime = bestTime;
   }

   public String getWinnerName() {
      return winnerName;
   }

   public void setWinnerName(String winnerName) {
      this.winnerName = winnerName;
   }

   @Override
   public String toString() {
      return "Score [idScore=" + idScore + ", scenario=" + ", bestTime=" + bestTime + ", winnerName=" + winnerName + "]";
   }

}
