/*
 * Wraps an includeInPrivileges element in the TargetPrivileges namespace as an
 * IncludeInPrivileges, which exposes the privName list declared by IncludeInPrivilegesType. Its
 * behaviour is inherited from IncludeInPrivilegesTypeImpl, and the constructors only forward their
 * arguments upward.
 */
package oracle.sysman.core.sec.authz.targetPrivJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class IncludeInPrivilegesImpl 
  extends IncludeInPrivilegesTypeImpl
  implements IncludeInPrivileges
{
  
    public IncludeInPrivilegesImpl()
    {
        super();
    }
  
    public IncludeInPrivilegesImpl(XMLDocument ownerDoc)
    {
        super("includeInPrivileges", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }
  
    public IncludeInPrivilegesImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
  
    public IncludeInPrivilegesImpl(XMLElement node)
    {
        super(node);
    }
  
  
}
