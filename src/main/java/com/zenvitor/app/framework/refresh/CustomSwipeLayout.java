/*
 * Swipe-to-refresh layout whose spinner always uses the primary colour, applied in each
 * constructor.
 */
package com.zenvitor.app.framework.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvitor.app.framework.ColorIds;

public class CustomSwipeLayout extends SwipeRefreshLayout {

    private void applyColorScheme() {
        setColorSchemeResources(ColorIds.colorPrimary, ColorIds.colorPrimary, ColorIds.colorPrimary, ColorIds.colorPrimary);
    }

    public CustomSwipeLayout(Context context) {
        this(context, null);
        // The chained constructor has already applied the scheme, so this call repeats it with
        // identical colours.
        applyColorScheme();
    }

    public CustomSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorScheme();
    }
}
