package oracle.sysman.emSDK.agent.auth;

/**
 * Properties of a privilege delegation provider that the agent's configuration knows, such as
 * whether the provider prompts for a password. A property is named for one provider by prefixing
 * the provider's name.
 */
public class TMPDPAgentConfigProperty
{
  public static final String PASSWORD_PROMPT = "PASSWORD_PROMPT";

  /** The name of the property for the provider, such as SUDO_PASSWORD_PROMPT. */
  public static String getPropertyName(PDPNames pdpName, String property)
  {
    return pdpName + "_" + property;
  }
}
