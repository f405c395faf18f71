/*
 * Static holder for one shared ORMLite helper. setContext must run before the first getHelper,
 * which creates a DBManager once and returns that same instance until releaseHelper clears it.
 */
package com.huawei.android.rfwk.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class SqliteOpenHelperFactory {

	private static Context context;
	private static OrmLiteSqliteOpenHelper helper;

	public static void setContext(final Context c) {
		SqliteOpenHelperFactory.context = c;
	}

	public static OrmLiteSqliteOpenHelper getHelper() {
		try {
			if (helper == null) {
				helper = OpenHelperManager.getHelper(context, DBManager.class);
			}
		} catch (final Exception e) {
			// If creating the DBManager throws, falls back to ORMLite's context-only lookup of a
			// helper.
			helper = OpenHelperManager.getHelper(context);
		}
		return helper;
	}

	public static void releaseHelper() {
		if (helper != null) {
			OpenHelperManager.release();
			helper = null;
		}
	}
}
