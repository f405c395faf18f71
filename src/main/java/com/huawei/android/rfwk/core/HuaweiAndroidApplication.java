/*
 * Constructing an instance stores the given Context statically, reads a boolean logging flag from
 * resources to configure Log, and passes the context to SqliteOpenHelperFactory.
 */
package com.huawei.android.rfwk.core;

import android.content.Context;

import com.huawei.android.rfwk.Config;
import com.huawei.android.rfwk.db.SqliteOpenHelperFactory;
import com.huawei.android.rfwk.utils.Log;

public class HuaweiAndroidApplication {

	private static String					LOG_CONFIGURATION									= "hafw_logging";

	/**
	 * Null until the first construction; each later construction overwrites it.
	 */
	private static Context context = null;
	
	public HuaweiAndroidApplication(Context aContext) {
		context = aContext;
		boolean logConfiguration = Config.getBooleanFromResource(context,LOG_CONFIGURATION);
		// Constructing Log applies the logging setting globally
		new Log(logConfiguration);
		SqliteOpenHelperFactory.setContext(aContext);
	}
	
	/**
	 * Returns null if no instance has been constructed yet.
	 */
	public static Context getContext(){
		return context;
	}
}
