// Stands in for AndEngine's FontManager: it keeps the set of loaded fonts.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

public class FontManager {
    private final Set<Font> mFontsLoaded = new HashSet<Font>();

    public synchronized void loadFont(final Font pFont) {
        this.mFontsLoaded.add(pFont);
    }
}
