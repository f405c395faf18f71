/*
 * Application setup that runs on each activity start. It stores the context in a static field for
 * getContext, reads the logging flag resource, points the helper factory at the context and runs
 * the database install-and-check, keeping the result for isDatabaseOk. The factory must have the
 * context before the check, because the check gets its helper through the factory.
 */
package com.huawei.android.app;

import android.content.Context;

import com.huawei.android.rfwk.Config;
import com.huawei.android.rfwk.db.SqliteOpenHelperFactory;
import com.huawei.android.rfwk.utils.Log;

public class HuaweiAndroidApplication {

	private final String TAG = this.getClass().getSimpleName();

	private static Context mContext;
	
	private static String LOG_CONFIGURATION = "hafw_logging";

	private final boolean databaseOk;


	/**
	 * HuaweiAndroidApplication constructor.
	 * @param context
	 */
	public HuaweiAndroidApplication(final Context context){

		Log.d(TAG,String.format("Initializing HuaweiAndroidApplication..."));

		final long startTime = System.currentTimeMillis();

		mContext = context;

		// Throws IllegalStateException if the hafw_logging string resource is missing; the flag is
		// true only when the text equals "true", ignoring case.
		final boolean logConfiguration = Config.getBooleanFromResource(
				mContext, 
				LOG_CONFIGURATION);

		final Log log = new Log(logConfiguration);

		SqliteOpenHelperFactory.setContext(context);
		
		final HAFW_DatabaseChecker dbChecker = new HAFW_DatabaseChecker();
		databaseOk=dbChecker.installNCheckDB();

		final long finishTime = (System.currentTimeMillis()-startTime);
		Log.d(TAG,String.format("HuaweiAndroidApplication initialization finished in %d ms.",finishTime));
	}


	//***************************
	//******** GETTERS **********
	//***************************

	public static Context getContext() {
		return mContext;
	}

	/**
	 * False when the database check failed after all its retries.
	 */
	public boolean isDatabaseOk() {
		return databaseOk;
	}

}
