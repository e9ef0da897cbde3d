/*
 * Binds one contact row. Each setter stores its value, sets one bit in a dirty-flag word and asks
 * for a rebind; executeBindings later pushes only the changed values into the icon and text views.
 * The constructor collects the four views, marks everything dirty and schedules the first pass.
 * setVariable routes generic variable ids to the same setters. The flag word is read and written
 * only under the object's lock, so setters may run while a pass is pending.
 */
package com.zenvitor.app.databinding;

import com.zenvitor.app.BR;
import android.view.View;

public class ContactItemBindingImpl extends com.zenvitor.app.databinding.ContactItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ContactItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and returns a four-slot array of views; no include
        // table or id table applies here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base constructor by parameter position, so subtitleView takes slot 3 and
        // titleView takes slot 2. The local field count of zero means there are no observed fields
        // for onFieldChange to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[3]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[2]
            );
        this.contentLayout.setTag(null);
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh flag, and every mask in executeBindings includes it,
                // so the next pass writes all three views.
                mDirtyFlags = 0x8L;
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
    public void setTitle(java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setIconResId(java.lang.Integer IconResId) {
        this.mIconResId = IconResId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        } else if (BR.iconResId == variableId) {
            setIconResId((java.lang.Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under the lock, so a setter running during this pass sets
            // its bit afresh and gets its own later pass.
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;
        java.lang.Integer iconResId = mIconResId;
        int safeUnboxIconResId = 0;

        // Mask 0xc is iconResId plus full refresh, 0xa is subtitle plus full refresh, and 0x9 is
        // title plus full refresh. Example: after only setTitle the flags are 0x1, so 0x1 & 0xc
        // and 0x1 & 0xa are 0 and only titleView is written.
        if ((dirtyFlags & 0xcL) != 0) {
            // safeUnbox turns a null iconResId into 0 instead of throwing.
            safeUnboxIconResId = safeUnbox(iconResId);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.zenvitor.app.databinding.ImageBinding.setImageRes(this.iconView, safeUnboxIconResId);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): subtitle
        flag 2 (0x4L): iconResId
        flag 3 (0x8L): null
    flag mapping end*/
}
