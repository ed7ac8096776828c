package oracle.sysman.emSDK.creds;

import java.sql.SQLException;
import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.creds.CredsException;
import oracle.sysman.eml.creds.CredsUtil;
import oracle.sysman.eml.creds.RemoteCtrl;

/**
 * <B>This class is deprecated and planned to be removed in a later release. Please use 
 * {@link oracle.sysman.emSDK.agent.creds.DBHostCredsBean DBHostCredsBean} in {@code oracle.sysman.emSDK.agent.creds} 
 * package instead.</B>
 * 
 * <p>
 * @see oracle.sysman.emSDK.agent.creds.DBHostCredsBean DBHostCredsBean
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class DBHostCredsBean extends DBCredsBean
{
  /**
   * Construct a DBHostCredsBean instance.
   * <p>
   * @param pageinfo page information context
   * @param target the name of the desired target
   * @see #initCreds
   */
  public DBHostCredsBean(PageInfo pageinfo, String target)
  {
    super(pageinfo, target);
  }

  /**
   * Construct a DBHostCredsBean instance.
   * <p>
   * @param pageinfo page information context
   * @param target the name of the desired target
   * @param type type of the target we want to login to
   * @see #initCreds
   */
  public DBHostCredsBean(PageInfo pageinfo, String target, String type)
  {
    super(pageinfo, target, type);
  }

  /**
   * Empty DBHostCredsBean constructor, needed for JavaBeans.
   * The run time systems use introspection on Bean instances, and that requires
   * that the class provide a no-arg constructor explicitly.
   */
  public DBHostCredsBean()
  {
    super();
  }

  /**
   * Overriden method to return the default credential set for this type of login page.
   * @return DBHostCreds static String
   */
  public String getDefaultCredSet()
  {
    // Always "DBHostCreds", whatever set was passed to the constructor or to initCreds.
    return "DBHostCreds";
  }

  /**
   * Returns whether Database credentials should be used when executing jsp
   * pages with this instance as its Bean. Always false for this class.
   * @return false
   * @see #getDBLogin
   * @see DBCredsBean#getDBLogin
   * @see oracle.sysman.emSDK.creds.CredsBeanInterface#getDBLogin
   */
  public boolean getDBLogin()
  {
    return false;
  }

  /**
   * Validate the host creds and check them for OSDBA privileges.
   * @throws CredsException if user name, password validation fails
   */
  protected void validateTypeCreds() throws CredsException
  {
    // Null for both arguments means the request-based path: the repository connection comes from
    // the servlet request.
    validateTypeCreds(null, null);
  }

  protected void validateTypeCreds(OracleConnection repconn, String omsPerlPath) throws CredsException
  {
    boolean validate = false;
    HttpServletRequest request = null;
    ConnectionService connSrv = null;
    
    // A request is taken only when neither a connection nor a perl path is given; otherwise
    // request stays null for the verify calls.
    if ((repconn == null) && (omsPerlPath == null))
      request = getPageInfo().getServletRequest();

    String[] creds = {getUserName(), getPassword()};
    Object[] args = {getCredType(), getCredTarget(), creds[0]};

    // Values for host are different
    if (getCredType().equals("oracle_database") || getCredType().equals("rac_database"))
    {
      // For database types the message names the host rather than the database target, so the
      // target argument is blanked.
      args[0] = msgBundle.getString("host");
      args[1] = "";
    }

    // Get the connection to repository database
    if ((repconn == null) && (omsPerlPath == null))
      connSrv = (ConnectionService)ServiceUtil.getService(
                        getPageInfo().getServletContext(),
                        ConnectionService.class.getName());
   
    // Check for PDP syntax
    if (!isValidPdpdata())
      throw new CredsException(CredsUtil.getRunAsRequiredErrorMessage(msgBundle));

    PDPRuntime pdpRuntime=null;
    try
    {
      pdpRuntime = getPDPRuntime();
    }
    catch (PDPException pdpe)
    {
        throw new CredsException(pdpe.getMessage());
    }
    // Check if it is having OSDBA credentials
    validate =  validateHostCreds(creds, pdpRuntime, repconn,omsPerlPath);
    
    // The DBA check runs only if the plain host login succeeded; a failed login goes straight to
    // OSDBA_REQUIRED below.
    if (validate)
    {
      try
      {
        if((request != null) && (repconn == null) && (omsPerlPath == null))
          repconn = (OracleConnection)connSrv.getConnection(request);
	
        if((request != null) && (omsPerlPath == null))
        {
          validate = RemoteCtrl.verifyDBACredentials(repconn, request,
                     getCredTarget(), getCredType(), creds, msgBundle, pdpRuntime);
        }
        else
        {
          // Without a request, an OMS perl path is required; with neither, an error message is
          // raised.
          if(omsPerlPath !=null)
          {
            // Call new RemoteCtrl.verifyDBACredentials with oms perl path
            validate = RemoteCtrl.verifyDBACredentials(repconn, request,
                       getCredTarget(), getCredType(), creds, msgBundle, pdpRuntime,omsPerlPath);
          }
          else
          {
            //error
            throw new CredsException(msgBundle.getString("OMS_PERL_PATH_ERROR"));	  
          }
        }
      }
      catch (Exception e)
      {
        // A CredsException, including the perl path error above, is reported as a connect error
        // with its message appended.
        if (e instanceof CredsException)
        {
          String msg =  MessageFormat.format(msgBundle.getString("CONNECT_ERROR"), args);
          throw new CredsException(msg + e.getMessage());
        }
        else
        {
          String msg =  MessageFormat.format(msgBundle.getString("CONNECT_ATTEMPT_ERROR"), args);
          boolean retried = false;
          // In embedded console mode, other failures are retried once through the agent URL, using
          // ORACLE_HOME and the repository SID.
          if (EMServletUtil.isEmbeddedDBConsoleMode(null))
          {
            ConfigManager mgr = ConfigManager.getInstance();
            if (mgr != null && mgr.getProperty("EMD_URL") != null)
            {
              RemoteCtrl.setSAEmdUrl(mgr.getProperty("EMD_URL"));
              String oracleSid = mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
              String oracleHome = System.getProperty("ORACLE_HOME");
              try
              {
                if((request != null) && (omsPerlPath == null))
                {
                  // Pass the Oracle Home and SID
                  validate = RemoteCtrl.verifyDBACredentials(repconn, request,
                    getCredTarget(), getCredType(), creds, oracleHome, oracleSid,
                    msgBundle, pdpRuntime);	
                }
                else
                {
                  if(omsPerlPath !=null)
                  {
                    // Pass the Oracle Home and SID with oms perl path
                    validate = RemoteCtrl.verifyDBACredentials(repconn, request,
                      getCredTarget(), getCredType(), creds, oracleHome, oracleSid,
                      msgBundle, pdpRuntime,omsPerlPath);
                  }
                  else
                  {
                    //error
                    throw new CredsException(msgBundle.getString("OMS_PERL_PATH_ERROR"));
                  }                
                }                
              }
              catch (SQLException exc)
              {
                if (m_log.isDebugEnabled())
                {
                  m_log.debug("Connect error n3 " + exc.getMessage());
                }
                throw new CredsException(msg);
              }
              catch (CredsException exc)
              {
                msg =  MessageFormat.format(msgBundle.getString("CONNECT_ERROR"), args);
                throw new CredsException(msg + exc.getMessage());
              }
              finally
              {
                // The agent URL is cleared in finally so it applies only to this retry.
                RemoteCtrl.setSAEmdUrl(null);
              }
              retried = true;
            }
          }
          if (m_log.isDebugEnabled())
            m_log.debug("Connect error n4 " + e.getMessage());
          // When there is no retry, the original exception becomes a connect-attempt error; a retry
          // that returned without an exception leaves its result in validate.
          if (!retried)
            throw new CredsException(msg);
        }
      }
    } // if (validate)

    // A negative result from the host login or from the DBA check is stored in dbaError rather
    // than thrown.
    if (!validate)
      dbaError = msgBundle.getString("OSDBA_REQUIRED");
    else
      dbaError = null;
  }
}
