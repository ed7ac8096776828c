package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations;

/**
 * Small helpers of the agent plug-in deployment's validations.
 */
public final class CommonUtil
{
  private CommonUtil()
  {
  }

  /** Whether the text holds anything but white space. */
  public static boolean isNotBlank(String text)
  {
    return text != null && text.trim().length() > 0;
  }
}
