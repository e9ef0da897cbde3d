package tmph8;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.module.account.ChangePasswordActivity;
import com.zenvitor.app.module.account.EditProfileActivity;
import com.zenvitor.app.module.contact.ContactActivity;
import com.zenvitor.app.module.contact.LiveChatActivity;
import com.zenvitor.app.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class H8SmokeTmpTest {
    private static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(50); }
    }
    private static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }
    private static String text(Activity a) { return AppRun.screenText(a.getWindow().getDecorView()).replace('\n', '|'); }

    @Test
    public void flows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.pointAtShop(app);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            idle(500);
            type(login, R.id.et_email, "ann@example.com");
            type(login, R.id.et_password, "secret123");
            login.findViewById(R.id.sign_in).performClick();
            idle(3000);
            System.out.println("H8 login finishing=" + login.isFinishing() + " loggedIn=" + AppState.getInstance().loggedIn + " :: " + text(login));
        } catch (Throwable t) { System.out.println("H8FAIL login " + t); t.printStackTrace(System.out); }
        try {
            EditProfileActivity ep = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
            idle(2500);
            System.out.println("H8 profile shown :: " + text(ep) + " nick=" + ((EditText) ep.findViewById(R.id.edt_nickname)).getText());
            type(ep, R.id.edt_nickname, "Annie");
            ep.findViewById(R.id.btn_save).performClick();
            idle(2500);
            System.out.println("H8 profile saved toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " finishing=" + ep.isFinishing() + " nick=" + AppState.getInstance().userInfo.nickname);
        } catch (Throwable t) { System.out.println("H8FAIL profile " + t); t.printStackTrace(System.out); }
        try {
            ChangePasswordActivity cp = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
            type(cp, R.id.edt_old_pwd, "secret123"); type(cp, R.id.edt_pwd, "secret456"); type(cp, R.id.edt_confirm_pwd, "secret456");
            cp.findViewById(R.id.btn_confirm).performClick();
            idle(2500);
            System.out.println("H8 changepwd toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " finishing=" + cp.isFinishing());
        } catch (Throwable t) { System.out.println("H8FAIL changepwd " + t); t.printStackTrace(System.out); }
        try {
            ContactActivity ca = Robolectric.buildActivity(ContactActivity.class).setup().get();
            idle(2000);
            ((LinearLayout) ca.findViewById(R.id.contact_second).getParent()).getChildAt(2).performClick();
            ca.findViewById(R.id.contact_second).performClick();
            type(ca, R.id.edt_message, "Where is my parcel?");
            System.out.println("H8 contact form :: " + text(ca));
            ca.findViewById(R.id.btn_submit).performClick();
            idle(2500);
            System.out.println("H8 contact finishing=" + ca.isFinishing());
        } catch (Throwable t) { System.out.println("H8FAIL contact " + t); t.printStackTrace(System.out); }
        try {
            LiveChatActivity lc = Robolectric.buildActivity(LiveChatActivity.class).setup().get();
            type(lc, R.id.edt_chat_message, "hello");
            lc.findViewById(R.id.btn_send).performClick();
            System.out.println("H8 chat :: " + text(lc));
        } catch (Throwable t) { System.out.println("H8FAIL chat " + t); t.printStackTrace(System.out); }
    }
}
