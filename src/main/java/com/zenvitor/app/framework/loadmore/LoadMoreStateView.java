/*
 * Supplies the layout, plus the ids of its loading, failed and end child views, that the quick
 * adapter's load-more footer switches between.
 */
package com.zenvitor.app.framework.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zenvitor.app.framework.LayoutIds;
import com.zenvitor.app.framework.ViewIds;

public class LoadMoreStateView extends LoadMoreView {

    /**
     * The three view ids below must exist inside this layout.
     */
    @Override
    public int getLayoutId() {
        return LayoutIds.state_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return ViewIds.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return ViewIds.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return ViewIds.load_more_load_end_view;
    }
}
