/*
 * A process-wide singleton that forwards each exposure callback to every listener in its list, in
 * insertion order. The list starts empty, so calls do nothing until it holds listeners.
 */
package app.exposure.listener;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ExposureListenerGroup implements ExposureListener {

    private List<ExposureListener> listeners = new ArrayList<>();

    @Override
    public void onExposureChanged(View view, boolean exposed) {
        for (ExposureListener listener:listeners)listener.onExposureChanged(view,exposed);
    }

    @Override
    public void onUnexposed(View view) {
        for (ExposureListener listener:listeners)listener.onUnexposed(view);
    }

    @Override
    public void onExposed(View view) {
        for (ExposureListener listener:listeners)listener.onExposed(view);
    }

    public static ExposureListenerGroup getInstance(){
        return ListenerHolder.INSTANCE;
    }

    /**
     * The holder class creates the instance on the first getInstance call, relying on class
     * initialization for thread safety.
     */
    private static class ListenerHolder{
        private static final ExposureListenerGroup INSTANCE =new ExposureListenerGroup();
    }

}
