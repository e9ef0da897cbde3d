/*
 * Colors the first match of a keyword inside a TextView's text, with or without case.
 */
package com.zenvitor.app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

/**
 * 关键字高亮
 */
public class TextHighlighter {
    public static void highlightText(TextView textView, String text, String keyWord, int color, boolean ignoreCase) {
        // With an empty keyword the text is shown plain and no span is made.
        if (TextUtils.isEmpty(keyWord)) {
            textView.setText(text);
            return;
        }
        // Locale.US lowercasing makes the case-insensitive match independent of the device locale.
        String lowerKeyWord = keyWord.toLowerCase(Locale.US);
        String tempText = text.toLowerCase(Locale.US);
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        if (ignoreCase) {
            if (tempText.contains(lowerKeyWord)) {
                int start = tempText.indexOf(lowerKeyWord);
                int end = start + lowerKeyWord.length();
                // Only the first match is colored. For example, with "Red Shoes" and "shoes"
                // ignoring case, characters 4 to 9 are colored. INCLUSIVE_INCLUSIVE lets text
                // inserted at either edge of the span take the color as well.
                ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(ss);
            } else {
                textView.setText(text);
            }
        } else {
            if (text.contains(keyWord)) {
                int start = text.indexOf(keyWord);
                int end = start + keyWord.length();
                ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(ss);
            } else {
                textView.setText(text);
            }
        }
    }
}
