package com.huawei.android.rfwk.facebookapi;

/** Stand-in for the Facebook API's error raised by a dialog that could not be shown. */
public class DialogError extends Throwable {
    public DialogError(String message) {
        super(message);
    }
}
