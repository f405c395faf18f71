// Stands in for AndEngine's TextureRegion: a rectangle of a texture, at a position inside it; only
// its x in the texture and its size are read.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {
    private final int mTexturePositionX;
    private final int mWidth;
    private final int mHeight;

    public TextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY,
            final int pWidth, final int pHeight) {
        this.mTexturePositionX = pTexturePositionX;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public int getTexturePositionX() {
        return this.mTexturePositionX;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }
}
