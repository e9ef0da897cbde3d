/*
 * Callbacks for a view gaining, changing or losing exposure.
 */
package app.exposure.listener;

import android.view.View;

public interface ExposureListener {

    void onExposed(View view);

    void onExposureChanged(View view,boolean exposed);

    void onUnexposed(View view);
}
