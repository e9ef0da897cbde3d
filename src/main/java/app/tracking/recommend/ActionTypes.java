/*
 * Default event types that AppTracker.sendEvents registers when given no channels.
 */
package app.tracking.recommend;

public interface ActionTypes {
    String[] ACTIONS = new String[]{
            "checkout", "view", "back", "wish", "cart", "preorder", "share", "review", "search", "push", "presell"
    };
}
