/*
 * Shows a progress dialog from onStart until a response or failure arrives, then dismisses it
 * before handing on to CustomBgCallback. If the user dismisses the dialog while the call is
 * running, the call is canceled and onCancel runs. With a null context no dialog is made, and it
 * behaves like its parent.
 */
package com.zenvitor.app.http.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.zenvitor.app.R;
import com.zenvitor.app.util.DialogHelper;

import logging.core.AppLogger;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 请求期间显示进度对话框; 对话框关闭时取消请求
 */
public abstract class DialogBgCallback<T> extends CustomBgCallback<T> {

    private ProgressDialog mDialog;
    /**
     * Defaults to true; the second constructor sets it from cancelable.
     */
    private boolean mCancelRequestByDismiss = true;

    public DialogBgCallback(Context context) {
        initDialog(context);
    }

    public DialogBgCallback(Context context, boolean cancelable) {
        initDialog(context);
        mCancelRequestByDismiss = cancelable;
    }

    private void initDialog(Context context) {
        if (context != null) {
            mDialog = new ProgressDialog(context, R.style.MyProgressDialog);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setMessage(context.getResources().getString(R.string.dialog_progress));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            if (mDialog != null) {
                // The listener is cleared before dismissing, so a dismiss caused by a result does
                // not take the cancel branch.
                mDialog.setOnDismissListener(null);
                mDialog.dismiss();
            }
        } catch (Exception e) {
            // A failed dismiss is only logged, so super.onFailure still runs.
            AppLogger.logException(e);
        }
        super.onFailure(call, t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (mDialog != null) {
                mDialog.setOnDismissListener(null);
                mDialog.dismiss();
            }
        } catch (Exception e) {
            // As in onFailure, the result still reaches super even if dismiss throws.
            AppLogger.logException(e);
        }
        super.onResponse(call, response);
    }

    @Override
    public void onStart(final Call<T> call) {
        // super.onStart runs before the dialog is shown.
        super.onStart(call);

        if (mDialog != null) {
            DialogHelper.showProgressDialog(mDialog);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Cancels only a call that is still live and only when cancel-on-dismiss is
                    // enabled. onCancel runs only after this program has canceled the call.
                    if (call != null && !call.isCanceled() && mCancelRequestByDismiss) {
                        call.cancel();
                        onCancel();
                    }
                }
            });
        }
    }

    /**
     * No-op hook that subclasses override to react to a cancel made by the user.
     */
    public void onCancel() {

    }
}
