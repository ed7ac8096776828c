/*
 * Menu command for a deployment's performance entry. It runs the base navigation first, then looks
 * up the page's target. If that target resolves and its deployment server type is not
 * weblogic_j2eeserver, the outcome becomes the generic performance page with pageId set to empty.
 * Otherwise the base result is returned unchanged.
 */
package oracle.sysman.emas.view.deployment;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DeploymentPerfPageMenuCommand extends EMNavigationMenuCommand {

  private static LoggerWrapper s_log = LoggerWrapper.getLogger(DeploymentPerfPageMenuCommand.class);

  @Override
  public EMMenuCommandResult execute(EMContext emContext) {
    // The base result is computed first, so this override only changes its outcome and parameters.
    EMMenuCommandResult cmdResult = super.execute(emContext);

    ContextObject pageContext = emContext.getPageContext();
    String targetName = pageContext.getName();
    String targetType = pageContext.getType();

    try {
      TargetInstance tInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      
      // A null instance or a weblogic_j2eeserver server type keeps the base navigation.
      if(tInst!=null && !"weblogic_j2eeserver".equals(ModelUtil.getDeploymentServerType(tInst)))
      {
        cmdResult.setActionOutcome("goto_as/perf/performance");
        Map<String, String> paramsMap = cmdResult.getParamsMap();
        // Creates the map when the base result has none, so pageId can be added.
        if (paramsMap == null) {
          paramsMap = new HashMap<String, String>();
          cmdResult.setParamsMap(paramsMap);
        }
        paramsMap.put("pageId", "empty");
        
      }
    } catch (TargetException e) {
      // A failed target lookup is only logged when debug is on, and the base result is returned as
      // is.
      if (s_log.isDebugEnabled())
        s_log.debug("Error getting target instance for deployment target: " + targetName, e);
    }

    return cmdResult;
  }

}
