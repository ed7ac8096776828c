package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  ComplexType KeyType
//  
//	<xs:complexType>
//  

public interface KeyType
{
  //
  //  attribute displayLabel of type String
  //  [JAXB]unqualified String: <xs:attribute name="displayLabel" type="xs:string" use="required" />
  
  public void setDisplayLabel(String value);
  
  
  /**
   * Unlike on ChargeItemType, displayLabel is required here by the schema.
   */
  public String getDisplayLabel();
  
  //
  //  attribute labelNlsId of type String
  //  [JAXB]unqualified String: <xs:attribute name="labelNlsId" type="xs:string" use="required" />
  
  public void setLabelNlsId(String value);
  
  
  /**
   * Also required here by the schema, together with name.
   */
  public String getLabelNlsId();
  
  //
  //  attribute name of type String
  //  [JAXB]unqualified String: <xs:attribute name="name" type="xs:string" use="required" />
  
  public void setName(String value);
  
  
  public String getName();
  
}
