/*
 * Contract for recording exposures: check data against a view, run a record by id, query its
 * state, and clear or reset.
 */
package renveno.cube.open;

import android.view.View;

import renveno.cube.internal.exposurecollect.model.ExposureCollectData;

public interface ExposureRecorder {

    boolean hasRecord(String id);

    boolean isReported(String key);

    boolean checkExposure(ExposureCollectData data, View view, View viewGroup);

    void runNow(String id);

    void clear();

    void reset();
}
