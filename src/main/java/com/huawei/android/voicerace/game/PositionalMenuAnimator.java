package com.huawei.android.voicerace.game;

import java.util.List;

import org.anddev.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

/**
 * Lays the menu's items out in one column whose left edge is at the given x, the first item's top at the given y, and
 * each next item the given spacing below the previous one: the place a popup's background leaves for them.
 */
public class PositionalMenuAnimator implements IMenuAnimator {

	private final float mX;
	private final float mY;
	private final float mMenuItemSpacing;

	public PositionalMenuAnimator(final float pX, final float pY, final float pMenuItemSpacing) {
		this.mX = pX;
		this.mY = pY;
		this.mMenuItemSpacing = pMenuItemSpacing;
	}

	@Override
	public void buildAnimations(final List<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		float y = this.mY;
		for (final IMenuItem menuItem : pMenuItems) {
			menuItem.setPosition(this.mX, y);
			y += menuItem.getHeight() + this.mMenuItemSpacing;
		}
	}
}
