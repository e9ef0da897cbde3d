/*
 * Sets grid item offsets by span index; the RecyclerView must use a GridLayoutManager, since both
 * the layout params and the manager are cast to grid types.
 */
package com.zenvitor.app.module.detail.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridOffsetDecoration extends RecyclerView.ItemDecoration {
    protected int spacing;

    public GridOffsetDecoration(int spacing) {
        // Halved here and halved again for the side offsets below: spacing 20 stores 10, so index
        // 0 gets left 0 and right 5, index 2 gets left 5 and right 10, and every row item gets top
        // and bottom 10.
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
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (index == 1) {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        } else if (index == 2) {
            outRect.left = spacing / 2;
            outRect.right = spacing;
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
