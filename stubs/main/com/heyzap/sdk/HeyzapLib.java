package com.heyzap.sdk;

import android.content.Context;

/**
 * Stand-in for the Heyzap check-in service, held in memory: load has nothing to set up, checkin
 * records the check-in's message (read back by getLastCheckin).
 */
public class HeyzapLib {
    private static String lastCheckin;

    public static void load(Context context, boolean showNotification) {
    }

    public static void checkin(Context context, String message) {
        lastCheckin = message;
    }

    /** The message of the latest check-in; null before any. */
    public static String getLastCheckin() {
        return lastCheckin;
    }
}
