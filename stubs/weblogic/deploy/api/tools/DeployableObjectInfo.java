/*
 * Stand-in for the application server's deployment API: DeployableObjectInfo, an application
 * with its deployment plan and the path of its source. The server's library is not served by a
 * registry; only the constructor that the callers use.
 */
package weblogic.deploy.api.tools;

import java.io.IOException;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import weblogic.deploy.api.model.WebLogicDeployableObject;
import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;

public class DeployableObjectInfo
{
  private final WebLogicDeployableObject deployableObject;
  private final WebLogicDeploymentConfiguration deploymentConfiguration;
  private final String sourcePath;

  public DeployableObjectInfo(WebLogicDeployableObject deployableObject,
                              WebLogicDeploymentConfiguration deploymentConfiguration,
                              String sourcePath) throws IOException, ConfigurationException
  {
    this.deployableObject = deployableObject;
    this.deploymentConfiguration = deploymentConfiguration;
    this.sourcePath = sourcePath;
  }
}
