/*
 * Keeps the supported languages as three parallel arrays, where one index gives a language's
 * display name, locale code and Locale, and hands them out through static getters.
 */
package com.zenvitor.app.config;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageSettings {

    public static boolean sharedFlag;
    private static final String[] languageNames = {"English", "العربية"};
    private static final String[] localeCodes = {"en-GB", "ar-AR"};
    private static final Locale[] locales = {
            Locale.ENGLISH,
            new Locale("ar")
    };

    public static final boolean rtlEnabled = false;

    public static String[] getLocaleCodes() {
        return localeCodes;
    }

    public static String[] getLanguageNames() {
        return languageNames;
    }

    /**
     * Arrays.asList returns a fixed-size view over the shared array. Adding or removing throws,
     * and set writes through for every caller.
     */
    public static List<Locale> getLocales() {
        return Arrays.asList(locales);
    }
}
