package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  Element ChargeItems
//  
//	<xs:element>
//  

public interface ChargeItems  extends ChargeItemsType,javax.xml.bind.Element
{
}
