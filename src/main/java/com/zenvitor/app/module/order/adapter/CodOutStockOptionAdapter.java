/*
 * Binds each CodOutStockNoticModel SelectOption to an order_item_notic_option row, putting its
 * title in tv_option and its select flag into the cb_selected radio button.
 */
package com.zenvitor.app.module.order.adapter;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.module.order.model.OrderDetailModel;

import java.util.List;

public class CodOutStockOptionAdapter extends BaseQuickAdapter<OrderDetailModel.CodOutStockNoticModel.SelectOption, BaseViewHolder> {

    public CodOutStockOptionAdapter(List<OrderDetailModel.CodOutStockNoticModel.SelectOption> data) {
        super(R.layout.order_item_notic_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailModel.CodOutStockNoticModel.SelectOption item) {
        helper.setText(R.id.tv_option, item.getTitle());
        AppCompatRadioButton appCompatRadioButton = helper.getView(R.id.cb_selected);
        // The check state is written on every bind, so a recycled row never keeps the previous
        // option's state; to change the selection, update isSelect in the data and refresh the
        // adapter.
        appCompatRadioButton.setChecked(item.isSelect());
    }
}
