/*
 * Renders the order-placement screen as a multi-type list in which each SpellListItem's type
 * number (1 to 6) picks a layout and a render method, all fed by the item's SpellListModel. Taps
 * on the address, shipment, coupon, payment and refresh views are forwarded to the
 * OrderPlaceListener given at construction. Binding also keeps state on the adapter: the shipment
 * found as selected, a payment adapter and click listener created once and then reused, the
 * product section's fold flag, and a shared item decoration. Products and payment methods are
 * shown in nested RecyclerViews driven by SpellProductAdapter and PaymentMethodAdapter.
 */
package com.zenvitor.app.module.order.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseImageAdapter;
import com.zenvitor.app.databinding.ImageBinding;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.coupon.NewUserCouponManager;
import com.zenvitor.app.deeplink.SiteUrls;
import com.zenvitor.app.module.address.model.AddressModel;
import com.zenvitor.app.module.newuser.mode.NewUserCouponText;
import com.zenvitor.app.module.order.decoration.SpacingItemDecoration;
import com.zenvitor.app.module.order.model.OrderTotalFormat;
import com.zenvitor.app.module.order.model.PaymentItem;
import com.zenvitor.app.module.order.model.PaymentListModel;
import com.zenvitor.app.module.order.model.ShipmentModel;
import com.zenvitor.app.module.order.model.SpellItem;
import com.zenvitor.app.module.order.model.SpellListItem;
import com.zenvitor.app.module.order.model.SpellListModel;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.richtext.RoundedBackgroundSpan;

import java.util.ArrayList;
import java.util.List;

public class OrderPlaceAdapter extends BaseImageAdapter<SpellListItem, BaseViewHolder> {
    /**
     * Reset and set again by renderShipment each time the shipment row binds; it is null when the
     * list is empty or no entry has selected == 1, and callers read it through
     * getSelectedShipment.
     */
    private ShipmentModel selectedShipment;
    /**
     * Created on the first payment bind that has at least one method, and bound to a RecyclerView
     * only at that point; later binds only replace its data through setNewData.
     */
    private PaymentMethodAdapter paymentAdapter;
    private OrderPlaceListener listener;

    /**
     * Created lazily and removed before being re-added in renderPayment, so repeated binds leave a
     * single registration of this instance on the RecyclerView.
     */
    private PaymentClickListener paymentClickListener;
    /**
     * One decoration shared by every product-row bind; renderProducts removes it before adding it,
     * so rebinding does not stack spacing.
     */
    private SpacingItemDecoration productDecoration;

    /**
     * Maps each item type number to its layout; convert switches on the same numbers, so a type
     * added here needs a matching case there.
     */
    public OrderPlaceAdapter(List<SpellListItem> data, OrderPlaceListener listener) {
        super(data);
        this.listener = listener;
        addItemType(1, R.layout.order_place_content_address);
        addItemType(2, R.layout.order_place_content_payment);
        addItemType(3, R.layout.order_place_content_shipping);
        addItemType(4, R.layout.order_place_content_coupon);
        addItemType(5, R.layout.order_place_content_total);
        addItemType(6, R.layout.order_place_content_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpellListItem item) {
        // An item type outside 1 to 6 matches no case and its row is left as inflated.
        switch (item.getItemType()) {
            case 1:
                renderAddress(helper, item.spellList);
                break;
            case 2:
                renderPayment(helper, item.spellList);
                break;
            case 3:
                renderShipment(helper, item.spellList);
                break;
            case 4:
                renderCoupon(helper, item.spellList);
                break;
            case 5:
                renderTotal(helper, item.spellList);
                break;
            case 6:
                renderProducts(helper, item.spellList);
                break;
        }
    }

    private void renderAddress(BaseViewHolder helper, SpellListModel spellListModel) {
        LinearLayout llAddressEmpty = helper.getView(R.id.ll_address_empty);
        ConstraintLayout rlAddressInfo = helper.getView(R.id.rl_address_info);
        CustomRegularTextView tvDeliveryName = helper.getView(R.id.tv_delivery_name);
        CustomRegularTextView tvDeliveryPhone = helper.getView(R.id.tv_delivery_phone);
        CustomRegularTextView tvDeliveryAddress = helper.getView(R.id.tv_delivery_address);
        AppCompatButton btnAddAddress = helper.getView(R.id.btn_add_address);
        // The add-address button gets its listener on every bind, whatever state the address
        // section is in.
        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAddAddress();
                }
            }
        });

        // The empty layout shows when there is no model, no address, or a blank first name, so a
        // first name is the test for an address being present.
        if (spellListModel == null || spellListModel.getAddress() == null || StringUtils.isBlank(spellListModel.getAddress().getEntryFirstname())) {
            llAddressEmpty.setVisibility(View.VISIBLE);
            rlAddressInfo.setVisibility(View.GONE);
        } else {
            llAddressEmpty.setVisibility(View.GONE);
            rlAddressInfo.setVisibility(View.VISIBLE);
            AddressModel address = spellListModel.getAddress();
            String name = String.format("", address.getEntryFirstname(), address.getEntryLastname());
            tvDeliveryName.setText(name);

            String phone = address.getEntryPhone();
            if (StringUtils.isNotBlank(address.getEntryPhoneCode())) {
                phone = String.format("", address.getEntryPhoneCode(), phone);
            }
            tvDeliveryPhone.setText(phone);

            // Only non-empty address parts are appended. When every part is empty the address view
            // is not updated and destionation stays empty for the default tag.
            StringBuffer shipAddress = new StringBuffer();
            StringUtils.appendIfNotEmpty(shipAddress, address.getEntryStreetAddress());
            StringUtils.appendIfNotEmpty(shipAddress, address.getEntryStreetAddress2());
            StringUtils.appendIfNotEmpty(shipAddress, address.getEntryCity());
            StringUtils.appendIfNotEmpty(shipAddress, address.getEntryState());
            StringUtils.appendIfNotEmpty(shipAddress, address.getEntryPostcode());
            StringUtils.appendIfNotEmpty(shipAddress, address.getCountriesName());
            String destionation = "";
            if (shipAddress.length() > 0) {
                // The last two characters of the joined text are cut off before it is displayed.
                destionation = shipAddress.substring(0, shipAddress.length() - 2);
                tvDeliveryAddress.setText(destionation);
            }
            // The ship-date tip and its divider line are shown only when a ship date is present,
            // and hidden again otherwise so a recycled row does not keep an old date.
            String shipDate = spellListModel.getShipDate();
            if (StringUtils.isNotBlank(shipDate)) {
                helper.setGone(R.id.line1, true);
                helper.setGone(R.id.tv_address_tips, true);
                helper.setText(R.id.tv_address_tips, shipDate);
            } else {
                helper.setGone(R.id.line1, false);
                helper.setGone(R.id.tv_address_tips, false);
            }
            // For a default address, setDefaultTag replaces the address text just set with a
            // version that starts with the default label.
            if (address.getDefaultX() == 1) {
                setDefaultTag(mContext, tvDeliveryAddress, destionation, mContext.getString(R.string.default_str));
            }
            // The click hands back the same AddressModel instance shown in this row.
            rlAddressInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddressClick(address);
                    }
                }
            });
        }
    }

    private void renderShipment(final BaseViewHolder helper, SpellListModel spellListModel) {
        // Each render starts with no selection, so a list without a selected entry keeps none.
        selectedShipment = null;
        if (spellListModel == null || StringUtils.isEmpty(spellListModel.getShipmentList())) {
            renderNoShipment(helper, spellListModel);
            return;
        }
        final List<ShipmentModel> shipmentList = spellListModel.getShipmentList();
        // The loop has no break, so when several entries have selected == 1 the last one becomes
        // the selection.
        for (ShipmentModel shipmentModel : shipmentList) {
            if (shipmentModel.getSelected() == 1) {
                selectedShipment = shipmentModel;
            }
        }

        // A list in which no entry has selected == 1 is handled the same way as an empty list.
        if (selectedShipment == null) {
            renderNoShipment(helper, spellListModel);
            return;
        }
        CustomRegularTextView tvShipmentName = helper.getView(R.id.tv_shipment_name);
        CustomRegularTextView tvShipmentPrice = helper.getView(R.id.tv_shipment_price);
        CustomRegularTextView tvShipmentInfo = helper.getView(R.id.tv_shipment_info);
        // The price and arrow may have been hidden by renderNoShipment on an earlier bind of this
        // view, so they are made visible again here.
        helper.setGone(R.id.tv_shipment_price, true);
        helper.setGone(R.id.iv_more_address, true);
        tvShipmentName.setText(selectedShipment.getName());
        // A price of exactly 0 shows the free label in green instead of the formatted price.
        if (selectedShipment.getPrice() == 0) {
            tvShipmentPrice.setText(mContext.getString(R.string.free));
            tvShipmentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_22ac38));
        } else {
            tvShipmentPrice.setText(selectedShipment.getPriceFormat());
            tvShipmentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_333333));
        }
        tvShipmentInfo.setText(selectedShipment.getShipdaysTyps());
        // The click passes the whole shipment list, not only the selected entry.
        helper.getView(R.id.cv_shipment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShipmentClick(shipmentList);
                }
            }
        });
    }

    /**
     * Clears the card's click listener so the empty state has no tap action, and calls
     * onNoShipment from binding itself, which happens again on each rebind while no shipment is
     * available.
     */
    private void renderNoShipment(BaseViewHolder helper, SpellListModel spellListModel) {
        CustomRegularTextView tvShipmentInfo = helper.getView(R.id.tv_shipment_info);
        tvShipmentInfo.setText(mContext.getString(R.string.please_change_the_shipping_address));
        tvShipmentInfo.setTextColor(mContext.getResources().getColor(R.color.text_e3564f));
        helper.setText(R.id.tv_shipment_name, mContext.getString(R.string.no_shipping_methods));
        helper.setGone(R.id.tv_shipment_price, false);
        helper.setGone(R.id.iv_more_address, false);
        helper.getView(R.id.cv_shipment).setOnClickListener(null);
        if (listener != null) {
            listener.onNoShipment();
        }
    }

    private void renderCoupon(BaseViewHolder helper, SpellListModel spellListModel) {
        Resources resources = helper.itemView.getContext().getResources();
        // With no formatted coupon discount, the text falls back to the new-user coupon checkout
        // text from NewUserCouponManager in a highlight colour, or else to the generic
        // select-coupon string in grey.
        if (spellListModel == null || spellListModel.getOrderTotal() == null || TextUtils.isEmpty(spellListModel.getOrderTotal().getCouponDiscountFormat())) {
            NewUserCouponText newUserCouponText = NewUserCouponManager.getInstance().getCouponText();
            if (newUserCouponText != null) {
                helper.setText(R.id.tv_coupon, newUserCouponText.getCheckout());
                helper.setTextColor(R.id.tv_coupon, resources.getColor(R.color.text_f1b810));
            } else {
                helper.setText(R.id.tv_coupon, R.string.item_coupon_select);
                helper.setTextColor(R.id.tv_coupon, resources.getColor(R.color.text_grey_999999));
            }
        } else {
            helper.setText(R.id.tv_coupon, spellListModel.getOrderTotal().getCouponDiscountFormat());
            helper.setTextColor(R.id.tv_coupon, resources.getColor(R.color.text_grey_999999));
        }
        // The whole row is the click target, not only the coupon text view.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCouponClick();
                }
            }
        });
    }

    /**
     * Builds the text as the label padded by one space on each side, more spaces, then the
     * address, and paints a rounded background over the padded label only; for a four-character
     * label endIndex is 6, so the span covers the label and the space either side.
     */
    private static void setDefaultTag(Context context, TextView tv, String mainText, String label) {
        String mainAddress = " " + label + " " + " " + mainText;

        int endIndex = (" " + label + " ").length();
        SpannableString spannableString =
                new SpannableString(mainAddress);
        spannableString.setSpan(
                new RoundedBackgroundSpan(Color.parseColor(""), Color.parseColor(""),
                        6, ToastUtils.dpToPx(context, 14)), 0, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(spannableString);
    }

    /**
     * One name/value row is inflated per OrderTotalFormat; removeAllViews first clears rows from
     * an earlier bind. When the model or its list is null nothing is cleared, so a recycled view
     * keeps its earlier rows.
     */
    private void renderTotal(BaseViewHolder helper, SpellListModel spellListModel) {
        if (null != spellListModel && null != spellListModel.getOrderTotalFormatList()) {
            LinearLayout llTotalContent = helper.getView(R.id.ll_total_content);
            llTotalContent.removeAllViews();
            List<OrderTotalFormat> orderTotalFormatList = spellListModel.getOrderTotalFormatList();
            for (int i = 0; i < orderTotalFormatList.size(); i++) {
                // A divider is inserted just before the last row: with three entries the order is
                // row, row, line, row, and a single entry gets the line above it.
                if (i == orderTotalFormatList.size() - 1) {
                    LayoutInflater.from(llTotalContent.getContext()).inflate(R.layout.common_line_layout, llTotalContent, true);
                }
                OrderTotalFormat orderTotalFormat = orderTotalFormatList.get(i);
                View inflate = LayoutInflater.from(llTotalContent.getContext()).inflate(R.layout.item_order_common, llTotalContent, false);
                TextView tvName = inflate.findViewById(R.id.tv_name);
                TextView tvInfo = inflate.findViewById(R.id.tv_info);
                tvName.setText(orderTotalFormat.getTotalName());
                tvInfo.setText(orderTotalFormat.getTotalFormat());
                llTotalContent.addView(inflate);
            }
        }
    }

    /**
     * Shared across binds of the product row: false shows the collapsed strip of thumbnails, true
     * shows the full list; it has no effect when the order has one product.
     */
    private boolean productsFolded = false;

    /**
     * Draws the product section in one of three states (single product, expanded list, collapsed
     * thumbnail strip) and in every state rebuilds the nested list's data. Nothing is drawn for a
     * null model or an empty product list.
     */
    private void renderProducts(BaseViewHolder helper, SpellListModel spellListModel) {
        if (null != spellListModel) {
            if (StringUtils.isEmpty(spellListModel.getProducts())) {
                return;
            }
            final Resources resources = helper.itemView.getContext().getResources();

            final List<SpellListModel.ProductsModel> products = spellListModel.getProducts();
            final List<SpellListModel.OrderPackageModel> packageList = spellListModel.getPackageList();

            View spaceTitle = helper.getView(R.id.space_title);
            LinearLayout llSimpleContent = helper.getView(R.id.ll_simple_content);
            LinearLayout llSimpleProduct = helper.getView(R.id.tv_simple_content_product);
            TextView tvSimpleText = helper.getView(R.id.tv_simple_content_text);
            TextView tvCollect = helper.getView(R.id.tv_open_fold);
            View lineRvProduct = helper.getView(R.id.line_rv_product);
            RecyclerView rv = helper.getView(R.id.rv_product);
            View imageViewFold = helper.getView(R.id.iv_fold);

            // Both handlers change the shared flag and rebind only this row through
            // notifyItemChanged; the position is read at tap time, not bind time. The toggle text
            // flips the state, while the fold icon always returns to the collapsed strip.
            tvCollect.setOnClickListener(v -> {
                productsFolded = !productsFolded;
                notifyItemChanged(helper.getAdapterPosition());
            });

            imageViewFold.setOnClickListener(v -> {
                productsFolded = false;
                notifyItemChanged(helper.getAdapterPosition());
            });

            // A single product skips folding: the list is always shown and the fold icon hidden.
            if (spellListModel.isOneProduct()) {
                spaceTitle.setVisibility(View.VISIBLE);
                llSimpleContent.setVisibility(View.GONE);
                lineRvProduct.setVisibility(View.VISIBLE);
                rv.setVisibility(View.VISIBLE);
                imageViewFold.setVisibility(View.GONE);
            } else if (productsFolded) {
                lineRvProduct.setVisibility(View.VISIBLE);
                rv.setVisibility(View.VISIBLE);
                imageViewFold.setVisibility(View.VISIBLE);
                if (spellListModel.isMultiplePackage()) {
                    spaceTitle.setVisibility(View.GONE);
                    llSimpleContent.setVisibility(View.VISIBLE);
                    llSimpleProduct.setVisibility(View.GONE);
                    tvSimpleText.setVisibility(View.VISIBLE);
                    // Example: with three packages packageCount is "3", the format places it in
                    // the tip, and indexOf finds the first "3", which is then coloured and bolded.
                    // With no package list the count is empty, indexOf returns 0 and both spans
                    // cover nothing.
                    String packageCount = packageList != null ? packageList.size() + "" : "";
                    String string = String.format(resources.getString(R.string.order_package_tips), packageCount);
                    int size = packageCount.length(),
                            index = string.indexOf(packageCount),
                            end = size + index;
                    SpannableString spannableString = new SpannableString(string);
                    int textColor = resources.getColor(R.color.text_grey_333333);
                    spannableString.setSpan(new ForegroundColorSpan(textColor), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSimpleText.setText(spannableString);
                } else {
                    llSimpleContent.setVisibility(View.GONE);
                    spaceTitle.setVisibility(View.VISIBLE);
                }

                tvCollect.setText(spellListModel.getProductsTotalTip());
                tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.icon_up_fold);
            } else {
                spaceTitle.setVisibility(View.GONE);
                llSimpleContent.setVisibility(View.VISIBLE);
                llSimpleProduct.setVisibility(View.VISIBLE);
                tvSimpleText.setVisibility(View.GONE);
                imageViewFold.setVisibility(View.GONE);
                lineRvProduct.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                tvCollect.setText(spellListModel.getProductsTotalTip());
                tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.icon_down_open);
                // Thumbnails are added only while the strip has no children, so a rebind keeps the
                // images already added. The strip's width is read inside a task run 50 ms later
                // rather than during bind, when a view not yet laid out reports a width of 0.
                if (llSimpleProduct.getChildCount() == 0) {
                    llSimpleProduct.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayMetrics dm = resources.getDisplayMetrics();
                            // Example: at density 2 the margin is 20 px; a 700 px strip gives
                            // maxWidth 620 and a third of 206, used as widthPx if img_88 is
                            // larger. currentWidth starts at 226 and the loop adds images at 226,
                            // 452 and 678 (each at most 680), then stops at 904, giving three
                            // thumbnails.
                            int margin = (int) (10 * dm.density);
                            int maxWidth = llSimpleProduct.getWidth() - margin * 4;
                            int sizeLimit = (int) resources.getDimension(R.dimen.img_88);
                            int widthPx = maxWidth / 3 >= sizeLimit ? sizeLimit : maxWidth / 3;
                            int currentWidth = widthPx + margin;
                            // add thumbnails while they still fit in the row
                            for (int i = 0; currentWidth <= llSimpleProduct.getWidth() - margin; i++) {
                                // The loop also ends when there are fewer products than would fit.
                                if (i >= products.size()) {
                                    break;
                                }
                                currentWidth += widthPx + margin;
                                ImageView imageView = new ImageView(helper.itemView.getContext());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPx, widthPx);
                                imageView.setLayoutParams(layoutParams);
                                ImageBinding.loadImageWithPlaceholder(imageView,
                                        products.get(i).getProductInfo().getSmallImage(), R.drawable.default_dj);
                                llSimpleProduct.addView(imageView);
                            }
                        }
                    }, 50);
                }
            }
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setHasFixedSize(false);
            rv.setNestedScrollingEnabled(false);
            if (productDecoration == null) {
                productDecoration = new SpacingItemDecoration(mContext.getResources(), R.color.line_grey_eeeeee, R.dimen.line_0_5);
            }
            rv.removeItemDecoration(productDecoration);
            rv.addItemDecoration(productDecoration);
            // With a package list, items are grouped per package: a 1-based numbered title only
            // when there are several packages, each product, then a package-total row unless the
            // order has one product. Without a package list the flat products list is used, with
            // no titles or totals.
            List<SpellItem> proData = new ArrayList<>();
            if (packageList != null) {
                for (int i = 0; i < packageList.size(); i++) {
                    SpellListModel.OrderPackageModel orderPackageModel = packageList.get(i);
                    if (spellListModel.isMultiplePackage()) {
                        SpellItem spellItemTitle = new SpellItem(i + 1);
                        proData.add(spellItemTitle);
                    }
                    List<SpellListModel.ProductsModel> productsList = orderPackageModel.getProducts();
                    for (SpellListModel.ProductsModel productsModel : productsList) {
                        SpellItem spellItem = new SpellItem(productsModel);
                        proData.add(spellItem);
                    }

                    if (!spellListModel.isOneProduct()) {
                        SpellListModel.ProductsPackageTotalModel productsTotal = orderPackageModel.getProductsTotal();
                        // Copies the package's tip onto its total model so the total row can show
                        // it.
                        productsTotal.setProductsTotalTip(orderPackageModel.getProductsTotalTip());
                        SpellItem spellItem = new SpellItem(productsTotal);
                        proData.add(spellItem);
                    }
                }
            } else {
                for (SpellListModel.ProductsModel productsModel : products) {
                    SpellItem spellItem = new SpellItem(productsModel);
                    proData.add(spellItem);
                }
            }

            /**
             * 生成商品布局
             */
            SpellProductAdapter spellProductAdapter = new SpellProductAdapter(proData);
            // A new SpellProductAdapter is made and bound to the nested list on every bind.
            spellProductAdapter.bindToRecyclerView(rv);
        }

    }

    /**
     * Shows the nested payment list when there is at least one method; otherwise it calls
     * onPaymentEmpty during binding and shows the refresh prompt instead.
     */
    private void renderPayment(BaseViewHolder helper, SpellListModel spellListModel) {
        RecyclerView rv = helper.getView(R.id.rv_payment);
        //是否有支付方式
        if (spellListModel != null && spellListModel.getPaymentList() != null && spellListModel.getPaymentList().size() > 0) {
            helper.getView(R.id.payment_refresh).setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setNestedScrollingEnabled(false);
            rv.setHasFixedSize(false);
            // A fresh list is built on each bind; on the first bind the adapter is also created
            // with it, and setNewData below hands it over in either case.
            List<PaymentItem> proData = new ArrayList<>();
            if (paymentAdapter == null) {
                paymentAdapter = new PaymentMethodAdapter(proData);
                paymentAdapter.bindToRecyclerView(rv);
            }
            List<PaymentListModel> paymentList = spellListModel.getPaymentList();
            // Resetting to -1 first means no row is selected unless an entry has selected == 1;
            // with several such entries the last index wins.
            paymentAdapter.setSelectedIndex(-1);
            for (int i = 0; i < paymentList.size(); i++) {
                PaymentListModel p = paymentList.get(i);
                //获取默认支付方式
                if (p.getSelected() == 1) {
                    paymentAdapter.setSelectedIndex(i);
                }
                // Methods that OrderPayHelper.isDlocalMethod accepts are wrapped as item type 2,
                // all others as type 1.
                if(OrderPayHelper.isDlocalMethod(p.getPaymentCode())) {
                    proData.add(new PaymentItem(p, 2));
                } else {
                    proData.add(new PaymentItem(p, 1));
                }
            }
            paymentAdapter.setNewData(proData);
            if (paymentClickListener == null) {
                paymentClickListener = new PaymentClickListener(listener);
            }
            rv.removeOnItemTouchListener(paymentClickListener);
            rv.addOnItemTouchListener(paymentClickListener);
        } else {
            if (listener != null) {
                listener.onPaymentEmpty();
            }
            renderPaymentRefresh(helper, spellListModel);
        }
    }

    /**
     * Builds the prompt from two string resources around the privacy-policy URL, parses it with
     * Html.fromHtml, and replaces each resulting URLSpan with a ClickableSpan, so a tap calls
     * onRefreshClick instead of opening the URL.
     */
    private void renderPaymentRefresh(BaseViewHolder helper, SpellListModel spellListModel) {
        helper.getView(R.id.rv_payment).setVisibility(View.GONE);
        helper.getView(R.id.payment_refresh).setVisibility(View.VISIBLE);
        TextView tvRefresh = helper.getView(R.id.tv_refresh);

        String link = "";
        link = link + SiteUrls.getPrivacyPolicyUrl() + "'>";
        link = tvRefresh.getContext().getString(R.string.tips_order_refresh_1) + " "
                + link
                + tvRefresh.getContext().getString(R.string.tips_order_refresh_2) + "";

        Spanned fromHtml = Html.fromHtml(link);
        SpannableStringBuilder builder = new SpannableStringBuilder(fromHtml);
        URLSpan[] urls = builder.getSpans(0, fromHtml.length(), URLSpan.class);
        // replace each link with a span that calls back into the listener
        for (final URLSpan span : urls) {
            // Start, end and flags are read before the URL span is removed, so the replacement
            // covers exactly the same text with the same flags.
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            span.getURL();
            ClickableSpan myActivityLauncher;
            myActivityLauncher = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    listener.onRefreshClick();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link underlined and in the text_blue1 colour.
                    ds.setUnderlineText(true);
                    ds.setColor(ContextCompat.getColor(mContext, R.color.text_blue1));
                }

            };
            builder.setSpan(myActivityLauncher, start, end, flags);
            builder.removeSpan(span);
        }

        // LinkMovementMethod is what lets the ClickableSpan receive taps inside a TextView.
        tvRefresh.setLinksClickable(true);
        tvRefresh.setMovementMethod(LinkMovementMethod.getInstance());
        tvRefresh.setText(builder);
    }

    /**
     * Returns the shipment found on the latest shipment bind, or null before any bind or when none
     * is selected.
     */
    public ShipmentModel getSelectedShipment() {
        return selectedShipment;
    }

    /**
     * Maps child taps in payment rows to listener calls: the checkbox and the row container report
     * that row's PaymentListModel as selected, and the conditions text calls onConditionsClick.
     */
    private static class PaymentClickListener extends com.chad.library.adapter.base.listener.OnItemChildClickListener {
        private OrderPlaceListener listener;

        private PaymentClickListener(OrderPlaceListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter mAdapter, View view, int position) {
            switch (view.getId()) {
                case R.id.cb_selected:
                case R.id.cl_payment_metod:
                    if (listener != null) {
                        // position indexes the nested adapter's data, whose entries are the
                        // PaymentItem wrappers built in renderPayment.
                        PaymentListModel paymentListModel = ((PaymentItem) (mAdapter.getData().get(position))).payment;
                        listener.onPaymentSelected(paymentListModel);
                    }
                    break;
                case R.id.tv_conditions:
                    if (listener != null) {
                        listener.onConditionsClick();
                    }
                    break;
            }
        }
    }

    /**
     * Callbacks for the order screen. onNoShipment and onPaymentEmpty are called from binding, not
     * from a tap, and can be called again on each rebind in those states.
     */
    public interface OrderPlaceListener {
        void onAddressClick(AddressModel addressModel);

        void onShipmentClick(List<ShipmentModel> shipmentList);

        void onPaymentSelected(PaymentListModel payment);

        void onRefreshClick();

        void onPaymentEmpty();

        void onCouponClick();

        void onNoShipment();

        void onAddAddress();

        //condition
        void onConditionsClick();
    }

    /**
     * Null until a payment row has bound with at least one method.
     */
    public PaymentMethodAdapter getPaymentAdapter() {
        return paymentAdapter;
    }

}
