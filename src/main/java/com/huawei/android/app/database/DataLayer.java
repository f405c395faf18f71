/*
 * Lazily created singleton in front of the shared MasterDao for the device user, which is always
 * the User row with id 1. The MasterDao is static, so getMasterDAO and both instance methods use
 * the same object.
 */
package com.huawei.android.app.database;

import com.huawei.android.rfwk.db.MasterDao;
import com.huawei.android.rfwk.db.pojo.User;

public class DataLayer {
	
	private final String TAG = this.getClass().getSimpleName();

	private static DataLayer dataLayer;
	
	private static MasterDao masterDao;
	
	private DataLayer(){
		masterDao = new MasterDao();
	}
	
	public static DataLayer getInstance(){
		if (dataLayer==null){
			dataLayer = new DataLayer();
		}
		return dataLayer;
	}
	
	
	public static MasterDao getMasterDAO(){
		if (masterDao==null){
			masterDao = new MasterDao();
		}
		return masterDao;
	}
	
	
	/**
	 * Returns null both when no row has id 1 and when the query throws, because loadById swallows
	 * SQL errors.
	 */
	public User getDeviceUser(){
		User user = masterDao.loadById(User.class,1);
		return user;  
	}
	
	public boolean updateDeviceUser(User user){
		boolean ok = false;
		ok = masterDao.update(user);
		return ok;
	}
	

}
