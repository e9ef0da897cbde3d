/*
 * Applies the app language at startup. A saved language position, if present, picks the locale
 * directly. Otherwise the app chooses Arabic when the system language code starts with "ar" and
 * English in every other case, records that choice in AppState and the session, and applies the
 * locale to the context's resources.
 */
package com.zenvitor.app.language;

import android.content.Context;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.zenvitor.app.autoupdate.AutoUpdateUtils;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.config.LanguageSettings;

import java.util.Locale;

public class LanguageInitializer {
    public static void setupLanguage(Context context) {
        // −1 means no choice has been saved yet.
        int position = LibKit.getSession().getInt("language_position", -1);
        if (position < 0) {
            // No saved choice yet: pick Arabic or English from the system language
            String language = Locale.getDefault().getLanguage();
            CrashUtils.logMessage("system language: " + language);
            String targetLanguage = language.startsWith("ar") ? "ar-AR" : "en-GB";
            String[] localeCodes = LanguageSettings.getLocaleCodes();
            // If the target code is not among the locale codes, nothing is stored or applied, so
            // the next call runs detection again.
            for (int i = 0; i < localeCodes.length; i++) {
                if (targetLanguage.equals(localeCodes[i])) {
                    String languageKey = localeCodes[i];
                    String languageName = LanguageSettings.getLanguageNames()[i];
                    Locale locale = (Locale) LanguageSettings.getLocales().get(i);
                    AppState.getInstance().languageKey = languageKey;
                    AppState.getInstance().languageName = languageName;
                    AppState.getInstance().locale = locale;
                    AutoUpdateUtils.setLanguage(context.getResources(), locale);
                    LibKit.getSession().putString("language_key", languageKey);
                    LibKit.getSession().putString("language_name", languageName);
                    LibKit.getSession().putInt("language_position", i);
                    return;
                }
            }
            return;
        }
        // The saved index reads getLocales directly, so that list must keep the order it had when
        // the index was saved.
        Locale locale = (Locale) LanguageSettings.getLocales().get(position);
        AutoUpdateUtils.setLanguage(context.getResources(), locale);
    }
}
