/*
 * Forwards each dispatched event to the cube client's page tracking, taking the URL and extra
 * parameters from the extra map. A null map opens an empty URL. A missing or wrongly typed "url"
 * leaves the URL as "", and a missing or wrongly typed "addition_params" leaves params null.
 */
package app.tracking;

import renveno.common.analytics.EventBuilder;
import renveno.common.analytics.EventDispatcher;
import app.core.ActivityRecorder;

import java.util.HashMap;

public class VisitEventHandler implements EventDispatcher.Listener {

    @Override
    public void onEvent(String eventName, EventBuilder builder, HashMap<String, Object> extra) {
        if (extra == null) {
            ActivityRecorder.getCubeClient().openPage("", builder);
            return;
        }

        String url = "";
        HashMap<String, String> params = null;

        if (extra.containsKey("url")) {
            Object val = extra.get("url");
            if (val instanceof String) {
                url = (String) val;
            }
        }

        if (extra.containsKey("addition_params")) {
            Object val = extra.get("addition_params");
            if (val instanceof HashMap) {
                // Only the HashMap type is checked here; its keys and values are taken as Strings
                // without checking.
                params = (HashMap<String, String>) val;
            }
        }

        ActivityRecorder.getCubeClient().openPageWithParams(url, params, builder);
    }
}
