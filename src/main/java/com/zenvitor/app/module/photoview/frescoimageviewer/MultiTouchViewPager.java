/*
 * ViewPager adjusted so child views can pinch-zoom. Touch events with more than one pointer are
 * never intercepted for paging. When a child has blocked interception, such events are dispatched
 * with the block lifted for that one call and then restored. IllegalArgumentExceptions from the
 * base touch handling are swallowed and reported as unhandled. A page-change listener records
 * whether scrolling is idle.
 */
package com.zenvitor.app.module.photoview.frescoimageviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MultiTouchViewPager extends ViewPager {

	private boolean pageIdle;
	private boolean disallowIntercept;

	public MultiTouchViewPager(final Context context) {
		super(context);
		addPageChangeListener();
	}

	private void addPageChangeListener() {
		addOnPageChangeListener(new SimpleOnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(final int state) {
				pageIdle = (state == SCROLL_STATE_IDLE);
			}

		});
	}

	public MultiTouchViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		addPageChangeListener();
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		// The block is lifted only for the duration of the super call and set back to true
		// afterwards, so the child's request still holds for later single-pointer events.
		if (ev.getPointerCount() > 1 && disallowIntercept) {
			requestDisallowInterceptTouchEvent(false);
			final boolean handled = super.dispatchTouchEvent(ev);
			requestDisallowInterceptTouchEvent(true);
			return handled;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {

		if (ev.getPointerCount() > 1) {
			return false;
		}

		// ViewPager may throw on some touch sequences; swallow it
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (final IllegalArgumentException e) {
			// ignore
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {

		try {
			return super.onTouchEvent(ev);
		} catch (final IllegalArgumentException e) {
			// ignore
			return false;
		}
	}

	@Override
	public void requestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
		// The flag is recorded so dispatchTouchEvent knows when a block is active and must be
		// restored.
		this.disallowIntercept = disallowIntercept;
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}

}
