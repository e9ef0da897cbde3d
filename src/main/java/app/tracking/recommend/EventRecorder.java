/*
 * Tracker that turns page and product actions into recommendation-system records by delegating to
 * RecommendReporter's static methods, adding product ids or an explicit position where given.
 */
package app.tracking.recommend;

import android.app.Activity;

import app.tracking.core.Tracker;

import renveno.common.analytics.ActivityTracker;
import renveno.common.analytics.EventBuilder;
import renveno.common.url.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 *  上报推荐系统事件
 */

public class EventRecorder implements Tracker {
    /**
     * Passing a null position makes RecommendReporter fall back to the builder's action name.
     */
    public void report(String type, EventBuilder builder, Map<String, String> params) {
        RecommendReporter.reportEvent(builder, type, null, params);
    }

    /**
     * Returns the comma-joined basket ids that reportCheckout found for the given products.
     */
    public String reportCheckoutUrl(String products_id, EventBuilder builder, Map<String, String> extra) {
        return RecommendReporter.reportCheckout(builder, products_id, extra);
    }

    private void reportBack(EventBuilder builder) {
        // Only builders reporting themselves as fully started emit a "back" record, so a resume
        // without that state sends nothing.
        if (builder.isFullyStarted()) {
            RecommendReporter.reportEvent(builder, "back", null, null);
        }
    }

    /**
     * Keyword from the query string of the builder's user id is appended to the action name:
     * action "banner" with "?keyword=shoes" gives next action "banner?r_keywords=shoes", which
     * reportEvent later splits back out.
     */
    public void rewriteUrl(EventBuilder builder) {
        if (builder.getActionName() != null) {
            String keywords = (String) UrlUtils.parseQueryParams(builder.getUserId()).get("keyword");
            if (StringUtils.isNotBlank(keywords)) {
                builder.setNextActionName(builder.getActionName() + "?r_keywords=" + keywords);
            } else {
                builder.setNextActionName(builder.getActionName());
            }
        }
    }

    /**
     * Called on every activity resume by AppTracker's lifecycle callback.
     */
    public void reportActivity(Activity activity) {
        EventBuilder builder = ActivityTracker.getInstance().getBuilder(activity);
        reportBack(builder);
    }

    /**
     * The products_id extra is applied last in reportEvent, so it overrides any product id taken
     * from the builder or its query strings.
     */
    public void reportProduct(EventBuilder builder, String action, String products_id) {
        Map<String, String> map = new HashMap<>();
        map.put("products_id", products_id);
        RecommendReporter.reportEvent(builder, action, null, map);
    }

    public void reportProductWithSource(EventBuilder builder, String action, String products_id, String source) {
        Map<String, String> map = new HashMap<>();
        map.put("products_id", products_id);
        RecommendReporter.reportEvent(builder, action, source, map);
    }
}
