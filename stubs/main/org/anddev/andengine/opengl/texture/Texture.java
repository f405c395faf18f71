// Stands in for AndEngine's Texture: never sent to a GPU, so its size and options are not kept.
package org.anddev.andengine.opengl.texture;

public abstract class Texture {
    protected Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
    }
}
