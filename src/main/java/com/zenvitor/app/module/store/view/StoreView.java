/*
 * Holds the callbacks a store screen implements for StoreDetailsLoader. loadMore is true past the
 * first page, and isEnd is true when the server reports no further page.
 */
package com.zenvitor.app.module.store.view;

import com.zenvitor.app.module.category.model.ProductModel;
import com.zenvitor.app.module.store.model.StoreInfo;

import java.util.List;

public interface StoreView {
    void showLoading(boolean loadMore);
    void showProducts(List<ProductModel> productModels, boolean loadMore, boolean isEnd);
    void showStoreInfo(StoreInfo storeInfo);
    void showLoadError(String message, boolean loadMore);
}
