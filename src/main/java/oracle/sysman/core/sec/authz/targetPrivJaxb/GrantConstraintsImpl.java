/*
 * Wraps a grantConstraints element in the TargetPrivileges namespace as a GrantConstraints. The
 * privRequiredToGrant and isGrantedToSU accessors come from GrantConstraintsTypeImpl, and each
 * constructor here just forwards its arguments or the default element name.
 */
package oracle.sysman.core.sec.authz.targetPrivJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class GrantConstraintsImpl 
  extends GrantConstraintsTypeImpl
  implements GrantConstraints
{
  
    public GrantConstraintsImpl()
    {
        super();
    }
  
    public GrantConstraintsImpl(XMLDocument ownerDoc)
    {
        super("grantConstraints", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }
  
    public GrantConstraintsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
  
    public GrantConstraintsImpl(XMLElement node)
    {
        super(node);
    }
  
  
}
