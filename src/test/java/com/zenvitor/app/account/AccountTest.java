package com.zenvitor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import shopserver.TestShop;

/** The account tab, email sign-in and register, social sign-in with email linking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class AccountTest {

    /** The signed-out account tab offers Log in; after it the tab shows the account. */
    @After
    public void signOut() {
        AccountRun.reset();
    }

    @Test
    public void accountTabSignsInAndShowsTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountRun.session(app, null);
        MainActivity main = AccountRun.launch(app);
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

    /** Register on the account tab opens the register page; a new email and password make a signed-in customer. */
    @Test
    public void registerFromAccountTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountRun.session(app, null);
        MainActivity main = AccountRun.launch(app);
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
     * Google sign-in on a device with Play services. Google's sign-in screen (it can't run here) returns the
     * chosen account; the shop does not know it yet, so Link email opens, and a new email makes it a signed-in customer.
     */
    @Test
    public void googleSignInOfANewAccountLinksAnEmail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = googleSignInOfAnUnknownAccount(app);
        LinkEmailActivity link = Robolectric.buildActivity(LinkEmailActivity.class, next).setup().get();
        String email = AccountRun.freshEmail("dora");
        ((EditText) link.findViewById(R.id.et_email)).setText(email);
        link.findViewById(R.id.bt_create_account).performClick();
        assertTrue(AccountRun.waitFinished(link, 10000));
        assertTrue(TestShop.get().shopApi.user(email).getAsJsonArray("social").contains(new JsonPrimitive(next.getStringExtra("token"))));
        assertEquals(email, AppState.getInstance().userInfo.email);
    }

    /**
     * Signed out, Log in with Google on a device with Play services: Google's sign-in screen (it can't run here)
     * returns the chosen account, which the shop does not know, so Link email opens; returns its intent.
     */
    static Intent googleSignInOfAnUnknownAccount(Application app) throws Exception {
        AccountRun.session(app, null);
        org.robolectric.shadows.gms.Shadows.shadowOf(GoogleApiAvailability.getInstance())
                .setIsGooglePlayServicesAvailable(ConnectionResult.SUCCESS);
        LoginActivity login = AccountRun.loginScreen(app);
        login.findViewById(R.id.btn_sign_google).performClick();
        Intent signIn = AccountRun.waitStarted(app, 3000);
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
        Intent next = AccountRun.waitStarted(app, 10000);
        assertEquals(LinkEmailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Google sign-in linked to an email the shop knows asks for its password; a wrong one shows the shop's reason. */
    @Test
    public void linkingAKnownEmailWithAWrongPasswordSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LinkEmailActivity link = Robolectric.buildActivity(LinkEmailActivity.class, googleSignInOfAnUnknownAccount(app)).setup().get();
        ((EditText) link.findViewById(R.id.et_email)).setText("bo@example.com");
        link.findViewById(R.id.bt_create_account).performClick();
        Intent next = AccountRun.waitStarted(app, 10000);
        assertEquals(LinkEmailPasswordActivity.class.getName(), next.getComponent().getClassName());
        LinkEmailPasswordActivity password = Robolectric.buildActivity(LinkEmailPasswordActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.et_password)).setText("nope");
        password.findViewById(R.id.bt_create_account).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!"Wrong password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) && System.currentTimeMillis() < end) {
            AppRun.waitForText(password, "\u0000", 100);
        }
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(!password.isFinishing() && !AppState.getInstance().loggedIn);
    }

    /**
     * Facebook sign-in. The SDK opens its login screen (it can't run here); the token that screen hands back
     * to the SDK's callback manager is sent to the shop as a Facebook login, and Link email opens for the new account.
     */
    @Test
    public void facebookSignInSendsTheSdkToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountRun.session(app, null);
        LoginActivity login = AccountRun.loginScreen(app);
        login.findViewById(R.id.btn_sign_facebook).performClick();
        Intent screen = AccountRun.waitStarted(app, 3000);
        assertEquals(FacebookActivity.class.getName(), screen.getComponent().getClassName());
        AccessToken token = new AccessToken("fb-token-" + System.nanoTime(), FacebookSdk.getApplicationId(), "fb-user-1",
                Arrays.asList("public_profile", "email"), null, null, null, null, null, null);
        shadowOf(login).receiveResult(screen, Activity.RESULT_OK, AccountRun.facebookLoginResult(screen, token));

        Intent next = AccountRun.waitStarted(app, 10000);
        assertEquals(LinkEmailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("login_type", 0));
        assertEquals(token.getToken(), next.getStringExtra("token"));
        assertTrue(TestShop.get().received("customers/customers/loginWithFacebook").stream()
                .anyMatch(h -> token.getToken().equals(h.params.get("access_token"))));
    }

    /** The pager page that holds the view. */
    static android.view.View pageOf(android.view.View view) {
        while (!(view.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }
}
