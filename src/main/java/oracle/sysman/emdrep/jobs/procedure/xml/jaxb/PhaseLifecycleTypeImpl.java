package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Binds PhaseLifecycleType, one phase element of a lifecycle. Its attributes and content are kept
 * as the element's own.
 */
public class PhaseLifecycleTypeImpl extends JaxbNode
{

  public PhaseLifecycleTypeImpl ()
  {
  }

  public PhaseLifecycleTypeImpl (XMLDocument ownerDoc)
  {
    super ("PhaseLifecycleType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public PhaseLifecycleTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public PhaseLifecycleTypeImpl (XMLElement node)
  {
    super (node);
  }

}
