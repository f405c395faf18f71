/*
 * Checks the DataLayer of this package: that it answers with fixed settings and scenarios, and
 * that its scenario, score and obstacle pojos can be stored and read back with ORMLite. The second
 * test writes them into an in-memory SQLite database and reads the scenario back by id.
 */
package com.huawei.android.voicerace.mocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.android.voicerace.AppTest;
import com.huawei.android.voicerace.mock.pojo.Obstacle;
import com.huawei.android.voicerace.mock.pojo.Scenario;
import com.huawei.android.voicerace.mock.pojo.Score;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import org.junit.Test;

public class MockDataLayerTest extends AppTest {
    @Test
    public void servesItsFixedData() {
        DataLayer data = DataLayer.getInstance();
        // Settings for id 1 are fixed: voice level 73 with sound off.
        assertEquals(73, data.getSettings(1).getVoiceLevel());
        assertFalse(data.getSettings(1).isSoundEnabled());
        StringBuilder all = new StringBuilder();
        for (Scenario s : data.getAllScenarios()) {
            all.append(s.getIdScenario()).append(' ').append(s.getPreview()).append(' ').append(s.getScore().getBestTime()).append(", ");
        }
        // The scenario list repeats ids in the order 1 2 3 2 1, and each id keeps its own preview
        // and best time.
        assertEquals("1 srs_img_beach 1.11, 2 srs_img_city 2.22, 3 srs_img_snow 3.33, 2 srs_img_city 2.22, 1 srs_img_beach 1.11, ",
                all.toString());
        assertEquals(2.22, data.getScore(2).getBestTime(), 0);
        // An unknown id gives null, and loadScenarios gives null.
        assertNull(data.getScore(9));
        assertNull(data.loadScenarios());
    }

    /** The pojos map to tables: a scenario comes back with its score and its obstacles. */
    @Test
    public void scenarioTablesStoreScoreAndObstacles() throws Exception {
        // SQLiteDatabase.create(null) opens a database in memory, so each run starts with empty
        // tables.
        ConnectionSource source = new AndroidConnectionSource(SQLiteDatabase.create(null));
        for (Class<?> table : new Class<?>[] { Score.class, Scenario.class, Obstacle.class }) {
            TableUtils.createTable(source, table);
        }
        Scenario scenario = DataLayer.getInstance().getAllScenarios().get(1);
        // The score is inserted before the scenario that refers to it, and the obstacle is
        // inserted last, pointing back at the scenario.
        DaoManager.createDao(source, Score.class).create(scenario.getScore());
        Dao<Scenario, Integer> scenarios = DaoManager.createDao(source, Scenario.class);
        scenarios.create(scenario);
        Obstacle obstacle = new Obstacle();
        obstacle.setIdObstacle(7);
        obstacle.setScenario(scenario);
        DaoManager.createDao(source, Obstacle.class).create(obstacle);

        // The second entry of the list has id 2, so queryForId(2) finds it along with its score
        // and obstacles.
        Scenario read = scenarios.queryForId(2);
        assertEquals(2.22, read.getScore().getBestTime(), 0);
        assertEquals(7, read.getObstacles().iterator().next().getIdObstacle());
    }
}
