/*
 * Undeploys the deployed modules that match a given management ObjectName. After the base
 * constructor runs, _initTargetAndModules lists the modules on the preselected targets and keeps
 * those matching _undeployModuleTNode. It then narrows _targets to the targets of those modules
 * and resets their status to -10. _doTask later passes the kept modules to the manager's undeploy.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class UndeployTaskHandler extends TaskHandlerBase
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(UndeployTaskHandler.class);
  protected String                   _archiveType;
  /**
   * Only this name selects modules; while it is null, as with the first constructor, no module
   * matches and both _modules and _targets end up empty.
   */
  protected ObjectName               _undeployModuleTNode;

  protected TargetModuleID[]         _modules = new TargetModuleID[0];

  public UndeployTaskHandler(String appName, String archiveType, String[] deploymentTarget, 
                             DeploymentManager deploymentManager, MBeanServerConnection masConnection) throws Exception {
    super("undeploy", appName, deploymentTarget, deploymentManager, masConnection);
    _archiveType = archiveType;
    _initTargetAndModules(appName, _archiveType);
    _initDeploymentStatus(-10);
  }

  public UndeployTaskHandler(String appName, String archiveType, ObjectName undeployAppTNode, String[] deploymentTarget, 
                             DeploymentManager deploymentManager, MBeanServerConnection masConnection) throws Exception {
    super("undeploy", appName, deploymentTarget, deploymentManager, masConnection);
    _archiveType = archiveType;
    _undeployModuleTNode = undeployAppTNode;
    _initTargetAndModules(appName, _archiveType);
    _initDeploymentStatus(-10);
  }

  /**
   * All kept modules are undeployed in a single call.
   */
  public ProgressObject _doTask() throws Exception {
    ProgressObject process = _depMgr.undeploy(_modules);
    if (_modules.length > 0)
      s_log.debug("Start undeploying " + _modules[0] + "...");
    return process;
  }

  public void _initTargetAndModules(String appName, String archiveType) throws Exception {
    // initialize module targets and modules
    ModuleType moduleType = JSR88Util.getJSRModuleType(archiveType);
    // An unrecognized archive type leaves _modules empty and keeps the target list built by the
    // base constructor.
    if (moduleType == null)
      return;
    // WAR and EJB archive types are searched for as EAR modules.
    if (moduleType.equals(ModuleType.WAR) || moduleType.equals(ModuleType.EJB)) {
      moduleType = ModuleType.EAR;
    }

    List resultModules = new ArrayList();
    List resultTargets = new ArrayList();

    TargetModuleID[] modules = _getAvailableModuleTarget(moduleType, _deploymentTargets);
    for (int i = 0; i < modules.length; i++) {
      if(s_log.isDebugEnabled())
        s_log.debug("Deployed modules: + " + modules[i]);
      // appName plays no part in matching here; the ObjectName decides.
      boolean fMatchedModule = _undeployModuleTNode != null && JSR88Util.isMatchedModule(modules[i], _undeployModuleTNode);
      if (fMatchedModule) {
        resultModules.add(modules[i]);
        String targetName = modules[i].getTarget().getName();
        // do not add target if target was not pre-selected by user
        if (!hasTargetPreselected() || isTargetPreselected(targetName))
        {
          // Each target name is recorded once, even when several matching modules sit on it.
          if (!resultTargets.contains(targetName))
            resultTargets.add(targetName);
        }
      }
    }

    _modules = new TargetModuleID[resultModules.size()];
    for (int i = 0; i < _modules.length; i++) {
      _modules[i] = (TargetModuleID) resultModules.get(i);
      if(s_log.isDebugEnabled())
        s_log.debug("--------- undeploy models = " + _modules[i]);
    }

    _targets = new String[resultTargets.size()];
    for (int i = 0; i < _targets.length; i++) {
      _targets[i] = (String) resultTargets.get(i);
      if(s_log.isDebugEnabled())
        s_log.debug("--------- undeploy targets = " + _targets[i]);
    }
    
    // An empty result only logs a warning, and construction still succeeds.
    if (resultTargets.size() == 0) {
        s_log.warn("--------- no undeployment targets found");
    }
  }
}
