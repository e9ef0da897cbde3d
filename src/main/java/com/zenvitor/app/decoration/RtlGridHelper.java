package com.zenvitor.app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class RtlGridHelper {

    private static RtlGridHelper instance;
    private static int layoutDirection;

    private RtlGridHelper() {
    }

    public static RtlGridHelper getInstance() {
        if (instance == null) {
            instance = new RtlGridHelper();
        }

        // The layout direction is re-read from the default locale on every call, so flipForRtl
        // uses the direction seen by the latest getInstance caller.
        layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());

        return instance;
    }

    /**
     * This call will be useful when using Grid item offset decorators to keep Right & Left margins logical, while
     * dealing with RTL and LTR layout
     * @param layoutManager the RecyclerView's layout manager. It will adjust left/right margin only when using GridLayout
     * @param rect the offsets, swapped in place
     */
    public void flipForRtl(RecyclerView.LayoutManager layoutManager, Rect rect) {
        // Only grid layouts are mirrored. With any other layout manager, or in LTR, the rect is
        // left untouched.
        if (layoutManager instanceof GridLayoutManager && layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            int left = rect.left;
            rect.left = rect.right;
            rect.right = left;
        }
    }
}
