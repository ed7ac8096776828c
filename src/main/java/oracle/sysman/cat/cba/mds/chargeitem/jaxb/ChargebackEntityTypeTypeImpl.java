/*
 * Reads and writes the ChargebackEntityType root element: a required name attribute and one
 * ChargeItems child. populateNodeArray records an unqualified ChargeItems child in slot 0, the
 * ChargeItems accessors read and write that same slot, and getSchemaObject lists ChargeItems as
 * the only entry, so the index and array position must stay in step.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  ComplexType ChargebackEntityTypeType
//  
//	<xs:complexType>
//  

public class ChargebackEntityTypeTypeImpl
        extends oracle.xml.jaxb.JaxbNode
        implements ChargebackEntityTypeType
{
  
  // Constructors
  
  public ChargebackEntityTypeTypeImpl()
  {
    super();
  }
  
  public ChargebackEntityTypeTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super("ChargebackEntityType","",ownerDoc);
  }
  
  public ChargebackEntityTypeTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  
  public ChargebackEntityTypeTypeImpl(oracle.xml.parser.v2.XMLElement node)
  {
    super(node);
  }
  
  //
  //  attribute name of type String
  //  [JAXB]unqualified String: <xs:attribute name="name" type="xs:string" use="required" />
  
  public void setName(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    // The schema marks name as required, but the setter stores whatever it gets, and the getter
    // returns the parsed text with no default.
    super.setJaxbAttr("name","",lexval);
  }
  
  public String getName()
  {
    String lexval = super.getJaxbAttr("name","");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  //
  //  reference ChargeItems of type ChargeItemsType
  //
  //	<xs:element ref="ChargeItems"/>
  //  
  //
  
  public void setChargeItems(ChargeItemsType value)
  {
    // Index 0 is the only slot, matching the single entry in _ChargebackEntityTypeType and the
    // slot populateNodeArray fills.
    super.setElement("ChargeItems","",(oracle.xml.jaxb.JaxbNode)value,0);
  }
  
  public ChargeItemsType getChargeItems()
  {
    // A new ChargeItemsTypeImpl on the same owner document is handed to getElement for slot 0, and
    // the result is cast to ChargeItemsType.
    ChargeItemsTypeImpl obj = new ChargeItemsTypeImpl(getOwnerDocument());
    return (ChargeItemsType)super.getElement("ChargeItems","",obj,0);
  }
  
  public void populateNodeArray(oracle.xml.parser.v2.XMLNode node)
  {
    oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
    String name;
    String namespace;
    int i = 0;
    for (;n != null;n = ((oracle.xml.parser.v2.XMLNode)n.getNextSibling()),
        i++)
    {
      name = n.getLocalName();
      namespace = n.getNamespaceURI();
      // Nodes without a local name are skipped, and a null namespace becomes empty, so only an
      // unqualified ChargeItems child fills slot 0.
      if (name == null) continue;
      if (namespace == null) namespace = "";
      if ((name != null) && (name.equals("ChargeItems")) && (namespace.equals("")))
      {
        super.setNodeArrayValue(0,n);
      }
    }
    super.populateNodeArray(node);
  }
  /**
   * The single name sets the slot count; adding another child type means adding it here and using
   * the next index in the accessors and populateNodeArray.
   */
  protected static final Object[] _ChargebackEntityTypeType = { "ChargeItems" };
  protected Object[] getSchemaObject()
  {
    return _ChargebackEntityTypeType;
  }
}
