/*
 * ClickTracker calls onCollect with code 2 on click and 3 on detach.
 */
package app.exposure.callback;

import renveno.cube.internal.exposurecollect.model.ExposureCollectData;

public interface ExposureCallback {

    /**
     *
     * @param type 2:点击，3:解绑定
     */
    void onCollect(ExposureCollectData data, int type);
}
