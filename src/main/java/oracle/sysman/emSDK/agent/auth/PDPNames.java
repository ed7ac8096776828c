package oracle.sysman.emSDK.agent.auth;

/**
 * Names of the privilege delegation providers that the agent runs operations through, as the
 * host credentials' PDPTYPE names them.
 */
public class PDPNames
{
  public static final String SUDO = "SUDO";
  public static final String POWERBROKER = "POWERBROKER";
}
