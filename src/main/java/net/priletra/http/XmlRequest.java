/*
 * Sends one HTTP request built from this object's endpoint, method, parameters and credentials,
 * then parses the XML reply. execute runs three stages: pre-filters that may supply a response
 * without a network call, the HttpRequest call when nothing was supplied and networking is on, and
 * post-filters that may rewrite the text. send stores that text and passes it to
 * HttpBase.parseResponse. The filter lists, the logging and network switches, and the lock are
 * static, so all instances share them.
 */
package net.priletra.http;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 发送HTTP请求并将响应解析为{@link XmlNode}.
 * 
 * 
 */
public class XmlRequest extends HttpBase {
  private static boolean loggingEnabled = false;
  private static boolean networkEnabled = true;
  /**
   * Held while either filter list is walked, so filter passes from different threads run one at a
   * time.
   */
  private static final Object lock = new Object();
  private static final List postFilters = new ArrayList();
  private static final List preFilters = new ArrayList();
  private String endpoint;
  private String method;
  private Map requestHeaders;
  private String user, password;
  private boolean encodeParams = true;
  private int timeout = 5000;
  private final Map params;
  private String lastUrl;
  /**
   * Each key is passed to HttpRequest.addIndexedKey before any query is built.
   */
  public Set indexedKeys;
  private String responseText = "";

  public XmlRequest() {
    super();
    requestHeaders = null;
    params = new LinkedHashMap();
    indexedKeys = new HashSet();
    method = null;
  }

  public static void setLoggingEnabled(boolean enabled) {
    loggingEnabled = enabled;
  }

  private String execute() throws NetworkException {
    String result = null;
    String fullUrl = null;
    HttpRequest request = new HttpRequest();
    request.setHeaders(requestHeaders);
    request.setTimeout(timeout);
    if (user != null) {
      request.setCredentials(user, password);
    }
    // Checked after the request is configured but before any filter or network call.
    if (endpoint == null) {
      throw new RuntimeException("The endpoint is null.Plase set endpoint first.");
    }
    // A null method means POST, which matches the label RequestLogger prints.
    if (method == null) {
      request.setHttpMethod("POST");
    } else {
      request.setHttpMethod(method);
    }
    String url = endpoint;
    request.setUrl(url);
    request.setParameters(params);
    request.setEncodeParams(encodeParams);
    // indexedKeys is a HashSet, so keys reach the request in no fixed order.
    Iterator keyIterator = indexedKeys.iterator();
    do {
      if (!keyIterator.hasNext()) {
        break;
      }
      request.addIndexedKey((String) keyIterator.next());
    } while (true);
    boolean hasPreFilters = preFilters.size() > 0;
    Object filter = null;
    if (hasPreFilters) {
      fullUrl = url + "?" + request.buildQuery();
      String cachedResponse = null;
      Object currentResponse = null;
      boolean found;
      synchronized (lock) {
        for (Iterator preFilterIterator = preFilters.iterator(); preFilterIterator.hasNext();) {
          filter = preFilterIterator.next();
          ResponseFilter responseFilter = (ResponseFilter) filter;
          // Filters are chained: the first receives null and each later one receives the previous
          // output. Only the last output counts, so if A returns "x" and B returns null, the
          // result stays null and the request goes to the network.
          cachedResponse = responseFilter.filter(fullUrl, (String) currentResponse);
          currentResponse = cachedResponse;
        }
      }
      if (cachedResponse != null) {
        found = true;
      } else {
        found = false;
      }
      if (found) {
        result = cachedResponse;
      }
    }
    if (result == null) {
      // With networking off and no pre-filter result, no request is made, and the post-filters
      // receive null.
      if (networkEnabled) {
        try {
          int id = 0;
          // Ids come from the shared counter only when logging is on. Otherwise id stays 0 and
          // both log calls are skipped.
          if (loggingEnabled) {
            id = RequestLogger.nextId();
            String query = request.buildQuery();
            fullUrl = url + "?" + query;
            RequestLogger.logRequest(id, url, params, method, fullUrl);

          }
          result = request.execute();
          lastUrl = request.getLastUrl();
          if (loggingEnabled) {
            RequestLogger.logResponse(id, url, params, method, fullUrl, result);
          }
        } catch (final TransportException e) {
          throw new NetworkException(e);
        }
      }
    }
    if (postFilters.size() > 0) {
      fullUrl = url + "?" + request.buildQuery();
      String currentResponse;
      synchronized (lock) {
        for (Iterator postFilterIterator = postFilters.iterator(); postFilterIterator.hasNext();) {
          filter = postFilterIterator.next();
          ResponseFilter responseFilter = (ResponseFilter) filter;
          // Each post-filter receives the previous output, and its return value replaces the
          // result, even if that value is null.
          currentResponse = responseFilter.filter(fullUrl, result);
          result = currentResponse;
        }
      }
    }
    // Example: networking is off, pre-filters give nothing, and post-filters leave null or "", so
    // the call fails. With networking on, an empty reply is returned unchanged.
    if (!networkEnabled && (result == null || result.equals(""))) {
      throw new NetworkException(new Exception("NO CACHE.NO INTERNET"));
    }
    return result;
  }

  public XmlNode send() throws NetworkException {
    responseText = execute();
    return parseResponse(responseText);
  }

  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  public void setCredentials(String user, String password) {
    this.user = user;
    this.password = password;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  /**
   * Each key holds a one-element array. Adding the same key again replaces the value but keeps the
   * key's first position, because params is a LinkedHashMap.
   */
  public void addParam(String key, String value) {
    params.put(key, (new String[] {value}));
  }

  public void setEncodeParams(boolean encodeParams) {
    this.encodeParams = encodeParams;
  }
}
