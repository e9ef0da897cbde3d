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
   * AppConfig returns true. Most callers read true as a release build; DcReporter, PayWebViewActivity and
   * RemoteConfig read it as a debug build.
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
