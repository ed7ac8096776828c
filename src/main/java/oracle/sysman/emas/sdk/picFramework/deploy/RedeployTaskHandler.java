/*
 * Redeploys one named application through a JSR-88 DeploymentManager. The base constructor builds
 * the candidate target list first. Then the deployed modules that match the application name are
 * looked up, _targets is narrowed to the targets those modules sit on, and their status is reset
 * to -10. _doTask, run later by TaskHandlerBase.doTask, hands the matched modules, the new archive
 * and the plan to the manager. The static getTargetForFetchPlan does a separate lookup by name
 * that ignores preselection and returns a single module.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class RedeployTaskHandler extends TaskHandlerBase
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(RedeployTaskHandler.class);
  protected File                     _archive;
  protected File                     _plan;
  protected String                   _archiveType;

  /**
   * Starts empty, so _doTask and its logging still work when no module is matched.
   */
  protected TargetModuleID[]         _modules = new TargetModuleID[0];

  public RedeployTaskHandler(String appName, File archive, File plan, String archiveType, String[] deploymentTarget, DeploymentManager deploymentManager, 
                             MBeanServerConnection masConnection) throws Exception {
    super("redeploy", appName, deploymentTarget, deploymentManager, masConnection);
    _archive = archive;
    _plan = plan;
    _archiveType = archiveType;
    _initTargetAndModules(deploymentManager, appName, _archiveType);
    // Re-seeds the status maps for the narrowed _targets; entries the base constructor made for
    // other targets stay, because this only adds or overwrites keys.
    _initDeploymentStatus(-10);
  }

  public RedeployTaskHandler(String appName, File archive, File plan, 
                             String archiveType, DeploymentManager deploymentManager, MBeanServerConnection masConnection) throws Exception {
    this(appName, archive, plan, archiveType, null, deploymentManager, masConnection);
  }

  public ProgressObject _doTask() throws Exception {
    // Every matched module is redeployed in one call, whatever target it sits on.
    ProgressObject process = _depMgr.redeploy(_modules, _archive, _plan);
    if (_modules.length > 0)
      s_log.debug("Start redeploying " + _modules[0] + "...");
    return process;
  }

  public void _initTargetAndModules(DeploymentManager mgr, String appName, String archiveType) throws Exception {
    // initialize module targets and modules
    if (appName == null)
      return;
    ModuleType moduleType = JSR88Util.getJSRModuleType(archiveType);
    if (moduleType == null)
      return;
    // WAR and EJB archive types are searched for as EAR modules.
    if (moduleType.equals(ModuleType.WAR) || moduleType.equals(ModuleType.EJB)) {
      moduleType = ModuleType.EAR;
    }

    List resultModules = new ArrayList();
    List resultTargets = new ArrayList();

    // _deploymentTargets was already limited to the preselected targets by _initTargets, so only
    // modules on those targets come back.
    TargetModuleID[] modules = _getAvailableModuleTarget(moduleType, _deploymentTargets);
    for (int i = 0; i < modules.length; i++) {
      s_log.debug("Deployed modules: + " + modules[i]);
      if (JSR88Util.isMatchedModule(modules[i], appName)) {
        resultModules.add(modules[i]);
        String targetName = modules[i].getTarget().getName();
        // The module is kept whatever its target, but each target name is recorded only once, so
        // two matching modules on target s1 give a single s1 entry.
        if (!hasTargetPreselected() || isTargetPreselected(targetName)) {
          if (!resultTargets.contains(targetName))
            resultTargets.add(targetName);
        }
      }
    }

    _modules = new TargetModuleID[resultModules.size()];
    for (int i = 0; i < _modules.length; i++) {
      _modules[i] = (TargetModuleID) resultModules.get(i);
      if (s_log.isDebugEnabled())
        s_log.debug("--------- undeploy models = " + _modules[i]);
    }

    _targets = new String[resultTargets.size()];
    for (int i = 0; i < _targets.length; i++) {
      _targets[i] = (String) resultTargets.get(i);
      if (s_log.isDebugEnabled())
        s_log.debug("--------- undeploy targets = " + _targets[i]);
    }
  }

  /**
   * Searches every target the manager knows, ignoring any preselection, and returns the first
   * module whose string form contains name=<appName> followed by a comma. So appName shop matches
   * name=shop, but not name=shop2,. Returns null for a null name, an unrecognized archive type or
   * no match.
   */
  public static TargetModuleID getTargetForFetchPlan(DeploymentManager mgr, String appName, String archiveType) throws TargetException {
    if (appName == null)
      return null;
    ModuleType moduleType = JSR88Util.getJSRModuleType(archiveType);
    if (moduleType == null)
      return null;
    if (moduleType.equals(ModuleType.WAR) || moduleType.equals(ModuleType.EJB)) {
      moduleType = ModuleType.EAR;
    }

    TargetModuleID[] modules = mgr.getAvailableModules(moduleType, mgr.getTargets());
    for (int i = 0; i < modules.length; i++) {
      s_log.debug("Deployed modules: + " + modules[i]);
      if (modules[i].toString().indexOf("name=" + appName + ",") != -1)
        return modules[i];
    }
    return null;
  }

}
