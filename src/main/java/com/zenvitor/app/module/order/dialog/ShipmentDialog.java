/*
 * Bottom sheet that lists an order's shipping options. The constructor keeps the given list,
 * builds the RecyclerView with a ShipmentAdapter, and wires the row, close and cancel handlers.
 * updateShipments swaps in a new list and shows the sheet. A row tap marks that model selected and
 * all others unselected in the shared list, reports it to the listener given through setListener,
 * and dismisses the sheet. The close tap and the cancel each log a tracking event.
 */
package com.zenvitor.app.module.order.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.order.adapter.ShipmentAdapter;
import com.zenvitor.app.module.order.model.ShipmentModel;
import com.zenvitor.app.tracking.TrackingEvents;

import java.util.List;

public class ShipmentDialog extends BottomSheetDialog {
    private Context context;
    private View contentView;

    private RecyclerView shipmentList;
    private AppCompatImageView closeButton;

    private ShipmentAdapter adapter;
    /**
     * This list is shared with the caller, and selection flags are written into its models, so the
     * caller's objects change too.
     */
    private List<ShipmentModel> shipments;

    private OnShipmentSelectedListener listener;

    public ShipmentDialog(Context context, List<ShipmentModel> shipments) {
        super(context);
        this.context = context;
        this.shipments = shipments;

        // Nothing to choose from: close without building the view
        if (StringUtils.isEmpty(this.shipments)) {
            // After this early return shipmentList, closeButton and adapter stay null and no
            // listeners are set.
            dismiss();
            return;
        }

        contentView = View.inflate(context, R.layout.order_dialog_shipment, null);
        setContentView(contentView);

        shipmentList = (RecyclerView) contentView.findViewById(R.id.rv_shipment);
        closeButton = (AppCompatImageView) contentView.findViewById(R.id.iv_close);

        setupShipmentList();
        setupListeners();
    }

    private void setupListeners() {
        shipmentList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes shipments, so this must be the same list the adapter is
                // showing.
                ShipmentModel selected = shipments.get(position);
                // Exactly one model ends with selected set to 1. For example, tapping position 1
                // of three models sets the flags to 0, 1, 0.
                for (int i = 0; i < shipments.size(); i++) {
                    if (position == i) {
                        shipments.get(i).setSelected(1);
                    } else {
                        shipments.get(i).setSelected(0);
                    }
                }
                if (listener != null) {
                    listener.onShipmentSelected(selected);
                }
                // The listener runs before dismiss, so it already sees the updated flags.
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon logs "Cancel" and dismisses. dismiss does not fire the cancel
                // listener, so this path logs only once.
                TrackingEvents.trackPlaceOrder(getContext(),
                        "ShippingOption",
                        "Cancel");
                dismiss();
            }
        });

        // A back press or an outside touch logs "Layer_Cancel" here.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TrackingEvents.trackPlaceOrder(getContext(),
                        "ShippingOption",
                        "Layer_Cancel");
            }
        });
    }

    private void setupShipmentList() {
        shipmentList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ShipmentAdapter(shipments);
        shipmentList.setAdapter(adapter);
    }

    public void updateShipments(List<ShipmentModel> shipments) {
        // adapter is null when the constructor returned early, so in that case the new list is
        // ignored and only show() runs.
        if (adapter != null) {
            this.shipments = shipments;
            adapter.setNewData(shipments);
        }

        show();
    }

    /**
     * The listener can be set after construction because the row handler reads it at tap time.
     */
    public void setListener(OnShipmentSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnShipmentSelectedListener {
        void onShipmentSelected(ShipmentModel shipment);
    }
}
