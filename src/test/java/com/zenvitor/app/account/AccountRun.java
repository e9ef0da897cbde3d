package com.zenvitor.app.account;

import android.app.Activity;
import android.app.Application;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.config.AppState;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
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

    /** Points the app at the shop and sets the session the way LoginHelper.onLoginSuccess stores it (null: signed out). */
    static void session(Application app, String token) throws Exception {
        if (token == null) {
            TokenManager.clearToken();
        } else {
            TokenManager.saveToken(token);
        }
        AppState.getInstance().loggedIn = false;
        AppState.getInstance().userInfo = null;
        AppRun.pointAtShop(app);
    }

    /** Runs the main looper until the activity finishes, or ms pass. */
    static boolean waitFinished(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            AppRun.waitForText(activity, "\u0000", 100);
        }
        return activity.isFinishing();
    }

    /** Presses a button of the dialog shown last. */
    static void pressDialog(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
    }
}
