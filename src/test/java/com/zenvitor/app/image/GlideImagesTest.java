/*
 * Checks that the app's Glide setup is the one in use. GlideImages.with returns the app's
 * JmRequestManager, whose load gives a JmRequestBuilder, and the first String model loader
 * registered with Glide is the app's StringUrlLoader.
 */
package com.zenvitor.app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.ModelLoader;

import network.http.client.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job: images load through the app's Glide setup (JmGlideModule: its URL loader, its request classes). */
@RunWith(RobolectricTestRunner.class)
public class GlideImagesTest {

    @Test
    public void appGlideModuleIsUsed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the app's start initializes the HTTP stack whose client Glide uses
        JmRequestManager manager = GlideImages.with(activity);
        assertTrue(manager.load("https://img.example/a.png") instanceof JmRequestBuilder);
        List<ModelLoader<String, ?>> loaders = Glide.get(activity).getRegistry().getModelLoaders("https://img.example//a.png");
        assertTrue(loaders.get(0) instanceof StringUrlLoader);
        assertEquals("https://img.example/a.png",
                ((StringUrlLoader) loaders.get(0)).getUrl("http://img.example//a.png", 0, 0, null));
    }
}
