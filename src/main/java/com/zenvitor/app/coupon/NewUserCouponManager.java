/*
 * Keeps the latest new-user popup coupon, customer coupon and coupon text fetched from the server,
 * and hands them to screens through EventBus posts, getters and static view helpers. One shared
 * instance registers with EventBus when it is built. Login/logout, language change and
 * result-code-201 events reset the retry counters and fetch again. Each fetch first drops its
 * pending retry message and cancels its earlier tagged request, and on failure queues a delayed
 * retry on the main-thread handler. The static helpers add, place, tuck and expand a floating
 * coupon view in an activity's content frame, or open the coupon dialog, and each does nothing
 * unless an unused popup coupon is loaded.
 */
package com.zenvitor.app.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import renveno.common.LibKit;

import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.event.LanguageChangeEvent;
import com.zenvitor.app.event.NewUserCouponModelHolder;
import com.zenvitor.app.event.NewUserCouponPopupEvent;
import com.zenvitor.app.event.NewUserCouponTextHolder;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.event.ToggleHolder;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.newuser.dialog.NewUserCouponDialog;
import com.zenvitor.app.module.newuser.mode.NewUserCouponModel;
import com.zenvitor.app.module.newuser.mode.NewUserCouponText;
import com.zenvitor.app.widget.FloatCoupon;

import network.http.client.RequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewUserCouponManager {
    /**
     * Retry counters, one per request type. An onFail schedules another try only while its counter
     * is below 3, and the handler raises the counter before re-requesting. From 0 the retries wait
     * 0, 1500 and 3000 ms, and the fourth failure stops.
     */
    private int popupRetryCount = 0;
    private int customerRetryCount = 0;
    private int couponTextRetryCount = 0;

    /**
     * Latest response data for each request; null until a fetch succeeds, and replaced, possibly
     * by null, on each later success.
     */
    private NewUserCouponModel popupCoupon;
    private NewUserCouponModel customerCoupon;
    private NewUserCouponText couponText;

    // Retries a failed request; the message code selects which one
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 1 re-runs the popup fetch, 2 the customer fetch and 3 the text fetch. Raising
            // the counter first makes the next failure's delay longer.
            switch (msg.what) {
                case 1: {
                    popupRetryCount++;
                    requestPopupCoupon();
                    break;
                }
                case 2: {
                    customerRetryCount++;
                    requestCustomerCoupon();
                    break;
                }
                case 3: {
                    couponTextRetryCount++;
                    requestCouponText();
                    break;
                }
            }
            return false;
        }
    });

    public NewUserCouponManager() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onCommonEvent(ResultWrapper event) {
        // Only result code 201 triggers the full refresh; other codes are ignored.
        if (event.getCode() == 201) {
            resetRetryCounters();
            requestPopupCoupon();
            requestCustomerCoupon();
            requestCouponText();
        }
    }

    @Subscribe
    public void onLanguageChangeEvent(LanguageChangeEvent event) {
        resetRetryCounters();
        requestPopupCoupon();
        requestCustomerCoupon();
        requestCouponText();
    }

    @Subscribe
    public void onLoginOrLogout(ToggleHolder event) {
        resetRetryCounters();
        requestPopupCoupon();
        requestCustomerCoupon();
    }

    public static void showFloatCoupon(final Activity activity) {
        if (getInstance().popupCoupon == null || getInstance().popupCoupon.isUsed()) {
            return;
        }
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            // An existing view with this id is reused, so repeated calls never add a second one.
            // Only a newly built view gets its text and listeners, so a reused view keeps its old
            // text.
            FloatCoupon floatCoupon = (FloatCoupon) contentView.findViewById(R.id.float_coupon);
            if (floatCoupon == null) {
                floatCoupon = new FloatCoupon(activity);
                final View couponView = floatCoupon;
                floatCoupon.setId(R.id.float_coupon);
                floatCoupon.setText(HtmlCompat.fromHtml(getInstance().popupCoupon.getSmallText(), 0));
                // The click opens the dialog and hides the float; the dialog's dismiss and cancel
                // listeners show it again.
                floatCoupon.setOnClickListener(v -> {
                    showCouponDialog(activity);
                    hideFloatCoupon(activity);
                });
                // The position is set after the first layout because the width is unknown before
                // then, and the listener removes itself so later layouts keep animated positions.
                // With a screen width of 1080 and a view width of 200, the non-Arabic x is 1080 −
                // 240 = 840 and the Arabic x is 40. The y is 70% of the screen height.
                floatCoupon.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (AppState.getInstance().isArabic()) {
                            couponView.setX(couponView.getWidth() * 0.2f);
                        } else {
                            couponView.setX(AppState.getInstance().screenWidth - (couponView.getWidth() * 1.2f));
                        }
                        couponView.setY((float) (AppState.getInstance().screenHeight * 0.7));
                        couponView.removeOnLayoutChangeListener(this);
                    }
                });
                ((ViewGroup) contentView).addView(floatCoupon);
            }
            floatCoupon.setVisibility(View.VISIBLE);
        }
    }

    public static void refreshFloatCoupon(Activity activity) {
        if (getInstance().popupCoupon != null && !getInstance().popupCoupon.isUsed()) {
            showFloatCoupon(activity);
        } else {
            hideFloatCoupon(activity);
        }
    }

    /**
     * The holder class creates the instance on first access, and JVM class initialisation makes
     * that creation happen once.
     */
    public static NewUserCouponManager getInstance() {
        return InstanceHolder.instance;
    }

    private void requestCustomerCoupon() {
        String customersId = null;
        // The customer id is sent only when the user is logged in and user info is present;
        // otherwise it is null.
        if (AppState.getInstance().loggedIn && AppState.getInstance().userInfo != null) {
            customersId = AppState.getInstance().userInfo.customersId;
        }
        // Dropping the pending retry and cancelling the tagged call keeps at most one
        // customer-coupon request going, so a late older response cannot arrive after a newer one.
        handler.removeMessages(2);
        RequestManager.getInstance().cancelTag((Object) "get_new_customer_coupon");
        JmHttp.apis().getNewCustomerCoupon(null, customersId).tag("get_new_customer_coupon").enqueue(new CustomBgCallback<BaseResp<NewUserCouponModel>>() {
            @Override
            public void onFail(String msg) {
                if (customerRetryCount < 3) {
                    handler.sendEmptyMessageDelayed(2, customerRetryCount * 1500);
                }
            }

            @Override
            public void onResult(BaseResp<NewUserCouponModel> resp) {
                // A holder is posted even when the coupon is null or used, just without a model,
                // so subscribers can clear what they show.
                customerCoupon = resp.getData();
                NewUserCouponModelHolder holder = new NewUserCouponModelHolder();
                if (customerCoupon == null || customerCoupon.isUsed()) {
                } else {
                    holder.setNewUserCouponModel(customerCoupon);
                }
                EventBus.getDefault().post(holder);
            }
        });
    }

    private void requestCouponText() {
        handler.removeMessages(3);
        RequestManager.getInstance().cancelTag((Object) "get_new_user_coupon_text");
        JmHttp.apis().getNewCustomerCouponText().tag("get_new_user_coupon_text").enqueue(new CustomBgCallback<BaseResp<NewUserCouponText>>() {
            @Override
            public void onFail(String msg) {
                if (couponTextRetryCount < 3) {
                    handler.sendEmptyMessageDelayed(3, couponTextRetryCount * 1500);
                }
            }

            @Override
            public void onResult(BaseResp<NewUserCouponText> resp) {
                couponText = resp.getData();
                // The text event is posted only once a popup coupon has loaded; the holder carries
                // the text only if that coupon is unused.
                if (popupCoupon != null) {
                    NewUserCouponTextHolder holder = new NewUserCouponTextHolder();
                    if (!popupCoupon.isUsed()) {
                        holder.setNewUserCouponText(couponText);
                    }
                    EventBus.getDefault().post(holder);
                }
            }
        });
    }

    private void requestPopupCoupon() {
        handler.removeMessages(1);
        // The device key is sent only while this session flag is unset. The flag is set by the
        // first successful popup response.
        boolean hadShown = LibKit.getSession().getBoolean("had_auto_show_user_coupon_dialog");
        String deviceKey = null;
        if (!hadShown) {
            deviceKey = AppState.getInstance().deviceKey;
        }
        String customersId = null;
        if (AppState.getInstance().loggedIn && AppState.getInstance().userInfo != null) {
            customersId = AppState.getInstance().userInfo.customersId;
        }
        RequestManager.getInstance().cancelTag((Object) "get_new_customer_coupon_popup");
        // The callback captures hadShown as read before the request, so the event reports the
        // flag's value from before this response set it.
        JmHttp.apis().getNewCustomerCouponPopup(deviceKey, customersId).tag("get_new_customer_coupon_popup").enqueue(new CustomBgCallback<BaseResp<NewUserCouponModel>>() {
            @Override
            public void onFail(String msg) {
                if (popupRetryCount < 3) {
                    handler.sendEmptyMessageDelayed(1, popupRetryCount * 1500);
                }
            }

            @Override
            public void onResult(BaseResp<NewUserCouponModel> resp) {
                popupCoupon = resp.data;
                // Set on every successful response, even when the coupon is null or used.
                LibKit.getSession().putBoolean("had_auto_show_user_coupon_dialog", true);
                NewUserCouponPopupEvent event = new NewUserCouponPopupEvent();
                event.setHadShowDialog(hadShown);
                if (popupCoupon == null || popupCoupon.isUsed()) {
                } else {
                    event.setNewUserCouponModel(popupCoupon);
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    private void resetRetryCounters() {
        popupRetryCount = 0;
        customerRetryCount = 0;
        couponTextRetryCount = 0;
    }

    public static void showCouponDialog(final Activity activity) {
        if (getInstance().popupCoupon == null || getInstance().popupCoupon.isUsed()) {
            return;
        }
        Dialog dialog = new NewUserCouponDialog(activity, getInstance().popupCoupon);
        // Cancelling a Dialog also dismisses it, so both listeners may fire; the second
        // showFloatCoupon finds the existing view and only makes it visible.
        dialog.setOnDismissListener(dialog1 -> showFloatCoupon(activity));
        dialog.setOnCancelListener(dialog1 -> showFloatCoupon(activity));
        dialog.show();
    }

    /**
     * Unlike the event handlers, this does not reset the counters, so a fetch whose counter is
     * already at 3 gets no retry if it fails.
     */
    public void refreshAll() {
        requestPopupCoupon();
        requestCustomerCoupon();
        requestCouponText();
    }

    public static void hideFloatCoupon(Activity activity) {
        View couponView = activity.findViewById(R.id.float_coupon);
        if (couponView != null) {
            couponView.setVisibility(View.GONE);
        }
    }

    /**
     * Animates translationX so that most of the view slides past the screen edge. With a width of
     * 200, the Arabic target is −130; with a screen width of 1080, the other target is 1080 − 70 =
     * 1010. The exact float comparison with getX skips the animation when the view is already at
     * the target.
     */
    public static void tuckFloatCoupon(Activity activity, int duration) {
        if (getInstance().popupCoupon == null || getInstance().popupCoupon.isUsed()) {
            return;
        }
        View couponView = activity.findViewById(R.id.float_coupon);
        if (couponView == null) {
            return;
        }
        if (AppState.getInstance().isArabic()) {
            if ((-couponView.getWidth()) * 0.65f == couponView.getX()) {
                return;
            }
            couponView.setVisibility(View.VISIBLE);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(couponView);
            animator.translationX((-couponView.getWidth()) * 0.65f);
            animator.setDuration(duration);
            animator.start();
            return;
        }
        if (AppState.getInstance().screenWidth - (couponView.getWidth() * 0.35f) == couponView.getX()) {
            return;
        }
        couponView.setVisibility(View.VISIBLE);
        ViewPropertyAnimatorCompat animator2 = ViewCompat.animate(couponView);
        animator2.translationX(AppState.getInstance().screenWidth - (couponView.getWidth() * 0.35f));
        animator2.setDuration(duration);
        animator2.start();
    }

    /**
     * The targets match the positions set after the first layout (0.2 width in Arabic, screenWidth
     * − 1.2 width otherwise), so expand returns the view to where showFloatCoupon placed it.
     */
    public static void expandFloatCoupon(Activity activity, int duration) {
        if (getInstance().popupCoupon == null || getInstance().popupCoupon.isUsed()) {
            return;
        }
        View couponView = activity.findViewById(R.id.float_coupon);
        if (couponView == null) {
            return;
        }
        if (AppState.getInstance().isArabic()) {
            if ((couponView.getWidth() * 0.2f) == couponView.getX()) {
                return;
            }
            couponView.setVisibility(View.VISIBLE);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(couponView);
            animator.translationX(couponView.getWidth() * 0.2f);
            animator.setDuration(duration);
            animator.start();
            return;
        }
        if (AppState.getInstance().screenWidth - (couponView.getWidth() * 1.2f) == couponView.getX()) {
            return;
        }
        couponView.setVisibility(View.VISIBLE);
        ViewPropertyAnimatorCompat animator2 = ViewCompat.animate(couponView);
        animator2.translationX(AppState.getInstance().screenWidth - (couponView.getWidth() * 1.2f));
        animator2.setDuration(duration);
        animator2.start();
    }

    /**
     * A logged-out user always gets the text. A logged-in user gets it only while neither coupon
     * is marked used; a null coupon counts as unused.
     */
    public NewUserCouponText getCouponText() {
        if (!AppState.getInstance().loggedIn) {
            return couponText;
        }
        if ((popupCoupon == null || !popupCoupon.isUsed()) && (customerCoupon == null || !customerCoupon.isUsed())) {
            return couponText;
        }
        return null;
    }

    public void onCouponUsed(String code) {
        if (code == null || popupCoupon == null || popupCoupon.isUsed() || popupCoupon.getCoupon().size() == 0) {
            return;
        }
        // Only the popup coupon's first entry is compared. A match fetches both coupons again so
        // their used state updates.
        if (!code.equals(((NewUserCouponModel.CouponBean) popupCoupon.getCoupon().get(0)).getCode())) {
            return;
        }
        requestPopupCoupon();
        requestCustomerCoupon();
    }

    public NewUserCouponModel getCustomerCoupon() {
        if (customerCoupon == null || customerCoupon.isUsed()) {
            return null;
        }
        return customerCoupon;
    }

    /**
     * Both fetches go through the handler, which raises their counters to 1 first, so these
     * requests get only two retries (1500 and 3000 ms). A fetch that runs before the 5 s pass
     * drops the queued message.
     */
    public void scheduleInitialRequests() {
        handler.sendEmptyMessageDelayed(1, 5000);
        handler.sendEmptyMessageDelayed(2, 5000);
    }

    private static class InstanceHolder {
        private static final NewUserCouponManager instance = new NewUserCouponManager();
    }
}
