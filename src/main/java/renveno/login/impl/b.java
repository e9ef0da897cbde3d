/*
 * Facebook login provider built on the SDK's LoginManager and CallbackManager, registered as login
 * type 2. login creates one callback manager on first use, logs out any existing Facebook session
 * and registers itself for results. It then asks for public_profile and email read permissions.
 * Results reach it only when routed through onActivityResult into the callback manager, which then
 * calls onSuccess, onCancel or onError here. Errors use type 20 for setup, 21 for login and 22 for
 * the profile request.
 */
package renveno.login.impl;

import android.content.Intent;
import android.os.Bundle;

import renveno.login.model.SocialLoginError;
import renveno.login.model.SocialLoginResult;
import renveno.login.provider.FacebookLoginProvider;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Facebook 登录，通过类名 "renveno.login.impl.b" 反射加载
 */
public class b extends BaseLoginProvider implements FacebookCallback<LoginResult>, FacebookLoginProvider {
    /**
     * The same permission list is sent with every login request.
     */
    private List<String> readPermissions = Arrays.asList("public_profile", "email");

    /**
     * 是否使用token登录,否则直接给token
     */
    private boolean tokenOnly = false;

    /**
     * Null until the first login; while null, onActivityResult ignores results and destroy has
     * nothing to unregister.
     */
    private CallbackManager callbackManager;

    /**
     * A public no-argument constructor is required, because DallatixLogin creates this class with
     * newInstance.
     */
    public b() {
        loginType = 2;
    }



    private void initCallbackManager() {
        // Runs once per instance, so a previous session is logged out only before the first login.
        if (callbackManager == null) {
            try {
                //退出之前登录的用户
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, this);
            } catch (Throwable t) {
                // On failure, callbackManager stays null and login still starts, but its result is
                // then not routed to this provider.
                notifyError(20, t);
            }

        }
    }

    @Override
    public void login() {
        initCallbackManager();
        // The activity wins over the fragment; with neither attached nothing is started.
        if (getActivity() != null) {
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), readPermissions);
        } else if (getFragment() != null) {
            LoginManager.getInstance().logInWithReadPermissions(getFragment(), readPermissions);
        }
    }

    @Override
    public void destroy() {
        // Unregisters from the shared LoginManager so it stops calling this object after teardown.
        super.destroy();
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // With tokenOnly, the result comes from the profile request. Otherwise it carries only the
        // token and user id, with the LoginResult as original data.
        if (tokenOnly) {
            fetchProfile(loginResult.getAccessToken());
        } else {
            SocialLoginResult<LoginResult> result = new SocialLoginResult<>(loginResult);
            result.setToken(loginResult.getAccessToken().getToken());
            result.setUserId(loginResult.getAccessToken().getUserId());
            notifySuccess(result);
        }
    }

    @Override
    public void onCancel() {
        notifyCancel();
    }

    /**
     * 获取用户信息：
     * id,name,email,picture等
     *
     * @param accessToken
     */
    private void fetchProfile(final AccessToken accessToken) {
        // Runs when the Graph request finishes; a null object means failure and reports the
        // response's error as type 22.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null) {
                    notifyError(22, response.getError());
                } else {
                    // Here the original data is the GraphResponse, not the LoginResult.
                    SocialLoginResult result = new SocialLoginResult<>(response);
                    result.setToken(accessToken.getToken());
                    // optString gives an empty string for a missing field, so a user without an
                    // email gets "" as email.
                    result.setUserId(object.optString("id"));
                    result.setEmail(object.optString("email"));
                    result.setName(object.optString("name"));
                    try {
                        // A missing picture or data object makes optJSONObject return null and the
                        // chained call throw; the catch sets an empty avatar instead.
                        result.setAvatar(object.optJSONObject("picture").optJSONObject("data").optString("url"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        result.setAvatar("");
                    }
                    notifySuccess(result);
                }
            }
        });
        Bundle param = new Bundle();
        // Limits the Graph response to the fields read in the callback.
        param.putString("fields", "id,name,email,picture");
        request.setParameters(param);
        request.executeAsync();
    }

    @Override
    public void onError(FacebookException error) {
        notifyError(21, error);
    }


    /**
     * A Throwable's message is joined with "", so a null message becomes the text "null". A
     * FacebookRequestError uses its own message. Anything else, including a null error from the
     * profile request, gets the generic text, e.g. "un know,errorType : 22".
     */
    private void notifyError(int errorType, Object error) {
        SocialLoginError e = new SocialLoginError(errorType);
        e.setError(error);
        if (error instanceof Throwable) {
            e.setMessage(((Throwable) error).getMessage() + "");
        } else if (error instanceof FacebookRequestError) {
            e.setMessage(((FacebookRequestError) error).getErrorMessage());
        } else
            e.setMessage("un know,errorType : " + errorType);
        notifyError(e);
    }

}
