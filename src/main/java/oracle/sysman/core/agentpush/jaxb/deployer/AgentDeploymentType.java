package oracle.sysman.core.agentpush.jaxb.deployer;

/**
 * Provides access to type: {http://www.oracle.com/sysman/prov/deployment}AgentDeploymentType
 * <PRE>
 * &lt;xsd:complexType name="AgentDeploymentType" xmlns:xsd="http://www.w3.org/2001/XMLSchema"&gt;
 *   &lt;xsd:element ref="deployment"/&gt;
 * &lt;/xsd:complexType&gt;
 * </PRE>
 */
public interface AgentDeploymentType
{
 /**
  * Set the value of deployment property.
  */
  public void setDeployment( DeploymentType value );

 /**
  * Get the value of deployment property.
  */
  public DeploymentType getDeployment();

}
