package oracle.sysman.am.br.ui;

import java.sql.Connection;

import oracle.sysman.am.br.pojo.cred.AmCredential;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.logout.DefaultTargetLogoutHandler;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmTargetLogoutHandler extends DefaultTargetLogoutHandler
{
  private Logger mLogger = Logger.getLogger (AmTargetLogoutHandler.class);
  
  public AmTargetLogoutHandler()
  {
    super();
  }

  /**
   * @return true if user is connected to the target
   */
  public boolean isUserLoggedIntoTarget(String targetName, String targetType)
  {
    // targetType is ignored, and the check is always made against the oracle_dblra type.
    return isUserLoggedIn(targetName);
  }

  /**
   * Checks if any user is logged in or not
   * @param targetName
   * @return true - if connection is available
   */
  private boolean isUserLoggedIn(String targetName) 
  {
     // A user with CONFIGURE_TARGET but without FULL_TARGET permission works
     // read-only and never holds an admin connection.
     
     if(!AmBrUtil.hasTargetPermission("FULL_TARGET",targetName,"oracle_dblra") &&
         AmBrUtil.hasTargetPermission("CONFIGURE_TARGET",targetName,"oracle_dblra"))
       return false; 

    Connection adminConnection = null;
    adminConnection = SessionConnectionInfoUtils.getTargetDbConnection(targetName);
    if (adminConnection != null)
    {
      return true;
    }
    return false;

  }
    
  public String getLoggedUserName(String targetName, String targetType)
  {
    // An empty string is returned when the user is not logged in, has no connection info, or has
    // no credential.
    String userName = "";
    if(isUserLoggedIn(targetName))
    {
      try {
        // get the JdbcConnectionInfo object
       JdbcConnectionInfo conInfo = SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo();
       if (conInfo != null)
       {
         AmCredential cred = conInfo.getAmCredential();  
         if(cred != null)
          userName = cred.getUserName();
       }
      }
      catch (EMCredentialException e) {
        // This builds the message by reading the connection info again, so a null at that point
        // throws from inside the catch.
        mLogger.severe ("Error retrieving user name from cred. Invalid cred ref with guid: " + SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().getAmCredential().getCredentialGuid(), e);
      }
    }

    return userName;
  }
  /**
   * Does the actual database connection cleanup
   * In - targetName
   */
  public void doTargetLogout(String targetName, String targetType)
  {
    // Both values are required, although only targetName is used after this check.
    if(targetName == null || targetType == null)
    {
      return;
    }
      
    mLogger.fine("AmTargetLogoutHandler-Logging out for target: " + targetName);
    
    Connection targetConn = null;
    targetConn = SessionConnectionInfoUtils.getTargetDbConnection(targetName);
    // The connection is closed before its entry is removed, so the session never keeps a reference
    // to a closed connection.
    JDBCUtil.close(targetConn);
    
    SessionConnectionInfoUtils.removeTargetDbConnection(targetName);

    mLogger.fine("AmTargetLogoutHandler-Cleaned up the Target DB Admin connection successfully for target: " + targetName);
  }

  /**
   * Return the url for target login.
   *
   * @param targetName
   * @return login url
   *
   */
  public String getLoginUrl(String targetName, String targetType)
  {
    // The name and type are appended without URL encoding.
    return "availmachine_home?target="+targetName+"&type="+targetType;
  }

}
