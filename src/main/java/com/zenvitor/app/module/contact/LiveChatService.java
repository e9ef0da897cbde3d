/*
 * Keeps a draggable floating button in a system overlay window that opens the live chat screen
 * when tapped. onCreate inflates the button and places it with x at 0 for Arabic or at the full
 * screen width otherwise, and y at 20% of the screen height. It also registers a receiver for the
 * system-dialog close broadcast and a custom close action, and registers with the event bus;
 * onDestroy undoes both and removes the view. showFloatingView and hideFloatingView add and remove
 * the view through the WindowManager, guarded by the static floatingShowing flag. hiddenExternally
 * records a hide caused by a broadcast or event, so that a later FlagHolder event restores the
 * button; clients in the same process get the instance through LocalBinder.
 */
package com.zenvitor.app.module.contact;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.event.FlagHolder;
import com.zenvitor.app.event.HideFloatingWindowEvent;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;

import logging.core.AppLogger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveChatService extends Service {
    /**
     * Returned from onBind so clients in the same process can call getService and reach
     * setBadgeCount or showFloatingView directly.
     */
    private final IBinder binder = new LocalBinder();
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private View floatView;
    private ImageView actionButton;
    private MaterialBadgeTextView badgeView;
    /**
     * Last value passed to setBadgeCount; updateBadge only uses its sign to switch highlight mode
     * and never shows the number.
     */
    private int badgeCount;

    /**
     * Overlay offsets in pixels from the start and bottom edges; seeded in onCreate, moved by
     * dragging and reused by initLayoutParams so the button reappears where it was left.
     */
    private int windowX;
    private int windowY;

    /**
     * Static so isFloatingShowing can be queried without an instance; it is set only after addView
     * succeeds and cleared before the view is removed.
     */
    private static boolean floatingShowing;
    /**
     * Becomes true the first time a positive badge count arrives and is never reset in this class.
     */
    private boolean badgeSeen;
    /**
     * True while the button is hidden by a broadcast or HideFloatingWindowEvent; showFloatingView
     * clears it.
     */
    private boolean hiddenExternally;
    private HomeWatcherReceiver homeWatcher;

    @SuppressLint("ClickableViewAccessibility")
    private void createFloatingView() {
        // Inflated without a parent because the view is attached to the WindowManager, not to an
        // activity's view tree.
        floatView = LayoutInflater.from(this).inflate(R.layout.view_live_chat_flowtig_window, null);
        actionButton = floatView.findViewById(R.id.fab_action);
        // The drag listener consumes ACTION_UP only after a drag, so a drag never also fires the
        // click listener below, while a plain tap still does.
        actionButton.setOnTouchListener(new TouchDragListener());
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLiveChat();
            }
        });

        badgeView = floatView.findViewById(R.id.tv_message_badge);
    }

    public static boolean isFloatingShowing() {
        return floatingShowing;
    }

    private void openLiveChat() {
        ActivityOptions activityOptions = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The reveal animation is built from the current window offsets and view size; clip
            // reveal needs API 23, so older devices use scale-up.
            activityOptions = ActivityOptions.makeClipRevealAnimation(floatView, windowX, windowY, floatView.getWidth(), floatView.getHeight());
        } else {
            activityOptions = ActivityOptions.makeScaleUpAnimation(floatView, windowX, windowY, floatView.getWidth(), floatView.getHeight());
        }

        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
        // context rather than from an Activity.
        startActivity(new Intent(this, LiveChatActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), activityOptions.toBundle());

        hideFloatingView();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();

        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        // Overlay type by API level: 26 and above must use TYPE_APPLICATION_OVERLAY, 24 and 25 use
        // TYPE_PHONE, and older releases use TYPE_PHONE only if SYSTEM_ALERT_WINDOW is granted,
        // otherwise TYPE_TOAST.
        if (SDK_INT >= 26) {
            //填入层叠类型
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (SDK_INT >= 24) {
            //填入层叠类型
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            String packageName = getPackageName();
            PackageManager pm = getPackageManager();
            boolean permission = (PackageManager.PERMISSION_GRANTED ==
                    pm.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packageName));
            if (permission) {
                //填入层叠类型
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                //填入层叠类型
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }

        layoutParams.format = PixelFormat.TRANSPARENT;

        // Not focusable, so key input keeps going to the app underneath and touches outside the
        // button pass through.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // With start and bottom gravity, x grows away from the start edge and y grows upward from
        // the bottom, which is why dragging subtracts dy.
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.x = windowX;
        layoutParams.y = windowY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void updateBadge() {
        if (badgeView != null) {
            if (badgeCount > 0) {
                badgeView.setHighLightMode(false);
            } else {
                badgeView.clearHighLightMode();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.d("----------->onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setTheme(R.style.AppTheme);
        AppLogger.d("----------->onCreate");
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Example on a 1080x2340 screen with a non-Arabic locale: windowX is 1080 and windowY is
        // 468 pixels above the bottom edge.
        windowX = AppState.getInstance().isArabic() ? 0 : getResources().getDisplayMetrics().widthPixels;
        windowY = (int) (getResources().getDisplayMetrics().heightPixels * 0.2);
        createFloatingView();

        homeWatcher = new HomeWatcherReceiver();
        // CLOSE_SYSTEM_DIALOGS arrives on Home, recent apps and screen lock; the custom action
        // lets other code close the button by broadcast.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction("com.zenvitor.app.ACTION_CLOSE_FLOATING_WINDOW");
        // Must stay paired with unregisterReceiver in onDestroy, which throws if the receiver was
        // never registered.
        registerReceiver(homeWatcher, intentFilter);

        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        AppLogger.d("----------->onDestroy");
        EventBusUtils.unregister(this);

        unregisterReceiver(homeWatcher);
        // Removes the overlay so that the window does not outlive the service.
        hideFloatingView();

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder flagHolder) {
        AppLogger.d("onEventMainThread CheckRecoverFloatingWindowEvent");
        // 如果是主动隐藏掉的，恢复显示
        if (hiddenExternally || flagHolder.enabled) {
            showFloatingView();
        }
    }

    public boolean isBadgeSeen() {
        return badgeSeen;
    }

    /**
     * Builds fresh layout params from the saved offsets on every show, then animates from
     * invisible and zero scale to full size. A failed addView, such as when overlay permission is
     * missing, is recorded and leaves both flags untouched.
     */
    public void showFloatingView() {
        if (!isFloatingShowing()) {
            try {
                initLayoutParams();
                updateBadge();

                windowManager.addView(floatView, layoutParams);

                floatingShowing = true;
                hiddenExternally = false;

                floatView.setAlpha(0);
                floatView.setScaleX(0.0f);
                floatView.setScaleY(0.0f);
                floatView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).start();
            } catch (Throwable e) {
                CrashUtils.recordException(e);
            }
        }
    }

    public void hideFloatingView() {
        if (isFloatingShowing()) {
            // The flag is cleared first; removeViewImmediate then detaches the view synchronously,
            // so it can be added again at once.
            floatingShowing = false;

            windowManager.removeViewImmediate(floatView);
        }
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HideFloatingWindowEvent hideFloatingWindowEvent) {
        AppLogger.d("onEventMainThread HideFloatingWindowEvent");
        // 直接隐藏
        if (isFloatingShowing()) {
            hiddenExternally = true;
            hideFloatingView();
        }
    }

    /**
     * Both branches refresh the badge; the only difference is that the first positive count also
     * sets badgeSeen.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        if (this.badgeCount > 0 && !badgeSeen) {
            badgeSeen = true;
            updateBadge();
        } else {
            updateBadge();
        }
    }

    class LocalBinder extends Binder {
        LiveChatService getService() {
            return LiveChatService.this;
        }
    }

    private class TouchDragListener implements View.OnTouchListener {
        /**
         * lastX and lastY hold the previous raw position for per-move deltas; downX and downY hold
         * the press point for the drag threshold.
         */
        private int lastX, lastY, downX, downY;

        boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) ev.getRawX();
                    lastY = (int) ev.getRawY();

                    downX = lastX;
                    downY = lastY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used because the window moves under the finger,
                    // which would distort view-relative coordinates.
                    int dx = (int) ev.getRawX() - lastX;
                    int dy = (int) ev.getRawY() - lastY;

                    lastX = (int) ev.getRawX();
                    lastY = (int) ev.getRawY();

                    // Movement before the threshold is not applied. For example, moves from x 500
                    // to 504 and then to 511: the first move is ignored (4 pixels), the second
                    // starts dragging (11 pixels) and applies only dx 7.
                    int distance = Math.abs(lastX - downX);
                    int deltaY = Math.abs(lastY - downY);
                    // 10像素阈值过滤，避免点击变成移动
                    if (!dragging && (distance >= 10 || deltaY >= 10)) {
                        dragging = true;
                    }

                    if (!dragging) {
                        break;
                    }
                    WindowManager windowManager = LiveChatService.this.windowManager;
                    WindowManager.LayoutParams layoutParams = LiveChatService.this.layoutParams;
                    // Only single-finger moves reposition the window.
                    if (ev.getPointerCount() == 1 && windowManager != null) {
                        layoutParams.x += dx;
                        // Raw Y grows downward while y counts up from the bottom edge, so dy is
                        // subtracted.
                        layoutParams.y -= dy;

                        // Saved so the next show, and the reveal animation, start from the dragged
                        // position.
                        windowX = layoutParams.x;
                        windowY = layoutParams.y;

                        windowManager.updateViewLayout(floatView, layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:// 抬起
                    // Returns true only when a drag just ended, consuming the release so no click
                    // follows; a plain tap returns false and becomes a click.
                    boolean prev = dragging;
                    dragging = false;
                    return prev;
            }
            return false;
        }
    }

    /**
     * Both handled actions hide a showing button and mark it as hidden externally; the reason
     * extra only affects logging.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            AppLogger.d("onReceive: action: %s", action);
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra("reason");
                AppLogger.d("from: %s", reason);
                if ("homekey".equals(reason)) {
                    // 短按Home键
                    AppLogger.d("Home Key");

                } else if ("recentapps".equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    AppLogger.d("long press home key or activity switch");

                } else if ("lock".equals(reason)) {
                    // 锁屏
                    AppLogger.d("lock");
                }

                if (isFloatingShowing()) {
                    // 隐藏
                    hiddenExternally = true;
                    hideFloatingView();
                }
            } else if ("com.zenvitor.app.ACTION_CLOSE_FLOATING_WINDOW".equals(action)) {
                // 关闭
                if (isFloatingShowing()) {
                    hiddenExternally = true;
                    hideFloatingView();
                }
            }
        }
    }
}
