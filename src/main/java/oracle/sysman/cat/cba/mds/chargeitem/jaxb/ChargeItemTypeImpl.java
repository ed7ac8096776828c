/*
 * Reads and writes a ChargeItem XML element in place. Each attribute setter turns the value into
 * lexical text and stores it as an unqualified attribute, and each getter reads that text back,
 * putting in the schema default for five optional attributes. The Keys, QueryExpression and
 * LovExpression children live in slots 0, 1 and 2. populateNodeArray fills those slots from an
 * existing element's children, the child accessors read and write by the same index, and
 * getSchemaObject lists the names in that same order, so all three must stay aligned when a child
 * is added or moved.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  ComplexType ChargeItemType
//  
//	<xs:complexType>
//  
//

public class ChargeItemTypeImpl
        extends oracle.xml.jaxb.JaxbNode
        implements ChargeItemType
{
  
  // Constructors
  
  public ChargeItemTypeImpl()
  {
    // Nothing is passed up here, so the element name and owner document are whatever the JaxbNode
    // no-argument constructor leaves.
    super();
  }
  
  public ChargeItemTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    // The element name defaults to ChargeItem with an empty namespace, which matches the
    // unqualified names that the parent element's child matching compares against.
    super("ChargeItem","",ownerDoc);
  }
  
  public ChargeItemTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    // Lets a caller or subclass reuse this content model under another element name or namespace.
    super(name,namespace,ownerDoc);
  }
  
  public ChargeItemTypeImpl(oracle.xml.parser.v2.XMLElement node)
  {
    // Wraps an element that already exists, such as one from a parsed document, instead of
    // creating a new one.
    super(node);
  }
  
  //
  //  attribute displayLabel of type String
  //  [JAXB]unqualified String: <xs:attribute name="displayLabel" type="xs:string" />
  
  public void setDisplayLabel(String value)
  {
    // Free-text attributes go through printString, while the enumerated ones below use
    // printAnySimpleType; the empty second argument keeps every attribute unqualified.
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("displayLabel","",lexval);
  }
  
  public String getDisplayLabel()
  {
    String lexval = super.getJaxbAttr("displayLabel","");
    // No default is put in for displayLabel, so unlike aggregationType the caller gets the
    // converter's result as is.
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  //
  //  attribute aggregationType of type AggregationTypes
  //  <xs:attribute name="aggregationType" type="AggregationTypes" default="avg" />
  //
  
  public void setAggregationType(String value)
  {
    // The value is converted and stored as given; nothing in this setter checks it against the
    // AggregationTypes values.
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("aggregationType","",lexval);
  }
  
  public String getAggregationType()
  {
    String lexval = super.getJaxbAttr("aggregationType","");
    // A null result from the converter is swapped for the schema default avg, so this getter never
    // returns null; any non-null stored value is returned unchanged.
    String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
    return (value == null?"avg":value);
  }
  
  //
  //  attribute canBeChargeSetCond of type CanBeCharge
  //  <xs:attribute name="canBeChargeSetCond" type="CanBeCharge" default="no" />
  //
  
  public void setCanBeChargeSetCond(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("canBeChargeSetCond","",lexval);
  }
  
  public String getCanBeChargeSetCond()
  {
    String lexval = super.getJaxbAttr("canBeChargeSetCond","");
    // Same fallback as aggregationType, with default no: a null parse result becomes no, and
    // anything else passes through.
    String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
    return (value == null?"no":value);
  }
  
  //
  //  attribute canBeChargeRateCond of type CanBeCharge
  //  <xs:attribute name="canBeChargeRateCond" type="CanBeCharge" default="yes" />
  //
  
  public void setCanBeChargeRateCond(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("canBeChargeRateCond","",lexval);
  }
  
  public String getCanBeChargeRateCond()
  {
    String lexval = super.getJaxbAttr("canBeChargeRateCond","");
    // Default here is yes, the opposite of canBeChargeSetCond, so a node with neither attribute
    // set reports set-condition no and rate-condition yes.
    String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
    return (value == null?"yes":value);
  }
  
  //
  //  attribute labelNlsId of type String
  //  [JAXB]unqualified String: <xs:attribute name="labelNlsId" type="xs:string" />
  
  public void setLabelNlsId(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("labelNlsId","",lexval);
  }
  
  public String getLabelNlsId()
  {
    String lexval = super.getJaxbAttr("labelNlsId","");
    // labelNlsId has no schema default, so the parsed text is returned without any fallback.
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  //
  //  attribute dataType of type AllowedTypes
  //  <xs:attribute name="dataType" type="AllowedTypes" />
  //
  
  public void setDataType(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
    // dataType, like type below, uses the AllowedTypes conversion but has no default, so its
    // getter does not put in a fallback.
    super.setJaxbAttr("dataType","",lexval);
  }
  
  public String getDataType()
  {
    String lexval = super.getJaxbAttr("dataType","");
    // A null from the converter reaches the caller directly here, unlike category, which also uses
    // AllowedTypes but falls back to unclassified.
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }
  
  //
  //  attribute description of type String
  //  [JAXB]unqualified String: <xs:attribute name="description" type="xs:string" />
  
  public void setDescription(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("description","",lexval);
  }
  
  public String getDescription()
  {
    String lexval = super.getJaxbAttr("description","");
    // Plain text with no default, so the result may be null when the converter yields null.
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  //
  //  attribute unitNlsId of type String
  //  [JAXB]unqualified String: <xs:attribute name="unitNlsId" type="xs:string" />
  
  public void setUnitNlsId(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("unitNlsId","",lexval);
  }
  
  public String getUnitNlsId()
  {
    String lexval = super.getJaxbAttr("unitNlsId","");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  //
  //  attribute type of type AllowedTypes
  //  <xs:attribute name="type" type="AllowedTypes" />
  //
  
  public void setType(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("type","",lexval);
  }
  
  public String getType()
  {
    String lexval = super.getJaxbAttr("type","");
    // No fallback is applied, so callers reading type must handle a null result.
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }
  
  //
  //  attribute isChargeable of type Bool
  //  <xs:attribute name="isChargeable" type="Bool" default="yes" />
  //
  
  public void setIsChargeable(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("isChargeable","",lexval);
  }
  
  public String getIsChargeable()
  {
    String lexval = super.getJaxbAttr("isChargeable","");
    // A null parse result becomes yes, so a charge item with no isChargeable value reads as
    // chargeable.
    String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
    return (value == null?"yes":value);
  }
  
  //
  //  attribute unit of type String
  //  [JAXB]unqualified String: <xs:attribute name="unit" type="xs:string" />
  
  public void setUnit(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("unit","",lexval);
  }
  
  public String getUnit()
  {
    String lexval = super.getJaxbAttr("unit","");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  //
  //  attribute descriptionNlsId of type String
  //  [JAXB]unqualified String: <xs:attribute name="descriptionNlsId" type="xs:string" />
  
  public void setDescriptionNlsId(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("descriptionNlsId","",lexval);
  }
  
  public String getDescriptionNlsId()
  {
    String lexval = super.getJaxbAttr("descriptionNlsId","");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  //
  //  attribute name of type String
  //  [JAXB]unqualified String: <xs:attribute name="name" type="xs:string" use="required" />
  
  public void setName(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    // The schema marks name as required, but this setter stores any value it is given, null
    // included, without checking it.
    super.setJaxbAttr("name","",lexval);
  }
  
  public String getName()
  {
    String lexval = super.getJaxbAttr("name","");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  //
  //  attribute category of type AllowedTypes
  //  <xs:attribute name="category" type="AllowedTypes" default="unclassified" />
  //
  
  public void setCategory(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("category","",lexval);
  }
  
  public String getCategory()
  {
    String lexval = super.getJaxbAttr("category","");
    // A null parse result becomes unclassified; for example a node whose category text parses to
    // null reports unclassified, while a stored value is returned as written.
    String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
    return (value == null?"unclassified":value);
  }
  
  //
  //  reference Keys of type KeysType
  //
  //	<xs:element ref="Keys"  minOccurs='0'/>
  //  
  //
  
  public void setKeys(KeysType value)
  {
    // Index 0 must match the slot populateNodeArray fills for Keys and the position of Keys in
    // _ChargeItemType; moving one without the others would point this accessor at the wrong child.
    super.setElement("Keys","",(oracle.xml.jaxb.JaxbNode)value,0);
  }
  
  public KeysType getKeys()
  {
    // A new KeysTypeImpl on this node's owner document is passed to getElement with slot 0, and
    // the result is cast back to the KeysType interface.
    KeysTypeImpl obj = new KeysTypeImpl(getOwnerDocument());
    return (KeysType)super.getElement("Keys","",obj,0);
  }
  
  //
  //  reference QueryExpression of type QueryExpressionType
  //
  //	<xs:element ref="QueryExpression"  minOccurs='0'/>
  //  
  //
  
  public void setQueryExpression(QueryExpressionType value)
  {
    // Slot 1 is the QueryExpression index shared with populateNodeArray and _ChargeItemType.
    super.setElement("QueryExpression","",(oracle.xml.jaxb.JaxbNode)value,1);
  }
  
  public QueryExpressionType getQueryExpression()
  {
    // Same pattern as getKeys but for slot 1, with a QueryExpressionTypeImpl on the same owner
    // document passed as the object.
    QueryExpressionTypeImpl obj = new QueryExpressionTypeImpl(getOwnerDocument());
    return (QueryExpressionType)super.getElement("QueryExpression","",obj,1);
  }
  
  //
  //  reference LovExpression of type LovExpressionType
  //
  //	<xs:element ref="LovExpression"  minOccurs='0'/>
  //  
  //
  
  public void setLovExpression(LovExpressionType value)
  {
    // Slot 2 is the LovExpression index, the last entry in _ChargeItemType.
    super.setElement("LovExpression","",(oracle.xml.jaxb.JaxbNode)value,2);
  }
  
  public LovExpressionType getLovExpression()
  {
    // Same pattern for slot 2, passing a LovExpressionTypeImpl built on this node's owner
    // document.
    LovExpressionTypeImpl obj = new LovExpressionTypeImpl(getOwnerDocument());
    return (LovExpressionType)super.getElement("LovExpression","",obj,2);
  }
  
  public void populateNodeArray(oracle.xml.parser.v2.XMLNode node)
  {
    // Only the direct children of node are visited, from the first child along the sibling chain
    // until getNextSibling gives null.
    oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
    String name;
    String namespace;
    int i = 0;
    for (;n != null;n = ((oracle.xml.parser.v2.XMLNode)n.getNextSibling()),
        i++)
    {
      name = n.getLocalName();
      namespace = n.getNamespaceURI();
      // Children with no local name, such as DOM text nodes, are skipped before any name
      // comparison.
      if (name == null) continue;
      // A missing namespace is treated as empty, so only unqualified children match; a namespaced
      // Keys element fills no slot.
      if (namespace == null) namespace = "";
      // The three tests are separate ifs, and each matching child calls setNodeArrayValue in
      // document order with the index that the matching accessor uses.
      if ((name != null) && (name.equals("Keys")) && (namespace.equals("")))
      {
        super.setNodeArrayValue(0,n);
      }
      if ((name != null) && (name.equals("QueryExpression")) && (namespace.equals("")))
      {
        super.setNodeArrayValue(1,n);
      }
      if ((name != null) && (name.equals("LovExpression")) && (namespace.equals("")))
      {
        super.setNodeArrayValue(2,n);
      }
    }
    // The parent's populateNodeArray runs only after this class has set its three slots.
    super.populateNodeArray(node);
  }
  /**
   * The array order is the slot order: Keys 0, QueryExpression 1, LovExpression 2, the same
   * indices used by the child accessors and populateNodeArray.
   */
  protected static final Object[] _ChargeItemType = { "Keys","QueryExpression","LovExpression" };
  protected Object[] getSchemaObject()
  {
    // Returns the one static array, so every instance reports the same schema list.
    return _ChargeItemType;
  }
}
