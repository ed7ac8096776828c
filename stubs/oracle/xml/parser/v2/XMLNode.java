/*
 * Stand-in for the XML parser's oracle.xml.parser.v2.XMLNode: a node of the parser's DOM.
 * It hands on to a node of the JDK's DOM (org.w3c.dom), which it wraps; each JDK node has
 * one wrapper, kept in its user data, so the children and siblings that the callers walk
 * come back as the same XMLNode, XMLElement or XMLDocument objects. Attributes and named
 * node maps stay the JDK's own. Written from the callers.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

public class XMLNode implements Node
{
  private static final String WRAPPER = XMLNode.class.getName();

  /** The JDK node that this one hands on to. */
  Node m_node;

  XMLNode(Node node)
  {
    bind(node);
  }

  /** A wrapper that binds to its node later. */
  XMLNode()
  {
  }

  /** Makes this object the wrapper of the node, from now on handed out for it. */
  protected void bind(Node node)
  {
    node = unwrap(node);
    m_node = node;
    node.setUserData(WRAPPER, this, null);
  }

  /** Writes the node as XML. */
  public void print(OutputStream out) throws IOException
  {
    XMLDocument.print(this, out, false);
  }

  /** The wrapper of a JDK node, made on first use. */
  static XMLNode wrap(Node n)
  {
    if (n == null)
      return null;
    if (n instanceof XMLNode)
      return (XMLNode)n;
    Object w = n.getUserData(WRAPPER);
    if (w instanceof XMLNode)
      return (XMLNode)w;
    switch (n.getNodeType())
    {
      case ELEMENT_NODE: return new XMLElement(n);
      case DOCUMENT_NODE: return new XMLDocument((Document)n);
      default: return new XMLNode(n);
    }
  }

  static Node unwrap(Node n)
  {
    return n instanceof XMLNode ? ((XMLNode)n).m_node : n;
  }

  static NodeList wrap(final NodeList list)
  {
    return new NodeList() {
      public Node item(int index) { return wrap(list.item(index)); }
      public int getLength() { return list.getLength(); }
    };
  }

  /** The first node that the XPath expression selects from this node, null when none. */
  public Node selectSingleNode(String xpath) throws XSLException
  {
    try
    {
      return wrap((Node)javax.xml.xpath.XPathFactory.newInstance().newXPath()
        .evaluate(xpath, m_node, javax.xml.xpath.XPathConstants.NODE));
    }
    catch (javax.xml.xpath.XPathExpressionException e)
    {
      throw new XSLException(e);
    }
  }

  /** The text of the node: its value, or for an element or document all the text inside it. */
  public String getText()
  {
    return m_node.getTextContent();
  }

  public String getNodeName() { return m_node.getNodeName(); }
  public String getNodeValue() throws DOMException { return m_node.getNodeValue(); }
  public void setNodeValue(String nodeValue) throws DOMException { m_node.setNodeValue(nodeValue); }
  public short getNodeType() { return m_node.getNodeType(); }
  public Node getParentNode() { return wrap(m_node.getParentNode()); }
  public NodeList getChildNodes() { return wrap(m_node.getChildNodes()); }
  public Node getFirstChild() { return wrap(m_node.getFirstChild()); }
  public Node getLastChild() { return wrap(m_node.getLastChild()); }
  public Node getPreviousSibling() { return wrap(m_node.getPreviousSibling()); }
  public Node getNextSibling() { return wrap(m_node.getNextSibling()); }
  public NamedNodeMap getAttributes() { return m_node.getAttributes(); }
  public XMLDocument getOwnerDocument() { return (XMLDocument)wrap(m_node.getOwnerDocument()); }
  public Node insertBefore(Node newChild, Node refChild) throws DOMException { return wrap(m_node.insertBefore(unwrap(newChild), unwrap(refChild))); }
  public Node replaceChild(Node newChild, Node oldChild) throws DOMException { return wrap(m_node.replaceChild(unwrap(newChild), unwrap(oldChild))); }
  public Node removeChild(Node oldChild) throws DOMException { return wrap(m_node.removeChild(unwrap(oldChild))); }
  public Node appendChild(Node newChild) throws DOMException { return wrap(m_node.appendChild(unwrap(newChild))); }
  public boolean hasChildNodes() { return m_node.hasChildNodes(); }
  public Node cloneNode(boolean deep) { return wrap(m_node.cloneNode(deep)); }
  public void normalize() { m_node.normalize(); }
  public boolean isSupported(String feature, String version) { return m_node.isSupported(feature, version); }
  public String getNamespaceURI() { return m_node.getNamespaceURI(); }
  public String getPrefix() { return m_node.getPrefix(); }
  public void setPrefix(String prefix) throws DOMException { m_node.setPrefix(prefix); }
  public String getLocalName() { return m_node.getLocalName(); }
  public boolean hasAttributes() { return m_node.hasAttributes(); }
  public String getBaseURI() { return m_node.getBaseURI(); }
  public short compareDocumentPosition(Node other) throws DOMException { return m_node.compareDocumentPosition(unwrap(other)); }
  public String getTextContent() throws DOMException { return m_node.getTextContent(); }
  public void setTextContent(String textContent) throws DOMException { m_node.setTextContent(textContent); }
  public boolean isSameNode(Node other) { return m_node.isSameNode(unwrap(other)); }
  public String lookupPrefix(String namespaceURI) { return m_node.lookupPrefix(namespaceURI); }
  public boolean isDefaultNamespace(String namespaceURI) { return m_node.isDefaultNamespace(namespaceURI); }
  public String lookupNamespaceURI(String prefix) { return m_node.lookupNamespaceURI(prefix); }
  public boolean isEqualNode(Node arg) { return m_node.isEqualNode(unwrap(arg)); }
  public Object getFeature(String feature, String version) { return m_node.getFeature(feature, version); }
  public Object setUserData(String key, Object data, UserDataHandler handler) { return m_node.setUserData(key, data, handler); }
  public Object getUserData(String key) { return m_node.getUserData(key); }

  public String toString()
  {
    return m_node.toString();
  }
}
