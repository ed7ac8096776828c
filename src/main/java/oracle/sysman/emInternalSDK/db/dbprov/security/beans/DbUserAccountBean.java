package oracle.sysman.emInternalSDK.db.dbprov.security.beans;

/**
 * One database user account that a provisioning page asks the password of: its id on the page,
 * the user name, and the password with its confirmation.
 */
public class DbUserAccountBean
{
  private String m_id;
  private String m_userName;
  private String m_password;
  private String m_confirmPassword;

  public DbUserAccountBean(String id, String userName)
  {
    m_id = id;
    m_userName = userName;
  }

  public String getId()
  {
    return m_id;
  }

  public String getUserName()
  {
    return m_userName;
  }

  public void setPassword(String password)
  {
    m_password = password;
  }

  public String getPassword()
  {
    return m_password;
  }

  public void setConfirmPassword(String confirmPassword)
  {
    m_confirmPassword = confirmPassword;
  }

  public String getConfirmPassword()
  {
    return m_confirmPassword;
  }
}
