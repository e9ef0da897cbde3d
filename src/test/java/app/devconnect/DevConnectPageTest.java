/*
 * Runs a local Socket.IO server and points DevConnectManager at it through the session's host and
 * port keys. When the app reports its client_info, the server answers with one page action. The
 * test then pumps the main looper until the DeepLinkEventHandler has started an activity. It
 * checks that this is the coupon center and that the query parameter arrived as an extra.
 */
package app.devconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.zenvitor.app.module.coupon.CouponCenterActivity;
import com.zenvitor.app.util.DeepLinkEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import renveno.common.LibKit;

/** Job: the dev-connect server's "page" action opens the activity named in it. */
@RunWith(RobolectricTestRunner.class)
public class DevConnectPageTest {
    @Test
    public void pageActionOpensNamedActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port;
        // Binding port 0 lets the OS choose a free port; the socket is closed right away so the
        // Socket.IO server can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        SocketIOServer server = new SocketIOServer(config);
        // The remote-control side: once the app has said who it is, send it one action.
        server.addEventListener("client_info", String.class, (client, info, ack) ->
                client.sendEvent("action_event", "[{\"actionName\":\"open\",\"actionType\":\"page\",\"content\":\"CouponCenterPage?from=devconnect\",\"delay\":0}]"));
        server.start();
        try {
            // Both keys are written before connect so the manager finds this server when it
            // connects.
            LibKit.getSession().putString(DevConnectManager.HOST_KEY, "http://127.0.0.1");
            LibKit.getSession().putString(DevConnectManager.PORT_KEY, String.valueOf(port));
            DevConnectManager.getInstance().setEventHandler(new DeepLinkEventHandler());
            DevConnectManager.getInstance().connect();

            Intent opened = null;
            // Polls every 50 ms for up to 10000 ms, because the socket traffic runs on other
            // threads and the launch shows up only after the main looper has run what was posted
            // to it.
            for (long end = System.currentTimeMillis() + 10000; opened == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                // Returns null until an activity has been started, which keeps the loop going.
                opened = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(opened);
            assertEquals(CouponCenterActivity.class.getName(), opened.getComponent().getClassName());
            // The from=devconnect query of the page content must reach the started intent as a
            // string extra.
            assertEquals("devconnect", opened.getStringExtra("from"));
        } finally {
            // Stopped in finally so a failed assertion still frees the port and the server's
            // threads.
            server.stop();
        }
    }
}
