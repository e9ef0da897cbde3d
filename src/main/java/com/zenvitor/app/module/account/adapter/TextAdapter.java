/*
 * Shows each string of the list as the text of tv_ordinary in an item_ordinary_text row, one row
 * per item, with no click handling.
 */
package com.zenvitor.app.module.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;

import java.util.List;

public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TextAdapter(List<String> data) {
        super(R.layout.item_ordinary_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_ordinary, item);
    }
}
