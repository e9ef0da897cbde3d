/*
 * Holds a PaymentMethodAdapter as a single multi-type list row with the fixed view type 3, so the
 * row that shows it carries an adapter of its own.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.module.order.adapter.PaymentMethodAdapter;

import java.util.List;

public final class PaymentSectionItem implements MultiItemEntity {

    public PaymentMethodAdapter paymentSection;

    public PaymentSectionItem(PaymentMethodAdapter paymentSection, List<PaymentListModel> paymentList) {
        this.paymentSection = paymentSection;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
