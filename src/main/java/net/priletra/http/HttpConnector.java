/*
 * Wraps one URL, parsed once in the constructor, and opens connections to it either directly or
 * through an HTTP proxy. Opening only creates the URLConnection. I/O errors are printed and
 * reported as a null return, so callers must check the result.
 */
package net.priletra.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class HttpConnector {
  private URL url;

  /**
   * A malformed url fails the request with a TransportException.
   */
  public HttpConnector(String url) throws TransportException {
    try {
      this.url = new URL(url);
    } catch (MalformedURLException e) {
      throw new TransportException(e);
    }
  }

  public URLConnection open() {
    URLConnection con = null;
    try {
      con = url.openConnection();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return con;
  }

  /**
   * The port must be in 0..65535, or the InetSocketAddress constructor throws.
   */
  public URLConnection openViaProxy(String proxyHost, int proxyPort) {
    URLConnection con = null;
    try {
      InetSocketAddress addr = new InetSocketAddress(proxyHost, proxyPort);
      Proxy proxy = new Proxy(Proxy.Type.HTTP, addr);
      con = url.openConnection(proxy);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return con;
  }
}
