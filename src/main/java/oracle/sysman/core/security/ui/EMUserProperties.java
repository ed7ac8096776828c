/*
 * Carries one user's report attributes as plain fields with paired getters and setters. Nothing is
 * derived or checked: each setter stores its argument as given, including null, and each getter
 * returns the last stored value. String fields start as null and the super-user flag starts as
 * false, so a field that was never set reads as those defaults.
 */
package oracle.sysman.core.security.ui;

/**
 * The attributes of an Enterprise Manager user that the entitlement report shows: the user's
 * details, type, tenant, e-mail address and whether the user is a super administrator.
 */
public class EMUserProperties
{
  /**
   * The user's name; like every string field here, it stays null until its setter is called.
   */
  private String m_userName;
  private String m_description;
  private String m_department;
  private String m_costCenter;
  private String m_lineOfBusiness;
  private String m_contact;
  private String m_location;
  private String m_mappedUserName;
  private String m_emailAddress;
  private String m_tenantName;
  private String m_userType;
  /**
   * Primitive, so unlike the string fields it cannot be null and reads as false until
   * setSuperUser(true) is called.
   */
  private boolean m_superUser;

  public String getUserName()
  {
    return m_userName;
  }

  public void setUserName(String userName)
  {
    m_userName = userName;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public String getDepartment()
  {
    return m_department;
  }

  public void setDepartment(String department)
  {
    m_department = department;
  }

  public String getCostCenter()
  {
    return m_costCenter;
  }

  public void setCostCenter(String costCenter)
  {
    m_costCenter = costCenter;
  }

  public String getLineOfBusiness()
  {
    return m_lineOfBusiness;
  }

  public void setLineOfBusiness(String lineOfBusiness)
  {
    m_lineOfBusiness = lineOfBusiness;
  }

  public String getContact()
  {
    return m_contact;
  }

  public void setContact(String contact)
  {
    m_contact = contact;
  }

  public String getLocation()
  {
    return m_location;
  }

  public void setLocation(String location)
  {
    m_location = location;
  }

  public String getMappedUserName()
  {
    return m_mappedUserName;
  }

  public void setMappedUserName(String mappedUserName)
  {
    m_mappedUserName = mappedUserName;
  }

  public String getEmailAddress()
  {
    return m_emailAddress;
  }

  /**
   * No format check is made on the address; any string, empty or null, is kept as given.
   */
  public void setEmailAddress(String emailAddress)
  {
    m_emailAddress = emailAddress;
  }

  public String getTenantName()
  {
    return m_tenantName;
  }

  public void setTenantName(String tenantName)
  {
    m_tenantName = tenantName;
  }

  public String getUserType()
  {
    return m_userType;
  }

  public void setUserType(String userType)
  {
    m_userType = userType;
  }

  public boolean isSuperUser()
  {
    return m_superUser;
  }

  public void setSuperUser(boolean superUser)
  {
    m_superUser = superUser;
  }
}
