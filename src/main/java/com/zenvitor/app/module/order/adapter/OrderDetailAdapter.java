/*
 * Renders an order's detail screen as a list of typed sections: status header, delivery address,
 * payment methods, products with totals, order info rows, group-buy progress and result,
 * logistics, and an out-of-stock question. The constructor maps eleven type numbers to layouts,
 * and convert casts each item to the entity class paired with its type before calling the matching
 * bind method. A type and its entity class must therefore agree, or the cast fails. Type 6 only
 * inflates its layout. The payment and out-of-stock sections attach adapters carried on the item.
 * Products, totals and order info rows are inflated by hand into LinearLayouts that are cleared on
 * every bind.
 */
package com.zenvitor.app.module.order.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseMultiAnimAdapter;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.logistics.model.LogisticsModel;
import com.zenvitor.app.module.order.model.AddressItem;
import com.zenvitor.app.module.order.model.GroupInfoEntity;
import com.zenvitor.app.module.order.model.GroupInfoItem;
import com.zenvitor.app.module.order.model.LogisticsEntity;
import com.zenvitor.app.module.order.model.OrderDetailEntity;
import com.zenvitor.app.module.order.model.OrderDetailItem;
import com.zenvitor.app.module.order.model.OrderDetailFormat;
import com.zenvitor.app.module.order.model.OrderDetailModel;
import com.zenvitor.app.module.order.model.OrderTotalFormat;
import com.zenvitor.app.module.order.model.OutStockNoticeEntity;
import com.zenvitor.app.module.order.model.PaymentItem;
import com.zenvitor.app.module.order.model.PaymentSectionItem;
import com.zenvitor.app.module.order.model.ProductsOrderTotalEntity;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.widget.CustomMediumTextView;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.GroupAvatarView;
import exposure.track.ExposureTagger;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseMultiAnimAdapter<MultiItemEntity, BaseViewHolder> {

    public OrderDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.order_detail_content_header_tips);
        addItemType(2, R.layout.order_detail_content_user_msg);
        addItemType(8, R.layout.order_detail_content_wait_spelled);
        addItemType(7, R.layout.order_detail_content_group);
        addItemType(3, R.layout.order_detail_content_payment);
        addItemType(4, R.layout.order_detail_content_goods);
        addItemType(5, R.layout.order_detail_content_order_msg);
        addItemType(6, R.layout.order_detail_content_space);
        addItemType(9, R.layout.order_detail_content_logistics);
        addItemType(10, R.layout.order_detail_content_logistics_empty);
        addItemType(11, R.layout.order_detail_content_out_stock_confirm);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Type 6 has no case, so its layout is shown without data.
        switch (item.getItemType()) {
            case 1:
                bindPaymentHeader(helper, (OrderDetailEntity) item);
                break;
            case 4:
                bindProducts(helper, (ProductsOrderTotalEntity) item);
                break;
            case 5:
                bindOrderMsg(helper, (OrderDetailItem) item);
                break;
            case 3:
                bindPaymentOptions(helper, (PaymentSectionItem) item);
                break;
            case 2:
                bindAddress(helper, (AddressItem) item);
                break;
            case 8:
                bindGroupInfo(helper, (GroupInfoItem) item);
                break;
            case 7:
                bindGroupStatus(helper, (GroupInfoEntity) item);
                break;
            case 9:
                bindLogistics(helper, (LogisticsEntity) item);
                break;
            case 10:
                bindLogisticsDesc(helper, (LogisticsEntity) item);
                break;
            case 11:
                bindQuestion(helper, (OutStockNoticeEntity) item);
                break;
        }
    }

    private void bindQuestion(BaseViewHolder helper, OutStockNoticeEntity item) {
        // The options adapter comes ready-made on the item, so rebinding reattaches the same
        // adapter instance rather than creating a new one.
        CodOutStockOptionAdapter optionAdapter = item.noticeInfo;
        RecyclerView rvOption = helper.getView(R.id.rv_option);
        rvOption.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off so the inner list moves with the outer detail list instead of
        // scrolling on its own.
        rvOption.setNestedScrollingEnabled(false);
        rvOption.setHasFixedSize(false);
        rvOption.setAdapter(optionAdapter);
        helper.setText(R.id.tv_question, item.outStockNotice.getQuestion());
    }


    private void bindLogisticsDesc(BaseViewHolder helper, LogisticsEntity item) {
        LogisticsModel logistics = item.logistics;
        // When there is no track info or message, the layout's own text stays in place.
        if (logistics.getTrackInfo() != null && !StringUtils.isEmpty(logistics.getTrackInfo().getMsg())) {
            helper.setText(R.id.tv_logistics_desc, logistics.getTrackInfo().getMsg());
        }
    }

    private void bindLogistics(BaseViewHolder helper, LogisticsEntity item) {
        LogisticsModel logistics = item.logistics;
        if (logistics.getTrackInfo() != null && !StringUtils.isEmpty(logistics.getTrackInfo().getEvent())) {
            // Only the first event is shown. The row is made clickable only in this branch, and
            // its click arrives through the adapter's child-click callback for rl_logistics.
            LogisticsModel.TrackInfoModel.EventModel eventModel = logistics.getTrackInfo().getEvent().get(0);
            helper.setText(R.id.tv_logistics_desc, eventModel.getDesc());
            helper.setText(R.id.tv_logistics_date, eventModel.getDate());
            helper.addOnClickListener(R.id.rl_logistics);
        }
    }

    private void bindGroupInfo(BaseViewHolder helper, GroupInfoItem item) {
        CustomRegularTextView tvGroupNum = helper.getView(R.id.tv_group_num);
        CountdownView countdown = helper.getView(R.id.cv_end_time);
        GroupAvatarView ll_grouping_avatar = helper.getView(R.id.ll_grouping_avatar);
        OrderDetailModel.GroupInfoModel groupInfo = item.groupInfo;
        if (groupInfo != null && !StringUtils.isEmpty(groupInfo.getGroupId())) {
            String groupInfoTitle = mContext.getString(R.string.order_detail_wait_spelled);
            // Open slots are the group size minus the units sold. With quantity 5 and sales 3, the
            // title shows 2 in yellow. Both values are parsed as integers, so non-numeric text
            // throws NumberFormatException.
            int nums = Integer.parseInt(groupInfo.getQuantity()) - Integer.parseInt(groupInfo.getSalesQuantity());
            tvGroupNum.setText(Html.fromHtml(String.format(groupInfoTitle, "<font color='#f1b810'>" + nums + "</font>")));
            // Remaining time is given in seconds and multiplied by 1000 for the countdown's
            // milliseconds, so 3600 starts a one-hour timer.
            countdown.start(Long.parseLong(groupInfo.getRemainingTime()) * 1000);
            ll_grouping_avatar.setAvatars(groupInfo.getHeadImages(), nums);
        }
    }

    private void bindGroupStatus(BaseViewHolder helper, GroupInfoEntity item) {
        TextView tvGroupStatus = helper.getView(R.id.tv_group_status);
        TextView details = helper.getView(R.id.tv_list_details);
        GroupAvatarView ll_grouping_avatar = helper.getView(R.id.ll_grouping_avatar);
        OrderDetailModel.GroupInfoModel groupInfo = item.groupInfo;
        String title;
        // A value of "0" means the group failed, and any other value counts as success. The
        // details link is selected only on failure.
        if (groupInfo.getIsSucced().equals("0")) {
            details.setSelected(true);
            title = mContext.getString(R.string.account_grouping_failed);
        } else {
            details.setSelected(false);
            title = mContext.getString(R.string.grouping_successfully);
        }
        tvGroupStatus.setText(title);
        // A finished group passes 0 open slots to the avatar row.
        ll_grouping_avatar.setAvatars(groupInfo.getHeadImages(), 0);
        helper.addOnClickListener(R.id.tv_list_details);
    }

    private void bindPaymentHeader(BaseViewHolder helper, OrderDetailEntity item) {
        CustomMediumTextView tvTitle = helper.getView(R.id.tv_order_detail_payment_option);
        CustomRegularTextView tvTips = helper.getView(R.id.tv_order_detail_payment_option_tips);
        AppCompatImageView tipImage = helper.getView(R.id.iv_order_wait_payment);
        ConstraintLayout constraintParent = helper.getView(R.id.rl_order_header);
        OrderDetailModel.TipModel tipInfo = item.orderDetail.getTip();
        tvTitle.setText(tipInfo.getTitle());
        tvTips.setText(tipInfo.getDesc());
        // Tip type 10 shows the awaiting-payment icon. Type 12 shows the failed-group icon on a
        // grey gradient header. Every other type falls back to the awaiting-delivery icon.
        switch (tipInfo.getType()) {
            case 10:
                tipImage.setImageResource(R.mipmap.ic_wait_payment);
                break;
            case 12:
                tipImage.setImageResource(R.mipmap.ic_grouping_failed);
                constraintParent.setBackgroundResource(R.drawable.bg_gradient_grey_order_detail);
                break;
            default:
                tipImage.setImageResource(R.mipmap.ic_wait_delivery);
                break;
        }
    }

    private void bindAddress(BaseViewHolder helper, AddressItem item) {
        OrderDetailModel.AddressModel address = item.address;
        if (address == null) {
            return;
        }
        helper.setText(R.id.tv_delivery_name, address.getDeliveryName());
        // The phone is a plus sign, the country dialing code and the number with no spaces, so
        // code 44 with number 123 gives +44123.
        helper.setText(R.id.tv_delivery_phone, String.format("+%s%s", address.getCountriesPhoneCode(), address.getCustomersTelephone()));

        // Built as three lines: street lines, then city and state, then postcode and country, with
        // empty parts passed to appendIfNotEmpty.
        StringBuffer sb = new StringBuffer();
        StringUtils.appendIfNotEmpty(sb, address.getDeliveryStreetAddress());
        StringUtils.appendIfNotEmpty(sb, address.getDeliveryStreetAddress2());

        sb.append("\n");
        StringUtils.appendIfNotEmpty(sb, address.getDeliveryCity());
        StringUtils.appendIfNotEmpty(sb, address.getDeliveryState());

        sb.append("\n");
        StringUtils.appendIfNotEmpty(sb, address.getDeliveryPostcode());
        StringUtils.appendIfNotEmpty(sb, address.getDeliveryCountry());

        if (sb.length() > 0) {
            // The last two characters of the built text are dropped before it is shown.
            helper.setText(R.id.tv_delivery_address, sb.substring(0, sb.length() - 2));
        }

    }

    private void bindPaymentOptions(BaseViewHolder helper, PaymentSectionItem item) {
        PaymentMethodAdapter paymentAdapter = item.paymentSection;
        RecyclerView rvPayment = helper.getView(R.id.rv_payment);
        rvPayment.setLayoutManager(new LinearLayoutManager(mContext));
        rvPayment.setNestedScrollingEnabled(false);
        rvPayment.setHasFixedSize(false);
        rvPayment.setAdapter(paymentAdapter);
        // The previous bind's touch listener is kept in the view's tag under the rv_payment id.
        // Removing it first stops listeners from stacking on a reused RecyclerView, where each tap
        // would otherwise be handled once for every past bind.
        Object oldListener = rvPayment.getTag(R.id.rv_payment);
        if (oldListener instanceof RecyclerView.OnItemTouchListener) {
            rvPayment.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
        }
        com.chad.library.adapter.base.listener.OnItemChildClickListener paymentListener = new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Tapping the conditions text passes the context to OrderPayHelper and leaves
                    // the selection unchanged.
                    case R.id.tv_conditions:
                        OrderPayHelper.bindPaymentContext(mContext);
                        break;
                    case R.id.ll_payment_metod:
                        PaymentItem paymentItem = (PaymentItem) adapter.getData().get(position);
                        // Methods with status 0 cannot be chosen, so the tap is ignored.
                        if (paymentItem.payment.getStatus() == 0) {
                            return;
                        }
                        // Selection is handed to the embedded adapter by position within the
                        // payment list.
                        paymentAdapter.selectItem(position);
                        break;
                }
            }
        };
        rvPayment.setTag(R.id.rv_payment, paymentListener);
        rvPayment.addOnItemTouchListener(paymentListener);
    }

    private void bindProducts(BaseViewHolder helper, ProductsOrderTotalEntity item) {
        LinearLayout llProduct = helper.getView(R.id.ll_product);
        LinearLayout llTotalInfo = helper.getView(R.id.ll_total_info);

        View goodsView = null;
        // Holders are recycled, so old product views are cleared before the current ones are
        // added. Null products are skipped.
        llProduct.removeAllViews();
        if (item.products != null) {
            for (int i = 0; i < item.products.size(); i++) {
                final OrderDetailModel.ProductsModel product = item.products.get(i);
                if (product == null) {
                    continue;
                }
                goodsView = createProductView(helper, product);
                llProduct.addView(goodsView);
            }
        }

        llTotalInfo.removeAllViews();
        List<OrderTotalFormat> orderTotals = item.orderTotals;
        // With no totals the block is hidden; otherwise every total becomes a key and value row.
        if (orderTotals == null || orderTotals.size() == 0) {
            llTotalInfo.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < item.orderTotals.size(); i++) {
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_content_total,
                        llTotalInfo, false);
                TextView tvKey = convertView.findViewById(R.id.tv_key);
                TextView tvValue = convertView.findViewById(R.id.tv_value);
                tvKey.setText(item.orderTotals.get(i).getTotalName());
                tvValue.setText(item.orderTotals.get(i).getTotalFormat());
                // Only the last row is highlighted, with a darker key, a red value and 15 sp text.
                // With three totals, only index 2 gets this style.
                if (i == item.orderTotals.size() - 1) {
                    tvKey.setTextColor(Color.parseColor("#333333"));
                    tvValue.setTextColor(Color.parseColor("#e3564f"));
                    tvValue.setTextSize(15);
                }
                llTotalInfo.addView(convertView);
            }
            llTotalInfo.setVisibility(View.VISIBLE);
        }
    }

    private View createProductView(BaseViewHolder helper, final OrderDetailModel.ProductsModel product) {
        if (product == null) {
            return null;
        }

        // Inflated without a parent because bindProducts adds it to the product container.
        View convertView = View.inflate(mContext, R.layout.order_item_prod, null);
        MySimpleDraweeView ivProduct = convertView.findViewById(R.id.iv_order_product);
        ImageUtils.displayAdaptive(product.getSmallImage(), ivProduct, product.getSmallImageWidth(), product
                .getSmallImageHeight());
        TextView tvProName = convertView.findViewById(R.id.tv_order_name);
        TextView tvProDesc = convertView.findViewById(R.id.tv_order_products_options);
        CustomRegularTextView tvProPrice = convertView.findViewById(R.id.tv_product_price);
        TextView tvProStock = convertView.findViewById(R.id.tv_order_num);
        TextView tvStockTitle = convertView.findViewById(R.id.tv_stock);
        TextView tvArrivalTime = convertView.findViewById(R.id.tv_arrival_time);
        // The stock title and the arrival line appear only when the product carries the matching
        // text, and are hidden otherwise.
        if (StringUtils.isNotEmpty(product.getCodProName())) {
            tvStockTitle.setText(product.getCodProName());
            tvStockTitle.setVisibility(View.VISIBLE);
        } else {
            tvStockTitle.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(product.getCodArrivalTime())) {
            tvArrivalTime.setText(String.format("%s %s", product.getArrivalTimeDesc(), product.getCodArrivalTime()));
            tvArrivalTime.setVisibility(View.VISIBLE);
        } else {
            tvArrivalTime.setVisibility(View.GONE);
        }

        tvProName.setText(product.getProductsName());
        tvProDesc.setText(joinAttrs(product.getAttrs()));
        tvProDesc.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.text_grey_666666));
        tvProPrice.setText(product.getFinalPriceFormat());
        tvProPrice.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.text_grey_666666));
        tvProPrice.setTypeface(null, Typeface.NORMAL);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the price is set to 14 sp.
        tvProPrice.setTextSize(2, 14);
        // The quantity gets an x prefix, so 2 becomes x2.
        tvProStock.setText(String.format("x%s", product.getProductsQuantity()));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingEvents.trackOrder(v.getContext(), "View", "OrderDetails", null);
                // The cast requires the adapter's context to be a CustomActivity; any other
                // context throws ClassCastException on tap.
                ProductDetailNavigator.openFromOrderDetail((CustomActivity) mContext, product);
            }
        });

        // Registers this view for exposure tracking, keyed by the product id.
        ExposureTagger.trackProductView(convertView,
                product.getProductsId(),
                "");

        return convertView;
    }

    private void bindOrderMsg(BaseViewHolder helper, OrderDetailItem item) {
        LinearLayout llMsg = helper.getView(R.id.ll_order_content_msg);
        // Cleared before the null checks, so a missing order leaves the block empty instead of
        // showing rows from a recycled holder.
        llMsg.removeAllViews();
        OrderDetailModel entity = item.order;
        if (entity == null) {
            return;
        }

        List<OrderDetailFormat> infos = entity.getOrderDetailFormatList();
        if (infos == null || infos.size() == 0) {
            return;
        }

        for (int i = 0; i < infos.size(); i++) {
            OrderDetailFormat info = infos.get(i);
            // Rows that lack either a name or a value are left out.
            if (StringUtils.isNotEmpty(info.getName()) && StringUtils.isNotEmpty(info.getInfo())) {
                View convertView = LayoutInflater.from(llMsg.getContext()).inflate(R.layout.item_order_common,
                        llMsg, false);
                TextView tvName = convertView.findViewById(R.id.tv_name);
                TextView tvContent = convertView.findViewById(R.id.tv_info);
                tvName.setText(info.getName());
                tvContent.setText(info.getInfo());
                llMsg.addView(convertView);
            }
        }
    }

    /**
     * Joins option:value pairs with commas, so Color/Red and Size/M give Color:Red,Size:M. An
     * empty string is returned when the check on the name list fails.
     */
    private String joinAttrs(List<OrderDetailModel.ProductsModel.AttrsModel> attrs) {
        List<String> attrsNames = new ArrayList<>();
        for (int i = 0; i < attrs.size(); i++) {
            OrderDetailModel.ProductsModel.AttrsModel attr = attrs.get(i);
            attrsNames.add(attr.getProductsOptions() + ":" + attr.getProductsOptionsValues());
        }
        return StringUtils.isNotEmpty(attrsNames) ? com.zenvitor.app.framework.util.StringUtils.join((attrsNames.toArray()), ",") : "";
    }

}
