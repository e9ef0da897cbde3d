/*
 * Asks the server for the latest app version and reports the outcome to a VersionCheckCallback.
 * The request runs asynchronously: onStart triggers showLoading, and both failure and result first
 * call hideLoading, then showNoUpdate or showUpdate. destroy only forwards to the callback's
 * onDestroy.
 */
package com.zenvitor.app.module.setting.model;

import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;

import retrofit2.Call;

public class VersionChecker {

    private VersionCheckCallback callback;
    private String currentVersion;

    public VersionChecker(String currentVersion, VersionCheckCallback callback) {
        this.currentVersion = currentVersion;
        this.callback = callback;
    }

    public void checkVersion(String packageName) {
        JmHttp.apis()
                .getVersion()
                .tag(packageName)
                .enqueue(new CustomBgCallback<BaseResp<AppVersionModel>>() {
                    @Override
                    public void onFail(String msg) {
                        callback.hideLoading();
                        callback.showNoUpdate();
                    }

                    @Override
                    public void onStart(Call<BaseResp<AppVersionModel>> call) {
                        super.onStart(call);
                        callback.showLoading();
                    }

                    @Override
                    public void onResult(BaseResp<AppVersionModel> resp) {
                        callback.hideLoading();
                        // An unsuccessful response or empty data is reported as no update, the
                        // same as a network failure.
                        if (resp.isSuccess() && (resp.getData() != null)) {
                            String tempVersion = resp.getData().getVersion();
                            // Example: server "V1.2.3" becomes "1.2.3", then 123; against current
                            // "1.2.2" (122) the update is shown with "1.2.3" as its version.
                            // currentVersion must hold only digits and dots for its parse to
                            // succeed.
                            tempVersion = tempVersion.replace("V", "").replace("v", "");
                            // versions are compared as numbers with the dots removed
                            if (Integer.parseInt(tempVersion.replace(".", "")) > Integer.parseInt(currentVersion.replace(".", ""))) {
                                callback.showUpdate(tempVersion, resp.getData().isCompulsory(), resp.getData().getVersionTips());
                                return;
                            }
                        }
                        callback.showNoUpdate();
                    }
                });
    }

    public void destroy() {
        callback.onDestroy();
    }

    /**
     * The calls come from the request callbacks, except onDestroy, which comes from destroy.
     */
    public interface VersionCheckCallback {
        void showLoading();

        void hideLoading();

        void showNoUpdate();

        void showUpdate(String version, boolean isCompulsory, String tips);

        void onDestroy();
    }
}
