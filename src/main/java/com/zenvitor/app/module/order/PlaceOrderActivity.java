/*
 * Runs a checkout screen. It reads an OpenOrderConfirmModel from the launching intent and shows
 * its SpellListModel as six rows in one RecyclerView through OrderPlaceAdapter. It asks the server
 * for a fresh quote whenever payment, shipping, address or coupon changes: each choice is kept in
 * a field (payMethod, shipmentCode) or on orderConfirmModel, then loadCoupon posts shopCartSubmit
 * and the response replaces spellListModel and rebuilds every row. Placing the order checks
 * address and payment, posts submitOrder, then either finishes through OrderPayHelper or opens a
 * payment web page whose result returns in onActivityResult. Views must be found in
 * onContentInflated and the adapter built in initData before initViews fills the list.
 */
package com.zenvitor.app.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.IntHolder;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.address.AddressEditActivity;
import com.zenvitor.app.module.address.model.AddressModel;
import com.zenvitor.app.module.cart.service.CartHelper;
import com.zenvitor.app.module.cart.service.CartNumLoader;
import com.zenvitor.app.module.order.adapter.OrderPlaceAdapter;
import com.zenvitor.app.module.order.dialog.CodPhoneVerifyDialog;
import com.zenvitor.app.module.order.dialog.ShipmentDialog;
import com.zenvitor.app.module.order.model.OpenOrderConfirmModel;
import com.zenvitor.app.module.order.model.OrderSubmitModel;
import com.zenvitor.app.module.order.model.PaymentListModel;
import com.zenvitor.app.module.order.model.ShipmentModel;
import com.zenvitor.app.module.order.model.SpellListItem;
import com.zenvitor.app.module.order.model.SpellListModel;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.module.pay.PayWebViewActivity;
import com.zenvitor.app.coupon.NewUserCouponManager;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.MessageDialog;

import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import analytics.EventLogger;
import renveno.common.url.CrashUtils;
import logging.core.AppLogger;
import network.http.client.RequestManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the adapter's listener, so taps on the address, shipment, payment, coupon and
 * conditions rows, and the adapter's empty-payment and no-shipment signals, come back to this
 * activity.
 */
public class PlaceOrderActivity extends CustomActivity implements OrderPlaceAdapter.OrderPlaceListener{

    private CodPhoneVerifyDialog codVerifyDialog;
    private ShipmentDialog shipmentDialog;
    private FrameLayout buyNowLayout;
    private CustomRegularTextView buyNowButton;
    private CustomStateView stateView;
    private RecyclerView paymentRecycler;

    private List<Object> payData = new ArrayList<>();
    private OrderPlaceAdapter orderAdapter;
    /**
     * Initial row list handed to OrderPlaceAdapter in initData.
     */
    private List<SpellListItem> orderItems = new ArrayList<>();
    /**
     * Current server quote. Every shopCartSubmit response, including a "400" body, replaces it
     * wholesale, and all six rows share this one instance.
     */
    private SpellListModel spellListModel;
    private CustomRegularTextView totalText;
    /**
     * Payment code and shipping code sent with the next quote request; both stay null until the
     * user picks one.
     */
    private String payMethod;
    private String shipmentCode;
    /**
     * Request parameters from the intent (product, attribute, group, quantity, coupon). Both the
     * quote and submit requests read them, and the object is passed on to the payment page.
     */
    private OpenOrderConfirmModel orderConfirmModel;
    private MessageDialog alertDialog;
    /**
     * Filled from a successful submit response; orderId is handed to the completion flow.
     */
    private String orderId;
    private String endTime;
    /**
     * Opens a dialog unless the server's address-check code is "200"; no model or no check params
     * counts as complete. One button opens AddressEditActivity with request code 20, and the other
     * closes checkout. A cancelled edit returns through onActivityResult and runs this check
     * again, so the dialog reappears until the address passes.
     */
    private void checkAddressComplete() {
        if(spellListModel == null ||spellListModel.getCheckAddressParams() == null){
            return;
        }

        if (spellListModel.getCheckAddressParams().getCode().equals("200")){
            return;
        }

        alertDialog= DialogHelper.showMessageDialog(this, getString(R.string.incomplete_address_information), getString(R.string.cancel), getString(R.string.address_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(AddressEditActivity.createIntentWithCheck(PlaceOrderActivity.this,
                        AddressEditActivity.Type.EDIT, spellListModel.getAddress(),
                        spellListModel.getCheckAddressParams(),"checkout_page"),
                        20);
            }
        }, v -> finish());
        // The user has to choose edit or leave; tapping outside must not dismiss the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void readIntentData() {
        // Without the "order_confirm_model" extra, both orderConfirmModel and spellListModel stay
        // null, and the list is later built from a null model.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderConfirmModel = (OpenOrderConfirmModel) extras.getSerializable("order_confirm_model");
        }
        if (orderConfirmModel != null) {
            spellListModel = orderConfirmModel.getSpellListModel();
            orderConfirmModel.getBuyType();
            showGroupStatus(spellListModel.getGroupInfo());
        }

    }

    /**
     * Runs from initViews. It needs paymentRecycler from onContentInflated and orderAdapter from
     * initData.
     */
    private void setupPaymentList() {
        paymentRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter.bindToRecyclerView(paymentRecycler);
        buildItems();
    }

    /**
     * Rebuilds the list from scratch as six rows of types 1 to 6, all holding the same
     * spellListModel, then shows the total and rechecks the address. Clearing first makes the buy
     * button clickable again; the adapter's onPaymentEmpty or onNoShipment callbacks can then
     * block it again.
     */
    private void buildItems() {
        clearItems();
        orderAdapter.addData(new SpellListItem(1, spellListModel));
        orderAdapter.addData(new SpellListItem(2, spellListModel));
        orderAdapter.addData(new SpellListItem(3, spellListModel));
        orderAdapter.addData(new SpellListItem(4, spellListModel));
        orderAdapter.addData(new SpellListItem(5, spellListModel));
        orderAdapter.addData(new SpellListItem(6, spellListModel));

        showTotal();
        checkAddressComplete();
    }

    /**
     * Called after each quote response. Any exception while rebuilding, for example from a null
     * model after a "400" body without data, is logged instead of crashing the screen.
     */
    private void refreshOrder() {
        try {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            buildItems();
            showTotal();
            showGroupStatus(spellListModel.getGroupInfo());
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }


    /**
     * Passing false unselects the layout and makes the buy button clickable.
     */
    private void clearItems() {
        orderAdapter.getData().clear();
        setBuyNowEnabled(false);
    }

    /**
     * When the quote has no total or an empty formatted total, the previous text stays on screen.
     */
    private void showTotal() {
        if(spellListModel==null)return;
        SpellListModel.OrderTotalModel orderTotalModel = spellListModel.getOrderTotal();
        if(spellListModel.getOrderTotal()==null|| StringUtils.isEmpty(orderTotalModel.getTotalFormat())){
            return;
        }
        totalText.setText(orderTotalModel.getTotalFormat());
    }
    /**
     * 提交订单
     */
    private void submitOrder() {
        // Checks run in order, and each stops the submit with a message: an address with an id, a
        // selected payment, and a payment whose status is not 0.
        AddressModel addressModel = spellListModel.getAddress();
        if (addressModel == null || StringUtils.isEmpty(addressModel.getAddressBookId())) {
            showMessage(getString(R.string.please_fill_in_the_shipping_address));
            return;
        }

        List<PaymentListModel> paymentModels = spellListModel.getPaymentList();
        // The selection lives in the payment adapter nested inside the row adapter. With none
        // chosen, the list scrolls back to its top row.
        PaymentListModel selectedPaymentModel = orderAdapter.getPaymentAdapter().getSelectedPayment();
        if (selectedPaymentModel == null) {
            showMessage(getString(R.string.select_payment_tips));
            paymentRecycler.scrollToPosition(0);
            return;
        }

        // Status 0 marks a payment that cannot be used, and the message depends on the whole list.
        // For example, statuses [0, 0] give the no-payment tip, while [0, 1] give the
        // select-payment tip.
        if (selectedPaymentModel.getStatus() == 0) {
            boolean allPaymentDisabled = true;
            for (PaymentListModel model : paymentModels) {
                if (model.getStatus() != 0) {
                    allPaymentDisabled = false;
                    break;
                }
            }
            if (allPaymentDisabled) {
                showMessage(getString(R.string.no_payment_available_tips));
            } else {
                showMessage(getString(R.string.select_payment_tips));
            }
            return;
        }
        // 地址ID
        String addressBookId = spellListModel.getAddress().getAddressBookId();
        String paymentCode = selectedPaymentModel.getPaymentCode();
        // 物流方式的code
        String shippingCode = "";

        // shippingCode stays empty when the adapter has no selected shipment.
        if(orderAdapter.getSelectedShipment()!=null){
            shippingCode= orderAdapter.getSelectedShipment().getCode();
        }
        String attrArbitrary = orderConfirmModel.getAttrId();
        String groupId = orderConfirmModel.getGroupId();
        String buyType = String.valueOf(orderConfirmModel.getBuyType());
        String productId = orderConfirmModel.getProductId();
        String buyNum = orderConfirmModel.getBuyNum();
        String seckillId = orderConfirmModel.getSeckillId();
        // The order message is always sent empty.
        String message = "";

        boolean isNormal = orderConfirmModel.isNormal();
        String couponCode = orderConfirmModel.getCouponCode();

        String cardNo = "";
        String tranpasswd = "";
        // Only payment codes that isDlocalMethod accepts send the two extra fields from the
        // payment adapter. validateIndiaPayment, which also gets the acceptance checkbox state,
        // must pass before anything is sent.
        if (OrderPayHelper.isDlocalMethod(paymentCode)) {
            cardNo = orderAdapter.getPaymentAdapter().getAadhaar();
            tranpasswd = orderAdapter.getPaymentAdapter().getPan();
            if (!OrderPayHelper.validateIndiaPayment(this, paymentCode, cardNo, tranpasswd,
                    orderAdapter.getPaymentAdapter().isAcceptChecked())) {
                return;
            }
        }

        OrderPayHelper.trackPaymentSuccess(this, spellListModel, paymentCode,getRequestManager() );

        NewUserCouponManager.getInstance().scheduleInitialRequests();

        // Uses the same tag as the quote request, and loadCoupon cancels that tag first, so a
        // quote refresh started while the submit is pending also cancels the submit.
        JmHttp.apisExtend().submitOrder(
                addressBookId,
                attrArbitrary,
                groupId,
                buyType,
                paymentCode,
                productId,
                seckillId,
                shippingCode,
                buyNum,
                message,
                cardNo,
                tranpasswd,
                isNormal,
                couponCode)
                .tag(tag)
                .enqueue(new DialogBgCallback<BaseResp<OrderSubmitModel>>(getContext()) {
                    @Override
                    public void onFail(Throwable e, BaseResp<OrderSubmitModel> resp) {
                        // A null response shows nothing. Code "300" opens phone verification with
                        // the tips from the response data, which may be null. "610" tells the
                        // coupon manager the coupon is used, and any other code shows the server
                        // message.
                        if (resp != null) {
                            String code = resp.getCode();
                            if (TextUtils.equals(code, "300")) {
                                List<String> verifyTipList = null;
                                if (resp.getData() != null) {
                                    verifyTipList = resp.getData().getVerifyTips();
                                }
                                showCodVerify(verifyTipList);
                            } else if (TextUtils.equals(code, "610")) {
                                NewUserCouponManager.getInstance().onCouponUsed(couponCode);
                            } else {
                                PlaceOrderActivity.this.showMessage(resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled submit still schedules a cart event.
                        super.onCancel();
                        CartHelper.scheduleCartEvent();
                    }

                    @Override
                    public void onResult(BaseResp<OrderSubmitModel> resp) {
                        // Success stores the order id and end time, refreshes the cart count,
                        // posts event 300 and marks the coupon used before choosing the next
                        // screen. Codes that isCodPayment accepts go to the completion flow, post
                        // 501 and close checkout. isIpaylinksCc codes use the returned HTML
                        // instead of the URL. Any throwable is recorded, so a response without
                        // data leaves the screen open.
                        try {
                            OrderSubmitModel orderSubmitModel = resp.data;
                            String payUrl = orderSubmitModel.getPayUrl();
                            endTime = orderSubmitModel.getEndTime();
                            orderId = orderSubmitModel.getOrderId();
                            CartNumLoader.refreshCartNum();
                            EventBusUtils.post(new ResultWrapper(300));

                            NewUserCouponManager.getInstance().onCouponUsed(couponCode);

                            if (OrderPayHelper.isCodPayment(paymentCode)) {
                                OrderPayHelper.startPayCompleteActivity(
                                        PlaceOrderActivity.this, orderId, PlaceOrderActivity.class.getSimpleName(), paymentCode, orderConfirmModel);
                                EventBusUtils.post(new ResultWrapper(501));
                                finish();
                                return;
                            }
                            if (OrderPayHelper.isIpaylinksCc(paymentCode)) {
                                payUrl = orderSubmitModel.getPayHtml();
                            }

                            openPayPage(payUrl);
                        } catch (Throwable throwable) {
                            CrashUtils.recordException(throwable);
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * true marks the layout selected and disables the button; false unselects the layout and
     * enables it. For example, onNoShipment passes true and blocks ordering.
     */
    private void setBuyNowEnabled(boolean isSelected) {

        buyNowLayout.setSelected(isSelected);
        buyNowButton.setEnabled(!isSelected);
        buyNowButton.setClickable(!isSelected);
    }

    /**
     * An empty URL opens nothing. Otherwise the page gets the URL, the adapter's current payment
     * code and its translated title, plus orderConfirmModel to pass back, and reports with request
     * code 18.
     */
    private void openPayPage(String payUrl) {
        if (StringUtils.isEmpty(payUrl)) return;
        String paymethod = orderAdapter.getPaymentAdapter().getSelectedPaymentCode();
        String title = orderAdapter.getPaymentAdapter().translate(paymethod);
        Bundle bundle = new Bundle();
        bundle.putString("url", payUrl);
        bundle.putString("paymethod", paymethod);
        bundle.putString("title", title);
        // 带回传
        bundle.putSerializable("order_confirm_model", orderConfirmModel);
        openActivityForResult(PayWebViewActivity.class, bundle, 18);
    }

    /**
     * Re-quotes with the stored payment, shipping and coupon choices. loadCoupon's false argument
     * passes this activity to DialogBgCallback, whereas true passes null.
     */
    private void getData() {
        loadCoupon(null, false);
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before initViews, which binds this adapter.
        orderAdapter = new OrderPlaceAdapter(orderItems, this);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        buyNowButton.setOnClickListener(this);
        // The navigation icon and back press both show the confirm-return dialog rather than
        // closing directly.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderPayHelper.showConfirmReturnDialog(PlaceOrderActivity.this, getRequestManager());
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.check_out));
        // buildItems here reads spellListModel from readIntentData and the views found in
        // onContentInflated.
        setupPaymentList();
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        // These must be found before initViews, because setupPaymentList, setBuyNowEnabled and
        // showTotal all use them.
        paymentRecycler = findViewById(R.id.rv_payment);
        buyNowButton = findViewById(R.id.tv_buy_now);
        stateView = findViewById(R.id.stateView);
        buyNowLayout = findViewById(R.id.fl_buy_now);
        totalText = findViewById(R.id.tv_order_total);
    }

    @Override
    public void onRefreshClick() {
        // The state view's retry asks for a new quote.
        getData();
    }

    @Override
    public void onPaymentEmpty() {
        // The adapter reports no payment methods, so ordering stays blocked until a new quote
        // rebuilds the rows.
        setBuyNowEnabled(true);
        EventLogger.getTracker().logEvent("Payment", "Empty", getRequestManager());
    }

    @Override
    public void onCouponClick() {
        TrackingEvents.trackPlaceOrder(this,"CouponDiscount","Entrance");
        Intent intent = new Intent(this, CouponActivity.class);
        // The coupon list is attached only when non-empty; the picked code comes back with request
        // code 1.
        if (spellListModel != null && StringUtils.isNotEmpty(spellListModel.getCouponList())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("coupon_list", (Serializable) spellListModel.getCouponList());
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are 18 for the payment page, 20 for address edit, 19 for an address pick
        // returning "address_info", and 1 for the coupon picker. A cancelled payment page leaves
        // checkout for the order list only when the selected payment code is "stripe". It returns
        // either way, so no later branch runs.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 18) {
                PaymentListModel selectedPaymentModel = orderAdapter.getPaymentAdapter().getSelectedPayment();
                if (selectedPaymentModel == null) {
                    return;
                }
                if ("stripe".equals(selectedPaymentModel.getPaymentCode())) {
                    openActivity(OrderListActivity.class);
                    finish();
                }
                return;
            } else if (requestCode == 20) {
                // Reopens the incomplete-address dialog if the address still fails.
                checkAddressComplete();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 19) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            AddressModel addressModel = (AddressModel) data.getExtras().getSerializable("address_info");
            if (addressModel == null) {
                return;
            }
            onAddressChanged(addressModel);
        }
        // Only a non-empty code triggers a quote. The code is stored on orderConfirmModel only
        // after that quote succeeds.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String couponCode = data.getStringExtra("coupon_code");
            if (!TextUtils.isEmpty(couponCode)) {
                loadCoupon(couponCode, true);

            }
        }
    }

    @Override
    public void onBackPressed() {
        OrderPayHelper.showConfirmReturnDialog(this, getRequestManager());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Taps on this id are ignored.
            case R.id.ll_store_simple_msg:
                break;
            case R.id.tv_buy_now:
                TrackingEvents.trackPlaceOrder(this,"Click","Confirm");//下单事件跟踪器
                submitOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_spell_list);
        // Needed for the IntHolder and ResultWrapper handlers below.
        registerEventBus();
    }

    @Subscribe
    public void onEventMainThread(IntHolder holder) {
        handleEvent(holder);
    }

    @Override
    public void onNoShipment() {
        setBuyNowEnabled(true);
    }

    @Override
    public void onAddAddress() {
        TrackingEvents.trackPlaceOrder(this,"Address","Add_New_Address");
        OrderPayHelper.selectAddressForCheckout(this, null);
    }

    @Override
    public void onConditionsClick() {
        OrderPayHelper.bindPaymentContext(getContext());
    }

    @Subscribe
    public void onEventMainThread(ResultWrapper wrapper) {
        // Event 500 submits again, and 602 carries a new AddressModel. Other codes, including 300
        // and 501 posted by submitOrder, are ignored here.
        int code = wrapper.getCode();
        switch (code) {
            case 500:
                submitOrder();
                break;
            case 602:
                AddressModel addressModel = (AddressModel) wrapper.getData();
                onAddressChanged(addressModel);
                break;
        }
    }

    /**
     * The dialog is built once, so the tips are used only on the first call; later calls just
     * refresh the address and show it.
     */
    private void showCodVerify(List<String> tips) {
        AddressModel addressModel = spellListModel.getAddress();
        if (codVerifyDialog == null) {
            codVerifyDialog = new CodPhoneVerifyDialog(this, addressModel, tips);

        }
        codVerifyDialog.updateAddressAndShow(addressModel);
    }

    /**
     * A null or empty list does nothing. The dialog and its listener are made once, and later
     * calls only swap the list. A pick stores its code and re-quotes.
     */
    private void showShipmentDialog(List<ShipmentModel> shipmentList) {
        if (StringUtils.isEmpty(shipmentList)) {
            return;
        }
        if (shipmentDialog == null) {
            shipmentDialog = new ShipmentDialog(this, shipmentList);
            shipmentDialog.setListener(new ShipmentDialog.OnShipmentSelectedListener() {
                @Override
                public void onShipmentSelected(ShipmentModel bean) {
                    shipmentCode = bean.getCode();
                    TrackingEvents.trackPlaceOrderWithData(PlaceOrderActivity.this, "ShippingOption", "Shipping",bean.getName());//下单物流选择
                    getData();
                }
            });
        }
        shipmentDialog.updateShipments(shipmentList);
    }

    /**
     * Builds the quote request from orderConfirmModel and the stored choices. addressBookId is
     * empty when there is no address, and a null couponCode falls back to the one on
     * orderConfirmModel.
     */
    private void loadCoupon(String couponCode, boolean displayProgress) {

        String attrId = orderConfirmModel.getAttrId();
        String groupId = orderConfirmModel.getGroupId();
        String productId = orderConfirmModel.getProductId();
        String buyNum = orderConfirmModel.getBuyNum();

        boolean isNormal = orderConfirmModel.isNormal();

        String addressBookId = "";
        if (spellListModel != null && spellListModel.getAddress() != null) {
            addressBookId = spellListModel.getAddress().getAddressBookId();
        }
        // Drops pending requests under this tag, so only the newest quote response is applied.
        RequestManager.getInstance().cancelTag((Object) tag);
        JmHttp.apisExtend()
                .shopCartSubmit(
                        attrId,
                        groupId,
                        productId,
                        buyNum,
                        shipmentCode,
                        payMethod,
                        addressBookId,
                        isNormal,
                        couponCode != null ? couponCode : orderConfirmModel.getCouponCode())
                .tag(tag)
                .enqueue(new DialogBgCallback<BaseResp<SpellListModel>>(displayProgress ? null : this) {

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // "610" also marks the coupon used here.
                        if (TextUtils.equals(code, "610")) {
                            NewUserCouponManager.getInstance().onCouponUsed(couponCode);
                        }
                    }

                    @Override
                    public void onResponse(Call<BaseResp<SpellListModel>> call, final Response<BaseResp<SpellListModel>> response) {
                        // A body with code "400" skips the base handling: its message is shown and
                        // its data becomes the new model.
                        BaseResp<SpellListModel> resps = response.body();
                        if (resps != null && "400".equals(resps.code)) {
                            onSubmitFail(resps);
                        } else {
                            super.onResponse(call, response);
                        }
                    }

                    @Override
                    public void onResult(BaseResp<SpellListModel> resp) {

                        // The coupon is saved only once the server accepts the quote.
                        if (!TextUtils.isEmpty(couponCode)) {
                            orderConfirmModel.setCouponCode(couponCode);
                        }
                        // If a call made with false returns no payment methods, a second request
                        // runs with true and the stored coupon. This response is still applied
                        // now, and the later one replaces it.
                        if (!displayProgress && (resp.getData().getPaymentList() == null || resp.getData().getPaymentList().size() == 0)) {
                            loadCoupon(null, true);
                        }

                        applyOrderResponse(resp);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(PlaceOrderActivity.this, msg, false);
                    }
                });
    }

    private void onSubmitFail(BaseResp<SpellListModel> resps) {
        ToastUtils.show(PlaceOrderActivity.this, resps.msg, false);
        spellListModel = resps.data;
        refreshOrder();
    }

    private void showGroupStatus(SpellListModel.GroupInfoModel info) {
        // A tip is shown only when isSucced is "1" and the tip is non-empty.
        if (info != null && !StringUtils.isEmpty(info.getIsSucced())) {
            if (info.getIsSucced().equals("1") && StringUtils.isNotEmpty(info.getStatusTip())) {
                showMessage(info.getStatusTip());
            }
        }
    }

    private void handleEvent(IntHolder wrapper) {
        int invoked = wrapper.value;
        // Event 1 drops the coupon and re-quotes, event 2 closes checkout, and others are ignored.
        switch (invoked) {
            case 1:
                // clear coupon
                orderConfirmModel.setCouponCode(null);
                getData();
                break;
            case 2:
                this.finish();
                break;
            default:
        }
    }

    private void applyOrderResponse(BaseResp<SpellListModel> resp) {
        // 更新数据并刷新
        spellListModel = resp.data;
        refreshOrder();
    }

    @Override
    public void onAddressClick(AddressModel address) {
        TrackingEvents.trackPlaceOrder(this,"Address","Address_list");

        OrderPayHelper.selectAddressForCheckout(this, address);
    }

    @Override
    public void onShipmentClick(List<ShipmentModel> shipmentModels) {
        TrackingEvents.trackPlaceOrder(this,"ShippingOption","All");
        showShipmentDialog(shipmentModels);
    }

    @Override
    public void onPaymentSelected(PaymentListModel model) {

        // Payments with status 0 cannot be picked. Any other payment is stored and triggers a new
        // quote.
        if (model.getStatus() == 0) {
            return;
        }

        TrackingEvents.trackPlaceOrderWithData(this,"PayOptionChange","Payment",model.getPaymentCode());
        payMethod = model.getPaymentCode();
        getData();
    }

    private void onAddressChanged(AddressModel addressModel) {
        addressModel.getAddressBookId();
        // Expects the list to already have its first row (index 0), which holds the address; only
        // that row is refreshed before the new quote.
        spellListModel.setAddress(addressModel);
        SpellListItem item = orderAdapter.getData().get(0);
        item.spellList = spellListModel;
        orderAdapter.notifyItemChanged(0);
        // Changing the address drops the applied coupon. The incomplete-address dialog is closed
        // because the new quote rechecks the address.
        orderConfirmModel.setCouponCode(null);
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        getData();

    }



}
