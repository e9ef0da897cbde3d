/*
 * Fetches a store's header and one page of its products for a StoreView, keeping the page cursor
 * between calls. Each loadStore cancels any request still pending under the same tag and tells the
 * view a load started. On success it feeds the view and advances the page, so the next call
 * fetches the following page.
 */
package com.zenvitor.app.module.store.model;

import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.store.view.StoreView;

import network.http.client.RequestManager;

public class StoreDetailsLoader {
    private String storeId;
    private int pageSize;
    /**
     * Starts at 0 unless setPage is called. Only values above 1 are reported to the view as
     * load-more, so both 0 and 1 count as a first load.
     */
    private int page;
    private StoreView view;
    private String tag;

    public StoreDetailsLoader(String tag, String storeId, StoreView storeView) {
        this.storeId = storeId;
        this.view = storeView;
        this.tag = tag;
    }

    public int getPageSize() {
        return pageSize;
    }

    public StoreDetailsLoader setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public StoreDetailsLoader setPage(int page) {
        this.page = page;
        return this;
    }

    public void loadStore() {
        RequestManager.getInstance().cancel(this.tag);
        view.showLoading(page > 1);
        JmHttp.apis().getStoreInfo(page,pageSize,storeId).tag(tag).enqueue(new CustomBgCallback<BaseResp<StoreDetails>>() {

            @Override
            public void onFail(String message) {
                view.showLoadError(message,page > 1);
            }

            @Override
            public void onResult(BaseResp<StoreDetails> response) {
                if(response != null && response.isSuccess()) {
                    view.showStoreInfo(response.getData().getStoreInfo());
                    view.showProducts(response.getData().getProductsInfo(),page > 1,!response.getData().isHasNext());
                    // The page advances only after a successful response, so after a failure the
                    // next call requests the same page number again.
                    page++;
                } else {
                    view.showLoadError(null,page > 1);
                }
            }
        });
    }

}
