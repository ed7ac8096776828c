/*
 * Holds the description of one privilege as a plain bean of getters and setters, with no
 * conversion logic of its own. Besides its name and texts it records the secure resource type it
 * applies to, with that type's display name and description, its scope, the privileges it
 * includes, the types it applies to and the privilege needed to grant it. Flags use Boolean rather
 * than boolean, so each can also be null when a value was never set.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.List;

public class PrivilegeSummary
{
  private String       name;
  private String       displayName;
  private String       description;
  private String       secureResourceType;
  /**
   * Names of other privileges bundled into this one; the setter keeps the caller's list itself, so
   * later changes to that list show through here.
   */
  private List<String> includedPrivileges;
  private String       secureResourceTypeDescription;
  /**
   * Null means unset, which differs from false; read it with a null check before unboxing.
   */
  private Boolean      isGrantedToSuperUser;
  private String       secureResourceTypeDisplayName;
  private String       scope;
  private Boolean      isDefault;
  /**
   * Type names this privilege applies to, stored exactly as passed, null included.
   */
  private List<String> applicableTypes;
  private Boolean      isDefaultToSuperUser;
  /**
   * The privilege a user must hold to grant this one, kept as a plain name string.
   */
  private String       privilegeRequiredToGrant;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setSecureResourceType(String secureResourceType)
  {
    this.secureResourceType = secureResourceType;
  }

  public String getSecureResourceType()
  {
    return secureResourceType;
  }

  public void setIncludedPrivileges(List<String> includedPrivileges)
  {
    this.includedPrivileges = includedPrivileges;
  }

  public List<String> getIncludedPrivileges()
  {
    return includedPrivileges;
  }

  public void setSecureResourceTypeDescription(String secRsrcTypeDescription)
  {
    this.secureResourceTypeDescription = secRsrcTypeDescription;
  }

  public String getSecureResourceTypeDescription()
  {
    return secureResourceTypeDescription;
  }

  public void setIsGrantedToSuperUser(Boolean isGrantedToSuperUser)
  {
    this.isGrantedToSuperUser = isGrantedToSuperUser;
  }

  public Boolean getIsGrantedToSuperUser()
  {
    return isGrantedToSuperUser;
  }

  public void setSecureResourceTypeDisplayName(String secRsrcTypeDisplayName)
  {
    this.secureResourceTypeDisplayName = secRsrcTypeDisplayName;
  }

  public String getSecureResourceTypeDisplayName()
  {
    return secureResourceTypeDisplayName;
  }

  public void setScope(String scope)
  {
    this.scope = scope;
  }

  public String getScope()
  {
    return scope;
  }

  public void setIsDefault(Boolean isDefault)
  {
    this.isDefault = isDefault;
  }

  public Boolean getIsDefault()
  {
    return isDefault;
  }

  public void setIsDefaultToSuperUser(Boolean isDefaultToSuperUser)
  {
    this.isDefaultToSuperUser = isDefaultToSuperUser;
  }

  public Boolean getIsDefaultToSuperUser()
  {
    return isDefaultToSuperUser;
  }

  public void setApplicableTypes(List<String> applicableTypes)
  {
    this.applicableTypes = applicableTypes;
  }

  public List<String> getApplicableTypes()
  {
    return applicableTypes;
  }

  public void setPrivilegeRequiredToGrant(String privRequiredToGrant)
  {
    this.privilegeRequiredToGrant = privRequiredToGrant;
  }

  public String getPrivilegeRequiredToGrant()
  {
    return privilegeRequiredToGrant;
  }
}
