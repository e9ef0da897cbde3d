/*
 * Progress bar whose indeterminate drawable is a circular spinner built from colour and dimension
 * resources. Every constructor chains to the three-argument one, which picks the drawable.
 */
package com.zenvitor.app.framework.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zenvitor.app.framework.AttrIds;
import com.zenvitor.app.framework.DimenIds;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

/**
 * Progress UI
 * uses a circular indeterminate drawable
 */
public class CustomProgress extends ProgressBar {

    public CustomProgress(Context context) {
        this(context, null);
    }

    /**
     * Reads the colour array and stroke width, sets the sweep and rotation speeds and a sweep
     * angle range of 20 to 300 degrees, then installs the built drawable.
     */
    private void initIndeterminate(Context context) {
        // build looks
        int[] colors = context.getResources().getIntArray(AttrIds.pb_colors);
        float borderWidth = context.getResources().getDimensionPixelOffset(DimenIds.space_4);
        CircularProgressDrawable.Builder drawable = new CircularProgressDrawable.Builder(context);
        drawable.sweepSpeed(1.5f);
        drawable.rotationSpeed(1f);
        drawable.strokeWidth(borderWidth);
        drawable.minSweepAngle(20);
        drawable.maxSweepAngle(300);
        drawable.colors(colors);
        setIndeterminateDrawable(drawable.build());
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // In the layout editor, the resource lookups are skipped and a builder-default drawable is
        // used instead.
        if (isInEditMode()) {
            setIndeterminateDrawable(new CircularProgressDrawable.Builder(context, true).build());
        } else
            initIndeterminate(context);
    }
}
