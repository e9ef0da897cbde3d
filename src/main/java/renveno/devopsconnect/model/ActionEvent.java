/*
 * Serializable action command carrying a name, a type meant to match PAGE_ACTION or URL_ACTION, a
 * content string and a delay; it only stores these values.
 */
package renveno.devopsconnect.model;

import java.io.Serializable;

public class ActionEvent implements Serializable {

    public static final String PAGE_ACTION = "page";
    public static final String URL_ACTION = "url";

    private String actionName;
    private String actionType;
    private String content;
    /**
     * Only stored here; nothing in this class interprets its unit, and it stays 0 until set.
     */
    private long delay;

    public String getActionName() {
        return actionName;
    }

    public String getActionType() {
        return actionType;
    }

    public String getContent() {
        return content;
    }

    public long getDelay() {
        return delay;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    @Override
    public String toString() {
        // Labels the object ControlEvent and leaves out delay.
        return "ControlEvent{" +
                "actionName='" + actionName + '\'' +
                ", actionType='" + actionType + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
