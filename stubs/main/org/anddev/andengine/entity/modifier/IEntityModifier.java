// Stand-in for AndEngine (GLES1), which no registry serves: written from the game's calls; draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

/** Changes an entity over time; registered with Entity.registerEntityModifier, dropped once finished. */
public interface IEntityModifier {
	/** Advances by up to pSecondsElapsed and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, Entity pEntity);

	boolean isFinished();
}
