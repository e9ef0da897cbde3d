/*
 * Wraps a click listener so each click first runs the wrapped listener, then copies the record's
 * banner id onto the next event of the view context's tracker, and always passes the record to the
 * callback with code 2. When a view it listens to detaches, the record goes to the callback with
 * code 3. setData swaps the record between events; the callback must be non-null.
 */
package app.exposure.callback.click;

import android.text.TextUtils;
import android.view.View;

import renveno.common.analytics.ActivityTracker;
import renveno.common.analytics.EventBuilder;
import renveno.cube.internal.exposurecollect.model.ExposureCollectData;

import app.core.ExposureKeys;

import app.exposure.callback.ExposureCallback;

import logging.core.AppLogger;

public class ClickTracker implements View.OnClickListener,View.OnAttachStateChangeListener{

    private ExposureCollectData data;
    private View.OnClickListener clickListener;
    private ExposureCallback callback;

    public ClickTracker(ExposureCollectData exposureData, View.OnClickListener clickListener, ExposureCallback callback) {
        this.data = exposureData;
        this.clickListener = clickListener;
        this.callback = callback;
    }

    private void reportBanner(View view) {
        try {
            // Skips when there is no banner id or the view carries a true disable_transfer_bid
            // tag; any exception is only logged, so a click never fails here.
            if (TextUtils.isEmpty(data.getBannerId())) return;
            Object tag = view.getTag(ExposureKeys.disable_transfer_bid);
            if (tag instanceof Boolean && ((Boolean) tag)) return;
            EventBuilder tracker = findTracker(view);
            if (tracker == null) return;
            tracker.getOrCreateNext().setBannerId(data.getBannerId());
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    public void setData(ExposureCollectData exposureData) {
        this.data = exposureData;
    }

    private EventBuilder findTracker(View view) {
        if (view == null)return null;
        return ActivityTracker.getInstance().getBuilder(view.getContext());
    }



    public void release() {
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null){
            clickListener.onClick(view);
            // The banner id is copied only when a wrapped listener exists, and only after that
            // listener has run.
            reportBanner(view);
        }
        callback.onCollect(data, 2);
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        callback.onCollect(data, 3);
        release();

    }
}
