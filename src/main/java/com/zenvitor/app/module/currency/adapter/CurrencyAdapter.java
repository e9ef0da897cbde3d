/*
 * Binds each currency row: it loads the country image, shows the currency code and tag, and checks
 * the row's radio button when its code matches the currency held in AppState. The row layout is
 * currency_item_list_layout, and the list data is passed in at construction.
 */
package com.zenvitor.app.module.currency.adapter;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.module.common.model.CommonDataModel.CurrencyModel.CurrentModel;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.List;

public class CurrencyAdapter extends AnimAdapter<CurrentModel, BaseViewHolder> {

    public CurrencyAdapter(List<CurrentModel> datas) {
        super(R.layout.currency_item_list_layout, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CurrentModel item) {
        MySimpleDraweeView iv_country_logo = helper.getView(R.id.iv_country_logo);
        CustomRegularTextView tv_currency_name = helper.getView(R.id.tv_currency_name);
        CustomRegularTextView tv_currency_symbols = helper.getView(R.id.tv_currency_symbols);

        ImageUtils.displayImage(item.getCountryImg(), (ImageView) iv_country_logo);
        String current = item.getCode();
        tv_currency_name.setText(item.getCode());
        tv_currency_symbols.setText(item.getTag());
        //设置选中币种
        String selectCurrency = AppState.getInstance().currency;

        AppCompatRadioButton rb_select = helper.getView(R.id.rb_select);
        // Rows are recycled, so the radio button is set in both branches; setting it only to true
        // would leave a reused row checked for a currency that is no longer selected.
        if (current.equals(selectCurrency)) {
            rb_select.setChecked(true);
        } else {
            rb_select.setChecked(false);
        }
    }
}
