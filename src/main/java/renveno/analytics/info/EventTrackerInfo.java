/*
 * Adds three strings, action, event name and label, to the shared tracker parameters. Each setter
 * stores its value as given and returns this, so several can be chained on one object.
 */
package renveno.analytics.info;

/**
 * event事件专用的数据
 */
public class EventTrackerInfo extends TrackerInfo{

    private String action;
    private String eventName;

    private String label;

    public String getAction() {
        return action;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns EventTrackerInfo rather than TrackerInfo so a chain keeps access to these setters;
     * the inherited put methods return TrackerInfo, so call them last in a chain or cast.
     */
    public EventTrackerInfo setAction(String action) {
        this.action = action;
        return this;
    }

    public EventTrackerInfo setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public EventTrackerInfo setLabel(String label) {
        this.label = label;
        return this;
    }
}
