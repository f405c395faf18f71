/*
 * Wraps a Facebook client, built from the configured app id, to sign in and post a message to the
 * user's wall. loginAndPostToWall asks for authorization, and its listener then saves the session
 * and calls postToWall, which opens the publish dialog. The access token and its expiry are kept
 * in a private preferences file named by the config key. restoreCredentials reloads them, and
 * clear wipes that file.
 */
package com.huawei.android.rfwk.facebookapi.integration;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.huawei.android.app.facebook.FacebookConfig;
import com.huawei.android.rfwk.facebookapi.DialogError;
import com.huawei.android.rfwk.facebookapi.Facebook;
import com.huawei.android.rfwk.facebookapi.FacebookError;
import com.huawei.android.rfwk.utils.Log;

public class FacebookIntegration {

	private final String TAG = getClass().getSimpleName();

	private Facebook facebook;	

	private Context mContext;
	private FacebookConfig mFacebookConfig;


	/**
	 * These action codes tell WallPostDialogListener which flow finished, so one listener class
	 * can serve both the login dialog and the publish dialog.
	 */
	private final int LOGIN_AND_POST = 0; 
	private final int POST = 1; 

	class WallPostDialogListener implements Facebook.DialogListener {
		private int fromAction;
		private String publishMessage;

		public WallPostDialogListener(int _fromAction) {
			fromAction = _fromAction;
		}
		public WallPostDialogListener(int _fromAction, String _publishMessage) {
			fromAction = _fromAction;
			publishMessage = _publishMessage;
		}

		@Override
		public void onComplete(Bundle values) {
			// After a successful login, the session is saved before posting, and the listener's
			// stored message is passed to the publish dialog.
			if (fromAction == LOGIN_AND_POST) {
				saveCredentials();
				postToWall(publishMessage);
			} else if (fromAction == POST) {

				// The publish dialog returns a post_id only when the post was made, so a missing
				// id is taken as the user cancelling.
				final String postId = values.getString("post_id");

				if (postId != null) {
					showToast("Se public\ufffd la recomendaci\ufffdn en tu muro de facebook.");
				} else {
					// User clicked the Cancel button
					showToast("La recomendaci\ufffdn fue cancelada.");
				}
			}
		}

		@Override
		public void onFacebookError(FacebookError e) {
			showToast("La autentificaci\ufffdn con Facebook ha fallado.");
		}

		@Override
		public void onError(DialogError e) {
			showToast("La autentificaci\ufffdn con Facebook ha fallado.");
		}

		@Override
		public void onCancel() {
			showToast("La autentificaci\ufffdn con Facebook fue cancelada.");
		}
	}



	public FacebookIntegration(Context context, FacebookConfig facebookConfig) {
		this.mContext = context;
		this.mFacebookConfig = facebookConfig;
		this.facebook = new Facebook(mFacebookConfig.getAPP_ID());
	}

	public Facebook getFacebook() {
		return facebook;
	}

	public boolean saveCredentials() {
		Log.d(TAG, String.format("Serving saveCredentials..."));
		// Mode 0 is a private file, and commit writes it at once and returns whether the write
		// worked.
		SharedPreferences.Editor editor = mContext.getSharedPreferences(mFacebookConfig.getKEY(),0).edit();
		editor.putString(mFacebookConfig.getTOKEN(), facebook.getAccessToken());
		editor.putLong(mFacebookConfig.getEXPIRES(), facebook.getAccessExpires());
		return editor.commit();
	}

	public boolean restoreCredentials() {
		Log.d(TAG, String.format("Serving restoreCredentials..."));
		SharedPreferences sp = mContext.getSharedPreferences(mFacebookConfig.getKEY(),0);
		// With nothing saved, the token is null and the expiry is 0, so isSessionValid decides
		// whether a new login is needed.
		facebook.setAccessToken(sp.getString(mFacebookConfig.getTOKEN(), null));
		facebook.setAccessExpires(sp.getLong(mFacebookConfig.getEXPIRES(), 0));
		return facebook.isSessionValid();
	}

	public void clear() {
		Log.d(TAG, String.format("Serving clear..."));
		SharedPreferences.Editor editor = mContext.getSharedPreferences(mFacebookConfig.getKEY(),0).edit();
		editor.clear();
		editor.commit();
	}

	public void loginAndPostToWall(String message) {
		Log.d(TAG, String.format("Serving loginAndPostToWall..."));
		// The context is cast to Activity, so calling this with any other Context throws
		// ClassCastException.
		facebook.authorize((Activity)mContext, mFacebookConfig.getPERMISSIONS(), new WallPostDialogListener(LOGIN_AND_POST, message));
	}

	public void postToWall(String message) {
		Log.d(TAG, String.format("Serving postToWall..."));
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		facebook.dialog(mContext, "stream.publish", parameters, new WallPostDialogListener(POST));
		// The saved credentials are cleared as soon as the dialog is requested, not when it
		// completes.
		clear();
	}

	private void showToast(String message){
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}		
}
