/*
 * Shows a coupon list dialog built from a NewUserCouponModel, with one button whose action depends
 * on login state. The constructor only stores the model. onCreate sets the layout and then wires
 * the views and the adapter, so the model must be in place before the dialog is shown. The button
 * either copies the first coupon's code or routes to sign-up, and then dismisses. The close icon
 * cancels instead.
 */
package com.zenvitor.app.newuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renveno.common.url.AppUtils;

import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.coupon.adapter.CouponDialogAdapter;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.newuser.mode.NewUserCouponModel;

public class NewUserCouponDialog extends Dialog implements View.OnClickListener {
    private RecyclerView couponList;
    private CouponDialogAdapter couponAdapter;
    private Button registerButton;

    private NewUserCouponModel couponModel;

    public NewUserCouponDialog(Context context, NewUserCouponModel couponModel) {
        super(context, R.style.myDialog);
        this.couponModel = couponModel;
    }

    private void initViews() {
        couponList = findViewById(R.id.rv_coupon);
        registerButton = findViewById(R.id.bt_welfare_register);
        // The label is chosen once, when the views are built, so a login change while the dialog
        // is open does not relabel it. onClick rechecks the login state for itself.
        if (AppState.getInstance().loggedIn) {
            registerButton.setText(R.string.copy_code);
        } else {
            registerButton.setText(R.string.button_welfare_register);
        }
        registerButton.setOnClickListener(this);
        findViewById(R.id.iv_welfare_close).setOnClickListener(this);

        couponList.setLayoutManager(new LinearLayoutManager(getContext()));
        couponAdapter = new CouponDialogAdapter();
        couponList.setAdapter(couponAdapter);
        // A transparent divider of space_8 height leaves a gap between coupon rows without drawing
        // a line.
        couponList.addItemDecoration(new ColorDividerDecoration(getContext().getResources(), R.color.transparent, R.dimen.space_8, RecyclerView.VERTICAL));
        couponAdapter.setNewData(couponModel.getCoupon());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_welfare_close:
                // This uses cancel rather than dismiss, so a registered cancel listener fires only
                // for the close icon.
                cancel();
                break;
            case R.id.bt_welfare_register:
                if (AppState.getInstance().loggedIn) {
                    // Only the first coupon's code is copied. With an empty list nothing is copied
                    // and no toast shows, but the dialog still dismisses below.
                    if (couponModel != null && couponModel.getCoupon().size() > 0) {
                        AppUtils.copyToClipboard(((NewUserCouponModel.CouponBean) couponModel.getCoupon().get(0)).getCode());
                        ToastUtils.show(getContext(), R.string.tips_copy_code_success);
                    }
                } else {
                    DeeplinkRouter.routeZenvitorPath("signup", getContext());
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there looks up views
        // in this content.
        setContentView(R.layout.dialog_welfare);
        initViews();
    }
}
