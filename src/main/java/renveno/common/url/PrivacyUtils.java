/*
 * Masks phone numbers and email addresses in strings and in map values, replacing each match with
 * "*******". maskSensitive picks the phone strategy for each entry from its key, then applies
 * email masking to every non-null value and writes the result back into the map.
 */
package renveno.common.url;

import android.text.TextUtils;

import logging.core.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyUtils {
    private static final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}");
    private static final Pattern phonePattern = Pattern.compile("[0-9]{5,20}");

    public static void maskSensitive(Map<String, String> params) {
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        boolean exception = false;
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if(entry.getValue() != null) {
                try {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    String stripVal = value;
                    // A key containing "phone" masks every run of 5 to 20 digits in the value, so
                    // "call 0123456789" becomes "call *******". Other keys mask only digits near
                    // the word "phone" in the value.
                    if(key.contains("phone")) {
                        List<String> phoneNumbers = findPhoneNumbers(value);
                        for(String phoneNumber : phoneNumbers) {
                            stripVal = stripVal.replace(phoneNumber, "*******");
                        }
                    } else {
                        stripVal = maskPhoneNumbers(value);
                    }

                    // mask all emails
                    stripVal = maskEmails(stripVal);

                    // set value
                    entry.setValue(stripVal);
                } catch (Exception e) {
                    AppLogger.error(e);
                    exception = true;
                }
            }
        }
        // Failures are handled per entry, so the other entries are still masked. The flag key is
        // added after iteration ends, because adding it during iteration would invalidate the
        // iterator.
        if(exception) {
            params.put("replace_email_exception", "true");
        }
    }

    public static String maskEmails(String value) {
        if(!containsEmail(value)) {
            return value;
        }

        Matcher matcher = emailPattern.matcher(value);
        // The matcher keeps scanning the original string, and each match is replaced everywhere it
        // occurs in value.
        while (matcher.find()) {
            value = value.replace(matcher.group(), "*******");
        }
        return value;
    }

    public static String maskPhoneNumbers(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }

        String lowerCase = value.toLowerCase();
        // Looks case-insensitively for "phone" up to 20 times. Each time it checks the word plus
        // the next 20 characters for digit runs, masks those runs everywhere in the original
        // value, then searches on after the word. For example, "Phone: 12345678 id 99" becomes
        // "Phone: ******* id 99", because "99" is shorter than five digits.
        int max = 20;
        while (true) {
            int phoneIndex = lowerCase.indexOf("phone");
            if (phoneIndex == -1 || max <= 0) {
                break;
            }
            int endIndex = phoneIndex + 25; // 20 chars + 5 search word length
            if (endIndex > lowerCase.length()) {
                endIndex = lowerCase.length();
            }

            List<String> findings = findPhoneNumbers(lowerCase.substring(phoneIndex, endIndex));
            for (String finding : findings) {
                value = value.replace(finding, "*******");
            }

            lowerCase = lowerCase.substring(phoneIndex + 5); // length of search word
            max--;
        }
        return value;
    }

    private static boolean containsEmail(String s) {
        return !TextUtils.isEmpty(s) && s.contains("@");
    }

    private static List<String> findPhoneNumbers(String s) {
        List<String> results = new ArrayList<>();
        // The match is greedy over 5 to 20 digits, so a 25-digit run yields a 20-digit finding and
        // a 5-digit finding.
        Matcher matcher = phonePattern.matcher(s);
        while (matcher.find()) {
            results.add(matcher.group());
        }
        return results;
    }

}
