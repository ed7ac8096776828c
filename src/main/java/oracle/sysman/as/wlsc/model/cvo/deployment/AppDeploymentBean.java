/*
 * Carries two deployment settings, a principal name and an integer order, with direct accessors
 * and no checks, defaulting to null and 0.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class AppDeploymentBean extends ConsoleValueObject
{

  private String deploymentPrincipalName;
  /**
   * No range or uniqueness rule; equal orders on two beans are both kept.
   */
  private int    deploymentOrder;

  public void setDeploymentPrincipalName(String deploymentPrincipalName)
  {
    this.deploymentPrincipalName = deploymentPrincipalName;
  }

  public String getDeploymentPrincipalName()
  {
    return this.deploymentPrincipalName;
  }

  public void setDeploymentOrder(int deploymentOrder)
  {
    this.deploymentOrder = deploymentOrder;
  }

  public int getDeploymentOrder()
  {
    return this.deploymentOrder;
  }
  
}
