/*
 * Runs the inherited navigation command and makes sure the result it returns always has a
 * parameter map, even when the parent sets none.
 */
package oracle.sysman.emas.view.deployment;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * Navigation menu command for deployments.
 */
public class DeploymentMenuCommand extends EMNavigationMenuCommand
{
  /**
   * Execute command.
   * @param emContext
   * @return the command result, with a parameter map set
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    Map<String, String> paramsMap = cmdResult.getParamsMap();

    // The parent may return no map, so an empty one is attached here and callers can add
    // parameters without checking for null.
    if (paramsMap == null)
    {
      paramsMap = new HashMap<String, String>();
      cmdResult.setParamsMap(paramsMap);
    }
    ContextObject co = emContext.getPageContext();
    String targetName = co.getName();
    String appName = WLSUtils.extractDisplayName(targetName);
    appName = WLSUtils.runtimeMbeanAppName(appName);

    return cmdResult;
  }
}
