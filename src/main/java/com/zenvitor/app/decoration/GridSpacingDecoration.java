package com.zenvitor.app.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Inner sides of an item get spacing and outer edges get twice that. For example, a 16px resource
 * gives spacing 8, so two neighbouring columns are 8 + 8 = 16 apart and the outer edges are also
 * 16.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int edgeSpacing;
    private boolean bottomOffsetEnabled = false;

    /**
     * Grid Spacing Decorator that will handle Items in grid with the proper spacing applied
     *
     * @param spacingDimenSize dimens size resource for the applied spacing.
     */
    public GridSpacingDecoration(Resources resources, int spacingDimenSize) {
        // Halved so that the offsets of two neighbouring items add up to the full spacing
        int dimenSize = resources.getDimensionPixelSize(spacingDimenSize) / 2;
        setSpacing(dimenSize);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        // Edges use edgeSpacing * 2, so after any setSpacing call they stay equal to the full
        // inner gap.
        this.edgeSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(position);

        // 273-type items get at most a bottom offset, and 819-type items keep the rect as passed
        // in.
        if (viewType == 273) {
            if (bottomOffsetEnabled) outRect.bottom = spacing * 2;
            return;
        } else if (viewType == 819) {
            return;
        }

        int offset = spacing;
        int column = 0;
        int currentSpanSize = 0;
        int maxSpanSize = 0;

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams)
                    view.getLayoutParams();
            column = layoutParams.getSpanIndex();
            maxSpanSize = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            currentSpanSize = layoutParams.getSpanSize();
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                    view.getLayoutParams();
            column = layoutParams.getSpanIndex();
            maxSpanSize = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }

        // Items spanning the whole row get no offsets
        if (currentSpanSize == maxSpanSize) { return; }

        outRect.bottom = edgeSpacing * 2;

        // Space on top of the first row, unless the list starts with a 273-type item
        if (position < maxSpanSize && parent.getAdapter().getItemViewType(0) != 273) {
            outRect.top = edgeSpacing * 2;
        }

        if (column == 0) {
            outRect.left = edgeSpacing * 2;
            outRect.right = offset;
        } else if (column == maxSpanSize - 1) {
            outRect.left = offset;
            outRect.right = edgeSpacing * 2;
        } else {
            outRect.right = outRect.left = offset;
        }

        // Flip offset in RTL mode
        RtlGridHelper.getInstance().flipForRtl(parent.getLayoutManager(), outRect);
    }
}
