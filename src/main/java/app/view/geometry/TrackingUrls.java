/*
 * Builds tracking URLs: buildTrackingUrl picks a page string, maps it through PageMapper, then
 * appendTrackingParams adds the builder's identifiers as query parameters.
 */
package app.view.geometry;

import android.text.TextUtils;

import app.tracking.PageMapper;
import renveno.common.analytics.EventBuilder;
import renveno.common.url.UrlUtils;

import org.apache.commons.lang3.StringUtils;

public class TrackingUrls {
    public static String appendTrackingParams(String url, EventBuilder builder) {
        // Returns "" only when both inputs are null, and returns a URL containing "Attribution"
        // untouched. A null or empty URL with a builder falls back to the builder's activity name,
        // while an empty URL with no builder comes back as that same empty string.
        if ((url == null) && (builder == null)) {
            return "";
        } else if (!TextUtils.isEmpty(url) && url.contains("Attribution")) {
            return url;
        } else if (TextUtils.isEmpty(url) && builder != null) {
            url = builder.getActivityName();
        }

        // Parameters are added in a fixed order after the builder's extras, each one only when
        // set; with product id "42" and every other field blank, only prod_id is added. The action
        // name is checked with isNotEmpty, so a whitespace-only value is still added.
        if (builder != null) {
            if (builder.getExtras() != null) {
                url = UrlUtils.putQueryParams(url, builder.getExtras());
            }
            if (StringUtils.isNotBlank(builder.getProductId()))
                url = UrlUtils.putQueryParam(url, "prod_id", builder.getProductId());
            if (StringUtils.isNotBlank(builder.getCategoryId()))
                url = UrlUtils.putQueryParam(url, "c_id", builder.getCategoryId());
            if (StringUtils.isNotBlank(builder.getSearchKeyword()))
                url = UrlUtils.putQueryParam(url, "keyword", builder.getSearchKeyword());
            if (StringUtils.isNotBlank(builder.getScreenName()))
                url = UrlUtils.putQueryParam(url, "br_id", builder.getScreenName());
            if (StringUtils.isNotBlank(builder.getBannerId()))
                url = UrlUtils.putQueryParam(url, "bid", builder.getBannerId());
            if (StringUtils.isNotEmpty(builder.getActionName()))
                url = UrlUtils.putQueryParam(url, "r_position", builder.getActionName());
        }

        return url;
    }

    public static String buildTrackingUrl(String url, EventBuilder builder) {
        if (TextUtils.isEmpty(url) && builder == null) {
            return "";
        }

        // urlが指定されていない場合、builderのactivity名をurlとして利用する。
        if (TextUtils.isEmpty(url) && builder != null) {
            url = builder.getActivityName();
        }

        String mappedUrl = PageMapper.getInstance().mapPage(url);
        String builtUrl = appendTrackingParams(mappedUrl, builder);
        return builtUrl;
    }
}
