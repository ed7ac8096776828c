package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  Element ChargebackEntityType
//  
//	<xs:element>
//  

public interface ChargebackEntityType  extends ChargebackEntityTypeType,javax.xml.bind.Element
{
}
