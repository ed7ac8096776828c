package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * A "customAttribute" element of the procedure schema; bound as the runtime data's custom
 * attribute, in the procedure schema's namespace.
 */
public class CustomAttributeTypeImpl extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.CustomAttributeTypeImpl
  implements CustomAttributeType
{
  public CustomAttributeTypeImpl ()
  {
  }

  public CustomAttributeTypeImpl (XMLDocument ownerDoc)
  {
    super ("customAttribute", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public CustomAttributeTypeImpl (XMLElement node)
  {
    super (node);
  }
}
