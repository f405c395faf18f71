/*
 * Runs MasterDao's generic operations on the installed game database: loading by id and loading
 * all rows, a create, update and delete round-trip on a new Score with id 6, and the failure
 * paths, which return null or false instead of throwing.
 */
package com.huawei.android.voicerace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.android.rfwk.db.MasterDao;
import com.huawei.android.rfwk.db.SqliteOpenHelperFactory;
import com.huawei.android.voicerace.database.pojo.Scenario;
import com.huawei.android.voicerace.database.pojo.Score;
import com.huawei.android.voicerace.database.pojo.Settings;

import java.util.List;

import org.junit.Test;

public class MasterDaoTest extends AppTest {
    private final MasterDao dao = new MasterDao();

    private Score score(int id, String winner) {
        Score s = new Score();
        s.setIdScore(id);
        s.setWinnerName(winner);
        return s;
    }

    @Test
    public void loadsListsCreatesUpdatesAndDeletes() {
        assertEquals(850, dao.loadById(Settings.class, 1).getVoiceLevel());
        assertNull(dao.loadById(Settings.class, 2));
        List<Scenario> all = dao.loadAll(Scenario.class);
        assertEquals(5, all.size());
        // The fourth scenario, Desert, comes with its linked Score (id 4) filled in.
        assertEquals("Desert 4", all.get(3).getTitle() + " " + all.get(3).getScore().getIdScore());
        Score s = score(6, "ana");
        assertTrue(dao.create(s));
        s.setWinnerName("bo");
        assertTrue(dao.update(s));
        assertEquals("bo", dao.loadById(Score.class, 6).getWinnerName());
        assertTrue(dao.delete(s));
        assertNull(dao.loadById(Score.class, 6));
    }

    @Test
    public void failuresGiveNullOrFalse() {
        // Score id 1 already exists, so create fails on the duplicate key.
        assertFalse("duplicate id", dao.create(score(1, "ana")));
        // With the table dropped every Score operation fails; loadAll then gives null rather than
        // an empty list.
        SqliteOpenHelperFactory.getHelper().getWritableDatabase().execSQL("DROP TABLE TBL_SCORE");
        assertNull(dao.loadById(Score.class, 1));
        assertNull(dao.loadAll(Score.class));
        assertFalse(dao.create(score(6, "ana")));
        assertFalse(dao.update(score(1, "ana")));
        assertFalse(dao.delete(score(1, "ana")));
    }
}
