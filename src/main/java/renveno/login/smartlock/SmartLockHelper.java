/*
 * Relays Google Smart Lock credential results to CredentialCallback listeners and to a single
 * TaskCallback. onActivityResult routes the save result (code 2001) to the TaskCallback. It routes
 * read results (2002 or 2003) to requestSave or dispatchCredential, depending on isSaving, unless
 * cancel has run. dispatchCredential first notifies every listener, then branches on the account
 * type: no type is handled as a password credential, the Google type triggers a silent Google
 * sign-in, and the VK type reports credentials as unavailable. As a LifecycleObserver, the helper
 * runs destroy on ON_DESTROY.
 */
package renveno.login.smartlock;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import renveno.login.callback.CredentialCallback;
import renveno.login.callback.TaskCallback;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.util.List;

public class SmartLockHelper implements LifecycleObserver {
	private CredentialsClient credentialsClient;
	/**
	 * Weak, so the helper does not keep the activity alive. Once the activity is collected, the
	 * Google branch does nothing.
	 */
	private WeakReference<Activity> activity;
	private List<CredentialCallback> listeners;
	private TaskCallback callback;

	/**
	 * Set by cancel and never reset here. Once true, read results are dropped even when they are
	 * OK.
	 */
	private boolean cancelled;
	private PendingIntent pendingIntent;

	/**
	 * Checked when a read result arrives: true re-saves the returned credential, false hands it to
	 * listeners.
	 */
	private boolean isSaving;

	public void dispatchCredential(Credential credential) {
		String accountType = credential.getAccountType();
		// Every listener gets the credential before the type-specific handling below.
		for (CredentialCallback callback : listeners) {
			callback.onCredentialRetrieved(credential);
		}

		if (accountType == null) {
			for (CredentialCallback callback : listeners) {
				callback.saveCredential(credential.getId(), credential.getPassword());
			}
		} else if (accountType.equals("https://accounts.google.com")) {
			if (activity.get() != null) {
				GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
				builder.requestEmail();
				GoogleSignInOptions signInOptions = builder.build();
				// silentSignIn may return a finished or a pending task. handleSignInResult handles
				// both.
				handleSignInResult(GoogleSignIn.getClient(
						activity.get().getApplication(), signInOptions).silentSignIn());
			}
		} else if (accountType.equals("https://vk.com/")) {
			for (CredentialCallback callback : listeners) {
				callback.onCredentialsUnavailable();
			}
		}
	}

	public void storeCredential(Credential credential) {
		credentialsClient.save(credential);
		throw null;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void destroy() {
		// Cancelling first marks later read results as cancelled, so they are ignored after the
		// listeners are cleared.
		cancel();

		this.listeners.clear();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// result of a save request
		if (requestCode == 2001) {
			if (resultCode == Activity.RESULT_OK) {
				if (callback != null) {
					callback.onComplete();
				}
			} else {
				// Any result other than RESULT_OK is reported to the TaskCallback as a user
				// cancellation.
				notifyCallbackError(new RuntimeException("Credentials saved Canceled by user"));
			}

		// results of credential read requests
		} else if (requestCode == 2003
				|| requestCode == 2002) {

			if (cancelled) {
				Log.d("SmartLockHelper", "Credential Read Complete Cancel");
				return;
			}

			if (resultCode == Activity.RESULT_OK) {
				// Reads the credential from the extra key Smart Lock uses in its result intent.
				Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
				if (isSaving) {
					requestSave(credential);
				} else {
					dispatchCredential(credential);
				}

			} else {
				dispatchError(new RuntimeException("Credential Read: NOT OK"));
			}
		}
	}

	/**
	 * A task that already succeeded is read at once; otherwise a completion listener reads it
	 * later. In both paths a failure, including the ApiException that getResult rethrows, goes to
	 * every listener's onFailure.
	 */
	private void handleSignInResult(Task<GoogleSignInAccount> task) {
		try {
			if (task.isSuccessful()) {
				GoogleSignInAccount acct = task.getResult(ApiException.class);
				for (CredentialCallback callback : listeners) {
					callback.onAccountSelected(acct);
				}
			} else {
				task.addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(Task<GoogleSignInAccount> task) {
						try {
							// On a failed task, getResult throws, and the catch below turns that
							// into dispatchError.
							GoogleSignInAccount acct = task.getResult();
							for (CredentialCallback callback : listeners) {
								callback.onAccountSelected(acct);
							}
						} catch (Exception e) {
							dispatchError(e);
						}

					}
				});
			}
		} catch (Exception e) {
			dispatchError(e);
		}
	}

	private void dispatchError(Exception e) {
		for (CredentialCallback callback : listeners) {
			callback.onFailure(e);
		}
	}

	public void saveGoogleAccount(GoogleSignInAccount account) {
		// The account email becomes the credential id, under the Google account type that
		// dispatchCredential checks.
		Credential.Builder builder = new Credential.Builder(account.getEmail());
		builder.setAccountType("https://accounts.google.com");
		builder.setName(account.getDisplayName());
		builder.setProfilePictureUri(account.getPhotoUrl());
		storeCredential(builder.build());
	}

	public void saveVkCredential(String accessToken, String secret) {
		try {

			// The access token is stored as the credential id and the secret as its password,
			// under the VK account type.
			Credential.Builder builder = new Credential.Builder(accessToken);
			builder.setAccountType("https://vk.com/");
			builder.setPassword(secret);

			storeCredential(builder.build());
		} catch (Exception e) {
			// Errors here go to the TaskCallback, not to the CredentialCallback listeners.
			notifyCallbackError(e);
		}
	}

	public void cancel() {
		if (pendingIntent != null) {
			pendingIntent.cancel();
		}

		cancelled = true;
	}

	public void requestSave(Credential credential) {
		credentialsClient.save(credential);
		throw null;
	}

	private void notifyCallbackError(Exception e) {
		// Does nothing when no TaskCallback is set.
		if (callback != null) {
			callback.onFailure(e);
		}
	}
}
