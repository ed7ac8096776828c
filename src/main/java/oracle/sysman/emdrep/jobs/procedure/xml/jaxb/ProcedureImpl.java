package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Binds the procedure element, the root of a procedure document, which the JaxbAdapter
 * unmarshals and maps to the procedure's implementation.
 */
public class ProcedureImpl extends JaxbNode
{

  public ProcedureImpl ()
  {
  }

  public ProcedureImpl (XMLDocument ownerDoc)
  {
    super ("procedure", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public ProcedureImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public ProcedureImpl (XMLElement node)
  {
    super (node);
  }

}
