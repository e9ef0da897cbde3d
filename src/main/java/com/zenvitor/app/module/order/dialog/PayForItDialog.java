/*
 * Lists the payment methods for an order and starts payment with the chosen one. The constructor
 * inflates the layout, binds views, registers on the event bus and wires the adapter, list and
 * listeners. showPayForIt then supplies the order, the order number and the payment list, and
 * shows the dialog at the bottom. The pay button reports checkout tracking and hands the order and
 * adapter to OrderPayHelper under this dialog's request tag. Dismissing cancels requests with that
 * tag. A ResultWrapper event with code 501 also dismisses the dialog.
 */
package com.zenvitor.app.module.order.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.dialog.BaseDialog;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.order.adapter.PaymentMethodAdapter;
import com.zenvitor.app.module.order.model.OrderModel;
import com.zenvitor.app.module.order.model.OrderProductInfo;
import com.zenvitor.app.module.order.model.PaymentItem;
import com.zenvitor.app.module.order.model.PaymentListModel;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.tracking.TrackingEvents;

import renveno.common.analytics.EventBuilder;

import java.util.ArrayList;
import java.util.List;

import logging.core.AppLogger;
import network.http.client.RequestManager;
import app.tracking2.AppTracker;

import org.greenrobot.eventbus.Subscribe;

public class PayForItDialog extends BaseDialog {
    AppCompatButton mBtnOrderPayForIt;
    RecyclerView mRvPayment;

    private PaymentMethodAdapter paymentAdapter;

    /**
     * Passed to every OrderPayHelper payment call, so dismiss can cancel those requests through
     * RequestManager.
     */
    private String tag = "PayForItDialog";

    private String orderNo;
    /**
     * This same list instance is given to the adapter here and passed again to setPaymentData on
     * every update.
     */
    private List<PaymentItem> paymentItems = new ArrayList<>();
    /**
     * Passed unchanged to OrderPayHelper when payment starts.
     */
    private boolean checkoutFlag;

    private OrderModel order;
    private EventBuilder payCallback;

    public PayForItDialog(Context context, boolean checkoutFlag, EventBuilder payCallback) {
        super(context);
        this.checkoutFlag = checkoutFlag;
        this.payCallback = payCallback;

        contentView = View.inflate(this.context, R.layout.order_dialog_pay_for_it, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        EventBusUtils.register(this);
        initAdapter();
        initRecyclerView();
        bindListeners();
    }

    /**
     * Product ids 11 and 42 give "11,42". The result is an empty string when the order is null or
     * its product list is empty, or when any step throws; the exception is logged.
     */
    private String buildProductIds() {
        String productIds = "";
        try {
            if (null != order && !StringUtils.isEmpty(order.getProList())) {
                List ids = new ArrayList();
                for (int i = 0; i < order.getProList().size(); i++) {
                    // Each list element is cast to OrderProductInfo. A different type throws
                    // ClassCastException, which is caught below.
                    ids.add(((OrderProductInfo) order.getProList().get(i)).getProductInfo().getProductsId());
                }

                productIds = com.zenvitor.app.framework.util.StringUtils.join(ids.toArray(), ",");
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }

        return productIds;
    }

    private void initAdapter() {
        paymentAdapter = new PaymentMethodAdapter(paymentItems);
    }

    private void bindListeners() {
        mRvPayment.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_payment_metod:
                    case R.id.cl_payment_metod:

                        // A row whose payment status is 0 ignores the tap. Any other status
                        // selects the row and is followed by adjustWindowSize.
                        int status = ((PaymentItem) adapter.getData().get(position)).payment.getStatus();
                        if (status == 0) return;

                        paymentAdapter.selectItem(position);
                        adjustWindowSize();
                        break;
                    case R.id.tv_conditions:
                        // The conditions link passes only the context to OrderPayHelper and does
                        // not change the selection.
                        OrderPayHelper.bindPaymentContext(context);
                        break;
                }
            }
        });

        // Only cancellation is tracked, that is the close view, other taps routed to cancel(), or
        // the platform's cancel paths. A plain dismiss after payment is not tracked.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TrackingEvents.trackOrder(getContext(), "Pay", "Close", null);
            }
        });
    }

    private void initRecyclerView() {
        mRvPayment.setLayoutManager(new LinearLayoutManager(context));
        mRvPayment.setAdapter(paymentAdapter);
    }

    @Override
    public void dismiss() {
        // Pending requests with this tag are cancelled before the window closes. The Object cast
        // picks RequestManager's cancelTag overload that takes a tag object.
        RequestManager.getInstance().cancelTag((Object) tag);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_pay_for_it:

                // Checkout tracking is reported before payment starts, whichever payment path
                // follows.
                AppTracker.getRecorder().reportCheckoutUrl(buildProductIds(), payCallback, null);

                TrackingEvents.trackOrder(view.getContext(), "Pay", "PayForIt_button", null);

                // A full order model takes priority. The order number alone is used only when
                // showPayForIt received a null model.
                if (null != order) {
                    OrderPayHelper.startPaymentWithOrder(context, order, paymentAdapter, checkoutFlag, tag);
                } else {
                    OrderPayHelper.startPayment(context, orderNo, paymentAdapter, checkoutFlag, tag);
                }
                break;
            case R.id.iv_close:
                cancel();
                break;
            // Any other view routed here closes the dialog the same way as the close button.
            default:
                cancel();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ResultWrapper event) {
        // Code 501 dismisses the dialog; every other code is ignored.
        if (event.getCode() == 501) {
            dismiss();
        }
    }

    /**
     * The order fields are stored before the adapter is refreshed and the dialog is shown, because
     * the pay button reads them later.
     */
    public void showPayForIt(OrderModel orderModel, String orderNo, List<PaymentListModel> paymentList) {
        this.orderNo = orderNo;
        this.order = orderModel;
        updateAdapter(paymentList);
        showWithParams(1.0f, 0.5f, Gravity.BOTTOM, true, R.style.SizeChatDialogStyle);
    }

    private void updateAdapter(List<PaymentListModel> paymentList) {
        paymentAdapter.setPaymentData(paymentItems, paymentList);
    }
}
