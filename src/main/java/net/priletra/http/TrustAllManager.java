/*
 * X509 trust manager for HttpRequest. It accepts any client chain and passes server chains to the
 * platform default trust manager, which uses the default algorithm and the JVM default trust
 * store. If that manager rejects a server chain, it throws CertificateException and the TLS
 * handshake stops.
 */
package net.priletra.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

  final HttpRequest outer;

  TrustAllManager(HttpRequest outer) {
    this.outer = outer;
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType) {
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType)
      throws CertificateException {
    for (X509Certificate cert : chain) {
      cert.getIssuerDN();
    }
    // 由系统默认的信任管理器校验服务器证书链
    defaultTrustManager().checkServerTrusted(chain, authType);
  }

  /**
   * Initialises a new factory on each call; the null KeyStore selects the default trust store.
   * Both setup errors and a factory with no X509 manager raise CertificateException, so the check
   * fails rather than passes.
   */
  private static X509TrustManager defaultTrustManager() throws CertificateException {
    try {
      TrustManagerFactory factory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      throw new CertificateException(e);
    }
    throw new CertificateException("No default X509TrustManager available");
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return null;
  }

}
