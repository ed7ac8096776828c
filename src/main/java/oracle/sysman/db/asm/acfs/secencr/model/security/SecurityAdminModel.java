package oracle.sysman.db.asm.acfs.secencr.model.security;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;

/**
 * Model class for security admin information
 *
 *
 **/
public class SecurityAdminModel extends SecEncrModel
{
  /**
   * Holds the values for a security admin password change; none are checked here, so comparing the
   * new and confirm passwords and checking the old one fall to the code that reads this model.
   */
  private String m_adminName;
  private String m_adminOldPassword;
  private String m_adminNewPassword;  
  private String m_adminConfirmPassword;

  /**
  * Sets the security admin name.
  *
  * @param adminName Admin name
  */
  public void setAdminName(String adminName)
  {
    m_adminName = adminName;
  }

  /**
  * Returns the security admin name.
  *
  * @return Security admin name
  */
  public String getAdminName()
  {
    return m_adminName;
  }

  /**
  * Sets the old password used for authenticating security admin
  *   
  * @param oldPassword
  */
  public void setAdminOldPassword(String oldPassword)
  {
    // Stored unchanged as passed, including null or empty strings.
    m_adminOldPassword = oldPassword;
  }

  /**
  * Returns the old password used for authenticating security admin
  */
  public String getAdminOldPassword()
  {
    return m_adminOldPassword;
  }
  
  /**
  * Sets the new password to be used for authenticating security admin
  *  
  * @param newPassword
  */
  public void setAdminNewPassword(String newPassword)
  {
    m_adminNewPassword = newPassword;
  }

  /**
  * Returns the new password to be used for authenticating security admin
  */
  public String getAdminNewPassword()
  {
    return m_adminNewPassword;
  }

  /**
  * Sets the confirmed password to be used for authenticating security admin
  *  
  * @param confirmPassword
  */
  public void setAdminConfirmPassword(String confirmPassword)
  {
    // Not compared with the new password here; the two can differ inside this model.
    m_adminConfirmPassword = confirmPassword;
  }

  /**
  * Returns the confirmed password to be used
  */
  public String getAdminConfirmPassword()
  {
    return m_adminConfirmPassword;
  }
  
  
}
