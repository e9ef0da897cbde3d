/*
 * Binds order rows for a multi-select list: order number, status, total, up to three product
 * thumbnails plus a more marker, and a selection icon driven by selectedIds. Tapping a row toggles
 * its order id in selectedIds and redraws that row; setSelectedIds replaces the selection and
 * redraws all rows, and getSelectedIds hands out the live list.
 */
package com.zenvitor.app.module.contact.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.databinding.ImageBinding;
import com.zenvitor.app.module.order.model.OrderModel;
import com.zenvitor.app.module.order.model.OrderProductInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderSelectAdapter extends AnimAdapter<OrderModel, BaseViewHolder> {
    /**
     * Order ids of the selected rows; the click handler checks contains before adding, so an id
     * appears at most once.
     */
    private List<String> selectedIds = new ArrayList<>();

    public OrderSelectAdapter(List<OrderModel> data) {
        super(R.layout.item_contact_select_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderModel item) {
        helper.setText(R.id.tv_order, helper.itemView.getContext().getResources().getString(R.string.order_no) + item.getOrdersId());
        helper.setText(R.id.tv_order_state, item.getOrdersStatusName());
        helper.setText(R.id.tv_cost, item.getOrderTotal());

        ((ImageView) helper.getView(R.id.iv_select)).setSelected(selectedIds.contains(item.getOrdersId()));

        // All thumbnail slots are hidden first because view holders are recycled; otherwise a row
        // could keep images from a previous order.
        helper.setVisible(R.id.iv_product_1, false);
        helper.setVisible(R.id.iv_product_2, false);
        helper.setVisible(R.id.iv_product_3, false);
        helper.setVisible(R.id.iv_product_more, false);

        List<OrderProductInfo> proList = item.getProList();

        // Example: five products show slots 1 to 3 and the more marker; two products show only
        // slots 1 and 2.
        if (proList != null && proList.size() > 0) {
            helper.setVisible(R.id.iv_product_1, true);
            ImageBinding.loadImage(
                    (ImageView) helper.getView(R.id.iv_product_1),
                    proList.get(0).getProductInfo().getSmallImage());
            if (proList.size() > 1) {
                helper.setVisible(R.id.iv_product_2, true);
                ImageBinding.loadImage(
                        (ImageView) helper.getView(R.id.iv_product_2),
                        proList.get(1).getProductInfo().getSmallImage());
            }
            if (proList.size() > 2) {
                helper.setVisible(R.id.iv_product_3, true);
                ImageBinding.loadImage(
                        (ImageView) helper.getView(R.id.iv_product_3),
                        proList.get(2).getProductInfo().getSmallImage());
            }
            if (proList.size() > 3) {
                helper.setVisible(R.id.iv_product_more, true);
            }
        }

        // Position is captured at bind time, and every bind installs a new listener for the row's
        // current item.
        int adapterPosition = helper.getAdapterPosition();
        helper.itemView.setOnClickListener(v -> {
            if (selectedIds.contains(item.getOrdersId())) {
                selectedIds.remove(item.getOrdersId());
            } else {
                selectedIds.add(item.getOrdersId());
            }
            notifyItemChanged(adapterPosition);
        });
    }

    /**
     * Returns the backing list itself, so changes made by the caller change the selection.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }


    /**
     * Copies into the existing list so references already obtained from getSelectedIds stay valid,
     * then redraws every row.
     */
    public void setSelectedIds(List<String> ids) {
        this.selectedIds.clear();
        this.selectedIds.addAll(ids);
        notifyDataSetChanged();
    }
}
