// Stand-in for com.bigkoo.quicksidebar.QuickSideBarTipsView (QuickSideBar, not served).
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the touched letter of a QuickSideBarView in a round badge at the letter's height.
 */
public class QuickSideBarTipsView extends View {
    private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter = "";
    private float y;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    /**
     * Colours and text size are fixed here and attrs is only passed on, unlike the library, which
     * reads them from XML attributes.
     */
    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge.setColor(Color.GRAY);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** letter is the bar's letter at index position; y its centre in this view's coordinates. */
    public void setText(String letter, int position, float y) {
        this.letter = letter;
        this.y = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cy = Math.max(r, Math.min(getHeight() - r, y));
        canvas.drawCircle(getWidth() / 2f, cy, r, badge);
        canvas.drawText(letter, getWidth() / 2f, cy - (text.ascent() + text.descent()) / 2, text);
    }
}
