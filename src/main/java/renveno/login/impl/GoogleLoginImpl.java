/*
 * Google sign-in provider built on GoogleApiClient and the Auth sign-in intent. login checks Play
 * services, builds the client once and connects it, then starts the sign-in activity with request
 * code 1001. onActivityResult turns the returned intent into a success, a cancel or an error. On
 * success, handleAccount normally delivers the account with its id token. With direct sign-in set,
 * it first runs TokenFetchTask to get an OAuth2 access token off the main thread. Errors use type
 * 11 for sign-in results, 12 for Play services or client setup, and 13 for token fetching.
 */
package renveno.login.impl;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import renveno.login.model.SocialLoginError;
import renveno.login.model.SocialLoginResult;
import renveno.login.provider.GoogleLoginProvider;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.ref.WeakReference;

public class GoogleLoginImpl extends BaseLoginProvider implements GoogleLoginProvider {
    /**
     * 是否要求google play services
     */
    private boolean requirePlayServices = true;
    /**
     * At most one fetch is kept; fetchToken cancels the previous task before starting a new one.
     */
    private TokenFetchTask tokenTask;
    /**
     * Null until the first login, then built once and reused, so a serverClientId set after that
     * does not change it.
     */
    private GoogleApiClient apiClient;
    /**
     * 是否直接使用token登录
     */
    private boolean directSignIn = false;
    /**
     * 需要验证的服务端client id
     */
    private String serverClientId;


    public GoogleLoginImpl() {
        // Type 1 matches the key DallatixLogin registers this provider under.
        loginType = 1;
    }


    @Override
    public GoogleLoginProvider connect() {
        // Before the first login there is no client, so this does nothing.
        if (apiClient != null) {
            apiClient.connect();
        }
        return this;
    }


    @Override
    public void login() {
        // The activity wins over the fragment; with neither attached nothing starts and no
        // listener is told.
        if (getActivity() != null) {
            Activity activity = getActivity();
            //检查服务是否可用
            if (requirePlayServices && !checkPlayServices(activity)) {
                // checkPlayServices has already reported error 12, so login just stops.
                return;
            }
            // If building the client fails, error 12 is reported and apiClient stays null, so no
            // intent is started.
            connectClient(activity);
            if (apiClient != null) {
                Intent intent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(apiClient);
                // The result comes back here only if the host forwards it through
                // DallatixLogin.dispatchActivityResult.
                activity.startActivityForResult(intent, 1001);//REQUEST ID ==1001
            }
        } else if (getFragment() != null) {
            //检查服务是否可用
            if (requirePlayServices && !checkPlayServices(getFragment().getActivity())) {
                return;
            }
            // The fragment's host activity is used for the check and the client, but the intent
            // starts from the fragment so the result returns to it.
            connectClient(getFragment().getActivity());
            if (apiClient != null) {
                Intent intent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(apiClient);
                getFragment().startActivityForResult(intent, 1001);
            }
        }

    }


    @Override
    public void destroy() {
        // Listeners are cleared first; cancelling the task also keeps onPostExecute from
        // delivering anything.
        super.destroy();
        if (apiClient != null) {
            apiClient.disconnect();
        }
        if (tokenTask != null) {
            tokenTask.cancel(true);
        }
    }

    /**
     * Holds the provider weakly so a pending fetch does not keep it alive; getToken blocks, so it
     * runs on the background thread.
     */
    private static class TokenFetchTask extends AsyncTask<Void, Void, String> {
        private WeakReference<GoogleLoginImpl> implRef;
        private GoogleSignInAccount account;
        private Exception fetchError;

        public TokenFetchTask(GoogleLoginImpl loginImpl, GoogleSignInAccount account) {
            this.implRef = new WeakReference<>(loginImpl);
            this.account = account;
        }

        @Override
        protected String doInBackground(Void... params) {
            if (implRef.get() != null) {
                GoogleLoginImpl impl = implRef.get();

                Activity activity = impl.getActivity();
                if (activity == null && impl.getFragment() != null) {
                    activity = impl.getFragment().getActivity();
                }
                if (activity != null) {
                    String token = null;
                    try {
                        // Requests an OAuth2 token with profile and email scope for an account
                        // named by the signed-in email.
                        token = GoogleAuthUtil.getToken(activity, new Account(account.getEmail(),
                                GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE), "oauth2:profile email");
                    } catch (Exception e) {
                        // This error is kept and reported in onPostExecute, so listeners get it on
                        // the main thread.
                        fetchError = e;
                        return null;
                    }
                    return token;
                }
            }
            // With no reachable provider or host activity, this returns null with no error, and
            // onPostExecute reports nothing.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A cancelled task delivers nothing, and an error outranks a token: a failed fetch
            // gives error 13 with the caught exception as cause.
            if (!isCancelled()) {
                if (fetchError != null && implRef.get() != null) {
                    implRef.get().notifyError(13
                            , new GoogleLoginException(fetchError));
                } else if (s != null && implRef.get() != null) {
                    implRef.get().deliverResult(account, s);
                }
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 is handled; other codes belong to other providers.
        if (requestCode == 1001) {
            GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A missing result is reported as error 11.
            if (result == null) {
                notifyError(11
                        , new GoogleLoginException("GoogleSignInResult is null"));
            } else if (result.isSuccess() && result.getSignInAccount() != null) {//登录成功，并且获取到account
                handleAccount(result.getSignInAccount());
            } else if (result.isSuccess()) {//登录成功,account为空
                notifyError(11
                        , new GoogleLoginException("google account is null"));
            } else {
                // Status 12501 or a cancelled status counts as a user cancel. Any other failure
                // passes the whole result as error 11, with the status text as message.
                if (result.getStatus().getStatusCode() == 12501
                        || result.getStatus().isCanceled()) {//取消
                    notifyCancel();

                } else {//失败
                    notifyError(11, result);
                }
            }
        }
    }

    private void connectClient(Activity activity) {
        try {
            if (apiClient == null) {
                // Email and profile are always requested; an id token is requested only when
                // serverClientId is non-empty.
                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
                builder.requestEmail();
                builder.requestProfile();
                if (!TextUtils.isEmpty(serverClientId)) {
                    builder.requestIdToken(serverClientId);
                }
                GoogleApiClient.Builder caltBuilder = new GoogleApiClient.Builder(activity);
                caltBuilder.addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, builder.build());
                apiClient = caltBuilder.build();
            }
            // connect runs on every login, also when the client already exists.
            apiClient.connect();
        } catch (Throwable t) {
            // Throwable is caught, so errors as well as exceptions during setup become error 12
            // instead of escaping login.
            notifyError(12, new GoogleLoginException(t));
        }
    }

    public GoogleLoginProvider handleAccount(GoogleSignInAccount account) {
        // Direct sign-in adds an access-token fetch; otherwise the account goes out at once with
        // its id token.
        if (directSignIn) {
            fetchToken(account);
        } else {
            deliverResult(account, null);//不获取token
        }
        return this;
    }


    @Override
    public GoogleLoginProvider setDirectLogin(boolean directSignIn) {
        this.directSignIn = directSignIn;
        return this;
    }

    @Override
    public GoogleLoginProvider setServerClientId(String serverClientId) {
        this.serverClientId = serverClientId;
        return this;
    }

    @Override
    public GoogleLoginProvider disconnect() {
        if (apiClient != null)
            apiClient.disconnect();
        return this;
    }


    private void deliverResult(GoogleSignInAccount account, String token) {
        SocialLoginResult<GoogleSignInAccount> result = new SocialLoginResult<>(account);
        // An empty fetched token falls back to the account's id token, the same token non-direct
        // sign-in gets.
        if (TextUtils.isEmpty(token))
            result.setToken(account.getIdToken());
        else
            result.setToken(token);
        result.setUserId(account.getId());
        result.setEmail(account.getEmail());
        result.setName(account.getDisplayName());
        notifySuccess(result);
    }


    private void fetchToken(GoogleSignInAccount account) {
        // Cancelling the older task means only the latest account's token can be delivered.
        if (tokenTask != null) {
            tokenTask.cancel(true);
        }
        tokenTask = new TokenFetchTask(this, account);
        tokenTask.execute();
    }

    /**
     * A resolvable problem also shows the Play services dialog with request code 2404; in every
     * failing case error 12 is reported and false stops login.
     */
    private boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (availability.isUserResolvableError(result)) {
                availability.getErrorDialog(activity, result, 2404).show();//2404 下一个请求的resCode
            }
            //检查服务不可用
            notifyError(12
                    , new GoogleLoginException("google play services unavailable"));
            return false;
        }
        return true;
    }


    /**
     * The message is the status text for a sign-in result, or the exception message for
     * GoogleLoginException; other objects leave it unset.
     */
    private void notifyError(int errorType, Object error) {
        SocialLoginError e = new SocialLoginError(errorType);
        e.setError(error);
        if (error instanceof GoogleSignInResult) {
            e.setMessage(((GoogleSignInResult) error).getStatus() + "");
        } else if (error instanceof GoogleLoginException) {
            e.setMessage(((GoogleLoginException) error).getMessage());
        }
        notifyError(e);
    }


    /**
     * Used only as an error payload inside SocialLoginError; nothing here throws it.
     */
    private static class GoogleLoginException extends RuntimeException {
        public GoogleLoginException() {
            super();
        }

        public GoogleLoginException(String message) {
            super(message);
        }

        public GoogleLoginException(String message, Throwable cause) {
            super(message, cause);
        }

        public GoogleLoginException(Throwable cause) {
            super(cause);
        }

    }

}
