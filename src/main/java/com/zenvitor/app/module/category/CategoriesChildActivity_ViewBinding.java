/*
 * Binds the two views of CategoriesChildActivity by id from an inflated layout and clears them
 * again on unbind. unbind nulls both fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.zenvitor.app.module.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

public class CategoriesChildActivity_ViewBinding implements Unbinder {
    private CategoriesChildActivity target;

    public CategoriesChildActivity_ViewBinding(CategoriesChildActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the quoted field in its message.
        target.mCategoriesRv = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'mCategoriesRv'", RecyclerView.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
    }

    @Override
    public void unbind() {
        CategoriesChildActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCategoriesRv = null;
        target.mStateView = null;
    }
}
