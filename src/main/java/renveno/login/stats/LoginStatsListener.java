/*
 * Sends analytics for failed and cancelled logins through AnalyticsReporter, naming the provider
 * from its numeric type; successes report nothing.
 */
package renveno.login.stats;

import renveno.common.android.logging.AnalyticsReporter;
import renveno.login.callback.LoginListener;
import renveno.login.model.SocialLoginError;
import renveno.login.model.SocialLoginResult;

public class LoginStatsListener implements LoginListener{

    @Override
    public void onSuccess(int loginType, SocialLoginResult result) {

    }

    @Override
    public void onError(int loginType, SocialLoginError error) {
        report("Fail",loginType,error.getMessage());
    }

    @Override
    public void onCancel(int loginType) {
        report("Cancel",loginType,"cancel");
    }

    private void report(String action,int loginType,String detail){
        // Types other than 1, 2 and 3 are reported as Unknown. A cancel on type 2 logs action
        // Cancel, name Facebook and detail cancel.
        String loginTypeName = "Unknown";
        switch (loginType){
            case 3:
                loginTypeName="VK";
                break;
            case 2:
                loginTypeName="Facebook";
                break;
            case 1:
                loginTypeName="Google";
                break;
        }
        // The third argument is the fixed text "-1" for every event.
        AnalyticsReporter.logLogin(action,loginTypeName,"-1",detail);
    }
}
