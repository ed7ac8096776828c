package oracle.sysman.core.agentpush.jaxb.deployer;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Provides access to element: deployment
 * <PRE>
 * &lt;xsd:element name="deployment" type="DeploymentType" xmlns:xsd="http://www.w3.org/2001/XMLSchema"&gt;
 * component content model:
 * &lt;xsd:element maxOccurs="unbounded" minOccurs="0" ref="action"/&gt;
 * &lt;/xsd:element&gt;
 * </PRE>
 */
public class DeploymentImpl extends DeploymentTypeImpl implements Deployment
{
  /**
   * Constructs a DeploymentImpl object.
   */
  public DeploymentImpl()
  {
  }

  /**
   * Constructs a DeploymentImpl object with an owner document.
   * @param ownerDoc the owner document of this node.
   */
  public DeploymentImpl(XMLDocument ownerDoc)
  {
    // Binds this node to the deployment element, matching the name AgentDeploymentTypeImpl looks
    // for in slot 0.
    super("deployment", "http://www.oracle.com/sysman/prov/deployment", ownerDoc);
  }

  /**
   * Constructs a DeploymentImpl object with a namespace and owner document.
   * @param ownerDoc the owner document of this node.
   */
  public DeploymentImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    // Lets a caller bind DeploymentType content to another element name or namespace.
    super( name, namespace, ownerDoc );
  }

  /**
   * Constructs a DeploymentImpl object.
   */
  public DeploymentImpl(XMLElement node)
  {
    // Wraps an already parsed deployment element, as ObjectFactory.unmarshal does for that local
    // name.
    super(node);
  }

}
