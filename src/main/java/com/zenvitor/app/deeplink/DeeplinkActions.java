/*
 * Handles Uri authorities that trigger an action instead of opening a screen: logout, back, home,
 * upgrade and popular. DeeplinkRouter.routeUri calls handleAction before its route-table lookup,
 * and a true result ends routing there. A false result lets the name fall through to the table.
 */
package com.zenvitor.app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.autoupdate.AutoUpdateUtils;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.event.LogoutEvent;
import com.zenvitor.app.event.ToggleHolder;
import com.zenvitor.app.exception.DeeplinkException;
import com.zenvitor.app.framework.activity.BaseActivity;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.push.PushTokenManager;

class DeeplinkActions {

    /**
     * 执行动作，成功则返回true否则返回false
     *
     * @param action
     * @param context
     * @return
     */
    static boolean handleAction(String action, Context context, Uri uri) {
        // 退出登录
        if ("logout".equals(action)) {
            // Returns true once the logout request is queued. Its outcome arrives later in the
            // callback.
            logout2(context);
            return true;
        }

        if ("back".equals(action)) {
            if(context instanceof BaseActivity){
                ((BaseActivity) context).finish();
            }else {
                CrashUtils.recordException(new DeeplinkException("context is not an activity"));
            }
            // Returns true even when the context is not a BaseActivity, so routing stops without
            // opening any screen.
            return true;
        }

        if ("home".equals(action)) {
            if (context instanceof BaseActivity) {
                Intent home = new Intent(context, MainActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(home);

                // MainActivity is brought forward by CLEAR_TOP, so finishing it would close the
                // screen just shown. The caller is therefore finished only when neither it nor its
                // host activity is MainActivity.
                boolean isFromHome = context instanceof  MainActivity || LibKit.getActivityFromContext(context) instanceof MainActivity;
                if(!isFromHome){
                    ((BaseActivity) context).finish();
                }
                return true;
            }else {
                CrashUtils.recordException(new DeeplinkException("context is not an activity"));
            }
            // Only home can return false after matching, when the context is not a BaseActivity.
            // Routing then continues with home as a route-table name.
            return false;
        }

        if ("upgrade".equals(action)) {
            AutoUpdateUtils.openPlayStoreIfAvailable(context);
            return true;
        }

        if ("popular".equals(action)) {
            // 转发到对应deep link
            DeeplinkRouter.route(SiteUrls.getMostPopularUrl(), context);
            return true;
        }

        return false;
    }

    /**
     * 用户登出系统
     */
    private static void logout2(final Context context) {
        JmHttp.apis().logout().tag("deeplink").enqueue(new DialogBgCallback<BaseResp>(context) {
            @Override
            public void onResult(BaseResp done) {
                // Only code 200 clears local login state. OneSignal state is synced, loggedIn is
                // cleared, ToggleHolder and LogoutEvent are posted, and then the token and stored
                // email are removed. Any other code shows the server message.
                if (done.code.equals("200")) {
                    PushTokenManager.syncOneSignalState(true);
                    final AppState state = AppState.getInstance();
                    state.loggedIn = false;
                    EventBusUtils.post(new ToggleHolder());
                    EventBusUtils.post(new LogoutEvent());
                    TokenManager.clearToken();
                    LibKit.getSession().remove("email");
                } else {
                    ToastUtils.show(context, done.msg);
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(context, error);
            }
        });
    }



}
