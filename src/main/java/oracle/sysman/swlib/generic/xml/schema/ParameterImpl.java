/*
 * Wraps a "parameter" XML element whose text content is its value and whose unqualified "name" and
 * "revision" attributes hold its settings. Each setter converts the Java value to its lexical
 * string with JaxbDatatypeConverter before storing it on the node, and each getter parses the
 * stored string back. The no-argument and document constructors build a new element, while the
 * element constructor wraps one that already exists.
 */
package oracle.sysman.swlib.generic.xml.schema;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ParameterImpl
  extends JaxbNode
  implements Parameter
{
  public ParameterImpl()
  {
  }

  /**
   * This is the constructor used for creating a new Parameter instance.
   */
  public ParameterImpl(XMLDocument ownerDoc) {
    // Creates a fresh element named "parameter" in the library namespace, owned by the given
    // document but not yet attached anywhere.
    super("parameter","http://www.oracle.com/sysman/emgc/10gR2Library", ownerDoc);
  }

  public ParameterImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  /**
   * This is the constructor used for creating an existing Parameter instance.
   */
  public ParameterImpl(XMLElement node)  {
    // Wraps an existing element, so the getters read whatever text and attributes it already
    // carries.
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
    // The empty namespace makes the attribute unqualified, and getName must pass the same empty
    // namespace to find it again.
    super.setJaxbAttr("name", "", lexval);
  }

  public String getName() {
    String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRevision(boolean value) {
    // The boolean is stored in lexical form and parsed back by isRevision.
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("revision", "", lexval);
  }

  public boolean isRevision() {
    String lexval = super.getJaxbAttr("revision", "");
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    if (value == false) {
      return false;
    }
    return value;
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
    // After scanning the children, the node is handed to the JaxbNode implementation.
    super.populateNodeArray(node);
  }

  /**
   * Static, so every instance returns this same zero-length array from getSchemaObject.
   */
  protected final static Object[] _Parameter = new Object[0];

  protected Object[] getSchemaObject() {
    return _Parameter;
  }

}
