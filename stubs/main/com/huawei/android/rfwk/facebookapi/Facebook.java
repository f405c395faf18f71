package com.huawei.android.rfwk.facebookapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Facebook sign-in and posting service, held in memory: authorize grants a session
 * (a fresh token valid for one hour) and answers onComplete; the "stream.publish" dialog, with a
 * valid session, posts the message to one wall (getWall: post id to message) and answers onComplete
 * with its post_id, and without one answers onFacebookError. An expiry of 0 means "never expires".
 */
public class Facebook {
    private static final Map<String, String> wall = new LinkedHashMap<String, String>();

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    private final String appId;
    private String accessToken;
    private long accessExpires;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long accessExpires) {
        this.accessExpires = accessExpires;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        accessToken = appId + "|" + UUID.randomUUID();
        accessExpires = System.currentTimeMillis() + 3600 * 1000L;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", "3600");
        values.putString("scope", Arrays.toString(permissions));
        listener.onComplete(values);
    }

    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        if (!isSessionValid()) {
            listener.onFacebookError(new FacebookError("No valid session for " + action));
            return;
        }
        String postId = appId + "_" + (wall.size() + 1);
        wall.put(postId, parameters.getString("message"));
        Bundle values = new Bundle();
        values.putString("post_id", postId);
        listener.onComplete(values);
    }

    /** The wall: post id to message, in posting order. */
    public static Map<String, String> getWall() {
        return wall;
    }
}
