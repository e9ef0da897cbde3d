/*
 * Shows a notification opt-in dialog with a yes and a later button that the back key cannot close.
 * Later counts the refusal and stores when it happened. Yes resets that counter and time, turns on
 * order and promotion notifications in the session, Firebase topics and OneSignal tags, and opens
 * the system notification settings if notifications are off for the app.
 */
package com.zenvitor.app.module.home.notify;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import renveno.common.LibKit;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvitor.app.R;
import com.zenvitor.app.module.push.OneSignalManager;
import com.zenvitor.app.util.NotificationSettings;

public class PushPromptDialog extends Dialog implements View.OnClickListener {

    public PushPromptDialog(Context context) {
        super(context, R.style.myDialog); // R.style.myDialog:自定义样式
    }

    /**
     * Must run after setContentView in onCreate, because the buttons are looked up in the inflated
     * layout.
     */
    private void bindButtons() {
        findViewById(R.id.bt_yep).setOnClickListener(this::onClick);
        findViewById(R.id.bt_later).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_later:
                // The refusal count goes up by one per tap, e.g. a stored 2 becomes 3, and the
                // refusal time is saved in milliseconds.
                int alert_time = LibKit.getSession().getInt("setting_notify_close_alert_time");
                LibKit.getSession().putInt("setting_notify_close_alert_time", alert_time + 1);
                LibKit.getSession().putLong("settings_notify_close_time", System.currentTimeMillis());
                dismiss();
                break;
            case R.id.bt_yep:
                // Accepting resets the refusal time to 0 and the counter to -1 before enabling
                // both notification kinds.
                LibKit.getSession().putLong("settings_notify_close_time", 0L);
                LibKit.getSession().putInt("setting_notify_close_alert_time", -1);
                LibKit.getSession().putString("settings_notify_order", "1");
                FirebaseMessaging.getInstance().subscribeToTopic("orders");
                OneSignalManager.setOrderNotificationTag();

                LibKit.getSession().putString("settings_notify_promotions", "1");
                FirebaseMessaging.getInstance().subscribeToTopic("Promotions");
                OneSignalManager.setPromotionsNotificationTag();

                // Runs after both session flags and subscriptions are set; system settings are
                // opened only if the app's notifications are disabled.
                NotificationSettings.updatePushStatus();
                if (!NotificationSettings.areAppNotificationsEnabled(getContext())) {
                    NotificationSettings.openNotificationSettings(getContext());
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nofify_push);
        bindButtons();
        // 设置返回键无效
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Every back-key event with repeat count 0, the press and the release of a normal
                // tap alike, is consumed so back cannot close the dialog; only auto-repeated
                // events pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });

    }
}
