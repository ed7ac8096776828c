package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  Element ChargeItem
//  
//	<xs:element ref="ChargeItem"  maxOccurs="unbounded"/>
//  
//
public interface ChargeItem  extends ChargeItemType,javax.xml.bind.Element
{
}
