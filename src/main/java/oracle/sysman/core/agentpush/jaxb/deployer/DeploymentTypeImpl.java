package oracle.sysman.core.agentpush.jaxb.deployer;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Provides access to type: {http://www.oracle.com/sysman/prov/deployment}DeploymentType
 * <PRE>
 * &lt;xsd:complexType name="DeploymentType" xmlns:xsd="http://www.w3.org/2001/XMLSchema"&gt;
 *   &lt;xsd:element maxOccurs="unbounded" minOccurs="0" ref="action"/&gt;
 *   &lt;xsd:attribute default="false" name="skipProduct" type="xsd:boolean" use="optional"/&gt;
 *   &lt;xsd:attribute name="id" type="xsd:string" use="optional"/&gt;
 * &lt;/xsd:complexType&gt;
 * </PRE>
 */
public class DeploymentTypeImpl extends JaxbNode
  implements DeploymentType
{
 /**
  * Constructs a DeploymentTypeImpl node.
  */
  public DeploymentTypeImpl()
  {
  }

 /**
  * Constructs a DeploymentTypeImpl node with an owner document.
  * @param ownerDoc the owner document of this node.
  */
  public DeploymentTypeImpl(XMLDocument ownerDoc)
  {
    // Uses the deployment element name, the name getDeployment expects in the parent.
    super("deployment", "http://www.oracle.com/sysman/prov/deployment", ownerDoc);
  }

 /**
  * Constructs a DeploymentTypeImpl node with a namespace and owner document.
  * @param ownerDoc the owner document of this node.
  */
  public DeploymentTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super( name, namespace, ownerDoc );
  }

 /**
  * Constructs a DeploymentTypeImpl node with
  * a node that corresponds to the node.
  */
  public DeploymentTypeImpl(XMLElement node)
  {
    super(node);
  }

 /**
  * Set the value of skipProduct property.
  */
  public void setSkipProduct( boolean value )
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    // skipProduct is written unqualified; the schema default for it is false.
    super.setJaxbAttr("skipProduct", "", lexval);
  }

 /**
  * Get the value of skipProduct property.
  */
  public boolean isSkipProduct()
  {
    // Reads skipProduct with an empty namespace, matching the unqualified attribute.
    String lexval = super.getJaxbAttr("skipProduct","");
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
  * Returns the value of action property.
  * @return List<ActionType>
  */
  public List getAction()
  {
    // Action children form list slot 0; passing this lets the base class call createJaxbNode for
    // each entry.
    return super.getList("action", "http://www.oracle.com/sysman/prov/deployment", this, 0);

  }

 /**
  * Creates the binding object for a child node; action elements
  * become ActionTypeImpl nodes.
  */
  public Object createJaxbNode(XMLNode node)
  {
    // Names and namespaces are compared as plain strings, so a prefix on the element does not
    // matter.
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // A null namespace becomes empty so an unqualified action does not match the deployment
    // namespace below.
    if ( namespace == null )
    namespace = "";
    // Only action elements in the deployment namespace become ActionTypeImpl; other elements go to
    // the base class.
    if ( name.equals("action") &&
         namespace.equals("http://www.oracle.com/sysman/prov/deployment") )
    {
      ActionTypeImpl obj = new ActionTypeImpl((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

 /**
  * Populates the jaxbNodeArray with <code>node</code>'s child nodes.
  */
  public void populateNodeArray(XMLNode node)
  {
    // find the children and sort them into appropriate slots
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null )
    {
      // The local name is null for text nodes, which the next check skips.
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // skip text nodes
      if ( name == null )
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }

      if (namespace == null)
        namespace ="";

      // set only if the name or namespace matches
      if ( name != null &&
           name.equals("action") &&
                namespace.equals("http://www.oracle.com/sysman/prov/deployment") )
      {
        // Each matching action is added to list slot 0 in document order; zero actions leave the
        // list empty.
        super.setNodeVectorValue("action", "http://www.oracle.com/sysman/prov/deployment", this, 0, n);
      }
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    // The base class populates after the action list is filled.
    super.populateNodeArray(node);
  }

  /**
   * Slot 0 is the action list; the nested array marks it as repeating, unlike the single slot in
   * AgentDeploymentType.
   */
  protected static final Object[] _Action = new Object[0];
  protected static final Object[] _DeploymentType = 
    { _Action };

  protected Object[] getSchemaObject()
  {
    return _DeploymentType;
  }
}
