/*
 * Binds the coupon screen's views without any variables. The id table maps the state view and the
 * list to slots 1 and 2, and the root layout takes slot 0. The executeBindings pass only clears
 * the dirty flags because there is nothing to write.
 */
package com.zenvitor.app.databinding;

import android.view.View;

import com.zenvitor.app.R;

public class CouponCenterBindingImpl extends com.zenvitor.app.databinding.CouponCenterBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stateView, 1);
        sViewsWithIds.put(R.id.rv_coupon_center, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public CouponCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are three slots: one for the root and one for each id in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CouponCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the list first, so slot 2 (rv_coupon_center) becomes
        // recyclerView and slot 1 (stateView) becomes stateView.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.zenvitor.app.widget.CustomStateView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and it keeps hasPendingBindings true until the next
                // pass clears it.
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
