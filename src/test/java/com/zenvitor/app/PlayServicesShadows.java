/*
 * Gives Robolectric the Play services shadows by delegating package names and shadow mappings to
 * the packaged Shadows provider, which @Supersedes replaces. Its reset takes a ClassTracker and
 * resets the two static shadow utilities between tests.
 */
package com.zenvitor.app;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.shadows.gms.ShadowGoogleAuthUtil;
import org.robolectric.shadows.gms.ShadowGooglePlayServicesUtil;
import org.robolectric.shadows.gms.Shadows;
import org.robolectric.util.inject.Supersedes;

import java.util.Collection;
import java.util.Map;

/**
 * Robolectric's Play services shadows (shadows-playservices 4.13, the newest published) under Robolectric 4.18.1:
 * the same shadows, with the reset that 4.18.1's ShadowProvider asks for (4.13's provider has the older reset()).
 */
@Supersedes(Shadows.class)
public class PlayServicesShadows implements ShadowProvider {
    /**
     * Used only to list packages and shadows; its own reset is never called.
     */
    private final Shadows shadows = new Shadows();

    @Override
    public void reset(ClassTracker classTracker) {
        // Both utilities keep static state, so it is cleared here to keep one test's settings out
        // of the next.
        ShadowGoogleAuthUtil.reset();
        ShadowGooglePlayServicesUtil.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return shadows.getProvidedPackageNames();
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return shadows.getShadows();
    }
}
