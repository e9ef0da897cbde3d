/*
 * Implements the account layout binding: it locates the views in the inflated tree, then routes
 * one caller-supplied click listener to the clickable rows and labels. setClickListener and
 * invalidateAll set bits in mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes and clears those bits. If the listener bit or the full-refresh bit is set, it gives each
 * wired view the same ClickHandler, which forwards to the current listener. setVariable accepts
 * only the clickListener variable.
 */
package com.zenvitor.app.databinding;

import com.zenvitor.app.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.widget.CustomMediumTextView;
import com.zenvitor.app.widget.CustomRegularTextView;

/**
 * 账户绑定实现
 */
public class AccountBindingImpl extends AccountBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 18 to 26 of the bindings
     * array. Slot 0 holds the root, and slots 1 to 17 hold the views found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view, 18);
        sViewsWithIds.put(R.id.line_common, 19);
        sViewsWithIds.put(R.id.ll_sign_in, 20);
        sViewsWithIds.put(R.id.tv_or, 21);
        sViewsWithIds.put(R.id.tv_user_login_tips, 22);
        sViewsWithIds.put(R.id.ll_user_info, 23);
        sViewsWithIds.put(R.id.tv_user_email, 24);
        sViewsWithIds.put(R.id.iv_user_avatar, 25);
        sViewsWithIds.put(R.id.tv_service, 26);
    }

    /**
     * Created the first time a pass runs with a non-null listener and reused after that, so a
     * later listener change only swaps its delegate.
     */
    private ClickHandler clickHandler;
    /**
     * The root NestedScrollView, taken from slot 0.
     */
    private final NestedScrollView mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public AccountBindingImpl(DataBindingComponent component, View view) {
        // Asks mapBindings for 27 slots, one more than the highest index (26) in sViewsWithIds. A
        // smaller count would leave no room for those views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 27, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The listener is stored before the flag is raised, so any pass that sees the flag also
        // sees the new listener.
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x1 means the listener changed; executeBindings() checks it together with 0x2 through the mask
            // 0x3.
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the clickListener property; the views themselves change only in
        // the requested rebind.
        this.notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any flag is set, from setClickListener or invalidateAll onward, until
        // executeBindings clears the flags.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with 0x2 and forces a full pass; any pending 0x1 is still covered
            // because executeBindings() tests 0x3.
            this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int bindingId, Object item, int index) {
        // No observable fields are tracked (localFieldCount is 0), so no field change ever calls
        // for a rebind.
        return false;
    }

    private AccountBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects, in its parameter order. For
        // example, couponLayout comes from slot 1, tvPoints from slot 8 and ivUserAvatar from slot
        // 25. A wrong index causes a ClassCastException, or a silently swapped view when both
        // views share a type.
        super(component, view, 0, (AppCompatImageView) bindings[9], (MySimpleDraweeView) bindings[25], (View) bindings[19], (LinearLayout) bindings[14], (LinearLayout) bindings[5], (LinearLayout) bindings[15], (LinearLayout) bindings[10], (LinearLayout) bindings[16], (LinearLayout) bindings[1], (LinearLayout) bindings[13], (LinearLayout) bindings[17], (LinearLayout) bindings[3], (LinearLayout) bindings[12], (LinearLayout) bindings[4], (ConstraintLayout) bindings[20], (LinearLayout) bindings[2], (LinearLayout) bindings[23], (LinearLayout) bindings[11], (CustomMediumTextView) bindings[6], (CustomMediumTextView) bindings[21], (CustomMediumTextView) bindings[7], (CustomRegularTextView) bindings[26], (CustomRegularTextView) bindings[24], (CustomMediumTextView) bindings[22], (CustomMediumTextView) bindings[8], (View) bindings[18]);
        // Clears the binding tags by which mapBindings located these views.
        this.ivIcon.setTag(null);
        this.signInLayout.setTag(null);
        this.userInfoLayout.setTag(null);
        this.orderLayout.setTag(null);
        this.wishlistLayout.setTag(null);
        this.addressLayout.setTag(null);
        this.couponLayout.setTag(null);
        this.settingsLayout.setTag(null);
        this.helpLayout.setTag(null);
        this.contactLayout.setTag(null);
        this.logoutLayout.setTag(null);
        this.rewardsLayout.setTag(null);
        this.historyLayout.setTag(null);
        this.languageLayout.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUserName.setTag(null);
        this.tvUserLevel.setTag(null);
        this.tvPoints.setTag(null);
        // Ties this binding to the root view, then schedules the first full pass through
        // invalidateAll.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the clickListener id is accepted; any other id returns false. A value for that id
        // that is not an OnClickListener fails the cast with a ClassCastException.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags in one locked step. A setter that runs during the pass
            // therefore raises bits again and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = AccountBindingImpl.this.clickListener;
        // Example: after only setClickListener the flags are 0x1 and dirty1 is 0x1; after
        // invalidateAll they are 0x2. Either value makes the views below be rewired.
        long dirty1 = dirtyFlags & 0x3L;
        ClickHandler clickHandler1 = null;
        // With a null listener clickHandler1 stays null, so the block below clears the click
        // listener on each wired view.
        if (dirty1 != 0 && clickListener != null) {
            ClickHandler handler = this.clickHandler;
            if (handler == null) {
                handler = new ClickHandler();
                this.clickHandler = handler;
            }
            // setDelegate returns the handler itself for a non-null listener, so all the views
            // share one instance.
            clickHandler1 = handler.setDelegate(clickListener);
        }
        if (dirty1 != 0) {
            // Only the tagged views receive the handler. The id-only views, such as ivUserAvatar
            // and llSignIn, are not touched here.
            this.ivIcon.setOnClickListener(clickHandler1);
            this.signInLayout.setOnClickListener(clickHandler1);
            this.userInfoLayout.setOnClickListener(clickHandler1);
            this.orderLayout.setOnClickListener(clickHandler1);
            this.wishlistLayout.setOnClickListener(clickHandler1);
            this.addressLayout.setOnClickListener(clickHandler1);
            this.couponLayout.setOnClickListener(clickHandler1);
            this.settingsLayout.setOnClickListener(clickHandler1);
            this.helpLayout.setOnClickListener(clickHandler1);
            this.contactLayout.setOnClickListener(clickHandler1);
            this.logoutLayout.setOnClickListener(clickHandler1);
            this.rewardsLayout.setOnClickListener(clickHandler1);
            this.historyLayout.setOnClickListener(clickHandler1);
            this.languageLayout.setOnClickListener(clickHandler1);
            this.tvUserName.setOnClickListener(clickHandler1);
            this.tvUserLevel.setOnClickListener(clickHandler1);
            this.tvPoints.setOnClickListener(clickHandler1);
        }
    }

    /**
     * Forwards clicks to a replaceable delegate, so one listener object stays attached while its
     * target changes.
     */
    public static class ClickHandler implements View.OnClickListener {
        private View.OnClickListener delegate;

        @Override
        public void onClick(View v) {
            this.delegate.onClick(v);
        }

        public ClickHandler setDelegate(View.OnClickListener listener) {
            this.delegate = listener;
            // Returns null for a null listener, so the result can go straight to
            // setOnClickListener to clear it.
            return listener == null ? null : this;
        }
    }

}
