package com.zenvitor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.BaseApplication;
import com.zenvitor.app.module.currency.CurrencyListActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.setting.CountryActivity;
import com.zenvitor.app.module.setting.LanguageListActivity;
import com.zenvitor.app.module.setting.NotificationActivity;
import com.zenvitor.app.module.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import shopserver.TestShop;

/** The settings screen reached from the account tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SettingsTest {

    private final String currency = AppState.getInstance().currency;
    private final String symbol = AppState.getInstance().currencySymbol;
    private final String languageKey = AppState.getInstance().languageKey;
    private final String languageName = AppState.getInstance().languageName;
    private final java.util.Locale locale = AppState.getInstance().locale;

    @After
    public void restore() {
        AppState.getInstance().currency = currency;
        AppState.getInstance().currencySymbol = symbol;
        AppState.getInstance().languageKey = languageKey;
        AppState.getInstance().languageName = languageName;
        AppState.getInstance().locale = locale;
        com.zenvitor.app.util.CookieHelper.setCurrency(AppState.getInstance().apiHost);
        com.zenvitor.app.util.CookieHelper.setLanguageCookies();
        AccountRun.reset();
    }

    /**
     * Ship-to country saved on the shop, currency and language switched and shown, a newer version offered, the
     * cache cleared, then Sign out ends the shop session.
     */
    @Test
    public void countryCurrencyAndSignOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = AccountRun.freshEmail("gail");
        String token = AccountRun.register(email, "oldpass1");
        AccountRun.session(app, token);
        SettingActivity settings = openSettings(app, email);
        assertTrue(settings.findViewById(R.id.btn_sign_out).isShown());

        settings.findViewById(R.id.ll_country).performClick();
        Intent next = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(CountryActivity.class.getName(), next.getComponent().getClassName());
        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, next).setup().get();
        AppRun.waitForText(countries, "Saudi Arabia", 5000);
        assertTrue(AccountRun.clickText(countries.getWindow().getDecorView(), "Saudi Arabia"));
        assertTrue(countries.isFinishing());
        shadowOf(settings).receiveResult(next, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        JsonObject customer = TestShop.get().shopApi.user(email);
        long end = System.currentTimeMillis() + 10000;
        while (!"184".equals(customer.get("countries_id").getAsString()) && System.currentTimeMillis() < end) Thread.sleep(50);
        assertEquals("184", customer.get("countries_id").getAsString());
        assertTrue(AppRun.waitForText(settings, "Saudi Arabia", 3000).contains("Saudi Arabia"));

        settings.findViewById(R.id.ll_currency).performClick();
        next = AccountRun.waitStarted(app, 3000);
        assertEquals(CurrencyListActivity.class.getName(), next.getComponent().getClassName());
        CurrencyListActivity list = Robolectric.buildActivity(CurrencyListActivity.class, next).setup().get();
        AppRun.waitForText(list, "EUR", 5000);
        tap(list, AccountRun.findText(list.getWindow().getDecorView(), "EUR"));
        assertTrue(list.isFinishing());
        assertEquals("EUR", AppState.getInstance().currency);
        assertTrue(AppRun.waitForText(settings, "EUR €", 3000).contains("EUR €"));

        settings.findViewById(R.id.ll_language).performClick();
        next = AccountRun.waitStarted(app, 3000);
        assertEquals(LanguageListActivity.class.getName(), next.getComponent().getClassName());
        LanguageListActivity languages = Robolectric.buildActivity(LanguageListActivity.class, next).setup().get();
        tap(languages, AccountRun.findText(languages.getWindow().getDecorView(), "\u0627\u0644\u0639\u0631\u0628\u064a\u0629"));
        assertEquals("ar-AR", AppState.getInstance().languageKey);
        assertEquals("ar", AppState.getInstance().locale.getLanguage());
        assertEquals(MainActivity.class.getName(), AccountRun.waitStarted(app, 3000).getComponent().getClassName());
        assertTrue(AppRun.waitForText(settings, "\u0627\u0644\u0639\u0631\u0628\u064a\u0629", 2000).contains("\u0627\u0644\u0639\u0631\u0628\u064a\u0629"));

        TestShop.get().shopApi.data().getAsJsonObject("version").addProperty("version", "99.0");
        try {
            settings.findViewById(R.id.ll_check_version).performClick();
            String shown = "";
            end = System.currentTimeMillis() + 10000;
            while (!shown.contains("Bug fixes") && System.currentTimeMillis() < end) {
                AppRun.waitForText(settings, "\u0000", 100);
                shown = ShadowDialog.getLatestDialog() == null ? "" : AppRun.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            }
            assertTrue(shown, shown.contains("Bug fixes"));
            ShadowDialog.getLatestDialog().dismiss();
        } finally {
            TestShop.get().shopApi.data().getAsJsonObject("version").addProperty("version", "1.0");
        }

        File cached = new File(BaseApplication.getStorageDir(app, "sampleshop/cache"), "page.json");
        Files.write(cached.toPath(), new byte[]{'{', '}'});
        settings.findViewById(R.id.ll_app_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        assertFalse(cached.exists());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.btn_sign_out).performClick();
        AppRun.waitForText(settings, "\u0000", 200);
        AccountRun.pressDialog(DialogAction.POSITIVE);
        assertTrue(AccountRun.waitFinished(settings, 10000));
        assertFalse(AppState.getInstance().loggedIn);
        assertEquals(1, TestShop.get().received("customers/customers/logout").stream().filter(h -> token.equals(h.headers.get("Authorization").substring(7))).count());
    }

    /** Notifications in settings: turning promotions off reaches the shop (Firebase started with the app). */
    @Test
    public void promotionsSwitchReachesTheShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = AccountRun.freshEmail("hana");
        AccountRun.session(app, AccountRun.register(email, "oldpass1"));
        SettingActivity settings = openSettings(app, email);
        settings.findViewById(R.id.tv_notification_settings).performClick();
        Intent next = AccountRun.waitStarted(app, 3000);
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
        ((CompoundButton) notifications.findViewById(R.id.sc_latest_news)).performClick();

        JsonObject customer = TestShop.get().shopApi.user(email);
        long end = System.currentTimeMillis() + 10000;
        while (!customer.has("notify_settings") && System.currentTimeMillis() < end) Thread.sleep(50);
        assertEquals("0", customer.getAsJsonObject("notify_settings").get("promotion").getAsString());
    }

    /** From the launcher, signed in: the account tab shows the account, and its gear opens settings. */
    static SettingActivity openSettings(Application app, String email) throws Exception {
        MainActivity main = AccountRun.launch(app);
        main.findViewById(R.id.menu_my_account).performClick();
        AppRun.waitForText(main, email, 5000);
        main.findViewById(R.id.iv_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, AccountRun.waitStarted(app, 3000)).setup().get();
    }

    /** A finger tap on the view, as the list's touch listener reads it. */
    static void tap(Activity activity, View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + 1, y = at[1] + 1;
        long t = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.waitForText(activity, "\u0000", 300);
    }
}
