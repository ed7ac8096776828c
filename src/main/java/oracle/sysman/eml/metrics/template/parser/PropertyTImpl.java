package oracle.sysman.eml.metrics.template.parser;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * <p> Java content class for PropertyT complex type.
 */

public class PropertyTImpl extends JaxbNode implements PropertyT

{

  public PropertyTImpl( XMLDocument ownerDoc )

  {

    super( "PropertyT",

           "http://www.oracle.com/DataCenter/MonitoringTemp",

           ownerDoc );

  }

  public PropertyTImpl( String name,

                        String namespace,

                        XMLDocument ownerDoc )

  {

    super( name, namespace, ownerDoc );

  }

  /**
   * Wraps an existing element; getValue reads its current text.
   */
  public PropertyTImpl( XMLElement node )

  {

    super( node );

  }

  /**

   * Sets the value of this <code>PropertyT</code> object on this object. The

   * following typesafe class correspond to this method:

   *

   * <code>String</code>

   */

  public void setValue( String value )

  {

    // Stores the value as the element's own text rather than as an attribute.
    super.setJaxbStringValue( value );

  }

  /**

   * Returns the currently stored value. The following typesafe class correspond to this method:

   *

   * <code>String</code>

   *

   * @return the currently stored value or null if no value has been set.

   */

  public String getValue()

  {

    return super.getJaxbStringValue();

  }

  /**

   * <p> Sets the value of the NAME attribute.

   */

  public void setNAME( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    // The attribute name is the uppercase "NAME", with no namespace; a lowercase "name" is not
    // read.
    super.setJaxbAttr( "NAME","",lexval );

  }

  /**

   * <p> Returns the value of the NAME attribute.

   * @return the value of the NAME attribute, or null if unset.

   */

  public String getNAME()

  {

    String lexval = super.getJaxbAttr( "NAME",
        "" );

    return JaxbDatatypeConverter.parseString( lexval );

  }

  /**

   *  Collects all the Java content childrens in array of objects

   */

  public void populateNodeArray( XMLNode node ) 

  {

    // Children are visited but none are collected, because this type has no child lists.
    XMLNode n = (XMLNode)node.getFirstChild();

    int i=0;

    for(;n!=null;i++)

    {

      String name = n.getLocalName();

      String namespace = n.getNamespaceURI();

      if( name == null )

      {

         n = (XMLNode)n.getNextSibling();

         continue;

      }

      if( namespace == null ) namespace="";

      n = (XMLNode)n.getNextSibling();

    }

    super.populateNodeArray( node );

  }

  /**
   * Empty because PropertyT has no child element lists.
   */
  static final Object[] _PropertyT = new Object[] {  };

  protected Object[] getSchemaObject() { return( _PropertyT ); }

}
