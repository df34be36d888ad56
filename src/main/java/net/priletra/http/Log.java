/*
 * Process-wide singleton over BaseLog. Its static methods write only when both the stack switch
 * and the log switch are on.
 */
package net.priletra.http;

public class Log extends BaseLog {
  private Log() {}
  private static Log instance = new Log();
  
  public static void logException(Exception e) {
    if (instance.isStackEnabled() && instance.isLogEnabled()) {
      instance.printStack(e);
    }
  }

  /**
   * skip is passed to formatTrace as the number of frames to drop.
   */
  public static void logTrace(String tag, String message, int skip) {
    if (instance.isStackEnabled() && instance.isLogEnabled()) {
      instance.log(tag, instance.formatTrace(tag, message, skip));
    }
  }

}
