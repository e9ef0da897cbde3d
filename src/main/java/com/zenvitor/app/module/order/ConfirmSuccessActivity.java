/*
 * Completion screen that shows the tip text passed in the intent extra msg. Its two buttons either
 * open the order list on a preselected tab or go home; each logs a tracking event first and
 * finishes this screen. The toolbar back arrow finishes with result code 1.
 * ConfirmSuccessActivity_ViewBinding fills the TextView fields and routes the button clicks here.
 */
package com.zenvitor.app.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.tracking.TrackingEvents;

public class ConfirmSuccessActivity extends CustomActivity {

    TextView mTvConfirmStatus;

    TextView mTvTips;


    private void goHome() {
        // Posts the result event before opening MainActivity so its subscribers receive it, then
        // finishes so that back does not return here.
        EventBusUtils.post(new ResultWrapper(202));
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        toolbar.setNavigationOnClickListener(view -> {
            setResult(1);
            finish();
        });
    }

    void onClickCheckOrder(View v) {
        TrackingEvents.trackOrder(this, "AddressConfirm", "Order_Button", null);
        Intent intent = new Intent(this, OrderListActivity.class);
        // OrderListActivity.selectTab maps status 3 to a tab title through OrderPayHelper.
        intent.putExtra("order_status", 3);
        startActivity(intent);
        finish();
    }

    void onClickHome(View v) {
        TrackingEvents.trackOrder(this, "AddressConfirm", "Shop_Button", null);
        goHome();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_confirm_success);
        setupBackToolbar(getString(R.string.complete));
        String msg = getIntent().getStringExtra("msg");
        mTvTips.setText(msg);
    }

}
