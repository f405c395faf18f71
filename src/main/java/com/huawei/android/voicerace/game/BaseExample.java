/*
 * Abstract base for the game's AndEngine activities, holding only a private menu id equal to
 * Menu.FIRST.
 */
package com.huawei.android.voicerace.game;

import android.view.Menu;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class BaseExample extends BaseGameActivity {
	// ===========================================================
	// Final Fields
	// ===========================================================

	private static final int MENU_TRACE = Menu.FIRST;

}
