package net.priletra.http;

import java.util.Map;

/**
 * http请求和http响应日志. 本类可以协助监控发起请求和接收响应情况, 方便排错.
 * 
 */
public class RequestLogger {
  private static int counter = 0;

  /**
   * Ids start at 0 and increase by one per call.
   */
  public static synchronized int nextId() {
    return counter++;
  }

  private static String orDefaultMethod(String method) {
    return method == null ? "POST" : method;
  }

  /**
   * 输出http请求日志.
   * 
   * @param requestId 本次http请求的ID
   * @param url 请求的url链接
   * @param params 请求的参数map
   * @param method 请求的http方法
   * @param requestText 带参数的完整请求url
   */
  public static void logRequest(int requestId, String url, Map params, String method,
      String requestText) {
    // Only the method, id and full url are printed; url and params go unused.
    System.out.println("Wateat [" + orDefaultMethod(method) + "](ID=" + requestId + ")>>"
        + requestText);

  }

  /**
   * 输出http响应日志.
   * 
   * @param requestId 本次http请求ID
   * @param url 请求的url, 不携带参数
   * @param params 请求的参数
   * @param method 请求的http方法
   * @param requestText 带参数的完整请求url
   * @param responseText response内容
   */
  public static void
      logResponse(int requestId, String url, Map params, String method, String requestText,
          String responseText) {
    // The response text is printed in full to standard output.
    System.out.println("Wateat [" + orDefaultMethod(method) + "](ID=" + requestId + ")<< "
        + responseText);

  }

}
