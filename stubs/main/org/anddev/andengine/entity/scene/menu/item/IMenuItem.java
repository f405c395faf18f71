// Stand-in for AndEngine (GLES1), which no registry serves: written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.IEntity;

public interface IMenuItem extends IEntity {
	int getID();

	float getWidth();

	float getHeight();

	/** Whether the point, in the menu's coordinates, lies on the item. */
	boolean contains(float pX, float pY);
}
