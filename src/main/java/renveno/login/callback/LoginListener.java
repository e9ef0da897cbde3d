/*
 * Receives the outcome of one social login, tagged with the numeric type of the provider that ran
 * it.
 */
package renveno.login.callback;

import renveno.login.model.SocialLoginError;
import renveno.login.model.SocialLoginResult;

/**
 * 登录回调
 */
public interface LoginListener {

    void onSuccess(int loginType, SocialLoginResult result);

    void onCancel(int loginType);

    void onError(int loginType, SocialLoginError error);

}
