/*
 * Binds a mixed list of RecommendItem rows. Each row's item type picks both the layout registered
 * in the constructor and the bind method that convert runs. Transaction-complete, network-error
 * and loading rows are fixed screens. Their buttons all forward to the one click listener handed
 * in at construction, so the receiver must tell them apart by view id. Recommendation rows fill a
 * product card from the item's RecommendModel and size its image to the thumbnail's aspect ratio.
 */
package com.zenvitor.app.module.order.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseImageAdapter;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.module.order.model.RecommendItem;
import com.zenvitor.app.util.IntParser;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.TagLayout;

import exposure.track.ExposureTagger;

import logging.core.AppLogger;

import java.util.List;

public class OrderMultiAdapter extends BaseImageAdapter<RecommendItem, BaseViewHolder> {

    /**
     * Shared by every forwarding button; a null listener makes those buttons do nothing.
     */
    private View.OnClickListener clickListener;

    public OrderMultiAdapter(List<RecommendItem> data, View.OnClickListener clickListener) {
        super(data);
        this.clickListener = clickListener;
        // Each type number maps to exactly one layout, and convert switches on the same numbers,
        // so a new type needs an entry here and a case there.
        addItemType(1, R.layout.order_item_transaction_complete);
        addItemType(5, R.layout.home_item_recommend);
        addItemType(4, R.layout.order_item_recommend);
        addItemType(2, R.layout.state_loading);
        addItemType(3, R.layout.state_internet_exception);
    }

    private void bindLoadingView(BaseViewHolder helper) {
        View footerView = helper.getView(R.id.load_more_loading_view);
        LottieAnimationView loadingView = helper.getView(R.id.loading_view);
        // The composition is parsed synchronously from the assets file on every bind, then looped
        // forever.
        loadingView.setComposition(com.airbnb.lottie.LottieComposition.Factory.fromFileSync(loadingView.getContext(), "anim/loading.json"));
        loadingView.setRepeatCount(Animation.INFINITE);
        loadingView.playAnimation();
        // Fixes the footer height at 72 dp converted to pixels, whatever the layout declares.
        ToastUtils.setViewHeight(footerView, ToastUtils.dpToPx(mContext, 72.0F));
    }

    /**
     * Both buttons pass their own view to the shared listener, which therefore sees btn_home or
     * btn_review as the view id.
     */
    private void bindTransactionCompleteView(BaseViewHolder helper) {
        helper.getView(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        helper.getView(R.id.btn_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendItem item) {
        // Type 4 has a layout registered but no case here, so, like any unknown type, it falls to
        // default and is shown unbound.
        switch (item.getItemType()) {
            case 1:
                bindTransactionCompleteView(helper);
                break;
            case 3:
                bindInternetErrorView(helper);
                break;
            case 2:
                bindLoadingView(helper);
                break;
            case 5:
                // Only the nested recommend model is passed on; a null one leaves the card
                // unbound.
                bindRecommendView(helper, item.recommend);
                break;
            default:
                break;
        }
    }

    private void bindInternetErrorView(BaseViewHolder helper) {
        View view = helper.itemView;
        // A fresh MarginLayoutParams replaces the item view's params on every bind, so params from
        // the inflated layout are dropped; the 24 dp top margin pushes the error block down.
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(0, ToastUtils.dpToPx(mContext, 24.0F), 0, 0);
        view.setLayoutParams(mlp);
        helper.getView(R.id.bt_state_internet_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }


    private void bindRecommendView(BaseViewHolder helper, RecommendModel item) {
        if (item == null) {
            return;
        }
        if (StringUtils.isNotEmpty(item.getGroupPriceFormat())) {
            helper.setText(R.id.tv_product_price, item.getGroupPriceFormat());
        } else {
            // The price is cleared explicitly so a recycled card doesn't keep an earlier product's
            // price.
            helper.setText(R.id.tv_product_price, "");
        }
        MySimpleDraweeView ivProduct = helper.getView(R.id.iv_product);
        // Starts as one column width: screen width minus three 12 dp gaps, halved. For example,
        // screenWidth 1080 with 12 dp = 36 px gives (1080 - 108) / 2 = 486.
        int width = (AppState.getInstance().screenWidth - ToastUtils.dpToPx(mContext, 12.0F) * 3) / 2;
        try {
            // Scales the column width by thumb height over thumb width: a 600 wide, 800 high thumb
            // gives 800 * 486 / 600 = 648. A width that parses to zero throws ArithmeticException,
            // which is logged and leaves the column width in place.
            width = IntParser.toIntOrZero(item.getThumbHeight()) * width / IntParser.toIntOrZero(item.getThumbWidth());
        } catch (Exception e) {
            AppLogger.error(e);
        }
        // The computed value becomes the image height, so the card follows the thumbnail's aspect
        // ratio.
        ToastUtils.setViewHeight(ivProduct, width);
        ImageUtils.displayImage(item.getThumb(), (ImageView) ivProduct);
        helper.setText(R.id.tv_sold_num, String.valueOf(item.getSold()));
        helper.setText(R.id.tv_ori_price, item.getNormalPriceFormat());
        helper.setGone(R.id.tv_ori_price, true);
        TextView tvOriPrice = helper.getView(R.id.tv_ori_price);
        tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        CustomRegularTextView tvWish = helper.getView(R.id.tv_wish);
        // The wish count is shown only when non-empty, and its selected state mirrors isWish.
        if (StringUtils.isNotEmpty(item.getWishTotal())) {
            tvWish.setVisibility(View.VISIBLE);
            tvWish.setText(item.getWishTotal());
            tvWish.setSelected(item.isWish());
        } else {
            tvWish.setVisibility(View.GONE);
        }
        // Taps on the wish view and the product info block go to the adapter's item-child click
        // listener, which receives the view id.
        helper.addOnClickListener(R.id.tv_wish);
        // Keeps the model on the item view for code that only has the view.
        helper.itemView.setTag(item);
        helper.addOnClickListener(R.id.cv_product_info);
        TagLayout tagLayout = helper.getView(R.id.tagLayout);
        tagLayout.setLabels(item.getLabel());

        MySimpleDraweeView ivActivityLabel = helper.getView(R.id.iv_activity_label);
        // The activity label image is hidden, not left blank, when there is no URL.
        if (StringUtils.isNotEmpty(item.getActivityLabel())) {
            ivActivityLabel.setVisibility(View.VISIBLE);
            ImageUtils.displayImage(item.getActivityLabel(), (ImageView) ivActivityLabel);
        } else {
            ivActivityLabel.setVisibility(View.GONE);
        }
        ExposureTagger.trackClick(ivProduct, helper.itemView, item.getProductsId(), "");
    }
}
