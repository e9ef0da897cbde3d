/*
 * Callback that receives the grouping entry whose row was clicked.
 */
package com.zenvitor.app.widget.groupingswitcher.listener;

import com.zenvitor.app.module.detail.model.ProductGroupingModel;

public interface OnItemClickListener2 {

    void onItemClick(ProductGroupingModel.ListModel model);
}
