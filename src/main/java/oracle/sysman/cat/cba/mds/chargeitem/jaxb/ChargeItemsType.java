package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import java.util.List;

//
//  ComplexType ChargeItemsType
//  
//	<xs:complexType>
//  

public interface ChargeItemsType
{
  //
  //  element ChargeItem of type ChargeItemType
  //
  //	<xs:element ref="ChargeItem"  maxOccurs="unbounded"/>
  //  
  //
  
  public List getChargeItem();
  
}
