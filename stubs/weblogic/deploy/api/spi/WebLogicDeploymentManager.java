/*
 * Stand-in for the application server's deployment API: WebLogicDeploymentManager, the JSR-88
 * deployment manager of a domain with the server's start and stop taking options. The server's
 * library is not served by a registry; only the members that the callers use.
 */
package weblogic.deploy.api.spi;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressObject;

public interface WebLogicDeploymentManager extends DeploymentManager
{
  ProgressObject start(TargetModuleID[] modules, DeploymentOptions options);

  ProgressObject stop(TargetModuleID[] modules, DeploymentOptions options);

  ProgressObject undeploy(TargetModuleID[] modules, DeploymentOptions options);

  ProgressObject redeploy(TargetModuleID[] modules, java.io.File application, String[] deltaFiles, DeploymentOptions options);
  javax.enterprise.deploy.spi.status.ProgressObject deploy(javax.enterprise.deploy.spi.Target[] arg0, java.io.File arg1, java.io.File arg2, weblogic.deploy.api.spi.DeploymentOptions arg3);
  javax.enterprise.deploy.spi.TargetModuleID[] getModules(weblogic.management.configuration.AppDeploymentMBean arg0);
}
