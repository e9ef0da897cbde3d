package com.zenvitor.app.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.login.LoginActivity;
import com.zenvitor.app.module.startup.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import shopserver.TestShop;

/** Account helpers for the job tests: fresh customers on the shop stand-in and the session as the app's login keeps it. */
final class AccountRun {

    /** A new customer registered through the shop's own register call (no app screen); returns its token. */
    static String register(String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestShop.get().getUrl() + "/customers?com=customers&t=register").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password + "&confirm_password=" + password;
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject resp = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return resp.getAsJsonObject("data").get("token").getAsString();
        }
    }

    static String freshEmail(String name) {
        return name + "-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** Sets the session the way LoginHelper.onLoginSuccess stores it (null: signed out), and the app reads it as at its start. */
    static void session(Application app, String token) throws Exception {
        if (token == null) {
            TokenManager.clearToken();
        } else {
            TokenManager.saveToken(token);
        }
        AppState.getInstance().loggedIn = false;
        AppState.getInstance().userInfo = null;
        AppState.getInstance().load(app);
    }

    /** Opens the app at its launcher and follows the splash to the main screen it starts. */
    static MainActivity launch(Application app) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitStarted(app, 5000);
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash started " + next);
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** From the launcher, signed out: the account tab's Log in opens the login screen. */
    static LoginActivity loginScreen(Application app) throws Exception {
        MainActivity main = launch(app);
        main.findViewById(R.id.menu_my_account).performClick();
        AppRun.waitForText(main, "\u0000", 300);
        main.findViewById(R.id.tv_login).performClick();
        Intent next = AppRun.nextStarted(app, 300);
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /**
     * What Facebook's login screen (FacebookActivity, which the app started for the request) hands back when the
     * user signs in: its LoginClient.Result (package-private in the SDK) for that request, with the token, as LoginFragment returns it.
     */
    static Intent facebookLoginResult(Intent started, AccessToken token) throws Exception {
        Parcelable request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token));
    }

    /** Runs the main looper until the activity finishes, or ms pass. */
    static boolean waitFinished(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            AppRun.waitForText(activity, "\u0000", 100);
        }
        return activity.isFinishing();
    }

    /** Runs the main looper until the app starts an activity, or ms pass; returns its intent. */
    static Intent waitStarted(Application app, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        Intent next;
        while ((next = AppRun.nextStarted(app, 100)) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return next;
    }

    /** Clicks the shown view that holds the text (the nearest clickable parent of the first TextView showing it). */
    static boolean clickText(android.view.View root, String text) {
        android.view.View found = findText(root, text);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof android.view.View ? (android.view.View) found.getParent() : null;
        }
        return found != null && found.performClick();
    }

    static android.view.View findText(android.view.View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View v = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Leaves the app signed out for the tests that follow in this JVM. */
    static void reset() {
        TokenManager.clearToken();
        AppState.getInstance().loggedIn = false;
        AppState.getInstance().userInfo = null;
    }

    /** Presses a button of the dialog shown last. */
    static void pressDialog(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
    }
}
