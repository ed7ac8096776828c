/*
 * Stand-in for the application server's deployment API: SessionHelper, which connects a
 * deployment manager to a domain's administration server. The application server can't be had
 * here, so no manager can be made: it always fails as a server that can't be reached does.
 */
package weblogic.deploy.api.tools;

import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;

public class SessionHelper
{
  public static WebLogicDeploymentManager getDeploymentManager(String protocol, String host, String port,
                                                               String user, String password)
    throws DeploymentManagerCreationException
  {
    throw new DeploymentManagerCreationException("Unable to connect to " + protocol + "://" + host + ":" + port
                                                 + ": no application server");
  }

  public static WebLogicDeploymentManager getDeploymentManager(String host, String port, String user, String password)
    throws DeploymentManagerCreationException
  {
    return getDeploymentManager("t3", host, port, user, password);
  }

  public static WebLogicDeploymentManager getDeploymentManager(String host, String port)
    throws DeploymentManagerCreationException
  {
    return getDeploymentManager("t3", host, port, null, null);
  }

  public static WebLogicDeploymentManager getRemoteDeploymentManager(String host, String port, String user,
                                                                     String password)
    throws DeploymentManagerCreationException
  {
    return getDeploymentManager("t3", host, port, user, password);
  }
}
