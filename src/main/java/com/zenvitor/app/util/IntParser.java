/*
 * Parses a string into an int, returning 0 for empty input; non-numeric text still throws.
 */
package com.zenvitor.app.util;

import com.zenvitor.app.framework.util.StringUtils;

public class IntParser {
    /**
     * 如果value为空，转换为0，解决空指针
     */
    public static int toIntOrZero(String value) {
        if (StringUtils.isEmpty(value)) return 0;
        else return Integer.parseInt(value);
    }
}
