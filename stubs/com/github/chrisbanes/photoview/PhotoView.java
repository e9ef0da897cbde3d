// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), not served by the registries: an ImageView whose image
// is scaled about a point within minimum / maximum bounds, with a double-tap listener. No pinch, fling or animation.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Here the animate flag is ignored and the scale changes at once, and the scale setters skip the
 * library's check that minimum, medium and maximum are in order; double tap does nothing until a
 * listener is set, while the library's default steps through the three scales.
 */
public class PhotoView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private float minScale = 1.0f;
    private float midScale = 1.75f;
    private float maxScale = 3.0f;
    private float scale = 1.0f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public float getScale() {
        return scale;
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getMediumScale() {
        return midScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void setMinimumScale(float minimumScale) {
        this.minScale = minimumScale;
    }

    public void setMediumScale(float mediumScale) {
        this.midScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maxScale = maximumScale;
    }

    public void setScale(float scale, boolean animate) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f, animate);
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (scale < minScale || scale > maxScale) {
            throw new IllegalArgumentException("Scale must be within the range of minScale and maxScale");
        }
        this.scale = scale;
        matrix.reset();
        matrix.postScale(scale, scale, focalX, focalY);
        if (scale == 1.0f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
    }
}
