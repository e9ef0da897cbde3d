/*
 * Binds the location search layout to CheckoutFooterBinding without any variables. Nine views are
 * found, the root constraint layout takes slot 0, and each pass only clears the dirty flags. The
 * base class receives the eight id-mapped views in its own parameter order. Changing either the id
 * table or that order shifts which field holds which view.
 */
package com.zenvitor.app.databinding;

import android.view.View;

import com.zenvitor.app.R;

public class LocationSearchBindingImpl extends com.zenvitor.app.databinding.CheckoutFooterBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id table values are slot numbers in the array that mapBindings returns, running from
        // ll_search_location in slot 1 to btn_confirm_location in slot 8.
        sViewsWithIds.put(R.id.ll_search_location, 1);
        sViewsWithIds.put(R.id.tv_search, 2);
        sViewsWithIds.put(R.id.ll_location_tips, 3);
        sViewsWithIds.put(R.id.tv_location_tips, 4);
        sViewsWithIds.put(R.id.iv_tips_close, 5);
        sViewsWithIds.put(R.id.iv_location, 6);
        sViewsWithIds.put(R.id.fl_confirm_location, 7);
        sViewsWithIds.put(R.id.btn_confirm_location, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LocationSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LocationSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run from slot 8 down to slot 1, so the btn_confirm_location button comes first
        // and the tv_search text view comes last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[4]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit 0x1 marks the pass after construction or after
                // invalidateAll; there is no setter to set any other bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
