package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  ComplexType ChargebackEntityTypeType
//  
//	<xs:complexType>
//  

public interface ChargebackEntityTypeType
{
  //
  //  attribute name of type String
  //  [JAXB]unqualified String: <xs:attribute name="name" type="xs:string" use="required" />
  
  public void setName(String value);
  
  
  /**
   * Required by the schema; the getter itself does not enforce this.
   */
  public String getName();
  
  //
  //  reference ChargeItems of type ChargeItemsType
  //
  //	<xs:element ref="ChargeItems"/>
  //  
  //
  
  public void setChargeItems(ChargeItemsType value);
  
  
  /**
   * A single required ChargeItems child element.
   */
  public ChargeItemsType getChargeItems();
  
}
