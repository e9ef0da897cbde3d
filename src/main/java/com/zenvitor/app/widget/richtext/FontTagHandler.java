/*
 * Html.TagHandler that turns a custom tag into color and size spans. The parser calls handleTag on
 * each opening and closing of a tag it does not handle itself. For the configured tag, every call
 * ends the current range by applying spans built from the attributes stored at the previous call,
 * then starts a new range at the current text end and reads this tag's attributes into the shared
 * map. Range and attribute state carry across calls, and HtmlFormatter creates a new handler for
 * each conversion.
 */
package com.zenvitor.app.widget.richtext;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

import com.zenvitor.app.config.AppState;
import logging.core.AppLogger;

public class FontTagHandler implements Html.TagHandler {
    final HashMap<String, String> attributes = new HashMap<String, String>();
    private String tagName;
    private int startIndex = 0;
    private int endIndex = 0;

    public FontTagHandler(String tagName) {
        this.tagName = tagName;
    }

    public void applyStyles(String tag, Editable output, XMLReader xmlReader) {

        endIndex = output.length();

        Log.d("HtmlTagHandler", "startIndex : " + startIndex + " endIndex : " + endIndex + "  size" + attributes.get("size"));

        String color = attributes.get("color");
        String pt = attributes.get("size");

        // A "px" suffix is cut off, so "12px" becomes "12".
        if (pt != null) {
            if (pt.contains("px")) {
                pt = pt.split("px")[0];
            }
        }

        try {
            // A parse failure, such as an unknown color name, is logged and leaves that span out;
            // the size span below is tried separately.
            if (TextUtils.isEmpty(color) == false) {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        try {
            if (TextUtils.isEmpty(pt) == false) {

                // The size is scaled by the screen density held in AppState and then truncated:
                // size 12 at density 2.0 gives a 24px span. A decimal such as 12.5 fails parseInt,
                // so no size span is added.
                float dp = AppState.getInstance().screenDensity * Integer.parseInt(pt);

                int pix = (int) dp;
                output.setSpan(new AbsoluteSizeSpan(pix), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output,
                          final XMLReader xmlReader) {


        Log.d("HtmlTagHandler", "opening >> " + opening + "  output : " + output);

        if (tag.equalsIgnoreCase(tagName)) {

            endIndex = output.length();

            applyStyles(tag, output, xmlReader);

            // The next range starts where the text currently ends.
            startIndex = output.length();
            attributes.clear();
            collectAttributes(xmlReader);

        }
    }

    /**
     * Reads the tag's attributes from private fields of the reader, looked up by name. If any
     * lookup or cast fails, the exception is swallowed and the map stays empty after the clear in
     * handleTag. For example, attribute 2 is read from slots 11 and 14.
     */
    private void collectAttributes(final XMLReader xmlReader) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            for (int i = 0; i < len; i++) {
                // Each attribute takes five slots: the name is at +1, the value at +4
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception ignored) {

        }
    }
}
