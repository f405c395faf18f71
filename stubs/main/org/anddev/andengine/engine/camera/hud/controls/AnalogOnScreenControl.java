// Stand-in for AndEngine (GLES1), which no registry serves: written from the game's calls; draws nothing.
package org.anddev.andengine.engine.camera.hud.controls;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AnalogOnScreenControl extends BaseOnScreenControl {
	public interface IAnalogOnScreenControlListener extends IOnScreenControlListener {
		/**
		 * Nothing in this stub calls it; AndEngine's analog control calls it when the knob is
		 * clicked.
		 */
		void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl);
	}

	public AnalogOnScreenControl(final float pX, final float pY, final Camera pCamera, final TextureRegion pControlBaseTextureRegion, final TextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdatesInSeconds, final IAnalogOnScreenControlListener pAnalogOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdatesInSeconds, pAnalogOnScreenControlListener);
	}
}
