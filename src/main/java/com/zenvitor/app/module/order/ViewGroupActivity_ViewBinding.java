/*
 * Binds the group activity's state view and recommendation list by id onto its package-visible
 * fields. Utils.findRequiredViewAsType throws if a view is missing or has another type. unbind
 * clears both fields and the target reference, and throws IllegalStateException if it is called a
 * second time.
 */
package com.zenvitor.app.module.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

public class ViewGroupActivity_ViewBinding implements Unbinder {

    private ViewGroupActivity target;

    public ViewGroupActivity_ViewBinding(ViewGroupActivity target, View source) {
        this.target = target;

        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
        target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ViewGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateView = null;
        target.mRvRecommend = null;
    }
}
