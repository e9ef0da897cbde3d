/*
 * Drives a sort bar with three tabs, popular, newest and refine, keeping one tab marked selected
 * and reporting taps to a FilterListener; the refine tab also opens the end-side drawer. Clicks
 * reach onViewClicked through FilterView_ViewBinding, which also fills the view fields during
 * ButterKnife.bind in the constructor.
 */
package com.zenvitor.app.module.category.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomRegularTextView;

public class FilterView {
    // UI
    CustomRegularTextView mTvPopular;
    View mIndicatorPopular;
    ConstraintLayout mClPopular;
    CustomRegularTextView mTvNewest;
    View mIndicatorNewest;
    ConstraintLayout mClNewest;
    CustomRegularTextView mTvRefine;
    ConstraintLayout mClRefine;
    DrawerLayout mDrawerLayout;
    LinearLayout mLlFilter;

    // Attributes
    private View view;
    private FilterListener filterListener;
    /**
     * Built lazily on the first selection, after binding has filled the three tab fields.
     */
    private View[] filterViews;

    public FilterView(Context context, View view) {
        this.view = view;
        ButterKnife.bind(this, view);
        setDefaultSelection();
    }

    private void setDefaultSelection() {
        // Popular starts selected; the other tabs keep whatever selected state the layout gives
        // them.
        mClPopular.setSelected(true);
    }

    public void hideFilter() {
        mLlFilter.setVisibility(View.GONE);
    }

    public void selectPopular() {
        selectView(mClPopular);
    }

    public void selectRefine() {
        // Marks refine as the selected tab without opening the drawer or calling the listener.
        selectView(mClRefine);
    }

    public void showFilter() {
        mLlFilter.setVisibility(View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_popular:
                selectView(view);
                if (filterListener != null)
                    filterListener.onPopularSelected();
                break;
            case R.id.cl_newest:
                selectView(view);
                if (filterListener != null)
                    filterListener.onNewestSelected();
                break;
            case R.id.cl_refine:
                // The refine tap opens the drawer but does not change which tab is selected;
                // selectRefine does that separately.
                mDrawerLayout.openDrawer(Gravity.END);
                if (filterListener != null)
                    filterListener.onRefineSelected();
                break;
        }
    }

    private void selectView(View view) {
        if (filterViews == null) {
            filterViews = new View[]{mClPopular, mClNewest, mClRefine};
        }
        int id = view.getId();
        for (View filterView : filterViews) {
            // Only the tab whose id matches ends up selected. For example, tapping newest
            // deselects popular and refine.
            filterView.setSelected(filterView.getId() == id);
        }
    }

    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        // The listener is added only if the drawer was bound.
        if(mDrawerLayout != null)
            mDrawerLayout.addDrawerListener(listener);
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public interface FilterListener {
        void onPopularSelected();
        void onNewestSelected();
        void onRefineSelected();
    }
}
