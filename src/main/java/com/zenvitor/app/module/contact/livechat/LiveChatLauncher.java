/*
 * Opens the live chat screen with a bundle of parameters that is fetched from the server once and
 * then reused from the instance field. If the floating chat is already showing, or the bundle
 * already holds entries, the activity opens at once. Otherwise the parameters are requested first,
 * and the launch happens in the callback whether the request succeeds or fails. A static check
 * reads the cached common settings to decide whether live chat should be offered.
 */
package com.zenvitor.app.module.contact.livechat;

import android.os.Bundle;

import com.zenvitor.app.cache.CacheManager;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.module.contact.LiveChatActivity;
import com.zenvitor.app.module.contact.LiveChatService;

import java.util.Map;

import logging.core.AppLogger;

public class LiveChatLauncher {

    /**
     * Only a successful response fills this. An empty bundle is what triggers a new fetch, so a
     * response with no entries leaves it empty and the next call requests again.
     */
    private Bundle liveChatParams = new Bundle();

    public void openLiveChat(CustomActivity activity) {
        if (LiveChatService.isFloatingShowing()) {
            LiveChatActivity.launch(activity, liveChatParams);
        } else {
            if (liveChatParams.isEmpty()) {
                JmHttp.apis().getVCproducts().tag(activity.tag).enqueue(new DialogBgCallback<BaseResp<Map<String, String>>>(activity) {
                    @Override
                    public void onFail(String msg) {
                        // A failed request still opens the chat, with whatever the bundle holds,
                        // which here is nothing.
                        LiveChatActivity.launch(activity, liveChatParams);
                    }

                    @Override
                    public void onResult(BaseResp<Map<String, String>> response) {
                        try {
                            if (response.isSuccess() && response.getData() != null) {
                                // Cleared before copying so that keys from an earlier response
                                // cannot linger.
                                liveChatParams.clear();
                                for (Map.Entry<String, String> entry : response.getData().entrySet()) {
                                    liveChatParams.putString(entry.getKey(), entry.getValue());
                                }
                            }
                        } catch (Exception e) {
                            AppLogger.logError(e);
                        }
                        // This sits outside the try block, so an exception while copying still
                        // opens the chat with the entries copied so far.
                        LiveChatActivity.launch(activity, liveChatParams);
                    }
                });
            } else {
                LiveChatActivity.launch(activity, liveChatParams);
            }
        }
    }

    public static boolean isLiveChatEnabled() {
        CommonDataModel settings = CacheManager.getInstance().commonDataCache.getCached();
        // When no settings have been cached yet, live chat counts as disabled.
        return settings != null && settings.isDisplayLiveChat();
    }
}
