// Stands in for AndEngine's TextureManager: it keeps the set of loaded textures.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
    private final Set<Texture> mTexturesLoaded = new HashSet<Texture>();

    /** Returns false when the texture was already loaded. */
    public synchronized boolean loadTexture(final Texture pTexture) {
        return this.mTexturesLoaded.add(pTexture);
    }

    public synchronized void loadTextures(final Texture... pTextures) {
        for (final Texture texture : pTextures) {
            this.loadTexture(texture);
        }
    }
}
