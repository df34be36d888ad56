/*
 * Turns XML text or a stream into an XmlNode tree using SAX. parse buffers the stream in a
 * ContentBuffer, removes U+FFFF characters, feeds the result to XmlTreeHandler and returns the
 * handler's root. One parser and one handler are reused for every call, so calls share the
 * handler's state. Malformed XML yields an empty XmlNode. The stream version rethrows stream
 * errors, and the string version turns them into null.
 */
package net.priletra.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlParser {

  private final SAXParserFactory factory;
  private SAXParser parser;
  private XmlTreeHandler handler;
  private final String encoding;
  private boolean namespaceAware;

  /**
   * namespaceAware only takes the requested value once newSAXParser succeeds. The handler gets the
   * argument either way, and parse copies the field to the handler again before each run.
   */
  public XmlParser(boolean namespaceAware) {
    factory = SAXParserFactory.newInstance();
    disableExternalEntities(factory);
    parser = null;
    handler = null;
    encoding = null;
    this.namespaceAware = false;
    try {
      parser = factory.newSAXParser();
      this.namespaceAware = namespaceAware;
    } catch (ParserConfigurationException e1) {
      Log.logException(e1);
    } catch (SAXException e1) {
      Log.logException(e1);
    }
    handler = new XmlTreeHandler();
    handler.setNamespaceAware(namespaceAware);
  }

  // 关闭外部实体和外部DTD的加载
  private static void disableExternalEntities(SAXParserFactory factory) {
    String[] features = {
        "http://xml.org/sax/features/external-general-entities",
        "http://xml.org/sax/features/external-parameter-entities",
        "http://apache.org/xml/features/nonvalidating/load-external-dtd"};
    // Each feature is set on its own, so a feature the factory rejects does not stop the others
    // from being turned off.
    for (String feature : features) {
      try {
        factory.setFeature(feature, false);
      } catch (Exception e) {
        // 解析器不支持该特性时保持默认
      }
    }
  }

  /**
   * A null stream is logged and gives null. Otherwise the stream is closed in the finally block on
   * every path.
   */
  public XmlNode parse(InputStream is) throws IOException, SAXException {
    InputStream fis = null;
    XmlNode root = null;
    try {
      if (is != null) {
        handler.setNamespaceAware(namespaceAware);
        XMLReader reader = null;
        try {
          reader = parser.getXMLReader();
          reader.setContentHandler(handler);
        } catch (SAXException e) {
          Log.logException(e);
          throw e;
        }
        ContentBuffer content = new ContentBuffer();
        try {
          content.read(is);
          try {
            fis = content.getCleanStream();
            // An IOException from the SAX reader is only logged, and whatever root the handler
            // holds is still returned below.
            reader.parse(new InputSource(fis));
          } catch (IOException e) {
            Log.logTrace("PRILETRA_NET_LIB", "PriletraSAXParser:SAXException occured! message=" + e, 3);
          } finally {
            if (fis != null) {
              fis.close();
              try {
                fis.close();
              } catch (IOException e) {
                Log.logTrace("PRILETRA_NET_LIB", "PriletraSAXParser:SAXException occured! message=" + e, 3);
              }
            }
          }
          root = handler.getRoot();
        } catch (SAXException e) {
          Log.logException(e);
          System.err.println("parser error occured while reading invalid xml follows:\n" + content.getContent());
          Log.logTrace("PRILETRA_NET_LIB", "PriletraSAXParser:SAXException occured! message=" + e.getMessage(), 3);
          root = new XmlNode();
        } finally {
          // The buffered body is released on every path, so the bytes are not kept after parsing.
          content.clear();
        }
      }
    } catch (IOException e) {
      Log.logException(e);
      throw e;
    } finally {
      try {
        if (is != null) {
          is.close();
        } else {
          Log.logTrace("PRILETRA_NET_LIB", "PriletraSAXParser:parse() is is null", 3);
        }
      } catch (IOException e) {
        Log.logException(e);
        throw e;
      }
    }
    return root;
  }

  public XmlNode parse(String content) {
    try {
      // Encodes the text as UTF-8 bytes. Every checked failure is logged and gives null.
      return parse(new ByteArrayInputStream(content.getBytes("utf-8")));
    } catch (UnsupportedEncodingException e) {
      Log.logException(e);
    } catch (IOException e) {
      Log.logException(e);
    } catch (SAXException e) {
      Log.logException(e);
    }
    return null;
  }
}
