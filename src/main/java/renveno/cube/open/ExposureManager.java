/*
 * Facade that implements both exposure interfaces by delegating to two private instances: an
 * ExposureTaskManager as recorder and an ExposureCache as tracker. exposeBanner builds exposure
 * data, passes it through the recorder's check and then runs it at once by id. exposeView builds
 * the same data and hands it to the tracker instead. clear reaches both delegates, while reset
 * reaches only the recorder.
 */
package renveno.cube.open;

import android.text.TextUtils;
import android.view.View;

import renveno.common.analytics.EventBuilder;
import renveno.cube.internal.exposurecollect.model.ExposureCollectData;

import exposure.track.ExposureCache;
import exposure.track.ExposureTaskManager;

public class ExposureManager implements ExposureTracker, ExposureRecorder {

    private ExposureRecorder recorder = new ExposureTaskManager();
    private ExposureTracker tracker = new ExposureCache();

    @Override
    public void track(View view, ExposureCollectData data) {
        tracker.track(view, data);
    }

    public void exposeBanner(View view, String id, String position, EventBuilder eventBuilder) {
        // An empty id or a null eventBuilder makes the call a silent no-op; otherwise the id
        // becomes bannerId, the builder's source the visit page and its group the referer.
        if (!TextUtils.isEmpty(id) && eventBuilder != null) {
            ExposureCollectData data = new ExposureCollectData();
            data.setBannerId(id);
            data.setVisitPage(eventBuilder.getSource());
            data.setPosition(position);
            data.setReferer(eventBuilder.getGroup());
            // Following the checkExposure(data, view, viewGroup) order, null goes in as the view
            // and the banner view as the view group; runNow then uses the same id as its key.
            checkExposure(data, null, view);
            runNow(id);
        }
    }

    @Override
    public boolean isReported(String key) {
        return recorder.isReported(key);
    }

    @Override
    public void clear() {
        recorder.clear();
        tracker.clear();
    }

    @Override
    public boolean isExposed(String key) {
        return tracker.isExposed(key);
    }

    @Override
    public void runNow(String key) {
        recorder.runNow(key);
    }

    @Override
    public boolean hasRecord(String key) {
        return recorder.hasRecord(key);
    }

    @Override
    public boolean checkExposure(ExposureCollectData data, View view, View viewGroup) {
        return recorder.checkExposure(data, view, viewGroup);
    }

    public void exposeView(View view, String id, String position, EventBuilder eventBuilder) {
        if (!TextUtils.isEmpty(id) && eventBuilder != null) {
            ExposureCollectData data = new ExposureCollectData();
            data.setBannerId(id);
            data.setVisitPage(eventBuilder.getSource());
            data.setPosition(position);
            data.setReferer(eventBuilder.getGroup());
            // Unlike exposeBanner, nothing is run immediately here; the data is only handed to the
            // tracker.
            track(view, data);
        }
    }

    @Override
    public void unbind(String key) {
        tracker.unbind(key);
    }

    @Override
    public void reset() {
        recorder.reset();
    }
}
