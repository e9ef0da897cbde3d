/*
 * Acts as a cookie filter that passes loaded cookies through unchanged and, whenever cookies are
 * saved, records their names and builds a list of known-name cookies taken from the
 * data-collection base URL. The known names live in one list that the constructor fills from the
 * session store, or from seven built-in defaults, and that rememberCookieNames grows and writes
 * back. isTargetHost decides which hosts the filter applies to.
 */
package app.tracking;

import android.text.TextUtils;

import app.analytics.net.AnalyticsClient;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import network.http.client.RequestManager;
import app.network.cookie.CookieFilter;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CubeCookieJar
  implements CookieFilter
{
  /**
   * Never null after construction; names are only added after a contains check, so it holds no
   * duplicates.
   */
  private List<String> cookieNames;
  
  private void rememberCookieNames(List<Cookie> paramList)
  {
    boolean bool = false;
    Iterator<Cookie> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      Cookie localCookie = localIterator.next();
      if (!this.cookieNames.contains(localCookie.name()))
      {
        this.cookieNames.add(localCookie.name());
        bool = true;
      }
    }
    // Writes the whole list back only when at least one new name arrived, so saving two cookies
    // with known names causes no session write.
    if (bool) {
      LibKit.getSession().putObject("cube_cookie_name", this.cookieNames);
    }
  }
  
  @Override
  public List<Cookie> filterLoadedCookies(List<Cookie> paramList)
  {
    return paramList;
  }
  
  // Copies the known cookies stored for the data-collection host onto the top private domain of the configured URL
  @Override
  public List<Cookie> filterSavedCookies(HttpUrl paramHttpUrl, List<Cookie> paramList)
  {
    // Runs before the region checks, so names are recorded even when the method then returns null.
    rememberCookieNames(paramList);
    HttpUrl localHttpUrl = HttpUrl.parse(LibKit.getConfig().getRegion());
    if (localHttpUrl == null) {
      return null;
    }
    String str = localHttpUrl.topPrivateDomain();
    if (TextUtils.isEmpty(str)) {
      return null;
    }
    ArrayList<Cookie> localArrayList = new ArrayList<>();
    Iterator<Cookie> localIterator = RequestManager.getInstance().getCookies(AnalyticsClient.getInstance().getDcBaseUrl()).iterator();
    while (localIterator.hasNext())
    {
      Cookie localCookie = localIterator.next();
      // Host-only cookies, cookies already on the top private domain and unknown names are
      // skipped; each copy keeps only name, value and expiry, so path, secure and httpOnly take
      // the okhttp builder defaults.
      if ((!localCookie.hostOnly()) && (!TextUtils.equals(localCookie.domain(), localHttpUrl.topPrivateDomain())) && (this.cookieNames.contains(localCookie.name()))) {
        localArrayList.add(new Cookie.Builder().domain(str).name(localCookie.name()).expiresAt(localCookie.expiresAt()).value(localCookie.value()).build());
      }
    }
    return localArrayList;
  }
  
  @Override
  public boolean isTargetHost(String paramString)
  {
    // Matches by substring, so a partial host found anywhere in either base URL also counts.
    return (AnalyticsClient.getInstance().getDcBaseUrl().contains(paramString)) || (AnalyticsClient.getInstance().getCltBaseUrl().contains(paramString));
  }
  
  public CubeCookieJar()
  {
    loadCookieNames();
  }
  
  private void loadCookieNames()
  {
    String localObject = LibKit.getSession().getString("cube_cookie_name");
    if (!TextUtils.isEmpty(localObject)) {
      try
      {
        this.cookieNames = new Gson().fromJson(localObject, new TypeToken<List<String>>() {}.getType());
      }
      catch (Throwable localThrowable)
      {
        CrashUtils.recordException(new Throwable("Cube loadCookieName error", localThrowable));
      }
    }
    // Covers an empty stored string, JSON that parses to null and a parse failure caught above;
    // the defaults are not saved until a new name arrives.
    if (this.cookieNames == null)
    {
      this.cookieNames = new ArrayList<>();
      this.cookieNames.add("__bgqueue");
      this.cookieNames.add("__bguser");
      this.cookieNames.add("__bgvisit");
      this.cookieNames.add("datacube_SID");
      this.cookieNames.add("_dcLang");
      this.cookieNames.add("bgim-bypass");
      this.cookieNames.add("searchData");
    }
  }
}
