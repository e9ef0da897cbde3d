/*
 * Feeds a list of strings to AnimAdapter, passing bargain_item_list_layout as the row layout.
 */
package com.zenvitor.app.module.bargain.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;

import java.util.List;

public class BargainAdapter extends AnimAdapter<String, BaseViewHolder> {

    public BargainAdapter(List<String> list) {
        super(R.layout.bargain_item_list_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
