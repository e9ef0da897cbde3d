/*
 * Static helpers that read and rewrite URL query strings and cut host names down. Parsing uses
 * java.net.URI and URL in some methods and android.net.Uri in others. Most methods catch failures,
 * report them through CrashUtils or AppLogger, and then return the input URL unchanged or an empty
 * map. putQueryParam passes its single pair to putQueryParams.
 */
package renveno.common.url;

import android.net.Uri;
import android.text.TextUtils;

import org.apache.commons.lang3.StringUtils;

import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UrlUtils {
  public static String appendQuery(String url, String query) {
    try {
      URI oldUri = new URI(url);

      String newQuery = oldUri.getRawQuery();
      // Only the appended part is quoted, so escapes already in the existing query are kept.
      String addedQuery = new URI(null, null, null, query, null).getRawQuery();
      // With no existing query the added query stands alone; otherwise it follows an '&'.
      if (newQuery == null) {
        newQuery = addedQuery;
      } else {
        newQuery += "&" + addedQuery;
      }

      // The multi-argument URI constructor quotes characters that are illegal in each component,
      // so the appended query is not pre-encoded here.
      URI baseUri = new URI(oldUri.getScheme(), oldUri.getAuthority(),
          oldUri.getPath(), null, null);
      String fragment = oldUri.getRawFragment();

      return baseUri.toString() + (newQuery == null ? "" : "?" + newQuery)
          + (fragment == null ? "" : "#" + fragment);
    } catch (Throwable exception) {
      CrashUtils.recordException(exception);
    }
    return url;
  }

  /**
   * Parse Query params from url
   */
  public static String getQueryParameter2(String url, String key) {
    // An empty URL gives "". Uri.getQueryParameter returns null for an absent key and decodes the
    // value. Any parse failure, such as a non-hierarchical URI, gives "".
    if (TextUtils.isEmpty(url)) return "";

    try {
      Uri uri = Uri.parse(url);
      return uri.getQueryParameter(key);
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Split query params string from url
   * http://www.tmp.com/test?id=15&status=10 will return
   * id -> 15
   * status -> 10
   */
  public static Map<String, String> parseQueryParams(String query) {
    // HACK Tmp domain for preserve query params
    try {
      if (StringUtils.isEmpty(query)) return new LinkedHashMap<String, String>();
      // Text without a scheme gets a placeholder host, so the query must begin with '?'.
      // "?id=15&status=10" gives {id=15, status=10}, but "id=15" ends up in the path and yields an
      // empty map.
      if (!query.startsWith("http")){
        query = "http://www.tmp.com/" + query;
      }

      URL url = new URL(query);

      Map<String, String> params = new LinkedHashMap<String, String>();
      query = url.getQuery();
      if (query == null) return new LinkedHashMap<String, String>();
      String[] pairs = query.split("&");
      for (String pair : pairs) {
        int idx = pair.indexOf("=");
        // Pairs without '=' are dropped. A repeated key keeps its last value at its first
        // position, because LinkedHashMap keeps insertion order on overwrite.
        if (idx >= 0) {
          params.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
              URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
      }
      return params;
    } catch (Throwable e) {
      CrashUtils.recordException(e);
      return new LinkedHashMap<>();
    }
  }

  public static String stripSubdomain(String url) {
    if (!url.startsWith("http")) {
      url = "http://" + url;
    }

    try {
      int index = url.indexOf(".") + 1;
      String host = url.substring(url.indexOf("//") + 2, index);

      return url.replace(host, "");
    } catch (Throwable exception) {
      CrashUtils.recordException(exception);
    }

    return url;
  }

  /**
   * Change value for key if key already exits
   */
  public static String putQueryParam(String url, String key, String value) {
    // Wraps the single pair in a map so the replace-or-add logic lives only in putQueryParams.
    try {
      HashMap<String, String> params = new HashMap<>();
      params.put(key, value);
      return putQueryParams(url, params);
    } catch (Throwable throwable) {
      logging.core.AppLogger.logError(throwable);
    }
    return url;
  }

  /**
   * Change value for key if key already exits
   */
  public static String putQueryParams(String url, HashMap<String, String> queryParams) {
    // A null or empty map returns the URL untouched without parsing it.
    if (queryParams == null || queryParams.size() == 0) return url;

    Set<Map.Entry<String, String>> newParams = queryParams.entrySet();

    try {
      // Parse param first
      Uri uri = Uri.parse(url.startsWith("http") ? url : "http://www.tmp.com/" + url);
      Map<String, String> newQueryParams = new LinkedHashMap<>();

      String encodedQuery = uri.getEncodedQuery();
      if (!TextUtils.isEmpty(encodedQuery)) {
        String[] pairs = encodedQuery.split("&");
        for (String pair : pairs) {
          int idx = pair.indexOf("=");

          // A bare key such as "flag" is stored with "", so it comes back as "flag=".
          if (idx < 0) {
            newQueryParams.put(pair, "");
          } else {
            newQueryParams.put(pair.substring(0, idx), pair.substring(idx + 1));
          }
        }
      }
      for (Map.Entry<String, String> entry : newParams) {
        String key = entry.getKey();
        String value = entry.getValue();

        try {
          // New keys and values are decoded and then encoded, so input that is already encoded is
          // not encoded twice. Example: "?x=1&flag" with {x: "a b"} gives "x=a%20b&flag=", where x
          // keeps its original position.
          key = Uri.encode(Uri.decode(key));
          value = Uri.encode(Uri.decode(value));
        } catch (Exception e) {
          logging.core.AppLogger.logError(e);
        }
        newQueryParams.put(key, value);
      }

      // Create new Uri from params
      Uri.Builder builder = Uri.parse(url).buildUpon().clearQuery();

      StringBuilder sb = new StringBuilder();
      for (Map.Entry<String, String> entry : newQueryParams.entrySet()) {
        sb.append("&");
        sb.append(entry.getKey());
        if (entry.getValue() != null) {
          sb.append("=");
          sb.append(entry.getValue());
        }
      }

      // Every pair was written with a leading '&', so only the first one is removed here.
      String meta = sb.toString().replaceFirst("&", "");
      // encodedQuery stores the string as it is, because the pieces are already encoded.
      builder.encodedQuery(meta);
      Uri newUri = builder.build();

      return newUri.toString();
    } catch (Throwable exception) {
      CrashUtils.recordException(exception);
    }
    return url;
  }

  /**
   * A null Uri gives an empty map. For repeated names, getQueryParameter returns the first value.
   * If reading the names throws, the Uri is logged and whatever was collected is returned.
   */
  public static HashMap<String, String> parseQueryMap(Uri uri) {
    HashMap<String, String> output = new HashMap<>();
    if (uri == null) return output;
    try {
      Set<String> queries = uri.getQueryParameterNames();
      for (String query : queries) {
        output.put(query, uri.getQueryParameter(query));
      }
    } catch (Throwable throwable) {
      CrashUtils.logMessage(uri.toString());
    }
    return output;
  }

  public static String getParentDomain(String url) {
    try {
      int index = url.indexOf(".");
      url = url.substring(index + 1, url.length());
      if(url.contains("/")) {
        index = url.indexOf("/");
        url = url.substring(0, index);
      }
      if(url.contains("?")) {
        index = url.indexOf("?");
        url = url.substring(0, index);
      }
      if(url.contains(":")) {
        url = url.substring(0, url.indexOf(":"));
      }
      return url;
    } catch (Throwable throwable) {
      CrashUtils.recordException(throwable);
      throwable.printStackTrace();
    }
    return url;
  }
}
