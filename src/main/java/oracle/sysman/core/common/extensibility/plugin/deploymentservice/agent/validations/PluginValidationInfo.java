package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;

/**
 * A plug-in of a plug-in deployment on one agent as the validations saw it: the error that keeps it
 * from the agent, or the warning that the deployment would change nothing.
 */
public class PluginValidationInfo
{
  private final EMPlugin m_plugin;
  private String m_errorMessage;
  private String m_warningMessage;

  public PluginValidationInfo(EMPlugin plugin)
  {
    m_plugin = plugin;
  }

  public EMPlugin getPlugin()
  {
    return m_plugin;
  }

  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  public void setErrorMessage(String errorMessage)
  {
    m_errorMessage = errorMessage;
  }

  public String getWarningMessage()
  {
    return m_warningMessage;
  }

  public void setWarningMessage(String warningMessage)
  {
    m_warningMessage = warningMessage;
  }
}
