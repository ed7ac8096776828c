/*
 * Backs a change record with a DOM element. Path and objectType are kept as attributes, and the
 * payload is kept as a data child element in the delta namespace. The data child occupies slot 0
 * of the node array, the position named in the schema array. setData and getData address that
 * slot, and populateNodeArray fills it when wrapping parsed XML. InsertTypeImpl and UpdateTypeImpl
 * extend this class and keep data at slot 0.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BaseChangeTypeImpl extends JaxbNode
  implements BaseChangeType
{
  /**
   * Slot layout for the node array: index 0 is the data element, and subclasses keep data at that
   * same index.
   */
  protected static final Object[] _BaseChangeType = { "data" };

  public BaseChangeTypeImpl()
  {
  }

  public BaseChangeTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc); }

  public BaseChangeTypeImpl(XMLDocument ownerDoc) {
    super("BaseChangeType", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", ownerDoc);
  }

  public BaseChangeTypeImpl(XMLElement node) {
    super(node);
  }

  public void setPath(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("path", "", lexval);
  }

  public String getPath() {
    String lexval = super.getJaxbAttr("path", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setObjectType(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("objectType", "", lexval);
  }

  public String getObjectType() {
    String lexval = super.getJaxbAttr("objectType", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setData(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 0 must match the position of data in the schema array; changing one without the other
    // would bind the wrong element.
    super.setJaxbElement("data", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", lexval, 0);
  }

  public String getData() {
    String lexval = super.getJaxbElement("data", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", 0);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0; n != null; i++) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
      }
      else
      {
        if (namespace == null)
          namespace = "";
        // Only a data child in the delta namespace is bound; a data element with no namespace has
        // been normalized to an empty string and so does not match.
        if ((name != null) && (name.equals("data")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2")))
        {
          // If several data children exist, each one overwrites slot 0 and the last in document
          // order wins.
          super.setNodeArrayValue(0, n);
        }n = (XMLNode)n.getNextSibling(); } }
    // The superclass call comes after the scan, so it runs with slot 0 already set.
    super.populateNodeArray(node);
  }

  protected Object[] getSchemaObject() {
    return _BaseChangeType;
  }
}
