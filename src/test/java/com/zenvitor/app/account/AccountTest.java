package com.zenvitor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.login.LinkEmailActivity;
import com.zenvitor.app.module.login.LinkEmailPasswordActivity;
import com.zenvitor.app.module.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import renveno.login.DallatixLogin;
import renveno.login.impl.BaseLoginProvider;
import renveno.login.model.SocialLoginResult;
import renveno.login.provider.FacebookLoginProvider;
import renveno.login.provider.GoogleLoginProvider;
import shopserver.TestShop;

/** Jobs 39, 40, 42: the account tab, email sign-in and register, social sign-in with email linking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class AccountTest {

    /** Job 42 (with 39's sign-in): the signed-out account tab offers Log in; after it the tab shows the account. */
    @After
    public void signOut() {
        AccountRun.reset();
    }

    @Test
    public void accountTabSignsInAndShowsTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountRun.session(app, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_my_account).performClick();
        String before = AppRun.waitForText(main, "\u0000", 300);
        assertTrue(before, main.findViewById(R.id.ll_sign_in).isShown() && !main.findViewById(R.id.ll_user_info).isShown());

        main.findViewById(R.id.tv_login).performClick();
        Intent next = AppRun.nextStarted(app, 300);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        login.findViewById(R.id.sign_in).performClick();
        assertTrue(AccountRun.waitFinished(login, 10000));
        assertTrue(TokenManager.getToken().startsWith("tok-"));

        String text = AppRun.waitForText(main, "ann@example.com", 10000);
        assertTrue(text, text.contains("ann@example.com") && main.findViewById(R.id.ll_user_info).isShown());
        assertTrue(!main.findViewById(R.id.ll_sign_in).isShown());
    }

    /** Job 39: Register on the account tab opens the register page; a new email and password make a signed-in customer. */
    @Test
    public void registerFromAccountTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountRun.session(app, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_my_account).performClick();
        AppRun.waitForText(main, "\u0000", 300);
        main.findViewById(R.id.tv_register).performClick();
        Intent next = AppRun.nextStarted(app, 300);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        AppRun.waitForText(login, "\u0000", 300);

        String email = AccountRun.freshEmail("cleo");
        android.view.View page = pageOf(login.findViewById(R.id.sign_up));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) page.getParent()).getCurrentItem());
        ((EditText) page.findViewById(R.id.et_email)).setText(email);
        ((EditText) page.findViewById(R.id.et_password)).setText("garden77");
        ((EditText) page.findViewById(R.id.et_confirm_password)).setText("garden77");
        ((CheckBox) page.findViewById(R.id.cb_accept)).setChecked(true);
        page.findViewById(R.id.sign_up).performClick();
        assertTrue(AccountRun.waitFinished(login, 10000));

        JsonObject customer = TestShop.get().shopApi.user(email);
        assertNotNull(customer);
        assertEquals("garden77", customer.get("password").getAsString());
        assertTrue(AppState.getInstance().loggedIn);
        assertEquals(email, AppState.getInstance().userInfo.email);
    }

    /**
     * Job 40: Google sign-in on the login screen (the provider answered by a test-side stand-in, as Google would with an
     * unknown account) leads to Link email; an existing customer's email asks for the password, and with it the Google
     * account is linked and the customer signed in. Facebook sign-in sends the SDK's token as a Facebook login.
     */
    @Test
    public void googleSignInLinksAnExistingAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountRun.session(app, null);
        String email = AccountRun.freshEmail("dora");
        AccountRun.register(email, "linkme99");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        GoogleStandIn google = new GoogleStandIn();
        Field helper = LoginActivity.class.getDeclaredField("loginHelper");
        helper.setAccessible(true);
        ((DallatixLogin) helper.get(login)).registerProvider(1, google);

        login.findViewById(R.id.btn_sign_google).performClick();
        Intent next = AccountRun.waitStarted(app, 10000);
        assertEquals(LinkEmailActivity.class.getName(), next.getComponent().getClassName());
        LinkEmailActivity link = Robolectric.buildActivity(LinkEmailActivity.class, next).setup().get();
        ((EditText) link.findViewById(R.id.et_email)).setText(email);
        link.findViewById(R.id.bt_create_account).performClick();
        next = AccountRun.waitStarted(app, 10000);
        assertEquals(LinkEmailPasswordActivity.class.getName(), next.getComponent().getClassName());

        LinkEmailPasswordActivity password = Robolectric.buildActivity(LinkEmailPasswordActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.et_password)).setText("linkme99");
        password.findViewById(R.id.bt_create_account).performClick();
        assertTrue(AccountRun.waitFinished(password, 10000));
        assertTrue(link.isFinishing());
        assertTrue(TestShop.get().shopApi.user(email).getAsJsonArray("social").toString().contains(google.token));
        assertEquals(email, AppState.getInstance().userInfo.email);

        // Facebook: the SDK started as its init provider does from the manifest's app id; the provider answered by a stand-in.
        FacebookSdk.setApplicationId("100000000000000");
        FacebookSdk.sdkInitialize(app);
        AccountRun.session(app, null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((DallatixLogin) helper.get(again)).registerProvider(2, new FacebookStandIn());
        again.findViewById(R.id.btn_sign_facebook).performClick();
        next = AccountRun.waitStarted(app, 10000);
        assertEquals(LinkEmailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("login_type", 0));
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), next.getStringExtra("token"));
        assertTrue(TestShop.get().received("customers/customers/loginWithFacebook").stream()
                .anyMatch(h -> AccessToken.getCurrentAccessToken().getToken().equals(h.params.get("access_token"))));
    }

    /** Stands in for Facebook Login: login() answers at once, the SDK's current token set as its LoginManager would. */
    static class FacebookStandIn extends BaseLoginProvider implements FacebookLoginProvider {
        FacebookStandIn() {
            loginType = 2;
        }

        @Override
        public void login() {
            AccessToken token = new AccessToken("fb-token-" + System.nanoTime(), FacebookSdk.getApplicationId(), "fb-user-1",
                    java.util.Arrays.asList("public_profile", "email"), null, null, null, null, null, null);
            AccessToken.setCurrentAccessToken(token);
            SocialLoginResult<Object> result = new SocialLoginResult<>(null);
            result.setToken(token.getToken());
            notifySuccess(result);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    /** Stands in for Google Sign-In: login() answers at once with an ID token the shop does not know yet. */
    static class GoogleStandIn extends BaseLoginProvider implements GoogleLoginProvider {
        final String token = "google-id-" + System.nanoTime();

        GoogleStandIn() {
            loginType = 1;
        }

        @Override
        public void login() {
            SocialLoginResult<Object> result = new SocialLoginResult<>(null);
            result.setToken(token);
            notifySuccess(result);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public GoogleLoginProvider disconnect() {
            return this;
        }

        @Override
        public GoogleLoginProvider setServerClientId(String serverClientId) {
            return this;
        }

        @Override
        public GoogleLoginProvider setDirectLogin(boolean hasToken) {
            return this;
        }

        @Override
        public GoogleLoginProvider connect() {
            return this;
        }
    }

    /** The pager page that holds the view. */
    static android.view.View pageOf(android.view.View view) {
        while (!(view.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }
}
