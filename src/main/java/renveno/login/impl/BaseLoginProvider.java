/*
 * Shared base for providers. It keeps weak references to the host activity or fragment and a list
 * of listeners. Each success, error or cancel is sent to all listeners together with loginType.
 * Subclasses set loginType in their constructor and call the notify methods when a login ends.
 */
package renveno.login.impl;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import renveno.login.callback.LoginListener;
import renveno.login.model.SocialLoginError;
import renveno.login.model.SocialLoginResult;
import renveno.login.provider.LoginProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoginProvider implements LoginProvider {

    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    /**
     * Set by subclass constructors and sent with every notification; stays 0 if a subclass never
     * sets it.
     */
    protected int loginType;
    /**
     * Registration order is the call order; destroy empties it, so later notifications reach no
     * one.
     */
    private List<LoginListener> listeners = new ArrayList<>();

    @Override
    public void attachActivity(Activity activityVar) {
        activityRef = new WeakReference<>(activityVar);
    }

    @Override
    public void destroy() {
        listeners.clear();
    }

    protected Activity getActivity() {
        // Null when no activity was attached or it has been collected.
        if (activityRef == null || activityRef.get() == null) return null;
        return activityRef.get();
    }

    protected Fragment getFragment() {
        if (fragmentRef == null || fragmentRef.get() == null) return null;
        return fragmentRef.get();
    }

    @Override
    public void attachFragment(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void setListener(LoginListener listener) {
        // Duplicates by equals are skipped, so adding the same listener twice still gives one call
        // per event.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    protected void notifySuccess(SocialLoginResult result) {
        for (LoginListener listener : listeners) {
            listener.onSuccess(loginType, result);
        }
    }

    protected void notifyError(SocialLoginError error) {
        for (LoginListener listener : listeners) {
            listener.onError(loginType, error);
        }
    }

    protected void notifyCancel() {
        for (LoginListener listener : listeners) {
            listener.onCancel(loginType);
        }
    }
}
