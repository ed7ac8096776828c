/*
 * Wraps a description element in the TargetPrivileges namespace as a Description. Its text value
 * and nlsid accessors come unchanged from DescriptionTypeImpl, and the constructors only pass the
 * element name, namespace, document or node upward.
 */
package oracle.sysman.core.sec.authz.targetPrivJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DescriptionImpl 
  extends DescriptionTypeImpl
  implements Description
{
  
    public DescriptionImpl()
    {
        super();
    }
  
    public DescriptionImpl(XMLDocument ownerDoc)
    {
        super("description", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }
  
    public DescriptionImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
  
    public DescriptionImpl(XMLElement node)
    {
        super(node);
    }
  
  
}
