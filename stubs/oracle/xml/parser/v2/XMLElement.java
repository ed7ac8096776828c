/*
 * Stand-in for the XML parser's oracle.xml.parser.v2.XMLElement: an element of the
 * parser's DOM, handing on to a JDK element (see XMLNode). Written from the callers.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

public class XMLElement extends XMLNode implements Element
{
  XMLElement(Node node)
  {
    super(node);
  }

  /** An element that binds to its node later. */
  protected XMLElement()
  {
  }

  /** A new element of the document, or, with no document, of a new one of its own. */
  protected XMLElement(String name, String namespace, XMLDocument ownerDoc)
  {
    super((ownerDoc == null ? new XMLDocument() : ownerDoc).m_document
          .createElementNS(namespace == null || namespace.isEmpty() ? null : namespace, name));
  }

  /** Another wrapper of the same element, which from now on is the one that the tree hands out. */
  protected XMLElement(XMLElement node)
  {
    super(node.m_node);
  }

  private Element element()
  {
    return (Element)m_node;
  }

  /** The child elements of the tag name, in document order. */
  public NodeList getChildrenByTagName(String name)
  {
    final List<Node> found = new ArrayList<>();
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() == ELEMENT_NODE && n.getNodeName().equals(name))
        found.add(n);
    return new NodeList() {
      public Node item(int index) { return index >= 0 && index < found.size() ? found.get(index) : null; }
      public int getLength() { return found.size(); }
    };
  }

  /** Writes the element as XML. */
  public void print(Writer out) throws IOException
  {
    XMLDocument.print(this, out);
  }

  public String getTagName() { return element().getTagName(); }
  public String getAttribute(String name) { return element().getAttribute(name); }
  public void setAttribute(String name, String value) throws DOMException { element().setAttribute(name, value); }
  public void removeAttribute(String name) throws DOMException { element().removeAttribute(name); }
  public Attr getAttributeNode(String name) { return element().getAttributeNode(name); }
  public Attr setAttributeNode(Attr newAttr) throws DOMException { return element().setAttributeNode(newAttr); }
  public Attr removeAttributeNode(Attr oldAttr) throws DOMException { return element().removeAttributeNode(oldAttr); }
  public NodeList getElementsByTagName(String name) { return wrap(element().getElementsByTagName(name)); }
  public String getAttributeNS(String namespaceURI, String localName) throws DOMException { return element().getAttributeNS(namespaceURI, localName); }
  public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException { element().setAttributeNS(namespaceURI, qualifiedName, value); }
  public void removeAttributeNS(String namespaceURI, String localName) throws DOMException { element().removeAttributeNS(namespaceURI, localName); }
  public Attr getAttributeNodeNS(String namespaceURI, String localName) throws DOMException { return element().getAttributeNodeNS(namespaceURI, localName); }
  public Attr setAttributeNodeNS(Attr newAttr) throws DOMException { return element().setAttributeNodeNS(newAttr); }
  public NodeList getElementsByTagNameNS(String namespaceURI, String localName) throws DOMException { return wrap(element().getElementsByTagNameNS(namespaceURI, localName)); }
  public boolean hasAttribute(String name) { return element().hasAttribute(name); }
  public boolean hasAttributeNS(String namespaceURI, String localName) throws DOMException { return element().hasAttributeNS(namespaceURI, localName); }
  public TypeInfo getSchemaTypeInfo() { return element().getSchemaTypeInfo(); }
  public void setIdAttribute(String name, boolean isId) throws DOMException { element().setIdAttribute(name, isId); }
  public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException { element().setIdAttributeNS(namespaceURI, localName, isId); }
  public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException { element().setIdAttributeNode(idAttr, isId); }
}
