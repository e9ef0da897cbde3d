/*
 * Routes named analytics events to listeners, holding one listener per event name in a map. A
 * later register under the same name replaces the earlier listener, and dispatch does nothing for
 * a name with no listener. The single instance comes from getInstance and is created on first use.
 */
package renveno.common.analytics;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class EventDispatcher {
    private HashMap<String, Listener> listeners = new HashMap<>();

    public interface Listener {
        void onEvent(String name, EventBuilder event, HashMap<String, Object> params);
    }

    public void register(String listenerName, Listener listener) {
        listeners.put(listenerName, listener);
    }

    @SuppressLint("UseSparseArrays")
    private EventDispatcher() {

    }

    public void dispatch(String eventName, EventBuilder event, HashMap<String, Object> params) {
        Listener listener = listeners.get(eventName);
        if(listener != null) {
            listener.onEvent(eventName, event, params);
        }
    }

    private static class SingletonHolder {
        private static final EventDispatcher instance = new EventDispatcher();
    }

    public static EventDispatcher getInstance() {
        return EventDispatcher.SingletonHolder.instance;
    }
}
