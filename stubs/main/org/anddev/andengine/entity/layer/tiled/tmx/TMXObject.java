// Stands in for AndEngine's TMXObject: a named rectangle of an object group, in map pixels.
package org.anddev.andengine.entity.layer.tiled.tmx;

/**
 * This stub keeps no object type or properties, which AndEngine's TMXObject also holds.
 */
public class TMXObject {
    private final String mName;
    private final int mX;
    private final int mY;
    private final int mWidth;
    private final int mHeight;

    TMXObject(final String pName, final int pX, final int pY, final int pWidth, final int pHeight) {
        this.mName = pName;
        this.mX = pX;
        this.mY = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public String getName() {
        return this.mName;
    }

    public int getX() {
        return this.mX;
    }

    public int getY() {
        return this.mY;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }
}
