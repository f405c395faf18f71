// Stand-in for AndEngine (GLES1), which no registry serves: written from the game's calls; draws nothing.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
