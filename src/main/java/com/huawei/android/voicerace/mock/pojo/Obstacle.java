/*
 * ORMLite maps each Obstacle to a TBL_OBSTACLE row holding its id, name, image and owning
 * Scenario, with plain getters and setters for the DAO to fill and read.
 */
package com.huawei.android.voicerace.mock.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of Scenario's foreign collection, linked back to it through FK_ID_SCENARIO.
 */
@DatabaseTable(tableName = "TBL_OBSTACLE")
public class Obstacle {

   /**
    * Public column names, so queries can refer to columns without repeating string literals.
    */
   public static final String ID = "id_OBSTACLE";
   public static final String FK_ID_SCENARIO = "FK_ID_SCENARIO";

   /**
    * With id = true rather than generatedId, the caller must set a unique idObstacle before
    * creating the row.
    */
   @DatabaseField(columnName = ID, id = true)
   private int idObstacle;
   /**
    * Only the scenario's id is stored in this column, so a loaded Scenario has just its id filled
    * unless it is refreshed.
    */
   @DatabaseField(columnName = FK_ID_SCENARIO, foreign = true)
   private Scenario scenario;
   @DatabaseField
   private String image;
   @DatabaseField
   private String name;

   public int getIdObstacle() {
      return idObstacle;
   }

   public void setIdObstacle(int idObstacle) {
      this.idObstacle = idObstacle;
   }

   public Scenario getScenario() {
      return scenario;
   }

   public void setScenario(Scenario scenario) {
      this.scenario = scenario;
   }

   public String getImage() {
      return image;
   }

   public void setImage(String image) {
      this.image = image;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   @Override
   public String toString() {
      return "Obstacle [idObstacle=" + idObstacle + ", scenario=" + scenario + ", image=" + image + ", name=" + name
            + "]";
   }

}
