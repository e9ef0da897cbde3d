/*
 * Contract for tracking exposure data bound to a view, unbinding it by key, clearing everything
 * and querying exposure.
 */
package renveno.cube.open;

import android.view.View;

import renveno.cube.internal.exposurecollect.model.ExposureCollectData;

public interface ExposureTracker {

    void track(View parentView, ExposureCollectData data);

    void unbind(String key);

    void clear();

    boolean isExposed(String key);
}
