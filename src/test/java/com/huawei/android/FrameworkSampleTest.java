/*
 * Checks, under Robolectric, that the sample activity Main shows the stored user's dn, that Main
 * finishes itself when the user row its check reads is gone, and that constructing
 * HuaweiAndroidApplication records the context and makes user 1 readable through MasterDao.
 */
package com.huawei.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.huawei.android.rfwk.core.HuaweiAndroidApplication;
import com.huawei.android.rfwk.db.MasterDao;
import com.huawei.android.rfwk.db.SqliteOpenHelperFactory;
import com.huawei.android.rfwk.db.pojo.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The framework's sample screen and start-up; each installs the database on its own. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkSampleTest {
    @After
    public void releaseDatabase() {
        // The factory keeps one helper across tests, so it is released after each test to stop the
        // next test reusing this test's database.
        SqliteOpenHelperFactory.releaseHelper();
    }

    @Test
    public void sampleStoresAndShowsTheDeviceUsersNewDn() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals("wh0g3...001", ((TextView) main.findViewById(R.id.testText)).getText().toString());
    }

    @Test
    public void sampleClosesWhenTheDatabaseCheckFails() {
        new HuaweiAndroidApplication(RuntimeEnvironment.getApplication());
        MasterDao dao = new MasterDao();
        // Removing user 1 is what makes Main's database check fail in the next step.
        dao.delete(dao.loadById(User.class, 1));
        assertTrue(Robolectric.buildActivity(Main.class).setup().get().isFinishing());
    }

    @Test
    public void coreApplicationSetsUpTheHelperFactory() {
        Context app = RuntimeEnvironment.getApplication();
        // The factory's context is cleared first, so the later assertions can only pass if the
        // application constructor sets it up again.
        SqliteOpenHelperFactory.setContext(null);
        new HuaweiAndroidApplication(app);
        assertSame(app, HuaweiAndroidApplication.getContext());
        // Freshly installed, user 1's dn is "device", unlike the value Main writes in the first
        // test.
        assertEquals("device", new MasterDao().loadById(User.class, 1).getDn());
    }
}
