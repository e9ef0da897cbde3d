/*
 * Before the app's own onCreate runs, this grants the network permissions and creates and
 * registers the manifest's content providers. It also writes the test shop URL to the default
 * preferences under dev.host.key, so all of it is in place when App starts up.
 */
package com.zenvitor.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.preference.PreferenceManager;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.IOException;
import java.util.Arrays;

import shopserver.TestShop;

/**
 * The tests' Application (robolectric.properties): the app itself, with its setting dev.host.key pointed at
 * the shop stand-in before it starts, as a tester who set it before opening the app. Before the app's onCreate
 * it does what Android does for an installed app and Robolectric 4.18.1 leaves out: the manifest's install-time
 * permissions are granted, and its content providers are started.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
            installProviders();
            // commit rather than apply, so the write is finished before super.onCreate runs.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("dev.host.key", TestShop.get().getUrl()).commit();
        } catch (IOException | ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Any setup failure stops the app from starting instead of letting it run half set up.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Each provider of the manifest, highest initOrder first, attached to the app and reachable by its authorities. */
    private void installProviders() throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        // Sorted with higher initOrder first, the order in which Android starts providers within
        // one process.
        Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo info : providers) {
            // Each provider needs a public no-argument constructor, as Android requires.
            ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
            // attachInfo gives the provider its context and info and calls its onCreate.
            provider.attachInfo(this, info);
            // An authority attribute may list several names separated by semicolons; each maps to
            // the same provider instance.
            for (String authority : info.authority.split(";")) {
                ShadowContentResolver.registerProviderInternal(authority, provider);
            }
        }
    }
}
