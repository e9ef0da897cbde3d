// Stand-in for MaterialBadgeTextView (com.matrixxun.starry.badgetextview), a badge TextView; only the members the app calls.
package com.matrixxun.starry.badgetextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class MaterialBadgeTextView extends AppCompatTextView {

    public MaterialBadgeTextView(Context context) {
        super(context);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the badge as a plain dot, without a number. */
    public void setHighLightMode(boolean isDisplayInToolbarMenu) {
        // Ignores the argument, which the library uses to place toolbar-menu dots.
        setText("");
        setVisibility(View.VISIBLE);
    }

    /** Hides the dot again. */
    public void clearHighLightMode() {
        setVisibility(View.GONE);
    }
}
