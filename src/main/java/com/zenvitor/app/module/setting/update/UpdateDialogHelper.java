/*
 * Acts as the VersionCheckCallback for the update check, turning its events into a spinner, a "no
 * update" message and the update dialog. In mode 1 neither the spinner nor the no-update message
 * appears, so the user sees something only when an update exists. The mode also becomes the
 * dialog's type, which decides throttling and cancelability there. The context is held weakly, and
 * onDestroy clears it, after which the dialog-building callbacks do nothing.
 */
package com.zenvitor.app.module.setting.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.module.setting.dialog.UpdateVersionDialog;
import com.zenvitor.app.module.setting.model.VersionChecker;

import java.lang.ref.WeakReference;

public class UpdateDialogHelper implements VersionChecker.VersionCheckCallback {

    /**
     * A weak reference does not keep the context from being collected, so showNoUpdate and
     * showUpdate check it for null before building a dialog.
     */
    private final WeakReference<Context> contextRef;
    private ProgressDialog progressDialog;
    // 1: silent check, no loading or "no update" dialog
    private int updateType = 1;

    public UpdateDialogHelper(Context context, int updateType) {
        this.contextRef = new WeakReference<>(context);
        this.updateType = updateType;
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(contextRef.get(), R.style.MyProgressDialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(contextRef.get().getString(R.string.dialog_progress));
    }

    @Override
    public void showLoading() {
        if (updateType == 1) {
            return;
        }
        // The spinner is created on the first visible load and reused afterwards.
        if (progressDialog == null) {
            initProgressDialog();
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // In silent mode the spinner is never created, so this does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showNoUpdate() {
        if (updateType == 1 || contextRef.get() == null) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(contextRef.get());
        builder.positiveText(contextRef.get().getString(R.string.dialog_positive_ok));
        builder.content(contextRef.get().getString(R.string.dialog_app_update_no));
        builder.cancelable(true);
        builder.show();
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // After clearing, get() returns null, so later showNoUpdate or showUpdate calls return
        // without building a dialog.
        contextRef.clear();
    }

    @Override
    public void showUpdate(String version, boolean isCompulsory, String tip) {
        if (contextRef.get() != null) {
            new UpdateVersionDialog(contextRef.get(), version, isCompulsory, tip , updateType).show();
        }
    }
}
