/*
 * Adds and removes products on the wishlist and updates the local wishlist cache before the
 * request is sent. addRequest and removeRequest change the cache and return an unsent call for
 * callers that enqueue it themselves. addWishList2 and removeWishList enqueue that call and post a
 * ConfigHolder on the event bus carrying the product id and a success flag, plus the error text on
 * failure.
 */
package com.zenvitor.app.module.wishlist.api;

import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.zenvitor.app.cache.CacheManager;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.event.ConfigHolder;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;

public class WishListActions {

    public static BgLifecycleCall<BaseResp> addRequest(String productId){
        // The cache changes before the server answers, and a failed request does not undo it here.
        CacheManager.getInstance().wishlistCache.add(productId);
        return JmHttp.apis().addWishList(productId);
    }

    /**
     * On success it posts ConfigHolder(productId, true, true). On failure the second argument is
     * false and text carries the error message.
     */
    public static void addWishList2(final String productId){
        CacheManager.getInstance().wishlistCache.add(productId);
        addRequest(productId).enqueue(new CustomBgCallback<BaseResp>() {
            @Override
            public void onResult(BaseResp result) {
                EventBusUtils.post(new ConfigHolder(productId,true, true));
            }

            @Override
            public void onFail(String error) {
                ConfigHolder errorConfig = new ConfigHolder(productId, false, true);
                errorConfig.text = error;
                EventBusUtils.post(errorConfig);
            }
        });
    }

    public static BgLifecycleCall<BaseResp> removeRequest(String productId){
        CacheManager.getInstance().wishlistCache.remove(productId);
        return JmHttp.apis().deleteWishList(productId);
    }

    /**
     * On success the posted event differs from the add path only in its third argument, which is
     * false here.
     */
    public static void removeWishList(final String productId){
        removeRequest(productId).enqueue(new CustomBgCallback<BaseResp>() {
            @Override
            public void onResult(BaseResp result) {
                EventBusUtils.post(new ConfigHolder(productId, true, false));
            }

            @Override
            public void onFail(String error) {
                ConfigHolder errorConfig = new ConfigHolder(productId, false, true);
                errorConfig.text = error;
                EventBusUtils.post(errorConfig);
            }
        });
    }
}
