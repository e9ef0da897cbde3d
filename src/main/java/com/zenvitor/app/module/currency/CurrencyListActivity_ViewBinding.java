/*
 * Butterknife view binding for CurrencyListActivity. The constructor assigns the currency
 * RecyclerView and the state view to the activity's fields, and unbind sets both to null.
 */
package com.zenvitor.app.module.currency;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

public class CurrencyListActivity_ViewBinding implements Unbinder {
    private CurrencyListActivity target;

    public CurrencyListActivity_ViewBinding(CurrencyListActivity target, View source) {
        this.target = target;

        // Butterknife throws if a view with the id is missing or has a different type, and the
        // quoted field name appears in that error.
        target.mRvCurrency = Utils.findRequiredViewAsType(source, R.id.rv_currency, "field 'mRvCurrency'", RecyclerView.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
    }

    @Override
    public void unbind() {
        CurrencyListActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCurrency = null;
        target.mStateView = null;
    }
}
