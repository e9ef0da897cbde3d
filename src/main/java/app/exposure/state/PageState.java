/*
 * A singleton that relays page visibility and index queries to the StateSource given to setSource;
 * isVisible and getIndex throw NullPointerException if called before a source is set.
 */
package app.exposure.state;

/**
 * 页面状态的中转
 */

public class PageState {

    private StateSource source;

    public static PageState getInstance() {
        return StateHolder.INSTANCE;
    }

    public void setSource(StateSource source) {
        this.source = source;
    }

    //页面是否可见
    public boolean isVisible() {
        return source.isVisible();
    }

    //页面index
    public int getIndex() {
        return source.getIndex();
    }

    private PageState() {
    }

    public StateSource getSource() {
        return source;
    }

    private static class StateHolder {
        private static final PageState INSTANCE = new PageState();
    }

}
