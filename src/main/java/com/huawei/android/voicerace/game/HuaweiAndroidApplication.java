/*
 * Sets up app-wide services once, timing the whole setup. It keeps the context in a static field,
 * turns logging on or off from a boolean resource, hands the context to the SQLite helper factory,
 * and then installs and checks the database.
 */
package com.huawei.android.voicerace.game;

import android.content.Context;

import com.huawei.android.rfwk.Config;
import com.huawei.android.rfwk.db.SqliteOpenHelperFactory;
import com.huawei.android.rfwk.utils.Log;
import com.huawei.android.voicerace.db.HAFW_DatabaseChecker;

public class HuaweiAndroidApplication {

	private static Context mContext;
	private static String LOG_CONFIGURATION = "hafw_logging";

	private final String TAG = getClass().getSimpleName();

	public HuaweiAndroidApplication(Context context) {

		Log.d(TAG, String.format("Initializing HuaweiAndroidApplication..."));
		long startTime = System.currentTimeMillis();
		// Kept static so getContext can hand it out anywhere, and replaced each time the class is
		// constructed.
		mContext = context;

		// Create a Log configuration (yes or no)
		boolean configuration = Config.getBooleanFromResource(mContext,
				LOG_CONFIGURATION);
		// Built only to apply the logging setting, and the instance is not kept.
		new Log(configuration);
		
		// Set the context to inner library
		SqliteOpenHelperFactory.setContext(mContext);
		
		// Create the Database
		HAFW_DatabaseChecker db = new HAFW_DatabaseChecker();
		// Runs after the factory has been given the context.
		db.installNCheckDB();
		
		long finishTime = System.currentTimeMillis() - startTime;
		Log.d(TAG, String.format("HuaweiAndroidApplication initialization finished in %d ms.", finishTime));
	}

	public static Context getContext() {
		// Returns null until a constructor has run.
		return mContext;
	}
}
