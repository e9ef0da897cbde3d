/*
 * Maps a single Arabic-Indic digit character, U+0660 through U+0669, to its ASCII digit.
 */
package com.zenvitor.app.util;

import android.text.TextUtils;

public class ArabicNumberUtil {

    /**
     * The switch matches the whole string, so only a one-character string converts. U+0663 gives
     * "3", while two such digits, a Western digit or any other text give "". Empty or null input
     * returns "" before the switch.
     */
    public static String convertToWesternDigit(String arabicStr) {
        String result = "";
        if (TextUtils.isEmpty(arabicStr)) return result;
        switch (arabicStr) {
            case "\u0660":
                result = "0";
                break;
            case "\u0661":
                result = "1";
                break;
            case "\u0662":
                result = "2";
                break;
            case "\u0663":
                result = "3";
                break;
            case "\u0664":
                result = "4";
                break;
            case "\u0665":
                result = "5";
                break;
            case "\u0666":
                result = "6";
                break;
            case "\u0667":
                result = "7";
                break;
            case "\u0668":
                result = "8";
                break;
            case "\u0669":
                result = "9";
                break;
        }
        return result;
    }

}
