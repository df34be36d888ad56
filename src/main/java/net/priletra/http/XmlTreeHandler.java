/*
 * SAX content handler that builds an XmlNode tree while XmlParser reads a document. A stack holds
 * the open elements. The first startElement pushes a nameless synthetic root, so getRoot returns a
 * node whose only child is the document element. Each element is added to its parent's children
 * under its name and then pushed. endElement pops it and stores the text gathered since the last
 * start or end tag.
 */
package net.priletra.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlTreeHandler extends DefaultHandler {
  private XmlNode root = null;
  final String className = getClass().getName();
  private Stack stack;
  private int depth = 0;
  /**
   * Reset at every start and end tag, so mixed content keeps only the last run of text. In
   * <a>x<b>y</b>z</a>, b gets "y" and a gets "z".
   */
  private StringBuilder text;
  private boolean namespaceAware = false;

  private String indent(int level) {
    String string = "";
    for (int i = 0; i < level; i++) {
      string += " ";
    }
    return string;
  }

  @SuppressWarnings("unchecked")
  private void addAttribute(XmlNode node, String qName, String value) {
    Map attributes = node.getAttributes();
    if (attributes == null) {
      attributes = new LinkedHashMap();
      node.setAttributes(attributes);
    }
    // Attributes are stored under the qualified name as written, so a prefixed attribute keeps its
    // prefix even when namespaceAware is on.
    attributes.put(qName, value);
  }

  @SuppressWarnings("unchecked")
  private void addChild(XmlNode node, String localName, XmlNode child) {
    Map children = node.getChildren();
    if (children == null) {
      children = new LinkedHashMap();
      node.setChildren(children);
    }
    List list = null;
    // Children with the same name share one list in document order; XmlNode.getChildList and
    // getChild read that list.
    if (children.containsKey(localName)) {
      list = (List) children.get(localName);
    } else {
      list = new ArrayList();
      children.put(localName, list);
    }
    list.add(child);
  }

  public XmlNode getRoot() {
    return root;
  }

  public void setNamespaceAware(boolean namespaceAware) {
    this.namespaceAware = namespaceAware;
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    text.append(new String(ch, start, length));
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    if (namespaceAware) {
      // we ignore the uri here
      if (qName != null && "".equals(qName)) {
      }
    }
    // Pops the node pushed by the matching startElement; SAX nesting keeps pushes and pops
    // balanced.
    XmlNode node = (XmlNode) stack.pop();
    node.setText(text.toString());
    text = new StringBuilder();
    depth--;
  }

  @Override
  public void startDocument() {
    // A new stack is made for each document. root keeps the previous tree until the next
    // document's first element replaces it.
    stack = new Stack();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    if (namespaceAware) {
      // we ignore the uri here
      if (qName != null && !"".equals(qName)) {
        // Example: "soap:Body" becomes "Body"; a name without a colon is used as is.
        String[] qParts = qName.split(":");
        if (qParts.length > 1) {
          localName = qParts[1];
        } else {
          localName = qParts[0];
        }
      }
    } else {
      localName = qName;
    }
    depth++;
    XmlNode parent = null;
    // True only for the document element, because the synthetic root stays at the bottom of the
    // stack and is never popped.
    if (stack.empty()) {
      parent = new XmlNode();
      root = parent;
      stack.push(parent);
    }
    // Popping and pushing back leaves the stack unchanged and reads the innermost open element as
    // the parent.
    parent = (XmlNode) stack.pop();
    stack.push(parent);
    XmlNode node = null;
    text = new StringBuilder();
    node = new XmlNode();
    node.setName(localName);
    int length = attributes.getLength();
    StringBuffer stringBuffer = new StringBuffer();
    String indent = indent(depth);
    stringBuffer.append(indent + "<" + localName);
    for (int i = 0; i < length; i++) {
      stringBuffer.append(attributes.getQName(i) + "=" + "\"" + attributes.getValue(i) + "\"");
      addAttribute(node, attributes.getQName(i), attributes.getValue(i));
    }
    stringBuffer.append(">");

    addChild(parent, localName, node);
    stack.push(node);
  }
}
