/*
 * Binds cart rows of three kinds into a multi-type list: product rows, a title row for invalid
 * items, and the invalid items themselves. The constructor maps each item-type constant to a
 * layout, and convert sends each row to the binder for its type. Product rows show name, image,
 * price, attributes, discount, an optional countdown, a checkbox and quantity controls. Invalid
 * rows show only name, image and attributes. Both register child clicks that the adapter's
 * child-click listener receives, and both pass the product image to ExposureTagger.trackClick.
 */
package com.zenvitor.app.module.cart.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import exposure.track.ExposureTagger;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseMultiAnimAdapter;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.cart.model.CartModel;
import com.zenvitor.app.module.cart.service.CartHelper;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.List;
import java.util.Locale;

/**
 * Each row is a CartModel.ListModel, and the item type it carries decides both the inflated layout
 * and the binder used.
 */
public class CartListAdapter extends BaseMultiAnimAdapter<CartModel.ListModel, BaseViewHolder> {
    public CartListAdapter(List<CartModel.ListModel> data) {
        super(data);
        // Each addItemType call pairs one item-type constant with its row layout. A row whose type
        // is not registered here has no layout mapped to it.
        addItemType(CartModel.ListModel.PRODUCT_ITEM, R.layout.cart_item_layout);
        addItemType(CartModel.ListModel.INVALID_ITEM_TITLE, R.layout.cart_item_invalid_title);
        addItemType(CartModel.ListModel.INVALID_ITEM, R.layout.cart_item_invalid);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartModel.ListModel item) {
        // The cases mirror the three registrations in the constructor. A row with any other type
        // falls through the switch unbound.
        switch (item.getItemType()) {
            case CartModel.ListModel.INVALID_ITEM_TITLE:
                bindInvalidTitle(helper, item);
                break;
            case CartModel.ListModel.INVALID_ITEM:
                bindInvalidItem(helper,item);
                break;
            case CartModel.ListModel.PRODUCT_ITEM:
                bindProductItem(helper,item);
                break;
        }
    }

    /**
     * 绑定失效记录
     */
    private void bindInvalidItem(BaseViewHolder helper, CartModel.ListModel item) {

        // An invalid row binds only name, image and attributes. It sets no price, discount,
        // quantity or checkbox, and the layout it uses is cart_item_invalid.
        CartModel.ListModel.ProductInfoModel proInfo = item.getProInfo();
        helper.setText(R.id.tv_product_name, proInfo.getProductName());

        MySimpleDraweeView iv_product = helper.getView(R.id.iv_product);
        ImageUtils.displayWithOptions(proInfo.getSmallImage(), iv_product, 2);

        //商品属性值
        String attr = CartHelper.joinAttrValueNames(item.getAttr());
        CustomRegularTextView tvAttr = helper.getView(R.id.tv_product_attr);

        // Both branches set visibility because view holders are reused. Without the GONE branch, a
        // row without attributes could keep the previous row's attribute text on screen.
        if (com.zenvitor.app.framework.util.StringUtils.isNotEmpty(attr)) {
            tvAttr.setText(attr);
            tvAttr.setVisibility(View.VISIBLE);
        } else {
            tvAttr.setVisibility(View.GONE);
        }

        // The similar-items button is the only child click registered for invalid rows.
        helper.addOnClickListener(R.id.tv_similar_items);

        //统计点击商品图片
        ExposureTagger.trackClick(helper.getView(R.id.iv_product), helper.itemView, proInfo.getProductId(), "");

    }

    /**
     * 绑定失效title
     */
    private void bindInvalidTitle(BaseViewHolder helper, CartModel.ListModel item) {
        // The title row reads nothing from item. A row built with only an item type and no product
        // info can therefore be bound here.
        helper.addOnClickListener(R.id.tv_invalid_delete_all);
    }

    /**
     * 绑定商品item
     */
    private void bindProductItem(BaseViewHolder helper, CartModel.ListModel item) {

        CartModel.ListModel.ProductInfoModel proInfo = item.getProInfo();
        helper.setText(R.id.tv_product_name, proInfo.getProductName());

        MySimpleDraweeView iv_product = helper.getView(R.id.iv_product);
        ImageUtils.displayWithOptions(proInfo.getSmallImage(), iv_product, 2);

        helper.setText(R.id.tv_product_price, proInfo.getSoldPriceFormat());

        //商品属性值
        String attr = CartHelper.joinAttrValueNames(item.getAttr());
        CustomRegularTextView tvAttr = helper.getView(R.id.tv_product_attr);

        if (StringUtils.isNotEmpty(attr)) {
            tvAttr.setText(attr);
            tvAttr.setVisibility(View.VISIBLE);
        } else {
            tvAttr.setVisibility(View.GONE);
        }

        //折扣率
        CustomRegularTextView tv_discount = helper.getView(R.id.tv_discount);
        // The discount is a whole percent, so 15 renders as "15%OFF". Locale.US keeps ASCII digits
        // whatever the device locale is. A discount of zero or below hides the label.
        if (proInfo.getDiscount() > 0) {
            tv_discount.setText(String.format(Locale.US,"%d%%OFF",proInfo.getDiscount()));
            tv_discount.setVisibility(View.VISIBLE);
        } else {
            tv_discount.setVisibility(View.GONE);
        }

        CustomRegularTextView tv_product_type = helper.getView(R.id.tv_product_type);
        //如果为限时抢购商品，则显示倒计时
        CountdownView cv_deals_time = helper.getView(R.id.cv_deals_time);

        // Both conditions must hold: remaining time above zero and type exactly 2.
        // CountdownView.start takes milliseconds, so seconds are multiplied by 1000; a remaining
        // time of 90 starts a 90000 ms countdown. Any other type hides the countdown and the type
        // label even when time remains.
        if (proInfo.getRemainTime() > 0 && proInfo.getType() == 2) {
            cv_deals_time.start(proInfo.getRemainTime() * 1000);
            cv_deals_time.setVisibility(View.VISIBLE);
            tv_product_type.setVisibility(View.VISIBLE);
        } else {
            //隐藏限时抢购倒计时
            cv_deals_time.setVisibility(View.GONE);
            tv_product_type.setVisibility(View.GONE);
        }

        //是否为选中状态
        if (proInfo.getSelected() == 1) {
            // Only the exact value 1 checks the box. Every other value, including the default 0,
            // unchecks it.
            helper.setChecked(R.id.cb_selected, true);
        } else {
            helper.setChecked(R.id.cb_selected, false);
        }

        //加减按钮
        helper.setText(R.id.tv_buy_num, String.valueOf(proInfo.getQuantity()));

        // setGone(id, visible) shows the view when true. The two calls use opposite flags, so
        // exactly one of the quantity text and the progress bar is visible.
        helper.setGone(R.id.tv_buy_num, !proInfo.isShowNumLoading());
        helper.setGone(R.id.pb_num_loading, proInfo.isShowNumLoading());
        updateQuantityButtons(helper, proInfo);

        // Five child views report clicks for product rows: the selection area, attributes, add,
        // subtract and the quantity text.
        helper.addOnClickListener(R.id.fl_select);
        helper.addOnClickListener(R.id.tv_product_attr);
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.tv_subtract);
        helper.addOnClickListener(R.id.tv_buy_num);

        //统计点击商品图片
        ExposureTagger.trackClick(helper.getView(R.id.iv_product), helper.itemView, proInfo.getProductId(), "");

    }

    /**
     * The selected state marks a button that has reached its limit. With quantity 5 and stock 5
     * the add button is selected, and with quantity 3 and stock 5 it is not. Subtract is selected
     * only at exactly 1, so a quantity of 0 leaves it unselected. If either view is missing,
     * neither button is updated.
     */
    private void updateQuantityButtons(BaseViewHolder helper, CartModel.ListModel.ProductInfoModel proInfo) {
        int quantity = proInfo.getQuantity();
        int stock = proInfo.getStock();

        AppCompatImageView tv_add = helper.getView(R.id.tv_add);
        AppCompatImageView tv_subtract = helper.getView(R.id.tv_subtract);

        if (tv_add != null && tv_subtract != null) {
            //更新可操作状态
            if (quantity < stock) {
                tv_add.setSelected(false);
            } else {
                //不可添加
                tv_add.setSelected(true);
            }
            if (quantity == 1) {
                tv_subtract.setSelected(true);
            } else {
                tv_subtract.setSelected(false);
            }
        }
    }


    /**
     * Always reports true, whatever the row type.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }
}
