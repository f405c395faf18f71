/*
 * At application start, sets up OpenFeint with the game's name, key, secret and ID, then requests
 * the leaderboard list and stores it in a static field that other code can read without an
 * Application instance.
 */
package com.huawei.android.voicerace;

import android.app.Application;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains application-level data: initializes OpenFeint and caches the game's leaderboards.
 *
 */
public class VoiceRaceApplication extends Application {
	public static List<Achievement> achievements = null;
	/**
	 * Stays null until the leaderboard list callback succeeds, so readers must handle null.
	 */
	public static List<Leaderboard> leaderboards = null;
	static final String gameID = "YOUR_GAME_ID";
	static final String gameName = "Voice Race";
	static final String gameKey = "YOUR_GAME_KEY";
	static final String gameSecret = "YOUR_GAME_SECRET";

	@Override
	public void onCreate() {
		super.onCreate();
		
	   	final Map <String, Object> options = new HashMap<String, Object>();
    	final OpenFeintSettings settings = new OpenFeintSettings(gameName, gameKey, gameSecret, gameID, options);
    	OpenFeint.initialize(this, settings, new OpenFeintDelegate() {});
		
    	// Only onSuccess is overridden, so the static field is set only when the request succeeds.
    	Leaderboard.list(new Leaderboard.ListCB() {
			public void onSuccess(List<Leaderboard> leaderboards) {
				// The parameter shadows the static field, so the class-qualified name is needed to
				// assign it.
				VoiceRaceApplication.leaderboards = leaderboards;
			}
		});
		
	}
}
