/*
 * Static helpers for the order and payment flow. They build intents for the confirm-order, payment
 * web view, pay-complete and address screens, and map payment codes and order statuses to display
 * strings and back. They also check the India-specific identity fields and send tracking events. A
 * payment starts in startPayment or startPaymentInternal, which read the adapter's selected code,
 * validate dlocal codes, ask the server for a pay URL, and pass it to openPayWebView from the
 * callback. addToCartAndBuy submits the cart and, when the server returns a model, goes through
 * placeOrder to the confirm screen. Several methods cast the Context to Activity, so callers must
 * pass one.
 */
package com.zenvitor.app.module.order.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import renveno.common.LibKit;
import renveno.common.analytics.EventBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.deeplink.SiteUrls;
import com.zenvitor.app.share.ShareHelper;
import com.zenvitor.app.module.address.AddressBookActivity;
import com.zenvitor.app.module.address.AddressEditActivity;
import com.zenvitor.app.module.address.model.AddressModel;
import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.detail.dialog.ProductOptionDialog;
import com.zenvitor.app.module.detail.model.OpenProdDetailModel;
import com.zenvitor.app.module.detail.model.ProductDetailModel;
import com.zenvitor.app.module.order.PlaceOrderActivity;
import com.zenvitor.app.module.order.adapter.PaymentMethodAdapter;
import com.zenvitor.app.module.order.dialog.PayForItDialog;
import com.zenvitor.app.module.order.model.OpenOrderConfirmModel;
import com.zenvitor.app.module.order.model.OrderCompleteModel;
import com.zenvitor.app.module.order.model.OrderDetailModel;
import com.zenvitor.app.module.order.model.OrderModel;
import com.zenvitor.app.module.order.model.OrderSubmitModel;
import com.zenvitor.app.module.order.model.PaymentListModel;
import com.zenvitor.app.module.order.model.SpellListModel;
import com.zenvitor.app.module.pay.PayCompleteActivity;
import com.zenvitor.app.module.pay.PayWebViewActivity;
import com.zenvitor.app.module.search.report.SearchReporter;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.tracking.TrackingMapper;
import com.zenvitor.app.util.AppsflyerKit;
import com.zenvitor.app.util.CookieHelper;
import com.zenvitor.app.util.DialogHelper;

import analytics.EventLogger;
import app.tracking2.AppTracker;
import logging.core.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * pay helper,支付辅助类.
 */
public class OrderPayHelper {
    /**
     * 开始支付
     *
     * @param context  上下文
     * @param payUrl   支付Url
     * @param orderNo  订单号
     * @param payCode  支付方式
     * @param payName  支付名称
     * @param finish   是否关闭当前页
     */
    private static void openPayWebView(Context context, String payUrl, String orderNo, String payCode,
                                       String payName, OrderDetailModel orderDetailModel,
                                       OrderModel orderListModel, boolean finish) {
        // When payUrl is null or empty the method returns before building an intent, so nothing
        // opens and the current page is not finished even if finish is true.
        if (StringUtils.isEmpty(payUrl)) return;

        // pay web view
        Bundle argument = new Bundle();
        // These keys are the contract with PayWebViewActivity's extras; renaming one here without
        // the receiving side breaks the hand-off. For ipaylinks_cc the value under "url" is the
        // pay HTML, not a URL.
        argument.putString("url", payUrl);
        argument.putString("paymethod", payCode);
        argument.putString("title", payName);
        argument.putString("order_no", orderNo);
        // is_repay is set to true for every call, whichever payment entry point led here.
        argument.putBoolean("is_repay", true);
        // The models are added only when present, so the receiver finds the key missing rather
        // than holding null; startPayment passes null for both.
        if (orderDetailModel != null) {
            argument.putSerializable("order_details_model", orderDetailModel);
        }
        if (orderListModel != null) {
            argument.putSerializable("order_list_model", orderListModel);
        }
        // The cast below throws ClassCastException for a non-Activity context, and request code 18
        // is what the caller's onActivityResult must match to see the web view's result.
        Intent intent = new Intent(context, PayWebViewActivity.class);
        intent.putExtras(argument);
        ((Activity)context).startActivityForResult(intent, 18);

        // With finish true the calling page closes right after the web view is launched, so it is
        // no longer there when the web view returns.
        if (finish) {
            ((Activity)context).finish();
        }
    }

    /**
     * 判断是否是印度支付方式
     *
     * @param method 支付
     * @return 是否是印度支付方式
     */
    public static boolean isDlocalMethod(String method) {
        // A switch on a String throws NullPointerException for a null method. Only the three India
        // codes return true, and for them the payment paths require Aadhaar, PAN and the terms
        // check before calling the server.
        switch (method) {
            case "dlocal_cc_in":
            case "dlocal_netbanking_in":
            case "dlocal_upi_in":
                return true;
        }
        return false;
    }

    /**
     * 判断支付方式是否是CARD（信用卡），ipaylinks
     *
     * @param method 支付方式
     * @return 是否是CARD
     */
    public static boolean isIpaylinksCc(String method) {
        // A null method throws here. For this code the payment callbacks send the server's pay
        // HTML to the web view instead of the pay URL.
        return method.equals("ipaylinks_cc");
    }

    /** 是否是1 */
    public static boolean isOneFlag(String state) {
        // The constant is the receiver of equals, so a null state returns false instead of
        // throwing.
        return "1".equals(state);
    }

    /**
     * build OpenOrderConfirmModel.
     * 创建一个OpenOrderConfirmModel.
     *
     * @param productId  商品Id
     * @param attrId     属性Id
     * @param groupId    拼团Id
     * @param seckillId  限时购Id
     * @param buyNum     购买数量
     * @param poa        poa
     * @param isNormal   标记
     * @param buyType    购买类型
     * @param spellModel 拼团Model
     * @return OpenOrderConfirmModel.
     */
    public static OpenOrderConfirmModel buildOrderConfirmModel(String productId,
                                                               String attrId,
                                                               String groupId,
                                                               String seckillId,
                                                               String buyNum,
                                                               String poa,
                                                               boolean isNormal,
                                                               int buyType,
                                                               SpellListModel spellModel) {
        // Plain field copy with no checks; buyNum stays a string and a null spellModel is stored
        // as null.
        OpenOrderConfirmModel confirmModel = new OpenOrderConfirmModel();
        confirmModel.setProductId(productId);
        confirmModel.setAttrId(attrId);
        confirmModel.setGroupId(groupId);
        confirmModel.setBuyNum(buyNum);
        confirmModel.setBuyType(buyType);
        confirmModel.setSeckillId(seckillId);
        confirmModel.setNormal(isNormal);
        confirmModel.setPoa(poa);
        confirmModel.setSpellListModel(spellModel);
        return confirmModel;
    }

    /**
     * start into {@link PayCompleteActivity} by orderId.
     *
     * @param context 上下文
     * @param orderNo 订单Id
     */
    public static void startPayCompleteByOrderNo(Context context, String orderNo) {
        // Passes a null confirm model and an empty "from", which startPayComplete leaves out, so
        // the bundle carries only order_no.
        startPayCompleteWithModel(context, null, orderNo, "");
    }

    /**
     * place order .
     * 确定订单
     *
     * @param context Context.
     */
    public static void placeOrder(Context context, String productId,
                                  String attrId, String groupId,
                                  String seckillId, String buyNum, String poa,
                                  boolean isNormal, int buyType, SpellListModel spellModel) {
        // Builds the confirm model from the loose arguments and opens the confirm screen;
        // addToCartAndBuy calls this with the model the cart request returned.
        OpenOrderConfirmModel confirmModel = buildOrderConfirmModel(productId, attrId, groupId,
                seckillId, buyNum, poa, isNormal, buyType, spellModel);
        startPlaceOrderActivity(context, confirmModel);
    }

    /**
     * Starts without a result code and puts the model under "order_confirm_model", the same key
     * startPayComplete uses for the pay-complete screen.
     */
    private static void startPlaceOrderActivity(Context context,
                                                OpenOrderConfirmModel confirmModel) {
        Intent intent = new Intent(context, PlaceOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_confirm_model", confirmModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 是否是货到付款方式
     */
    public static boolean isCodPayment(String payment) {
        // A null payment throws. Only these two codes count as cash on delivery; any other code,
        // including case variants, returns false.
        return payment.equals("cod_payment") ||
                payment.equals("sea_cod_payment");
    }

    /**
     * 根据字符串标签获取到当前订单状态的StatusCode.
     *
     * @param statusLabel status label.
     * @return 返回订单状态的分类
     */
    public static String getStatusCodeFromLabel(Context context, String statusLabel) {
        // Compares the label against each localized status string in this order, and the first
        // match wins. For example, a label equal to the order_fail string gives "6", and an
        // unmatched label gives "0". getOrderStatusName maps the same six codes back to the same
        // resources.
        return matchesResString(context, statusLabel, R.string.order_unpaid) ? "1" :
                matchesResString(context, statusLabel, R.string.order_group) ? "2" :
                        matchesResString(context, statusLabel, R.string.order_fail) ? "6" :
                                matchesResString(context, statusLabel, R.string.order_process) ? "3" :
                                        matchesResString(context, statusLabel, R.string.order_ship) ? "4" :
                                                matchesResString(context, statusLabel, R.string.order_reviews) ? "5" :
                                                        "0";
    }

    /**
     * select address for checkout when address is empty, start address edit to add new, else show select page.
     *
     */
    public static void selectAddressForCheckout(Context context, AddressModel addressModel) {
        // The cast requires an Activity, because both branches need startActivityForResult.
        Activity activity = (Activity) context;
        // A missing model or an empty first name counts as having no address: the user goes to the
        // new-address form with request code 20, and otherwise to the address book with code 19.
        // The caller tells the two outcomes apart by these codes.
        if (addressModel == null || StringUtils.isEmpty(addressModel.getEntryFirstname())) {
            // to add address
            activity.startActivityForResult(AddressEditActivity.createIntent(context,
                    AddressEditActivity.Type.NEW, null,
                    "checkout_page"),
                    20);
        } else {
            // to select address
            Bundle argument = new Bundle();
            // Both branches send "checkout_page" as the origin, as an extra here and as an
            // argument to createIntent above.
            argument.putString("from", "checkout_page");
            argument.putSerializable("address_info", addressModel);
            activity.startActivityForResult(new Intent(context, AddressBookActivity.class).putExtras(argument),
                    19);
        }
    }

    /**
     * Shows a two-button confirm dialog. "Not for now" records the click and closes the whole
     * activity. "Think again" records the click and only closes the dialog, leaving the user on
     * the page.
     */
    public static void showConfirmReturnDialog(final Activity activity, EventBuilder trackingBuilder) {
        final Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.order_dialog_confirm_return);
        // The casts assume the order_dialog_confirm_return layout contains these three ids; a
        // missing id gives null and fails on the setText calls below.
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        Button btLeft = (Button) dialog.findViewById(R.id.bt_left);
        Button btRight = (Button) dialog.findViewById(R.id.bt_right);

        tvContent.setText(R.string.order_confirm_return_toast);
        btLeft.setText(R.string.not_for_now);
        btRight.setText(R.string.think_again);

        // The dialog is dismissed before the activity is finished, so it is not left showing on a
        // window that is being torn down.
        btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingEvents.trackPlaceOrder(v.getContext(), "Click", "NotForNow");
                dialog.dismiss();
                activity.finish();
            }
        });
        // Only dismisses, so the user stays on the current page.
        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingEvents.trackPlaceOrder(v.getContext(), "Click", "ThinkAgain");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * start payment.
     * 开始支付，会请求服务器后，有webView进行支付
     * 如果是印度的支付方式会先进行一次验证后再支付
     *
     * @param context    系统上下文
     * @param orderNo    订单号
     * @param adapter    支付方式的适配器,使用adapter来进行数据处理
     * @param finish     是否关闭当前页面
     * @param apiRequestTag 到达request的Tag
     */
    public static void startPayment(final Context context, final String orderNo, PaymentMethodAdapter adapter,
                                    final boolean finish, Object apiRequestTag) {
        // Unlike startPaymentInternal, there is no guard for a null or empty adapter here, so the
        // caller must pass one with a selected method.
        final String method = adapter.getSelectedPaymentCode();
        final String methodName = adapter.translate(method);
        // For methods other than dlocal these stay empty strings and are sent to the server as
        // empty.
        String aadhaar = "";
        String pan = "";

        // A failed check has already shown its own toast, so the method returns without a request
        // and without any further message.
        if (isDlocalMethod(method)) {
            aadhaar = adapter.getAadhaar();
            pan = adapter.getPan();
            boolean isValid = validateIndiaPayment(context, method, aadhaar, pan,
                    adapter.isAcceptChecked());
            if (!isValid) {
                return;
            }
        }

        // query web pay url
        JmHttp.apisExtend().getPayMethodListByOid(orderNo, method, aadhaar, pan)
                .tag(apiRequestTag)
                .enqueue(new DialogBgCallback<BaseResp<OrderSubmitModel>>(context) {
                    @Override
                    public void onResult(BaseResp<OrderSubmitModel> data) {
                        // The result of the pay request is read here and handed to the web view;
                        // the same order number and chosen method come from the enclosing call.
                        OrderSubmitModel model = data.data;
                        String payUrl = model.getPayUrl();
                        // Example: method "ipaylinks_cc" takes getPayHtml; "paypal" keeps
                        // getPayUrl. If the chosen value is empty, openPayWebView opens nothing.
                        if (isIpaylinksCc(method)) {
                            payUrl = model.getPayHtml();
                        }
                        // No order models are forwarded, so the web view receives only the URL,
                        // method, title and order number.
                        openPayWebView(context, payUrl, orderNo, method, methodName, null, null, finish);
                    }

                    @Override
                    public void onFail(String message) { }
                });
    }

    /**
     * start payment with order detail.
     *
     * @param context      系统上下文
     * @param orderDetail  OrderDetailModel
     * @param adapter      支付方式的适配器,使用adapter来进行数据处理
     * @param finish       是否关闭当前页面
     * @param apiRequestTag 到达request的Tag
     */
    public static void startPaymentWithDetail(final Context context, OrderDetailModel orderDetail,
                                              PaymentMethodAdapter adapter,
                                              final boolean finish, Object apiRequestTag) {
        // Returns silently when there is no detail or no order id, because the id is the order
        // number sent to the server.
        if (orderDetail == null || StringUtils.isEmpty(orderDetail.getOrdersId())) return;

        String orderNo = orderDetail.getOrdersId();
        // Only the detail model is forwarded; it reaches the web view as "order_details_model".
        startPaymentInternal(context, orderDetail, null, orderNo, adapter, finish, apiRequestTag);
    }

    /**
     * start payment with order list.
     *
     * @param context   系统上下文
     * @param orderList OrderModel
     * @param adapter   支付方式的适配器,使用adapter来进行数据处理
     * @param finish    是否关闭当前页面
     * @param apiRequestTag 到达request的Tag
     */
    public static void startPaymentWithOrder(final Context context, OrderModel orderList,
                                             PaymentMethodAdapter adapter,
                                             boolean finish, Object apiRequestTag) {
        // Same guard as startPaymentWithDetail, applied to the list model's order id.
        if (orderList == null || StringUtils.isEmpty(orderList.getOrdersId())) return;

        String orderNo = orderList.getOrdersId();
        // Only the list model is forwarded; it reaches the web view as "order_list_model".
        startPaymentInternal(context, null, orderList, orderNo, adapter, finish, apiRequestTag);
    }

    /**
     * start payment.
     *
     * @param context       系统上下文
     * @param orderDetail   订单详情
     * @param orderList     订单列表
     * @param orderNo       订单号
     * @param adapter       支付方式的适配器,使用adapter来进行数据处理
     * @param finish        是否关闭当前页面
     * @param apiRequestTag 到达request的Tag
     */
    public static void startPaymentInternal(final Context context, final OrderDetailModel orderDetail,
                                            final OrderModel orderList, final String orderNo,
                                            PaymentMethodAdapter adapter,
                                            final boolean finish, Object apiRequestTag) {
        // Returns without a message when there is no adapter or it has no payment methods, so
        // there is no selection to read.
        if (adapter == null || adapter.getData().size() == 0) return;

        final String method = adapter.getSelectedPaymentCode();
        final String methodName = adapter.translate(method);
        String aadhaar = "";
        String pan = "";

        // Same India check as startPayment; a failure stops here with the toast that
        // validateIndiaPayment showed.
        if (isDlocalMethod(method)) {
            aadhaar = adapter.getAadhaar();
            pan = adapter.getPan();
            boolean isValid = validateIndiaPayment(context, method, aadhaar, pan,
                    adapter.isAcceptChecked());
            if (!isValid) {
                return;
            }
        }

        // query web pay url
        JmHttp.apisExtend().getPayMethodListByOid(orderNo, method, aadhaar, pan)
                .tag(apiRequestTag)
                .enqueue(new DialogBgCallback<BaseResp<OrderSubmitModel>>(context) {
                    @Override
                    public void onResult(BaseResp<OrderSubmitModel> data) {
                        // The callback uses the final parameters captured above, so it sees the
                        // values from the call that started the request.
                        OrderSubmitModel model = data.data;
                        String payUrl = model.getPayUrl();
                        if (isIpaylinksCc(method)) {
                            payUrl = model.getPayHtml();
                        }
                        // Both order models are passed through; the null one is left out of the
                        // web view's extras.
                        openPayWebView(context, payUrl, orderNo, method, methodName, orderDetail, orderList, finish);
                    }

                    @Override
                    public void onFail(String message) { }
                });
    }

    /**
     * 获取到支付方式的名称，为了做国际化和扩展
     *
     * @param context 系统上下文
     * @param payment 支付方式
     * @return 字符串的支付方式
     */
    public static String getPaymentMethodName(Context context, String payment) {
        // Maps known codes to localized names and otherwise returns the raw code. For example,
        // "paypal" gives the payment_paypal string, and "cod_payment" comes back unchanged. Both
        // "dlocal_cc_in" and "ipaylinks_cc" show the same credit-card label. A null payment
        // throws.
        String payName;
        Resources res = context.getResources();
        switch (payment) {
            case "dlocal_cc_in":
                payName = res.getString(R.string.order_credit_card);
                break;
            case "dlocal_netbanking_in":
                payName = res.getString(R.string.order_payment_india_net_banking);
                break;
            case "dlocal_upi_in":
                payName = res.getString(R.string.order_payment_upi);
                break;
            case "ipaylinks_cc":
                payName = res.getString(R.string.order_credit_card);
                break;
            case "paypal":
                payName = res.getString(R.string.payment_paypal);
                break;
            default:
                payName = payment;
                break;
        }
        return payName;
    }

    /** share group result data to social app. */
    public static void shareGroupOrder(Context context, OrderCompleteModel completeModel,
                                       String from, int shareType) {
        // Returns without sharing when there is no result or no "from"; the group and order info
        // are then read without further checks.
        if (completeModel == null || StringUtils.isEmpty(from)) return;

        OrderCompleteModel.OrderInfoModel orderInfoModel = completeModel.getOrderInfo();
        int remainNum = completeModel.getGroup().getRemainQuantity(); // 剩余拼团人数
        String content = String.format(Locale.US, "【Only %d place left】I lead group of %s at %s",
                remainNum, orderInfoModel.getProductName(), orderInfoModel.getSoldPriceFormat());
        String imgUrl = orderInfoModel.getSmallImage();

        // Type 1 shares only the link by "from", so the text and image built above go unused. Type
        // 2 passes the text twice, along with the image. Type 3 sends the text. Any other value
        // does nothing.
        switch (shareType) {
            case 1:
                ShareHelper.shareLink(context, from);
                break;
            case 2:
                ShareHelper.shareToPinterest(context, content, content, imgUrl, from);
                break;
            case 3:
                ShareHelper.shareToTwitter(context, content, from);
                break;
            default:
                break;
        }
    }

    /**
     * 根据订单状态获取到订单状态的名称
     *
     * @param context 系统上下文
     * @param status  StatusCode.
     * @return 订单状态的名称
     */
    public static String getOrderStatusName(Context context, int status) {
        String title;
        // The int is turned into a string so the cases use the same "1" to "6" codes that
        // getStatusCodeFromLabel returns. For example, 6 gives the order_fail string, and 0 or any
        // unknown code gives the "all" string.
        switch (String.valueOf(status)) {
            case "1":
                title = context.getString(R.string.order_unpaid);
                break;
            case "2":
                title = context.getString(R.string.order_group);
                break;
            case "3":
                title = context.getString(R.string.order_process);
                break;
            case "4":
                title = context.getString(R.string.order_ship);
                break;
            case "5":
                title = context.getString(R.string.order_reviews);
                break;
            case "6":
                title = context.getString(R.string.order_fail);
                break;
            default: // by default change to all
                title = context.getString(R.string.all);
                break;
        }
        return title;
    }

    /**
     * 是否等于字符串资源
     * @param context 系统上下文
     * @param text 待检查的字符串
     * @param stringId 字符串的Id
     * @return 是否相等
     */
    private static boolean matchesResString(Context context, String text, int stringId) {
        // Exact, case-sensitive match against the string resolved for the current locale; a null
        // text throws.
        return text.equals(context.getString(stringId));
    }

    /**
     * 根据tab title获取到当前为第几个数据
     *
     * @param tab tab名称
     * @return 第几个tab
     */
    public static int getStatusIndex(String tab) {
        // Substring checks run in order and the first match wins. For example,
        // "tab-grouping-failed" gives 6 and "tab-grouping" gives 2. An unknown tab gives 0, the
        // same as "all". A null tab throws. The indices match the status codes that
        // getOrderStatusName uses.
        if (tab.contains("all")) return 0;
        if (tab.contains("unpaid")) return 1;
        // "grouping-failed" also contains "grouping", so it is checked first
        if (tab.contains("grouping-failed")) return 6;
        if (tab.contains("grouping")) return 2;
        if (tab.contains("processing")) return 3;
        if (tab.contains("shipped")) return 4;
        if (tab.contains("awaiting-reviews")) return 5;
        return 0;
    }

    /**
     * navigate to pay complete page.
     * 跳转到支付完成页面
     *
     * @param context           系统上下文
     * @param orderNo           订单Id
     * @param orderConfirmModel 确定订单页面返回的订单实体
     */
    public static void startPayComplete(Context context, String orderNo, String from, OpenOrderConfirmModel orderConfirmModel,
                                        OrderModel orderListModel, OrderDetailModel orderDetailModel) {
        // order_no is always written, even when null; the other extras are added only when
        // present.
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderNo);
        if(StringUtils.isNotEmpty(from)){
            bundle.putString("from",from);
        }
        if (orderConfirmModel != null) {
            bundle.putSerializable("order_confirm_model", orderConfirmModel);
        }
        if (orderListModel != null) {
            bundle.putSerializable("order_list_model", orderListModel);
        }
        if (orderDetailModel != null) {
            bundle.putSerializable("order_details_model", orderDetailModel);
        }
        Intent intent = new Intent(context, PayCompleteActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * navigate to pay complete page.
     * 跳转到支付完成页面.
     *
     * @param context
     * @param confirmModel
     * @param orderId
     */
    public static void startPayCompleteWithModel(Context context, OpenOrderConfirmModel confirmModel,
                                                 String orderId, String from) {
        // Only the confirm model is forwarded; the list and detail models are passed as null and
        // so left out.
        startPayComplete(context, orderId,from, confirmModel, null, null);
    }

    /**
     * 可使用此方法直接进入支付信息页
     *
     * @param activity   Activity
     * @param orderId    订单ID
     * @param from       从
     * @param paymethod  paymethod
     * @param confirmModel    实体类
     */
    public static void startPayCompleteActivity(Activity activity, String orderId,String from,
                                                String paymethod, OpenOrderConfirmModel confirmModel){
        // Unlike startPayComplete, "from" and the confirm model are put even when null, and a
        // "paymethod" extra is added.
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderId);
        bundle.putString("from",from);
        bundle.putString("paymethod",paymethod);
        bundle.putSerializable("order_confirm_model",confirmModel);
        Intent intent = new Intent(activity, PayCompleteActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 验证印度的支付方式
     * @param context system context
     * @param code 支付code
     * @param aadhaar aadhaar
     * @param pan pan number
     * @param accept 是否接受了条款
     * @return true if Success
     */
    public static boolean validateIndiaPayment(Context context, String code, String aadhaar, String pan, boolean accept) {

        // Checks run in order: Aadhaar empty, Aadhaar shorter than 12, PAN empty, PAN shorter than
        // 10, terms unchecked. Only the first failure shows a toast, so the user fixes one problem
        // at a time. Only a minimum length is checked, so a 12-character Aadhaar passes whatever
        // its characters, and an 11-character one shows dlocal_invalid_aadhaar.
        if (StringUtils.isEmpty(aadhaar)) {
            ToastUtils.show(context, context.getString(R.string.dlocal_please_input_aadhaar));
            return false;
        }
        if (aadhaar.length() < 12) {
            ToastUtils.show(context, context.getString(R.string.dlocal_invalid_aadhaar));
            return false;
        }

        if (StringUtils.isEmpty(pan)) {
            ToastUtils.show(context, context.getString(R.string.dlocal_please_input_pan));
            return false;
        }
        if (pan.length() < 10) {
            ToastUtils.show(context, context.getString(R.string.dlocal_invalid_pan));
            return false;
        }
        if (!accept) {
            ToastUtils.show(context, context.getString(R.string.dlocal_terms_not_checked));
            return false;
        }

        return true;
    }

    /**
     * 显示确认收货的提示 Dialog
     *
     * @param context
     * @param orderNo
     * @param apiRequestTag 到达request的Tag
     * @param listener
     */
    public static void showConfirmReceiptDialog(Context context, String orderNo, Object apiRequestTag,
                                                final DialogBgCallback<BaseResp> listener) {
        // The dialog's buttons are cancel and confirm. The click callback below acts only on the
        // confirm button; other buttons only close the dialog.
        DialogHelper.showDialogWithoutCancel(context,
                context.getString(R.string.order_detail_confirm_receipt_title),
                context.getString(R.string.order_detail_confirm_receipt_content),
                context.getString(R.string.dialog_negative_cancel),
                context.getString(R.string.order_item_confirm),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the positive button records the confirm event and sends the receipt
                        // request; the server's result goes straight to the caller's listener.
                        if (which == DialogAction.POSITIVE) {
                            // order confirm
                            TrackingEvents.trackOrder(dialog.getContext(), "Confirm", "Confirm_Button", null);
                            JmHttp.apis().confirmReceipt(orderNo).tag(apiRequestTag).enqueue(listener);
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            // Fires when the dialog is cancelled, and records the event under Cancel_Button.
            @Override
            public void onCancel(DialogInterface dialog) {
                TrackingEvents.trackOrder(context, "Confirm", "Cancel_Button", null);
            }
        });
    }

    /**
     * open pay term page.
     * 显示支付条款的页面
     *
     * @param context
     */
    public static void bindPaymentContext(Context context) {
        // Opens the payment terms by resolving the terms URL and routing it through the deep-link
        // router with this context.
        String indiaPaymentAgreementUrl = SiteUrls.getPayTermsUrl();
        DeeplinkRouter.route(indiaPaymentAgreementUrl, context);
    }

    /**
     * show pay for it dialog.
     * 显示为它的支付对话框
     *
     * @param context
     * @param orderModel     订单Model
     * @param isFromCheckout 是否来自结帐
     * @param trackingBuilder
     * @param apiRequestTag 到达request的Tag
     */
    public static void showPayForItDialog(final Context context, final OrderModel orderModel,
                                           boolean isFromCheckout, EventBuilder trackingBuilder,
                                           Object apiRequestTag) {
        // Returns silently without an order id, because the payment-method list is fetched by that
        // id.
        if (orderModel == null || StringUtils.isEmpty(orderModel.getOrdersId())) return;

        final String orderNo = orderModel.getOrdersId();
        // Fetches the available payment methods first, so PayForItDialog opens already filled; on
        // failure the server message is shown as a toast and no dialog opens.
        JmHttp.apis().getPayMethodListByOid(orderNo)
                .tag(apiRequestTag)
                .enqueue(new DialogBgCallback<BaseResp<List<PaymentListModel>>>(context) {
                    @Override
                    public void onResult(BaseResp<List<PaymentListModel>> data) {
                        List<PaymentListModel> payData = data.data;
                        new PayForItDialog(context, isFromCheckout, trackingBuilder)
                                .showPayForIt(orderModel, orderNo, payData);
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.show(context, message);
                    }
                });
    }

    /**
     * add to cart and buy now.
     *
     * @param context           系统上下文
     * @param productDetailModel 商品选项对话框，成功后关闭
     * @param confirmModel OpenOrderConfirmModel
     * @param detailModel ProductDetailModel,可为null
     * @param openProdDetail OpenProdDetailModel
     * @param apiRequestTag 到达request的Tag
     */
    public static void addToCartAndBuy(final Context context, final ProductOptionDialog productDetailModel,
                                       OpenOrderConfirmModel confirmModel,
                                       final ProductDetailModel detailModel, OpenProdDetailModel openProdDetail,
                                       String apiRequestTag) {
        // Values are copied into finals so the async callback uses the ones from this call.
        final String attrIdCopy = confirmModel.getAttrId();
        final String productId = confirmModel.getProductId();
        final String groupId = confirmModel.getGroupId();
        final String buyNumCopy = confirmModel.getBuyNum();
        final String poa = confirmModel.getPoa();
        final int buyType = confirmModel.getBuyType();
        String seckillTmp = "";
        // The seckill id comes from detailModel when given and is otherwise empty; the confirm
        // model's own seckill id is not read.
        if (detailModel != null) {
            seckillTmp = detailModel.getSeckillId();
        }
        final String seckillId = seckillTmp;
        final boolean isNormal = confirmModel.isNormal();

        // Product tracking runs only when called from ProductDetailActivity: buyType 1 is reported
        // as "groupshop", any other value as "individualshop".
        if (context instanceof ProductDetailActivity) {
            EventBuilder trackingBuilder = ((ProductDetailActivity) context).getRequestManager();
            // tracking
            String shopType = "individualshop";
            if (buyType == 1) {
                shopType = "groupshop";
            }
            AppTracker.getRecorder().reportProduct(trackingBuilder, shopType, productId);
        }

        // add item to cart and then buy now
        JmHttp.apisExtend().shopCartSubmit(attrIdCopy, groupId, productId, buyNumCopy, isNormal, null)
                .tag(apiRequestTag)
                .enqueue(new DialogBgCallback<BaseResp<SpellListModel>>(context) {
                    @Override
                    public void onResult(BaseResp<SpellListModel> data) {
                        // Navigation needs the returned group model; if it is null nothing
                        // happens, and the option dialog stays open.
                        final SpellListModel spellListModel = data.data;

                        if (spellListModel != null) {
                            // placeOrder builds a new confirm model from the copied values plus
                            // the server's model, rather than reusing confirmModel.
                            placeOrder(context, productId, attrIdCopy, groupId, seckillId,
                                    buyNumCopy, poa, isNormal, buyType, spellListModel);
                            // Search reporting and closing the option dialog follow only a
                            // successful submit, after the confirm screen has been started.
                            if (openProdDetail != null) {
                                SearchReporter.reportCartItem(productId,
                                        openProdDetail.fromSearch, "cart");
                            }
                            if (productDetailModel != null) {
                                productDetailModel.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.show(context, message);
                    }
                });
    }

    /**
     * track payment initiation.
     * @param spellModel   拼团模型
     * @param paymethod    支付方式
     * @param trackingBuilder  跟踪的Builder
     */
    public static void trackPaymentSuccess(Context context,
                                           SpellListModel spellModel, String paymethod,
                                           EventBuilder trackingBuilder) {
        // The list is declared outside the try, so if reading a product fails partway, the ids
        // collected so far are still reported below.
        List<String> productIdList = new ArrayList<>();
        try {
            List<SpellListModel.ProductsModel> productList = spellModel.getProducts();
            // Example: products with ids 11 and 42 give the list "11", "42", joined below as
            // "11,42".
            for (int i = 0; i < productList.size(); i++) {
                productIdList.add(String.valueOf(productList.get(i).getProductInfo().getProductId()));
            }

            // record the product ids and save the rec ids to cookies
            String itemList = com.zenvitor.app.framework.util.StringUtils.join(productIdList.toArray(), ",");
            // The id returned for this checkout report is stored as rec_bid; rec_uid and rec_sid
            // are read from the session and default to empty strings. All three go onto the API
            // host's cookies.
            String bid = AppTracker.getRecorder().reportCheckoutUrl(itemList, trackingBuilder, null);
            String uid = LibKit.getSession().getString("rec_uid", "");
            String sid = LibKit.getSession().getString("rec_sid", "");
            CookieHelper.setCookie(AppState.getInstance().apiHost, "rec_bid", bid);
            CookieHelper.setCookie(AppState.getInstance().apiHost, "rec_sid", sid);
            CookieHelper.setCookie(AppState.getInstance().apiHost, "rec_uid", uid);
        } catch (Exception e) {
            AppLogger.logError(e);
        }

        // A null paymethod throws here. Payments with "paypal" are reported under "paypal" and all
        // others under "checkout".
        if (paymethod.equals("paypal")) {
            SearchReporter.reportProductIds(productIdList, "paypal");
        } else {
            SearchReporter.reportProductIds(productIdList, "checkout");
        }
        // Two pay events are logged, "Initiated" without the method and "initiated" with it,
        // followed by the checkout event.
        EventLogger.getTracker().logEvent("Pay", "Initiated", trackingBuilder);
        EventLogger.getTracker().logEvent("Pay", "initiated", paymethod, trackingBuilder);
        EventLogger.getTracker().logCheckoutEvent(TrackingMapper.fromSpellList(spellModel)); // spell model
        // These lines are outside the try, so a null spellModel or order total fails here and the
        // exception reaches the caller.
        AppsflyerKit.trackInitiatedCheckout(context, spellModel.getOrderTotal().getTotalUsd());
    }
}
