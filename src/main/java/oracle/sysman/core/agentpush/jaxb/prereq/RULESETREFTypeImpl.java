/*
 * Implements RULESETREFType by keeping all four properties as attributes, without a namespace, on
 * the JaxbNode element: RESULTS_FILE, RULE, FILE and NAME. Each setter converts its argument with
 * JaxbDatatypeConverter.printString and writes the attribute. Each getter reads the same attribute
 * and converts it back with parseString, so a read returns what the latest set wrote. No child
 * elements are mapped: the schema array is empty and the node array gets no slots.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RULESETREFTypeImpl extends JaxbNode implements RULESETREFType {

  public RULESETREFTypeImpl() {

  }

  public RULESETREFTypeImpl(XMLDocument ownerDoc) {

    super("RULESETREFType", "", ownerDoc);
  }

  public RULESETREFTypeImpl(String name, String namespace, XMLDocument ownerDoc) {

    super(name, namespace, ownerDoc);
  }

  public RULESETREFTypeImpl(XMLElement node) {

    super(node);
  }

  /**
   * The XML attribute is spelled RESULTS_FILE with an underscore, unlike the method name;
   * getRESULTSFILE reads the same spelling, and both must change together.
   */
  public void setRESULTSFILE(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);

    super.setJaxbAttr("RESULTS_FILE", "", lexval);

  }

  public String getRESULTSFILE() {
    String lexval = super.getJaxbAttr("RESULTS_FILE", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRULE(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);

    super.setJaxbAttr("RULE", "", lexval);

  }

  public String getRULE() {
    String lexval = super.getJaxbAttr("RULE", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setFILE(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);

    super.setJaxbAttr("FILE", "", lexval);

  }

  public String getFILE() {
    String lexval = super.getJaxbAttr("FILE", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setNAME(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);

    super.setJaxbAttr("NAME", "", lexval);

  }

  public String getNAME() {
    String lexval = super.getJaxbAttr("NAME", "");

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

    super.populateNodeArray(node);
  }

  /**
   * Empty because every property of this type is an attribute, so no element slot indices exist.
   */
  protected static final Object[] _RULESETREFType = new Object[0];

protected Object[] getSchemaObject() {
    return _RULESETREFType;
  }
}
