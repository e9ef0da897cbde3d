/*
 * Sets grid item offsets for span indexes 0 to 3, giving the outer edges the full stored spacing
 * and the inner edges half of it; the RecyclerView must use a GridLayoutManager, since the params
 * and the manager are cast to grid types.
 */
package com.zenvitor.app.module.detail.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    protected int spacing;

    public GridSpacingDecoration(int spacing) {
        // Halved on storage: spacing 20 stores 10, so index 0 gets left 10 and right 5, indexes 1
        // and 2 get 5 on each side, and index 3 gets left 5 and right 10. Indexes above 3 get only
        // the top and bottom 10.
        this.spacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int index = lp.getSpanIndex();
        int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Items filling the whole row get no offsets
        if (lp.getSpanSize() == span) {
            return;
        }

        if (index == 0) {
            outRect.left = spacing;
            outRect.right = spacing / 2;
        } else if (index == 1) {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        } else if (index == 2) {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        } else if (index == 3) {
            outRect.left = spacing / 2;
            outRect.right = spacing;
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
