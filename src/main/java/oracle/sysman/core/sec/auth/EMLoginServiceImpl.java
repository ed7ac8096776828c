package oracle.sysman.core.sec.auth;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Set;

import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.sec.auth.EMPrincipal;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.auth.InvalidEMUserException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.sec.auth.AuthUtils;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Static helpers for creating and verifying one-time auth tokens.
 */
public class EMLoginServiceImpl
{
  private static Category s_log =
    Category.getInstance(EMLoginServiceImpl.class);
  
  public static final String AuthTokenParam = "AuthToken";

  
  /**
   * Creates a one-time auth token
   * 
   * @param conn A connection to the OMS
   * @param component Identifies the servlet requesting the auth token
   * @param componentDetails string containing further details on why the servlet
   *                         wants the auth token
   * @param ttl the lifetime of the token
   * @return the generated token
   * @exception Exception If something goes wrong
   * 
   */
  public static String authOnetime(Connection conn, String component, String componentDetails, int ttl)
  throws Exception
  {

    StringBuffer query = new StringBuffer(2000);
    String token = null;
    OracleCallableStatement stmt = null; 
    String errMsg = null;
    
    try
    {
      // The random seed string becomes the token; it is only returned to the caller after the
      // insert has been committed.
      token = Verifier.generateSeedStr();

      query.append(" BEGIN ");
      query.append("   MGMT_USER_ONETIME_AUTH.create_auth_token(?, ?, ?, ?); ");
      query.append(" END;");

      // Parameter order must match create_auth_token: token, component, details, lifetime.
      stmt = (OracleCallableStatement) conn.prepareCall(query.toString());
        
      stmt.clearParameters();
      int iBind = 1;
      stmt.setString(iBind++, token);
      stmt.setString(iBind++, component);
      stmt.setString(iBind++, componentDetails);
      stmt.setInt(iBind++, ttl);                               
      stmt.execute();
    }
    catch(SQLException se)
    {
      errMsg = "SQL Error creating auth token for onetime servlet: " + se;
    }
    catch(Exception e)
    {
      errMsg = "Unknown Error creating auth token for onetime servlet: " + e;
    }
    finally 
    {
      try 
      {
        // Commit happens only if the call succeeded; any earlier error or a failed commit goes on
        // to rollback, a log entry and one generic Exception that carries only the message.
        if ( errMsg == null )
        {
          conn.commit();
        }
      }
      catch ( SQLException se)
      {
        errMsg = "Error commiting transaction to create auth token for onetime servlet: " + se;
      }
      JDBCUtil.close(stmt);
      if ( errMsg != null )
      {
        JDBCUtil.forceTransactionRollback(conn);
        s_log.error(errMsg);
        throw new Exception(errMsg);
      }
    }
    return token;
  }
  
  /**
   * Verifies an auth token
   * 
   * @param context ServletContext for getting the database connection from
   * @param request HttpServletRequest for getting the database connection from
   * @param token the authentication token typically passed in by a servlet
   * @return boolean result of validating a token for authentication
   * @exception Exception If something goes wrong
   * @see oracle.sysman.emSDK.svc.conn.ConnectionService#getConnection
   * 
   */
  public static boolean verifyOnetime(ServletContext context, HttpServletRequest request, String token)
  throws Exception
  {
    String errMsg = null;
    boolean ret = false;
    Connection conn = null;
    
    // Obtain the connection service
    ConnectionService connSrv = 
     (ConnectionService) ServiceUtil.getService(context,ConnectionService.class.getName());
    
    // Unlike the connection-based overload, only SQLException is turned into a message here; other
    // exceptions propagate while the finally block still commits and closes.
    try
    {
      // Get a connection
      conn = connSrv.getConnection(request);
      ret = verifyOnetime(conn, token);
    }
    catch(SQLException se)
    {
      errMsg = "SQL Error verifying auth for onetime servlet: " + se;
    }
    finally 
    {
      try 
      {
        if ( errMsg == null && conn != null )
        {
          // If no connection was obtained, there is nothing to commit.
          conn.commit();
        }
      }
      catch ( SQLException se)
      {
        errMsg = "Error commiting transaction to verify auth token for onetime servlet: " + se;
      }
      if ( errMsg != null )
      {
        JDBCUtil.forceTransactionRollback(conn);
        JDBCUtil.close(conn);
        s_log.error(errMsg);
        throw new Exception(errMsg);
      }
      // This method owns the connection and closes it on both the success and failure paths.
      JDBCUtil.close(conn);
    }
    return ret;
  }

  /**
   * Verifies an auth token and, on success, sets the security context
   * for the user the token belongs to
   * 
   * @param conn A connection to the OMS
   * @param token the authentication token typically passed in by a servlet
   * @return true if the token is valid
   * @exception Exception If something goes wrong
   * 
   */
  public static boolean verifyOnetime(Connection conn, String token)
  throws Exception
  {
    StringBuffer query = new StringBuffer(2000);
    OracleCallableStatement stmt = null; 
    String errMsg = null;
    boolean ret = false;
    
    // A null or empty token is rejected before any database call, so no commit or rollback
    // happens.
    if ((token == null) || (token.length() == 0))
    {
      return ret;
    }

    try
    {
      query.append(" BEGIN ");
      query.append("    ? := MGMT_USER_ONETIME_AUTH.verify_auth_token(?, ?); ");
      query.append(" END; ");
  
      stmt = (OracleCallableStatement) conn.prepareCall(query.toString());

      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.NUMERIC);        
      stmt.setString(2, token);
      // Type code 12 is java.sql.Types.VARCHAR; this out parameter receives the name of the user
      // who owns the token.
      stmt.registerOutParameter(3, 12);

      stmt.execute();

      String retNumber = stmt.getString(1);
      String user = stmt.getString(3);
  
      // Only the exact string "1" counts as success; any other result leaves ret false and no
      // security context set. A null result would throw, be caught below and be rethrown as a
      // generic Exception.
      if (retNumber.equals("1"))                // i.e., success 
      {
        ret = true;
        // Build a security context for the user the token belongs to
        EMSecurityContext securityContext = getSecurityContextForOneTimeAuth(user);
        // The context is installed before the commit, so a later commit failure throws while the
        // context stays set.
        EMSecurityContext.setSecurityContext(securityContext);
      }
    }
    catch(Exception e)
    {
      errMsg = "Unknown Error verifying auth for onetime servlet: " + e;
    }
    finally 
    {
      try 
      {
        if ( errMsg == null )
        {
          conn.commit();
        }
      }
      catch ( SQLException se)
      {
        errMsg = "Error commiting transaction to verify auth token for onetime servlet: " + se;
      }
      JDBCUtil.close(stmt);
      if ( errMsg != null )
      {
        JDBCUtil.forceTransactionRollback(conn);
        s_log.error(errMsg);
        throw new Exception(errMsg);
      }
    }
    return ret;
  }
  
 /**
   * This method generates a transient security context with security attributes like
   * roles,privileges based on a principal.
   * @param l_username - userName.
   * @return EMSecurityContext
   * @throws InvalidEMUserException
   */
  public static EMSecurityContext getSecurityContextForOneTimeAuth(String l_username) 
                                               throws InvalidEMUserException
  {
    // The name is upper-cased before it is used for the principal and the privilege lookup; a null
    // name throws NullPointerException.
    String username = l_username.toUpperCase();

    EMUserInfo userInfo = new EMUserInfo();

    EMSecurityContext securityContext =
        new EMSecurityContext(userInfo);

    boolean loginDone = false;
    Subject t_subject = null;
    EMPrincipal p = new EMPrincipal(username);
    t_subject = new Subject();
    ((Set)t_subject.getPrincipals()).add(p);

    StringBuffer sbUserType = new StringBuffer();
    // The user-type text is written into sbUserType as a side effect of this lookup.
    boolean[] privBits = AuthUtils.getPrivilegeBits(username, sbUserType);

    userInfo.setEMUser(username);
    userInfo.setEMSubject(t_subject);
    userInfo.setPrivBits(privBits);
    userInfo.setEMUserType(sbUserType.toString());

    try
    {
      securityContext.fetchUserAttribs();
    }
    catch (SQLException e)
    {
      // A database failure while fetching attributes is reported as an invalid user with an empty
      // message and the SQL cause attached.
      throw new InvalidEMUserException("", e);
    }

    return securityContext;
  }

}
