package net.priletra.http;

/**
 * 日志输出接口.
 * 
 * 
 */
public interface Logger {
  /**
   * 输出一条日志
   * 
   * @param tag 日志标签
   * @param message 输出内容
   */
  void log(String tag, String message);
}
