/*
 * Thin static wrappers around the default EventBus, so every caller registers, unregisters and
 * posts on the same bus.
 */
package com.zenvitor.app.framework.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
