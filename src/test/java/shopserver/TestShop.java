/*
 * On the first get() only, starts one ShopServer with port argument 0 and adds a RequestManager
 * interceptor redirecting to its URL; synchronized so two first calls start one server.
 */
package shopserver;

import java.io.IOException;

import network.http.client.RequestManager;

/**
 * One shop/collector stand-in per test JVM, hooked once into the app's RequestManager: its
 * interceptors cannot be removed and outlive a test class, so every test shares this one.
 */
public final class TestShop {
    private static ShopServer server;

    public static synchronized ShopServer get() throws IOException {
        if (server == null) {
            server = new ShopServer(0).start();
            RequestManager.getInstance().addInterceptor(new ShopServer.Redirect(server.getUrl()));
        }
        return server;
    }
}
