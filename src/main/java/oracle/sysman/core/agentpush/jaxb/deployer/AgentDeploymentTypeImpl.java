package oracle.sysman.core.agentpush.jaxb.deployer;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Provides access to type: {http://www.oracle.com/sysman/prov/deployment}AgentDeploymentType
 * <PRE>
 * &lt;xsd:complexType name="AgentDeploymentType" xmlns:xsd="http://www.w3.org/2001/XMLSchema"&gt;
 *   &lt;xsd:element ref="deployment"/&gt;
 * &lt;/xsd:complexType&gt;
 * </PRE>
 */
public class AgentDeploymentTypeImpl extends JaxbNode
  implements AgentDeploymentType
{
 /**
  * Constructs a AgentDeploymentTypeImpl node.
  */
  public AgentDeploymentTypeImpl()
  {
  }

 /**
  * Constructs a AgentDeploymentTypeImpl node with an owner document.
  * @param ownerDoc the owner document of this node.
  */
  public AgentDeploymentTypeImpl(XMLDocument ownerDoc)
  {
    // Uses the agentDeployment element name, the only element of this type in the schema.
    super("agentDeployment", "http://www.oracle.com/sysman/prov/deployment", ownerDoc);
  }

 /**
  * Constructs a AgentDeploymentTypeImpl node with a namespace and owner document.
  * @param ownerDoc the owner document of this node.
  */
  public AgentDeploymentTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super( name, namespace, ownerDoc );
  }

 /**
  * Constructs a AgentDeploymentTypeImpl node with
  * a node that corresponds to the node.
  */
  public AgentDeploymentTypeImpl(XMLElement node)
  {
    super(node);
  }

 /**
  * Set the value of deployment property.
  */
  public void setDeployment( DeploymentType value )
  {
    // Slot 0 holds the single deployment child; it must match the index used in getDeployment and
    // populateNodeArray.
    super.setElement("deployment", "http://www.oracle.com/sysman/prov/deployment", (JaxbNode)value, 0);
  }

 /**
  * Get the value of deployment property.
  */
  public DeploymentType getDeployment()
  {
    // An empty DeploymentTypeImpl in this node's document is passed as the object the base class
    // fills from slot 0.
    DeploymentTypeImpl obj = new DeploymentTypeImpl(getOwnerDocument());
    // Reads slot 0, the same index setDeployment and populateNodeArray use for the deployment
    // child.
    return (DeploymentType)super.getElement("deployment", "http://www.oracle.com/sysman/prov/deployment", obj, 0);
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
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // skip text nodes
      if ( name == null )
      {
        // Text and other unnamed nodes are skipped so only elements are matched.
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }

      // Unqualified elements report a null namespace; empty string lets the comparison below run
      // without a null check.
      if (namespace == null)
        namespace ="";

      // set only if the name or namespace matches
      if ( name != null &&
           name.equals("deployment") &&
                namespace.equals("http://www.oracle.com/sysman/prov/deployment") )
      {
        // Only a deployment element in the deployment namespace fills slot 0; a later match
        // overwrites an earlier one.
        super.setNodeArrayValue(0, n);
      }
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    // The base class populates after this node's slots have been set.
    super.populateNodeArray(node);
  }

  /**
   * One entry per element slot; index 0 is deployment, matching the indices used above.
   */
  protected static final Object[] _AgentDeploymentType = 
    {"deployment" };

  protected Object[] getSchemaObject()
  {
    return _AgentDeploymentType;
  }
}
