/*
 * Exercises BgLifecycleCall through a Retrofit service built by RequestManager against a local
 * HttpServer. One test checks that a reply reaches its callback on the main looper and that a 500
 * reply reaches the registered API error collector. The other checks that a pending request is
 * cancelled both by cancelTag and by its bound lifecycle being destroyed. The /slow path blocks on
 * the release latch, keeping those requests in flight until they are cancelled or the test ends.
 */
package com.dallatix.retrofithelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.api.errors.ApiErrorCollector;
import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import network.http.client.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class BgLifecycleCallTest {

    /**
     * Each method returns BgLifecycleCall, so the Retrofit builder from RequestManager must supply
     * a call adapter for that type.
     */
    interface TestApi {
        @GET("ok") BgLifecycleCall<String> ok();
        @GET("err") BgLifecycleCall<String> err();
        @GET("slow") BgLifecycleCall<String> slow();
    }

    private HttpServer server;
    private ExecutorService pool;
    /**
     * Counted down only in tearDown, so every /slow request holds its server thread until the test
     * is over.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private TestApi api;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port; the real one is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/slow")) {
                // An interrupt just ends the wait, and the reply is still written.
                try { release.await(); } catch (InterruptedException ignored) { }
            }
            // /err answers 500 with body boom; every other path answers 200 with hello.
            byte[] body = (path.equals("/err") ? "boom" : "hello").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/err") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        pool = Executors.newCachedThreadPool();
        // A cached pool gives each blocked /slow exchange its own thread, so other requests are
        // still served while it waits.
        server.setExecutor(pool);
        server.start();
        api = RequestManager.getInstance()
                .newRetrofitBuilder("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .build().create(TestApi.class);
    }

    @After
    public void tearDown() {
        // Releasing first lets blocked handlers finish before the server stops and the pool's
        // threads are interrupted.
        release.countDown();
        server.stop(0);
        pool.shutdownNow();
    }

    /** Runs the main looper until the callback has been given a result. */
    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        // Up to 1000 rounds of idle plus 10 ms, about 10 s; the main looper is idled each round
        // because that is where the callback runs.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /**
     * One callback shape stores either the Response or the Throwable in result, together with the
     * looper it ran on.
     */
    private static Callback<String> into(AtomicReference<Object> result, AtomicReference<Looper> looper) {
        return new Callback<String>() {
            @Override public void onResponse(Call<String> call, Response<String> response) {
                looper.set(Looper.myLooper());
                result.set(response);
            }
            @Override public void onFailure(Call<String> call, Throwable t) {
                looper.set(Looper.myLooper());
                result.set(t);
            }
        };
    }

    @Test
    public void replyReachesMainLooperAndErrorReachesCollector() throws Exception {
        AtomicReference<ApiErrorCollector.ErrorInfo> collected = new AtomicReference<>();
        // The collector is registered on the shared RequestManager and may hear of other calls, so
        // only the /err url is kept.
        RequestManager.getInstance().addApiExceptionCollector(info -> {
            if (info.url.contains("/err")) collected.set(info);
        });

        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Looper> looper = new AtomicReference<>();
        api.ok().tag("ok").enqueue(into(result, looper));
        Response<?> response = (Response<?>) await(result);
        assertEquals("hello", response.body());
        // Shows the callback ran on the main looper rather than on a network thread.
        assertSame(Looper.getMainLooper(), looper.get());

        AtomicReference<Object> error = new AtomicReference<>();
        api.err().enqueue(into(error, looper));
        // A 500 arrives in onResponse as a Response, not in onFailure, so its code is read from
        // it.
        assertEquals(500, ((Response<?>) await(error)).code());
        // The collector hears of the error on OkHttp's thread, after the reply is handed to the main looper.
        for (int i = 0; i < 500 && collected.get() == null; i++) Thread.sleep(10);
        assertNotNull(collected.get());
        assertEquals("500", collected.get().statusCode);
    }

    @Test
    public void cancelledByTagAndByLifecycle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Object> byTag = new AtomicReference<>();
        // Tagged with the Application object; cancelTag with that same object must cancel it while
        // /slow keeps it pending.
        BgLifecycleCall<String> tagged = api.slow().tag(app);
        tagged.enqueue(into(byTag, new AtomicReference<>()));
        RequestManager.getInstance().cancelTag(app);
        // The cancelled call fails with an IOException, which onFailure stores and await returns.
        assertTrue(await(byTag) instanceof java.io.IOException);
        assertTrue(tagged.isCanceled());

        LifecycleOwner owner = new LifecycleOwner() {
            // The registry is created inside the owner with this, so getLifecycle returns the
            // registry that handleLifecycleEvent drives below.
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            @Override public Lifecycle getLifecycle() { return registry; }
        };
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        // ON_RESUME brings the owner to RESUMED before the call is bound and enqueued.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AtomicReference<Object> byOwner = new AtomicReference<>();
        BgLifecycleCall<String> bound = api.slow();
        // Bound before enqueue, so destroying the owner finds a running request to cancel.
        bound.bindLifecycle(owner);
        bound.enqueue(into(byOwner, new AtomicReference<>()));
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // isCanceled is checked right after ON_DESTROY, before the looper runs; the failure
        // callback is awaited afterwards.
        assertTrue(bound.isCanceled());
        assertTrue(await(byOwner) instanceof java.io.IOException);
    }
}
