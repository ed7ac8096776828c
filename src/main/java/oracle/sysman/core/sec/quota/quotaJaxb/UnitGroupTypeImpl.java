/*
 * Binds a unitGroup element onto JaxbNode. The name and displayNameNlsId attributes are strings
 * passed through JaxbDatatypeConverter. The single description child is kept in slot 0 and the
 * repeated unit children in slot 1. When a node is loaded, populateNodeArray walks the children,
 * puts description into slot 0 and passes each unit to the slot-1 vector, then lets the superclass
 * finish. createJaxbNode wraps unit elements as UnitTypeImpl, and this object is handed to getList
 * and setNodeVectorValue. The slot numbers must agree across the accessors and populateNodeArray.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UnitGroupTypeImpl extends JaxbNode
                     implements UnitGroupType
{

public UnitGroupTypeImpl ( )
{
  super( );
}


public UnitGroupTypeImpl (
             XMLDocument ownerDoc)
{
  super( "unitGroup",
         "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
         ownerDoc);
}


public UnitGroupTypeImpl ( String name, 
                           String namespace, 
                           XMLDocument ownerDoc)
{
  super( name, namespace, ownerDoc );
}


public UnitGroupTypeImpl (XMLElement node) 
{
  super(node);
}


public void setName( String value )
{
  String lexval;
  lexval = JaxbDatatypeConverter.printString( value );
  super.setJaxbAttr( "name", "", lexval );
}


public String getName ( )
{
  String lexval;
  Object obj;
  lexval = super.getJaxbAttr( "name", "");
  obj = JaxbDatatypeConverter.parseString( lexval );
  return( (String) obj );
}


public void setDisplayNameNlsId( String value )
{
  String lexval;
  lexval = JaxbDatatypeConverter.printString( value );
  super.setJaxbAttr( "displayNameNlsId", "", lexval );
}


public String getDisplayNameNlsId ( )
{
  String lexval;
  Object obj;
  lexval = super.getJaxbAttr( "displayNameNlsId", "");
  obj = JaxbDatatypeConverter.parseString( lexval );
  return( (String) obj );
}


public void setDescription( DescriptionType value )
{
  // Slot 0 is the description slot, the same index that getDescription and populateNodeArray use.
  super.setElement( "description",
                    "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                    (JaxbNode) value, 0 );
}


public DescriptionType getDescription ( )
{
  DescriptionTypeImpl obj;
  // Each call builds a new DescriptionTypeImpl in this node's owner document and hands it to
  // getElement together with slot 0.
  obj = new DescriptionTypeImpl( getOwnerDocument() );
  return( (DescriptionType)
           super.getElement( "description",
                             "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                             obj, 0 ) );
}


public List getUnit ( )
{
  // Slot 1 holds the unit children; this object is passed so the base class can call back into it,
  // for example to createJaxbNode.
  return super.getList( "unit",
                        "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                        this, 1 ); 
}


public Object createJaxbNode (XMLNode node)
{
  String name;
  String namespace;
  name = node.getLocalName();
  namespace = node.getNamespaceURI();
  // A node with no namespace gets "" so that namespace.equals below cannot throw.
  if ( namespace == null ) namespace = "";
  if ( name.equals( "unit" ) &&
       namespace.equals( "http://www.oracle.com/EnterpriseGridControl/QuotaManager" ) ) 
  {
    UnitTypeImpl obj;
    // Matching unit elements are wrapped as UnitTypeImpl rather than UnitImpl.
    obj = new UnitTypeImpl( (XMLElement) node );
    return obj;
  }
  // Any other element name or namespace falls through to the default wrapping.
  return super.createJaxbNode(node);
}


public void populateNodeArray(XMLNode node) 
{
  XMLNode n;
  String name;
  String namespace;
  int i;
  n = (XMLNode) node.getFirstChild();
  i = 0;
  while ( null != n )
  {
    name = n.getLocalName();
    namespace = n.getNamespaceURI();
    // Nodes without a local name, such as text nodes, are stepped over and cannot match any slot.
    if ( null == name ) 
    {
      n = (XMLNode) n.getNextSibling();
      i++;
      continue;
    }
    if ( null == namespace )  namespace = "";
    if ( name != null && name.equals( "description" ) &&
         namespace.equals( "http://www.oracle.com/EnterpriseGridControl/QuotaManager" ) ) 
    {
      super.setNodeArrayValue( 0, n );
    }
    if ( name != null && name.equals( "unit" ) &&
         namespace.equals( "http://www.oracle.com/EnterpriseGridControl/QuotaManager" ) ) 
    {
      // Each matching unit child is passed to the slot-1 vector under the same name and namespace
      // that getUnit uses.
      super.setNodeVectorValue( "unit",
                                "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                                this, 1, n );
    }
    n = (XMLNode) n.getNextSibling();
    i++;
  }
  super.populateNodeArray(node);
}


protected final static Object[] _Unit = 
{
  
};


/**
 * Pairs the description name with the empty _Unit array; getSchemaObject hands this layout to the
 * base class.
 */
protected final static Object[] _UnitGroupType = 
{
  "description", _Unit
};


protected Object[] getSchemaObject() 
{
  return _UnitGroupType;
}


}  // end UnitGroupTypeImpl


//  end file:   UnitGroupTypeImpl.java
