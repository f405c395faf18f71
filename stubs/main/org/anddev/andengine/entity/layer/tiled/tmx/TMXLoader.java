// Stands in for AndEngine's TMXLoader: reads a Tiled map (.tmx) from the assets with the host's XML
// pull parser. It reads the map's size and tile size; tilesets (firstgid, tilewidth, tileheight and an
// <image source> relative to the map's folder, whose real size is read from the image); tile layers
// whose <data> is CSV or <tile gid=".."/> elements (gid 0 is no tile); object groups with their
// objects' name, x, y, width and height. Base64 data, external tilesets, margins and spacing are not read.
package org.anddev.andengine.entity.layer.tiled.tmx;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Xml;

import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TMXLoader {
    private final TextureManager mTextureManager;
    private final TextureOptions mTextureOptions;

    public TMXLoader(final Context pContext, final TextureManager pTextureManager,
            final TextureOptions pTextureOptions) {
        this.mTextureManager = pTextureManager;
        this.mTextureOptions = pTextureOptions;
    }

    /**
     * Read and parse failures surface here as IOException or XmlPullParserException; AndEngine's
     * loadFromAsset throws TMXLoadException instead.
     */
    public TMXTiledMap loadFromAsset(final Context pContext, final String pAssetPath)
            throws IOException, XmlPullParserException {
        final String folder = pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
        final List<TileSet> tileSets = new ArrayList<TileSet>();
        TMXTiledMap map = null;
        TMXLayer layer = null;
        TMXObjectGroup objectGroup = null;
        int tileIndex = 0;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                case "map":
                    map = new TMXTiledMap(attr(parser, "width"), attr(parser, "height"),
                            attr(parser, "tilewidth"), attr(parser, "tileheight"));
                    break;
                case "tileset":
                    tileSets.add(new TileSet(attr(parser, "firstgid"), attr(parser, "tilewidth"),
                            attr(parser, "tileheight")));
                    break;
                case "image":
                    tileSets.get(tileSets.size() - 1).load(pContext, folder + parser.getAttributeValue(null, "source"));
                    break;
                case "layer":
                    layer = new TMXLayer(attr(parser, "width"), attr(parser, "height"), map.getTileWidth(),
                            map.getTileHeight());
                    map.getTMXLayers().add(layer);
                    tileIndex = 0;
                    break;
                case "data":
                    if ("csv".equals(parser.getAttributeValue(null, "encoding"))) {
                        for (final String gid : parser.nextText().split(",")) {
                            setTile(layer, tileIndex++, Integer.parseInt(gid.trim()), tileSets);
                        }
                    }
                    break;
                case "tile":
                    if (layer != null) {
                        final String gid = parser.getAttributeValue(null, "gid");
                        setTile(layer, tileIndex++, gid == null ? 0 : Integer.parseInt(gid), tileSets);
                    }
                    break;
                case "objectgroup":
                    objectGroup = new TMXObjectGroup(parser.getAttributeValue(null, "name"));
                    map.getTMXObjectGroups().add(objectGroup);
                    break;
                case "object":
                    objectGroup.getTMXObjects().add(new TMXObject(parser.getAttributeValue(null, "name"),
                            attr(parser, "x"), attr(parser, "y"), attr(parser, "width"), attr(parser, "height")));
                    break;
                default:
                    break;
                }
            }
        }
        return map;
    }

    /** An integer attribute (Tiled may write a fraction for object positions), 0 when absent. */
    private static int attr(final XmlPullParser pParser, final String pName) {
        // A missing attribute gives 0 here; AndEngine throws when a required one, such as the
        // map's width, is missing.
        final String value = pParser.getAttributeValue(null, pName);
        return value == null ? 0 : Math.round(Float.parseFloat(value));
    }

    private static void setTile(final TMXLayer pLayer, final int pIndex, final int pGid, final List<TileSet> pTileSets) {
        TileSet owner = null;
        for (final TileSet tileSet : pTileSets) {
            if (pGid != 0 && tileSet.mFirstGid <= pGid) {
                owner = tileSet;
            }
        }
        final int columns = pLayer.getTileColumns();
        pLayer.getTMXTile(pIndex % columns, pIndex / columns)
                .setTextureRegion(owner == null ? null : owner.getTextureRegion(pGid));
    }

    private class TileSet {
        final int mFirstGid;
        final int mTileWidth;
        final int mTileHeight;
        BitmapTextureAtlas mAtlas;
        int mColumns;

        TileSet(final int pFirstGid, final int pTileWidth, final int pTileHeight) {
            this.mFirstGid = pFirstGid;
            this.mTileWidth = pTileWidth;
            this.mTileHeight = pTileHeight;
        }

        void load(final Context pContext, final String pImagePath) throws IOException {
            // Only the image's size is decoded, to size the atlas; AndEngine's loader also loads
            // the image's pixels into the atlas.
            final BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = pContext.getAssets().open(pImagePath)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            this.mAtlas = new BitmapTextureAtlas(bounds.outWidth, bounds.outHeight, TMXLoader.this.mTextureOptions);
            this.mColumns = bounds.outWidth / this.mTileWidth;
            TMXLoader.this.mTextureManager.loadTexture(this.mAtlas);
        }

        TextureRegion getTextureRegion(final int pGid) {
            final int index = pGid - this.mFirstGid;
            return new TextureRegion(this.mAtlas, (index % this.mColumns) * this.mTileWidth,
                    (index / this.mColumns) * this.mTileHeight, this.mTileWidth, this.mTileHeight);
        }
    }
}
