// Stands in for AndEngine's Texture: a texture of a given size and options, never sent to a GPU.
package org.anddev.andengine.opengl.texture;

public abstract class Texture {
    private final int mWidth;
    private final int mHeight;
    private final TextureOptions mTextureOptions;

    protected Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mTextureOptions = pTextureOptions;
    }
}
