/*
 * Builds multipart form-data file parts for uploads, guessing each file's content type from its
 * name. createParts maps a list of files through createPart. createPart first uses the raw file
 * name and, if part creation throws, retries with a URL-encoded name.
 */
package app.network.client;

import logging.core.AppLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartUtils {

    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public static MultipartBody.Part createPart(String name, File file) {
        // The content type comes from the file name, and the body streams the file's contents when
        // the request is written.
        RequestBody requestBody = RequestBody.create(mediaTypeOf(file.getName()), file);
        try {
            return MultipartBody.Part.createFormData(name, file.getName(), requestBody);
        } catch (Exception e) {
            AppLogger.logException(e);
        }

        try {
            // URLEncoder escapes the name for the filename field; for example "my file.txt"
            // becomes "my+file.txt".
            String encodeNameStr = URLEncoder.encode(file.getName(), "UTF-8");
            return MultipartBody.Part.createFormData(name, encodeNameStr, requestBody);
        } catch (UnsupportedEncodingException e1) {
            AppLogger.logException(e1);
        }
        
        // Reached only when UTF-8 encoding is unsupported, so callers must allow for a null part.
        return null;
    }

    public static MultipartBody.Part[] createParts(String name, List<File> files) {
        // A null list gives null and an empty list gives an empty array. An entry can be null when
        // createPart returns null for that file.
        if (files == null) {
            return null;
        }
        MultipartBody.Part[] parts = new MultipartBody.Part[files.size()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = createPart(name, files.get(i));
        }
        return parts;
    }

    /**
     * Returns the Media Type for the given file name.
     */
    public static MediaType mediaTypeOf(String filename) {
        // '#' is removed before the lookup, then the JDK file-name map guesses a type from the
        // name. An extension the map doesn't know yields null, which falls back to
        // application/octet-stream.
        String type = URLConnection.getFileNameMap().getContentTypeFor(filename.replace("#", ""));
        if (type == null) {
            return MultipartUtils.OCTET_STREAM;
        }
        return MediaType.parse(type);
    }
}
