package net.priletra.http;

public class HttpBase {
  protected boolean namespaceAware = false;
  protected boolean recordSource = true;

  /**
   * If parse2 returns null, setSource throws NullPointerException while recordSource is true.
   */
  protected XmlNode parseResponse(String responseText) {
    XmlParser parser = new XmlParser(namespaceAware);
    XmlNode result = parser.parse2(responseText);
    if (recordSource) {
      result.setSource(responseText);
    }
    return result;
  }
}
