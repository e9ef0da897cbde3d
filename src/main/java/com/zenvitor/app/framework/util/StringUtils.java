/*
 * Extends commons-lang3 StringUtils so callers get its string checks and these additions from one
 * class. The collection overloads treat null the same as an empty collection.
 */
package com.zenvitor.app.framework.util;

import android.net.Uri;
import android.util.Patterns;

import java.util.Collection;

/**
 * The app's string helper: commons-lang3 StringUtils plus the collection checks its callers use.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** A login or sign-up deeplink as origin: after signing in there is nothing to open. */
    public static boolean isNoRedirect(String from) {
        // Only the authority is compared, so "login" and "signup" links match whatever path or
        // query follows them.
        String target = Uri.parse(from).getAuthority();
        return "login".equals(target) || "signup".equals(target);
    }

    /** Appends the value and ", " when the value is not empty; callers cut the last separator. */
    public static void appendIfNotEmpty(StringBuffer buffer, String value) {
        // This is the commons-lang3 string check, so null and "" add nothing, while
        // whitespace-only values are still appended.
        if (isNotEmpty(value)) {
            buffer.append(value).append(", ");
        }
    }

    public static String getQueryParam(Uri uri, String key) {
        return uri == null ? null : uri.getQueryParameter(key);
    }
}
