/*
 * Callback set for a credential lookup: no credentials stored, a credential found, a Google
 * account chosen, a failure, or a request to save an id and password.
 */
package renveno.login.callback;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface CredentialCallback {

    void onCredentialsUnavailable();

    void onCredentialRetrieved(Credential credential);

    void onAccountSelected(GoogleSignInAccount account);

    void onFailure(Exception e);

    void saveCredential(String id, String password);

}
