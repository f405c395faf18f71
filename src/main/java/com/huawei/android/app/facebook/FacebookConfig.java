/*
 * Settings holder with fixed values read through getters: an application id, a permissions list,
 * and three key strings named for the token, the expiry and the credentials.
 */
package com.huawei.android.app.facebook;

public class FacebookConfig {

	private final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private final String[] PERMISSIONS = new String[] {"publish_stream"};
    private final String TOKEN = "access_token";
    private final String EXPIRES = "expires_in";
    private final String KEY = "facebook-credentials";
    
    public FacebookConfig(){
	}

	public String getAPP_ID() {
		return APP_ID;
	}

	/**
	 * Returns the field's own array, so changing an element changes it for every later caller of
	 * this instance.
	 */
	public String[] getPERMISSIONS() {
		return PERMISSIONS;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public String getEXPIRES() {
		return EXPIRES;
	}

	public String getKEY() {
		return KEY;
	}
}
