package net.priletra.http;

/**
 * Thrown when a request fails; HttpRequest2 rewraps it as NetworkException.
 */
public class TransportException extends Exception {
  public TransportException() {

  }

  public TransportException(Throwable cause) {
    super(cause);
  }
}
