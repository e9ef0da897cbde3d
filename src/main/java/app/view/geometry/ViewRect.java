/*
 * Captures a view's on-screen bounds and center, optionally clipped to the display so that a
 * scroll container reaching past the screen is measured only where it can show.
 */
package app.view.geometry;

import android.view.View;

public class ViewRect {
    public int left;
    public int top;
    public int height;
    public int width;
    public int centerX;
    public int centerY;

    public ViewRect() {

    }

    public ViewRect(View view, boolean createForScrollParent) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        left = location[0];
        top = location[1];
        height = view.getHeight();
        width = view.getWidth();
        centerX = left + width / 2;
        centerY = top + height / 2;
        // Clipping uses the display size, not the real parent: for top 1800 and height 400 on a
        // display 2000 pixels tall, height becomes 200 and centerY becomes 1900.
        if (createForScrollParent) {
            int scrollParentWidth = view.getResources().getDisplayMetrics().widthPixels;
            int scrollParentHeight = view.getResources().getDisplayMetrics().heightPixels;

            if (location[1] < 0) {
                top = 0;
            }
            if (view.getHeight() + location[1] > scrollParentHeight) {
                height = scrollParentHeight - top;
            }

            if (location[0] < 0) {
                left = 0;
            }
            if (view.getWidth() + location[0] > scrollParentWidth) {
                width = scrollParentWidth - left;
            }

            // Centers are recomputed from the clipped edges, and integer division rounds half
            // sizes down.
            centerX = left + width / 2;
            centerY = top + height / 2;
        }
    }
}
