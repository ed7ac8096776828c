/*
 * Content of a HashMapDeploymentVoType entry: a deploymentID string paired with a nested
 * AdaDeploymentVoTypeType element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface HashMapDeploymentVoTypeType
{
	
	  public void setDeploymentID(String value);
	    public java.lang.String getDeploymentID();
	
	
	
	
	
	  public void setAdaDeploymentVoType(AdaDeploymentVoTypeType value);
	    public AdaDeploymentVoTypeType getAdaDeploymentVoType();
	
	
}
