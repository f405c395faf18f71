/*
 * Maps a TBL_SCENARIO row: a level's map, poster and preview strings, its title, its obstacle and
 * checkpoint limits, and a leaderboard id. Its obstacles come from TBL_OBSTACLE rows whose
 * FK_id_SCENARIO matches this id, and its score is a linked Score row. DataLayer returns these
 * objects through getScenario and getAllScenarios.
 */
package com.huawei.android.voicerace.database.pojo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TBL_SCENARIO")
public class Scenario {

    public static final String ID = "id_SCENARIO";

    public static final String FK_ID_SCORE = "FK_id_SCORE";

    /**
     * The id is supplied with the data, not generated, and it is the value that Obstacle rows
     * point at.
     */
    @DatabaseField(id = true, columnName = ID)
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
    private String title;

    @DatabaseField
    private String preview;

    /**
     * Eager means ORMLite fills this collection at load time, so every getScenario or
     * getAllScenarios call also reads the matching obstacles.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<Obstacle> obstacles;

    /**
     * Column FK_id_SCORE holds the Score id, and foreignAutoRefresh loads that Score's fields
     * along with the scenario.
     */
    @DatabaseField(foreign = true, columnName = FK_ID_SCORE, foreignAutoRefresh = true)
    private Score score;
    
    /**
     * Stored with the scenario, but left out of toString.
     */
    @DatabaseField
    private int openfeintLeaderBoardId;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
    
    public void setOpenfeintLeaderBoardId(int openfeintLeaderBoardId) {
        this.openfeintLeaderBoardId = openfeintLeaderBoardId;
    }
    
    public int getOpenfeintLeaderBoardId() {
        return openfeintLeaderBoardId;
    }

    @Override
    public String toString() {
        // Prints the obstacles collection and the score through their own toString methods.
        return "Scenario [idScenario=" + idScenario + ", map=" + map + ", poster=" + poster + ", maxObstacles="
                + maxObstacles + ", maxCheckpoints=" + maxCheckpoints + ", title=" + title + ", preview="
                + preview + ", obstacle=" + obstacles + ", score=" + score + "]";
    }

}
