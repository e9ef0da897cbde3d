/*
 * Adds spacing around RecyclerView items laid out by a grid or staggered grid, so outer edges and
 * the gaps between columns come out equal. For each item, getItemOffsets reads its span index, its
 * span size and the span count. Full-width items get only top spacing. Column items get edge
 * spacing on the outer side, half spacing on the inner side, and top spacing, mirrored for
 * right-to-left locales. Chosen view types get no top spacing, and the last item can get a bottom
 * edge.
 */
package com.zenvitor.app.module.category.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Inner gap; each neighbour adds half of it, so two adjacent columns together make one full
     * spacing.
     */
    private int spacing;
    private int edgeSpacing;
    /**
     * Read from the default locale once, at construction.
     */
    private boolean isRtl;
    /**
     * Null with the three-argument constructor, which the check in getItemOffsets allows for.
     */
    private List<Integer> excludedViewTypes;
    private boolean includeBottomEdge;

    public SpacingItemDecoration(Context context, Resources resources, int defaultDimens) {
        setSpacing(resources.getDimensionPixelSize(defaultDimens));
        // layout direction 1 is right-to-left
        isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    /**
     * Sets the spacing
     */
    public void setSpacing(int spacing) {
        // Edge and inner spacing are kept equal. With 3 columns and spacing 16, the edges get 16
        // and each inner gap 8 + 8 = 16, so all gaps match.
        this.spacing = spacing;
        this.edgeSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int viewPosition = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(viewPosition);

        int spanIndex;
        int spanSize;
        int layoutSpanCount;

        // Grid layout params give the span index and span size directly.
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = layoutParams.getSpanIndex();
            spanSize = layoutParams.getSpanSize();
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            layoutSpanCount = layoutManager.getSpanCount();
        } else if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            spanIndex = layoutParams.getSpanIndex();
            layoutSpanCount = layoutManager.getSpanCount();
            // Staggered grids only know full span or one column, so the span size is the span
            // count or 1.
            spanSize = layoutParams.isFullSpan() ? layoutManager.getSpanCount() : 1;
        } else {
            // Any other layout manager yields 0 for all three values, which makes spanSize equal
            // layoutSpanCount and gives only top spacing.
            spanIndex = 0;
            spanSize = 0;
            layoutSpanCount = 0;
        }

        // Only when enabled, the last adapter item also gets a bottom edge.
        if (includeBottomEdge && viewPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = edgeSpacing;
        }

        if (excludedViewTypes != null && excludedViewTypes.size() > 0 && excludedViewTypes.contains(viewType)) {
            // excluded from spacing
            outRect.top = 0;
        } else {
            // Full-width items get no side offsets.
            if (spanSize == layoutSpanCount) {
                // spans entire width, apply standard spacing
                outRect.top = spacing;
            } else {
                if (isRtl) {
                    // In right-to-left layouts span 0 sits on the right, so the edge spacing goes
                    // on the right side.
                    if (spanIndex == 0) {
                        // first column
                        outRect.right = edgeSpacing;
                        // spacing - spacing / 2 rounds the half up: spacing 15 gives 15 - 7 = 8.
                        outRect.left = spacing - spacing / 2;
                    } else if ((spanIndex + spanSize - 1) == (layoutSpanCount - 1)) {
                        // last column
                        outRect.right = spacing - spacing / 2;
                        outRect.left = edgeSpacing;
                    } else {
                        outRect.right = spacing - spacing / 2;
                        outRect.left = spacing - spacing / 2;
                    }
                } else {
                    // An item is the last column when its final span is count-1. With 3 spans,
                    // index 2 with size 1 and index 1 with size 2 both qualify. Index 0 is tested
                    // first, so it always gets first-column offsets.
                    if (spanIndex == 0) {
                        // first column
                        outRect.left = edgeSpacing;
                        outRect.right = spacing - spacing / 2;
                    } else if ((spanIndex + spanSize - 1) == (layoutSpanCount - 1)) {
                        // last column
                        outRect.left = spacing - spacing / 2;
                        outRect.right = edgeSpacing;
                    } else {
                        // Middle columns get half spacing on both sides.
                        outRect.left = spacing - spacing / 2;
                        outRect.right = spacing - spacing / 2;
                    }
                }

                // apply top for sub items
                outRect.top = spacing;
            }
        }
    }

    /**
     * Adds no bottom edge. Passing no types gives an empty list, which excludes nothing.
     */
    public SpacingItemDecoration(Context context, Resources resources, int defaultDimens, Integer... excludedViewTypes) {
        this(context, resources, defaultDimens, false, excludedViewTypes);
    }

    public SpacingItemDecoration(Context context, Resources resources, int defaultDimens, boolean includeBottomEdge, Integer... excludedViewTypes) {
        setSpacing(resources.getDimensionPixelSize(defaultDimens));
        isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        // Arrays.asList wraps the varargs array as a fixed-size list.
        this.excludedViewTypes = Arrays.asList(excludedViewTypes);
        this.includeBottomEdge = includeBottomEdge;
    }
}
