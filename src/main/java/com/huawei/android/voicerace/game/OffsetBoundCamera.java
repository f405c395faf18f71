/*
 * A bound camera that keeps a chased entity at a fixed offset from the screen centre. It also
 * forwards each frame update to the HUD.
 */
package com.huawei.android.voicerace.game;

import org.anddev.andengine.engine.camera.BoundCamera;
import org.anddev.andengine.entity.IEntity;

public class OffsetBoundCamera extends BoundCamera {

	private float mOffsetX, mOffsetY;
	private IEntity mChaseEntityForOffset;
	
	public OffsetBoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setChaseEntityWithOffset(IEntity podcarro, float offsetX,float offsetY) {
		super.setChaseEntity(podcarro);
		this.mChaseEntityForOffset = podcarro;
		this.mOffsetX = offsetX;
		this.mOffsetY = offsetY;
	}
	
	/**
	 * Replaces the base update rather than extending it. For example, an entity centred at (100,
	 * 200) with offset (0, -50) centres the camera at (100, 150).
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.getHUD() != null) {
			this.getHUD().onUpdate(pSecondsElapsed);
		}

		// With no entity set through setChaseEntityWithOffset, only the HUD is updated.
		if (this.mChaseEntityForOffset != null) {
			final float[] centerCoordinates = this.mChaseEntityForOffset.getSceneCenterCoordinates();
			this.setCenter(centerCoordinates[0]+mOffsetX, centerCoordinates[1]+mOffsetY);
		}
	}
}
