package com.huawei.android.voicerace;

import com.huawei.android.rfwk.db.SqliteOpenHelperFactory;
import com.huawei.android.voicerace.game.HuaweiAndroidApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the game's tests: installs the prebuilt database as Splash does, and releases the
 * process-wide helper afterwards, since each test gets a fresh data folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void installDatabase() {
        new HuaweiAndroidApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void releaseDatabase() {
        SqliteOpenHelperFactory.releaseHelper();
    }
}
