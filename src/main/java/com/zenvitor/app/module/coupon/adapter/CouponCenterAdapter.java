/*
 * Builds the rows of the coupon center list from CouponMultiItem entries. Type 1 shows a banner
 * scaled to the screen width, type 2 shows one coupon with its received state, and type 3 uses an
 * empty-state layout that convert leaves as inflated. The banner image and the get button are
 * registered as child clicks, so the screen that owns the RecyclerView handles taps on them.
 */
package com.zenvitor.app.module.coupon.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseImageAdapter;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.coupon.model.CouponItemModel;
import com.zenvitor.app.module.coupon.model.CouponMultiItem;
import com.zenvitor.app.module.home.model.CommonBanner;
import com.zenvitor.app.widget.CustomRegularTextView;

import com.zenvitor.app.framework.util.StringUtils;

import java.util.List;

public class CouponCenterAdapter extends BaseImageAdapter<CouponMultiItem, BaseViewHolder> {

    /**
     * The numbers must match the itemType values that CouponMultiItem sets: 1 for a banner, 2 for
     * a coupon, 3 from the plain int constructor.
     */
    public CouponCenterAdapter(List<CouponMultiItem> data) {
        super(data);
        addItemType(1, R.layout.coupon_item_banner);
        addItemType(2, R.layout.coupon_item_list);
        addItemType(3, R.layout.state_empty_coupon_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponMultiItem item) {
        // Type 3 has no case, so the empty-state layout is shown without any data bound to it.
        switch (item.itemType) {
            case 1:
                bindBanner(helper, item.banner);
                break;
            case 2:
                bindCoupon(helper, item.couponItem);
                break;
        }
    }

    private void bindBanner(BaseViewHolder helper, CommonBanner banner) {
        int screenWidth = AppState.getInstance().screenWidth;
        int imageWidth = banner.getWidth();
        int imageHeight = banner.getHeight();
        // Keeps the banner's aspect ratio at full screen width, for example screen 1080 and image
        // 750x300 gives 1080 * 300 / 750 = 432. Multiplying before dividing keeps integer
        // precision, and an image width of 0 throws ArithmeticException.
        int measureHeight = screenWidth * imageHeight / imageWidth;
        MySimpleDraweeView ivCoupon = helper.getView(R.id.iv_coupon_center);
        // The height is set before the image is displayed, so the row is sized correctly from the
        // start.
        ToastUtils.setViewHeight(ivCoupon, measureHeight);
        ImageUtils.displayObject(ivCoupon, banner.getBannersImage());

        helper.addOnClickListener(R.id.iv_coupon_center);
    }

    @SuppressLint("SetTextI18n")
    private void bindCoupon(BaseViewHolder helper, CouponItemModel coupon) {
        AppCompatImageView ivCouponStatus = helper.getView(R.id.iv_coupon_status);
        CustomRegularTextView tvCouponDiscount = helper.getView(R.id.tv_coupon_discount);
        CustomRegularTextView tvCouponDesc = helper.getView(R.id.tv_coupon_desc);
        CustomRegularTextView tvCouponDate = helper.getView(R.id.tv_coupon_date);
        CustomRegularTextView btnGet = helper.getView(R.id.btn_get);
        // Both branches set the badge visibility because row views are recycled, and otherwise a
        // reused row could keep another coupon's received badge.
        if (coupon.isReceived()) {
            btnGet.setText(mContext.getString(R.string.use_it));
            ivCouponStatus.setVisibility(View.VISIBLE);
            ivCouponStatus.setImageResource(R.mipmap.ic_received);
        } else {
            btnGet.setText(mContext.getString(R.string.get_it));
            ivCouponStatus.setVisibility(View.GONE);
        }
        tvCouponDiscount.setText(coupon.getCouponName());
        // Scope goes on the first line and expiry on the second.
        tvCouponDate.setText(String.format("%s\n%s", coupon.getCouponScope(), coupon.getCouponExpire()));
        // Each amount string goes on its own line; a null amount list throws here.
        tvCouponDesc.setText(StringUtils.join(coupon.getCouponAmount().toArray(), "\n"));
        helper.addOnClickListener(R.id.btn_get);
    }

}
