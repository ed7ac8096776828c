package oracle.sysman.emSDK.agent.auth;

/**
 * The privilege delegation provider (such as sudo) that an operation runs through.
 */
public class TMPDPOptions
{
  private String pdpName;

  public TMPDPOptions(String pdpName)
  {
    this.pdpName = pdpName;
  }

  public String getPdpName()
  {
    return pdpName;
  }

  /**
   * @throws InvalidAuthSchemeException when no provider is named
   */
  public void validate() throws InvalidAuthSchemeException
  {
    if (pdpName == null || pdpName.trim().isEmpty())
      throw new InvalidAuthSchemeException("Privilege delegation provider name cannot be empty");
  }

  public String toString()
  {
    return "pdp:" + pdpName;
  }
}
