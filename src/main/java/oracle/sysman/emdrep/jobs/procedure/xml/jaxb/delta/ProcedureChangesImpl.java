/*
 * Gives the root element its name, procedureChanges in the delta namespace, while inheriting all
 * content handling from ProcedureChangesTypeImpl.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ProcedureChangesImpl extends ProcedureChangesTypeImpl
  implements ProcedureChanges
{
  public ProcedureChangesImpl()
  {
  }

  public ProcedureChangesImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc); }

  public ProcedureChangesImpl(XMLDocument ownerDoc) {
    super("procedureChanges", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", ownerDoc);
  }

  /**
   * ObjectFactory.unmarshal uses this constructor to wrap a parsed root element.
   */
  public ProcedureChangesImpl(XMLElement node) {
    super(node);
  }
}
