/*
 * Stand-in for the XML toolkit's JAXB runtime base class (the maker's JAXB runtime, not
 * served). A bound object is itself a DOM element (XMLElement). Attributes live on the
 * element; child elements are kept in numbered slots, one for each member of the schema
 * type, in schema order: a slot holds a simple element, a bound object, or a list. The
 * generated subclasses fill the slots from a parsed element (populateNodeArray) and read
 * and set them through their accessors; buildTree lays the slots out as the element's
 * children before the element is written.
 */
package oracle.xml.jaxb;

import java.util.ArrayList;
import java.util.List;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class JaxbNode extends XMLElement
{
  private Object[] nodeArray = new Object[0];

  public JaxbNode()
  {
  }

  public JaxbNode(String name, String namespace, XMLDocument ownerDoc)
  {
    super(ownerDoc, nonEmpty(namespace), name);
  }

  /** Binds a parsed element: takes over its attributes and children and fills the slots. */
  public JaxbNode(XMLElement node)
  {
    super(node.getOwnerDocument(), node.getNamespaceURI(), node.getNodeName());
    bind(node);
  }

  private void bind(XMLElement node)
  {
    NamedNodeMap attrs = node.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      Attr a = (Attr) attrs.item(i);
      setAttributeNS(a.getNamespaceURI(), a.getName(), a.getValue());
    }
    while (node.getFirstChild() != null)
      appendChild(node.getFirstChild());
    populateNodeArray(this);
  }

  /** The generated subclasses collect their members; nothing is left to do here. */
  public void populateNodeArray(XMLNode node)
  {
  }

  /** Makes an item of a list member from a child element; a type that knows none keeps the element. */
  public Object createJaxbNode(XMLNode node)
  {
    return node;
  }

  public Object createSimpleType(String type, String lexval)
  {
    if (type.equals("java.lang.String") || type.equals("java.lang.Object"))
      return lexval;
    throw new IllegalArgumentException("unsupported simple type: " + type);
  }

  protected void setNodeArrayValue(int slot, XMLNode node)
  {
    set(slot, node);
  }

  protected void setNodeVectorValue(String name, String namespace, JaxbNode owner, int slot,
                                    XMLNode node)
  {
    owner.getList(name, namespace, owner, slot).add(owner.createJaxbNode(node));
  }

  protected List getList(String name, String namespace, JaxbNode owner, int slot)
  {
    Object v = owner.get(slot);
    if (!(v instanceof ElementList))
    {
      v = new ElementList(name, namespace);
      owner.set(slot, v);
    }
    return (List) v;
  }

  protected String getJaxbAttr(String name, String namespace)
  {
    Attr a = getAttributeNodeNS(nonEmpty(namespace), name);
    return a == null ? null : a.getValue();
  }

  protected void setJaxbAttr(String name, String namespace, String lexval)
  {
    if (lexval != null)
      setAttributeNS(nonEmpty(namespace), name, lexval);
    else if (hasAttributeNS(nonEmpty(namespace), name))
      removeAttributeNS(nonEmpty(namespace), name);
  }

  protected String getJaxbElement(String name, String namespace, int slot)
  {
    Object v = get(slot);
    return v instanceof Node ? ((Node) v).getTextContent() : null;
  }

  protected void setJaxbElement(String name, String namespace, String lexval, int slot)
  {
    Node e = null;
    if (lexval != null)
    {
      e = getOwnerDocument().createElementNS(nonEmpty(namespace), name);
      e.appendChild(getOwnerDocument().createTextNode(lexval));
    }
    set(slot, e);
  }

  /**
   * Returns the bound object in a slot. A parsed element not yet bound is bound to
   * <code>obj</code>, a fresh object of the member's type, which then takes its place.
   */
  protected Object getElement(String name, String namespace, JaxbNode obj, int slot)
  {
    Object v = get(slot);
    if (v instanceof XMLElement && !(v instanceof JaxbNode))
    {
      rename(obj, name, namespace);
      obj.bind((XMLElement) v);
      set(slot, obj);
      return obj;
    }
    return v;
  }

  protected void setElement(String name, String namespace, JaxbNode value, int slot)
  {
    if (value != null)
      rename(value, name, namespace);
    set(slot, value);
  }

  /** Lays the slots out as this element's children, in schema order, for writing. */
  void buildTree()
  {
    for (Node c = getFirstChild(); c != null; )
    {
      Node next = c.getNextSibling();
      if (c.getNodeType() == ELEMENT_NODE || c.getTextContent().trim().length() == 0)
        removeChild(c);
      c = next;
    }
    for (Object v : nodeArray)
    {
      if (v instanceof ElementList)
      {
        ElementList list = (ElementList) v;
        for (Object item : list)
          append(item, list.name, list.namespace);
      }
      else if (v != null)
        append(v, null, null);
    }
  }

  private void append(Object item, String name, String namespace)
  {
    Node n;
    if (item instanceof JaxbNode)
    {
      if (name != null && name.length() > 0)
        rename((JaxbNode) item, name, namespace);
      ((JaxbNode) item).buildTree();
      n = (Node) item;
    }
    else if (item instanceof Node)
      n = (Node) item;
    else
    {
      n = getOwnerDocument().createElementNS(nonEmpty(namespace), name);
      n.appendChild(getOwnerDocument().createTextNode(String.valueOf(item)));
    }
    if (n.getOwnerDocument() != getOwnerDocument())
      getOwnerDocument().adoptNode(n);
    appendChild(n);
  }

  private Object get(int slot)
  {
    return slot < nodeArray.length ? nodeArray[slot] : null;
  }

  private void set(int slot, Object value)
  {
    if (slot >= nodeArray.length)
    {
      Object[] grown = new Object[slot + 1];
      System.arraycopy(nodeArray, 0, grown, 0, nodeArray.length);
      nodeArray = grown;
    }
    nodeArray[slot] = value;
  }

  private static void rename(JaxbNode node, String name, String namespace)
  {
    String ns = nonEmpty(namespace);
    if (!name.equals(node.getLocalName()) || (ns == null ? node.getNamespaceURI() != null
                                                         : !ns.equals(node.getNamespaceURI())))
      node.getOwnerDocument().renameNode(node, ns, name);
  }

  private static String nonEmpty(String namespace)
  {
    return namespace == null || namespace.length() == 0 ? null : namespace;
  }

  /**
   * A list member: its items, with the element name they are written under; a list of
   * several element kinds has no name, and its items keep their own.
   */
  private static class ElementList extends ArrayList<Object>
  {
    final String name;
    final String namespace;

    ElementList(String name, String namespace)
    {
      this.name = name;
      this.namespace = namespace;
    }
  }
}
