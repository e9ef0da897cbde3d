/*
 * Combines several social login providers behind one object. The constructor loads the Google,
 * Facebook and VK implementations by class name through reflection. Each one that loads is
 * registered under a numeric login type (1 Google, 2 Facebook, 3 VK) and attached to the activity.
 * Callers start a login with loginWithGoogle, loginWithFacebook or startProvider. They must
 * forward activity results through dispatchActivityResult so each provider can pick out its own
 * request. When the activity is an AppCompatActivity, its lifecycle connects the Google client on
 * start, disconnects it on stop and tears everything down on destroy.
 */
package renveno.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import renveno.login.callback.LoginListener;
import renveno.login.provider.FacebookLoginProvider;
import renveno.login.provider.GoogleLoginProvider;
import renveno.login.provider.LoginProvider;
import renveno.login.provider.VkLoginProvider;
import renveno.login.stats.LoginStatsListener;
import renveno.login.model.SocialLoginError;
import renveno.login.model.SocialLoginResult;
import renveno.login.smartlock.SmartLockHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DallatixLogin implements LoginListener, LifecycleObserver {

    /**
     * Caller's listener; registerProvider hands it to each provider instead of it being called
     * directly here.
     */
    private LoginListener listener;
    /**
     * When null, onSuccess saves nothing, and destroy and dispatchActivityResult skip the helper.
     */
    private SmartLockHelper smartLockHelper;

    /**
     * 回调
     */
    private LoginStatsListener analytics = new LoginStatsListener();

    /**
     * Weak so this object does not keep the activity alive; registerProvider attaches the activity
     * while it is still reachable, otherwise the fragment.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * The constructor sets this to null, so it only matters if the activity reference has been
     * cleared.
     */
    private final WeakReference<Fragment> fragmentRef;

    /**
     * 同类型登录操作提供商
     */
    private HashMap<Integer, LoginProvider> providers = new HashMap<>();

    /**
     * The listener must be stored before initProviders, because registerProvider passes it to each
     * provider. Only an AppCompatActivity gives a lifecycle here. With a plain Activity, the
     * caller must call destroy itself, and the Google client gets no connect on start or
     * disconnect on stop.
     */
    public DallatixLogin(Activity activity, LoginListener listener) {
        this.listener = listener;
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(null);
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appcompatActivity = (AppCompatActivity) activity;
            appcompatActivity.getLifecycle().addObserver(this);
        }
        initProviders();
    }

    /**
     * A provider whose class cannot be loaded is skipped, so the map ends up holding zero to three
     * entries.
     */
    private void initProviders() {
        loadVk();
        loadGoogle();
        loadFacebook();
    }

    private void loadFacebook() {
        try {
            // Any failure is caught and logged, whether the class is absent, instantiation throws
            // or the cast fails, and type 2 is left unregistered.
            FacebookLoginProvider loginProvider = (FacebookLoginProvider) Class.forName("renveno.login.impl.b").newInstance();
            registerProvider(2, loginProvider);
        } catch (Exception e) {
            Log.d(DallatixLogin.class.getSimpleName(), "不支持FacebookLogin登录");
        }
    }

    private void loadGoogle() {
        try {
            GoogleLoginProvider provider = (GoogleLoginProvider) Class.forName("renveno.login.impl.GoogleLoginImpl")
                    .newInstance();
            // If this is skipped, getGoogleProvider returns null and every Google call here
            // becomes a no-op.
            registerProvider(1, provider);
        } catch (Exception e) {
            Log.d(DallatixLogin.class.getSimpleName(), "不支持GoogleLogin登录");
        }
    }

    private void loadVk() {
        try {
            VkLoginProvider vkLoginProvider = (VkLoginProvider) Class.forName("renveno.login.impl.VKLoginImpl")
                    .newInstance();
            // The VK implementation exists only by name here; if it fails to load, type 3 stays
            // empty.
            registerProvider(3, vkLoginProvider);
        } catch (Exception e) {
            Log.d(DallatixLogin.class.getSimpleName(), "不支持VK登录");
        }
    }

    /**
     * 注册供应商，以供调用,一种登录类型对应一个供应商
     *
     * @param loginType
     * @param provider
     */
    public void registerProvider(int loginType, LoginProvider provider) {
        // These calls add to the provider's listener list rather than replace it;
        // BaseLoginProvider ignores duplicates and calls listeners in this order.
        provider.setListener(listener);//第一次回调
        provider.setListener(this);//smart lock的额外保存回调
        provider.setListener(analytics);//数据统计回调
        // The fragment is used only when the activity has already been collected.
        if (activityRef.get() != null) {
            provider.attachActivity(activityRef.get());
        } else {
            provider.attachFragment(fragmentRef.get());
        }
        // A second provider for the same type replaces the map entry, but the old one is not
        // destroyed here.
        providers.put(loginType, provider);
    }

    public GoogleLoginProvider getGoogleProvider() {
        // Returns null when type 1 is missing or holds a provider of another type.
        LoginProvider provider = providers.get(1);
        if (provider instanceof GoogleLoginProvider) {
            return (GoogleLoginProvider) provider;
        }
        return null;
    }

    public void loginWithFacebook() {
        startProvider(getFacebookProvider());
    }

    public void loginWithGoogle() {
        startProvider(getGoogleProvider());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Destroys every provider and then empties the map, so later login calls find nothing and
        // do nothing.
        for (LoginProvider provider : providers.values()) {
            provider.destroy();
        }
        providers.clear();
        if (smartLockHelper != null) {
            smartLockHelper.destroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStart() {
        GoogleLoginProvider provider = getGoogleProvider();
        if (provider != null) {
            // With GoogleLoginImpl, the client is null before the first Google login, so this
            // connect does nothing until then.
            provider.connect();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onActivityStop() {
        GoogleLoginProvider provider = getGoogleProvider();
        if (provider != null) {
            provider.disconnect();
        }
    }

    public void startProvider(LoginProvider provider) {
        // Null is tolerated so loginWithGoogle and loginWithFacebook do nothing when that provider
        // failed to load.
        if (provider != null) {
            provider.login();
        }
    }


    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Every provider receives every result and filters it itself: GoogleLoginImpl takes only
        // 1001, and the Facebook provider passes all results to its callback manager.
        for (final LoginProvider provider : providers.values()) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
        if (smartLockHelper != null)
            smartLockHelper.onActivityResult(requestCode, resultCode, data);
    }


    public FacebookLoginProvider getFacebookProvider() {
        LoginProvider provider = providers.get(2);
        if (provider instanceof FacebookLoginProvider) {
            return (FacebookLoginProvider) provider;
        }
        return null;
    }

    @Override
    public void onSuccess(int loginType, SocialLoginResult result) {
        // Runs as the second listener of each provider, after the caller's; with no helper nothing
        // is saved.
        if (smartLockHelper == null)
            return;
        switch (loginType) {
            case 3:
                // A VK result without an email is saved under "vk" plus the user id, so user 42
                // becomes "vk42".
                if (TextUtils.isEmpty(result.getEmail()))
                    smartLockHelper.saveVkCredential("vk" + result.getUserId()
                            , result.getSecret());
                else
                    smartLockHelper.saveVkCredential(result.getEmail(), result.getSecret());
                break;
            case 2:
                // Facebook results are not saved.
                break;
            case 1:
                // Relies on the Google result carrying a GoogleSignInAccount as original data, as
                // GoogleLoginImpl.deliverResult builds it.
                smartLockHelper.saveGoogleAccount((GoogleSignInAccount) result.getOriginalData());
                break;
        }
    }

    /**
     * Cancel and error are left to the caller's listener and the statistics listener.
     */
    @Override
    public void onCancel(int loginType) {

    }

    @Override
    public void onError(int loginType, SocialLoginError error) {
    }
}
