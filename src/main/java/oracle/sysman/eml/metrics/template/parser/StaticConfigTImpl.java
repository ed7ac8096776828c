package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * <p> Java content class for StaticConfigT complex type.
 */

public class StaticConfigTImpl extends JaxbNode implements StaticConfigT

{

  //Default (no-arg) constructor 

  public StaticConfigTImpl()

  {

    // The no-arg form names no element or document.
    super();

  }

  public StaticConfigTImpl( XMLDocument ownerDoc )

  {

    super( "StaticConfigT",

           "http://www.oracle.com/DataCenter/MonitoringTemp",

           ownerDoc );

  }

  public StaticConfigTImpl( String name,

                            String namespace,

                            XMLDocument ownerDoc )

  {

    super( name, namespace, ownerDoc );

  }

  public StaticConfigTImpl( XMLElement node )

  {

    super( node );

  }

  /**

   * <p> Sets the value of the subinterval attribute.

   */

  public void setSubinterval( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    super.setJaxbAttr( "subinterval","",lexval );

  }

  /**

   * <p> Returns the value of the subinterval attribute.

   * @return the value of the subinterval attribute, or null if unset.

   */

  public String getSubinterval()

  {

    String lexval = super.getJaxbAttr( "subinterval",
        "" );

    return JaxbDatatypeConverter.parseString( lexval );

  }

  /**

   * <p> Gets the value of the StaticSetting element. This is returned

   * as a <code>List</code>.

   */

  public List getStaticSetting()

  {

     // Slot 0 must match populateNodeArray and the position of _StaticSetting.
     return super.getList( "StaticSetting",

                    "http://www.oracle.com/DataCenter/MonitoringTemp",

                    this,

                    0 );



  }

  //Create a instance of StaticSetting...

  public Object createJaxbNode( XMLNode node )

  {

    String name = node.getLocalName();

    String namespace = node.getNamespaceURI();

      // A missing namespace becomes "" so that equals does not throw.
      if( namespace == null ) namespace="";

    // Non-matching children go to the superclass instead of returning null, unlike PolicyTImpl and
    // ScheduleTImpl.
    if( name.equals( "StaticSetting" ) &&

        namespace.equals( "http://www.oracle.com/DataCenter/MonitoringTemp" ) )

    { StaticSettingTImpl obj = new StaticSettingTImpl( (XMLElement)node ); return obj; }

    else

        return super.createJaxbNode(node);

  }

  /**

   *  Collects all the Java content childrens in array of objects

   */

  public void populateNodeArray( XMLNode node ) 

  {

    // Only StaticSetting children in the MonitoringTemp namespace go into slot 0.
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

      if( name!=null && name.equals( "StaticSetting" ) &&

          namespace.equals( "http://www.oracle.com/DataCenter/MonitoringTemp" ) )

      { super.setNodeVectorValue( "StaticSetting","http://www.oracle.com/DataCenter/MonitoringTemp",this , 0, n );}

      n = (XMLNode)n.getNextSibling();

    }

    // Runs after slot 0 is filled.
    super.populateNodeArray( node );

  }

  protected static final Object[] _StaticSetting = new Object[] {  };

  /**
   * One child list; protected, so subclasses can see the layout.
   */
  protected static final Object[] _StaticConfigT = new Object[] { _StaticSetting };

  protected Object[] getSchemaObject() { return( _StaticConfigT ); }

}
