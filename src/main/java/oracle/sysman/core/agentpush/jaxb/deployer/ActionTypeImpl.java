package oracle.sysman.core.agentpush.jaxb.deployer;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Provides access to type: {http://www.oracle.com/sysman/prov/deployment}ActionType
 * <PRE>
 * &lt;xsd:complexType name="ActionType" xmlns:xsd="http://www.w3.org/2001/XMLSchema"&gt;
 *   &lt;xsd:attribute name="resourceId" type="ResourceIdType" use="optional"/&gt;
 *   &lt;xsd:attribute default="false" name="executeAlways" type="xsd:boolean" use="optional"/&gt;
 *   &lt;xsd:attribute default="false" name="skip" type="xsd:boolean" use="optional"/&gt;
 *   &lt;xsd:attribute name="id" type="xsd:string" use="optional"/&gt;
 * &lt;/xsd:complexType&gt;
 * </PRE>
 */
public class ActionTypeImpl extends JaxbNode
  implements ActionType
{
 /**
  * Constructs a ActionTypeImpl node.
  */
  public ActionTypeImpl()
  {
  }

 /**
  * Constructs a ActionTypeImpl node with an owner document.
  * @param ownerDoc the owner document of this node.
  */
  public ActionTypeImpl(XMLDocument ownerDoc)
  {
    // Uses the action element name because ActionType only ever appears as that element in this
    // schema.
    super("action", "http://www.oracle.com/sysman/prov/deployment", ownerDoc);
  }

 /**
  * Constructs a ActionTypeImpl node with a namespace and owner document.
  * @param ownerDoc the owner document of this node.
  */
  public ActionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super( name, namespace, ownerDoc );
  }

 /**
  * Constructs a ActionTypeImpl node with
  * a node that corresponds to the node.
  */
  public ActionTypeImpl(XMLElement node)
  {
    super(node);
  }

 /**
  * Set the value of resourceId property.
  */
  public void setResourceId( String value )
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Attributes are written with an empty namespace because the schema declares them unqualified.
    super.setJaxbAttr("resourceId", "", lexval);
  }

 /**
  * Get the value of resourceId property.
  */
  public String getResourceId()
  {
    // Reads the resourceId attribute with an empty namespace; a qualified attribute of the same
    // local name is not matched.
    String lexval = super.getJaxbAttr("resourceId","");
    return JaxbDatatypeConverter.parseString(lexval);
  }

 /**
  * Set the value of executeAlways property.
  */
  public void setExecuteAlways( boolean value )
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("executeAlways", "", lexval);
  }

 /**
  * Get the value of executeAlways property.
  */
  public boolean isExecuteAlways()
  {
    String lexval = super.getJaxbAttr("executeAlways","");
    // Parses the attribute's lexical form; the schema default for executeAlways is false.
    return JaxbDatatypeConverter.parseBoolean(lexval);
  }

 /**
  * Set the value of skip property.
  */
  public void setSkip( boolean value )
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    // Stores the boolean in its lexical form, so reading it back through isSkip gives the same
    // value.
    super.setJaxbAttr("skip", "", lexval);
  }

 /**
  * Get the value of skip property.
  */
  public boolean isSkip()
  {
    String lexval = super.getJaxbAttr("skip","");
    return JaxbDatatypeConverter.parseBoolean(lexval);
  }

 /**
  * Set the value of id property.
  */
  public void setId( String value )
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("id", "", lexval);
  }

 /**
  * Get the value of id property.
  */
  public String getId()
  {
    String lexval = super.getJaxbAttr("id","");
    return JaxbDatatypeConverter.parseString(lexval);
  }

 /**
  * Populates the jaxbNodeArray with <code>node</code>'s child nodes.
  */
  public void populateNodeArray(XMLNode node)
  {
    // find the children and sort them into appropriate slots
    XMLNode n = (XMLNode)node.getFirstChild();
    // ActionType has no child elements, so the loop only walks the children and keeps no slots;
    // the counter is not read.
    int i = 0;
    while (n != null )
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // skip text nodes
      if ( name == null )
      {
        // Text and other unnamed nodes are passed over here.
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }

      if (namespace == null)
        namespace ="";

      n = (XMLNode)n.getNextSibling();
      i++;
    }
    // The base class does the actual population after the walk.
    super.populateNodeArray(node);
  }

  /**
   * Empty schema table: this type has attributes only and no element slots.
   */
  protected static final Object[] _ActionType = new Object[0];

  protected Object[] getSchemaObject()
  {
    return _ActionType;
  }
}
