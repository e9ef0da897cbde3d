/*
 * Backs a coupon list in the order flow with four row kinds: a code entry row, an empty-state row,
 * coupon cards and a loading row. The constructor registers each kind by type number, and convert
 * dispatches on that same number. Both the entry row and the coupon cards report a chosen code
 * through the one OnCouponApplyListener given to setApplyListener, so the host decides what
 * applying a code means.
 */
package com.zenvitor.app.module.order.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseImageAdapter;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.coupon.model.CouponItemModel;
import com.zenvitor.app.module.order.model.CouponItemEntity;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.List;

public class CouponAdapter extends BaseImageAdapter<CouponItemEntity, BaseViewHolder> {

    /**
     * Null until setApplyListener is called; every click handler checks it, so taps before then do
     * nothing.
     */
    private OnCouponApplyListener applyListener;

    /**
     * These type numbers must match what each CouponItemEntity returns from getItemType, because
     * convert switches on the same values.
     */
    public CouponAdapter(List<CouponItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_coupon_enter);
        addItemType(2, R.layout.item_coupon_empty);
        addItemType(3, R.layout.coupon_item_list);
        addItemType(4, R.layout.state_loading);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponItemEntity item) {
        // Type 2 has no case because the empty-state layout needs no data.
        switch (item.getItemType()) {
            case 1:
                bindCouponInput(helper, item);
                break;
            case 3:
                bindCoupon(helper, item);
                break;
            case 4:
                bindLoading(helper);
                break;
        }
    }

    private void bindLoading(BaseViewHolder helper) {
        View loadMoreView = helper.getView(R.id.load_more_loading_view);
        LottieAnimationView loadingView = helper.getView(R.id.loading_view);
        // The animation file is read synchronously on every bind, and a repeat count of -1 loops
        // it without end.
        loadingView.setComposition(LottieComposition.Factory.fromFileSync(loadingView.getContext(), "anim/loading.json"));
        loadingView.setRepeatCount(-1);
        loadingView.playAnimation();
        // Sets the loading row to 108 dp, converted to pixels for the current screen density.
        ToastUtils.setViewHeight(loadMoreView, ToastUtils.dpToPx(mContext, 108.0F));
    }

    private void bindCoupon(BaseViewHolder helper, CouponItemEntity item) {
        final CouponItemModel coupon = item.couponItem;
        if (coupon == null) {
            return;
        }

        // One listener serves both the whole card and its button. It forwards the code only when
        // the coupon is usable, so taps on unusable cards are swallowed.
        View.OnClickListener listener = v -> {
            String couponCode = coupon.getCouponCode();
            if (applyListener != null && coupon.isCanUse()) {
                applyListener.onApply(couponCode);
            }
        };
        helper.itemView.setOnClickListener(listener);
        helper.getView(R.id.btn_get).setOnClickListener(listener);

        CustomRegularTextView tvDiscount = helper.getView(R.id.tv_coupon_discount);
        CustomRegularTextView tvDesc = helper.getView(R.id.tv_coupon_desc);
        CustomRegularTextView tvDate = helper.getView(R.id.tv_coupon_date);
        CustomRegularTextView tv_code = helper.getView(R.id.tv_coupon_code);

        // Only new-user coupons show their code, as the localized code label, a space, then the
        // code.
        if (coupon.isNewUserCoupon()) {
            tv_code.setVisibility(View.VISIBLE);
            tv_code.setText(String.format("%s %s", mContext.getString(R.string.code), coupon.getCouponCode()));
        } else {
            tv_code.setVisibility(View.GONE);
        }

        tvDiscount.setText(coupon.getCouponName());
        tvDate.setText(coupon.getReason());
        tvDate.setTextColor(mContext.getResources().getColor(R.color.text_e3564f));
        // Each coupon amount entry goes on its own line in the description.
        tvDesc.setText(com.zenvitor.app.framework.util.StringUtils.join((coupon.getCouponAmount().toArray()), "\n"));
        // The card is marked selected exactly when the coupon cannot be used, so the layout's
        // state-based styling can set it apart.
        helper.itemView.setSelected(!coupon.isCanUse());
    }

    private void bindCouponInput(BaseViewHolder helper, CouponItemEntity item) {
        final AppCompatEditText input = helper.getView(R.id.et_enter_coupon);
        final TextView applyButton = helper.getView(R.id.tv_apply_coupon);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyButton.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });

        // Sets the starting state as well, since the watcher only runs after the text changes.
        applyButton.setEnabled(!TextUtils.isEmpty(input.getText().toString()));
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent as it is, without the usability check that list coupons
                // get.
                String code = input.getText().toString();
                if (applyListener != null)
                    applyListener.onApply(code);
            }
        });

        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingEvents.trackPlaceOrder(view.getContext(), "CouponDiscount", "Input");
            }
        });
    }

    public void setApplyListener(OnCouponApplyListener listener) {
        this.applyListener = listener;
    }

    /**
     * Callback shared by the entry row and the coupon cards. The code is either the typed text or
     * the card's coupon code.
     */
    public interface OnCouponApplyListener {

        void onApply(String code);

    }
}
