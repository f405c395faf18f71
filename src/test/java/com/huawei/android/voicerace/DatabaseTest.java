/*
 * Checks the game's database set-up: the installed file holds 5 scenarios and a voice level of
 * 850. restartWithVersion rewrites the stored schema version and builds the application again,
 * showing whether start-up keeps the file or installs a fresh copy. DataBaseChecker's retries are
 * counted through anonymous subclasses, and VoiceRaceSQLiteHelper is run against a hand-built
 * version 1 file.
 */
package com.huawei.android.voicerace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.android.rfwk.db.DataBaseChecker;
import com.huawei.android.rfwk.db.SqliteOpenHelperFactory;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Settings;
import com.huawei.android.voicerace.db.VoiceRaceSQLiteHelper;
import com.huawei.android.voicerace.game.HuaweiAndroidApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final DataLayer data = DataLayer.getInstance();

    private void restartWithVersion(int version) {
        // The helper is released first so the version is written through a separate connection and
        // the next start opens the file anew.
        SqliteOpenHelperFactory.releaseHelper();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("voicerace.db").getPath(), null, 0);
        // setVersion writes SQLite's user_version, the value start-up compares.
        db.setVersion(version);
        db.close();
        new HuaweiAndroidApplication(app);
    }

    @Test
    public void installsOnFirstStartKeepsItAndReinstallsWhenTheVersionDiffers() {
        assertEquals(5, data.getAllScenarios().size());
        Settings s = data.getSettings(1);
        assertEquals(850, s.getVoiceLevel());
        s.setVoiceLevel(1000);
        data.updateSettings(s);
        // Version 2 matches the configured database version, so the edited level 1000 survives; at
        // version 0 the file is reinstalled and the level returns to 850.
        restartWithVersion(2);
        assertEquals(1000, data.getSettings(1).getVoiceLevel());
        restartWithVersion(0);
        assertEquals(850, data.getSettings(1).getVoiceLevel());
    }

    @Test
    public void checkerRetriesAfterAFailingCheck() {
        final int[] calls = {0};
        DataBaseChecker throwsOnce = new DataBaseChecker() {
            @Override
            public boolean checkingQuery() {
                // The first call throws and every later call succeeds, so a single retry is
                // expected.
                if (calls[0]++ == 0) throw new IllegalStateException("broken");
                return true;
            }
        };
        assertTrue(throwsOnce.installNCheckDB());
        assertEquals(2, calls[0]);
        assertFalse("a thrown check deletes the database", app.getDatabasePath("voicerace.db").exists());
        DataBaseChecker neverOk = new DataBaseChecker() {
            @Override
            public boolean checkingQuery() {
                calls[0]++;
                return false;
            }
        };
        // calls rises from 2 to 5, so a check that keeps answering false is tried three times
        // before installNCheckDB gives up.
        assertFalse(neverOk.installNCheckDB());
        assertEquals(5, calls[0]);
    }

    @Test
    public void helperUpgradesAnOldDatabaseInPlace() {
        SqliteOpenHelperFactory.releaseHelper();
        app.deleteDatabase("voicerace.db");
        SQLiteDatabase old = app.openOrCreateDatabase("voicerace.db", 0, null);
        // The old schema lacks openfeintLeaderBoardId and skipCalibration, which the upgrade must
        // add.
        old.execSQL("CREATE TABLE TBL_SCENARIO (id_SCENARIO INTEGER PRIMARY KEY, title VARCHAR)");
        old.execSQL("CREATE TABLE TBL_SETTINGS (id_SETTINGS INTEGER PRIMARY KEY, voiceLevel INTEGER)");
        for (String title : new String[] {"Beach", "City", "Snow", "Desert", "Forest"}) {
            old.execSQL("INSERT INTO TBL_SCENARIO (title) VALUES (?)", new Object[] {title});
        }
        old.execSQL("INSERT INTO TBL_SETTINGS VALUES (1, 700)");
        old.setVersion(1); // the version before hafw_database_version 2
        old.close();
        VoiceRaceSQLiteHelper helper = new VoiceRaceSQLiteHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Opening the database lifts it from version 1 to 2.
        assertEquals(2, db.getVersion());
        // Rows keep their titles and get leaderboard ids rising by 10 per scenario in id order,
        // from 1019377 to 1019417.
        assertEquals("Beach 1019377,City 1019387,Snow 1019397,Desert 1019407,Forest 1019417",
                DatabaseUtils.stringForQuery(db, "SELECT group_concat(title || ' ' || openfeintLeaderBoardId) FROM TBL_SCENARIO", null));
        // The existing voice level 700 is kept and the new skipCalibration column reads 0.
        assertEquals("700 0", DatabaseUtils.stringForQuery(db, "SELECT voiceLevel || ' ' || skipCalibration FROM TBL_SETTINGS", null));
        helper.close();
    }
}
