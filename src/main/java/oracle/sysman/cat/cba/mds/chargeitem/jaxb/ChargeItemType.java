package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  ComplexType ChargeItemType
//  
//	<xs:complexType>
//  

public interface ChargeItemType
{
  //
  //  attribute displayLabel of type String
  //  [JAXB]unqualified String: <xs:attribute name="displayLabel" type="xs:string" />
  
  public void setDisplayLabel(String value);
  
  
  /**
   * Free text label with no default; it is null when the attribute is absent.
   */
  public String getDisplayLabel();
  
  //
  //  attribute aggregationType of type AggregationTypes
  //  <xs:attribute name="aggregationType" type="AggregationTypes" default="avg" />
  //
  public void setAggregationType(String value);
  
  
  /**
   * The implementation returns "avg" when the attribute is absent, matching the schema default.
   */
  public String getAggregationType();
  
  //
  //  attribute canBeChargeSetCond of type CanBeCharge
  //  <xs:attribute name="canBeChargeSetCond" type="CanBeCharge" default="no" />
  //
  public void setCanBeChargeSetCond(String value);
  
  
  /**
   * The implementation returns "no" when the attribute is absent.
   */
  public String getCanBeChargeSetCond();
  
  //
  //  attribute canBeChargeRateCond of type CanBeCharge
  //  <xs:attribute name="canBeChargeRateCond" type="CanBeCharge" default="yes" />
  //
  public void setCanBeChargeRateCond(String value);
  
  
  /**
   * The implementation returns "yes" when the attribute is absent.
   */
  public String getCanBeChargeRateCond();
  
  //
  //  attribute labelNlsId of type String
  //  [JAXB]unqualified String: <xs:attribute name="labelNlsId" type="xs:string" />
  
  public void setLabelNlsId(String value);
  
  
  public String getLabelNlsId();
  
  //
  //  attribute dataType of type AllowedTypes
  //  <xs:attribute name="dataType" type="AllowedTypes" />
  //
  public void setDataType(String value);
  
  
  /**
   * No default, so callers must handle null.
   */
  public String getDataType();
  
  //
  //  attribute description of type String
  //  [JAXB]unqualified String: <xs:attribute name="description" type="xs:string" />
  
  public void setDescription(String value);
  
  
  public String getDescription();
  
  //
  //  attribute unitNlsId of type String
  //  [JAXB]unqualified String: <xs:attribute name="unitNlsId" type="xs:string" />
  
  public void setUnitNlsId(String value);
  
  
  public String getUnitNlsId();
  
  //
  //  attribute type of type AllowedTypes
  //  <xs:attribute name="type" type="AllowedTypes" />
  //
  public void setType(String value);
  
  
  /**
   * No default, so callers must handle null.
   */
  public String getType();
  
  //
  //  attribute isChargeable of type Bool
  //  <xs:attribute name="isChargeable" type="Bool" default="yes" />
  //
  public void setIsChargeable(String value);
  
  
  /**
   * The value is a string and not a boolean; the implementation returns "yes" when the attribute
   * is absent.
   */
  public String getIsChargeable();
  
  //
  //  attribute unit of type String
  //  [JAXB]unqualified String: <xs:attribute name="unit" type="xs:string" />
  
  public void setUnit(String value);
  
  
  public String getUnit();
  
  //
  //  attribute descriptionNlsId of type String
  //  [JAXB]unqualified String: <xs:attribute name="descriptionNlsId" type="xs:string" />
  
  public void setDescriptionNlsId(String value);
  
  
  public String getDescriptionNlsId();
  
  //
  //  attribute name of type String
  //  [JAXB]unqualified String: <xs:attribute name="name" type="xs:string" use="required" />
  
  public void setName(String value);
  
  
  /**
   * Required by the schema, but the getter itself does not enforce this and can return null on an
   * unvalidated node.
   */
  public String getName();
  
  //
  //  attribute category of type AllowedTypes
  //  <xs:attribute name="category" type="AllowedTypes" default="unclassified" />
  //
  public void setCategory(String value);
  
  
  /**
   * The implementation returns "unclassified" when the attribute is absent.
   */
  public String getCategory();
  
  //
  //  reference Keys of type KeysType
  //
  //	<xs:element ref="Keys"  minOccurs='0'/>
  //  
  //
  
  public void setKeys(KeysType value);
  
  
  /**
   * Optional child element, appearing at most once.
   */
  public KeysType getKeys();
  
  //
  //  reference QueryExpression of type QueryExpressionType
  //
  //	<xs:element ref="QueryExpression"  minOccurs='0'/>
  //  
  //
  
  public void setQueryExpression(QueryExpressionType value);
  
  
  public QueryExpressionType getQueryExpression();
  
  //
  //  reference LovExpression of type LovExpressionType
  //
  //	<xs:element ref="LovExpression"  minOccurs='0'/>
  //  
  //
  
  public void setLovExpression(LovExpressionType value);
  
  
  public LovExpressionType getLovExpression();
  
}
