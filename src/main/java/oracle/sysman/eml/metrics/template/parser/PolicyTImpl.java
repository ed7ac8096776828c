package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * <p> Java content class for PolicyT complex type.
 */

public class PolicyTImpl extends JaxbNode implements PolicyT

{

  /**
   * Builds a new element named PolicyT in the MonitoringTemp namespace, owned by ownerDoc.
   */
  public PolicyTImpl( XMLDocument ownerDoc )

  {

    super( "PolicyT",

           "http://www.oracle.com/DataCenter/MonitoringTemp",

           ownerDoc );

  }

  public PolicyTImpl( String name,

                      String namespace,

                      XMLDocument ownerDoc )

  {

    super( name, namespace, ownerDoc );

  }

  /**
   * Wraps an element that already exists, so attribute reads come from its current XML.
   */
  public PolicyTImpl( XMLElement node )

  {

    super( node );

  }

  /**

   * <p> Sets the value of the policy_name attribute.

   */

  public void setPolicyName( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    // The attribute is written with no namespace; the getters read it back with the same empty
    // namespace.
    super.setJaxbAttr( "policy_name","",lexval );

  }

  /**

   * <p> Returns the value of the policy_name attribute.

   * @return the value of the policy_name attribute, or null if unset.

   */

  public String getPolicyName()

  {

    String lexval = super.getJaxbAttr( "policy_name",
        "" );

    return JaxbDatatypeConverter.parseString( lexval );

  }

  /**

   * <p> Sets the value of the is_enabled attribute.

   */

  public void setIsEnabled( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    super.setJaxbAttr( "is_enabled","",lexval );

  }

  /**

   * <p> Returns the value of the is_enabled attribute.

   * @return the value of the is_enabled attribute, or default value ("false") if unset.

   */

  public String getIsEnabled()

  {

    String lexval = super.getJaxbAttr( "is_enabled",
        "" );

    String value = JaxbDatatypeConverter.parseString( lexval );

    // An absent is_enabled reads as the string "false", not null. Callers cannot tell an unset
    // value from an explicit "false".
    return( null==value ? "false" : value );

  }

  /**

   * <p> Sets the value of the coll_name attribute.

   */

  public void setCollName( String value )

  {

    String lexval = JaxbDatatypeConverter.printString( value );

    super.setJaxbAttr( "coll_name","",lexval );

  }

  /**

   * <p> Returns the value of the coll_name attribute.

   * @return the value of the coll_name attribute, or null if unset.

   */

  public String getCollName()

  {

    String lexval = super.getJaxbAttr( "coll_name",
        "" );

    return JaxbDatatypeConverter.parseString( lexval );

  }

  /**

   * <p> Gets the value of the KeyValue element. This is returned

   * as a <code>List</code>.

   */
  public List getKeyValue()
  {
        // Index 0 must match the slot used in populateNodeArray and the position of _KeyValue in
        // _PolicyT.
        return super.getList( "KeyValue",
                        "http://www.oracle.com/DataCenter/MonitoringTemp",
                        this,
                        0 );
  }


  //Create a instance of KeyValue

   public Object createJaxbNode( XMLNode node )

   {

     String name = node.getLocalName();

     String namespace = node.getNamespaceURI();

       // A missing namespace becomes "" so the equals checks below cannot throw. A KeyValue
       // without the MonitoringTemp namespace is not matched.
       if( namespace == null ) namespace="";

      // Any other child gives null here rather than being handed to the superclass, unlike
      // StaticConfigTImpl.
      if( name.equals( "KeyValue" ) &&

          namespace.equals( "http://www.oracle.com/DataCenter/MonitoringTemp" ) )

      { KeyValueTImpl obj = new KeyValueTImpl( (XMLElement)node ); return obj; }

      else

        return null;

   }

  /**

   *  Collects all the Java content childrens in array of objects

   */

  public void populateNodeArray( XMLNode node ) 

  {

    // Visits direct children only. Nodes with no local name, such as text, are skipped before the
    // namespace check.
    XMLNode n = (XMLNode)node.getFirstChild();

    int i=0;

    // i is counted but never read; the loop only advances through siblings.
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

      if( name!=null && name.equals( "KeyValue" ) &&

          namespace.equals( "http://www.oracle.com/DataCenter/MonitoringTemp" ) )

      { super.setNodeVectorValue( "KeyValue","http://www.oracle.com/DataCenter/MonitoringTemp",this , 0, n );}

      n = (XMLNode)n.getNextSibling();

    }

    // Runs after the KeyValue children are placed in slot 0, so the superclass sees them.
    super.populateNodeArray( node );

  }

  static final Object[] _KeyValue = new Object[] {  };

  /**
   * One entry per child list, in slot order: slot 0 is KeyValue.
   */
  static final Object[] _PolicyT = new Object[] { _KeyValue };

  protected Object[] getSchemaObject() { return( _PolicyT ); }

}
