// Stand-in for AndEngine (GLES1), which no registry serves: written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene.menu.animator;

import java.util.List;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

/** One column of items, each centred horizontally, pMenuItemSpacing apart, the column centred vertically. */
public class AlphaMenuAnimator implements IMenuAnimator {
	private final float mMenuItemSpacing;

	public AlphaMenuAnimator(final float pMenuItemSpacing) {
		this.mMenuItemSpacing = pMenuItemSpacing;
	}

	@Override
	public void buildAnimations(final List<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		float height = 0;
		for (final IMenuItem menuItem : pMenuItems) {
			height += menuItem.getHeight() + this.mMenuItemSpacing;
		}
		float y = (pCameraHeight - (height - this.mMenuItemSpacing)) / 2;
		for (final IMenuItem menuItem : pMenuItems) {
			menuItem.setPosition((pCameraWidth - menuItem.getWidth()) / 2, y);
			y += menuItem.getHeight() + this.mMenuItemSpacing;
		}
	}
}
