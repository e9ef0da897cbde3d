/*
 * Decides whether enough of a view's area lies inside its scrolling ancestor, or inside the whole
 * display when it has none. Both bounds come from ViewRect in screen coordinates, with the
 * container clipped to the display. Visible height and width are computed separately, and their
 * product is compared with the view's full area.
 */
package app.view.geometry;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewVisibility {
    public static boolean isVisibleEnough(View viewScrollParent, View view, float threshold) {
        // A null container starts a search of the view's ancestors for the nearest scrollable
        // type.
        if (viewScrollParent == null) {
            viewScrollParent = findScrollParent(view);
        }

        boolean isVisible = false;

        ViewRect viewRect = new ViewRect(view, false);
        ViewRect scrollViewRect;
        if (viewScrollParent != null) {
            scrollViewRect = new ViewRect(viewScrollParent, true);
        } else {
            // スクロール領域がなければ画面全体を対象領域とする。
            scrollViewRect = new ViewRect();
            scrollViewRect.left = 0;
            scrollViewRect.top = 0;
            scrollViewRect.width = view.getResources().getDisplayMetrics().widthPixels;
            scrollViewRect.height = view.getResources().getDisplayMetrics().heightPixels;
            scrollViewRect.centerX = scrollViewRect.width / 2;
            scrollViewRect.centerY = scrollViewRect.height / 2;
        }
        int overlapHeight;
        if (viewRect.top < scrollViewRect.top || viewRect.top + viewRect.height > scrollViewRect.top + scrollViewRect.height) {
            // For a view with top -100 and height 300 in a region starting at 0, centerY is 50 and
            // the visible height is 50 - 0 + 150 = 200.
            if (viewRect.top < scrollViewRect.top) {
                // はみ出している部分を除いた、見えている高さを求める。
                overlapHeight = viewRect.centerY - scrollViewRect.top + viewRect.height / 2;
            } else {
                // The same idea applies at the bottom edge: a region from 0 to 2000 and a view
                // with top 1900 and height 300 give 2000 - 2050 + 150 = 100.
                overlapHeight = scrollViewRect.top + scrollViewRect.height - viewRect.centerY + viewRect.height / 2;
            }
        } else {
            overlapHeight = viewRect.height;
        }
        if (overlapHeight <= 0) {
            // スクロール領域の範囲外である。
            return false;
        }

        // Horizontal overlap follows the same rules as the vertical one, using left, width and
        // centerX.
        int overlapWidth;
        if (viewRect.left < scrollViewRect.left || viewRect.left + viewRect.width > scrollViewRect.left + scrollViewRect.width) {
            if (viewRect.left < scrollViewRect.left) {
                overlapWidth = viewRect.centerX - scrollViewRect.left + viewRect.width / 2;
            } else {
                overlapWidth = scrollViewRect.left + scrollViewRect.width - viewRect.centerX + viewRect.width / 2;
            }
        } else {
            overlapWidth = viewRect.width;
        }
        if (overlapWidth <= 0) {
            return false;
        }

        // For a 200 by 100 view with 200 by 60 visible, the ratio is 0.6, which passes a threshold
        // of 0.5; the comparison is strict, so a ratio equal to the threshold fails. Zero-size
        // views never reach this division, because their overlap is zero or negative and they
        // return false above.
        float ratio = (overlapWidth * overlapHeight) / ((float) viewRect.width * viewRect.height);

        isVisible = ratio > threshold;
        return isVisible;
    }

    /**
     * Walks up the parent chain recursively and returns the first ScrollView, ListView, GridLayout
     * or RecyclerView. It returns null when a parent is not a View, as at the top of the
     * hierarchy.
     */
    private static View findScrollParent(View view) {
        if (view.getParent() instanceof View) {
            View parentView = (View) view.getParent();

            if (parentView == null) {
                return null;
            }

            if (parentView instanceof ScrollView || parentView instanceof ListView || parentView instanceof GridLayout || parentView instanceof RecyclerView) {
                return parentView;
            } else {
                return findScrollParent(parentView);
            }
        } else {
            return null;
        }
    }

}
