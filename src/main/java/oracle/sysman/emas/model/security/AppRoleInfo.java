package oracle.sysman.emas.model.security;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emas.model.security.policy.Principal;

/**
 * This class represents an application role.
 * 
 *
 */
public class AppRoleInfo
{

  private String appSecureID;
  private String roleName;
  private String displayName;
  private String description;
  private String principalClassName;
  private List<Principal> members;

  /**
   * Every field starts non-null, so a new role reads as empty strings and an empty member list.
   */
  public AppRoleInfo()
  {
    appSecureID = "";
    roleName    = "";
    displayName = "";
    description = "";
    principalClassName = "";
    members   = new ArrayList<Principal>();
  }

  /**
   * Add the specified Principal object to this AppRole.
   * 
   * @param p 
   */
  public void addMember(Principal p)
  {
    // Members are dropped without notice after setMembers(null).
    if (members != null)
    {
      members.add(p);
    }
  }
  
  /**
   * Set the role name.
   * 
   * @param roleName 
   */
  public void setRoleName(String roleName)
  {
    this.roleName = roleName;
  }

  /**
   * Get the role name.
   * 
   * @return 
   */
  public String getRoleName()
  {
    return roleName;
  }

  /**
   * Set the description of the role.
   * 
   * @param description 
   */
  public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * Get the description of the role.
   * 
   * @return 
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * Set the list of the role's members.
   * 
   * @param members 
   */
  public void setMembers(List<Principal> members)
  {
    // The given list is stored as is, so later changes by the caller show through getMembers().
    this.members = members;
  }

  /**
   * Get the role's members.
   * 
   * @return 
   */
  public List<Principal> getMembers()
  {
    // The live list is returned; changes made by callers alter this role.
    return members;
  }

  /**
   * Set the display name of the role.
   * 
   * @param displayName 
   */
  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  /**
   * Get the display name of the role.
   * 
   * @return 
   */
  public String getDisplayName()
  {
    return displayName;
  }

  /**
   * Set the class name of the principal.
   * 
   * @param principalClassName 
   */
  public void setPrincipalClassName(String principalClassName)
  {
    this.principalClassName = principalClassName;
  }

  /**
   * Get the class name of the principal.
   * 
   * @return 
   */
  public String getPrincipalClassName()
  {
    return principalClassName;
  }

  /**
   * Set the application secure ID.
   * 
   * @param appSecureID 
   */
  public void setAppSecureID(String appSecureID)
  {
    this.appSecureID = appSecureID;
  }

  /**
   * Get the application secure ID.
   * 
   * @return 
   */
  public String getAppSecureID()
  {
    return appSecureID;
  }

}
