/*
 * Generic data access over ORMLite. Each method gets the DAO for the entity's class from the
 * shared helper, runs one query or change and logs how long it took. On SQLException it logs the
 * error and returns null or false instead of throwing. The DAOs are typed with Integer ids.
 * Callers cannot tell a missing row from a failed query, because both give null from loadById.
 */
package com.huawei.android.rfwk.db;

import com.huawei.android.rfwk.utils.Log;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class MasterDao{

	private final String TAG = this.getClass().getSimpleName();
	
	
	/**
	 * Returns null both when no row has this id and when the query throws SQLException.
	 */
	public <T> T loadById(final Class<T> classType, final int id){
		Log.d(TAG,String.format("Serving loadById for %s %d...",classType,id));
		final long startTime = System.currentTimeMillis();
		
		Object o = null;
		
		try {
			// Only SQLException is handled here; any other exception reaches the caller.
			final Dao<T, Integer> dao = (Dao<T, Integer>) SqliteOpenHelperFactory.getHelper().getDao(classType);
			o = dao.queryForId(id);
		}
		catch (final SQLException e) {
			Log.e(TAG,String.format("Error while doing loadById. e: %s",e.getMessage()));
			e.printStackTrace();
		}
		
		final long finishTime = (System.currentTimeMillis()-startTime);
		Log.d(TAG, String.format("Served loadById in %d ms. Result: %s",finishTime,o));
		
		return (T)o;
	}
	
	public <T> List<T> loadAll(final Class<T> classType){
		Log.d(TAG,String.format("Serving loadAll for %s ...",classType));
		final long startTime = System.currentTimeMillis();

		// Stays null if the query throws, so null means failure while an empty list means no rows.
		List<T> all = null;
		
		try {
			final Dao<T, Integer> dao = (Dao<T, Integer>) SqliteOpenHelperFactory.getHelper().getDao(classType);
			all = dao.queryForAll();
		}
		catch (final SQLException e) {
			Log.e(TAG,String.format("Error while doing loadAll. e: %s",e.getMessage()));
			e.printStackTrace();
		}

		final long finishTime = (System.currentTimeMillis()-startTime);
		Log.d(TAG, String.format("Served loadAll in %d ms. Result: %s",finishTime,all));

		return all;
	}
	
	public <T> boolean update(final T pojoToUpdate){
		Log.d(TAG,String.format("Serving update for %s ...",pojoToUpdate));
		final long startTime = System.currentTimeMillis();

		boolean result=false;
		
		try {
			// The DAO is chosen by the object's runtime class, so a subclass instance uses its
			// subclass's DAO, not the one for its declared type.
			final Class<T> classType = (Class<T>) pojoToUpdate.getClass();
			final Dao<T, Integer> dao = (Dao<T, Integer>) SqliteOpenHelperFactory.getHelper().getDao(classType);
			// Success means only that no SQLException was thrown; the row count ORMLite returns is
			// ignored, so updating an id with no row still gives true.
			dao.update(pojoToUpdate);
			result = true;
		} catch (final SQLException e) {
			Log.e(TAG,String.format("Error while doing update. e: %s",e.getMessage()));
			e.printStackTrace();
		}

		final long finishTime = (System.currentTimeMillis()-startTime);
		Log.d(TAG, String.format("Served update in %d ms. Result: %s",finishTime,result));

		return result;
	}
	
	public <T> boolean create(final T pojoToCreate){
		Log.d(TAG,String.format("Serving create for %s ...",pojoToCreate));
		final long startTime = System.currentTimeMillis();

		boolean result=false;
		
		try {
			final Class<T> classType = (Class<T>) pojoToCreate.getClass();
			final Dao<T, Integer> dao = (Dao<T, Integer>) SqliteOpenHelperFactory.getHelper().getDao(classType);
			// As with update, true means only that the insert did not throw; the returned row
			// count is not checked.
			dao.create(pojoToCreate);
			result = true;
		} catch (final SQLException e) {
			Log.e(TAG,String.format("Error while doing create. e: %s",e.getMessage()));
			e.printStackTrace();
		}

		final long finishTime = (System.currentTimeMillis()-startTime);
		Log.d(TAG, String.format("Served create in %d ms. Result: %s",finishTime,result));

		return result;
	}
	
	public <T> boolean delete(final T pojoToDelete){
		Log.d(TAG,String.format("Serving delete for %s ...",pojoToDelete));
		final long startTime = System.currentTimeMillis();

		boolean result=false;
		
		try {
			final Class<T> classType = (Class<T>) pojoToDelete.getClass();
			final Dao<T, Integer> dao = (Dao<T, Integer>) SqliteOpenHelperFactory.getHelper().getDao(classType);
			// Gives true even when no row matched the object's id, because the returned count is
			// not checked.
			dao.delete(pojoToDelete);
			result = true;
		} catch (final SQLException e) {
			Log.e(TAG,String.format("Error while doing delete. e: %s",e.getMessage()));
			e.printStackTrace();
		}

		final long finishTime = (System.currentTimeMillis()-startTime);
		Log.d(TAG, String.format("Served delete in %d ms. Result: %s",finishTime,result));

		return result;
	}
	
	
}
