package app.view.geometry;

import android.text.TextUtils;

import app.tracking.PageMapper;
import renveno.common.analytics.EventBuilder;
import renveno.common.url.UrlUtils;

import org.apache.commons.lang3.g_2;

public class TrackingUrls {
    public static String appendTrackingParams(String url, EventBuilder builder) {
        if ((url == null) && (builder == null)) {
            return "";
        } else if (!TextUtils.isEmpty(url) && url.contains("Attribution")) {
            return url;
        } else if (TextUtils.isEmpty(url) && builder != null) {
            url = builder.getActivityName();
        }

        if (builder != null) {
            if (builder.getExtras() != null) {
                url = UrlUtils.putQueryParams(url, builder.getExtras());
            }
            if (g_2.e(builder.getProductId()))
                url = UrlUtils.putQueryParam(url, "prod_id", builder.getProductId());
            if (g_2.e(builder.getCategoryId()))
                url = UrlUtils.putQueryParam(url, "c_id", builder.getCategoryId());
            if (g_2.e(builder.getSearchKeyword()))
                url = UrlUtils.putQueryParam(url, "keyword", builder.getSearchKeyword());
            if (g_2.e(builder.getScreenName()))
                url = UrlUtils.putQueryParam(url, "br_id", builder.getScreenName());
            if (g_2.e(builder.getBannerId()))
                url = UrlUtils.putQueryParam(url, "bid", builder.getBannerId());
            if (g_2.d(builder.getActionName()))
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
