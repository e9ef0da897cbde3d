/*
 * Binds each AddressModel to an account_item_my_address row of a BaseQuickAdapter list. convert
 * registers the info area, remove icon, default radio and edit text as child-click targets, so the
 * host reacts to them through the adapter's child-click callback. It then fills in the name,
 * optional phone, joined address and default-address toggle. refresh redraws every row.
 */
package com.zenvitor.app.module.account.adapter;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.address.model.AddressModel;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {

    public AddressAdapter(List<AddressModel> items) {
        super(R.layout.account_item_my_address, items);
        findDefaultAddress(items);
    }

    // Stops at the first default address; the position found is not used.
    public void findDefaultAddress(List<AddressModel> items) {
        if (items != null && items.size() != 0) {
            int i = 0;
            while (true) {
                int size = items.size();
                if (i >= size) {
                    break;
                }
                if (items.get(i).getDefaultX() == 1) {
                    return;
                }
                i++;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressModel item) {
        helper.addOnClickListener(R.id.ll_address_info);
        helper.addOnClickListener(R.id.iv_remove);
        helper.addOnClickListener(R.id.rb_select_default);
        helper.addOnClickListener(R.id.tv_edit);

        helper.setText(R.id.tv_delivery_name, item.getEntryFirstname() + " " + item.getEntryLastname());
        if (StringUtils.isNotEmpty(item.getEntryPhone())) {
            helper.setText(R.id.tv_delivery_phone, item.getEntryPhone());
            // In this library the boolean of setGone means visible, so true shows the phone and
            // false hides it when the phone is empty.
            helper.setGone(R.id.tv_delivery_phone, true);
        } else {
            helper.setGone(R.id.tv_delivery_phone, false);
        }
        // Each non-empty part is appended in a fixed order: street, street 2, city, state,
        // postcode, then country.
        StringBuffer sb = new StringBuffer();
        StringUtils.appendIfNotEmpty(sb, item.getEntryStreetAddress());
        StringUtils.appendIfNotEmpty(sb, item.getEntryStreetAddress2());
        StringUtils.appendIfNotEmpty(sb, item.getEntryCity());
        StringUtils.appendIfNotEmpty(sb, item.getEntryState());
        StringUtils.appendIfNotEmpty(sb, item.getEntryPostcode());
        StringUtils.appendIfNotEmpty(sb, item.getCountriesName());
        // The last two characters of the built text are cut off before display. With no parts the
        // text is not set, so a reused row keeps the address it showed before.
        if (sb.length() > 0) {
            helper.setText(R.id.tv_delivery_address, sb.substring(0, sb.length() - 2));
        }

        AppCompatRadioButton defaultView = (AppCompatRadioButton) helper.getView(R.id.rb_select_default);
        // A defaultX of 1 marks the default address: the radio is checked with the default label
        // in colorPrimary. Any other value shows the set-default label in grey.
        defaultView.setChecked(item.getDefaultX() == 1);
        if (item.getDefaultX() == 1) {
            defaultView.setText(R.string.account_address_default);
            defaultView.setTextColor(defaultView.getResources().getColor(R.color.colorPrimary));
        } else {
            defaultView.setText(R.string.account_address_set_default);
            defaultView.setTextColor(defaultView.getResources().getColor(R.color.text_grey_999999));
        }
    }

    /**
     * addressPosition is ignored; notifyDataSetChanged rebinds every row.
     */
    public void refresh(int addressPosition) {
        this.notifyDataSetChanged();
    }
}
