package oracle.sysman.emInternalSDK.cfw.core.request;

/**
 * The steps of the procedure that processes a request, by the names of its steps; a step of any
 * other name is OTHER.
 */
public enum RequestStepName
{
  CfwRequestInitCommand("Initialize Request"),
  CfwRequestPreReqCommand("Check Prerequisites"),
  CfwRequestPreTaskCommand("Prepare Request"),
  CfwRequestPreProcessCommand("Pre-process Request"),
  CfwRequestCoreProcessCommand("Process Request"),
  CfwRequestJobInvokerCommand("Run Executable"),
  CfwRequestJobAction("Executable Job"),
  CfwRequestDPAction("Executable Procedure"),
  CfwRequestPostTaskCommand("Complete Request"),
  CfwRequestPostProcessCommand("Post-process Request"),
  OTHER("Other");

  private final String m_displayName;

  private RequestStepName(String displayName)
  {
    m_displayName = displayName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  /**
   * The step of the name, ignoring case; OTHER for null or another name.
   */
  public static RequestStepName getRequestStepNameEnum(String stepName)
  {
    if (stepName != null)
    {
      for (RequestStepName value : values())
      {
        if (value.name().equalsIgnoreCase(stepName.trim()))
          return value;
      }
    }
    return OTHER;
  }
}
