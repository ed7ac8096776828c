package oracle.sysman.eml.metrics.template.parser;

import java.math.BigInteger;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * <p> Java content class for ScheduleT complex type.
 */

public class ScheduleTImpl extends JaxbNode implements ScheduleT

{

  /**
   * Builds a new ScheduleT element in the MonitoringTemp namespace.
   */
  public ScheduleTImpl( XMLDocument ownerDoc )

  {

    super( "ScheduleT",

           "http://www.oracle.com/DataCenter/MonitoringTemp",

           ownerDoc );

  }

  public ScheduleTImpl( String name,

                        String namespace,

                        XMLDocument ownerDoc )

  {

    super( name, namespace, ownerDoc );

  }

  public ScheduleTImpl( XMLElement node )

  {

    super( node );

  }

  /**

   * <p> Sets the value of the end_time attribute.

   */

  public void setEndTime( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    super.setJaxbAttr( "end_time","",lexval );

  }

  /**

   * <p> Returns the value of the end_time attribute.

   * @return the value of the end_time attribute, or null if unset.

   */

  public String getEndTime()

  {

    String lexval = super.getJaxbAttr( "end_time",
        "" );

    return JaxbDatatypeConverter.parseString( lexval );

  }

  /**

   * <p> Sets the value of the frequency_code attribute.

   */

  public void setFrequencyCode( BigInteger value )

  {

    // A null value passed through printInteger decides what gets stored; the attribute is still
    // written.
    String lexval = JaxbDatatypeConverter.printInteger( value );

    super.setJaxbAttr( "frequency_code","",lexval );

  }

  /**

   * <p> Returns the value of the frequency_code attribute.

   * @return the value of the frequency_code attribute, or null if unset.

   */

  public BigInteger getFrequencyCode()

  {

    String lexval = super.getJaxbAttr( "frequency_code",
        "" );

    // An absent attribute reads as null rather than zero, so callers must check before unboxing or
    // doing arithmetic.
    return JaxbDatatypeConverter.parseInteger( lexval );

  }

  /**

   * <p> Sets the value of the execution_minutes attribute.

   */

  public void setExecutionMinutes( BigInteger value )

  {

    String lexval = JaxbDatatypeConverter.printInteger( value );

    super.setJaxbAttr( "execution_minutes","",lexval );

  }

  /**

   * <p> Returns the value of the execution_minutes attribute.

   * @return the value of the execution_minutes attribute, or null if unset.

   */

  public BigInteger getExecutionMinutes()

  {

    String lexval = super.getJaxbAttr( "execution_minutes",
        "" );

    return JaxbDatatypeConverter.parseInteger( lexval );

  }

  /**

   * <p> Sets the value of the start_time attribute.

   */

  public void setStartTime( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    super.setJaxbAttr( "start_time","",lexval );

  }

  /**

   * <p> Returns the value of the start_time attribute.

   * @return the value of the start_time attribute, or null if unset.

   */

  public String getStartTime()

  {

    String lexval = super.getJaxbAttr( "start_time",
        "" );

    return JaxbDatatypeConverter.parseString( lexval );

  }

  /**

   * <p> Sets the value of the interval attribute.

   */

  public void setInterval( BigInteger value )

  {

    String lexval = JaxbDatatypeConverter.printInteger( value );

    super.setJaxbAttr( "interval","",lexval );

  }

  /**

   * <p> Returns the value of the interval attribute.

   * @return the value of the interval attribute, or null if unset.

   */

  public BigInteger getInterval()

  {

    String lexval = super.getJaxbAttr( "interval",
        "" );

    return JaxbDatatypeConverter.parseInteger( lexval );

  }

  /**

   * <p> Sets the value of the execution_hours attribute.

   */

  public void setExecutionHours( BigInteger value )

  {

    String lexval = JaxbDatatypeConverter.printInteger( value );

    super.setJaxbAttr( "execution_hours","",lexval );

  }

  /**

   * <p> Returns the value of the execution_hours attribute.

   * @return the value of the execution_hours attribute, or null if unset.

   */

  public BigInteger getExecutionHours()

  {

    String lexval = super.getJaxbAttr( "execution_hours",
        "" );

    return JaxbDatatypeConverter.parseInteger( lexval );

  }

  /**

   * <p> Gets the value of the Month element. This is returned

   * as a <code>List</code>.

   */
  public List getMonth()
  {
                // Month uses slot 0 and Day uses slot 1. Both must match populateNodeArray and the
                // order of _ScheduleT.
                return super.getList( "Month",
                                  "http://www.oracle.com/DataCenter/MonitoringTemp",
                                  this,
                                  0 );
  }
 
   /**
 
   * <p> Gets the value of the Day element. This is returned
 
   * as a <code>List</code>.
 
   */
  public List getDay()
  {
                // Slot 1 holds Day. Swapping the index would return the Month list instead.
                return super.getList( "Day",
                                  "http://www.oracle.com/DataCenter/MonitoringTemp",
                                  this,
                                  1 );
  }


  //Create a instance of Day and Month...

   public Object createJaxbNode( XMLNode node )

   {

     // Month and Day children come back as Strings built from the node text, not as wrapper
     // objects.
     String name = node.getLocalName();

     String namespace = node.getNamespaceURI();

       if( namespace == null ) namespace="";

      // name is not checked for null here, unlike populateNodeArray, so a node without a local
      // name would throw.
      if( name.equals( "Month" ) &&

          namespace.equals( "http://www.oracle.com/DataCenter/MonitoringTemp" ) )

      {  return super.createSimpleType( "java.lang.String", node.getText() );}

      else if( name.equals( "Day" ) &&

               namespace.equals( "http://www.oracle.com/DataCenter/MonitoringTemp" ) )

      { return super.createSimpleType( "java.lang.String", node.getText() );}

      else

        return null;

   }

  /**

   *  Collects all the Java content childrens in array of objects

   */

  public void populateNodeArray( XMLNode node ) 

  {

    // Walks direct children and sorts Month into slot 0 and Day into slot 1. Other children are
    // ignored.
    XMLNode n = (XMLNode)node.getFirstChild();

    int i=0;

    // i is never read; only the sibling walk matters.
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

      if( name!=null && name.equals( "Month" ) &&

          namespace.equals( "http://www.oracle.com/DataCenter/MonitoringTemp" ) )

      { super.setNodeVectorValue( "Month","http://www.oracle.com/DataCenter/MonitoringTemp",this , 0, n );}

      if( name!=null && name.equals( "Day" ) &&

          namespace.equals( "http://www.oracle.com/DataCenter/MonitoringTemp" ) )

      { super.setNodeVectorValue( "Day","http://www.oracle.com/DataCenter/MonitoringTemp",this , 1, n );}

      n = (XMLNode)n.getNextSibling();

    }

    // Must run after the slots are filled so the superclass sees both lists.
    super.populateNodeArray( node );

  }

  static final Object[] _Month = new Object[] {  };

  static final Object[] _Day = new Object[] {  };

  /**
   * Order is fixed: _Month is at 0 and _Day is at 1, matching the indices used above.
   */
  static final Object[] _ScheduleT = new Object[] { _Month, _Day };

  protected Object[] getSchemaObject() { return( _ScheduleT ); }

}
