/*
 * Base for the trackers, giving each one access to the per-context EventBuilder that
 * ActivityTracker keeps.
 */
package app.analytics.trackers;

import android.content.Context;

import renveno.common.analytics.ActivityTracker;
import renveno.common.analytics.EventBuilder;

public abstract class BaseTracker implements Tracker {
    public EventBuilder getActivityInfo(Context context) {
        return ActivityTracker.getInstance().getBuilder(context);
    }
}
