/*
 * Gives the ChargeItems element interface a concrete class; the list access and child handling
 * come from ChargeItemsTypeImpl, and each constructor just forwards to the parent constructor with
 * the same arguments.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  Element ChargeItems
//  
//	<xs:element>
//  

public class ChargeItemsImpl
        extends ChargeItemsTypeImpl
        implements ChargeItems
{
  
  public ChargeItemsImpl()
  {
    super();
  }
  
  public ChargeItemsImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super("ChargeItems","",ownerDoc);
  }
  
  public ChargeItemsImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  
  public ChargeItemsImpl(oracle.xml.parser.v2.XMLElement node)
  {
    super(node);
  }
}
