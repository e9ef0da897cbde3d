/*
 * Reads the asset through LibKit's context in 4096-byte chunks into memory, then decodes the whole
 * buffer at once, so multi-byte characters split across chunks stay intact.
 */
package renveno.common.url;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import logging.core.AppLogger;
import renveno.common.LibKit;

/**
 * Reads a text asset of the app as UTF-8; null when it cannot be read.
 */
public class AssetUtils {

    public static String readAsset(String name) {
        // try-with-resources closes the stream on both return paths.
        try (InputStream in = LibKit.getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            AppLogger.logError(e);
            return null;
        }
    }
}
