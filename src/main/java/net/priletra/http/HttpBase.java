package net.priletra.http;

public class HttpBase {
  protected boolean namespaceAware = false;
  protected boolean recordSource = true;

  /**
   * If parse returns null, setSource throws NullPointerException while recordSource is true.
   */
  protected XmlNode parseResponse(String responseText) {
    XmlParser parser = new XmlParser(namespaceAware);
    XmlNode result = parser.parse(responseText);
    if (recordSource) {
      result.setSource(responseText);
    }
    return result;
  }
}
