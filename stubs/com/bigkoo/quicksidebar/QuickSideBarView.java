// Stand-in for com.bigkoo.quicksidebar.QuickSideBarView (QuickSideBar, not served).
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar that draws its letters one under another, each in an equal share of its height,
 * and tells its listener which letter is touched.
 */
public class QuickSideBarView extends View {
    /**
     * Starts empty here, so nothing is drawn or touchable until setLetters, unlike the library,
     * which starts with its own letter list.
     */
    private List<String> letters = new ArrayList<>();
    private OnQuickSideBarTouchListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    /**
     * Colour and size are fixed and the chosen letter looks like the rest, unlike the library,
     * which reads XML attributes and highlights it.
     */
    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The bar's own list: changes to it show after the next setLetters. */
    public List<String> getLetters() {
        return letters;
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
        choose = -1;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return (float) getHeight() / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) return;
        float h = itemHeight();
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, h * i + h / 2 + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || getHeight() == 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (listener != null) listener.onLetterTouching(false);
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN && listener != null) listener.onLetterTouching(true);
        float h = itemHeight();
        int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / h)));
        if (index != choose) {
            choose = index;
            if (listener != null) listener.onLetterChanged(letters.get(index), index, h * index + h / 2);
        }
        return true;
    }
}
