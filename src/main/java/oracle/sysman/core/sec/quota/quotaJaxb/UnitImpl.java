/*
 * Concrete unit element class that adds no behaviour; it forwards each constructor to
 * UnitTypeImpl, which supplies the attributes, the description slot and the child parsing.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UnitImpl extends UnitTypeImpl
                     implements Unit
{

public UnitImpl ( )
{
  super( );
}


public UnitImpl (
             XMLDocument ownerDoc)
{
  super( "unit",
         "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
         ownerDoc);
}


public UnitImpl ( String name, 
                  String namespace, 
                  XMLDocument ownerDoc)
{
  super( name, namespace, ownerDoc );
}


public UnitImpl (XMLElement node) 
{
  super(node);
}


}  // end UnitImpl


//  end file:   UnitImpl.java
