/*
 * Wraps a "reference" XML element whose text content is its value and whose unqualified "name",
 * "referBy" and "type" attributes are plain strings. Each setter prints its value through
 * JaxbDatatypeConverter before storing it as an attribute, and the matching getter parses it back,
 * so both sides of a pair must use the same attribute name and empty namespace. The document
 * constructor creates a new element, while the element constructor wraps one that already exists.
 */
package oracle.sysman.swlib.generic.xml.schema;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ReferenceImpl
  extends JaxbNode
  implements Reference
{
  public ReferenceImpl()
  {
  }

  /**
   * This is the constructor used for creating a new Reference instance.
   */
  public ReferenceImpl(XMLDocument ownerDoc) {
    // Creates a fresh element named "reference" in the library namespace, owned by the given
    // document.
    super("reference","http://www.oracle.com/sysman/emgc/10gR2Library", ownerDoc);
  }

  public ReferenceImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  /**
   * This is the constructor used for creating an existing Reference instance.
   */
  public ReferenceImpl(XMLElement node)  {
    // Wraps an existing element, so the getters return the text and attributes it already holds.
    super(node);
  }

  // jaxb:stringtext
  public void setValue(String value) {
    super.setJaxbStringValue(value);
  }

  public String getValue() {
    return super.getJaxbStringValue();
  }

  public void setName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The attribute is stored unqualified, and getName reads it back with the same empty
    // namespace.
    super.setJaxbAttr("name", "", lexval);
  }

  public String getName() {
    String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setReferBy(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The attribute name is case-sensitive and must match "referBy" in getReferBy.
    super.setJaxbAttr("referBy", "", lexval);
  }

  public String getReferBy() {
    String lexval = super.getJaxbAttr("referBy", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setType(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The type is stored as an unqualified plain string, with no check on its content.
    super.setJaxbAttr("type", "", lexval);
  }

  public String getType() {
    String lexval = super.getJaxbAttr("type", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode) (node.getFirstChild());
    int i = 0;
    while (n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        n = (XMLNode) (n.getNextSibling());
        i++;
        continue;
      }
      if (namespace == null) {
        namespace = "";
      }
      n = (XMLNode) (n.getNextSibling());
      i++;
    }
    // After the child scan, the node is handed to the JaxbNode implementation.
    super.populateNodeArray(node);
  }

  /**
   * Static, so all instances share this zero-length array through getSchemaObject.
   */
  protected final static Object[] _Reference = new Object[0];

  protected Object[] getSchemaObject() {
    return _Reference;
  }

}
