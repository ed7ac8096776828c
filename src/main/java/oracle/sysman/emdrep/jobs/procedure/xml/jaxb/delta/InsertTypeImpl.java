/*
 * Represents an insert change as a BaseChangeTypeImpl element that also carries before and after
 * attributes. The data payload stays in the inherited slot 0, so the schema array repeats only
 * that entry, and child binding is left to the base class. ProcedureChangesTypeImpl creates one of
 * these objects for each insert child it finds.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class InsertTypeImpl extends BaseChangeTypeImpl
  implements InsertType
{
  /**
   * Same single-slot layout as the base type: data at index 0, with no extra child elements.
   */
  protected static final Object[] _InsertType = { "data" };

  public InsertTypeImpl()
  {
  }

  public InsertTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc); }

  public InsertTypeImpl(XMLDocument ownerDoc) {
    // Creates a standalone element named InsertType, as ObjectFactory.createInsertType does.
    super("InsertType", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", ownerDoc);
  }

  public InsertTypeImpl(XMLElement node) {
    super(node);
  }

  public void setBefore(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("before", "", lexval);
  }

  public String getBefore() {
    String lexval = super.getJaxbAttr("before", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setAfter(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("after", "", lexval);
  }

  public String getAfter() {
    String lexval = super.getJaxbAttr("after", "");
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
        n = (XMLNode)n.getNextSibling();
      }
    }
    // BaseChangeTypeImpl.populateNodeArray does the real binding here, placing a data child into
    // slot 0.
    super.populateNodeArray(node);
  }

  protected Object[] getSchemaObject() {
    return _InsertType;
  }
}
