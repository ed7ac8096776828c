package oracle.sysman.emSDK.agent.auth;

/**
 * An operation runs on the agent's host as the agent's own user: the scheme names no credentials.
 */
public class TMAgentUserAuthScheme
  implements TMAuthScheme
{
  private TMPDPOptions pdpOptions;

  public TMAgentUserAuthScheme()
  {
  }

  @Override
  public TMAuthSchemeType getType()
  {
    return TMAuthSchemeType.NATIVE_AGENT;
  }

  @Override
  public TMPDPOptions getPDPOptions()
  {
    return pdpOptions;
  }

  @Override
  public void setPDPOptions(TMPDPOptions pdpOptions)
  {
    this.pdpOptions = pdpOptions;
  }

  @Override
  public boolean validate()
    throws InvalidAuthSchemeException
  {
    if (pdpOptions != null)
    {
      pdpOptions.validate();
    }
    return true;
  }
}
