package net.priletra.http;

/**
 * 响应过滤器.
 * 
 */
public interface ResponseFilter {
  /**
   * 在每次发送http请求前后被执行，此返回值将作为最终的返回结果处理，因此此返回值可以是经过处理的数据或者自行封装的数据
   * 
   * @param url 被请求的url
   * @param response 当前的返回值
   * @return 过滤后的返回值
   */
  public String filter(String url, String response);
}
