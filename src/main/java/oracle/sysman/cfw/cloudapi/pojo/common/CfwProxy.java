/*
 * Data holder for a proxy's settings: URL, purpose, type, login name and password, install
 * location, an associated target, a credential element and a list of custom parameter descriptors.
 * Each field has a matching getter and setter that store and return the reference as given, with
 * no checks. With NON_NULL inclusion, Jackson writes only the fields that are set, so an unset
 * password or credential is left out of the output.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CfwProxy
{
  private String url;
  private String purpose;
  private String proxyType;
  private String username;
  private String password;
  private String installLocation;
  private CfwTarget target;
  private CredentialElem credential;
  /**
   * The list reference is kept as passed, so later changes the caller makes to that list show up
   * here.
   */
  private List<RestValueDescriptor> customParameters;

  /**
   * The no-argument constructor lets Jackson create instances; every field starts null.
   */
  public CfwProxy()
  {
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getUrl()
  {
    return url;
  }

  public void setPurpose(String purpose)
  {
    this.purpose = purpose;
  }

  public String getPurpose()
  {
    return purpose;
  }

  public void setProxyType(String proxyType)
  {
    this.proxyType = proxyType;
  }

  public String getProxyType()
  {
    return proxyType;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public String getUsername()
  {
    return username;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getPassword()
  {
    return password;
  }

  public void setInstallLocation(String installLocation)
  {
    this.installLocation = installLocation;
  }

  public String getInstallLocation()
  {
    return installLocation;
  }

  public void setTarget(CfwTarget target)
  {
    this.target = target;
  }

  public CfwTarget getTarget()
  {
    return target;
  }

  public void setCredential(CredentialElem credential)
  {
    this.credential = credential;
  }

  public CredentialElem getCredential()
  {
    return credential;
  }

  public void setCustomParameters(List<RestValueDescriptor> customParameters)
  {
    this.customParameters = customParameters;
  }

  public List<RestValueDescriptor> getCustomParameters()
  {
    return customParameters;
  }
}
