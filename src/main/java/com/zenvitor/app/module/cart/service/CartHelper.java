/*
 * Cart helpers: send an add-to-cart request and announce its result, join product ids, option ids
 * and value names from cart rows, and fire a debounced delayed cart event. A successful add posts
 * a result event carrying a CartAddModel, then hands that model to CartNumLoader, which stores the
 * count and posts its own event. A cancelled add schedules the delayed event on a main-thread
 * Handler that every caller shares.
 */
package com.zenvitor.app.module.cart.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import renveno.common.analytics.EventBuilder;

import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.cart.model.CartAddModel;
import com.zenvitor.app.module.cart.model.CartModel;
import com.zenvitor.app.module.detail.dialog.ProductOptionDialog;

import java.util.ArrayList;
import java.util.List;

import com.zenvitor.app.framework.util.StringUtils;

import logging.core.AppLogger;

public class CartHelper {
    /**
     * Bound to the main looper, so the delayed post runs on the main thread. Only message 1 posts
     * ResultWrapper(303); every message is reported as handled.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    EventBusUtils.post(new ResultWrapper(303));
                    break;
            }
            return true;
        }
    });


    /**
     * 加入购物车
     */
    public static void addToCart(Context mContext, String productsCenterId, String productId, String options, Object tag, EventBuilder gaScreenParams) {

        // Forwards with no dialog, a null product image and loading type 0.
        addToCart(mContext, null, productsCenterId, productId, options, null, 0, tag, gaScreenParams);

    }

    /**
     * 联合商品属性Options
     */
    public static String joinAttrOptionIds(List<CartModel.ListModel.AttrModel> attrModels) {

        if (com.zenvitor.app.framework.util.StringUtils.isEmpty(attrModels)) {
            return "";
        }

        List<String> option_values = new ArrayList<>();

        for (int i = 0; i < attrModels.size(); i++) {

            CartModel.ListModel.AttrModel attr = attrModels.get(i);
            // Attributes with option pairs (3,12) and (5,40) produce "3|12" and "5|40", which are
            // joined into "3|12,5|40".
            option_values.add(attr.getValue().getOptionsId() + "|" + attr.getValue().getOptionsValuesId());
        }

        return com.zenvitor.app.framework.util.StringUtils.isNotEmpty(option_values) ? StringUtils.join(option_values.toArray(), ",") : "";
    }

    /**
     * 合并一组item的属性参数
     */
    public static String joinItemAttrOptions(List<CartModel.ListModel> items){

        List<String> item_params = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {

            CartModel.ListModel item = items.get(i);

            // A row without attributes adds an empty segment. Two rows, the first with "3|12,5|40"
            // and the second with none, give "3|12,5|40-". Segments keep the list order, so the
            // i-th segment lines up with the i-th id from joinProductIds on the same list.
            item_params.add(com.zenvitor.app.framework.util.StringUtils.isNotEmpty(item.getAttr()) ? joinAttrOptionIds(item.getAttr()) : "");

        }

        return com.zenvitor.app.framework.util.StringUtils.isNotEmpty(item_params) ? StringUtils.join(item_params.toArray(), "-") : "";

    }

    public static String joinProductIds(List<CartModel.ListModel> items) {

        List<String> product_ids = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {

            // Ids are joined with "," in list order, for example "101,205".
            product_ids.add(items.get(i).getProInfo().getProductId());

        }

        return com.zenvitor.app.framework.util.StringUtils.isNotEmpty(product_ids) ? StringUtils.join(product_ids.toArray(), ",") : "";
    }


    /**
     * 加入购物车
     */
    public static void addToCart(final Context mContext, final ProductOptionDialog dialog, String productsCenterId, final String productId,
                                 String options, final String productImage, int loadingType, Object tag, EventBuilder gaScreenParams) {

        // The second argument to addCart is always an empty string. The request is tagged with the
        // caller's tag.
        JmHttp.apisExtend().addCart(productsCenterId, "", productId, options, loadingType, gaScreenParams)
                .tag(tag).enqueue(new DialogBgCallback<BaseResp<CartModel>>(mContext) {
            @Override
            public void onResult(BaseResp<CartModel> resp) {
                // Any Throwable in the handler, such as one from a null response body, is logged.
                // In that case no event is posted and the count is not saved.
                try {
                    if (null != dialog) {
                        dialog.dismiss();
                    }

                    CartModel product = resp.data;

                    CartAddModel addResult = new CartAddModel();
                    addResult.setFreeTips(product.getFreeTips());
                    addResult.setNum(product.getNum());
                    addResult.setProductId(productId);
                    addResult.setProductImage(productImage);

                    //发送事件
                    EventBusUtils.post(new ResultWrapper(300, addResult));
                    // The 300 event is posted before the count is saved. CartNumLoader then posts
                    // 301, so listeners receive 300 before 301.
                    CartNumLoader.updateCartNum(addResult);

                } catch (Throwable e) {
                    AppLogger.error(e);
                }
            }

            // Failure does nothing: the dialog stays open and no event is posted.
            @Override
            public void onFail(String data) {

            }

            @Override
            public void onCancel() {
                // A cancelled request still causes a delayed 303 event, through scheduleCartEvent.
                super.onCancel();
                //延迟发送购物车事件
                scheduleCartEvent();
            }
        });
    }

    /**
     * 延迟发送购物车事件
     */
    public static void scheduleCartEvent() {
        // Removing any pending message before sending makes repeated calls collapse into one.
        // Calls at 0 s and 1.5 s produce a single event at 3.5 s.
        mainHandler.removeMessages(1);
        mainHandler.sendEmptyMessageDelayed(1, 2000);
    }

    public static String joinAttrValueNames(List<CartModel.ListModel.AttrModel> attrModels) {
        // Uses ", " as the separator, so value names Red and XL become "Red, XL".
        return joinAttrValueNames(attrModels, ", ");
    }

    public static String joinAttrValueNames(List<CartModel.ListModel.AttrModel> attrModels, String separator) {

        if (com.zenvitor.app.framework.util.StringUtils.isEmpty(attrModels)) {
            return "";
        }

        List<String> option_values = new ArrayList<>();

        for (int i = 0; i < attrModels.size(); i++) {
            option_values.add(attrModels.get(i).getValue().getValueName());
        }

        return com.zenvitor.app.framework.util.StringUtils.isNotEmpty(option_values) ? StringUtils.join(option_values.toArray(), separator) : "";
    }


}
