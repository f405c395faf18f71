/*
 * ORMLite entity mapped to table TBL_SCENARIO, one row per scenario, with descriptive columns and
 * two relations. Reading a Scenario eagerly loads its Obstacle rows and fully refreshes the linked
 * Score, so callers get usable child objects without extra queries. The ID and FK_ID_SCORE
 * constants repeat the column names, so queries can name those columns without typing the strings.
 */
package com.huawei.android.voicerace.mock.pojo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TBL_SCENARIO")
public class Scenario {

   /**
    * Same string as the primary key's columnName below, so the two must be changed together.
    */
   public static final String ID = "id_SCENARIO";
   public static final String FK_ID_SCORE = "FK_id_SCORE";

   /**
    * The primary key is set by hand through setIdScenario; nothing here asks the database to
    * generate it.
    */
   @DatabaseField(columnName = "id_SCENARIO", id = true)
   private int idScenario;
   @DatabaseField
   private String map;
   @DatabaseField
   private String poster;
   @DatabaseField
   private int maxObstacles;
   @DatabaseField
   private int maxCheckpoints;
   @DatabaseField
   private String description;
   @DatabaseField
   private String preview;

   /**
    * Eager, so ORMLite fills this collection when the Scenario is read rather than on first
    * access.
    */
   @ForeignCollectionField(eager = true)
   private ForeignCollection<Obstacle> obstacles;
   /**
    * Stored as the Score's id in column FK_id_SCORE; foreignAutoRefresh makes ORMLite read the
    * whole Score row on load, so getScore returns filled fields, not only the id.
    */
   @DatabaseField(columnName = FK_ID_SCORE, foreign = true, foreignAutoRefresh = true)
   private Score score;

   public int getIdScenario() {
      return idScenario;
   }

   public void setIdScenario(int idScenario) {
      this.idScenario = idScenario;
   }

   public String getMap() {
      return map;
   }

   public void setMap(String map) {
      this.map = map;
   }

   public String getPoster() {
      return poster;
   }

   public void setPoster(String poster) {
      this.poster = poster;
   }

   public int getMaxObstacles() {
      return maxObstacles;
   }

   public void setMaxObstacles(int maxObstacles) {
      this.maxObstacles = maxObstacles;
   }

   public int getMaxCheckpoints() {
      return maxCheckpoints;
   }

   public void setMaxCheckpoints(int maxCheckpoints) {
      this.maxCheckpoints = maxCheckpoints;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getPreview() {
      return preview;
   }

   public void setPreview(String preview) {
      this.preview = preview;
   }

   public ForeignCollection<Obstacle> getObstacles() {
      return obstacles;
   }

   public void setObstacles(ForeignCollection<Obstacle> obstacles) {
      this.obstacles = obstacles;
   }

   public Score getScore() {
      return score;
   }

   public void setScore(Score score) {
      this.score = score;
   }

   @Override
   public String toString() {
      // Prints the obstacle collection under the label "obstacle" and nests Score's own toString.
      return "Scenario [idScenario=" + idScenario + ", map=" + map + ", poster=" + poster + ", maxObstacles="
            + maxObstacles + ", maxCheckpoints=" + maxCheckpoints + ", description=" + description + ", preview="
            + preview + ", obstacle=" + obstacles + ", score=" + score + "]";
   }

}
