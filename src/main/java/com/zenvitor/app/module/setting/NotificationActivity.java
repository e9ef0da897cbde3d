/*
 * Lets the user switch promotion and order push notifications on or off. Each switch writes "1" or
 * "0" to the session, subscribes to or leaves a Firebase topic, updates the matching OneSignal
 * tag, and then resyncs the overall push state through NotificationSettings. initViews sets both
 * switches from the stored settings before the listeners added in bindListeners react to changes.
 */
package com.zenvitor.app.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import renveno.common.LibKit;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.module.push.OneSignalManager;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.NotificationSettings;

public class NotificationActivity extends CustomActivity {
   SwitchCompat mSwitchCompat;
   SwitchCompat mScOrder;

   /**
    * Runs after each switch change, so the overall push state follows the per-topic setting just
    * written.
    */
   private void syncPushSettings() {
     NotificationSettings.syncNotificationCloseState();
      NotificationSettings.updatePushStatus();
   }

   /**
    * Order pushes use the "orders" topic and the session key settings_notify_order.
    */
   private void setOrderNotify(boolean enable){
      if(enable){
         LibKit.getSession().putString("settings_notify_order", "1");
         // Writing the session value before the tag update lets the OneSignal tag take the new
         // value.
         FirebaseMessaging.getInstance().subscribeToTopic("orders");
      }else{
         LibKit.getSession().putString("settings_notify_order", "0");
         FirebaseMessaging.getInstance().unsubscribeFromTopic("orders");
      }
      OneSignalManager.setOrderNotificationTag();
      syncPushSettings();
   }

   /**
    * The same flow as setOrderNotify, for the "Promotions" topic and the
    * settings_notify_promotions key.
    */
   private void setPromotionNotify(boolean enable){
      if (enable) {
         LibKit.getSession().putString("settings_notify_promotions", "1");
         FirebaseMessaging.getInstance().subscribeToTopic("Promotions");
      } else {
         LibKit.getSession().putString("settings_notify_promotions", "0");
         FirebaseMessaging.getInstance().unsubscribeFromTopic("Promotions");
      }
      OneSignalManager.setPromotionsNotificationTag();
      syncPushSettings();
   }

   @Override
   public void bindListeners() {
      super.bindListeners();
      mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
               TrackingEvents.trackAccount(NotificationActivity.this, "Notification", "LatestNewsclose");
            } else {
               TrackingEvents.trackAccount(NotificationActivity.this, "Notification", "LatestNewsopen");
            }
            setPromotionNotify(isChecked);
         }
      });

      mScOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setOrderNotify(isChecked);
         }
      });
   }

   @Override
   public void initViews() {
      super.initViews();
      setupBackToolbar(getString(R.string.notification_settings));
     // A switch is off only when the stored value is exactly "0", so a null or missing setting
     // shows as on.
     mSwitchCompat.setChecked(!TextUtils.equals(NotificationSettings.getPromotionPushSetting(),"0"));
     mScOrder.setChecked(!TextUtils.equals(NotificationSettings.getOrderPushSetting(),"0"));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_notification);
   }
}
