/*
 * Opens the game's SQLite database, with its name and version taken from string resources. On an
 * upgrade, it adds leaderboard ids to scenarios and a calibration flag to settings, keeping the
 * old rows.
 */
package com.huawei.android.voicerace.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.android.rfwk.utils.Log;
import com.huawei.android.voicerace.R;

public class VoiceRaceSQLiteHelper extends SQLiteOpenHelper {

	private static final String TAG = SQLiteOpenHelper.class.getSimpleName();

	public VoiceRaceSQLiteHelper(Context context) {
		// The version resource must hold a plain integer, because Integer.parseInt throws
		// NumberFormatException on anything else.
		super(context, context.getResources().getString(R.string.hafw_database_name), null, Integer.parseInt(context
				        .getResources().getString(R.string.hafw_database_version)));
	}

	/**
	 * Creates no tables here.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The same statements run for any pair of old and new versions, because neither argument
		// is checked.
		Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
				+ ", which will maintain all old data");
		db.execSQL("ALTER TABLE TBL_SCENARIO ADD COLUMN openfeintLeaderBoardId INTEGER UNSIGNED");
		// Rows are matched on their exact title, so a scenario with any other title keeps a NULL
		// leaderboard id.
		db.execSQL("UPDATE TBL_SCENARIO SET openfeintLeaderBoardId=1019377 WHERE title='Beach'");
		db.execSQL("UPDATE TBL_SCENARIO SET openfeintLeaderBoardId=1019387 WHERE title='City'");
		db.execSQL("UPDATE TBL_SCENARIO SET openfeintLeaderBoardId=1019397 WHERE title='Snow'");
		db.execSQL("UPDATE TBL_SCENARIO SET openfeintLeaderBoardId=1019407 WHERE title='Desert'");
		db.execSQL("UPDATE TBL_SCENARIO SET openfeintLeaderBoardId=1019417 WHERE title='Forest'");
		db.execSQL("ALTER TABLE TBL_SETTINGS ADD COLUMN skipCalibration INTEGER UNSIGNED");
		// Existing settings rows get 0 rather than NULL for the new column.
		db.execSQL("UPDATE TBL_SETTINGS SET skipCalibration=0");
	}

}
