/*
 * Fetches the platform's default X509TrustManager once, when the class is initialized, and exposes
 * it as the static trustManager field. The lookup runs in a static initializer, so either
 * IllegalStateException reaches callers as an ExceptionInInitializerError on their first access to
 * the class.
 */
package app.net.api.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds the platform's default X.509 trust manager.
 */
public class SystemTrustManager {

  public static final X509TrustManager trustManager = platformTrustManager();

  private static X509TrustManager platformTrustManager() {
    try {
      TrustManagerFactory factory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the platform's default trust store.
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
    throw new IllegalStateException("No X509TrustManager available");
  }
}
