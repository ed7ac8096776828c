package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

/**
 * What a plug-in deployment does on its destinations.
 */
public enum EMPluginDeploymentAction
{
  DEPLOY,
  UNDEPLOY,
  DECONFIG,
  NOACTION;

  /** The action of that name, in any case; NOACTION for any other name. */
  public static EMPluginDeploymentAction getActionType(String name)
  {
    for (EMPluginDeploymentAction a : values())
      if (a.name().equalsIgnoreCase(name))
        return a;
    return NOACTION;
  }

  /** The key of the action's label in EMPluginDeploymentMsg. */
  public String getNlsId()
  {
    return "DEPLOYMENT_ACTION_" + name();
  }
}
