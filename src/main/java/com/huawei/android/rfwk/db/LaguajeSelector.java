/*
 * Maps the default locale's language to one of three int codes and stores it in a static field.
 * getLanguage recomputes the code on every call, so a value set through setLanguage lasts only
 * until the next getLanguage.
 */
package com.huawei.android.rfwk.db;

import com.huawei.android.rfwk.utils.Log;

import java.util.Locale;

public class LaguajeSelector {

	private static final String TAG = LaguajeSelector.class.getSimpleName();
	
	public static final int LANGUAGE_ES = 1;
	public static final int LANGUAGE_EN = 2;
	public static final int LANGUAGE_ZH = 3;
	
	private static int language;

	/*
	 * *********** getLanguage ********** 
	 * Name: com.huawei.android.rfwk.db.LaguajeSelector.java
	 * Description:
	 * Returns the best default laguage to work with.
	 * 
	 * Parameters: No parameteres
	 * 
	 * Returns: Int with the Language code.
	 */
	public static int getLanguage(){
		final String locale = Locale.getDefault().getLanguage();
		Log.d(TAG, String.format("locale: %s",locale));

		// Two- and three-letter codes are both accepted, ignoring case; any other language, such
		// as "fr", falls back to English (2).
		if ("es".equalsIgnoreCase(locale) || "spa".equalsIgnoreCase(locale) ){
			setLanguage(LANGUAGE_ES);
		}
		else{
			if ("zh".equalsIgnoreCase(locale) || "zho".equalsIgnoreCase(locale) ){
				setLanguage(LANGUAGE_ZH);
			}
			else{
				setLanguage(LANGUAGE_EN);
			}
		}
		
		return language;
	}
	
	public static void setLanguage(final int language) {
		LaguajeSelector.language = language;
	}
	
}
