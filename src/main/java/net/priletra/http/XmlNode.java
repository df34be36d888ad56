/*
 * Node of the tree that XmlTreeHandler builds, with a name, text, attributes and children.
 * Children are kept in a map from element name to a list of nodes in document order. Lookups can
 * drop a namespace prefix from the requested key when stripPrefix is set, and that flag is copied
 * to each child as it is fetched.
 */
package net.priletra.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class XmlNode {
  private String name;
  private String text;
  private Map attributes = null;
  /**
   * Maps each element name to a List of XmlNode, holding every child that has that name.
   */
  private Map children = null;
  private boolean stripPrefix = false;
  private String source;

  public XmlNode() {
    super();
  }

  public XmlNode(String name, String text) {
    this.name = name;
    this.text = text;
  }

  public String getText() {
    return text;
  }

  protected void setAttributes(Map attributes) {
    this.attributes = attributes;
  }

  protected void setName(String name) {
    this.name = name;
  }

  public void setStripPrefix(boolean stripPrefix) {
    this.stripPrefix = stripPrefix;
  }

  protected Map getAttributes() {
    return attributes;
  }

  protected void setChildren(Map children) {
    this.children = children;
  }

  protected void setText(String text) {
    this.text = text;
  }

  protected Map getChildren() {
    return children;
  }

  public String getAttribute(String key) {
    String newKey = localName(key);
    return attributes != null ? (String) attributes.get(newKey) : null;
  }

  /**
   * Returns the stored list itself, so changes to it change this node. If the name is missing, a
   * new empty list is returned, never null.
   */
  public List getChildList(String key) {
    List list = null;
    String localKey = localName(key);
    if (children != null) {
      Object obj = children.get(localKey);
      if (obj != null) {
        list = (List) obj;
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
          XmlNode node = (XmlNode) iterator.next();
          node.setStripPrefix(stripPrefix);
        }
      } else {
        list = new ArrayList();
      }
    } else {
      list = new ArrayList();
    }
    return list;
  }

  /**
   * Returns the first child with that name. If there is none, it returns a placeholder with empty
   * name and text, so calls such as getChild("a").getChild("b") can be chained safely.
   */
  public XmlNode getChild(String name) {
    XmlNode result = null;
    List list = getChildList(localName(name));
    if (list.size() > 0) {
      Object obj = list.get(0);
      if (obj != null) {
        result = (XmlNode) obj;
      }
      result.setStripPrefix(stripPrefix);
    } else {
      result = new XmlNode("", "");
    }
    return result;
  }

  /**
   * Example: with stripPrefix on, "soap:Body" becomes "Body" and "a:b:c" becomes "b"; keys without
   * a colon are unchanged.
   */
  public String localName(String key) {
    if (stripPrefix) {
      String[] qParts = key.split(":");
      if (qParts.length >= 2) {
        key = qParts[1];
      }
    }
    return key;
  }

  public void setSource(String responseText) {
    this.source = responseText;
  }

  @Override
  public String toString() {
    return getText();
  }

}
