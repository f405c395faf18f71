// Stand-in for AndEngine (GLES1), which no registry serves: written from the game's calls; draws nothing.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;

/** An entity with a size and a rotation; two shapes collide when their (unrotated) rectangles overlap. */
public class Shape extends Entity {
	protected float mWidth;
	protected float mHeight;
	private float mRotation;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}

	public boolean collidesWith(final Shape pOtherShape) {
		final float[] center = this.getSceneCenterCoordinates();
		final float[] otherCenter = pOtherShape.getSceneCenterCoordinates();
		return Math.abs(center[0] - otherCenter[0]) * 2 < Math.abs(this.mWidth) + Math.abs(pOtherShape.mWidth)
				&& Math.abs(center[1] - otherCenter[1]) * 2 < Math.abs(this.mHeight) + Math.abs(pOtherShape.mHeight);
	}

	/** Whether the point, in the parent's coordinates, lies on this shape. */
	public boolean contains(final float pX, final float pY) {
		return pX >= this.mX && pX < this.mX + this.mWidth && pY >= this.mY && pY < this.mY + this.mHeight;
	}
}
