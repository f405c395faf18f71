// Stands in for AndEngine's TMXTile: one cell of a tile layer and its texture region (null: no tile).
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * This stub keeps no global tile id; AndEngine's TMXTile also holds one and returns it from
 * getGlobalTileID.
 */
public class TMXTile {
    private final int mTileColumn;
    private final int mTileRow;
    private final int mTileWidth;
    private final int mTileHeight;
    private TextureRegion mTextureRegion;

    TMXTile(final int pTileColumn, final int pTileRow, final int pTileWidth, final int pTileHeight) {
        this.mTileColumn = pTileColumn;
        this.mTileRow = pTileRow;
        this.mTileWidth = pTileWidth;
        this.mTileHeight = pTileHeight;
    }

    public int getTileColumn() {
        return this.mTileColumn;
    }

    public int getTileRow() {
        return this.mTileRow;
    }

    public int getTileX() {
        return this.mTileColumn * this.mTileWidth;
    }

    public int getTileY() {
        return this.mTileRow * this.mTileHeight;
    }

    public TextureRegion getTextureRegion() {
        return this.mTextureRegion;
    }

    public void setTextureRegion(final TextureRegion pTextureRegion) {
        this.mTextureRegion = pTextureRegion;
    }
}
