package com.huawei.android.voicerace.mocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.huawei.android.voicerace.AppTest;
import com.huawei.android.voicerace.mock.pojo.Scenario;

import org.junit.Test;

public class MockDataLayerTest extends AppTest {
    @Test
    public void servesItsFixedData() {
        DataLayer data = DataLayer.getInstance();
        assertEquals(73, data.getSettings(1).getVoiceLevel());
        assertFalse(data.getSettings(1).isSoundEnabled());
        StringBuilder all = new StringBuilder();
        for (Scenario s : data.getAllScenarios()) {
            all.append(s.getIdScenario()).append(' ').append(s.getPreview()).append(' ').append(s.getScore().getBestTime()).append(", ");
        }
        assertEquals("1 srs_img_beach 1.11, 2 srs_img_city 2.22, 3 srs_img_snow 3.33, 2 srs_img_city 2.22, 1 srs_img_beach 1.11, ",
                all.toString());
        assertNull(data.getScore(1));
        assertNull(data.loadScenarios());
    }
}
