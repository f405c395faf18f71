// Stand-in for AndEngine (GLES1), which no registry serves: written from the game's calls; draws nothing.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/**
 * mEngine comes from onLoadEngine() in onCreate. The first resume loads the resources and the scene the engine shows,
 * then onLoadComplete(). The engine runs while the activity is resumed. The content is a plain view whose touches go
 * to the engine.
 */
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	private boolean mGameLoaded;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		final View view = new View(this);
		view.setOnTouchListener((pView, pEvent) -> {
			this.mEngine.onTouch(pView, pEvent);
			return true;
		});
		this.setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mGameLoaded) {
			this.onLoadResources();
			this.mEngine.setScene(this.onLoadScene());
			this.onLoadComplete();
			this.mGameLoaded = true;
		}
		this.mEngine.start();
		this.onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.onPauseGame();
		this.mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.onUnloadResources();
	}

	/** Hook: the game is resumed. */
	public void onResumeGame() {
	}

	/** Hook: the game is paused. */
	public void onPauseGame() {
	}

	/** Hook: resources are released. */
	public void onUnloadResources() {
	}
}
