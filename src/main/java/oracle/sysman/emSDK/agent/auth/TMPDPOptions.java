package oracle.sysman.emSDK.agent.auth;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The privilege delegation provider (such as sudo) that an operation runs through.
 */
public class TMPDPOptions
{
  private String pdpName;
  private String runAs;
  private final Map<String, String> customProperties = new LinkedHashMap<String, String>();

  public TMPDPOptions(String pdpName)
  {
    this.pdpName = pdpName;
  }

  public String getPdpName()
  {
    return pdpName;
  }

  /** The user that the provider runs the operation as. */
  public String getRunAs()
  {
    return runAs;
  }

  public void setRunAs(String runAs)
  {
    this.runAs = runAs;
  }

  /** Sets a property of the provider, replacing one of the same name. */
  public void setCustomPDPProperty(String name, String value)
  {
    customProperties.put(name, value);
  }

  public Map<String, String> getCustomPDPProperties()
  {
    return customProperties;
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
