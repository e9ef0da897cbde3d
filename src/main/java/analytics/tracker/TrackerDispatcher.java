/*
 * Fans tracking calls out to Facebook, Google Analytics and Firebase trackers, stored in a
 * SparseArray keyed by each tracker's getTrackerType. Every track call asks selectHandlers which
 * trackers to use: those in enabledIds if the list is non-empty, otherwise all trackers not in
 * disabledIds. Both lists are cleared after each selection, so a restriction lasts for one
 * dispatch only. enabledCheck, which returns true as built here, can stop every dispatch at once.
 */
package analytics.tracker;

import android.content.Context;
import android.util.SparseArray;

import app.analytics.trackers.BaseTracker;
import app.analytics.trackers.FacebookTracker;
import app.analytics.trackers.FirebaseTracker;
import app.analytics.trackers.GoogleAnalyticsTracker;
import app.analytics.trackers.Tracker;

import renveno.analytics.info.EventTrackerInfo;
import renveno.analytics.info.OrderTrackerInfo;

import java.util.ArrayList;
import java.util.List;

public class TrackerDispatcher implements Tracker {
	private SparseArray<BaseTracker> handlers;

	private final List<Integer> enabledIds;
	private final List<Integer> disabledIds;

	/**
	 * When isEnabled returns false, selectHandlers yields an empty list and no tracker is called.
	 */
	private EnabledCheck enabledCheck;

	public TrackerDispatcher() {
		this.handlers = new SparseArray<>();
		enabledIds = new ArrayList<>();
		disabledIds = new ArrayList<>();
		enabledCheck = new EnabledCheck() {
			@Override
			public boolean isEnabled() {
				return true;
			}
		};

		FacebookTracker facebookTracker = new FacebookTracker();
		// SparseArray.put replaces any earlier entry with the same key, so trackers must report
		// distinct types.
		handlers.put(facebookTracker.getTrackerType(), facebookTracker);

		GoogleAnalyticsTracker googleTracker = new GoogleAnalyticsTracker();
		handlers.put(googleTracker.getTrackerType(), googleTracker);

		FirebaseTracker firebaseTracker = new FirebaseTracker();
		handlers.put(firebaseTracker.getTrackerType(), firebaseTracker);
	}

	/**
	 * @param category event name
	 * @param action   event action
	 * @param label    event label
	 *
	 */
	public void trackEvent(Context context, String category, String action, String label) {
		// Wraps the three strings in an EventTrackerInfo and reuses the info-based overload, which
		// applies the same handler selection.
		EventTrackerInfo eventInfo = new EventTrackerInfo();
		eventInfo.setEventName(category);
		eventInfo.setAction(action);
		eventInfo.setLabel(label);
		trackEvent(context, eventInfo);
	}

	// instrument trackers
	@Override
	public void trackPurchase(Context context, OrderTrackerInfo info) {
		List<BaseTracker> selected = selectHandlers();
		if (selected != null) {
			for (BaseTracker handler : selected) {
				handler.trackPurchase(context, info);
			}
		}
	}

	// instrument trackers
	@Override
	public void trackEvent(Context context, EventTrackerInfo info) {
		List<BaseTracker> selected = selectHandlers();
		if (selected != null) {
			for (BaseTracker handler : selected) {
				handler.trackEvent(context, info);
			}
		}
	}

	// instrument trackers
	@Override
	public void trackOrder(Context context, OrderTrackerInfo info) {
		List<BaseTracker> selected = selectHandlers();
		if (selected != null) {
			for (BaseTracker handler : selected) {
				handler.trackOrder(context, info);
			}
		}
	}

	/**
	 * Returns a list in each branch, possibly an empty one.
	 */
	private List<BaseTracker> selectHandlers() {
		if (!enabledCheck.isEnabled()) {
			return new ArrayList<>();
		}

		// The lock is on the class object, so all instances share it, including their id lists'
		// read-and-clear step.
		synchronized (TrackerDispatcher.class) {
			List<BaseTracker> selected = new ArrayList<>();
			if (enabledIds.size() != 0) {
				for (int i = 0; i < enabledIds.size(); i++) {
					// With a non-empty enabledIds, its order sets the call order and disabledIds
					// is ignored.
					selected.add(handlers.get(enabledIds.get(i)));
				}
			} else if (disabledIds.size() != 0) {
				// For example, if disabledIds holds only the Google Analytics type, the Facebook
				// and Firebase trackers are returned.
				for (int i = 0; i < handlers.size(); i++) {
					if (disabledIds.contains(handlers.keyAt(i))) {
						continue;
					}
					selected.add(handlers.valueAt(i));
				}
			} else {
				for (int i = 0; i < handlers.size(); i++) {
					selected.add(handlers.valueAt(i));
				}
			}
			// Clearing here makes both restrictions one-shot.
			disabledIds.clear();
			enabledIds.clear();
			return selected;
		}
	}

	/**
	 * Used to determine whether trackers are enabled
	 *
	 */
	public interface EnabledCheck {
		boolean isEnabled();
	}
}
