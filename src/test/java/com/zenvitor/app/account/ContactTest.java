package com.zenvitor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.contact.ContactActivity;
import com.zenvitor.app.module.contact.LiveChatActivity;
import com.zenvitor.app.module.contact.LiveChatService;
import com.zenvitor.app.module.home.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import shopserver.ShopServer;
import shopserver.TestShop;

/** Contact us (order picker, pictures) and live chat with its floating button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ContactTest {

    /** The shop offers live chat before the app starts, so the start's common settings say so. */
    @BeforeClass
    public static void shopOffersLiveChat() throws Exception {
        TestShop.get().shopApi.data().addProperty("live_chat", true);
    }

    @After
    public void restore() throws Exception {
        TestShop.get().shopApi.data().remove("live_chat");
        AccountRun.reset();
    }

    /**
     * From the account tab, Contact us sends a message about a picked order with a picture; the live chat card
     * opens the chat about the shop's parameters, and leaving it leaves the floating chat button.
     */
    @Test
    public void contactFormWithOrderAndPictureThenLiveChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountRun.session(app, "tok-ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_my_account).performClick();
        AppRun.waitForText(main, "ann@example.com", 5000);
        main.findViewById(R.id.ll_contact_us).performClick();
        Intent next = AccountRun.waitStarted(app, 3000);
        assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, next).setup().get();

        contact.findViewById(R.id.contact_second).performClick();
        AppRun.waitForText(contact, "Order status", 5000);
        contact.findViewById(R.id.tv_select_orders).performClick();
        Dialog orders = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 5000;
        while (AccountRun.findText(orders.getWindow().getDecorView(), "Order No.7001") == null && System.currentTimeMillis() < end) {
            AppRun.waitForText(contact, "\u0000", 100);
        }
        assertTrue(AccountRun.clickText(orders.getWindow().getDecorView(), "Order No.7001"));
        orders.findViewById(R.id.bt_ok).performClick();
        assertEquals("7001", ((TextView) contact.findViewById(R.id.tv_select_orders)).getText().toString());

        File picture = new File(app.getCacheDir(), "broken-zip.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<TImage> images = new ArrayList<>();
        images.add(new TImage(picture.getPath()));
        contact.takeSuccess(new TResult(images));
        ((EditText) contact.findViewById(R.id.edt_email)).setText("ann@example.com");
        ((EditText) contact.findViewById(R.id.edt_phone)).setText("5550123");
        ((EditText) contact.findViewById(R.id.edt_message)).setText("The zip of my dress is broken");
        contact.findViewById(R.id.btn_submit).performClick();
        assertTrue(AccountRun.waitFinished(contact, 10000));
        ShopServer.Hit sent = TestShop.get().received("customers/contactus/contactUs").get(0);
        assertTrue(sent.body, sent.body.contains("The zip of my dress is broken") && sent.body.contains("7001")
                && sent.body.contains("ann@example.com") && sent.body.contains("broken-zip.jpg"));

        // The system hosts the chat service: Robolectric creates it and hands its binder to whoever binds it.
        ServiceController<LiveChatService> service = Robolectric.buildService(LiveChatService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiveChatService.class), service.get().onBind(null));
        ContactActivity again = Robolectric.buildActivity(ContactActivity.class, next).setup().get();
        assertTrue(again.findViewById(R.id.contact_first).isShown());
        again.findViewById(R.id.contact_first).performClick();
        next = AccountRun.waitStarted(app, 10000);
        assertEquals(LiveChatActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LiveChatActivity> chat = Robolectric.buildActivity(LiveChatActivity.class, next).setup();
        assertTrue(AppRun.screenText(chat.get().getWindow().getDecorView()).contains("count: "));
        ((EditText) chat.get().findViewById(R.id.edt_chat_message)).setText("Hello");
        chat.get().findViewById(R.id.btn_send).performClick();
        assertTrue(AppRun.screenText(chat.get().getWindow().getDecorView()).contains("Hello"));
        assertFalse(LiveChatService.isFloatingShowing());
        chat.pause().stop().destroy();
        AppRun.waitForText(again, "\u0000", 300);
        assertTrue(LiveChatService.isFloatingShowing());
        service.destroy();
    }
}
