// Stand-in for com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener (QuickSideBar, not served).
package com.bigkoo.quicksidebar.listener;

/**
 * Told which letter of a QuickSideBarView is under the finger, and when touching starts and ends.
 */
public interface OnQuickSideBarTouchListener {
    /** letter at index position of the bar; y is the centre of that letter in the bar. */
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
