package renveno.common.callback;

import java.util.List;

import okhttp3.Cookie;

/**
 * Config for request, like base url, accessToken
 */
public interface RequestConfig {
  String getAccessToken();

  /**
   * Both cookie setters are deprecated and should not gain new callers.
   */
  @Deprecated
  void setCookie(String value, String givenUrlName);

  @Deprecated
  void setCookies(List<Cookie> cookies);

  String getBaseUrl();

  String getApiKey();

  /**
   * True for a release build (AppConfig returns true); every caller reads it so.
   */
  boolean isDebug();

  String getLanguage();

  boolean isLogEnabled();

  String getChannel();

  /**
   * Activity classes are passed as Class tokens so callers can start them.
   */
  Class getLoginActivity();

  String getAppName();

  String getVersionName();

  String getUserId();

  String getSessionId();

  boolean isEncrypted();

  String getRegion();

  String getEndpoint();

  Class getCrashActivity();
}
