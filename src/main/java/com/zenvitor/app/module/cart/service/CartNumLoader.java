/*
 * Fetches the cart item count and records it. A count from either source is written to AppState's
 * retryCount and announced with a ResultWrapper(301) event. refreshCartNum runs the request with a
 * default callback that does just that, while loadCartNum lets a caller pass its own callback
 * instead.
 */
package com.zenvitor.app.module.cart.service;

import com.zenvitor.app.config.AppState;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.cart.model.CartAddModel;
import com.zenvitor.app.module.cart.model.CartModel;

/**
 * 购物车Loader
 */

public class CartNumLoader {

    public static void refreshCartNum() {
        loadCartNum(null);
    }

    public static void loadCartNum(CustomBgCallback<BaseResp<CartAddModel>> callback) {

        // A supplied callback replaces the default one, so the count is stored only if that
        // callback calls updateCartNum itself.
        if (null == callback) {
            callback = new CustomBgCallback<BaseResp<CartAddModel>>() {

                @Override
                public void onResult(BaseResp<CartAddModel> resp) {
                    CartAddModel result = resp.data;
                    updateCartNum(result);
                }

                @Override
                public void onFail(String msg) {

                }
            };
        }

        // The request is tagged "CartNum".
        JmHttp.apis().getCartNum().tag("CartNum").enqueue(callback);


    }


    public static void updateCartNum(CartAddModel data) {
        saveCartNum(data.getNum());
    }

    public static void updateCartNum(CartModel data) {
        saveCartNum(data.getNum());
    }

    private static void saveCartNum(int num) {
        // The count goes into the singleton's retryCount field, under that name as it stands,
        // before the 301 event is posted.
        AppState.getInstance().retryCount = num;
        //发送更新事件
        EventBusUtils.post(new ResultWrapper(301));
    }
}
