package oracle.sysman.emSDK.agent.auth;

/**
 * The name of a privilege delegation provider that the agent runs operations through, as the
 * host credentials' PDPTYPE names it; SUDO and POWERBROKER are the agent's own.
 */
public final class PDPNames
{
  public static final PDPNames SUDO = new PDPNames("SUDO");
  public static final PDPNames POWERBROKER = new PDPNames("POWERBROKER");

  private final String m_name;

  public PDPNames(String name)
  {
    m_name = name;
  }

  /** The provider's name, such as SUDO. */
  public String toString()
  {
    return m_name;
  }
}
