package oracle.sysman.emas.model.security.config;

/**
 * Mutable holder for authenticated-user and role settings. A new instance starts disabled, with
 * empty strings for the names and description and removeAuthRole true.
 */
public class AuthenticatedInfo
{
  private boolean enabledAuthenticated = false;
  private String authUserName;
  private String authRoleName;
  private String authRoleUniqName;
  private String authDispName;
  /**
   * This is the only string field without a constructor default, so it is null until setAuthGUID
   * is called.
   */
  private String authGUID;
  private String authDesc;
  /**
   * Defaults to true, matching AnonymousInfo.removeAnonRole.
   */
  private boolean removeAuthRole = true;
  
  /**
   * Constructor
   */
  public AuthenticatedInfo()
  {
    // These start empty rather than null, so reads on a fresh instance do not need a null check.
    // The setters accept null and keep it.
    authUserName = "";
    authRoleName = "";
    authRoleUniqName = "";
    authDispName = "";
    authDesc = "";
  }

  /**
   * Set EnabledAuthenticated property
   */
  public void setEnabledAuthenticated(boolean param)
  {
    enabledAuthenticated = param;
  }
  
  /**
   * @return true if login enabled, otherwise false
   */
  public boolean getEnabledAuthenticated()
  {
    return enabledAuthenticated;
  }
  
  /**
   * Set authenticated user name
   * @param param authenticated user name
   */
  public void setAuthUserName(String param)
  {
    // Stored without validation.
    authUserName = param;
  }
  
  /**
   * @return name of authenticated user
   */
  public String getAuthUserName()
  {
    return authUserName;
  }
  
  public void setAuthRoleName(String param)
  {
    authRoleName = param;
  }
  
  public String getAuthRoleName()
  {
    return authRoleName;
  }
  
  public void setAuthRoleUniqName(String param)
  {
    authRoleUniqName = param;
  }
  
  public String getAuthRoleUniqName()
  {
    return authRoleUniqName;
  }

  public void setAuthDesc(String param)
  {
    authDesc = param;
  }
  
  public String getAuthDesc()
  {
    return authDesc;
  }
  
  /**
   * Sets the remove auth role.
   * @param param the new remove auth role
   */
  public void setRemoveAuthRole(boolean param)
  {
    removeAuthRole = param;
  }
  
  /**
   * Gets the removes the auth role.
   * @return the removes the auth role
   */
  public boolean getRemoveAuthRole()
  {
    return removeAuthRole;
  }

  /**
   * Sets the display name of authenticated user
   * @param newauthDispName use display name
   */
  public void setAuthDispName(String newauthDispName)
  {
    this.authDispName = newauthDispName;
  }

  /**
   * @return authDispName
   */
  public String getAuthDispName()
  {
    return authDispName;
  }
  
  /**
   * Sets the authenticated GUID
   * @param newauthGUID authenticated GUID
   */
  public void setAuthGUID(String newauthGUID)
  {
    this.authGUID = newauthGUID;
  }

  /**
   * @return authenticated GUID
   */
  public String getAuthGUID()
  {
    return authGUID;
  }
}
