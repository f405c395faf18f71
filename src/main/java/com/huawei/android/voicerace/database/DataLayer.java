/*
 * Gives the app one shared access point to the database. getInstance creates a single DataLayer on
 * its first call, and each query or update is handed straight to its MasterDao, which either looks
 * a row up by id or loads every Scenario.
 */
package com.huawei.android.voicerace.database;

import com.huawei.android.rfwk.db.MasterDao;
import com.huawei.android.voicerace.database.pojo.Car;
import com.huawei.android.voicerace.database.pojo.Scenario;
import com.huawei.android.voicerace.database.pojo.Score;
import com.huawei.android.voicerace.database.pojo.Settings;

import java.util.List;

public class DataLayer implements DataProvider {

    private final String TAG = getClass().getSimpleName();

    private MasterDao masterDao;
    /**
     * Stays null until the first getInstance call; every later call returns this same instance and
     * its DAO.
     */
    private static DataLayer dataLayer = null;

    private DataLayer() {
        masterDao = new MasterDao();
    }

    public static DataLayer getInstance() {
        if (dataLayer == null) {
            dataLayer = new DataLayer();
        }
        return dataLayer;
    }

    public Settings getSettings(int id) {
        // VoiceCalibration asks for id 1 and treats both a null result and an exception as "no
        // settings yet".
        return masterDao.loadById(Settings.class, id);
    }

    public Car getCar(int id) {
        return masterDao.loadById(Car.class, id);
    }

    public Score getScore(int id) {
        return masterDao.loadById(Score.class, id);
    }

    public List<Scenario> getAllScenarios() {
        List<Scenario> scenarios = masterDao.loadAll(Scenario.class);
        return scenarios;
    }

    public Scenario getScenario(int id) {
        Scenario scenario = masterDao.loadById(Scenario.class, id);
        return scenario;
    }

    public void updateScoreForScenario(Score score) {
        masterDao.update(score);
    }

    public void updateSettings(Settings settings) {
        masterDao.update(settings);
    }

}
