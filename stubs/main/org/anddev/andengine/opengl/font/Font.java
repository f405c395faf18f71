// Stands in for AndEngine's Font: no glyphs are drawn; text is measured with the host's Paint set to
// the font's typeface and size.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
    private final Paint mPaint = new Paint();
    private final int mLineHeight;

    public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias,
            final int pColor) {
        this.mPaint.setTypeface(pTypeface);
        this.mPaint.setTextSize(pSize);
        this.mPaint.setAntiAlias(pAntiAlias);
        this.mPaint.setColor(pColor);
        final Paint.FontMetricsInt metrics = this.mPaint.getFontMetricsInt();
        this.mLineHeight = metrics.descent - metrics.ascent;
    }

    public float getStringWidth(final String pText) {
        return this.mPaint.measureText(pText);
    }

    public int getLineHeight() {
        return this.mLineHeight;
    }
}
