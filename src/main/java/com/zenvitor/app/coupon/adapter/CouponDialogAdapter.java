/*
 * Fills each row of the coupon dialog list from one coupon entry, showing the entry's HTML text
 * converted by HtmlFormatter and its coupon code in the row's two text views.
 */
package com.zenvitor.app.coupon.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.module.newuser.mode.NewUserCouponModel;
import com.zenvitor.app.widget.richtext.HtmlFormatter;

public class CouponDialogAdapter extends AnimAdapter<NewUserCouponModel.CouponBean, BaseViewHolder> {
    public CouponDialogAdapter() {
        super(R.layout.item_dialog_coupon, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewUserCouponModel.CouponBean item) {
        helper.setText(R.id.tv_coupon_total, HtmlFormatter.toSpanned(item.getText()));
        helper.setText(R.id.tv_code_value, item.getCode());
    }
}
