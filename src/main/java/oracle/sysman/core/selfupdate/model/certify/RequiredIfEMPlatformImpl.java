/*
 * Holds one EM platform version string, unparsed, that a bug fix lists as a condition for being
 * required. It reads back null until set.
 */
package oracle.sysman.core.selfupdate.model.certify;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.RequiredIfEMPlatform;

public class RequiredIfEMPlatformImpl implements RequiredIfEMPlatform
{
  private String m_version;

  public RequiredIfEMPlatformImpl()
  {
  }

  //APIs exposed by RequiredIfEMPlatform
  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String value)
  {
    this.m_version = value;
  }
}
