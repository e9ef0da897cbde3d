/*
 * Binds each shipping option row: name, delivery-days text, a price that reads as free at zero, an
 * optional free-shipping tip and a checkbox driven by the selection flag.
 */
package com.zenvitor.app.module.order.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.order.model.ShipmentModel;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.List;

public class ShipmentAdapter extends AnimAdapter<ShipmentModel, BaseViewHolder> {

    public ShipmentAdapter(List<ShipmentModel> data) {
        super(R.layout.order_item_shipment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShipmentModel item) {
        helper.setText(R.id.tv_shipment_name, item.getName());
        helper.setText(R.id.tv_shipment_info, item.getShipdaysTyps());
        CustomRegularTextView tvShipmentPrice = helper.getView(R.id.tv_shipment_price);
        // Exact float comparison: only a price of exactly 0.0 shows the free label in green; any
        // other value, however small, shows the formatted price in red.
        if (item.getPrice() == 0.0f) {
            tvShipmentPrice.setText(mContext.getString(R.string.free));
            tvShipmentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_22ac38));
        } else {
            tvShipmentPrice.setText(item.getPriceFormat());
            tvShipmentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_e3564f));
        }

        CustomRegularTextView tvFreeShipping = helper.getView(R.id.tv_free_shipping);
        // The text is replaced only when a tip exists; otherwise any old text stays, but the view
        // is hidden on the next line.
        if (StringUtils.isNotEmpty(item.getFreeTips())) {
            tvFreeShipping.setText(item.getFreeTips());
        }
        tvFreeShipping.setVisibility(StringUtils.isNotEmpty(item.getFreeTips())
                ? View.VISIBLE : View.GONE);

        // Checked only when getSelected is 1; 0 or any other value unchecks, which also clears
        // state left over from a recycled row.
        helper.setChecked(R.id.cb_selected, item.getSelected() == 1);
    }

}
