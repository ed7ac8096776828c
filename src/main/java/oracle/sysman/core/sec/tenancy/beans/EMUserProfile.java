/*
 * Represents a user profile: its id, name, description, default flag, owning tenant, member users,
 * a set called iprofiles and a quota enforcement type. It is built either from a name and
 * description or from a database STRUCT whose attributes are read by position. The name cannot
 * change after construction, while the other fields have setters.
 */
package oracle.sysman.core.sec.tenancy.beans;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.tenancy.enums.EMProfileQuotaEnforcementType;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;

public class EMUserProfile
{
  private String   profileId;
  private final String   profileName;
  private String   profileDesc;
  private boolean  isDefault;
  private String   tenantName;
  private String   tenantId;
  private Set<String> users                     = new HashSet<String>();
  private Set<String> iprofiles                 = new HashSet<String>();
  private EMProfileQuotaEnforcementType quotaEnforcementType;

  public EMUserProfile(String name, String desc)
  {
    this.profileName = name;
    this.profileDesc = desc;
  }

  /**
   * The users and iprofiles sets start empty and the tenant name stays null, since the STRUCT path
   * reads none of them.
   */
  public EMUserProfile(STRUCT profileStruct) throws EMSecLocalizedException,
      SQLException
  {
    // Attributes are positional: 0 holds the profile id and 3 the tenant id as raw bytes turned
    // into strings by RAW.stringValue, 1 and 2 hold the name and description, and 4 and 6 hold the
    // default flag and quota code as BigDecimal.
    Object[] attributes = profileStruct.getAttributes();
    RAW rawGuid = new RAW((byte[]) attributes[0]);

    this.profileId = rawGuid.stringValue();
    this.profileName = (String) attributes[1];
    this.profileDesc = (String) attributes[2];
    rawGuid = new RAW((byte[]) attributes[3]);
    this.tenantId = rawGuid.stringValue();
    // Only the value 1 marks the profile as default; 0 or any other number gives false.
    this.isDefault = ((BigDecimal) attributes[4]).intValue() == 1 ? true
        : false;
    this.quotaEnforcementType = EMProfileQuotaEnforcementType
        .getInstanceFromCode(((BigDecimal) attributes[6]).intValue());
  }

  public void setProfileId(String profileId)
  {
    this.profileId = profileId;
  }

  public String getProfileId()
  {
    return profileId;
  }

  public String getProfileName()
  {
    return profileName;
  }

  public String getProfileDesc()
  {
    return profileDesc;
  }

  public void setTenantId(String tenantId)
  {
    this.tenantId = tenantId;
  }

  public String getTenantId()
  {
    return tenantId;
  }

  public void setIsDefault(boolean isDefault)
  {
    this.isDefault = isDefault;
  }

  public boolean isIsDefault()
  {
    return isDefault;
  }

  public void setTenantName(String tenantName)
  {
    this.tenantName = tenantName;
  }

  public String getTenantName()
  {
    return tenantName;
  }

  /**
   * The given set is stored as is, so later additions through addUsersToProfile or getUsers change
   * the caller's set.
   */
  public void setUsers(Set<String> users)
  {
    this.users = users;
  }

  public Set<String> getUsers()
  {
    return users;
  }

  /**
   * Adding the same user twice keeps one entry, since the set ignores duplicates.
   */
  public void addUsersToProfile(String user)
  {
    this.users.add(user);
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(" Profile Name : ").append(profileName).append(
        " Profile Desc : ").append(profileDesc).append(" Default : ").append(
        isDefault).append(" Name : ").append(profileName).append(" Name : ")
        .append(profileName);

    return buffer.toString();
  }

  public void setProfileDesc(String profileDesc)
  {
    this.profileDesc = profileDesc;
  }

  public void setIprofiles(Set<String> iprofiles)
  {
    this.iprofiles = iprofiles;
  }

  public Set<String> getIprofiles()
  {
    return iprofiles;
  }

  public void setQuotaEnforcementType(
      EMProfileQuotaEnforcementType quotaEnforcementType)
  {
    this.quotaEnforcementType = quotaEnforcementType;
  }

  public EMProfileQuotaEnforcementType getQuotaEnforcementType()
  {
    return quotaEnforcementType;
  }
}
