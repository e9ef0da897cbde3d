/*
 * Wires the continue shopping button in a ProductDetailActivity view to the activity's
 * onClickContinueShopping through a debouncing listener, and keeps the button so that unbind can
 * detach it.
 */
package com.zenvitor.app.module.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    private ProductDetailActivity target;

    private View continueShoppingView;

    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bt_continue_shopping, "method 'onClickContinueShopping'");
        continueShoppingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickContinueShopping();
            }
        });
    }

    @Override
    public void unbind() {
        ProductDetailActivity target = this.target;
        // Unbinding is allowed once: clearing target first makes a second call throw, and removing
        // the listener stops clicks from reaching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        continueShoppingView.setOnClickListener(null);
        continueShoppingView = null;
    }
}
