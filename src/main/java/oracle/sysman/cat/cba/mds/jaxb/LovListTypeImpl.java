/*
 * Wraps an XML element that holds a list of Lov child elements and exposes those children as a
 * Java list. When a node is read, populateNodeArray records each child named Lov with no namespace
 * into list slot 0, and createJaxbNode turns such children into LovTypeImpl objects; getLov reads
 * the same slot back.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class LovListTypeImpl extends JaxbNode implements LovListType {

  public LovListTypeImpl() {
  }

  public LovListTypeImpl(final XMLDocument ownerDoc) {
    super("LovList", "", ownerDoc);
  }

  public LovListTypeImpl(final String name, final String namespace, final XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public LovListTypeImpl(final XMLElement node) {
    super(node);
  }

  @Override
  public List getLov() {
    // Slot 0 matches the one populateNodeArray fills, and _Lov sits at index 0 of the schema
    // array.
    return super.getList("Lov", "", this, 0);
  }

  /**
   * Only a child named Lov with no namespace (null counts as "") becomes a LovTypeImpl; any other
   * node is built by the base class.
   */
  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)  namespace = "";
    if ((name.equals("Lov")) && namespace.equals("")) {
      LovTypeImpl obj = new LovTypeImpl((XMLElement)node);
      return obj;
    }
    else
      return super.createJaxbNode(node);
  }

  /**
   * Children with no local name, such as text nodes, are skipped, and Lov children are recorded in
   * document order before the base class does its own pass.
   */
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        i++; n = (XMLNode)n.getNextSibling();continue;
      }
      if (namespace == null) namespace = "";
      if ((name != null) && (name.equals("Lov")) && namespace.equals(""))
        super.setNodeVectorValue("Lov","",this,0,n);
      i++; n = (XMLNode)n.getNextSibling();
    }
    super.populateNodeArray(node);
  }

  protected final static Object[] _Lov = new Object[0];
  protected final static Object[] _LovListType = new Object[] {
    _Lov
  };

  protected Object[] getSchemaObject() {
    return _LovListType;
  }
}
