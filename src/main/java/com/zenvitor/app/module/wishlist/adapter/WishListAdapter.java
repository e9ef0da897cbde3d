/*
 * Binds wishlist products into a paged list whose pages come from the wishlist endpoint through
 * createCall, while LoadMoreAdapter drives paging and the state view. Each row shows the group
 * price, the normal price struck through, an image sized from the model's width and height,
 * labels, the name and a sold-out overlay, and it tags the image for click tracking.
 * toggleEditMode switches an edit mode that shows a checkbox on each row mirroring that model's
 * selected flag. Taps on the select and buy-together areas are registered as child clicks for the
 * host to handle.
 */
package com.zenvitor.app.module.wishlist.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;

import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.module.wishlist.model.WishListModel;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;
import com.zenvitor.app.widget.TagLayout;

import exposure.track.ExposureTagger;

public class WishListAdapter extends LoadMoreAdapter<WishListModel, BaseViewHolder> {

    /**
     * Tag attached to every page request that createCall builds.
     */
    private String token;
    private boolean selectable;

    public WishListAdapter(String t, Context context, CustomStateView stateView) {
        super(context, R.layout.wishlist_item_layout, stateView);
        token = t;
    }

    @Override
    protected void convert(BaseViewHolder helper, WishListModel item) {
        helper.setText(R.id.tv_product_price, item.getGroupPriceFormat());
        CustomRegularTextView tvOriPrice = (CustomRegularTextView) helper.getView(R.id.tv_ori_price);
        tvOriPrice.setText(item.getNormalPriceFormat());
        // setFlags replaces the paint's whole flag set with the strike-through flag.
        tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        MySimpleDraweeView dvProduct = (MySimpleDraweeView) helper.getView(R.id.iv_product);
        ImageUtils.displayAdaptive(item.getSmallImage(), dvProduct, item.getImgWidth(), item.getImgHeight());
        CheckBox cbSelected = ((CheckBox) helper.getView(R.id.cb_selected));

        // The checkbox is set in both branches because row views are recycled; setting only the
        // checked case would leave a tick from an earlier row.
        if (item.isSelected()) {
            cbSelected.setChecked(true);
        } else {
            cbSelected.setChecked(false);
        }
        // Outside edit mode the checkbox is GONE, but the selected flags on the models are kept.
        cbSelected.setVisibility(selectable ? View.VISIBLE : View.GONE);

        helper.addOnClickListener(R.id.fl_select);
        helper.addOnClickListener(R.id.fl_buy_together);
        // The sold-out overlay is visible exactly when the item cannot be added to the cart.
        helper.setGone(R.id.fl_sold_out, !item.isCanAddCart());

        TagLayout tagLayout = helper.getView(R.id.tagLayout);
        tagLayout.setLabels(item.getLabel());
        helper.setText(R.id.tv_product_name, item.getProductName());

        ExposureTagger.trackClick(dvProduct, helper.itemView, item.getProductId(), "wishlist");
    }

    @Override
    protected BgLifecycleCall<String> createCall(int page) {
        return JmHttp.apis().getWishList(page).tag(token);
    }

    /**
     * Redraws every row so each checkbox's visibility follows the new mode; selection flags are
     * not reset here.
     */
    public void toggleEditMode() {
        selectable = !selectable;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }


    public boolean isEditMode() {
        return selectable;
    }
}
