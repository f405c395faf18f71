/*
 * Base for a startup database check. installNCheckDB gets the shared helper, whose first creation
 * installs the database file, then runs the subclass's checkingQuery up to three times and deletes
 * the database after each attempt that throws. The result is kept in databaseOk, so once it is
 * true, later calls return true without querying.
 */
package com.huawei.android.rfwk.db;

import com.huawei.android.rfwk.utils.Log;

public abstract class DataBaseChecker {

	private static final String TAG = DataBaseChecker.class.getSimpleName();

	private static final int RETRY_ATTEMPTS=3;

	protected DBManager dbm;

	private boolean databaseOk=false;

	public boolean installNCheckDB(){
		dbm = (DBManager)SqliteOpenHelperFactory.getHelper();
		int n=0;
		// A check that returns false without throwing still uses up an attempt, so three false
		// results end with false and nothing deleted.
		while (!databaseOk && n<RETRY_ATTEMPTS){
			n++;
			try{
				if (checkingQuery()){
					databaseOk=true;
					Log.i(TAG, String.format("DataBase is OK, attemp: %d",n));
				}
			}
			catch (final Exception ex){
				// The database is broken or not installed!
				dbm.deleteDataBase();
				Log.i(TAG, String.format("DataBase was deleted, attemp: %d",n));
			}

		}

		return databaseOk;
	}

	public abstract boolean checkingQuery();
}
