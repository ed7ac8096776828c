/*
 * Exposes the deployment entries as a raw List whose element type is not declared.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import java.util.List;

public interface DeploymentsType   { 

  public List getHashMapDeploymentVoType();

}
