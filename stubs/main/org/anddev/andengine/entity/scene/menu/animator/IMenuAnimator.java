// Stand-in for AndEngine (GLES1), which no registry serves: written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene.menu.animator;

import java.util.List;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

/** Lays a menu's items out on a camera of the given size. */
public interface IMenuAnimator {
	void buildAnimations(List<IMenuItem> pMenuItems, float pCameraWidth, float pCameraHeight);
}
