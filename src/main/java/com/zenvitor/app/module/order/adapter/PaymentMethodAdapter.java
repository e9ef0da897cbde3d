/*
 * Shows the list of payment methods and tracks which one the user has picked. setPaymentData wraps
 * each PaymentListModel in a PaymentItem. Methods whose code OrderPayHelper reports as dlocal get
 * TYPE_DLOCAL; all others get TYPE_NORMAL. The loader records the initially selected index at the
 * same time. selectItem rewrites every model's selected flag and refreshes all rows. convert binds
 * the shared radio, name, tip and logo for every row, and adds the extra input fields for the
 * selected TYPE_DLOCAL row. The aadhaar, pan and accept views are captured during that bind, so
 * their getters return real values only after such a row has been bound while selected.
 */
package com.zenvitor.app.module.order.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseImageAdapter;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.order.model.PaymentItem;
import com.zenvitor.app.module.order.model.PaymentListModel;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.List;

public class PaymentMethodAdapter extends BaseImageAdapter<PaymentItem, BaseViewHolder> {

    /**
     * View-type keys registered in the constructor. Each one picks the layout for its PaymentItem.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_DLOCAL = 2;
    /**
     * Index into getData() of the chosen method. -1 means nothing is chosen, and the getters treat
     * any out-of-range value the same way.
     */
    private int selectedPosition = -1;
    /**
     * These views are captured from the most recent bind of a selected TYPE_DLOCAL row and stay
     * null until that happens.
     */
    private AppCompatEditText aadhaarEdit;
    private AppCompatEditText panEdit;
    private AppCompatCheckBox acceptCheckBox;

    public PaymentMethodAdapter(List<PaymentItem> data) {
        super(data);
        this.addItemType(TYPE_NORMAL, R.layout.order_item_payment);
        this.addItemType(TYPE_DLOCAL, R.layout.order_item_payment_dlocal);
    }

    public String translate(String key) {
        return OrderPayHelper.getPaymentMethodName(mContext, key);
    }

    /**
     * This only records the index. Unlike selectItem, it changes no model flags and does not
     * refresh the list.
     */
    public void setSelectedIndex(int position) {
        this.selectedPosition = position;
    }

    /**
     * Re-selecting the current position does nothing. Otherwise the chosen model gets 1 and every
     * other model gets 0. For example, position 2 of four items gives flags 0,0,1,0. The full
     * refresh then re-runs convert on every row.
     */
    public void selectItem(int position) {
        if (this.selectedPosition == position) {
            return;
        }
        List<PaymentItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            PaymentItem item = data.get(i);
            PaymentListModel selectItem = item.payment;
            if (i == position) {
                selectItem.setSelected(1);
            } else {
                selectItem.setSelected(0);
            }
        }
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public String getAadhaar() {
        return aadhaarEdit != null ? aadhaarEdit.getText().toString() : "";
    }

    public String getPan() {
        return panEdit != null ? panEdit.getText().toString() : "";
    }

    public String getSelectedPaymentCode() {
        // Returns an empty string when there is no data or the stored index is out of range.
        return StringUtils.isNotEmpty(getData()) && selectedPosition >= 0 && selectedPosition < getData().size() ? getData().get(selectedPosition).payment.getPaymentCode() : "";
    }

    public PaymentListModel getSelectedPayment() {
        List<PaymentItem> data = getData();
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        if (selectedPosition >= 0 && selectedPosition < data.size()) {
            return getData().get(selectedPosition).payment;
        }
        return null;
    }

    public boolean isAcceptChecked() {
        // Stays false until a selected TYPE_DLOCAL row has been bound and its checkbox captured.
        return acceptCheckBox != null && acceptCheckBox.isChecked();
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentItem item) {
        PaymentListModel payment = item.payment;
        int i = item.getItemType();
        // Every type gets the common row binding. TYPE_DLOCAL also gets its extra fields. Unknown
        // types fall back to the common binding alone.
        switch (i) {
            case TYPE_NORMAL: {
                bindPaymentItem(helper, payment);
                break;
            }
            case TYPE_DLOCAL: {
                bindPaymentItem(helper, payment);
                bindDlocalFields(helper, payment);
                break;
            }
            default: {
                bindPaymentItem(helper, payment);
                break;
            }
        }
    }

    private void bindDlocalFields(BaseViewHolder helper, PaymentListModel payment) {
        String paymentCode = payment.getPaymentCode();
        // Only the selected row shows the input block, and it becomes the owner of the captured
        // views. Both text fields are cleared on each bind of that row, so any refresh, including
        // the one in selectItem, erases what the user typed.
        if (payment.getSelected() == 1) {
            helper.setGone(R.id.ll_dlocal, true);
            aadhaarEdit = helper.getView(R.id.edt_aadhaar);
            panEdit = helper.getView(R.id.edt_pan);
            acceptCheckBox = helper.getView(R.id.cb_accept);
            aadhaarEdit.getText().clear();
            panEdit.getText().clear();
        } else {
            helper.setGone(R.id.ll_dlocal, false);
        }
        // The acceptance line is shown for every TYPE_DLOCAL row, whether or not it is selected.
        helper.setGone(R.id.ll_accept, true);
        bindTermsText(helper, payment);
    }

    private void bindTermsText(BaseViewHolder helper, PaymentListModel payment) {
        String accept = mContext.getResources().getString(R.string.dlocal_accept);
        String conditions = mContext.getResources().getString(R.string.dlocal_terms_conditions);
        String text = accept + " " + conditions;
        // The colour span covers only the conditions part. If accept has 10 characters, the span
        // runs from index 11, after the joining space, to the end of the text.
        int start = accept.length() + 1;
        int end = text.length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_pink_ff2f65)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_conditions, spannableString);
        helper.addOnClickListener(R.id.tv_conditions);
    }

    /**
     * The radio state is rewritten from the selected flag on every bind, so recycled rows follow
     * the model.
     */
    private void bindPaymentItem(BaseViewHolder helper, PaymentListModel payment) {
        AppCompatRadioButton selectImage = helper.getView(R.id.cb_selected);
        if (payment.getSelected() == 1) {
            selectImage.setChecked(true);
        } else {
            selectImage.setChecked(false);
        }

        CustomRegularTextView tvTip = helper.getView(R.id.tv_tip);
        if (StringUtils.isNotEmpty(payment.getStatusTip())) {
            tvTip.setText(payment.getStatusTip());
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }

        CustomRegularTextView tvPaymentName = helper.getView(R.id.tv_payment_name);
        // The name is drawn as bold dark text. A COD method with price tips replaces it with the
        // name plus the tips in small parentheses. Status 0 then overrides both with grey text,
        // the invalid icon and a red tip colour.
        String temp = String.format("<font color='#333333'><b>%s</b></font>", payment.getExplainTip());

        tvPaymentName.setText(Html.fromHtml(temp));
        if (OrderPayHelper.isCodPayment(payment.getPaymentCode())) {
            if (StringUtils.isNotEmpty(payment.getPriceTips())) {
                tvPaymentName.setText(Html.fromHtml(String.format("<font color='#333333'><b>%s</b>    <small>(%s)</small></font>", payment.getExplainTip(), payment.getPriceTips()))
                );
            }
        }

        if (payment.getStatus() == 0) {
            selectImage.setButtonDrawable(R.mipmap.ic_list_select_invalid);
            tvPaymentName.setText(Html.fromHtml(String.format("<font color='#cccccc'><b>%s</b></font>", payment.getExplainTip())));
            tvTip.setTextColor(mContext.getResources().getColor(R.color.text_e3564f));
        } else {
            selectImage.setButtonDrawable(R.drawable.cb_btn_bg_icon);
            tvTip.setTextColor(mContext.getResources().getColor(R.color.text_grey_666666));
        }

        // Only the first icon URL is used. It is displayed through ImageUtils, then loaded again
        // with Glide into a custom target.
        if (StringUtils.isNotEmpty(payment.getIcon())) {
            MySimpleDraweeView logoImage = helper.getView(R.id.iv_payment_logo);
            String url = payment.getIcon().get(0);
            ImageUtils.displayObject(logoImage, url);
            Glide.with(mContext).load(url).into(new ImageViewTarget<Drawable>(logoImage) {
                @Override
                protected void setResource(Drawable resource) {
                    if (resource == null) {
                        return;
                    }
                    if (view != null) {
                        ImageView imageView = (ImageView) view;
                        // The logo height is fixed to space_22 and the width follows the image's
                        // aspect ratio. For example, a height of 66 px and a 200 by 100 icon give
                        // a width of 132.
                        int height = (int) imageView.getContext().getResources().getDimension(R.dimen.space_22);
                        int iconHeight = resource.getIntrinsicHeight();
                        int iconWidth = resource.getIntrinsicWidth();
                        int width = height * iconWidth / iconHeight;
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        view.setLayoutParams(layoutParams);
                        view.setImageDrawable(resource);
                    }
                }
            });
        }
        helper.addOnClickListener(R.id.cl_payment_metod);
        helper.addOnClickListener(R.id.cb_selected);
        int adapterPosition = helper.getAdapterPosition();
        // The divider is hidden only when the adapter position equals the data size. With three
        // items, that happens only at adapter position 3.
        if (adapterPosition == getData().size())
            helper.setGone(R.id.line, false);
        else
            helper.setGone(R.id.line, true);
    }

    public void setPaymentData(List<PaymentItem> items, List<PaymentListModel> data) {
        // An empty or null list returns early and leaves the current items and selection as they
        // are.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        // The selection is reset before the scan. If several models are flagged selected, the last
        // flagged index wins; for example, flags 0,1,1 give index 2.
        setSelectedIndex(-1);
        // The caller's list is cleared and refilled in place, then handed to setNewData as the
        // adapter's new data.
        items.clear();
        for (int i = 0; i < data.size(); i++) {
            PaymentListModel item = data.get(i);
            if (item.getSelected() == 1) {
                this.setSelectedIndex(i);
            }
            String paymentCode = item.getPaymentCode();
            if (!TextUtils.isEmpty(paymentCode) && OrderPayHelper.isDlocalMethod(paymentCode)) {
                items.add(new PaymentItem(item, TYPE_DLOCAL));
            } else {
                items.add(new PaymentItem(item, TYPE_NORMAL));
            }
        }
        setNewData(items);
    }
}
