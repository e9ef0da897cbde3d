package com.zenvitor.app.decoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

/**
 * Adds dividerSize of space after each item in the main direction and paints the gaps with a solid
 * color. Extra space before the first and after the last item is optional.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int dividerSize;
    private final int orientation;
    private boolean includeStart = false;
    private boolean includeEnd = false;
    private boolean includeMiddle = true;
    private boolean rtl = false;

    /**
     * Divider decoration that will handle spacing between items in Lists.
     *
     * @param colorRes       Color Resource for the desired divider appearance
     * @param dimenResId     Dimension id for the distance between items
     * @param orientation LinearLayout.HORIZONTAL or LinearLayout.VERTICAL
     */
    public ColorDividerDecoration(Resources resources, int colorRes, int dimenResId, int orientation) {
        divider = new ColorDrawable(resources.getColor(colorRes));
        dividerSize = resources.getDimensionPixelSize(dimenResId);
        this.orientation = orientation;
        // The direction is read once here, so a later locale change needs a new instance.
        rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Divider decoration that will handle spacing between items in Lists
     *
     * @param colorRes       Color Resource for the desired divider appearance
     * @param dimenResId     Dimension id for the distance between items
     * @param orientation    LinearLayout.HORIZONTAL or LinearLayout.VERTICAL
     * @param includeStart   Include additional divider to the beginning of the list, in the main direction.
     * @param includeEnd     Include additional divider to the end of the list, in the main direction.
     */
    public ColorDividerDecoration(Resources resources, int colorRes, int dimenResId, int orientation, boolean includeStart, boolean includeEnd) {
        this(resources, colorRes, dimenResId, orientation, includeStart, includeEnd, true);
    }

    /**
     * Divider decoration that will handle spacing between items in Lists
     *
     * @param colorRes       Color Resource for the desired divider appearance
     * @param dimenResId     Dimension id for the distance between items
     * @param orientation    LinearLayout.HORIZONTAL or LinearLayout.VERTICAL
     * @param includeStart   Include additional divider to the beginning of the list, in the main direction.
     * @param includeEnd     Include additional divider to the end of the list, in the main direction.
     * @param includeMiddle  Draw dividers between each item
     */
    public ColorDividerDecoration(Resources resources, int colorRes, int dimenResId, int orientation, boolean includeStart, boolean includeEnd, boolean includeMiddle) {
        divider = new ColorDrawable(resources.getColor(colorRes));
        dividerSize = resources.getDimensionPixelSize(dimenResId);
        this.orientation = orientation;
        this.includeStart = includeStart;
        this.includeEnd = includeEnd;
        this.includeMiddle = includeMiddle;
        rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position of current item being drawn
        int position = parent.getChildAdapterPosition(view);
        // Horizontal gaps go on the trailing side: right in LTR, left in RTL.
        if (orientation == LinearLayout.HORIZONTAL) {
            // The first item gets space on both sides, a leading gap plus the usual trailing gap,
            // so no mirroring is needed. In a one-item list this branch wins over includeEnd.
            if (includeStart && position == 0) {
                rect.set(dividerSize, 0, dividerSize, 0);
            } else if (includeEnd && position == parent.getAdapter().getItemCount() - 1) {
                if (rtl) {
                    rect.set(dividerSize, 0, 0, 0);
                } else {
                    rect.set(0, 0, dividerSize, 0);
                }
            } else if (includeMiddle) {
                if (rtl) {
                    rect.set(dividerSize, 0, 0, 0);
                } else {
                    rect.set(0, 0, dividerSize, 0);
                }
            }
        } else {
            // Vertical offsets do not depend on rtl.
            if (includeStart && position == 0) {
                rect.set(0, dividerSize, 0, dividerSize);
            } else if (includeEnd && position == parent.getAdapter().getItemCount() - 1) {
                rect.set(0, 0, 0, dividerSize);
            } else if (includeMiddle) {
                rect.set(0, 0, 0, dividerSize);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayout.HORIZONTAL) {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();

            // size - 1 skips the last attached child, so no divider is drawn after it even with
            // includeEnd. With zero or one child nothing is drawn.
            for (int i = 0, size = parent.getChildCount(); i < size - 1; i++) {
                View v = parent.getChildAt(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();

                int left = v.getRight() + params.rightMargin;
                int right = left + dividerSize;

                // i is the index among attached children, so i == 0 is the first visible child,
                // not necessarily adapter position 0. Its bounds have zero width: with child right
                // 100, margin 0 and dividerSize 4 this gives setBounds(104, top, 104, bottom), so
                // nothing shows.
                if (includeStart && i == 0) {
                    divider.setBounds(right, top, right, bottom);
                } else {
                    divider.setBounds(left, top, right, bottom);
                }
                divider.draw(c);
            }
        } else {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0, size = parent.getChildCount(); i < size - 1; i++) {
                View v = parent.getChildAt(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();

                int top = v.getBottom() + params.bottomMargin;
                int bottom = top + dividerSize;

                // The first child gets zero-height bounds here, as in the horizontal case.
                if (includeStart && i == 0) {
                    divider.setBounds(left, bottom, right, bottom);
                } else {
                    divider.setBounds(left, top, right, bottom);
                }
                divider.draw(c);
            }
        }
    }
}
