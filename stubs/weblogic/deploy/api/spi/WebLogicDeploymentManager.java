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
  javax.enterprise.deploy.spi.status.ProgressObject deploy(javax.enterprise.deploy.spi.Target[] targets, java.io.File archive, java.io.File plan, weblogic.deploy.api.spi.DeploymentOptions options);
  javax.enterprise.deploy.spi.TargetModuleID[] getModules(weblogic.management.configuration.AppDeploymentMBean appDeployment);
  boolean isLocal();
  void enableFileUploads();
  weblogic.deploy.api.spi.deploy.ServerConnection getServerConnection();
  weblogic.deploy.api.spi.WebLogicTargetModuleID createTargetModuleID(String moduleID, javax.enterprise.deploy.shared.ModuleType type, javax.enterprise.deploy.spi.Target target);
  String confirmApplicationName(boolean confirm, String path, String plan, String name);
  ProgressObject distribute(javax.enterprise.deploy.spi.Target[] targets, java.io.File archive, java.io.File plan, DeploymentOptions options);
  ProgressObject distribute(TargetModuleID[] modules, java.io.File archive, java.io.File plan, DeploymentOptions options);
  ProgressObject deploy(TargetModuleID[] modules, java.io.File archive, java.io.File plan, DeploymentOptions options);
  ProgressObject redeploy(TargetModuleID[] modules, java.io.File archive, java.io.File plan, DeploymentOptions options);
}
