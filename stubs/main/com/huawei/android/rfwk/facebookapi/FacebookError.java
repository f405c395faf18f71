package com.huawei.android.rfwk.facebookapi;

/** Stand-in for the Facebook API's error answered by the service (e.g. posting without a session). */
public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
