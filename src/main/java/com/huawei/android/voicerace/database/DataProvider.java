/*
 * Declares the reads and updates the game needs on its stored cars, scenarios, scores and
 * settings, each fetched by integer id; DataLayer implements it.
 */
package com.huawei.android.voicerace.database;

import com.huawei.android.voicerace.database.pojo.Car;
import com.huawei.android.voicerace.database.pojo.Scenario;
import com.huawei.android.voicerace.database.pojo.Score;
import com.huawei.android.voicerace.database.pojo.Settings;

import java.util.List;

public interface DataProvider {
    public Settings getSettings(int id);

    public Car getCar(int id);

    public Scenario getScenario(int id);

    public List<Scenario> getAllScenarios();

    public void updateScoreForScenario(Score score);

    Score getScore(int id);

    void updateSettings(Settings settings);
}
