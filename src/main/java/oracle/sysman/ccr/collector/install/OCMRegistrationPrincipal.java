package oracle.sysman.ccr.collector.install;

import oracle.sysman.ccr.common.ConfigWriter;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.NetworkException;

/**
 * Who the installation registers as with the support site, and the cipher text that the site
 * returned for the validated credentials (ccr.registration_ct).
 */
public abstract class OCMRegistrationPrincipal extends ConfigurationResponseInfo
{
  static final long serialVersionUID = 1L;

  private String m_strRegCt;

  protected OCMRegistrationPrincipal(String strRegCt)
  {
    m_strRegCt = strRegCt;
  }

  String getCipherText()
  {
    return m_strRegCt;
  }

  void setCipherText(String strRegCt)
  {
    m_strRegCt = strRegCt;
  }

  /**
   * The support account's e-mail address that an anonymous mail registration can fall back
   * to, or null.
   */
  protected String getMetaLinkPrincipal()
  {
    return null;
  }

  /**
   * The registration mode this principal was tried with: "csi" or "email".
   */
  protected abstract String getAttemptedRegistrationMethod();

  /**
   * Validates the principal with the support site, keeping the cipher text it returns.
   */
  protected abstract void validatePrincipal(EndPoint endPoint, NetworkConfiguration netCfg)
    throws NetworkException;

  /**
   * Removes the registration settings, so that a new principal's replace them.
   */
  static void filterConfigurationProperties(ConfigWriter installConfig, ConfigWriter derivedConfig,
                                            OCMRegistrationPrincipal info)
  {
    String[] keys = { "ccr.registration_mode", "ccr.support_id", "ccr.metalink_id",
                      "ccr.metalink_email.address", "ccr.registration_ct" };
    for (int i = 0; i < keys.length; i++)
    {
      installConfig.removeProperty(keys[i]);
      derivedConfig.removeProperty(keys[i]);
    }
  }
}
