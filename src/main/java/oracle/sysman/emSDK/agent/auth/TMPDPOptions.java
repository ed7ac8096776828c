package oracle.sysman.emSDK.agent.auth;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The privilege delegation provider (such as sudo) that an operation runs through.
 */
public class TMPDPOptions
{
  private String pdpName;
  private String runAs;
  private boolean trusted;
  private final Map<String, String> customProperties = new LinkedHashMap<String, String>();

  public TMPDPOptions(String pdpName)
  {
    this.pdpName = pdpName;
  }

  /** The provider's name, or null when none is named. */
  public PDPNames getPdpName()
  {
    return pdpName == null ? null : new PDPNames(pdpName);
  }

  /** The user that the provider runs the operation as. */
  public String getRunAsUser()
  {
    return runAs;
  }

  public void setRunAs(String runAs)
  {
    this.runAs = runAs;
  }

  /** @return true when the caller is trusted to run as the user without the user's password */
  public boolean getTrusted()
  {
    return trusted;
  }

  public void setTrusted(boolean trusted)
  {
    this.trusted = trusted;
  }

  /** Sets a property of the provider, replacing one of the same name. */
  public void setCustomPDPProperty(String name, String value)
  {
    customProperties.put(name, value);
  }

  /** The names of the provider's properties, in the order they were set. */
  public Set<String> getCustomPDPPropertyNames()
  {
    return customProperties.keySet();
  }

  /** The value of the named property of the provider, or null. */
  public String getCustomPDPProperty(String name)
  {
    return customProperties.get(name);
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
