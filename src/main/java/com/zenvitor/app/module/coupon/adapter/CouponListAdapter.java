/*
 * Loads one kind of the user's coupons page by page and styles every row for that kind.
 * LoadMoreAdapter calls createCall with a page number, and the couponType fixed at construction
 * picks both the request and the row look: 2 shows a used stamp, 3 shows an expired stamp, and any
 * other value shows the get button with no stamp.
 */
package com.zenvitor.app.module.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.module.coupon.model.CouponItemModel;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

import com.zenvitor.app.framework.util.StringUtils;

public class CouponListAdapter extends LoadMoreAdapter<CouponItemModel, BaseViewHolder> {

    /**
     * Set once in the constructor and never changed, so every row of one adapter takes the same
     * branch in convert.
     */
    private int couponType;

    public CouponListAdapter(Context context, CustomStateView stateView, int couponType, String tag) {
        super(context, R.layout.coupon_item_list, stateView, true);
        this.couponType = couponType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CouponItemModel coupon) {
        // Hides the button first so that only the final else branch shows it again, which also
        // resets recycled rows.
        helper.setGone(R.id.btn_get, false);
        AppCompatImageView ivCouponStatus = helper.getView(R.id.iv_coupon_status);
        CustomRegularTextView tvCouponDiscount = helper.getView(R.id.tv_coupon_discount);
        CustomRegularTextView tvCouponDesc = helper.getView(R.id.tv_coupon_desc);
        CustomRegularTextView tvCouponDate = helper.getView(R.id.tv_coupon_date);
        if (couponType == 2) {
            // Selected state is not cleared in the else branch; that works only because couponType
            // is the same for all rows of this adapter.
            helper.itemView.setSelected(true);
            ivCouponStatus.setImageResource(R.mipmap.ic_used);
            ivCouponStatus.setVisibility(View.VISIBLE);
        } else if (couponType == 3) {
            helper.itemView.setSelected(true);
            ivCouponStatus.setImageResource(R.mipmap.ic_expired);
            ivCouponStatus.setVisibility(View.VISIBLE);
        } else {
            helper.setGone(R.id.btn_get, true);
            ivCouponStatus.setVisibility(View.GONE);
        }
        tvCouponDiscount.setText(coupon.getCouponName());
        tvCouponDate.setText(String.format("%s\n%s", coupon.getCouponScope(), coupon.getCouponExpire()));
        tvCouponDesc.setText(StringUtils.join(coupon.getCouponAmount().toArray(), "\n"));
        helper.addOnClickListener(R.id.btn_get);
    }

    @Override
    protected BgLifecycleCall<String> createCall(int page) {
        // The page counter comes from LoadMoreAdapter, and the type is sent with it unchanged.
        return JmHttp.apis().getMyCouponList(couponType, page);
    }
}
