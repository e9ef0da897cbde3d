// Stand-in for com.kennyc:multistateview (MultiStateView), which the registries here do not serve.
// Only what the app calls: a FrameLayout that shows one child per state (the XML child is the
// content view; other states get views from app:msv_*View layouts or setViewForState), getView, get/setViewState.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final View[] views = new View[4];
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The library's app:msv_errorView / msv_emptyView / msv_loadingView layouts, in state order 1..3.
        String[] names = {null, "msv_errorView", "msv_emptyView", "msv_loadingView"};
        // The app:msv_viewState attribute is not read here, so the view always starts in the
        // content state; the library takes its first state from that attribute.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int state = java.util.Arrays.asList(names).indexOf(attrs.getAttributeName(i));
            if (state > 0) setViewForState(attrs.getAttributeResourceValue(i, 0), state);
        }
    }

    /** A child added from XML (or by code) that is not a state view becomes the content view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (views[VIEW_STATE_CONTENT] == null && !isStateView(child)) {
            views[VIEW_STATE_CONTENT] = child;
        }
        super.addView(child, index, params);
        child.setVisibility(child == views[viewState] ? View.VISIBLE : View.GONE);
    }

    private boolean isStateView(View child) {
        for (View v : views) {
            if (v == child) return true;
        }
        return false;
    }

    public View getView(int state) {
        return state >= 0 && state < views.length ? views[state] : null;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        if (state < 0 || state >= views.length) return;
        viewState = state;
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) views[i].setVisibility(i == state ? View.VISIBLE : View.GONE);
        }
    }

    public void setViewForState(int layoutRes, int state) {
        setViewForState(LayoutInflater.from(getContext()).inflate(layoutRes, this, false), state);
    }

    public void setViewForState(View view, int state) {
        if (state < 0 || state >= views.length) return;
        if (views[state] != null) removeView(views[state]);
        views[state] = view;
        addView(view);
    }
}
