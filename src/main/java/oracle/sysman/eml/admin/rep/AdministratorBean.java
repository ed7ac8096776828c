package oracle.sysman.eml.admin.rep;

import java.util.Arrays;
import java.util.Vector;

/**
 * The administrator being created or edited in the user pages: the model that UserModelBean holds
 * (roles, system, target and resource privileges) and the administrator's own fields.
 */
public class AdministratorBean extends UserModelBean
{
  private String userName;
  private String password;
  private String confirmPassword;
  private String emailAddress;
  private boolean superAdministrator;

  public AdministratorBean()
  {
  }

  public String getUserName()
  {
    return userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getConfirmPassword()
  {
    return confirmPassword;
  }

  public void setConfirmPassword(String confirmPassword)
  {
    this.confirmPassword = confirmPassword;
  }

  public String getEmailAddress()
  {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress)
  {
    this.emailAddress = emailAddress;
  }

  public boolean isSuperAdministrator()
  {
    return superAdministrator;
  }

  public void setSuperAdministrator(boolean superAdministrator)
  {
    this.superAdministrator = superAdministrator;
  }

  /**
   * Sets the system privileges by name; null clears them.
   */
  public void setSystemPrivileges(String[] systemPrivileges)
  {
    setSystemPrivileges(systemPrivileges == null ? null : new Vector(Arrays.asList(systemPrivileges)));
  }
}
