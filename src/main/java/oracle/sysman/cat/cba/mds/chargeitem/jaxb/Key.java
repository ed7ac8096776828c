package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  Element Key
//  
//	<xs:element ref="Key"  maxOccurs="unbounded"/>
//  
//
public interface Key  extends KeyType,javax.xml.bind.Element
{
}
