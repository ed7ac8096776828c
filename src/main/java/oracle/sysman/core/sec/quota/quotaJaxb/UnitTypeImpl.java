/*
 * Binds a unit element onto JaxbNode. The name, displayNameNlsId and factor attributes are
 * unqualified strings that go through printString when written and parseString when read. The
 * single description child lives in slot 0, and both the accessors and populateNodeArray use that
 * index. When a node is loaded, populateNodeArray records a matching description in slot 0 and
 * then lets the superclass finish. This class and UnitGroupTypeImpl follow the same pattern, and
 * UnitGroupTypeImpl creates instances of this class for its unit children.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UnitTypeImpl extends JaxbNode
                     implements UnitType
{

public UnitTypeImpl ( )
{
  super( );
}


public UnitTypeImpl (
             XMLDocument ownerDoc)
{
  super( "unit",
         "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
         ownerDoc);
}


public UnitTypeImpl ( String name, 
                      String namespace, 
                      XMLDocument ownerDoc)
{
  super( name, namespace, ownerDoc );
}


public UnitTypeImpl (XMLElement node) 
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


public void setFactor( String value )
{
  String lexval;
  lexval = JaxbDatatypeConverter.printString( value );
  // The factor is kept as text; this class does no numeric parsing, so callers must convert it
  // themselves.
  super.setJaxbAttr( "factor", "", lexval );
}


public String getFactor ( )
{
  String lexval;
  Object obj;
  lexval = super.getJaxbAttr( "factor", "");
  obj = JaxbDatatypeConverter.parseString( lexval );
  return( (String) obj );
}


public void setDescription( DescriptionType value )
{
  // Index 0 must match the slot that populateNodeArray fills for description.
  super.setElement( "description",
                    "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                    (JaxbNode) value, 0 );
}


public DescriptionType getDescription ( )
{
  DescriptionTypeImpl obj;
  // A new DescriptionTypeImpl in the same owner document is handed to getElement on every call.
  obj = new DescriptionTypeImpl( getOwnerDocument() );
  return( (DescriptionType)
           super.getElement( "description",
                             "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                             obj, 0 ) );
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
    // Children with no local name, such as text nodes, are stepped over.
    if ( null == name ) 
    {
      n = (XMLNode) n.getNextSibling();
      i++;
      continue;
    }
    // Defaulting to "" keeps the namespace comparison below from failing on unqualified children.
    if ( null == namespace )  namespace = "";
    if ( name != null && name.equals( "description" ) &&
         namespace.equals( "http://www.oracle.com/EnterpriseGridControl/QuotaManager" ) ) 
    {
      super.setNodeArrayValue( 0, n );
    }
    n = (XMLNode) n.getNextSibling();
    i++;
  }
  super.populateNodeArray(node);
}


/**
 * Lists only description, matching the one indexed child slot this element keeps.
 */
protected final static Object[] _UnitType = 
{
  "description"
};


protected Object[] getSchemaObject() 
{
  return _UnitType;
}


}  // end UnitTypeImpl


//  end file:   UnitTypeImpl.java
