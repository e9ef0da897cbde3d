package com.zenvitor.app;

import android.preference.PreferenceManager;

import java.io.IOException;

import shopserver.TestShop;

/**
 * The tests' Application (robolectric.properties): the app itself, with its setting dev.host.key pointed at
 * the shop stand-in before it starts, as a tester who set it before opening the app.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("dev.host.key", TestShop.get().getUrl()).commit();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
