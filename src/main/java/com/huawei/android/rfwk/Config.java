package com.huawei.android.rfwk;

import android.content.Context;

import com.huawei.android.rfwk.utils.Log;

/**
 * Reads settings stored as string resources, looked up by key name at runtime rather than through
 * generated R ids.
 */
public class Config {

	private static final String TAG = Config.class.getSimpleName();

	/*
	 * *********** getIdFromResource ********** 
	 * Name: com.huawei.android.rfwk.Config
	 * Description: Returns the ID from a text named string resource.
	 * 
	 * Parameters: 
	 * c - Context to use. 
	 * stringKey - normal string-key of the resource.
	 * 
	 * Returns: The Id if successful. Throws an IllegalStateException if
	 * error.
	 */
	public static int getIdFromResource(final Context c,
			final String stringKey) {
		
		Log.d(TAG, String.format("Serving getIdFromResource for %s...", stringKey));
		final long startTime = System.currentTimeMillis();
		
		// getIdentifier returns 0 when no string resource has that name, so 0 is treated as not
		// found below.
		final int id = c.getResources()
				.getIdentifier(stringKey, "string", c.getPackageName());

		if (id != 0) {
			
			final long finishTime = (System.currentTimeMillis()-startTime);
			// The string is resolved a second time only for this log line.
			Log.d(TAG, String.format("Served getIdFromResource in %d ms. Result: %s", finishTime ,c.getResources().getString(id) ));
			
			return id;
		}
		else {
			throw new IllegalStateException(String.format(
					"string resource: %s was not found.", stringKey));
		}
	}
	
	/*
	 * *********** getStringFromResource ********** 
	 * Name: com.huawei.android.rfwk.Config
	 * Description: Returns the String value from a text named string resource.
	 * 
	 * Parameters: 
	 * 	c - Context to use. 
	 * 	stringKey - normal string-key of the resource.
	 * 
	 * Returns: The String if successful. Throws an IllegalStateException if
	 * error.
	 */
	public static String getStringFromResource(final Context c,
			final String stringKey) {

		final int id=getIdFromResource(c,stringKey);
		final String stringValue = c.getResources().getString(id);
		return stringValue;
	}
	
	/*
	 * *********** getBooleanFromResource ********** 
	 * Name: com.huawei.android.rfwk.Config
	 * Description: Returns the boolean value from a text named string resource.
	 * 
	 * Parameters: 
	 * 	c - Context to use. 
	 * 	stringKey - normal string-key of the resource.
	 * 
	 * Returns: The boolean if successful. Throws an IllegalStateException if
	 * error.
	 */
	public static boolean getBooleanFromResource(final Context c,
			final String stringKey) {

		final int id=getIdFromResource(c,stringKey);
		// parseBoolean never throws. Only "true" in any case gives true, and text such as "yes" or
		// "1" gives false.
		final boolean booleanValue = Boolean.parseBoolean( c.getResources().getString(id) );
		
		return booleanValue;
	}
	
	/*
	 * *********** getIntFromResource ********** 
	 * Name: com.huawei.android.rfwk.Config
	 * Description: Returns the int value from a text named string resource.
	 * 
	 * Parameters: 
	 * 	c - Context to use. 
	 * 	stringKey - normal string-key of the resource.
	 * 
	 * Returns: the int if successful. Throws an IllegalStateException if
	 * error.
	 */
	public static int getIntFromResource(final Context c,
			final String stringKey) {

		final int id=getIdFromResource(c,stringKey);
		// Text that is not a number, such as "abc" or "5.0", throws NumberFormatException, which
		// is not turned into IllegalStateException.
		final int intValue = Integer.parseInt( c.getResources().getString(id) );
		
		return intValue;
	}
}
