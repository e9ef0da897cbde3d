package com.zenvitor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.module.account.ChangePasswordActivity;
import com.zenvitor.app.module.account.EditProfileActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.login.LoginActivity;
import com.zenvitor.app.module.pwd.ForgetPasswordActivity;
import com.zenvitor.app.module.pwd.NewPasswordActivity;
import com.zenvitor.app.module.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.TestShop;

/** Forgotten and reset password; edit profile and change password. Fresh customers keep the seeded ones intact. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class PasswordProfileTest {

    /** Forgot your password on the login screen asks the shop for a reset mail; its link sets a new password. */
    @After
    public void signOut() {
        AccountRun.reset();
    }

    @Test
    public void forgotPasswordThenResetLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountRun.session(app, null);
        String email = AccountRun.freshEmail("emil");
        AccountRun.register(email, "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent next = AccountRun.waitStarted(app, 3000);
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        assertEquals(email, ((EditText) forget.findViewById(R.id.edt_email_address)).getText().toString());
        forget.findViewById(R.id.btn_confirm).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (TestShop.get().shopApi.resetCode(email) == null && System.currentTimeMillis() < end) Thread.sleep(50);
        AppRun.waitForText(forget, "\u0000", 500);
        AccountRun.pressDialog(DialogAction.POSITIVE);
        assertTrue(forget.isFinishing());

        String code = TestShop.get().shopApi.resetCode(email);
        DeeplinkRouter.route("zenvitor://resetpwd?encrypt=" + code, forget);
        next = AccountRun.waitStarted(app, 3000);
        assertEquals(NewPasswordActivity.class.getName(), next.getComponent().getClassName());
        NewPasswordActivity reset = Robolectric.buildActivity(NewPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.edt_pwd)).setText("newpass2");
        ((EditText) reset.findViewById(R.id.edt_confirm_pwd)).setText("newpass2");
        reset.findViewById(R.id.btn_confirm).performClick();
        next = AccountRun.waitStarted(app, 10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("newpass2", TestShop.get().shopApi.user(email).get("password").getAsString());
    }

    /** Forgot your password (from the account tab's Log in) tells why it sent nothing: no email, then one the shop doesn't know. */
    @Test
    public void forgotPasswordShowsItsErrors() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountRun.session(app, null);
        LoginActivity login = AccountRun.loginScreen(app);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, AccountRun.waitStarted(app, 3000)).setup().get();

        forget.findViewById(R.id.btn_confirm).performClick();
        String shown = AppRun.waitForText(forget, "Please enter your email", 2000);
        assertTrue(shown, shown.contains("Please enter your email"));
        ((EditText) forget.findViewById(R.id.edt_email_address)).setText("nobody@example.com");
        forget.findViewById(R.id.btn_confirm).performClick();
        shown = AppRun.waitForText(forget, "This email is not registered", 10000);
        assertTrue(shown, shown.contains("This email is not registered") && !forget.isFinishing());
    }

    /** The account tab's name opens Edit profile, which saves to the shop; Settings' Change password changes it. */
    @Test
    public void editProfileAndChangePassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = AccountRun.freshEmail("finn");
        AccountRun.session(app, AccountRun.register(email, "oldpass1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_my_account).performClick();
        AppRun.waitForText(main, email, 5000);
        main.findViewById(R.id.tv_user_name).performClick();
        Intent next = AccountRun.waitStarted(app, 3000);
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        EditText nickname = edit.findViewById(R.id.edt_nickname);
        long end = System.currentTimeMillis() + 5000;
        while (nickname.getText().length() == 0 && System.currentTimeMillis() < end) AppRun.waitForText(edit, "\u0000", 100);
        assertTrue(email.startsWith(nickname.getText().toString()));
        nickname.setText("Finn F");
        ((EditText) edit.findViewById(R.id.edt_phone)).setText("5550100");
        edit.findViewById(R.id.rb_male).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(AccountRun.waitFinished(edit, 10000));
        JsonObject customer = TestShop.get().shopApi.user(email);
        assertEquals("Finn F", customer.get("nickname").getAsString());
        assertEquals("5550100", customer.get("telephone").getAsString());
        assertEquals("m", customer.get("gender").getAsString());

        main.findViewById(R.id.iv_setting).performClick();
        next = AccountRun.waitStarted(app, 3000);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        settings.findViewById(R.id.tv_change_pwd).performClick();
        next = AccountRun.waitStarted(app, 3000);
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.edt_old_pwd)).setText("oldpass1");
        ((EditText) change.findViewById(R.id.edt_pwd)).setText("newpass3");
        ((EditText) change.findViewById(R.id.edt_confirm_pwd)).setText("newpass3");
        change.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AccountRun.waitFinished(change, 10000));
        assertEquals("newpass3", customer.get("password").getAsString());
    }
}
