/*
 * Binds a collapsible settings list with a language group and a currency group. Each group header
 * shows the current choice from AppState and expands or collapses its children when tapped. Each
 * child row marks itself selected when it matches the value stored in AppState. The type numbers
 * registered in the constructor must match the cases in convert, or a row gets no layout or no
 * data.
 */
package com.zenvitor.app.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.List;

public class FilterAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public FilterAdapter(List<MultiItemEntity> data) {
        super(data);

        // Both header types, 10 and 20, share one title layout. Only the text bound into it
        // differs.
        addItemType(10, R.layout.category_item_attribute_title);
        addItemType(11, R.layout.category_item_sort);
        addItemType(20, R.layout.category_item_attribute_title);
        addItemType(22, R.layout.common_item_currency);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each bind method casts the item to the model type paired with its number, so an item
        // whose getItemType does not match its class throws ClassCastException here.
        switch (item.getItemType()) {
            case 10:
                bindLanguageHeader(helper, item);
                break;
            case 11:
                bindSortItem(helper, item);
                break;
            case 20:
                bindCurrencyHeader(helper, item);
                break;
            case 22:
                bindCurrencyItem(helper, item);
                break;
        }
    }

    private void bindCurrencyItem(BaseViewHolder helper, MultiItemEntity item) {
        CommonDataModel.CurrencyModel.CurrentModel model = (CommonDataModel.CurrencyModel.CurrentModel) item;

        // Rows are recycled, so the logo, name, symbol, check mark and selected state are all set
        // on every bind.
        MySimpleDraweeView logo = (MySimpleDraweeView) helper.getView(R.id.iv_country_logo);
        TextView name = (CustomRegularTextView) helper.getView(R.id.tv_currency_name);
        TextView symbol = (CustomRegularTextView) helper.getView(R.id.tv_currency_symbols);

        ImageUtils.displayImage(model.getCountryImg(), (ImageView) logo);

        String code = model.getCode();

        name.setText(model.getCode());
        symbol.setText(model.getTag());

        // Rows are matched on the currency code, not the symbol. For example, if AppState.currency
        // is "USD", only the row whose code is "USD" shows iv_select_default and is selected.
        // setGone(id, true) shows the view and false hides it.
        if (code.equals(AppState.getInstance().currency)) {
            helper.setGone(R.id.iv_select_default, true);
            helper.itemView.setSelected(true);
        } else {
            helper.setGone(R.id.iv_select_default, false);
            helper.itemView.setSelected(false);
        }
    }

    private void bindCurrencyHeader(final BaseViewHolder helper, MultiItemEntity item) {
        final CommonDataModel.CurrencyModel model = (CommonDataModel.CurrencyModel) item;
        helper.setText(R.id.tv_attribute_title, mContext.getResources().getString(R.string.account_currency));
        // Shows the stored code and symbol joined by a space, such as "USD $".
        helper.setText(R.id.tv_current_select, AppState.getInstance().currency + " " + AppState.getInstance().currencySymbol);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not at bind time. Expanding or
                // collapsing a group above this header shifts its index, so a captured value would
                // act on the wrong row.
                int pos = helper.getAdapterPosition();
                if (model.isExpanded()) {
                    collapse(pos);
                } else {
                    // Passing false for animate expands the header and its nested children without
                    // the expand animation.
                    expandAll(pos, false);
                }
            }
        });
    }

    private void bindSortItem(BaseViewHolder helper, MultiItemEntity item) {
        CommonDataModel.LanguageModel.ValueModel model = (CommonDataModel.LanguageModel.ValueModel) item;
        String language = model.getText();
        helper.setText(R.id.tv_sort_name, model.getText());

        // Language rows are matched on their display text against AppState.languageName, because
        // ValueModel exposes no separate code here.
        if (language.equals(AppState.getInstance().languageName)) {
            helper.setGone(R.id.iv_selected, true);
            helper.itemView.setSelected(true);
        } else {
            helper.setGone(R.id.iv_selected, false);
            helper.itemView.setSelected(false);
        }
        // The 32dp start and 12dp end padding indent child rows under their header, with zero
        // vertical padding. It is set on every bind because the view may be recycled.
        helper.itemView.setPadding(ToastUtils.dpToPx(mContext, 32.0F), 0,
                ToastUtils.dpToPx(mContext, 12.0F), 0);
    }

    private void bindLanguageHeader(final BaseViewHolder helper, MultiItemEntity item) {
        final CommonDataModel.LanguageModel model = (CommonDataModel.LanguageModel) item;
        helper.setText(R.id.tv_attribute_title, mContext.getResources().getString(R.string.setting_language));
        helper.setText(R.id.tv_current_select, AppState.getInstance().languageName);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = helper.getAdapterPosition();
                if (model.isExpanded()) {
                    collapse(pos);
                } else {
                    expandAll(pos, false);
                }
            }
        });
    }
}
