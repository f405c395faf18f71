// Stands in for AndEngine's TMXLayer: an entity holding a grid of tiles, addressed by column and row
// or by a point in scene pixels.
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.entity.Entity;

public class TMXLayer extends Entity {
    private final int mTileColumns;
    private final int mTileRows;
    private final int mTileWidth;
    private final int mTileHeight;
    private final TMXTile[][] mTMXTiles;

    TMXLayer(final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
        this.mTileColumns = pTileColumns;
        this.mTileRows = pTileRows;
        this.mTileWidth = pTileWidth;
        this.mTileHeight = pTileHeight;
        this.mTMXTiles = new TMXTile[pTileRows][pTileColumns];
        for (int row = 0; row < pTileRows; row++) {
            for (int column = 0; column < pTileColumns; column++) {
                this.mTMXTiles[row][column] = new TMXTile(column, row, pTileWidth, pTileHeight);
            }
        }
    }

    public int getTileColumns() {
        return this.mTileColumns;
    }

    public int getTileRows() {
        return this.mTileRows;
    }

    public TMXTile getTMXTile(final int pTileColumn, final int pTileRow) {
        return this.mTMXTiles[pTileRow][pTileColumn];
    }

    /** The tile under a point in scene pixels, or null outside the layer. */
    public TMXTile getTMXTileAt(final float pX, final float pY) {
        final int column = (int) Math.floor((pX - this.getX()) / this.mTileWidth);
        final int row = (int) Math.floor((pY - this.getY()) / this.mTileHeight);
        if (column < 0 || row < 0 || column >= this.mTileColumns || row >= this.mTileRows) {
            return null;
        }
        return this.mTMXTiles[row][column];
    }
}
