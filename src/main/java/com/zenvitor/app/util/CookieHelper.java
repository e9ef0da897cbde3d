/*
 * Reads and writes cookies in the HTTP client's cookie store, mainly for the API host held in
 * AppState, and copies them into the WebView cookie jar. The string getters scan the API host's
 * cookies for a name fragment and URL-decode the first match. They return "" when nothing matches
 * or anything throws, and record the error through CrashUtils. The setters save okhttp Cookie
 * objects into that same store, where the getters and syncCookies then read them. syncCookies
 * removes the old WebView session cookie before copying and flushes afterwards.
 */
package com.zenvitor.app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;
import renveno.common.url.UrlUtils;

import com.zenvitor.app.config.AppState;
import com.zenvitor.app.exception.CookieException;
import com.zenvitor.app.framework.util.StringUtils;

import logging.core.AppLogger;
import network.http.client.RequestManager;
import app.network.client.CookieManager2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieHelper {

    /**
     * Every read and write in this class goes through this one store from RequestManager.
     */
    public static CookieManager2 getCookieStore() {
    return RequestManager.getCookieManager();
    }

  public static List<Cookie> getCookies(String url) {
    return getCookieStore().loadCookies(url);
  }

  public static String getUserIdFromCookie() {
    try {
      List<Cookie> cookies = getCookies(AppState.getInstance().apiHost);
      for (Cookie cookie : cookies) {
        // Matching uses contains, so any name holding "__bguser" matches, and the first in list
        // order wins.
        if (cookie.name().contains("__bguser")) {
          // The decoded value is split on a literal pipe and field 1 is returned, e.g. "a|42|t"
          // gives "42". A value with fewer than two fields throws, falls to the catch and yields
          // "".
          return URLDecoder.decode(cookie.value(), "UTF-8").split("\\|")[1];
        }
      }
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    }
    return "";
  }

  public static String getDefaultShipCountry() {
    try {
      List<Cookie> cookies = getCookies(AppState.getInstance().apiHost);
      for (Cookie cookie : cookies) {
        if (cookie.name().contains("default_ship_country")) {
          return URLDecoder.decode(cookie.value(), "UTF-8");
        }
      }
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    }
    return "";
  }

  public static String getUserTokenFromCookie() {
    try {
      List<Cookie> cookies = getCookies(AppState.getInstance().apiHost);
      for (Cookie cookie : cookies) {
        if (cookie.name().contains("__bguser")) {
          // Same layout as getUserIdFromCookie but field 2, so "a|42|t" gives "t".
          return URLDecoder.decode(cookie.value(), "UTF-8").split("\\|")[2];
        }
      }
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    }
    return "";
  }

  public static String getUserCookie() {
    try {
      List<Cookie> cookies = getCookies(AppState.getInstance().apiHost);
      for (Cookie cookie : cookies) {
        if (cookie.name().contains("__bguser")) {
          return URLDecoder.decode(cookie.value(), "UTF-8");
        }
      }
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    }
    return "";
  }

  public static String getQueueId() {
    try {
      List<Cookie> cookies = getCookies(AppState.getInstance().apiHost);
      for (Cookie cookie : cookies) {
        if (cookie.name().contains("__bgqueue")) {
          return URLDecoder.decode(cookie.value(), "UTF-8");
        }
      }
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    }
    return "";
  }

  public static String getVisitId() {
    try {
      List<Cookie> cookies = getCookies(AppState.getInstance().apiHost);
      for (Cookie cookie : cookies) {
        if (cookie.name().contains("__bgvisit")) {
          return URLDecoder.decode(cookie.value(), "UTF-8");
        }
      }
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    }
    return "";
  }

  public static void setCookie(String url, String name, String value) {

    // The url must parse: HttpUrl.parse gives null for an invalid one, and the host lookup below
    // then throws.
    HttpUrl httpUrl = HttpUrl.parse(url);
    Cookie cookie = new Cookie.Builder()
            .name(name)
            .value(value)
            .domain(httpUrl.host())
            .build();
    getCookieStore().saveCookies(httpUrl, Collections.singletonList(cookie));
  }

  public static void setDefaultShipCountry(String countryCode) {
    String url = AppState.getInstance().apiHost;
    Cookie cookie = new Cookie.Builder()
        .name("default_ship_country")
        .value(countryCode)
        .domain(UrlUtils.getParentDomain(url))
        .expiresAt(253402300799999L)
        .build();
    getCookieStore().saveCookies(url, Collections.singletonList(cookie));
    getAllCookies();
  }

  /**
   * Builds the same host-only session cookie as setCookie but returns it unsaved, so setAppCookies
   * can save a whole batch in one call.
   */
  private static Cookie createCookie(String url, String name, String value) {
    HttpUrl httpUrl = HttpUrl.parse(url);
    return new Cookie.Builder()
            .name(name)
            .value(value)
            .domain(httpUrl.host())
            .build();
  }

  public static void setCurrency(String url) {
    setCookie(url, "currency", AppState.getInstance().currency);
    getAllCookies();
  }

  public static void setLanguageCookies() {
    String url = AppState.getInstance().apiHost;
    setCookie(url, "lang", AppState.getInstance().languageKey);
    setCookie(url, "_bgLang", AppState.getInstance().languageKey);
    getAllCookies();
  }

  public static List<Cookie> getAllCookies() {
    return getCookieStore().getAllCookies();
  }

  public static void setAppCookies(String url) {
    List<Cookie> cookieList = new ArrayList<>();
    cookieList.add(createCookie(url, "device_number", AppState.getInstance().deviceKey));
    cookieList.add(createCookie(url, "device_number", AppState.getInstance().deviceKey));
    cookieList.add(createCookie(url, "app_version", AppState.getInstance().appVersionName));
    cookieList.add(createCookie(url, "app_build", AppState.getInstance().appVersionCode));
    cookieList.add(createCookie(url, "app_sys", "android"));
    cookieList.add(createCookie(url, "appView", "1"));
    cookieList.add(createCookie(url, "dvt", "2"));
    cookieList.add(createCookie(url, "site", LibKit.getConfig().getAppName()));
    // The currency cookie is left out while firstLaunch is true.
    if (!AppState.getInstance().firstLaunch) {
      cookieList.add(createCookie(url, "currency", AppState.getInstance().currency));
    }
    cookieList.add(createCookie(url,"_bgLang",AppState.getInstance().languageKey));
    cookieList.add(createCookie(url,"lang",AppState.getInstance().languageKey));
    getCookieStore().saveCookies(url, cookieList);
    getAllCookies();
  }


  /**
   * Works on the WebView cookie jar, not the okhttp store. It finds AndroidApp_SID in the "a=1;
   * b=2" header string and overwrites it with an empty value and an expiry in the past, which
   * removes it.
   */
  public static void clearSessionCookie(String url){
    CookieManager cookieManager = CookieManager.getInstance();
    String cookieString = cookieManager.getCookie(url);
    if (StringUtils.isEmpty(cookieString)) {
      return;
    }

    String[] cookieList = cookieString.split(";");
    for (int i = 0; i < cookieList.length; i++) {
      String cookie = cookieList[i];
      String[] cookieKV = cookie.split("=");
      if ("AndroidApp_SID".equals(cookieKV[0].trim())) {
        cookieManager.setCookie(url, cookieKV[0].trim() + "=; Expires=Wed, 31 Dec 2000 23:59:59 GMT");
      }
    }

    // Persists the change: flush on API 22 and up, CookieSyncManager on older releases.
    if (Build.VERSION.SDK_INT >= 22) {
      CookieManager.getInstance().flush();
    } else {
      CookieSyncManager.getInstance().sync();
    }
  }

  private static String getTopLevelDomain(String url){
    String topLevelDomain = "";
    try {
      HttpUrl httpUrl = HttpUrl.parse(url);
      if (httpUrl != null) {
        topLevelDomain = httpUrl.topPrivateDomain();
      }
    } catch (Exception e) {
      AppLogger.error(e);
    }
    AppLogger.log("getTopLevelDomain url= %s topLevelDomain = %s", url, topLevelDomain);
    return topLevelDomain;
  }

  // Copies the API host's cookies into the WebView cookie store for the given url.
  public static void syncCookies(Context context, String url) {

    if (context == null || StringUtils.isEmpty(url)) return;

    // Cookies are copied only when the page url and the API host share a registrable domain. Any
    // other url returns without touching the WebView.
    String topLevelDomain = getTopLevelDomain(url);
    if(TextUtils.isEmpty(topLevelDomain)) return;
    try {
      String apiUrl = AppState.getInstance().apiHost;
      if (!topLevelDomain.equals(getTopLevelDomain(apiUrl))) return;
      List<Cookie> cookies = CookieHelper.getCookies(apiUrl);
      if (cookies != null) {

        if (Build.VERSION.SDK_INT < 21) {
          // On these old releases CookieSyncManager has to exist before CookieManager is used.
          CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) {
          CrashUtils.recordException(new CookieException("CookieManager is null"));
          return;
        } else {
          cookieManager.setAcceptCookie(true);
        }
        // The old WebView session cookie is removed first, so the loop below writes the current
        // one.
        clearSessionCookie(apiUrl);
        for (Cookie cookie : cookies) {
          String cookieString=cookie.name() + "=" + cookie.value();

          // A test-host url pins Domain to shop.example, any other shop.example domain gets the
          // leading-dot form, and the rest use the page's own registrable domain. Every copy lasts
          // 31,536,000 seconds, which is 365 days.
          if (url.contains("shop-test.example")) {
            cookieString += ";Max-Age=31536000;Domain=" + "shop.example" + ";Path = /";
          } else {
            if (topLevelDomain.contains("shop.example")) {
              cookieString += ";Max-Age=31536000;Domain=" + ".shop.example" + ";Path = /";
            } else {
              cookieString += ";Max-Age=31536000;Domain=" + topLevelDomain + ";Path = /";
            }
          }
          cookieManager.setCookie(url,cookieString);

          // The session value is also written as WebApp_SID without Max-Age, so the WebView keeps
          // it only as a session cookie.
          if (cookie.name().equals("AndroidApp_SID")) {
            String androidAppSid = "WebApp_SID=" + cookie.value();
            cookieString = androidAppSid + ";Domain=" + topLevelDomain;
            cookieManager.setCookie(url,cookieString);
          }
        }
        if (Build.VERSION.SDK_INT >= 22) {
          CookieManager.getInstance().flush();
        } else {
          CookieSyncManager.getInstance().sync();
        }
      }
    } catch (Exception e) {
      // Any failure is recorded and the sync stops, possibly after some cookies were already
      // written.
      CrashUtils.recordException(e);
    }
  }

  public static void noOp() {
    return;
  }


}
