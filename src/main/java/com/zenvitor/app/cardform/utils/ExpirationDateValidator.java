/*
 * Validates card expiry month and year strings against a Calendar. Each validate call resets and
 * then records which field failed, which isMonthValid and isYearValid report afterwards. The
 * shared defaultValidator captures its Calendar once at class load and keeps the flags between
 * callers.
 */
package com.zenvitor.app.cardform.utils;

import android.text.TextUtils;

import java.util.Calendar;

public class ExpirationDateValidator {
    public static final ExpirationDateValidator defaultValidator =
            new ExpirationDateValidator(Calendar.getInstance());

    private final Calendar calendar;

    private boolean validMonth = true;
    private boolean validYear = true;

    public ExpirationDateValidator(Calendar calendar) {
        this.calendar = calendar;
    }

    private int currentYearLastTwo() {
        int currentYear = calendar.get(Calendar.YEAR);
        return currentYear % 100;
    }

    public boolean validate(String month, String year) {
        // Checks stop at the first failure, so only one of the two flags is ever cleared per call.
        validMonth = true;
        validYear = true;
        if (TextUtils.isEmpty(month)) {
            validMonth = false;
            return false;
        }

        if (TextUtils.isEmpty(year)) {
            validYear = false;
            return false;
        }

        if (!TextUtils.isDigitsOnly(month)) {
            validMonth = false;
            return false;
        }

        if (!TextUtils.isDigitsOnly(year)) {
            validYear = false;
            return false;
        }

        int iMonth = Integer.parseInt(month);
        if (iMonth < 1 || iMonth > 12) {
            validMonth = false;
            return false;
        }

        int currentYear = currentYearLastTwo();
        int iYear = 0;
        switch (year.length()) {
            case 2:
                iYear = Integer.parseInt(year);
                break;
            case 4:
                // Only the last two digits are kept, so "2031" and "1931" both become 31.
                iYear = Integer.parseInt(year.substring(2));
                break;
            default:
                validYear = false;
                return false;
        }

        // Months earlier than the current one in the current year are reported as a month error,
        // not a year error.
        if (iYear == currentYear && iMonth < getCurrentMonth()) {
            validMonth = false;
            return false;
        } else if (iYear < currentYear && iYear + 100 - currentYear > 20) {
            validYear = false;
            return false;
        } else if (iYear > currentYear + 20) {
            validYear = false;
            return false;
        }

        return true;
    }

    public int getCurrentMonth() {
        // Calendar months are zero-based, so 1 is added to give 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public boolean isMonthValid() {
        return validMonth;
    }

    public boolean isYearValid() {
        return validYear;
    }

    public static boolean isValid(String month, String year) {
        return defaultValidator.validate(month, year);
    }
}
