package net.priletra.http;

/**
 * Wraps transport failures from XmlRequest; the cause holds the details.
 */
public class NetworkException extends Exception {
  public NetworkException(final Throwable throwable) {
    super(throwable);
  }
}
