package com.zenvitor.app.databinding;

import com.zenvitor.app.BR;
import android.view.View;

import com.zenvitor.app.R;

/**
 * Binds the settings screen. setClickHandler stores a View.OnClickListener, marks flag 0x1 and
 * requests a rebind. executeBindings then installs one shared wrapper around that listener on
 * eight views: the action button, five rows, the country-name text and the version text. Seventeen
 * views are located, and the id table fills slots 12 to 16. The wrapper instance is created once
 * and reused, so later handler changes only swap the listener it forwards to.
 */
public class SettingsBindingImpl extends com.zenvitor.app.databinding.SettingsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_country_name, 12);
        sViewsWithIds.put(R.id.tv_language_select, 13);
        sViewsWithIds.put(R.id.tv_currency_select, 14);
        sViewsWithIds.put(R.id.tv_app_cache, 15);
        sViewsWithIds.put(R.id.tv_app_version, 16);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView10;
    private final android.widget.LinearLayout mboundView2;
    // listeners
    private OnClickListenerWrapper mClickHandlerAndroidViewViewOnClickListener;

    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seventeen slots: slot 0 is the root, and the highest id-table entry is slot 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SettingsBinding's parameter order, not slot order: rowThree takes slot
        // 2, rowFive slot 3, rowFour slot 4, versionText slot 6 and countryNameText slot 7. By the
        // id table, languageText holds tv_country_name, clickableText holds tv_language_select and
        // currencyText holds tv_currency_select.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[7]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[12]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[14]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.actionButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // mboundView10 takes slot 5 and mboundView2 takes slot 8.
        this.mboundView10 = (android.widget.LinearLayout) bindings[5];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[8];
        this.mboundView2.setTag(null);
        this.rowOne.setTag(null);
        this.rowTwo.setTag(null);
        this.rowThree.setTag(null);
        this.rowFour.setTag(null);
        this.rowFive.setTag(null);
        this.countryNameText.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh flag; together with the handler bit 0x1 it forms
                // mask 0x3 in executeBindings.
                mDirtyFlags = 0x2L;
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
    public void setClickHandler(android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.clickHandler == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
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
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;
        OnClickListenerWrapper clickHandlerAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers a handler change or a full refresh. Example: setClickHandler(h) sets
        // 0x1, 0x1 & 0x3 is 1, the wrapper now forwards to h, and all eight views receive it.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null handler the local stays null, so the block below sets the click
                // listener of every listed view to null.
                if (clickHandler != null) {
                    // read clickHandler::onClick
                    clickHandlerAndroidViewViewOnClickListener = (((mClickHandlerAndroidViewViewOnClickListener == null) ? (mClickHandlerAndroidViewViewOnClickListener = new OnClickListenerWrapper()) : mClickHandlerAndroidViewViewOnClickListener).setListener(clickHandler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same wrapper object goes to all eight views, so they share whatever listener it
            // currently forwards to.
            this.actionButton.setOnClickListener(clickHandlerAndroidViewViewOnClickListener);
            this.rowOne.setOnClickListener(clickHandlerAndroidViewViewOnClickListener);
            this.rowTwo.setOnClickListener(clickHandlerAndroidViewViewOnClickListener);
            this.rowThree.setOnClickListener(clickHandlerAndroidViewViewOnClickListener);
            this.rowFour.setOnClickListener(clickHandlerAndroidViewViewOnClickListener);
            this.rowFive.setOnClickListener(clickHandlerAndroidViewViewOnClickListener);
            this.countryNameText.setOnClickListener(clickHandlerAndroidViewViewOnClickListener);
            this.versionText.setOnClickListener(clickHandlerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null listener so the result can go straight to setOnClickListener and
         * clear it; otherwise it returns this.
         */
        public OnClickListenerWrapper setListener(android.view.View.OnClickListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on unchanged; the binding attaches the wrapper only after
            // giving it a non-null listener.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
