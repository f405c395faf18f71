/*
 * Maps one TBL_OBSTACLE row through ORMLite annotations: an id, an image and a name, plus a link
 * to the Scenario that owns it.
 */
package com.huawei.android.voicerace.database.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TBL_OBSTACLE")
public class Obstacle {

    @DatabaseField(id = true, columnName = ID)
    private int idObstacle;

    /**
     * The owning scenario's id is stored in column FK_id_SCENARIO. foreignAutoRefresh makes
     * ORMLite load the full Scenario when an obstacle is read, and Scenario's eager obstacles
     * collection is filled by matching this column.
     */
    @DatabaseField(foreign = true, columnName = FK_ID_SCENARIO, foreignAutoRefresh = true)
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
        return "Obstacle [idObstacle=" + idObstacle + ", scenario=" + scenario + ", image=" + image + ", name="
                + name + "]";
    }

    /**
     * These constants can appear in the annotations above because they are compile-time constant
     * strings.
     */
    public static final String ID = "id_OBSTACLE";

    public static final String FK_ID_SCENARIO = "FK_id_SCENARIO";

}
