/*
 * Pulls pieces out of strings: the text before a separator, digits or text that follow a regex
 * prefix, and the slug at the end of an html name. Each method catches its failures, passes
 * unexpected ones to CrashUtils.recordException, and returns "" instead of throwing.
 */
package com.zenvitor.app.util;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.framework.util.StringUtils;

import java.util.Scanner;
import java.util.regex.MatchResult;

public class StringExtractor {
    /**
    *   @param value : 提取的原字符串
    *   @param start : 分隔串
    *   @Description : 截取value中start首次出现之前的部分，未找到时返回value
    */
    public static String substringBefore(String value, String start) {
        // An empty value gives "". A separator found at index 0 also gives "". For example,
        // ("a?b", "?") gives "a". A null separator makes indexOf throw, and the catch turns that
        // into "".
        if(StringUtils.isEmpty(value))return "";
        try {
            int index = value.indexOf(start);
            if(index==-1)return value;
            return value.substring(0, index);
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
        return "";
    }


    /**
    *   @param value : 提取的原字符串
    *   @param regex : 正则表达式
    *   @Description : 用正则的方式提取指定字符串中的某些字符
    */
    public static String extractNumberAfter(String value, String regex){
        Scanner scanner;
        try {
            scanner = new Scanner(value);
            try {
                // findInLine searches only the current line. When nothing matches, match() throws
                // IllegalStateException, which returns "". For example, the regex "id=" on
                // "x?id=42&y" returns "42".
                scanner.findInLine(regex + "(\\d+)");
                MatchResult result = scanner.match();
                if (result.groupCount() > 0) {
                    return result.group(1);
                }
            }catch (IllegalStateException e){
                return "";
            }catch (Throwable e){
                CrashUtils.recordException(e);
            }finally {
                try {
                    scanner.close();
                }catch (Throwable e){
                    CrashUtils.recordException(e);
                }
            }
        } catch (IllegalStateException e) {
            return "";
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
        return "";
    }

    public static String extractTextAfter(String value, String regex){
        Scanner scanner;
        try {
            scanner = new Scanner(value);
            try {
                // The captured text stops at the first '.', '?' or '^', because the class excludes
                // all three. For example, the regex "name=" on "name=shoes.html" returns "shoes".
                scanner.findInLine(regex + "([^\\.^\\?]+)");
                MatchResult result = scanner.match();
                if (result.groupCount() > 0) {
                    return result.group(1);
                }
            }catch (IllegalStateException e){
                return "";
            }catch (Throwable e){
                CrashUtils.recordException(e);
            }finally {
                try {
                    scanner.close();
                }catch (Throwable e){
                    CrashUtils.recordException(e);
                }
            }
        } catch (IllegalStateException e) {
            return "";
        } catch (Throwable e){
            CrashUtils.recordException(e);
        }

        return "";
    }

    public static String extractSlugFromHtmlName(String htmlName){

        try {
            // The ".htm" part is cut before the hyphen split, so the slug is taken from the name
            // part only.
            htmlName = StringUtils.substringBefore(htmlName, ".htm");
            htmlName =StringUtils.substringAfterLast(htmlName, "-");
            return htmlName;
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }

        return "";
    }
}
