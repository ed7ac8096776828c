package oracle.sysman.eml.metrics.template.parser;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * <p> Java content class for StaticSettingT complex type.
 */

public class StaticSettingTImpl extends JaxbNode implements StaticSettingT

{

  //Default (no-arg) constructor 

  public StaticSettingTImpl()

  {

    // The no-arg form names no element or document.
    super();

  }

  public StaticSettingTImpl( XMLDocument ownerDoc )

  {

    super( "StaticSettingT",

           "http://www.oracle.com/DataCenter/MonitoringTemp",

           ownerDoc );

  }

  public StaticSettingTImpl( String name,

                             String namespace,

                             XMLDocument ownerDoc )

  {

    super( name, namespace, ownerDoc );

  }

  /**
   * Wraps an existing element; all getters read its attributes.
   */
  public StaticSettingTImpl( XMLElement node )

  {

    super( node );

  }

  /**

   * <p> Sets the value of the metricGroup attribute.

   */

  public void setMetricGroup( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    super.setJaxbAttr( "metricGroup","",lexval );

  }

  /**

   * <p> Returns the value of the metricGroup attribute.

   * @return the value of the metricGroup attribute, or null if unset.

   */

  public String getMetricGroup()

  {

    String lexval = super.getJaxbAttr( "metricGroup",
        "" );

    return JaxbDatatypeConverter.parseString( lexval );

  }

  /**

   * <p> Sets the value of the criticalLvl attribute.

   */

  public void setCriticalLvl( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    super.setJaxbAttr( "criticalLvl","",lexval );

  }

  /**

   * <p> Returns the value of the criticalLvl attribute.

   * @return the value of the criticalLvl attribute, or null if unset.

   */

  public String getCriticalLvl()

  {

    String lexval = super.getJaxbAttr( "criticalLvl",
        "" );

    return JaxbDatatypeConverter.parseString( lexval );

  }

  /**

   * <p> Sets the value of the metricKeyValue attribute.

   */

  public void setMetricKeyValue( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    super.setJaxbAttr( "metricKeyValue","",lexval );

  }

  /**

   * <p> Returns the value of the metricKeyValue attribute.

   * @return the value of the metricKeyValue attribute, or null if unset.

   */

  public String getMetricKeyValue()

  {

    String lexval = super.getJaxbAttr( "metricKeyValue",
        "" );

    return JaxbDatatypeConverter.parseString( lexval );

  }

  /**

   * <p> Sets the value of the numOccurrences attribute.

   */

  public void setNumOccurrences( int value )

  {

    // Stored as the lexical form of an int.
    String lexval = JaxbDatatypeConverter.printInt( value );

    super.setJaxbAttr( "numOccurrences","",lexval );

  }

  /**

   * <p> Returns the value of the numOccurrences attribute.

   * @return the value of the numOccurrences attribute.

   */

  public int getNumOccurrences()

  {

    String lexval = super.getJaxbAttr( "numOccurrences",
        "" );

    // Unlike the String getters, there is no null path. The result for an absent attribute depends
    // on parseInt, and if that throws or returns 0, "unset" is hidden.
    return JaxbDatatypeConverter.parseInt( lexval );

  }

  /**

   * <p> Sets the value of the warnignLvl attribute.

   */

  public void setWarnignLvl( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    // The attribute is spelled "warnignLvl", and documents must use that exact name.
    super.setJaxbAttr( "warnignLvl","",lexval );

  }

  /**

   * <p> Returns the value of the warnignLvl attribute.

   * @return the value of the warnignLvl attribute, or null if unset.

   */

  public String getWarnignLvl()

  {

    String lexval = super.getJaxbAttr( "warnignLvl",
        "" );

    return JaxbDatatypeConverter.parseString( lexval );

  }

  /**

   * <p> Sets the value of the metricName attribute.

   */

  public void setMetricName( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    super.setJaxbAttr( "metricName","",lexval );

  }

  /**

   * <p> Returns the value of the metricName attribute.

   * @return the value of the metricName attribute, or null if unset.

   */

  public String getMetricName()

  {

    String lexval = super.getJaxbAttr( "metricName",
        "" );

    return JaxbDatatypeConverter.parseString( lexval );

  }

  /**

   *  Collects all the Java content childrens in array of objects

   */

  public void populateNodeArray( XMLNode node ) 

  {

    // Children are visited but none are stored, because this type has no child lists.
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
   * Empty because StaticSettingT has only attributes.
   */
  protected static final Object[] _StaticSettingT = new Object[] {  };

  protected Object[] getSchemaObject() { return( _StaticSettingT ); }

}
