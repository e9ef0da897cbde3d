/*
 * getItemOffsets reserves room around each child and onDraw paints into it, so the two must agree
 * that only type 1 gets a bottom band of dividerHeight. Without a layout manager, neither offsets
 * nor dividers are applied.
 */
package com.zenvitor.app.module.order.decoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.app.R;

/**
 * Draws a divider under some children and adds per-child offsets, all keyed on what
 * layoutManager.getItemViewType returns for a child.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int dividerHeight;
    /**
     * Horizontal inset for types 0 and 1, taken from dp_10 and truncated to whole pixels.
     */
    private int spacing;

    public SpacingItemDecoration(Resources res, int colorRes, int heightRes) {
        divider = new ColorDrawable(res.getColor(colorRes));
        // Rounded to whole pixels; used both as the reserved bottom offset and as the drawn
        // divider height.
        dividerHeight = res.getDimensionPixelSize(heightRes);
        spacing = (int) res.getDimension(R.dimen.dp_10);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Stops one short of the child count, so the last attached child never gets a divider,
        // even when its type is 1.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A divider is drawn only under the child for which getItemViewType returns 1, and nothing is drawn
            // without a layout manager.
            if (layoutManager != null && layoutManager.getItemViewType(child) == 1) {
                // Starts below the child's bottom margin, inside the dividerHeight band that
                // getItemOffsets adds for type 1.
                int dividerTop = child.getBottom() + params.bottomMargin;
                int dividerBottom = dividerTop + dividerHeight;
                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) return;
        // Despite its name, position holds the view type, not an adapter position.
        int position = layoutManager.getItemViewType(view);
        if (position == 0) {
            outRect.set(spacing, 0, spacing, 0);
        } else if (position == 1) {
            outRect.set(spacing, 0, spacing, dividerHeight);
        } else if (position == 2) {
            // Type 2 gets no inset; any type not listed leaves outRect as it was passed in.
            outRect.set(0, 0, 0, 0);
        }
    }

}
