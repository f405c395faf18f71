package com.huawei.android.rfwk.db;

import android.content.Context;
import android.os.Environment;

import com.huawei.android.rfwk.Config;
import com.huawei.android.rfwk.utils.Log;

public class DBManager extends DatabaseHelper {
	
	private final String TAG = this.getClass().getSimpleName();
	
	//Key of the string resource holding the database path
	private static String DATABASE_PATH = "hafw_database_path";
	
	//Key of the string resource holding the database name
	private static String DATABASE_NAME = "hafw_database_name";
	
	public DBManager(final Context c) {
		// The path resource is appended directly to the app's data folder, and DatabaseHelper then
		// appends the name: "/data/data/pkg" + "/databases/" + "app.db" is getDatabasePath("app.db"), so the
		// path needs its leading and trailing slashes.
		super(c,Config.getStringFromResource(c,DATABASE_NAME),c.getApplicationInfo().dataDir + Config.getStringFromResource(c,DATABASE_PATH));
		Log.e(TAG+">>>>>>>>", String.format("Environment PATH: %s", Environment.getDataDirectory().toString()));
	}
}
