// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad): a RecyclerView touch listener that turns
// a tap on a BaseQuickAdapter row into an item click, or a child click when the tap hits a view registered with
// BaseViewHolder.addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Long presses start no callback in this stub, and it has no onItemLongClick or
 * onItemChildLongClick; the library's SimpleClickListener also reports long presses on a row or on
 * a registered child view.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;
    protected BaseQuickAdapter baseQuickAdapter;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return handleTap(e);
                }
            });
        }
        baseQuickAdapter = (BaseQuickAdapter) rv.getAdapter();
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handleTap(MotionEvent e) {
        if (baseQuickAdapter == null) {
            return false;
        }
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return false;
        }
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
        int type = vh.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
            return false;
        }
        int position = vh.getLayoutPosition() - baseQuickAdapter.getHeaderLayoutCount();
        if (vh instanceof BaseViewHolder) {
            for (Integer id : ((BaseViewHolder) vh).getChildClickViewIds()) {
                View target = child.findViewById(id);
                if (target != null && target.isShown() && hits(target, e)) {
                    onItemChildClick(baseQuickAdapter, target, position);
                    return true;
                }
            }
        }
        onItemClick(baseQuickAdapter, child, position);
        return true;
    }

    private static boolean hits(View view, MotionEvent e) {
        int[] where = new int[2];
        view.getLocationOnScreen(where);
        int x = (int) e.getRawX();
        int y = (int) e.getRawY();
        return x >= where[0] && x < where[0] + view.getWidth() && y >= where[1] && y < where[1] + view.getHeight();
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
