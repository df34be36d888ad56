/*
 * Writes each message to standard error and ignores the tag.
 */
package net.priletra.http;

public class StderrLogger implements Logger {

  @Override
  public void log(String tag, String message) {
    System.err.println(message);
  }

}
