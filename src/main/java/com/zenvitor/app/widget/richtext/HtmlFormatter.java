/*
 * Converts HTML to spanned text, first renaming font tags so that Html.fromHtml hands them as
 * unknown tags to a fresh FontTagHandler; null input returns null.
 */
package com.zenvitor.app.widget.richtext;

import android.text.Html;
import android.text.Spanned;

public class HtmlFormatter {
    public static Spanned toSpanned(String str) {
        if(str == null)
            return null;
        String htmlmessage = str.replace("<font", "<myfont");
        htmlmessage = htmlmessage.replace("font>", "myfont>");
        return Html.fromHtml(htmlmessage, null, new FontTagHandler("myfont"));
    }
}
