package net.priletra.http;

/**
 * Thrown when a request fails; XmlRequest rewraps it as NetworkException.
 */
public class TransportException extends Exception {
  public TransportException() {

  }

  public TransportException(Throwable cause) {
    super(cause);
  }
}
