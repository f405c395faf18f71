// Stands in for AndEngine's BitmapTextureAtlasTextureRegionFactory: a region at the given place in the
// atlas, sized by the image it names (an asset under the base path, or a resource), which must exist.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
            final String pAssetPath, final int pX, final int pY) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A missing asset throws here, whereas AndEngine logs the failure and does not throw.
        try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Asset not found: " + sAssetBasePath + pAssetPath, e);
        }
        // Only a place and a size are kept, and no image goes into the atlas, unlike AndEngine.
        return new TextureRegion(pAtlas, pX, pY, bounds.outWidth, bounds.outHeight);
    }

    public static TextureRegion createFromResource(final BitmapTextureAtlas pAtlas, final Context pContext,
            final int pDrawableResourceID, final int pX, final int pY) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(pContext.getResources(), pDrawableResourceID, bounds);
        return new TextureRegion(pAtlas, pX, pY, bounds.outWidth, bounds.outHeight);
    }
}
