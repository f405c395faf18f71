package com.huawei.android.voicerace.mock.pojo;

/**
 * Plain bean with no ORM annotations, although Scenario maps a foreign collection of Obstacle.
 */
public class Obstacle {

   /**
    * Column-name constants only. Nothing in this class reads ID or FK_ID_SCENARIO.
    */
   public static final String ID = "id_OBSTACLE";
   public static final String FK_ID_SCENARIO = "FK_ID_SCENARIO";

   private int idObstacle;
   private Scenario scenario;
   private String image;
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
