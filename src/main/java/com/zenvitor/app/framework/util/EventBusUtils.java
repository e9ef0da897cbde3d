package com.zenvitor.app.framework.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Static pass-throughs to the default EventBus instance; every call shares that one bus.
 */
public class EventBusUtils {
    public static void register(Object subscriber) {
        EventBus.getDefault().a(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().b(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().c(event);
    }
}
