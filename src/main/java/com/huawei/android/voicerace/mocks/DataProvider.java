/*
 * Read contract for settings, scores and scenarios looked up by integer id, plus a reset of one
 * score by id.
 */
package com.huawei.android.voicerace.mocks;

import com.huawei.android.voicerace.mock.pojo.Scenario;
import com.huawei.android.voicerace.mock.pojo.Score;
import com.huawei.android.voicerace.mock.pojo.Settings;

import java.util.List;

public interface DataProvider {

   Settings getSettings(int settingsId);

   Score getScore(int scoreId);

   void resetScore(int scoreId);

   List<Scenario> loadScenarios();

   List<Scenario> getAllScenarios();
}
