/*
 * Holds one SSO provider setup: its type, class, URLs, auth level, token settings and extra
 * properties, plus the shared type and level constants. SSOConfigAdminBean copies an instance's
 * values into its own fields in setCurrentProviderInfo.
 */
package oracle.sysman.emas.model.security.config;

import java.util.List;

import oracle.sysman.emas.sdk.model.LabelValuePair;

public class SSOInfo
{
  /**
   * Provider type codes compared with equals against providerType and the admin bean's
   * ssoProviderType; they are also the values of its provider choice list.
   */
  public static final String PROVIDER_OAM_TYPE = "OAM";
  public static final String PROVIDER_OSSO_TYPE = "OSSO";
  public static final String PROVIDER_CUSTOM_TYPE = "CUSTOM";
  /**
   * These level numbers match the values the admin bean writes into the type-level table and into
   * default.auth.level.
   */
  public static final int AUTH_LEVEL_ANONYMOUS = 0;
  public static final int AUTH_LEVEL_BASIC = 1;
  public static final int AUTH_LEVEL_FORM = 2;

  private String providerType;
  private String providerName;
  private String providerClassName;
  private String loginURL;
  private String logoutURL;
  /**
   * The admin bean copies this value into its autologinURL field.
   */
  private String reloginURL;
  private int authLevel;
  private String ssoTokenType;
  private String tokenProviderClass;
  private List<LabelValuePair> authLevels;
  private List<PropertyKeyValuePair> custProperties;

  public SSOInfo()
  {
  }

  public void setProviderType(String providerType)
  {
    this.providerType = providerType;
  }

  public String getProviderType()
  {
    return providerType;
  }

  public void setProviderName(String providerName)
  {
    this.providerName = providerName;
  }

  public String getProviderName()
  {
    return providerName;
  }

  public void setProviderClassName(String providerClassName)
  {
    this.providerClassName = providerClassName;
  }

  public String getProviderClassName()
  {
    return providerClassName;
  }

  public void setLoginURL(String loginURL)
  {
    this.loginURL = loginURL;
  }

  public String getLoginURL()
  {
    return loginURL;
  }

  public void setReloginURL(String reloginURL)
  {
    this.reloginURL = reloginURL;
  }

  public String getReloginURL()
  {
    return reloginURL;
  }

  public void setAuthLevel(int authLevel)
  {
    this.authLevel = authLevel;
  }

  public int getAuthLevel()
  {
    return authLevel;
  }

  public void setSsoTokenType(String ssoTokenType)
  {
    this.ssoTokenType = ssoTokenType;
  }

  public String getSsoTokenType()
  {
    return ssoTokenType;
  }

  public void setTokenProviderClass(String tokenProviderClass)
  {
    this.tokenProviderClass = tokenProviderClass;
  }

  public String getTokenProviderClass()
  {
    return tokenProviderClass;
  }

  public void setAuthLevels(List<LabelValuePair> authLevels)
  {
    this.authLevels = authLevels;
  }

  public List<LabelValuePair> getAuthLevels()
  {
    return authLevels;
  }

  public void setCustProperties(List<PropertyKeyValuePair> custProperties)
  {
    this.custProperties = custProperties;
  }

  public List<PropertyKeyValuePair> getCustProperties()
  {
    return custProperties;
  }

  public void setLogoutURL(String logoutURL)
  {
    this.logoutURL = logoutURL;
  }

  public String getLogoutURL()
  {
    return logoutURL;
  }
}
