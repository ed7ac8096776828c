/*
 * Concrete unitGroup element class that adds no fields or behaviour; each constructor forwards to
 * UnitGroupTypeImpl, so every accessor and the child parsing come from that class.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UnitGroupImpl extends UnitGroupTypeImpl
                     implements UnitGroup
{

public UnitGroupImpl ( )
{
  super( );
}


public UnitGroupImpl (
             XMLDocument ownerDoc)
{
  // Passes the same default element name and namespace that UnitGroupTypeImpl uses.
  super( "unitGroup",
         "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
         ownerDoc);
}


public UnitGroupImpl ( String name, 
                       String namespace, 
                       XMLDocument ownerDoc)
{
  super( name, namespace, ownerDoc );
}


public UnitGroupImpl (XMLElement node) 
{
  super(node);
}


}  // end UnitGroupImpl


//  end file:   UnitGroupImpl.java
