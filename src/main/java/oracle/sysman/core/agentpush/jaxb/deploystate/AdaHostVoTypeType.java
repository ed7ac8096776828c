/*
 * Contract for a host record with hostname and target name strings and a nested deployments node.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface AdaHostVoTypeType   { 

  public void setHostname(java.lang.String value);

  public java.lang.String getHostname();

  public void setTargetName(java.lang.String value);

  public java.lang.String getTargetName();

  /**
   * Takes the nested DeploymentsType node as a whole.
   */
  public void setDeployments(oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsType value);

  public oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsType getDeployments();

}
