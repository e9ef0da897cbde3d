/*
 * Static helpers that combine toast display with view sizing, system-bar styling and network
 * lookups. Toasts fall back to an application context stored by init when a caller passes null, so
 * init has to run before that fallback can work. Sizing helpers read display metrics, theme
 * attributes or Android's own dimension resources. runOnBackground hands work to one shared cached
 * thread pool.
 */
package com.zenvitor.app.framework.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Toasts and the screen/size helpers of the app's views.
 */
public class ToastUtils {
    /**
     * Holds the application context, so keeping it statically does not retain an activity. It is
     * null until init runs.
     */
    private static Context appContext;
    /**
     * A cached pool reuses idle threads and creates new ones when all are busy, with no upper
     * limit.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(Context context, CharSequence msg) {
        show(context, msg, false);
    }

    public static void show(Context context, int resId) {
        // The string resource is resolved with the fallback context before the shared overload
        // runs.
        Context ctx = context != null ? context : appContext;
        show(ctx, ctx.getString(resId), false);
    }

    public static void show(Context context, CharSequence msg, boolean longDuration) {
        Context ctx = context != null ? context : appContext;
        // Null and empty messages are dropped silently, so callers can pass server text without
        // checking it first.
        if (ctx == null || msg == null || msg.length() == 0) return;
        Toast.makeText(ctx, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static int androidDimen(Context context, String name) {
        // getIdentifier returns 0 when the platform defines no such dimension, and the bar-height
        // helpers then report 0 px.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return androidDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return androidDimen(context, "navigation_bar_height");
    }

    public static int getToolbarHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Gives 0 when the theme defines no action bar size. The array is recycled afterwards
        // because TypedArray instances are pooled.
        int height = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return height;
    }

    public static void runOnBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static String getIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order and skips IPv6. Any
            // exception, or no match, gives an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet in a layout has no params, so new ones are made, with MATCH_PARENT width
        // in setViewHeight.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /** Full screen width, height kept in the given width:height ratio. */
    public static void setViewSize(Context context, View view, int width, int height) {
        if (width <= 0 || height <= 0) return;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px screen and a 16:9 ratio give a height of 1080 * 9 / 16 = 607 after
        // integer division. Multiplying first keeps the precision that dividing first would lose.
        setSize(view, screenWidth, screenWidth * height / width);
    }

    public static void setStatusBarTransparent(Window window) {
        // Lays content under a transparent status bar; below Lollipop nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setStatusBarDark(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // ORs the flag into the current visibility so existing layout flags, such as those
            // from setStatusBarTransparent, are kept. The effect is dark status-bar icons from
            // Android M on.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
