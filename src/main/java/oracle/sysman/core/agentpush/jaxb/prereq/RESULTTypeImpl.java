/*
 * Represents a RESULT element that keeps its data in two attributes without a namespace, TEXT and
 * VALUE, stored on the underlying JaxbNode as lexical strings. Each setter formats its argument
 * with JaxbDatatypeConverter.printString before writing the attribute. Each getter reads the same
 * attribute back and converts it with parseString, so the element node holds the only copy of the
 * state. The empty schema array gives the type no child element slots.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RESULTTypeImpl extends JaxbNode implements RESULTType {

  public RESULTTypeImpl() {

  }

  public RESULTTypeImpl(XMLDocument ownerDoc) {

    super("RESULTType", "", ownerDoc);
  }

  public RESULTTypeImpl(String name, String namespace, XMLDocument ownerDoc) {

    super(name, namespace, ownerDoc);
  }

  public RESULTTypeImpl(XMLElement node) {

    super(node);
  }

  /**
   * The attribute is written with an empty namespace, so getTEXT must ask for the same name and
   * namespace pair to read back what was stored here.
   */
  public void setTEXT(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);

    super.setJaxbAttr("TEXT", "", lexval);

  }

  public String getTEXT() {
    String lexval = super.getJaxbAttr("TEXT", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setVALUE(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);

    super.setJaxbAttr("VALUE", "", lexval);

  }

  public String getVALUE() {
    String lexval = super.getJaxbAttr("VALUE", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
public void populateNodeArray(XMLNode node) {
    int i = 0;

    XMLNode n = (XMLNode) node.getFirstChild();

    while (n != null) {

      String name = n.getLocalName();

      String namespace = n.getNamespaceURI();

      if (name == null) {
        n = (XMLNode) n.getNextSibling();

        i++;
        continue;
      }

      if (namespace == null) {
        namespace = "";
      }

      n = (XMLNode) n.getNextSibling();

      i++;
    }

    // The child walk ends before this call, and no slot is assigned for this type, so JaxbNode's
    // own population does the rest.
    super.populateNodeArray(node);
  }

  /**
   * An empty array because RESULT content is attributes only, with no child element slots to
   * index.
   */
  protected static final Object[] _RESULTType = new Object[0];

protected Object[] getSchemaObject() {
    return _RESULTType;
  }
}
