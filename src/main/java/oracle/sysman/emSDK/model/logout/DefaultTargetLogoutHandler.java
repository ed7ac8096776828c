/*
 * Answers target session questions for a named target by delegating to the target login service
 * held in the current security context. Each method looks that service up again on every call, so
 * no state is kept between calls. Logout and login URL building first resolve an EMTargetInfo from
 * the name and type, using the execution context's database connection when one can be obtained.
 * The login URL comes from the authentication configuration registered for the target's secure
 * target type, with the target name and type added as query parameters.
 */
package oracle.sysman.emSDK.model.logout;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.app.EMTargetAuthConfigService;

/**
 * Default implementation of ITargetLogoutHandler
 * <p>
 * This handler will determine if user is logged in or not by asking the target login service.
 * Logout will be performed via a call to EMTargetLoginService.doTargetLogout().
 * Login will be performed by redirecting to a URL which is obtained from the target authentication configuration
 * </p>
 */
public class DefaultTargetLogoutHandler
  implements ITargetLogoutHandler
{

  /**
   * @inheritDoc
   */
  public boolean isUserLoggedIntoTarget(String targetName, String targetType)
  {    
    EMSecurityContext i_securityContext = EMSecurityContext.getSecurityContext();
    EMTargetLoginService i_tls           = i_securityContext.getTargetLoginService();
    // The answer comes straight from the login service; nothing is cached, so repeated calls
    // reflect the current login state.
    boolean i_loggedIn = i_tls.isUserLoggedIntoTarget(targetName, targetType);
    return i_loggedIn;
  }
  
  /**
   * @inheritDoc
   */
  public String getLoggedUserName(String targetName, String targetType)
  {
    EMSecurityContext i_securityContext = EMSecurityContext.getSecurityContext();
    EMTargetLoginService i_tls           = i_securityContext.getTargetLoginService();
    String i_user = null;
    // The login check comes first, so a target the user is not logged into yields null without
    // touching the connection pool.
    if (i_tls.isUserLoggedIntoTarget(targetName, targetType))
    {
      try
      {
        // The user name is read from the target's connection pool. Any failure in getting the pool
        // or the name also leaves the result null.
        EMTargetConnectionPool i_connPool = i_tls.getTargetConnectionPool(targetName, targetType);
        i_user = i_connPool.getUsername();
      }
      catch (Exception i_e)
      {
        //Swallow exception here. Loggeduser information is not critical for the
        //logout/login operations.
        i_user = null;
      }
    }
    return i_user;
  }
  
  /**
   * @inheritDoc
   */
  public void doTargetLogout(String targetName, String targetType)
  {    
    EMSecurityContext i_securityContext = EMSecurityContext.getSecurityContext();
    EMTargetLoginService i_tls           = i_securityContext.getTargetLoginService();
    Connection i_conn;
    
    try
    {
      // If the connection cannot be obtained, null is used and the target lookup still goes ahead
      // with that null connection.
      i_conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException i_ex)
    {
      i_conn = null;
    }
    
    // The logout call takes the resolved target info, not the raw name and type.
    EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, i_conn);
    i_tls.doTargetLogout(targetInfo);    
  }
  

  /**
   * @inheritDoc
   */
  public String getLoginUrl(String targetName, String targetType)
  {
    Connection i_conn;
    
    try
    {
      // Same connection handling as in doTargetLogout: a SQLException leaves the connection null
      // and execution continues.
      i_conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException i_ex)
    {
      i_conn = null;
    }
    
    EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, i_conn);
    
    EMTargetAuthConfigService tacs = EMTargetAuthConfigService.getInstance();
    // The configuration is keyed by the secure target type reported by the target info, which may
    // differ from the targetType argument.
    EMTargetAuthConfigInfo authConfigInfo = tacs.getTargetHandlerConfigInfo(targetInfo.getSecureTargetType());
    
    String url = authConfigInfo.getLoginPage();
    // For example, name "db1" and type "oracle_database" add target=db1 and type=oracle_database
    // to the configured login page URL.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("target", targetName);
    params.put("type", targetType);
    
    url = URLUtil.getURL(url, null, params, true);
    return url;
  }

}
