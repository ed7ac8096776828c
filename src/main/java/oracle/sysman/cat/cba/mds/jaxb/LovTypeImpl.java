/*
 * Holds one Lov element whose three string values (displayLabel, labelNlsId and name) live as XML
 * attributes with no namespace. Each setter converts the value with
 * JaxbDatatypeConverter.printString before storing it, and each getter reads the attribute back
 * through parseString. The element has no child elements, so populateNodeArray records nothing and
 * the schema array is empty.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class LovTypeImpl extends JaxbNode implements LovType {

  public LovTypeImpl() {
  }

  public LovTypeImpl(final XMLDocument ownerDoc) {
    super("Lov", "", ownerDoc);
  }

  public LovTypeImpl(final String name, final String namespace, final XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public LovTypeImpl(final XMLElement node) {
    super(node);
  }

  @Override
  public void setDisplayLabel(String value) {
    // The stored text is whatever printString returns for the value, so the getter's parseString
    // is the matching step to read it back.
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("displayLabel", "", lexval);
  }

  @Override
  public String getDisplayLabel() {
    // Looks the attribute up under the empty namespace, the same namespace the setter writes to.
    String lexval = super.getJaxbAttr("displayLabel","");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setLabelNlsId(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("labelNlsId", "", lexval);
  }

  @Override
  public String getLabelNlsId() {
    String lexval = super.getJaxbAttr("labelNlsId","");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }

  @Override
  public String getName() {
    String lexval = super.getJaxbAttr("name","");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Walks the children without recording any of them, since this element type defines no child
   * elements, then hands the node to the base class.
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
      i++; n = (XMLNode)n.getNextSibling();
    }
    super.populateNodeArray(node);
  }

  /**
   * Empty because Lov has no child element slots, unlike the one-entry array in LovListTypeImpl.
   */
  protected final static Object[] _LovType = new Object[0];

  protected Object[] getSchemaObject() {
    return _LovType;
  }
}
