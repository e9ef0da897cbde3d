// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), not served by the registries: one dot per
// page of a ViewPager, the selected one filled, following the pager. The animation type is kept, not drawn.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rd.animation.AnimationType;
import com.rd.utils.DensityUtils;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius = DensityUtils.dpToPx(3);
    private final int padding = DensityUtils.dpToPx(8);
    private ViewPager viewPager;
    private AnimationType animationType = AnimationType.NONE;
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationType(AnimationType type) {
        this.animationType = type == null ? AnimationType.NONE : type;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            selection = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        if (position < 0 || position >= count) {
            return;
        }
        selection = position;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : count * radius * 2 + (count - 1) * padding;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(radius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            // Colours are fixed here; the library reads them from the piv_selectedColor and
            // piv_unselectedColor attributes.
            paint.setColor(i == selection ? Color.WHITE : Color.GRAY);
            float cx = getPaddingLeft() + radius + i * (radius * 2 + padding);
            canvas.drawCircle(cx, getPaddingTop() + radius, radius, paint);
        }
    }

    /**
     * Empty, so scroll progress is never followed; the library uses it for interactive animation.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
