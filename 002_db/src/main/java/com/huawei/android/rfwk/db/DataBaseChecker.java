package com.huawei.android.rfwk.db;

import com.huawei.android.rfwk.utils.Log;

public abstract class DataBaseChecker {

    private static final String TAG=DataBaseChecker.class.getSimpleName();
	private boolean databaseOk= false;
	
	public boolean installNCheckDB(){
		int attemp= 0;	
		DBManager dbm= (DBManager)SqliteOpenHelperFactory.getHelper();
		// Up to three tries; a false check retries unchanged, while an exception deletes the
		// database first. Once true, later calls skip checking.
		while(!databaseOk && attemp<3){
			try{
				attemp++;
				if(checkingQuery()){
					databaseOk= true;
					Log.i(TAG, String.format("DataBase is OK, attemp: %d", attemp));
				}			
			}
			catch(Exception e){
				dbm.deleteDataBase();
				Log.i(TAG, String.format("DataBase was deleted, attemp: %d", attemp));				
			}
		}
		return databaseOk;
	}


	
	public abstract boolean checkingQuery();
}
