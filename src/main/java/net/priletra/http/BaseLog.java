/*
 * Base class for logging helpers. It holds a Logger sink (standard error by default), two switches
 * that subclasses check before writing, and formatting that puts a message and a few caller stack
 * frames on one line. Log builds on it, and formatTrace's output is passed to log.
 */
package net.priletra.http;

public class BaseLog {

  private boolean stackEnabled = false;
  private boolean logEnabled = false;
  private Logger logger = new StderrLogger();

  public void log(String tag, String message) {
    if (logger != null) {
      logger.log(tag, message);
    }
  }

  public boolean isLogEnabled() {
    return logEnabled;
  }

  /**
   * Skips the first count+1 frames and stops before index 6. Example: count 3 on a 10-frame stack
   * gives start 4 and limit 6, so frames 4 and 5 are joined by " at ". If start is 6 or more, only
   * the header is returned.
   */
  public String formatTrace(String tag, String message, int count) {
    int start = count + 1;
    StackTraceElement[] stack = Thread.currentThread().getStackTrace();
    int limit = stack.length >= 6 ? 6 : stack.length;
    int length = limit - start;
    String result = "";
    for (int i = 0; i < length; i++) {
      StackTraceElement element = stack[start + i];
      String method = element.getMethodName();
      String frame = formatFrame(element.getClassName(), method, element.getLineNumber());
      if ((i + 1) < length) {
        result += frame + " at ";
      } else {
        result += frame;
      }
    }
    return "#### [" + tag + "] " + message + " -------------->" + result;
  }

  public void printStack(Exception e) {
    e.printStackTrace();
  }

  public boolean isStackEnabled() {
    return stackEnabled;
  }

  /**
   * Example: ("a.B", "run", 12) gives "a.B#run() line12", with no space before the number.
   */
  public String formatFrame(String className, String method, int line) {
    return className + "#" + method + "()" + " line" + line;
  }

}
