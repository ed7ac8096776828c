package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Binds CustomizationLifecycleType, the customizations element of a lifecycle. Its content is
 * kept as the element's own children.
 */
public class CustomizationLifecycleTypeImpl extends JaxbNode implements CustomizationLifecycleType
{

  public CustomizationLifecycleTypeImpl ()
  {
  }

  public CustomizationLifecycleTypeImpl (XMLDocument ownerDoc)
  {
    super ("CustomizationLifecycleType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public CustomizationLifecycleTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public CustomizationLifecycleTypeImpl (XMLElement node)
  {
    super (node);
  }

}
