/*
 * Stand-in for the application server's deployment API: WebLogicDeploymentConfiguration, the
 * deployment plan of an application. The server's library is not served by a registry; its
 * callers here only hand it on.
 */
package weblogic.deploy.api.spi;

import javax.enterprise.deploy.spi.DeploymentConfiguration;

public abstract class WebLogicDeploymentConfiguration implements DeploymentConfiguration
{
  public abstract weblogic.deploy.api.internal.utils.InstallDir getInstallDir();
}
