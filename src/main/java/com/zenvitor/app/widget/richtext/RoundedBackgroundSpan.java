/*
 * Replaces its text with a rounded rectangle, outlined by default or filled when solid, and draws
 * the text inside it in its own color. getSize measures the text plus one radius on each side and
 * stores that width for draw to use, so the framework's call to getSize must come first.
 */
package com.zenvitor.app.widget.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private int width;
    private int radius;
    // paint color
    private int color;
    // font color
    private int textColor;
    private boolean solid;


    private int height;


    public RoundedBackgroundSpan(int color, int textColor, int radius, int height) {
        this(color, textColor, radius, height, false);
    }

    // By default only the border is drawn; solid fills the background

    public RoundedBackgroundSpan(int color, int textColor, int radius, int height, boolean solid) {
        super();
        this.color = color;
        this.radius = radius;
        this.textColor = textColor;
        this.height = height;
        this.solid = solid;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int baseline, int bottom, Paint paint) {
        paint.setColor(color);
        paint.setAntiAlias(true);


        Paint.Style old = paint.getStyle();
        float oldWidth = paint.getStrokeWidth();
        if (!solid) {
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
        }

        // diff is how much taller the requested height is than the font. With height 60 and a 40px
        // font, diff is 20: the box top moves 20 above the ascent, and the text baseline rises by
        // 10 to center the text.
        float float_diff = (paint.descent() - paint.ascent());
        float diff = (float) height - float_diff;

        // In outline mode the box is inset 2px on each side, matching the stroke width of 2.
        float build_x = !solid ? x + width - 2 : x + width;
        float build_x_1 = !solid ? x + 2 : x;

        RectF oval = new RectF(build_x_1,
                baseline + paint.ascent() - diff,
                build_x,
                baseline + paint.descent());
        canvas.drawRoundRect(oval, radius, radius, paint);

        paint.setColor(textColor);
        // Restores the caller's style and stroke width, so the text is drawn with the paint's
        // original style.
        if (!solid) {
            paint.setStyle(old);
            paint.setStrokeWidth(oldWidth);
        }

        // The text starts one radius in from the left edge, matching the padding added in getSize.
        canvas.drawText(text, start, end, x + radius,
                baseline - diff / 2f, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        width = (int) ((paint.measureText(text, start, end) + (radius * 2)));
        return width;
    }
}
