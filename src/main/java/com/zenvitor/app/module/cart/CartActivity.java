/*
 * Hosts the cart screen: sets the activity layout, names its frameLayout as the fragment
 * container, then adds and shows a newly created CartFragment there.
 */
package com.zenvitor.app.module.cart;

import android.os.Bundle;

import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;

public class CartActivity extends CustomActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_activity_layout);
        setFragmentContainerId(R.id.frameLayout);
        CartFragment shoppingCartFragment = new CartFragment();
        addFragment(shoppingCartFragment);
        showFragment(shoppingCartFragment);
    }


}
