/*
 * Mirroring happens through convert: every position a caller sets, reads or receives in a page
 * callback is mapped between adapter order and the pager's internal order, so internally the
 * adapter's last page comes first. A DataSetObserver on the caller's adapter rebuilds the wrapper
 * when the data changes. A map from each caller listener to its mirroring wrapper lets removal
 * find the one that was registered. The locale is read only in setAdapter.
 */
package com.zenvitor.app.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * ViewPager for right-to-left languages: under an RTL locale the pages are laid out in reverse
 * (through {@link PagerAdapterWrapper}), so that swiping follows the reading direction, while the
 * adapter, the current item and the page-change callbacks keep the adapter's own positions.
 */
public class RtlViewPager extends ViewPager {

    /**
     * Keys are the caller's listeners, values the wrappers actually registered with the pager;
     * without this, removeOnPageChangeListener could not find them.
     */
    private final Map<OnPageChangeListener, OnPageChangeListener> listeners = new HashMap<>();

    /**
     * Adapter count when the wrapper was last built; onChanged needs the old count to map the old
     * internal page back to an adapter index.
     */
    private int reversedCount;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    private boolean isReversed() {
        return super.getAdapter() instanceof ReversingAdapter;
    }

    /**
     * Mirrors around the held adapter's count and is its own inverse, so one method maps both
     * ways. Example: with 5 pages, 1 and 3 swap and 2 stays. Without a reversing adapter,
     * positions pass unchanged.
     */
    private int convert(int position) {
        return isReversed() ? super.getAdapter().getCount() - 1 - position : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // getAdapter returns the caller's adapter, not the wrapper, and the caller's adapter is
        // where the observer was registered.
        PagerAdapter old = getAdapter();
        if (old != null && isReversed()) {
            old.unregisterDataSetObserver(dataObserver);
        }
        // Wrapped only when an adapter is given and the locale is RTL; null passes through as is.
        super.setAdapter(adapter != null && isRtl() ? new ReversingAdapter(adapter) : adapter);
        if (isReversed()) {
            // The pager only hears the adapter it holds, so a change of the caller's adapter
            // wraps it anew (the mirrored positions change with the count).
            adapter.registerDataSetObserver(dataObserver);
            reversedCount = adapter.getCount();
            // Opens on the adapter's first page, which sits at the last internal index.
            setCurrentItem(0, false);
        }
    }

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Mirror with the old count before anything changes, to find the adapter page the user
            // is on. Example: with an old count of 5, internal page 4 is adapter page 0; after
            // growth to 7 it is set to internal 6, still adapter page 0, where keeping internal 4
            // would show adapter page 2.
            int current = reversedCount - 1 - RtlViewPager.super.getCurrentItem();
            reversedCount = getAdapter().getCount();
            // super.setAdapter bypasses the override, so the observer is neither removed nor added
            // twice and the page is not reset to 0.
            RtlViewPager.super.setAdapter(new ReversingAdapter(getAdapter()));
            // Clamped so that a shrunk adapter keeps the current page in range.
            setCurrentItem(Math.min(current, getAdapter().getCount() - 1), false);
        }
    };

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Callers only ever get their own adapter back, never the wrapper.
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).getDelegate() : adapter;
    }

    @Override
    public int getCurrentItem() {
        return convert(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(convert(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(convert(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        OnPageChangeListener reversing = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Mid-swipe, internal pages p and p+1 are adapter pages convert(p) and convert(p)
                // - 1, so the reported page is the lower one and the fraction and pixels are
                // mirrored. Example: with 5 pages, internal 1 at offset 0.25 is reported as
                // position 2 at offset 0.75.
                if (offset > 0 && isReversed()) {
                    listener.onPageScrolled(convert(position) - 1, 1 - offset, getWidth() - offsetPixels);
                } else {
                    listener.onPageScrolled(convert(position), offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(convert(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        listeners.put(listener, reversing);
        super.addOnPageChangeListener(reversing);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        // Falls back to the listener itself when it was never wrapped here.
        OnPageChangeListener reversing = listeners.remove(listener);
        super.removeOnPageChangeListener(reversing != null ? reversing : listener);
    }

    /** Hands the delegate the mirrored position of every page. */
    private static class ReversingAdapter extends PagerAdapterWrapper {

        ReversingAdapter(PagerAdapter delegate) {
            super(delegate);
        }

        /**
         * The same mirror as convert, applied on the adapter side.
         */
        private int reverse(int position) {
            return getCount() - 1 - position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(reverse(position));
        }

        @Override
        public int getItemPosition(Object object) {
            int position = super.getItemPosition(object);
            // Negative results are PagerAdapter's POSITION_UNCHANGED and POSITION_NONE, not
            // indexes, so they pass through unmirrored.
            return position >= 0 ? reverse(position) : position;
        }
    }
}
