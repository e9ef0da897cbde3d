/*
 * Shows an app-update prompt with a tip text, a "later" button and an "update" button that opens
 * the Play Store. The constructor inflates the layout, binds the views and adjusts them for
 * compulsory updates. show() then uses the type and the compulsory flag to decide whether the
 * prompt appears and whether it can be cancelled. For non-compulsory type 1 prompts, a per-version
 * show count and last show time in the session store limit the offer to twice, at least a day
 * apart.
 */
package com.zenvitor.app.module.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import renveno.common.LibKit;

import butterknife.ButterKnife;

import analytics.EventLogger;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.util.ActivityUtils;
import com.zenvitor.app.widget.CustomRegularTextView;

public class UpdateVersionDialog extends Dialog {

    private String version;
    private boolean compulsory;
    private String tip;
    private int type;

    CustomRegularTextView mTvTip;
    Button mIvNo;
    Button mIvUpdate;

    public UpdateVersionDialog(Context context, String version, boolean compulsory, String tip, int type) {
        super(context, R.style.myDialog);
        this.version = version;
        this.compulsory = compulsory;
        this.tip = tip;
        this.type = type;
        setContentView(R.layout.setting_dialog_update_version);
        // The layout must be set before binding so the ids resolve, and initViews uses the bound
        // fields, so these three steps must keep this order.
        ButterKnife.bind(this);

        initViews();
    }

    private void showDialog(boolean isCancel) {
        setCancelable(isCancel);
        super.show();
    }

    /**
     * The count is stored under the bare version string and the time under version plus
     * "_show_time", so each new version string starts its own count at 0.
     */
    private int getShowCount() {
        return LibKit.getSession().getInt(version, 0);
    }

    private void initViews() {
        if (compulsory) {
            mIvNo.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);
        }
        mTvTip.setText(tip);
    }

    /**
     * Example: shown once 25 hours ago gives true; shown once 12 hours ago, or already twice,
     * gives false. One day here is 86,400,000 ms.
     */
    private boolean shouldShowUpdate() {
        int showCount = getShowCount();
        long showTime = LibKit.getSession().getLong(version + "_show_time");
        long curTime = System.currentTimeMillis();
        final long oneDayMS = 86400 * 1000;

        // 没有缓存的时候
        if (showTime == 0) {
            return true;
        }

        // 当显示次数达到2次，或者距离上一次显示未超过一天，则不显示弹窗
        if (showCount >= 2 || (curTime - showTime) <= oneDayMS) {
            return false;
        }

        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_no:
                EventLogger.getDispatcher().trackEvent(getContext(), "Update", "DoItLater", "");
                dismiss();
                break;
            case R.id.iv_update:
                EventLogger.getDispatcher().trackEvent(getContext(), "Update", "UpdateNew", "");
                openStore();
                break;
        }
    }

    @Override
    public void show() {
        // Type 2 always shows and can be cancelled; type 1 shows compulsory updates uncancellable
        // and throttles the rest; any other type shows nothing.
        if (type == 2) {
            showDialog(true);
            return;
        }

        if (type == 1) {
            if (compulsory) {
                showDialog(false);
            } else {
                // 如果不是强制更新，需要判断是否需要显示
                if (shouldShowUpdate()) {
                    // 记录当前显示时间
                    LibKit.getSession().putLong(version + "_show_time", System.currentTimeMillis());
                    // getShowCount still returns the old value here, so the first showing stores 1
                    // and the second stores 2, after which shouldShowUpdate returns false.
                    LibKit.getSession().putInt(version, getShowCount() + 1);
                    showDialog(true);
                }
            }
        }
    }

    private void openStore() {
        ActivityUtils.openPlayStore(getContext());
        dismiss();
    }
}
