// Stand-in for AndEngine (GLES1), which no registry serves: written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The root of a tree. A child scene runs on top of it: it updates after the scene and takes touches first; when modal for updates
 * (touches) the scene's own updates (touches) stop. A scene bound to a camera takes touches in that camera's
 * coordinates.
 */
public class Scene extends Entity {
	protected Camera mCamera;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	/** The background is only drawn, and nothing is drawn. */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mChildScene == null || !this.mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Takes a touch in scene coordinates. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if (childScene != null && (childScene.onSceneTouchEvent(pSceneTouchEvent) || this.mChildSceneModalTouch)) {
			return true;
		}
		if (this.mCamera == null) {
			return this.onTouch(pSceneTouchEvent);
		}
		return this.onTouch(new TouchEvent(pSceneTouchEvent.getAction(), pSceneTouchEvent.getX() - this.mCamera.getMinX(), pSceneTouchEvent.getY() - this.mCamera.getMinY()));
	}

	/** This scene's own handling of a touch, in its coordinates; true when handled. */
	protected boolean onTouch(final TouchEvent pTouchEvent) {
		return false;
	}
}
