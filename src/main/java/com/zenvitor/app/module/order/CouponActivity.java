/*
 * Lists the coupons handed in through the intent and returns the one the user applies. initData
 * reads coupon_list from the extras, and initViews sets up the toolbar with a tips menu and builds
 * the list. CouponAdapter calls back onApply, which returns coupon_code with RESULT_OK. The tips
 * item opens a guide dialog, and onContentInflated must have found the RecyclerView before
 * setupCouponList uses it.
 */
package com.zenvitor.app.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.category.decoration.SpacingItemDecoration;
import com.zenvitor.app.module.coupon.model.CouponItemModel;
import com.zenvitor.app.module.order.adapter.CouponAdapter;
import com.zenvitor.app.module.order.model.CouponItemEntity;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends CustomActivity implements CouponAdapter.OnCouponApplyListener {

    private RecyclerView recyclerView;
    private List<CouponItemEntity> orderItems;
    private CouponAdapter couponAdapter;
    /**
     * Header row placed first in every list that setupCouponList builds.
     */
    private CouponItemEntity headerItem = new CouponItemEntity(1);
    private CouponItemEntity emptyItem = new CouponItemEntity(2);
    /**
     * Stays null when the intent has no coupon_list extra.
     */
    private List<CouponItemModel> couponList;

    /**
     * Builds the rows as the header followed by one entity per coupon, so three coupons give four
     * rows. Otherwise the header is followed by a single entity built with 2. The adapter reports
     * applies back to this activity through setApplyListener.
     */
    private void setupCouponList() {

        orderItems = new ArrayList<>();
        orderItems.add(headerItem);
        if (StringUtils.isNotEmpty(couponList)) {
            for (CouponItemModel m : couponList) {
                orderItems.add(new CouponItemEntity(m));
            }
        } else {
            orderItems.add(new CouponItemEntity(2));
        }
        couponAdapter = new CouponAdapter(orderItems);
        couponAdapter.setApplyListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // addItemDecoration stacks decorations, so running this method again on the same
        // RecyclerView would add the spacing twice; only initViews calls it.
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, getResources(),
                R.dimen.space_12, true));
        recyclerView.setAdapter(couponAdapter);
    }

    @Override
    public void initData() {
        super.initData();

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // The extra is read with getSerializable and cast without a check, so the sender must
            // put a serializable List of CouponItemModel under this key.
            if (extra.getSerializable("coupon_list") != null) {
                couponList = (List<CouponItemModel>) extra.getSerializable("coupon_list");
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        setupBackToolbar(getString(R.string.title_coupon), R.menu.menu_tips);
        setupCouponList();
    }

    private void showGuideDialog() {
        DialogHelper.showOkCancelDialog(this,
                getResources().getString(R.string.coupon_guide),
                getResources().getString(R.string.coupon_guide_desc),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The callback only logs a tracking event.
                        TrackingEvents.trackPlaceOrder(getContext(), "CouponDiscount", "Tips_OK");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();

        recyclerView = (RecyclerView) findViewById(R.id.rv_coupon);
    }

    @Override
    public void onApply(String code) {
        TrackingEvents.trackPlaceOrder(getContext(), "CouponDiscount", "Apply");
        // An empty or null code is tracked but otherwise ignored, leaving the screen open.
        if (!TextUtils.isEmpty(code)) {
            Intent intent = new Intent();
            intent.putExtra("coupon_code", code);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Other menu items fall through to the base handler.
        if (item.getItemId() == R.id.menu_tips) {
            TrackingEvents.trackPlaceOrder(getContext(), "CouponDiscount", "Tips");
            showGuideDialog();
            return true;
        }
        return super.onMenuItemClick(item);
    }

}
