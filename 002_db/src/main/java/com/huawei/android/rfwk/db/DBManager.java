package com.huawei.android.rfwk.db;

import android.content.Context;

import com.huawei.android.rfwk.Config;

public class DBManager extends DatabaseHelper {

	private static String DATABASE_PATH = "hafw_database_path";
	private static String DATABASE_NAME = "hafw_database_name";

	/**
	 * The fields are resource keys, not the name and path; Config resolves them.
	 */
	public DBManager(Context context) {
		super(context, Config.getStringFromResource(context,DATABASE_NAME), 
			Config.getStringFromResource(context,DATABASE_PATH));
	}

}
