/*
 * Decides from the login state whether a route name may open. The only refusals are login and
 * signup while a user is already signed in.
 */
package com.zenvitor.app.deeplink;

import android.content.Context;

import com.zenvitor.app.config.AppState;

/**
 * 用于判断登录状态是否可以打开
 */
class DeeplinkAccessChecker {
    /**
     * 判断是不是可以访问
     *
     * @param context
     * @param deeplink
     * @return
     */
    static boolean canAccess(Context context, String deeplink) {
        // Every other name, including vip in either login state, ends up allowed.
        final AppState state = AppState.getInstance();
        if ("vip".equals(deeplink)) {
            if (!state.loggedIn) {
                return true;
            }
        }

        // 已登录而且是打开登录页, 禁止
        if ("login".equals(deeplink) &&
                state.loggedIn) {
            return false;
        }

        // 已登录而且是打开注册页, 禁止
        if ("signup".equals(deeplink) && state.loggedIn) {
            return false;
        }

        return true;
    }
}
