/*
 * Exposes the repeated ChargeItem children of a ChargeItems element as a List. populateNodeArray
 * walks the element's direct children and records each unqualified ChargeItem into vector slot 0,
 * which getChargeItem then reads by the same name and index. createJaxbNode wraps a ChargeItem
 * node as a ChargeItemTypeImpl and leaves every other node to JaxbNode.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import java.util.List;

//
//  ComplexType ChargeItemsType
//  
//	<xs:complexType>
//  

public class ChargeItemsTypeImpl
        extends oracle.xml.jaxb.JaxbNode
        implements ChargeItemsType
{
  
  // Constructors
  
  public ChargeItemsTypeImpl()
  {
    super();
  }
  
  public ChargeItemsTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super("ChargeItems","",ownerDoc);
  }
  
  public ChargeItemsTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  
  public ChargeItemsTypeImpl(oracle.xml.parser.v2.XMLElement node)
  {
    super(node);
  }
  
  //
  //  element ChargeItem of type ChargeItemType
  //
  //	<xs:element ref="ChargeItem"  maxOccurs="unbounded"/>
  //  
  //
  
  public List getChargeItem()
  {
    // Passes this class and index 0, the same name, object and slot that populateNodeArray uses
    // with setNodeVectorValue.
    return super.getList("ChargeItem","",this,0);
  }
  
  public Object createJaxbNode(oracle.xml.parser.v2.XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) namespace = "";
    // Only an unqualified ChargeItem node is wrapped here; a null namespace has been turned into
    // empty just above so it can match.
    if ((name.equals("ChargeItem")) &&
        (namespace.equals("")))
    {
      // The wrapper is a ChargeItemTypeImpl rather than a ChargeItemImpl, so the objects built
      // here carry the type accessors but not the ChargeItem element interface.
      ChargeItemTypeImpl obj = new ChargeItemTypeImpl((oracle.xml.parser.v2.XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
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
      if (name == null) continue;
      if (namespace == null) namespace = "";
      // Unlike the single-child slots in ChargeItemTypeImpl, each matching sibling is added to a
      // vector, so any number of ChargeItem children are kept in document order.
      if ((name != null) && (name.equals("ChargeItem")) && (namespace.equals("")))
      {
        super.setNodeVectorValue("ChargeItem","",this,0,n);
      }
    }
    super.populateNodeArray(node);
  }
  protected static final Object[] _ChargeItem = { };
  /**
   * Holds one entry, the empty _ChargeItem array, which matches the single vector slot 0 used for
   * ChargeItem.
   */
  protected static final Object[] _ChargeItemsType = { _ChargeItem };
  protected Object[] getSchemaObject()
  {
    return _ChargeItemsType;
  }
}
