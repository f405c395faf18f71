// Stand-in for AndEngine (GLES1), which no registry serves: written from the game's calls; draws nothing.
package org.anddev.andengine.engine.camera.hud.controls;

import android.view.MotionEvent;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A base and a knob in camera coordinates. A touch that starts on the base drives the value (-1..1 on each axis, from
 * the base's centre to its edge) until released, which returns it to 0. The listener gets the value every interval.
 */
public abstract class BaseOnScreenControl extends HUD {
	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}

	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private float mValueX;
	private float mValueY;
	private boolean mTouching;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final TextureRegion pControlBaseTextureRegion, final TextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdatesInSeconds, final IOnScreenControlListener pOnScreenControlListener) {
		this.mCamera = pCamera;
		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion);
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion);
		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.refreshControlKnobPosition();
		this.registerUpdateHandler(new TimerHandler(pTimeBetweenUpdatesInSeconds, true, pTimerHandler -> pOnScreenControlListener.onControlChange(BaseOnScreenControl.this, BaseOnScreenControl.this.mValueX, BaseOnScreenControl.this.mValueY)));
	}

	public Sprite getControlBase() {
		return this.mControlBase;
	}

	public void refreshControlKnobPosition() {
		final Sprite base = this.mControlBase;
		this.mControlKnob.setPosition(base.getX() + base.getWidth() * (1 + this.mValueX) / 2 - this.mControlKnob.getWidth() / 2, base.getY() + base.getHeight() * (1 + this.mValueY) / 2 - this.mControlKnob.getHeight() / 2);
	}

	@Override
	protected boolean onTouch(final TouchEvent pTouchEvent) {
		final int action = pTouchEvent.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			this.mTouching = this.mControlBase.contains(pTouchEvent.getX(), pTouchEvent.getY());
		}
		if (!this.mTouching) {
			return false;
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			this.mTouching = false;
			this.mValueX = 0;
			this.mValueY = 0;
		} else {
			final Sprite base = this.mControlBase;
			// Each axis is clamped on its own, so a corner of the base gives (1, 1) even for the
			// analog control; AndEngine's analog control keeps the value within a circle of radius
			// 1.
			this.mValueX = clamp((pTouchEvent.getX() - base.getX()) * 2 / base.getWidth() - 1);
			this.mValueY = clamp((pTouchEvent.getY() - base.getY()) * 2 / base.getHeight() - 1);
		}
		this.refreshControlKnobPosition();
		return true;
	}

	private static float clamp(final float pValue) {
		return Math.max(-1, Math.min(1, pValue));
	}
}
