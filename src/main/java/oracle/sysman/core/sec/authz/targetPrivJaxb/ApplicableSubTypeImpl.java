/*
 * Wraps an applicableSubType element in the TargetPrivileges namespace as an ApplicableSubType.
 * All behaviour, including the subType list, comes from ApplicableSubTypeTypeImpl, and the
 * constructors only forward the element name, namespace, document or existing node.
 */
package oracle.sysman.core.sec.authz.targetPrivJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ApplicableSubTypeImpl 
  extends ApplicableSubTypeTypeImpl
  implements ApplicableSubType
{
  
    public ApplicableSubTypeImpl()
    {
        super();
    }
  
    public ApplicableSubTypeImpl(XMLDocument ownerDoc)
    {
        super("applicableSubType", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }
  
    public ApplicableSubTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
  
    public ApplicableSubTypeImpl(XMLElement node)
    {
        super(node);
    }
  
  
}
