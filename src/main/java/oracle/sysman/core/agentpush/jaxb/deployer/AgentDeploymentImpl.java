package oracle.sysman.core.agentpush.jaxb.deployer;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Provides access to element: agentDeployment
 * <PRE>
 * &lt;xsd:element name="agentDeployment" type="AgentDeploymentType" xmlns:xsd="http://www.w3.org/2001/XMLSchema"&gt;&lt;/xsd:element&gt;
 * </PRE>
 */
public class AgentDeploymentImpl extends AgentDeploymentTypeImpl implements AgentDeployment
{
  /**
   * Constructs a AgentDeploymentImpl object.
   */
  public AgentDeploymentImpl()
  {
  }

  /**
   * Constructs a AgentDeploymentImpl object with an owner document.
   * @param ownerDoc the owner document of this node.
   */
  public AgentDeploymentImpl(XMLDocument ownerDoc)
  {
    // Binds this node to the agentDeployment element in the deployment namespace, the name
    // unmarshal also matches.
    super("agentDeployment", "http://www.oracle.com/sysman/prov/deployment", ownerDoc);
  }

  /**
   * Constructs a AgentDeploymentImpl object with a namespace and owner document.
   * @param ownerDoc the owner document of this node.
   */
  public AgentDeploymentImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    // Lets a caller bind AgentDeploymentType content to another element name or namespace.
    super( name, namespace, ownerDoc );
  }

  /**
   * Constructs a AgentDeploymentImpl object.
   */
  public AgentDeploymentImpl(XMLElement node)
  {
    // Wraps an already parsed agentDeployment element, as ObjectFactory.unmarshal does.
    super(node);
  }

}
