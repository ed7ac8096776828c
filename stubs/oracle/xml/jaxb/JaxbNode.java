/*
 * Stand-in for the XML parser's oracle.xml.jaxb.JaxbNode: the base of the generated
 * binding classes. A binding is an element of the parser's DOM (XMLElement); its
 * attributes are read and written as the element's attributes, and its child elements
 * through slots in the order of the class's schema array (getSchemaObject): a String
 * entry is a slot of one element, an Object[] entry a slot of a list of them. The
 * generated populateNodeArray fills the slots from the element's children on first use;
 * the lists hand out the bindings that createJaxbNode makes and add their elements to
 * this one. Written from the callers.
 */
package oracle.xml.jaxb;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class JaxbNode extends XMLElement
{
  private Object[] m_slots;

  /** A binding on a new element of a new document, named by the class without "Impl". */
  public JaxbNode()
  {
    bind(new XMLDocument().createElementNS(null, getClass().getSimpleName().replaceFirst("Impl$", "")));
  }

  /** A binding on a new element of the name and namespace in the document. */
  public JaxbNode(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /** A binding on an element that was parsed. */
  public JaxbNode(XMLElement node)
  {
    super(node);
  }

  /** The element of the parser's DOM that this binding is. */
  public XMLElement getDOMNode()
  {
    return this;
  }

  protected Object[] getSchemaObject()
  {
    return new Object[0];
  }

  /** Fills the slots from the element's children; the generated classes do the work. */
  public void populateNodeArray(XMLNode node)
  {
  }

  private Object[] slots()
  {
    if (m_slots == null)
    {
      Object[] schema = getSchemaObject();
      m_slots = new Object[schema.length];
      for (int i = 0; i < schema.length; i++)
        if (schema[i] instanceof Object[])
          m_slots[i] = new ArrayList<Node>();
      populateNodeArray(this);
    }
    return m_slots;
  }

  protected void setNodeArrayValue(int index, XMLNode node)
  {
    slots()[index] = node;
  }

  @SuppressWarnings("unchecked")
  private List<Node> vector(int index)
  {
    return (List<Node>)slots()[index];
  }

  protected void setNodeVectorValue(String name, String namespace, JaxbNode parent, int index, XMLNode node)
  {
    vector(index).add(node);
  }

  /** The binding of a child element; a class with typed children overrides this. */
  public Object createJaxbNode(XMLNode node)
  {
    return node;
  }

  /** The value of a child of a simple type: its text, as an object of the class named. */
  protected Object createSimpleType(String className, String text)
  {
    if (text == null || className.equals("String") || className.equals("java.lang.String") || className.equals("java.lang.Object"))
      return text;
    try {
      return Class.forName(className).getConstructor(String.class).newInstance(text.trim());
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Cannot make a " + className + " of \"" + text + "\"", e);
    }
  }

  private static String ns(String namespace)
  {
    return namespace == null || namespace.isEmpty() ? null : namespace;
  }

  /**
   * The element given, renamed to the slot's name, or a new element holding the text given. A
   * slot of a choice of elements has no name (null): its elements keep their own names.
   */
  private Node childFor(String name, String namespace, Object value)
  {
    XMLDocument doc = getOwnerDocument();
    if (value instanceof Node && name == null)
      return doc.adoptNode((Node)value);
    if (value instanceof Node)
      return doc.renameNode(doc.adoptNode((Node)value), ns(namespace), name);
    Node n = doc.createElementNS(ns(namespace), name);
    n.setTextContent(String.valueOf(value));
    return n;
  }

  protected String getJaxbAttr(String name, String namespace)
  {
    return hasAttributeNS(ns(namespace), name) ? getAttributeNS(ns(namespace), name) : null;
  }

  protected void setJaxbAttr(String name, String namespace, String value)
  {
    if (value == null)
      removeAttributeNS(ns(namespace), name);
    else
      setAttributeNS(ns(namespace), name, value);
  }

  protected String getJaxbStringValue()
  {
    return getText();
  }

  protected void setJaxbStringValue(String value)
  {
    setTextContent(value);
  }

  /** Sets the text of a binding of a simple type. */
  public void setJaxbValue(String value)
  {
    setTextContent(value);
  }

  /** The text of the child element in the slot, or null. */
  protected String getJaxbElement(String name, String namespace, int index)
  {
    Node n = (Node)slots()[index];
    return n == null ? null : n.getTextContent();
  }

  protected void setJaxbElement(String name, String namespace, String value, int index)
  {
    setChild(name, namespace, value == null ? null : childFor(name, namespace, value), index);
  }

  /** The child element in the slot, bound to the object given, or null. */
  protected Object getElement(String name, String namespace, JaxbNode obj, int index)
  {
    Node n = (Node)slots()[index];
    if (n == null)
      return null;
    obj.bind(n);
    return obj;
  }

  protected void setElement(String name, String namespace, JaxbNode value, int index)
  {
    setChild(name, namespace, value == null ? null : childFor(name, namespace, value), index);
  }

  private void setChild(String name, String namespace, Node child, int index)
  {
    Node old = (Node)slots()[index];
    if (old != null && child != null)
      replaceChild(child, old);
    else if (old != null)
      removeChild(old);
    else if (child != null)
      appendChild(child);
    m_slots[index] = child;
  }

  /**
   * The bindings of the child elements in the slot, as a list that changes the element:
   * adding a binding (or, for a simple type, a value) adds its element after the last one
   * of the slot, removing one removes its element.
   */
  protected List getList(final String name, final String namespace, final JaxbNode parent, final int index)
  {
    final List<Node> nodes = vector(index);
    return new AbstractList<Object>() {
      public int size()
      {
        return nodes.size();
      }

      public Object get(int i)
      {
        return parent.createJaxbNode((XMLNode)nodes.get(i));
      }

      public void add(int i, Object value)
      {
        Node child = childFor(name, namespace, value);
        Node ref = i < nodes.size() ? nodes.get(i) : nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).getNextSibling();
        insertBefore(child, ref);
        nodes.add(i, child);
      }

      public Object set(int i, Object value)
      {
        Object old = get(i);
        Node child = childFor(name, namespace, value);
        replaceChild(child, nodes.get(i));
        nodes.set(i, child);
        return old;
      }

      public Object remove(int i)
      {
        Object old = get(i);
        removeChild(nodes.remove(i));
        return old;
      }
    };
  }
}
