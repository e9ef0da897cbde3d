package com.zenvitor.app.framework.util;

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
}
