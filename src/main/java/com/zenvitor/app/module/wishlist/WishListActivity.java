/*
 * Hosts the wishlist screen. On creation it sets the layout, names the fragment container and adds
 * and shows one WishListFragment.
 */
package com.zenvitor.app.module.wishlist;

import android.os.Bundle;

import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;

public class WishListActivity extends CustomActivity {

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishlist_activity_layout);
        setFragmentContainerId(R.id.frameLayout);
        // A fresh fragment is added on every onCreate, whatever savedInstanceState holds.
        WishListFragment fragment = new WishListFragment();
        addFragment(fragment);
        showFragment(fragment);
    }
}
