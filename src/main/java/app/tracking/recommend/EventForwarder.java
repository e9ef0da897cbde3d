/*
 * Bridges the analytics event dispatcher to the recommendation recorder, turning each dispatched
 * event's extras into a string map and passing it to AppTracker's recorder, which needs
 * AppTracker.init to have run first.
 */
package app.tracking.recommend;

import app.tracking2.AppTracker;

import renveno.common.analytics.EventBuilder;
import renveno.common.analytics.EventDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 *  用于接受事件,并分发给RecommendReporter
 */
public class EventForwarder implements EventDispatcher.Listener {
    @Override
    public void onEvent(String type, EventBuilder builder, HashMap<String, Object> extraInfo) {
        // Non-string extras are dropped; a null extras map is passed on as null, not as an empty
        // map.
        Map<String, String> map = null;
        if (null != extraInfo) {
            map = new HashMap<>();
            for (Map.Entry<String, Object> entry : extraInfo.entrySet()) {
                if (entry.getValue() instanceof String) {
                    map.put(entry.getKey(), (String) entry.getValue());
                }
            }
        }
        AppTracker.getRecorder().report(type, builder, map);
    }

}
