/*
 * Guesses whether a string holds a JSON object or a JSON array from its first non-blank character
 * alone, without parsing the rest.
 */
package com.zenvitor.app.util;

import com.zenvitor.app.framework.util.StringUtils;

public class JsonTypeUtil {

    public static JsonType detectType(String json) {
        // Input that the blank check rejects returns ERROR before any trimming.
        if (StringUtils.isBlank(json)) return JsonType.ERROR;

        // For example, "  [1,2]" trims to "[1,2]", whose first character '[' gives ARRAY; a lone
        // "{" gives OBJECT even though it is not valid JSON.
        String s = json.trim().substring(0, 1);
        char[] chars = s.toCharArray();
        char firstChar = chars[0];
        if (firstChar == '{') {
            return JsonType.OBJECT;
        } else if (firstChar == '[') {
            return JsonType.ARRAY;
        }
        return JsonType.ERROR;
    }

    public enum JsonType {
        OBJECT, ARRAY, ERROR
    }
}
