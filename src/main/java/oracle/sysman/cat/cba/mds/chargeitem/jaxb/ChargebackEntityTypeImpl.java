/*
 * Gives the ChargebackEntityType root element a concrete class. It holds no state of its own; the
 * name attribute and ChargeItems child come from ChargebackEntityTypeTypeImpl, and each
 * constructor only forwards to the parent constructor.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  Element ChargebackEntityType
//  
//	<xs:element>
//  

public class ChargebackEntityTypeImpl
        extends ChargebackEntityTypeTypeImpl
        implements ChargebackEntityType
{
  
  public ChargebackEntityTypeImpl()
  {
    super();
  }
  
  public ChargebackEntityTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super("ChargebackEntityType","",ownerDoc);
  }
  
  public ChargebackEntityTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  
  public ChargebackEntityTypeImpl(oracle.xml.parser.v2.XMLElement node)
  {
    super(node);
  }
}
