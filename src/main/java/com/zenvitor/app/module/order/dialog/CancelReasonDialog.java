/*
 * Shows a list of cancellation reasons for one order and reports the one the user picks. The
 * constructor inflates the layout and wires the close, submit and row clicks. showReasons then
 * stores the order id and status, loads the reasons and shows the dialog. A row tap records the
 * reason text in selectedReason and highlights its checkbox through ReasonAdapter. Submit passes
 * the order id, reason and status to the OnReasonSelectedListener, and both cancelling and
 * submitting log a tracking event.
 */
package com.zenvitor.app.module.order.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.framework.dialog.BaseDialog;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.tracking.TrackingEvents;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonDialog extends BaseDialog {
    private Button submitButton;
    private ReasonAdapter reasonAdapter;
    private RecyclerView reasonList;
    private String selectedReason;

    private String orderId;
    private int orderStatus;
    private OnReasonSelectedListener listener;

    public CancelReasonDialog(Context context, OnReasonSelectedListener listener) {
        super(context);

        // contentView and context are inherited fields, not declared in this class.
        contentView = View.inflate(context, R.layout.order_dialog_cancel_reason, null);
        setContentView(contentView);

        View close = contentView.findViewById(R.id.iv_close);
        // The close icon is routed to this class's onClick, which dismisses the dialog.
        close.setOnClickListener(this);

        submitButton = (Button) contentView.findViewById(R.id.bt_order_cancel_reason_submit);
        reasonList = (RecyclerView) contentView.findViewById(R.id.rv_cancel_reasons);
        this.listener = listener;

        setupSubmitButton();
        setupReasonList();

        // This fires on a back press or an outside-touch cancel but not on dismiss(), so closing
        // through the icon logs nothing here.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TrackingEvents.trackOrder(getContext(),
                        "Cancel_order",
                        "Cancel", null);
            }
        });
    }

    private void setupSubmitButton() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no row has been tapped yet, a toast shows the prompt string and nothing is
                // tracked or reported.
                if (StringUtils.isEmpty(selectedReason)) {
                    ToastUtils.show(context, R.string.order_cancel_reason_title);
                    return;
                }

                TrackingEvents.trackOrder(v.getContext(),
                        "Cancel_order",
                        "Submit_Button", null);

                if (listener != null) {
                    // This method does not dismiss the dialog after reporting the choice.
                    listener.onReasonSelected(orderId, selectedReason, orderStatus);
                }
            }
        });
    }

    private void setupReasonList() {
        reasonList.setLayoutManager(new LinearLayoutManager(context));
        reasonList.addItemDecoration(new ColorDividerDecoration(context.getResources(),
                R.color.line_grey_eeeeee, R.dimen.line_0_5, 1));

        reasonAdapter = new ReasonAdapter(new ArrayList<String>());
        reasonList.setAdapter(reasonAdapter);

        reasonList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The reason text is read straight from the adapter's list, so position must index
                // the data currently shown.
                selectedReason = reasonAdapter.getData().get(position);
                reasonAdapter.setSelectedPosition(position);
                // Rebinding every row makes convert uncheck the old row and check the new one. For
                // example, tapping row 2 after row 0 sets selectedPosition to 2, so row 0's box
                // clears on rebind.
                reasonAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    public void showReasons(String orderId, int orderStatus, List<String> reasons) {
        // These are stored so the submit callback can pass them back together with the reason.
        this.orderId = orderId;
        this.orderStatus = orderStatus;

        // -1 matches no adapter position, so no box is checked when the fresh list is bound.
        reasonAdapter.setSelectedPosition(-1);
        reasonAdapter.setNewData(reasons);

        showWithParams(1.0f, 0.85f, Gravity.BOTTOM, true, R.style.SizeChatDialogStyle);
    }

    private class ReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Index of the checked row, where -1 means no row is checked.
         */
        private int selectedPosition = -1;

        public ReasonAdapter(List<String> data) {
            super(R.layout.order_item_cancel_reason, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_cancel_reason, item);

            CheckBox check = helper.getView(R.id.cb_order_cancel);
            // The checked state is set on every bind because recycled views keep their previous
            // check state.
            check.setChecked(selectedPosition == helper.getAdapterPosition());
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(String orderId, String reason, int orderStatus);
    }
}
