/*
 * Holds the properties of one role, namely its name, resource bundle, description and its NLS id,
 * nested role names, privilege names and applicable tenant type, as plain fields with getters and
 * setters.
 */
package oracle.sysman.core.sec.authz;

public class OOBRoleProperties
{
  /**
   * There are Getters and Setters for all the private variables
   */
  private String roleName;
  private String resourceBundle;
  private String description;
  private String descNLSID;
  /**
   * Arrays are stored and returned as given, so callers share the same array instance.
   */
  private String[] nestedRoles;
  private String[] privileges;
  private String applicableTenantType;

  public String getRoleName()
  {
    return roleName;
  }

  public void setRoleName(String roleName)
  {
    this.roleName = roleName;
  }

  public String getResourceBundle()
  {
    return resourceBundle;
  }

  public void setResourceBundle(String resourceBundle)
  {
    this.resourceBundle = resourceBundle;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescNLSID()
  {
    return descNLSID;
  }

  public void setDescNLSID(String descNLSID)
  {
    this.descNLSID = descNLSID;
  }

  public String[] getNestedRoles()
  {
    return nestedRoles;
  }

  public void setNestedRoles(String[] nestedRoles)
  {
    this.nestedRoles = nestedRoles;
  }

  public String[] getPrivileges()
  {
    return privileges;
  }

  public void setPrivileges(String[] privileges)
  {
    this.privileges = privileges;
  }

  public void setApplicableTenantType(String applicableTenantType)
  {
    this.applicableTenantType = applicableTenantType;
  }

  /**
   * A tenant type that was never set, or was set to null, is reported as "DEFAULT"; the field
   * itself stays null.
   */
  public String getApplicableTenantType()
  {
    if (applicableTenantType == null)
    {
      return "DEFAULT";
    }
    return applicableTenantType;
  }
}
