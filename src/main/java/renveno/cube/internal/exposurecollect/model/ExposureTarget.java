/*
 * Pairs a tracked view with its parent view and exposure data; copyData hands out a clone of the
 * data so callers can edit it without touching the stored instance.
 */
package renveno.cube.internal.exposurecollect.model;

import android.view.View;

import logging.core.AppLogger;

public class ExposureTarget {

    public View parentView;
    public View view;
    public ExposureCollectData data;

    public ExposureTarget(View view, View parentView, ExposureCollectData  data) {
        this.view = view;
        this.data = data;
        this.parentView = parentView;
    }

    public ExposureCollectData copyData(){
        if(data != null){
            try {
                return data.clone();
            }catch (Exception e){
                AppLogger.error(e);
            }
        }
        // Reached for null data, or after a logged clone failure, in which case the original
        // shared instance is returned.
        return data;
    }
}
