/*
 * Hosts a single NewInFragment: it sets a layout, registers the frame inside it as the fragment
 * container, and then adds and shows the fragment.
 */
package com.zenvitor.app.module.newin;

import android.os.Bundle;

import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;

public class NewInActivity extends CustomActivity {

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This wishlist layout must contain the frameLayout id that is registered as the container
        // on the next call.
        setContentView(R.layout.wishlist_activity_layout);

        setFragmentContainerId(R.id.frameLayout);

        NewInFragment fragment = new NewInFragment();

        addFragment(fragment);

        showFragment(fragment);
    }
}
