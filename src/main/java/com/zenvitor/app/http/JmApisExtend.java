/*
 * Builds the request parameters for the cart, checkout, order, payment, search, view and
 * push-token endpoints and sends them through the service that JmHttp.apis() returns. Most methods
 * fill a HashMap and pass it through JmHttp.checkMapValueEmpty so null values go out as empty
 * strings. They then return the BgLifecycleCall without running it, so the caller must enqueue or
 * execute it. getProductDesc, viewedCreate and saveOneSignalToken enqueue their calls themselves.
 * The class has no fields, and JmHttp.apisExtend hands out one shared instance.
 */
package com.zenvitor.app.http;

import renveno.common.LibKit;
import renveno.common.analytics.EventBuilder;

import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenvitor.app.cache.UrlCacheFacade;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BasePageResp;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.cart.model.CartModel;
import com.zenvitor.app.module.order.model.OrderSubmitModel;
import com.zenvitor.app.module.order.model.SpellListModel;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.module.search.model.RelatedWordsModel;
import com.zenvitor.app.util.AnalyticsTracker;

import java.util.HashMap;

import logging.core.AppLogger;

public class JmApisExtend {

    /**
     * refreshMode chooses the quantity key and also becomes need_cart_list. For example,
     * refreshMode 1 with count "3" sends new_qty=3 and need_cart_list=1, and refreshMode 0 sends
     * qty=3 and need_cart_list=0.
     */
    public BgLifecycleCall<BaseResp<CartModel>> addCart(String attrIds, String oldAttr, String productId, String count,
                                                        int refreshMode, EventBuilder eventBuilder) {
        HashMap<String, String> map = new HashMap<>();
        map.put("attr", attrIds);
        map.put("pid", productId);
        map.put("qty", count);

        // qty is removed so that only one of qty and new_qty is sent, never both.
        if (refreshMode == 1) {
            map.remove("qty");
            map.put("new_qty", count);
        }

        if (StringUtils.isNotEmpty(oldAttr)) {
            map.put("old_attr", oldAttr);
        }

        // Analytics
        if (eventBuilder != null) {
            // When eventBuilder is null, visit_page and referer are left out entirely rather than
            // sent empty.
            map.put("visit_page", eventBuilder.getSource());
            map.put("referer", eventBuilder.getGroup());
        }

        // if need return cart list
        map.put("need_cart_list", refreshMode + "");

        // A null attr, pid or qty is still sent, but as an empty string.
        JmHttp.checkMapValueEmpty(map);

        return JmHttp.apis().addCart(map);
    }

    /**
     * Passes empty ship, pay and address codes, so those keys are omitted. wareId fills the
     * spellId slot (group_id), and requestDeliveryList fills isNormal.
     */
    public BgLifecycleCall<BaseResp<SpellListModel>> shopCartSubmit(String attr, String wareId, String pid, String qty,
                                                                    boolean requestDeliveryList, String couponCode) {
        return shopCartSubmit(attr, wareId, pid, qty, "", "", "", requestDeliveryList, couponCode);
    }

    /**
     * attr, pid and qty are always sent. Every other key is added only when its value is
     * non-empty, and normal=1 is added only when isNormal is true.
     */
    public BgLifecycleCall<BaseResp<SpellListModel>> shopCartSubmit(String attrsId, String spellId, String productId,
                                                                    String qty, String shipCode, String payCode, String addressId, boolean isNormal, String couponCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("attr", attrsId);
        map.put("pid", productId);
        map.put("qty", qty);
        if (isNormal)
            map.put("normal", "1");
        if (StringUtils.isNotEmpty(spellId))
            map.put("group_id", spellId);
        if (StringUtils.isNotEmpty(shipCode)) {
            map.put("ship_code", shipCode);
        }
        if (StringUtils.isNotEmpty(payCode)) {
            map.put("pay_code", payCode);
        }
        if (StringUtils.isNotEmpty(addressId)) {
            map.put("address_id", addressId);
        }
        if (StringUtils.isNotEmpty(couponCode)) {
            map.put("coupon_code", couponCode);
        }

        JmHttp.checkMapValueEmpty(map);

        return JmHttp.apis().shopCartSubmit(map);
    }

    /**
     * Unlike shopCartSubmit, this always sends address_id, group_id, payment_method, remark and
     * ship_code, and any null among them becomes "".
     */
    public BgLifecycleCall<BaseResp<OrderSubmitModel>> submitOrder(String address, String attrsId, String spellId, String cardId, String payCode,
                                                                   String productId, String seckillId, String shipCode, String count,
                                                                   String remark, String aadhaar, String pan, boolean isNormal, String couponCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("address_id", address);
        map.put("attr", attrsId);
        map.put("group_id", spellId);
        map.put("payment_method", payCode);

        map.put("pid", productId);
        map.put("qty", count);
        map.put("remark", remark);

        // aadhaar, pan and agree=true are sent only for pay codes that
        // OrderPayHelper.isDlocalMethod accepts.
        if (OrderPayHelper.isDlocalMethod(payCode)) {
            map.put("aadhaar", aadhaar);
            map.put("pan", pan);
            map.put("agree", "true");
        }

        //--- 秒杀
        if (StringUtils.isNotEmpty(seckillId)) {
            map.put("seckill_id", seckillId);
        }

        map.put("ship_code", shipCode);

        if (isNormal) {
            map.put("normal", "1");
        }
        if (StringUtils.isNotEmpty(couponCode)) {
            map.put("coupon_code", couponCode);
        }

        JmHttp.checkMapValueEmpty(map);

        return JmHttp.apis().submitOrder(map);
    }

    /**
     * On success, the raw response string is cached under the caller's key with the value 14. On
     * failure nothing happens, so any earlier cached entry is kept.
     */
    public void getProductDesc(String productId, final String key) {
        JmHttp.apis().getProductDesc(productId).enqueue(new CustomBgCallback<String>() {
            @Override
            public void onResult(String data) {
                UrlCacheFacade.put(key, data, 14);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * Requests the caller's url instead of a fixed endpoint. The map may be empty when fbId is
     * empty.
     */
    public BgLifecycleCall<BaseResp> postFbShareCallbackUrl(String url, String fbId) {
        HashMap<String, String> map = new HashMap<>();
        if (StringUtils.isNotEmpty(fbId)) {
            map.put("fb_id", fbId);
        }

        JmHttp.checkMapValueEmpty(map);

        return JmHttp.apis().get(url, map);
    }

    public BgLifecycleCall<BaseResp<OrderSubmitModel>> getPayMethodListByOid(String orderId, String payMethod, String aadhaar, String pan) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("payment_code", payMethod);

        // Uses the same identity-field rule as submitOrder, keyed on payMethod.
        if (OrderPayHelper.isDlocalMethod(payMethod)) {
            map.put("aadhaar", aadhaar);
            map.put("pan", pan);
            map.put("agree", "true");
        }

        JmHttp.checkMapValueEmpty(map);

        return JmHttp.apis().getPayMethodListByOid(map);
    }

    public BgLifecycleCall<BaseResp<BasePageResp.DataModel<RelatedWordsModel>>> getRelatedWords(String keyword) {
        HashMap<String, String> request = new HashMap<>();
        // keyword must not be null, since contains is called on it. Hyphens become spaces, so
        // "t-shirt" is sent as "t shirt".
        if (keyword.contains("-")) {
            keyword = keyword.replace("-", " ");
        }
        request.put("lang", AppState.getInstance().languageKey);
        request.put("keyword", keyword);

        JmHttp.checkMapValueEmpty(request);

        return JmHttp.apis().getRelatedWords(request);
    }

    /**
     * Fire-and-forget: both the result and any failure are ignored.
     */
    public void viewedCreate(String productId) {
        JmHttp.apis().viewedCreate(productId).enqueue(new CustomBgCallback<BaseResp>() {
            @Override
            public void onResult(BaseResp data) {
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * The callback is never invoked if no token can be found or if an exception is thrown. Those
     * cases are only tracked or logged.
     */
    public void saveOneSignalToken(String url, final CustomBgCallback<BaseResp> callback) {
        try {
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("device_number", AppState.getInstance().deviceKey);
            String oneSignalId = AppState.getInstance().sessionKey;
            if (com.zenvitor.app.framework.util.StringUtils.isNotEmpty(oneSignalId)) {
                requestParams.put("onesignal_id", oneSignalId);
            }

            String token = null;
            // If no FirebaseInstanceId instance exists, the token lookup is skipped and the
            // request is sent without a token key.
            if (FirebaseInstanceId.getInstance() != null) {
                token = FirebaseInstanceId.getInstance().getToken();
                if (com.zenvitor.app.framework.util.StringUtils.isEmpty(token)) {
                    // Falls back to the token kept in the session store under firebase_token_id.
                    token = LibKit.getSession().getString("firebase_token_id");
                }
                if (com.zenvitor.app.framework.util.StringUtils.isEmpty(token)) {
                    AnalyticsTracker.trackSignalFail("can not get any token");
                    return;
                }
                requestParams.put("token", token);
            }

            if (requestParams.size() == 0) {
                return;
            }

            // subscribe=1 is added to every request that reaches this point.
            requestParams.put("subscribe", "1");

            JmHttp.checkMapValueEmpty(requestParams);

            // get(url, ...) sends the request to the caller's url, not the default endpoint.
            JmHttp.apis().get(url, requestParams).enqueue(callback);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
