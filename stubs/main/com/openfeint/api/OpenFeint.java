package com.openfeint.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the OpenFeint game-score and sign-in service, held in memory: initialize starts a
 * fresh service (no player signed in, no scores), opening the Dashboard signs the player in, and
 * the best score of each leaderboard id is kept here (see resource.Score and resource.Leaderboard).
 */
public class OpenFeint {
    private static OpenFeintSettings settings;
    private static boolean userLoggedIn;
    private static final Map<String, Long> bestScores = new LinkedHashMap<String, Long>();

    public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
        OpenFeint.settings = settings;
        userLoggedIn = false;
        bestScores.clear();
    }

    public static boolean isUserLoggedIn() {
        return userLoggedIn;
    }

    /** The settings given to initialize; null before it. */
    public static OpenFeintSettings getSettings() {
        return settings;
    }

    /** What the dashboard does when opened: signs the player in, once OpenFeint is initialised. */
    public static void signIn() {
        userLoggedIn = settings != null;
    }

    /** Best score per leaderboard id. */
    public static Map<String, Long> bestScores() {
        return bestScores;
    }
}
