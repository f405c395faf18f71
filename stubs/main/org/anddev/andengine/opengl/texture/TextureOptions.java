// Stands in for AndEngine's TextureOptions: nothing is drawn, so an option only names its filtering.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions("BILINEAR_PREMULTIPLYALPHA");

    private final String mName;

    private TextureOptions(final String pName) {
        this.mName = pName;
    }

    @Override
    public String toString() {
        return this.mName;
    }
}
