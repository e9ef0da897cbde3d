/*
 * Fills a two-row contact layout with fixed content. On a full refresh it gives the first included
 * row the live-chat texts and icon and the second row the submit-message ones, read from
 * resources. It then runs both rows' pending bindings in the same pass. The two child bindings are
 * watched as local fields 0 and 1, so a change reported by either marks this binding dirty.
 * invalidateAll and hasPendingBindings also reach into the children, so this binding counts as
 * idle only when all three have nothing pending.
 */
package com.zenvitor.app.databinding;

import android.view.View;

import com.zenvitor.app.R;

public class ContactPairBindingImpl extends com.zenvitor.app.databinding.ContactPairBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table has three slots: slot 0, the root, holds two item_contact layouts
        // whose bindings land in slots 1 and 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"item_contact", "item_contact"},
            new int[] {1, 2},
            new int[] {R.layout.item_contact, R.layout.item_contact});
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ContactPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContactPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the watcher slots that onFieldChange receives as ids 0
        // and 1.
        super(bindingComponent, root, 2
            , (com.zenvitor.app.databinding.ContactItemBinding) bindings[1]
            , (com.zenvitor.app.databinding.ContactItemBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 gates the fixed texts below; the children are invalidated too, so
                // their own views are rewritten.
                mDirtyFlags = 0x4L;
        }
        contactFirst.invalidateAll();
        contactSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contactFirst.hasPendingBindings()) {
            return true;
        }
        if (contactSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactFirst((com.zenvitor.app.databinding.ContactItemBinding) object, fieldId);
            case 1 :
                return onChangeContactSecond((com.zenvitor.app.databinding.ContactItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContactFirst(com.zenvitor.app.databinding.ContactItemBinding ContactFirst, int fieldId) {
        // Only field id 0 from the first row counts; any other id returns false and leaves the
        // flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactSecond(com.zenvitor.app.databinding.ContactItemBinding ContactSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This block runs only on a full refresh, such as the first pass after construction. A
        // change from a child sets 0x1 or 0x2 and skips straight to running the children.
        if ((dirtyFlags & 0x4L) != 0) {
            contactFirst.setSubtitle(getRoot().getResources().getString(R.string.live_chat_des));
            contactFirst.setIconResId(Integer.valueOf(R.mipmap.ic_live_chat));
            contactFirst.setTitle(getRoot().getResources().getString(R.string.live_chat));
            contactSecond.setSubtitle(getRoot().getResources().getString(R.string.submit_message_des));
            contactSecond.setIconResId(Integer.valueOf(R.mipmap.ic_message));
            contactSecond.setTitle(getRoot().getResources().getString(R.string.submit_message));
        }
        // Runs each child's pending bindings now, which applies the values just set above within
        // this same pass.
        executeBindingsOn(this.contactFirst);
        executeBindingsOn(this.contactSecond);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactFirst
        flag 1 (0x2L): contactSecond
        flag 2 (0x4L): null
    flag mapping end*/
}
