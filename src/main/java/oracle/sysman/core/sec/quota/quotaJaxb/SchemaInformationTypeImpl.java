/*
 * Binds a schemaInformation element to four string attributes: objectOwnerColumnName,
 * objectIdColumnName, objectTenantIdColumnName and baseTableName. Each setter turns its value into
 * lexical text with JaxbDatatypeConverter.printString and stores it through setJaxbAttr. Each
 * getter reads the text back with getJaxbAttr and converts it with parseString. The element has no
 * child slots: the schema object is empty, and populateNodeArray records no child before the
 * superclass call.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SchemaInformationTypeImpl extends JaxbNode
                     implements SchemaInformationType
{

public SchemaInformationTypeImpl ( )
{
  super( );
}


public SchemaInformationTypeImpl (
             XMLDocument ownerDoc)
{
  // Builds a new schemaInformation element in the QuotaManager namespace inside ownerDoc; the
  // three-argument constructor lets a caller choose a different element name or namespace.
  super( "schemaInformation",
         "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
         ownerDoc);
}


public SchemaInformationTypeImpl ( String name, 
                                   String namespace, 
                                   XMLDocument ownerDoc)
{
  super( name, namespace, ownerDoc );
}


/**
 * Wraps an already parsed element, so the getters read the attributes that node already carries.
 */
public SchemaInformationTypeImpl (XMLElement node) 
{
  super(node);
}


public void setObjectOwnerColumnName( String value )
{
  String lexval;
  lexval = JaxbDatatypeConverter.printString( value );
  // The empty namespace argument stores the attribute unqualified, and every getter reads it with
  // the same empty namespace.
  super.setJaxbAttr( "objectOwnerColumnName", "", lexval );
}


public String getObjectOwnerColumnName ( )
{
  String lexval;
  Object obj;
  lexval = super.getJaxbAttr( "objectOwnerColumnName", "");
  obj = JaxbDatatypeConverter.parseString( lexval );
  return( (String) obj );
}


public void setObjectIdColumnName( String value )
{
  String lexval;
  lexval = JaxbDatatypeConverter.printString( value );
  super.setJaxbAttr( "objectIdColumnName", "", lexval );
}


public String getObjectIdColumnName ( )
{
  String lexval;
  Object obj;
  lexval = super.getJaxbAttr( "objectIdColumnName", "");
  obj = JaxbDatatypeConverter.parseString( lexval );
  return( (String) obj );
}


public void setObjectTenantIdColumnName( String value )
{
  String lexval;
  lexval = JaxbDatatypeConverter.printString( value );
  super.setJaxbAttr( "objectTenantIdColumnName", "", lexval );
}


public String getObjectTenantIdColumnName ( )
{
  String lexval;
  Object obj;
  lexval = super.getJaxbAttr( "objectTenantIdColumnName", "");
  obj = JaxbDatatypeConverter.parseString( lexval );
  return( (String) obj );
}


public void setBaseTableName( String value )
{
  String lexval;
  lexval = JaxbDatatypeConverter.printString( value );
  super.setJaxbAttr( "baseTableName", "", lexval );
}


public String getBaseTableName ( )
{
  String lexval;
  Object obj;
  lexval = super.getJaxbAttr( "baseTableName", "");
  obj = JaxbDatatypeConverter.parseString( lexval );
  return( (String) obj );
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
    if ( null == name ) 
    {
      n = (XMLNode) n.getNextSibling();
      i++;
      continue;
    }
    if ( null == namespace )  namespace = "";
    n = (XMLNode) n.getNextSibling();
    i++;
  }
  // The superclass does the node population once the child scan has finished.
  super.populateNodeArray(node);
}


/**
 * Empty because this element keeps no child elements in indexed slots.
 */
protected final static Object[] _SchemaInformationType = 
{
  
};


protected Object[] getSchemaObject() 
{
  return _SchemaInformationType;
}


}  // end SchemaInformationTypeImpl


//  end file:   SchemaInformationTypeImpl.java
