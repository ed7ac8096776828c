/*
 * Carries the inputs of one password change: a repository JDBC connection, a target given by name
 * and type, a user name, the old and new password, and an optional role name. Values are set only
 * through the two constructors and read back through getters, so an instance does not change after
 * it is built. The connection is stored as given; nothing here opens, checks or closes it.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;

public class ChangePasswordRequest
{
  //------------------------------------------------------------------------
  // Data Members
  //------------------------------------------------------------------------

  private String m_targetName = null;
  private String m_targetType = null;
  private String m_userName   = null;
  private String m_oldPassword= null;
  private String m_newPassword= null;
  private String m_role = null;
  
  /**
   * Only stored and returned by getReposConnection; this class never uses or closes it.
   */
  private Connection m_reposConnection = null;
  
  //------------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------------
  
  public ChangePasswordRequest(Connection con,
                               String     targetName,
                               String     targetType,
                               String     userName,
                               String     oldPassword,
                               String     newPassword)
  {
    this.m_reposConnection = con;
    this.m_targetName      = targetName;
    this.m_targetType      = targetType;
    this.m_userName        = userName;
    this.m_oldPassword     = oldPassword;
    this.m_newPassword     = newPassword;
  }
  
  /**
   * Same as the six-argument form plus a role name; passing null for roleName gives the same
   * object as the shorter constructor.
   */
  public ChangePasswordRequest(Connection con,
                               String     targetName,
                               String     targetType,
                               String     userName,
                               String     oldPassword,
                               String     newPassword, 
                               String     roleName)
  {
    this.m_reposConnection = con;
    this.m_targetName      = targetName;
    this.m_targetType      = targetType;
    this.m_userName        = userName;
    this.m_oldPassword     = oldPassword;
    this.m_newPassword     = newPassword;
    this.m_role            = roleName;
  }
    
  //------------------------------------------------------------------------
  // Public Methods
  //------------------------------------------------------------------------
    
  public Connection getReposConnection()
  {
    return m_reposConnection;
  }
  
  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getUserName()
  {
    return m_userName;
  }

  public String getOldPassword()
  {
    return m_oldPassword;
  }

  public String getNewPassword()
  {
    return m_newPassword;
  }

  /**
   * Returns null unless the seven-argument constructor was used with a non-null role.
   */
  public String getRoleName()
  {
	  return m_role;
  }
}
