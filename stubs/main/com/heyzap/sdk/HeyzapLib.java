package com.heyzap.sdk;

import android.content.Context;

/**
 * Stand-in for the Heyzap check-in service, held in memory: load remembers the screen that loaded
 * it, checkin records the check-in's message (read back by getLastCheckin).
 */
public class HeyzapLib {
    private static Context loadedBy;
    private static boolean showNotification;
    private static String lastCheckin;

    public static void load(Context context, boolean showNotification) {
        HeyzapLib.loadedBy = context;
        HeyzapLib.showNotification = showNotification;
    }

    public static void checkin(Context context, String message) {
        lastCheckin = message;
    }

    /** The message of the latest check-in; null before any. */
    public static String getLastCheckin() {
        return lastCheckin;
    }
}
