/*
 * Wraps a subType element in the SecurityClassManager namespace as a SubType. Its name accessors
 * and child handling come unchanged from SubTypeTypeImpl, and the constructors only forward their
 * arguments.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SubTypeImpl 
  extends SubTypeTypeImpl
  implements SubType
{
  
    public SubTypeImpl()
    {
        super();
    }
  
    public SubTypeImpl(XMLDocument ownerDoc)
    {
        super("subType", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }
  
    public SubTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
  
    public SubTypeImpl(XMLElement node)
    {
        super(node);
    }
  
  
}
