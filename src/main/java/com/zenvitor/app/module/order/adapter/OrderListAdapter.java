/*
 * Renders one order card per OrderModel in a list. convert fills the card in a fixed sequence:
 * product rows, the total line, avatar images, the status text and the action buttons. It then
 * registers child click listeners so the host can react to button and store-header taps. Every
 * bind method rewrites the views it touches from the model, because rows are recycled between
 * orders. The button logic maps the order's tab id to a position and shows a different button set
 * for each position. The order status and the COD address flag can then override whether the
 * bottom bar appears.
 */
package com.zenvitor.app.module.order.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.order.model.OrderModel;
import com.zenvitor.app.module.order.model.OrderProductInfo;
import com.zenvitor.app.util.IntParser;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.GroupAvatarView;
import renveno.common.url.CrashUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends AnimAdapter<OrderModel, BaseViewHolder> {

    public OrderListAdapter(List<OrderModel> data) {
        super(R.layout.order_item, data);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderModel item) {
        bindProducts(helper, item);
        bindTotal(helper, item);
        bindImages(helper, item);
        bindStatusText(helper, item);
        bindButtons(helper, item);

        // These registrations route taps on the buttons and the store header to the adapter's
        // child-click listener, where the host tells them apart by view id.
        helper.addOnClickListener(R.id.btn_cancel);
        helper.addOnClickListener(R.id.btn_pay);
        helper.addOnClickListener(R.id.btn_confirm);
        helper.addOnClickListener(R.id.btn_review);
        helper.addOnClickListener(R.id.btn_check_logistics);
        helper.addOnClickListener(R.id.btn_invite_friends);
        helper.addOnClickListener(R.id.btn_view_order_detail);
        helper.addOnClickListener(R.id.btn_buy_again);
        helper.addOnClickListener(R.id.ll_store_simple_msg);
        helper.addOnClickListener(R.id.btn_view_address_confirm);
    }

    private void bindStatusText(BaseViewHolder helper, OrderModel item) {
        // A missing status name falls back to an empty string, so a later suffix can still be
        // appended to it.
        String statusText = StringUtils.isNotEmpty(item.getOrdersStatusName()) ? item.getOrdersStatusName() : "";

        try {
            // Only orders on tab "2" get a suffix. When groupSale is non-empty, the suffix is qty
            // minus the first product's quantity. For example, qty "5" and quantity "2" give ", 3
            // " plus the person_required string. A null group info, an empty product list or a
            // non-numeric string throws here. The catch records the exception and leaves just the
            // status name.
            if (StringUtils.isNotEmpty(item.getTabId()) && item.getTabId().equals("2")) {
                OrderModel.GroupInfoNumModel groupInfoNum = item.getGroupInfoNum();
                int qty = Integer.parseInt(groupInfoNum.getQty());
                int gs = Integer.parseInt(groupInfoNum.getGroupSale());
                int pq = Integer.parseInt(item.getProList().get(0).getProductInfo().getProductsQuantity());

                statusText += ", " + (StringUtils.isNotEmpty(groupInfoNum.getGroupSale()) ? (qty - pq) : (qty - gs))
                        + " " + mContext.getResources().getString(R.string.person_required);
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }

        helper.setText(R.id.tv_order_status, statusText);
    }

    private void bindProducts(BaseViewHolder helper, OrderModel item) {
        if (StringUtils.isEmpty(item.getProList())) return;
        // Old product views are removed first so that a recycled card shows only this order's
        // products. Null entries produce no view and are skipped.
        LinearLayout productLayout = (LinearLayout) helper.getView(R.id.ll_product);
        productLayout.removeAllViews();
        for (int i = 0; i < item.getProList().size(); i++) {
            OrderProductInfo product = item.getProList().get(i);
            View productView = createProductView(helper, product);
            if (productView != null) productLayout.addView(productView);
        }
    }

    private void bindTotal(BaseViewHolder helper, OrderModel item) {
        // When the shipping total is empty, the total view is left untouched.
        if (StringUtils.isEmpty(item.getShippingTotal())) return;
        CustomRegularTextView total = (CustomRegularTextView) helper.getView(R.id.tv_order_total);
        // Only a shipping USD value of exactly "0" picks the plain order-total string. Any other
        // value, including null, picks the string that mentions shipping. Both strings are
        // formatted with getOrderTotal.
        String text = "0".equals(item.getShippingTotalUsd()) ?
                mContext.getString(R.string.order_list_total, item.getOrderTotal()) :
                mContext.getString(R.string.my_address_total_shipping, item.getOrderTotal());
        total.setText(text);

    }

    private void bindImages(BaseViewHolder helper, OrderModel item) {
        String status = item.getOrdersStatus();
        GroupAvatarView orderImages = (GroupAvatarView) helper.getView(R.id.ll_order_images);
        List<String> avatar = item.getAvatar();
        if (avatar != null) {
            // A null avatar list hides the avatar view but keeps its space. An empty, non-null
            // list still makes the view visible.
            orderImages.setVisibility(View.VISIBLE);
            orderImages.setAvatars(avatar, 0);
        } else {
            //占位不能 gone
            orderImages.setVisibility(View.INVISIBLE);
        }
    }

    private void bindButtons(BaseViewHolder helper, OrderModel item) {
        TextView btnCancel = (CustomRegularTextView) helper.getView(R.id.btn_cancel);
        TextView btnPay = (CustomRegularTextView) helper.getView(R.id.btn_pay);
        TextView btnCheckLogistics = (CustomRegularTextView) helper.getView(R.id.btn_check_logistics);
        TextView btnInvite = (CustomRegularTextView) helper.getView(R.id.btn_invite_friends);
        TextView btnViewOrder = (CustomRegularTextView) helper.getView(R.id.btn_view_order_detail);
        TextView btnBuyAgain = (CustomRegularTextView) helper.getView(R.id.btn_buy_again);
        TextView btnReview = (CustomRegularTextView) helper.getView(R.id.btn_review);
        TextView btnConfirm = (CustomRegularTextView) helper.getView(R.id.btn_confirm);
        TextView btnConfirmAddress = (CustomRegularTextView) helper.getView(R.id.btn_view_address_confirm);
        // All buttons and the bottom bar start hidden on each bind. Only the branches below turn
        // them back on, so nothing leaks over from the order previously bound to this row.
        btnCancel.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);
        btnCheckLogistics.setVisibility(View.GONE);
        btnInvite.setVisibility(View.GONE);
        btnViewOrder.setVisibility(View.GONE);
        btnBuyAgain.setVisibility(View.GONE);
        btnReview.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        btnConfirmAddress.setVisibility(View.GONE);
        helper.setGone(R.id.ll_bottom, false);

        String tabId = item.getTabId();
        // Without a tab id the card keeps every button and the bottom bar hidden.
        if (tabId == null) return;

        Resources res = mContext.getResources();

        // The buy-again button's background and text colour are reset on each bind, whatever state
        // a recycled row had.
        btnBuyAgain.setBackground(ResourcesCompat.getDrawable(res, R.drawable.bg_btn_primary, null));
        btnBuyAgain.setTextColor(ResourcesCompat.getColor(res, R.color.text_grey_333333, null));

        //--------------------------------------再判断当前单子的类型--------------------------------------
        boolean needShowBottom = false;

        // Maps the tab id to a position: "1" gives 0, "2" gives 1, "4" gives 2, "5" gives 3, "3"
        // gives 4, "6" gives 5 and "8" gives 6. Unknown ids give -1. Positions 4 to 6 and -1 all
        // end up in the default case below.
        int tabPosition = -1;
        switch (tabId) {
            case "1":
                tabPosition = 0;
                break;
            case "2":
                tabPosition = 1;
                break;
            case "4":
                tabPosition = 2;
                break;
            case "5":
                tabPosition = 3;
                break;
            case "3":
                tabPosition = 4;
                break;
            case "6":
                tabPosition = 5;
                break;
            case "8":
                tabPosition = 6;
                break;
            default:
                tabPosition = -1;
                break;
        }

        // Each of positions 0 to 3 shows its own button set and asks for the bottom bar. Every
        // other position leaves all buttons hidden.
        switch (tabPosition) {
            case 0://待付款
                needShowBottom = true;
                btnCancel.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                break;
            case 1://待成团
                needShowBottom = true;
                btnInvite.setVisibility(View.VISIBLE);
                break;
            case 2://待发货/待收货
                needShowBottom = true;
                btnCheckLogistics.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);
                break;
            case 3://已完成
                needShowBottom = true;
                btnReview.setVisibility(View.VISIBLE);
                break;
            default:
                needShowBottom = false;
                helper.setGone(R.id.ll_bottom, false);
                break;
        }

        // This check runs after the tab switch, so its result wins. Status "4" hides the bar even
        // if the tab made buttons visible; those buttons stay VISIBLE inside a gone parent.
        // Otherwise a pending COD confirmation adds the address button and forces the bar on. For
        // example, tab "6" with isNeedCodConfirm true shows a bar holding only that button.
        if ("4".equals(item.getOrdersStatus())) {
            needShowBottom = false;
        } else {// 货到付款确认地址
            if (item.isNeedCodConfirm()) {
                btnConfirmAddress.setVisibility(View.VISIBLE);
                needShowBottom = true;
            } else {
                btnConfirmAddress.setVisibility(View.GONE);
            }
        }
        // setGone in BaseViewHolder takes a visible flag: true sets VISIBLE and false sets GONE.
        helper.setGone(R.id.ll_bottom, needShowBottom);
    }

    private View createProductView(BaseViewHolder helper, OrderProductInfo product) {
        if (product == null)
            return null;
        // A fresh product view is inflated for every product on every bind. This method does not
        // reuse any view.
        View productView = View.inflate(mContext, R.layout.order_item_prod, null);
        OrderProductInfo.ProductInfoModel productInfo = product.getProductInfo();
        MySimpleDraweeView orderProduct = productView.findViewById(R.id.iv_order_product);
        // Width and height strings that are missing or non-numeric become 0 through IntParser
        // before they are passed to displayAdaptive.
        ImageUtils.displayAdaptive(productInfo.getSmallImage(),
                orderProduct, IntParser.toIntOrZero(productInfo.getSmallImageWidth()),
                IntParser.toIntOrZero(productInfo.getSmallImageHeight()));

        TextView orderName = productView.findViewById(R.id.tv_order_name);
        TextView orderProductsOptions = productView.findViewById(R.id.tv_order_products_options);
        TextView productPrice = productView.findViewById(R.id.tv_product_price);
        TextView productQuantity = productView.findViewById(R.id.tv_order_num);
        orderName.setText(productInfo.getProductsName());
        orderProductsOptions.setText(joinAttributes(product.getAttribute()));
        productPrice.setText(productInfo.getFinalPriceFormat());
        // The quantity string is prefixed with "x", so "2" is shown as "x2".
        productQuantity.setText(String.format("x%s", productInfo.getProductsQuantity()));
        return productView;
    }

    /**
     * 拼接属性名、属性值
     */
    private String joinAttributes(List<OrderProductInfo.AttributeModel> attribute) {
        List<String> lists = new ArrayList<>();
        String attrString = "";
        // A null or empty list yields an empty string.
        if (attribute == null || attribute.isEmpty()) return attrString;
        for (int i = 0; i < attribute.size(); i++) {
            OrderProductInfo.AttributeModel attr = attribute.get(i);
            String attrName = attr.getAttributeName();
            String attrVal = attr.getAttributeValue();
            // A pair is kept only when both its name and its value are non-empty. For example,
            // Color/Red, Size/"" and Fit/Slim give "Color:Red, Fit:Slim".
            if (StringUtils.isNotEmpty(attrName) && StringUtils.isNotEmpty(attrVal)) {
                lists.add(attrName + ":" + attrVal);
            }
        }
        //如果有属性
        if (StringUtils.isNotEmpty(lists)) {
            attrString = com.zenvitor.app.framework.util.StringUtils.join(lists.toArray(), ", ");
        }
        return attrString;
    }

}
