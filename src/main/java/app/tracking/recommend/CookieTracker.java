/*
 * Cookie filter that carries recommendation-service cookies over to the host of the configured
 * region. When saved cookies pass through, it first records their names into a persisted name
 * list, loaded at construction from the session key "rec_cookie_name". It then reloads the cookies
 * stored for RecommendReporter's record URL and copies each one whose name is in that list onto
 * the region host. Combined "rec_uid" and "rec_sid" values are split into separate uid and sid
 * cookies and also written to the session.
 */
package app.tracking.recommend;

import android.text.TextUtils;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import network.http.client.RequestManager;
import app.network.cookie.CookieFilter;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieTracker implements CookieFilter {
    /**
     * Names of cookies to copy; never null after the constructor, and it only grows because
     * saveCookieNames adds names and nothing removes them.
     */
    private List<String> cookieNames = null;

    public CookieTracker() {
        loadCookieNames();
    }

    //保存cookie的键
    private void saveCookieNames(List<Cookie> cookies) {
        // The list is persisted only when at least one new name was added, so a batch of
        // already-known cookies causes no write.
        boolean b = false;
        for (Cookie cookie : cookies) {
            if (!cookieNames.contains(cookie.name())) {
                cookieNames.add(cookie.name());
                b = true;
            }
        }
        if (b) {
            LibKit.getSession().putObject("rec_cookie_name", cookieNames);
        }
    }

    /**
     * Every loaded cookie name, whatever its host, is added to the tracked list before copying, so
     * the set of copied names widens over time.
     */
    @Override
    public List<Cookie> filterSavedCookies(HttpUrl url, List<Cookie> loaded) {
        saveCookieNames(loaded);

        List<Cookie> ret = new ArrayList<>();
        // Copies take the host of the configured region; if the region cannot be parsed as a URL,
        // null is returned instead of a list.
        HttpUrl httpUrl = HttpUrl.parse(LibKit.getConfig().getRegion());
        if (null == httpUrl) {
            return null;
        }
        List<Cookie> recCookies = RequestManager.getCookieStore().loadCookies(RecommendReporter.getRecUrl());
        for (Cookie cookie : recCookies) {
            // "_dcLang" is tracked by default but is never copied here.
            if (cookieNames.contains(cookie.name()) && !TextUtils.equals(cookie.name(), "_dcLang")) {
                List<Cookie> copies = toRecCookies(httpUrl.host(), cookie);
                // When toRecCookies yields nothing (another app build, or an unsplittable value),
                // the cookie is copied as is with only domain, name, value and expiry kept.
                if (copies.size() != 0) {
                    ret.addAll(copies);
                } else {
                    cookie = new Cookie.Builder().domain(httpUrl.host()).name(cookie.name()).expiresAt(cookie.expiresAt()).value(cookie.value()).build();
                    ret.add(cookie);
                }
            }
        }
        return ret;
    }

    @Override
    public List<Cookie> filterLoadedCookies(List<Cookie> loaded) {
        return loaded;
    }

    /**
     * Matches by substring against the current base URL, which RecommendReporter.getRecUrl may
     * switch between its two hosts.
     */
    @Override
    public boolean isTargetHost(String host) {
        return RecommendReporter.getBaseUrl().contains(host);
    }

    /**
     * Restores the persisted name list from JSON; a parse error is recorded and the four default
     * names are used instead, as they are when nothing is stored.
     */
    private void loadCookieNames() {
        String cookieNamesJson = LibKit.getSession().getString("rec_cookie_name");
        if (!TextUtils.isEmpty(cookieNamesJson)) {
            try {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                cookieNames = new Gson().fromJson(cookieNamesJson, type);
            } catch (Throwable e) {
                CrashUtils.recordException(new Throwable("Rec loadCookieName error", e));
            }
        }
        if (cookieNames == null) {
            cookieNames = new ArrayList<>();
            cookieNames = new ArrayList<>();
            cookieNames.add("_dcLang");
            cookieNames.add("rec_sid");
            cookieNames.add("rec_uid");
            cookieNames.add("recommend_SID");
        }
    }

    /**
     * Returns split uid/sid cookies for the given domain, or an empty list when the app check
     * fails, the name is neither "rec_uid" nor "rec_sid", or an exception occurs.
     */
    private List<Cookie> toRecCookies(String domain, Cookie cookie) {
        List<Cookie> ret = new ArrayList<>();
        try {
            if (!LibKit.isBgaApp()) {
                return ret;
            }
            // A value "u1|x|s9" splits on "|" into uid "u1" and sid "s9" (parts 0 and 2); fewer
            // than three parts yields no cookies.
            if (cookie.name().equals("rec_uid")) {
                String val = cookie.value();
                String[] pairs = val.split("\\|");
                if (pairs.length > 2) {
                    String uid = pairs[0];
                    String sid = pairs[2];
                    LibKit.getSession().putString("rec_uid", uid);
                    LibKit.getSession().putString("rec_sid", sid);

                    Cookie uidCookie = new Cookie.Builder()
                            .domain(domain)
                            .name("rec_uid")
                            .expiresAt(cookie.expiresAt())
                            .value(uid)
                            .build();
                    ret.add(uidCookie);

                    Cookie sidCookie = new Cookie.Builder()
                            .domain(domain)
                            .name("rec_sid")
                            .expiresAt(cookie.expiresAt())
                            .value(sid)
                            .build();
                    ret.add(sidCookie);
                }
            } else if (cookie.name().equals("rec_sid")) {
                String val = cookie.value();
                String[] pairs = val.split("\\|");
                // Only the part before the first "|" is kept as the session id, so "s9|extra"
                // gives "s9".
                String sid = pairs[0];
                LibKit.getSession().putString("rec_sid", sid);

                Cookie sidCookie = new Cookie.Builder()
                        .domain(domain)
                        .name("rec_sid")
                        .expiresAt(cookie.expiresAt())
                        .value(sid)
                        .build();
                ret.add(sidCookie);
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
        return ret;
    }
}
