/*
 * Gives the ChargeItem element interface a concrete class; all attribute and child accessors come
 * from ChargeItemTypeImpl, and each constructor only forwards its arguments to the matching parent
 * constructor.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  Element ChargeItem
//  
//	<xs:element ref="ChargeItem"  maxOccurs="unbounded"/>
//  
//
public class ChargeItemImpl
        extends ChargeItemTypeImpl
        implements ChargeItem
{
  
  public ChargeItemImpl()
  {
    super();
  }
  
  public ChargeItemImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    // The owner-document constructor fixes the element name to ChargeItem with an empty namespace,
    // so the node is unqualified like the children the parent class matches.
    super("ChargeItem","",ownerDoc);
  }
  
  public ChargeItemImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  
  public ChargeItemImpl(oracle.xml.parser.v2.XMLElement node)
  {
    super(node);
  }
}
