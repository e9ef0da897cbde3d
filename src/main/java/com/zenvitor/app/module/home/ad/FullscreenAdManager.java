/*
 * Fetches the fullscreen ad from the server and decides whether to keep it in AppConfigDao. The
 * response goes through showAd, which checks that the ad exists, that the server's time lies
 * within its start/end window, and that the AdDisplayRule audience rule passes, before saving it
 * and possibly preloading its banner image. A missing ad, a failed rule or an expired window
 * clears the stored ad. An ad that has not started yet, or that lacks time fields, leaves stored
 * data untouched. A failed request changes nothing.
 */
package com.zenvitor.app.module.home.ad;

import android.content.Context;
import android.net.Uri;

import com.zenvitor.app.config2.AppConfigDao;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.home.model.FullscreenAdModel;

/**
 * 全屏广告管理类
 * <p>
 * 功能：
 * 1. 加载全屏广告数据
 * 2. 判断广告是否在有效期内
 * 3. 判断广告显示规则
 * 4. 保存广告数据或清除缓存
 */
public class FullscreenAdManager {

    /**
     * 加载全屏广告
     *
     * @param context 上下文
     */
    public static void loadFullscreenAd(Context context) {
        JmHttp.apis().getFullScreenAdvertising().enqueue(new CustomBgCallback<BaseResp<FullscreenAdModel>>() {

            @Override
            public void onFail(String message) {
                // 请求失败时不执行任何操作
            }

            // result.data may be null, which showAd treats as no ad and clears the stored one.
            @Override
            public void onResult(BaseResp<FullscreenAdModel> result) {
                // 请求成功，保存广告或清除缓存
                showAd(result.data, context);
            }
        });
    }

    /**
     * 预加载广告图片
     *
     * @param advertising 广告数据
     * @param context     上下文
     */
    private static void preloadBannerImage(FullscreenAdModel advertising, Context context) {
        ImageUtils.displayWithCallback(
            advertising.bannersImage,
            new ImageUtils.ImageCallback() {
            }
        );
    }

    /**
     * 处理全屏广告数据
     * <p>
     * 核心逻辑：
     * 1. 判断广告数据是否存在
     * 2. 判断是否在有效期内
     * 3. 判断是否符合显示规则
     * 4. 符合条件保存广告数据，不符合则清除缓存
     *
     * @param advertising 广告数据
     * @param context     上下文
     */
    public static void showAd(FullscreenAdModel advertising, Context context) {
        // 1. 判断广告是否存在
        if (advertising == null) {
            AppConfigDao.clearFullscreenAd();
            return;
        }

        // 2. 判断是否在有效时间段内
        if (!isWithinValidPeriod(advertising)) {
            // No clearing here, because isWithinValidPeriod already clears an expired ad and a
            // not-yet-started ad keeps whatever is stored.
            return;
        }

        // 3. 判断是否符合显示规则
        if (!AdDisplayRule.shouldShow(context, advertising.link, advertising.to)) {
            // 不符合规则时，清除缓存
            AppConfigDao.clearFullscreenAd();
            // When shouldShow returns true for an "everyday" or "once" rule, it has already
            // recorded the showing in the session, so it is evaluated once per received ad.
            return;
        }

        // 4. 保存广告数据
        AppConfigDao.saveFullscreenAd(advertising);

        // 5. 预加载网络图片
        if (!ImageUtils.isSupportedUri(Uri.parse(advertising.bannersImage))) {
            // The banner is preloaded only when ImageUtils.isSupportedUri returns false for its
            // parsed Uri.
            preloadBannerImage(advertising, context);
        }
    }

    /**
     * 判断广告是否在有效期内
     *
     * @param advertising 广告数据
     * @return true-在有效期内，false-不在有效期内
     */
    public static boolean isWithinValidPeriod(FullscreenAdModel advertising) {
        if (advertising == null) {
            return false;
        }

        String startTime = advertising.startTime;
        String endTime = advertising.endTime;
        // The three strings are compared as longs with inclusive bounds, e.g. start 100, end 200:
        // server 100 or 200 passes, 99 fails, 201 clears and fails; a non-numeric value makes
        // Long.parseLong throw NumberFormatException out of this method.
        String serverTime = advertising.serverTime;

        // 时间字段完整性检查
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime) || StringUtils.isEmpty(serverTime)) {
            return false;
        }

        // 未到开始时间，不显示
        if (Long.parseLong(serverTime) < Long.parseLong(startTime)) {
            return false;
        }

        // 已过结束时间，清除旧数据
        if (Long.parseLong(serverTime) > Long.parseLong(endTime)) {
            AppConfigDao.clearFullscreenAd();
            return false;
        }

        return true;
    }
}
