package oracle.sysman.emSDK.sec.targetauth;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.authz.InsufficientPrivErrBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.creds.CredRecord;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.TargetCredRecord;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emdrep.repoless.RepolessTargetManager;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 *  EMTargetConnectionHandler 
 * 
 * A base class for target connection handlers.
 * Plugins can subclass this class to get the default behaviour of
 * protecting with username password credentials.
 * Sub class needs to override at a minimun methods which are marked as abstract.
 */

public abstract class EMTargetConnectionHandler 
{

  /** Username key in the username password credential set */
  public static final String USERNAME = "USERNAME";
  /** Password key in the username password credential set (must be masked in trace files) */
  public static final String PASSWORD = "PASSWORD";

  /** Dummy page suffix for the decommissioned OMS page */
  public static final String decommOMS = "decommissionedOMS";
  
  /**
   * The Constant m_SpecialTargetName.
   */
  public static final String m_SpecialTargetName = "m_SpecialTargetName123_#!Imporssible345987";

  /**
   * The target authentication configuration of this handler.
   */
  private EMTargetAuthConfigInfo m_targetAuthConfigInfo = null;

  /**
   * The Constant m_log.
   */
  private static final Log4jLogger m_log =  LoggerUtil.getLog4jLogger(LoggerUtil.SubComponent.TARGETAUTH,
                                                                  EMTargetConnectionHandler.class);

  public EMTargetConnectionHandler()
  {
  }
  
  public void init(EMTargetAuthConfigInfo p_targetAuthConfigInfo)
  {
    // Must be called before isURLSupportedByTarget, isViewIdSupportedByTarget, getHomePage,
    // getLoginPage or getCredSetName, because those read this config without a null check.
    m_targetAuthConfigInfo = p_targetAuthConfigInfo;
  }
  
  public EMTargetAuthConfigInfo getTargetAuthConfigInfo()
  {
    return m_targetAuthConfigInfo;
  }

  /**
   * Is SSO Supported.
   *
   * <p>
   * Default implementation returns 'false'
   *
   * @param p_targetInfo EMTargetInfo for the target 
   *
   * @return false
   *
   */
  public boolean isSSOSupported(EMTargetInfo p_targetInfo)
  {
    return false;
  }

  /**
   * Is Enterprise User Login Supported.
   *
   * <p>
   * Default implementation returns 'false'
   *
   * @param p_targetInfo EMTargetInfo for the target 
   *
   * @return false
   *
   */
  public boolean isEnterpriseUserSupported(EMTargetInfo p_targetInfo)
  {
    return false;
  }

  public EMCredentialReference getCredRefUsingEnterpriseUserCreds(
    EMTargetInfo targetInfo,String eusUsername, String eusPassword
  )
  {
    return null;
  }
  
  /**
   * Determines whether Authentication is required for the target.
   * 
   * <p>
   * The default implementation returns "true"
   * @return true if authentication is required 
   */
  public boolean isAuthenticationRequired(HttpServletRequest p_request)
  {
    return true;
  }
  
  public boolean isAuthenticationRequired(String viewId,EMContext emcontext)
  {
    return true;
  }

  /** 
   *
   * Checks whether the validated user is priviliged
   * enough to perform target operations
   * <p>
   * 
   * Default implementation - Check auth permission 'CONNECT_TARGET' 
   * for the target. Always true when running without a repository.
   *
   * @return true if authenticated user has permission
   * to perform connection operations on target
   */
  public boolean isUserPrivilegedForConnect(EMTargetInfo p_targetInfo)
  {
    boolean bReturnValue = false;
    
    // With no repository there is no authorization service to ask, so every user is allowed to
    // connect.
    if (EMServletUtil.isEMRepositoryless())
    {
      bReturnValue = true;
    }
    else
    {
      EMSecurityContext sc  = EMSecurityContext.getSecurityContext();

      // The permission is checked against the secure target, not the target itself, so a target
      // whose connections are secured through another target is authorized through that target.
      TargetPermission tp = new TargetPermission(p_targetInfo.getSecureTargetType(),p_targetInfo.getSecureTargetName(), "CONNECT_TARGET" );

      EMAuthzService authzSvc = sc.getEMAuthzService();
  
      // When debug is on, checkEMPermission is evaluated twice, once for the log message and once
      // for the result.
      if( m_log.isDebugEnabled() )
        m_log.debug("Is user privileged to CONNECT for target" + p_targetInfo.getSecureTargetName() + " type " + p_targetInfo.getSecureTargetType() + " ? "+ 
                authzSvc.checkEMPermission(tp));
  
      bReturnValue = authzSvc.checkEMPermission(tp);
    }
    
    return bReturnValue;
  }
  
  /**
   * Is the feature accesible with the current connection.
   * <p>
   * Default implementation returns true
   * 
   * @return true(default) if the user with the current credentials
   *         has conditions appropriate to access the feature
   */
  public boolean isFeatureAccessibleByConnection(HttpServletRequest p_request)
  {
    return true;
  }
  
  /**
   * Returns the page shown when the feature is not accessible
   * with the current user.
   * Default implementation is to get InsufficientPrivileges UI URL.
   * @param p_request The http request object
   * @return the URL of the page
   */
  public String getFeatureInAccessiblePage(HttpServletRequest p_request)
  {
    // getSession(true) creates a session if none exists, so this never fails for want of a
    // session.
    return new InsufficientPrivErrBean().getUrl(p_request.getSession(true).getServletContext());
  }
  
  /**
   * In case the authenticated user in AuthSC has insufficient privileges to access 
   * the feature then the users request will be forwarded.
   * default implementation is to get InsufficientPrivileges UI URL.
   * <p>
   * @param p_request The http request object
   * @return the URL of the page
   */
  public String getInsufficentPrivilegePage(HttpServletRequest p_request)
  {
    return new InsufficientPrivErrBean().getUrl(p_request.getSession(true).getServletContext());  
  }  
  
  /**
   * Getting user name and password from login form and they would be 
   * saved in the credential wallet against the target.
   * <p> 
   * @param p_request The http request object
   * @param p_targetInfo EMTargetInfo reference for the target
   * @return A credrecord
   * @throws Exception if the username or password parameter is missing
   * @deprecated Use getCredentialReference(HttpServletRequest, EMTargetAuthConfigInfo, EMTargetInfo)
   * @see oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public CredRecord getCredentials(HttpServletRequest p_request,EMTargetAuthConfigInfo targetAuthConfigInfo,EMTargetInfo p_targetInfo) throws Exception
  {
    String username_att = targetAuthConfigInfo.getUsernameAtt();
    String password_att = targetAuthConfigInfo.getPasswordAtt();
   
    // Only a missing parameter is rejected. An empty username or password is passed through as it
    // is.
    String username = p_request.getParameter(username_att);
    if (username == null) 
    {
      throw new Exception("Invalid target login configuration.");
    }
    String password = p_request.getParameter(password_att);
    if (password == null) 
    {
      throw new Exception("Invalid target login configuration.");
    }
    
    String emuser = LoginUtil.getUserName(p_request.getSession());
    // The record is built with an empty set name and the logged-in EM user as owner.
    String setname = "";
    CredRowRecord [] credRowRecord = new CredRowRecord[2];
    credRowRecord[0] = new CredRowRecord(USERNAME, username);
    credRowRecord[1] = new CredRowRecord(PASSWORD, password);
    CredRecord credRecord = new CredRecord(emuser, setname, credRowRecord);
    return credRecord;
  }

  /**
   * Getting user name and password from login form and they would be 
   * saved in the credential wallet against the target.
   * <p> 
   * @param p_request The http request object
   * @param p_targetInfo EMTargetInfo reference for the target
   * @return EMCredentialReference object for the new credentials
   * @throws Exception if the username or password parameter is missing
   * @see oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference
   */
  public EMCredentialReference getCredentialReference(HttpServletRequest p_request,EMTargetAuthConfigInfo targetAuthConfigInfo,EMTargetInfo p_targetInfo) throws Exception
  {
    String username_att = targetAuthConfigInfo.getUsernameAtt();
    String password_att = targetAuthConfigInfo.getPasswordAtt();
   
    // Same rule as getCredentials: null parameters throw, but empty strings are accepted.
    String username = p_request.getParameter(username_att);
    if (username == null) 
    {
      throw new Exception("Invalid target login configuration.");
    }
    String password = p_request.getParameter(password_att);
    if (password == null) 
    {
      throw new Exception("Invalid target login configuration.");
    }
    
    // The credential is wrapped as a new host credential. Nothing is stored here; saveCredentials
    // does that.
    EMCredentialReferenceForNewCred credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(
          HostCreds.createHostCreds(username, password),
          EMCredentialObjectFactory.createCredentialInfo(),
          null,
          null);
          
    return credRef;
  }
  
  
  /**
   * Return if the user has checked the 'save profile' check box on login form.
   * <p>
   * Default implementation returns false.
   * <p> 
   * @param p_request The http request object
   * @return A boolean value to indicate whether the user has checked the save profile or not
   */
  public boolean isSaveCredentialsSelected(HttpServletRequest p_request,EMTargetAuthConfigInfo p_targetInfo)
  {
    return false;
  }

  /**
   * Creates Target Info using information from EMContext, falling back
   * to the request query parameters.
   * 
   * @param  emcontext
   * @return EMTargetInfo; null if targets names and type are not set. 
   *         The query params "target" and "type" have values typically 
   *         in other general secure target types and so it is necessary 
   *         to check the existence of these values before loading the tageInfo.               
   */
  public EMTargetInfo getTargetInfo(EMContext emcontext)
  {
    String targetType = "";
    String targetName = "";
    
    // A null context, or a context without a page context, leaves both values empty so the request
    // is consulted next.
    if(emcontext != null)
    {
      ContextObject contextObject = emcontext.getPageContext();
      if(contextObject != null)
      {
        targetType = contextObject.getType();
        targetName = contextObject.getName();
        
        if(targetType == null)
          targetType = "";
        if(targetName == null)
          targetName = "";
      }
    }
    
    if( m_log.isDebugEnabled())
     m_log.debug("Target details from context to get target info targetName = " + targetName + " targettype= " + targetType );
    
    // The fallback replaces both name and type from the request, even when only one of them was
    // empty in the context. A non-empty name from the context can therefore be overwritten.
    if(targetName.length() == 0 || targetType.length() == 0 )
    {
      //Check for parameters from request
      HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
      
      if(request != null)
      {
        // A non-empty "cmeType" takes precedence over "type". An empty "cmeType" falls through to
        // "type".
        if((request.getParameter("cmeType") != null)&& request.getParameter("cmeType").length() > 0 )
          targetType = request.getParameter("cmeType");
        else
          targetType = request.getParameter("type");
        
        if(targetType == null)
          targetType = "";
        
        // A non-empty "cmeTarget" takes precedence over "target", following the same rule as the
        // type.
        if((request.getParameter("cmeTarget") != null)&& request.getParameter("cmeTarget").length() > 0 )
          targetName = request.getParameter("cmeTarget");
        else
          targetName = request.getParameter("target");
        
        if(targetName == null)
          targetName = "";
        if( m_log.isDebugEnabled())
          m_log.debug("Target details from request to get target info targetName = " + targetName + " targettype= " + targetType );
      }
    }
    
    // Both values are non-null here, as required by getTargetInfo(String, String).
    return getTargetInfo(targetName,targetType);
  }

  /**
   * Creates Target Info using information from request query parameters,
   * falling back to the current EMContext.
   *
   * @param  p_request
   * @return EMTargetInfo or null if targets names and type are not set. 
   *         The query params "target" and "type" have values typically 
   *         in other views and so it is necessary to 
   *         check the existence of these values before loading the tageInfo.
   */
  public EMTargetInfo getTargetInfo(HttpServletRequest p_request)
  {
    String targetType = null;
    
    // This overload reads the request first and uses the EMContext only as a fallback, which is
    // the reverse order of getTargetInfo(EMContext).
    if((p_request.getParameter("cmeType") != null) && p_request.getParameter("cmeType").length()>0)
      targetType = p_request.getParameter("cmeType");
    else
      targetType = p_request.getParameter("type");
    
    if(targetType == null)
      targetType = "";
      
    String targetName = null;
    
    if((p_request.getParameter("cmeTarget") != null) && p_request.getParameter("cmeTarget").length()>0)
      targetName = p_request.getParameter("cmeTarget");
    else
      targetName = p_request.getParameter("target");

    if(targetName == null)
      targetName = "";
    
    if( m_log.isDebugEnabled())
      m_log.debug("Target details from request to get target info targetName = " + targetName + " targettype= " + targetType );
    
    // If either value is empty, both are replaced from the page context, as long as one exists.
    if(targetName.length() == 0 || targetType.length() == 0 )
    {
      //Check for parameters from EMContext
      EMContext emcontext = EMContext.getCurrentEMContext();
      if(emcontext != null)
      {
        ContextObject contextObject = emcontext.getPageContext();
        if(contextObject != null)
        {
          targetType = contextObject.getType();
          targetName = contextObject.getName();
          
          if(targetType == null)
            targetType = "";
          if(targetName == null)
            targetName = "";
          if( m_log.isDebugEnabled())
           m_log.debug("Target details from context to get target info targetName = " + targetName + " targettype= " + targetType );
        }
      }
    }
    return getTargetInfo(targetName,targetType);
  }

  /**
   * Creates Target Info from the name and type passed and sets the parent target.
   * 
   * @param  targetName Target name
   * @param  targetType Target type
   * @return EMTargetInfo reference for the target
   */
  public EMTargetInfo getTargetInfo(String targetName , String targetType, String sParentTargetName, String sParentTargetType)
  {
    // The parent is set only when a target info was found. Otherwise null is returned and the
    // parent values are dropped.
    EMTargetInfo targetInfo =getTargetInfo( targetName , targetType );

    if( targetInfo != null )
    {
        targetInfo.setParentTargetName( sParentTargetName );
        targetInfo.setParentTargetType( sParentTargetType );
    }

    return targetInfo;
  }

  
  /**
   * Creates Target Info from the name and type passed.
   * 
   * @param  targetName Target name
   * @param  targetType Target type
   * @return EMTargetInfo reference for the target, null if name or type is empty
   */
  public EMTargetInfo getTargetInfo(String targetName , String targetType)
  {
    // Both arguments must be non-null. A null here throws NullPointerException, which is why the
    // overloads above normalise null to "".
    if( (targetName.length() == 0) || (targetType.length() == 0) )
    {
      return null;
    }
    if( m_log.isDebugEnabled()) 
    {
       m_log.debug("targettype=" + targetType );
      }

      // Single target mode is checked first. In that mode the repository lookup below is never
      // done.
      if( isSingleTargetMode() )
      {
          // Only one secure target is configured; the subclass supplies the target info.
       return getTargetInfoForSingleTargetMode( targetName, targetType );
      }
    else
    {
      // Standard EM Service mode: look the target up through the repository connection.
      Connection connection = null;
      EMTargetInfo targetInfo = null;
      try
      {
        EMSecurityContext sc  = EMSecurityContext.getSecurityContext();

        // Without a security context the helper is called with a null connection.
        if (sc != null)
        {
          connection = EMSecurityContext.getConnection();
        }
        
        targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, connection);
        
      }
      catch (Exception e)
      {
        // Any lookup failure is only logged, and the caller receives null.
        m_log.error(e);
      }
      finally
      {
        // The connection was opened in this method, so it is closed here on every path.
        if( connection != null )
        {
          JDBCUtil.close(connection);
        }
      }
      
      return targetInfo;

    }
  }

  /**
   * Get Repository Connection.
   * @param request HttpServletRequest
   *
   * @return the repository Connection
   *
   * @throws Exception
   */
  protected Connection getConnection(HttpServletRequest request) throws Exception
  {
    Connection c = null;
    // request.getSession() creates a session if needed. The caller owns the returned connection
    // and must close it.
    ServletContext ctxt = request.getSession().getServletContext();
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(ctxt, ConnectionService.class.getName());
    c = connSrv.getConnection(request);
    return c;
  }


  /**
  * Reads the parameters encoded in the request path info.
  * The path info is a "$" separated list; the first token is skipped and
  * every following token is a "key=value" pair.
  * @param request
  * @return a map of the encoded parameters
  */
  public static HashMap getUIXParams(HttpServletRequest request)
  {
    HashMap<String,String> map = new HashMap<String,String>();
    String pathInfo = request.getPathInfo();
    if(m_log.isDebugEnabled() ) m_log.debug("pathinfo="+pathInfo);
    if (pathInfo == null) return map;

    //take back the / and spaces
    pathInfo = pathInfo.replace("$|", "/");
    pathInfo = pathInfo.replace("*_", "_");
    // Example: "/dom$target=db_201$type=host" becomes tokens "/dom", "target=db 1" and
    // "type=host". The first token is skipped, giving {target: "db 1", type: "host"}.
    pathInfo = pathInfo.replace("_20"," ");  
    
    if(m_log.isDebugEnabled()) m_log.debug("pathinfo="+pathInfo);

    if (pathInfo == null) return map;
    StringTokenizer st = new StringTokenizer(pathInfo,"$");
    if (st.hasMoreTokens())
    {
      st.nextToken(); // Domain String
    }
    while (st.hasMoreTokens())
    {
      String s = st.nextToken();
      // Every token after the first must hold text on both sides of "=", otherwise it is skipped.
      // For "a=b=c" only "b" is kept as the value of "a".
      StringTokenizer st1 = new StringTokenizer(s,"=");
      if (st1.countTokens() < 2) continue;
      String k = st1.nextToken();
      String v = st1.nextToken();
      // A key that repeats keeps its last value.
      map.put(k,v);
    }
    return map;
  }


  /** 
   * get the preferred credentials for the target.
   * Default implementation is to return null. Plugin developers needs to override
   * this function to provide the credentials based on target knowledge.
   * @param p_request
   * @param p_targetInfo
   * @return the preferred credentials, null by default
   */
  public CredRecord getPreferredCredentials(HttpServletRequest p_request,
                                            EMTargetInfo p_targetInfo)
  {
    return null;
  }

  /**
   * isURLSupportedByTarget This function will analyze the given URI and determine it can be protected by this plugin.
   * A URI is supported if it starts with one of the URLs configured for this handler,
   * or if it ends with the decommissioned OMS suffix.
   * @param request - httpServlet request
   * @return boolean - true or false
   */
  public final boolean isURLSupportedByTarget(HttpServletRequest request)
  {
    if( m_log.isDebugEnabled() )
    {
    }
    String uri = request.getRequestURI();
    String enc = request.getCharacterEncoding();
    // The URI is decoded with the request's character encoding before it is matched, so configured
    // prefixes are compared with the decoded form.
    String decodedUri = URLUtil.decode( uri,enc );
    if( m_log.isDebugEnabled() )
    {
        m_log.debug( "Request uses encoding="+enc );
        m_log.debug( "Original URI="+uri );
        m_log.debug( "Decoded URI="+decodedUri );
    }

    // Loop through all the configured URL values
    // and see if the actual uri and list matches

    if (decodedUri == null) return false;

    // The below check is ONLY for decommsioned OMS page
    // If the URL contains "decommissionedOMS" suffix
    // match will always be true
    if ( decodedUri.endsWith(decommOMS) )
    {
       return true;
    }
              
    Enumeration e = m_targetAuthConfigInfo.getUrlList();
    while (e.hasMoreElements())
    {
      String t_uri = (String)e.nextElement();
      if(m_log.isDebugEnabled() ) 
      {
        m_log.debug("uri="+decodedUri);
        m_log.debug("list="+t_uri);
      }
      // This is a plain prefix match, not a regular expression, and the first matching entry wins.
      // An empty entry in the list matches every URI.
      boolean x = decodedUri.startsWith(t_uri);
      if ( m_log.isDebugEnabled() ) m_log.debug("regex="+t_uri + " str=" + decodedUri + " result=" + x);
      if (x) return x;
    }

    return false;
  }

  /**
   * isViewIdSupportedByTarget This function will analyze the given ViewId and determine it can be protected by this plugin.
   * A viewId is supported if it starts with one of the URLs configured for this handler,
   * or if it ends with the decommissioned OMS suffix.
   * @param viewId - the view id
   * @return boolean - true or false
   */
  public final boolean isViewIdSupportedByTarget(String viewId)
  {
    // Loop through all the configured URL values
    // and see if the actual viewId and list matches

    // The below check is ONLY for decommsioned OMS page
    // If the viewId contains "decommissionedOMS" suffix
    // match will always be true
    if( viewId.endsWith(decommOMS) )
    {
       return true;
    }

    Enumeration e = m_targetAuthConfigInfo.getUrlList();
    while (e.hasMoreElements())
    {
      String t_uri = (String)e.nextElement();
      boolean x = viewId.startsWith(t_uri);
      if (x) return x;
    }

    return false;
  }
  //////////////////////////////////
  // HomePage stuff
  //////////////////////////////////

  /** Get the Home page for the target
   * default implementation is to use the values from configInfo table.
   * Default implementation do not encode target,type in servlet.
   * @return the home page URL with target and type parameters
   */
  public String getHomePage(EMTargetInfo targetInfo)
  {
    StringBuffer sb = new StringBuffer(256);
    // Name and type are appended without URL encoding. Example: home page "/em/home", target "db1"
    // and type "oracle_database" give "/em/home?target=db1&type=oracle_database".
    sb.append(m_targetAuthConfigInfo.getHomePage());
    sb.append("?");
    sb.append("target="+targetInfo.getTargetName());
    sb.append("&");
    sb.append("type="+targetInfo.getTargetType());
    return sb.toString();
  }
  /** Return LoginPage for the target. Default implementation is to use the values from
   * configInfo table.
   * @return the login page
   */
  public String getLoginPage(HttpServletRequest request)
  {
    return m_targetAuthConfigInfo.getLoginPage();
  }
  //////////////////////////////////
  // credentials stuff
  //////////////////////////////////

  /** Return PreferredCredSetName for the target. Default implementation is to use the values from
   * configInfo table.
   * @return the credential set name
   */
  public String getCredSetName(HttpServletRequest p_request,EMTargetInfo targetInfo)
  {
    return m_targetAuthConfigInfo.getCredSetName();
  }
  
  /**
   * Store credentials in repository.
   * @param targetInfo  - EMTargetInfo reference for the target
   * @param creds - CredRecord object to be stored in the repository
   * @param connection 
   * @throws SQLException
   * @deprecated
  */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void saveCredentials(EMTargetInfo targetInfo,CredRecord creds, Connection connection) throws SQLException
  {
    if (m_log.isDebugEnabled()) m_log.debug("In saveCreds: credSetName=" + creds.getSetName() );
    // txnDone is set only after the commit succeeds. A failure in setTargetCredentials or in
    // commit therefore leads to a rollback in finally.
    boolean txnDone = false;
    try
    {
      CredentialManager credsManager = CredentialManager.getInstance();
      TargetCredRecord[] targetCreds = new TargetCredRecord[1];
      // Credentials are stored against the secure target, not the target itself.
      targetCreds[0] = new TargetCredRecord(targetInfo.getSecureTargetName(),
                                          targetInfo.getSecureTargetType(),
                                          creds.getUserName(),
                                          creds.getSetName(),
                                          creds.getValues());
      credsManager.setTargetCredentials(connection,targetCreds);
      // This method commits on the caller's connection, so any earlier uncommitted work on that
      // connection is committed too.
      connection.commit();
      txnDone = true;
     }
     catch(SQLException e)
     {
         m_log.error("Error saving credentials" , e);
         throw e;
     }
     finally
     {
         if ( ! txnDone )
           JDBCUtil.forceTransactionRollback(connection);
     }
  }
  
  /**
   * Store credentials in repository.
   * @param targetInfo  - EMTargetInfo reference for the target
   * @param credRef - EMCredentialReference object to be stored in the repository
   * @param connection 
   * @throws Exception
   * @see oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference
  */
  public void saveCredentials(EMTargetInfo targetInfo,EMCredentialReference credRef, Connection connection) throws Exception
  {
    if (m_log.isDebugEnabled()) m_log.debug("In saveCredsi: using credRef" );
    // The same rule applies as in the other saveCredentials: rollback unless the save, commit and
    // re-read all succeed.
    boolean txnDone = false;
    try
    {
    	EMSecurityContext.getSecurityContext();
    	EMCredentialService credSvc = EMSecurityContext.getCredentialService();
      // The commit happens before the reference is read back by its returned GUID, so the re-read
      // runs after the data is committed.
      String credGuid = credSvc.saveCredentialReference(connection,credRef);
      connection.commit();
      EMCredentialReference ref = credSvc.getCredentialReference(credGuid);
      // This only changes the local parameter. The caller's reference is not changed.
      credRef = ref;
    	txnDone = true;
     }
     catch(Exception e)
     {
         m_log.error("Error saving credentials" , e);
         throw e;
     }
     finally
     {
         if ( ! txnDone )
           JDBCUtil.forceTransactionRollback(connection);
     }
  }


  ////////////////////////////
  //  Targetinfo stuff - single target mode related 
  ////////////////////////////

  /**
   * Check whether exactly one secure target is known to the RepolessTargetManager.
   * @return   true if only one secure target is configured.
   */
  protected boolean isSingleTargetMode()
  {
     RepolessTargetManager manager = RepolessTargetManager.getInstance();
     int number = manager.getNumberOfSecureTargets();

     // A count of exactly one counts as single target mode. Zero or several secure targets both
     // fall back to the repository lookup.
     if ( number == 1 )
     {
       return true;
     }
     else
     {
       return false;
     }
  }


  /**
   * Creates Target Info from the name and type passed when only a single
   * secure target is configured.
   * 
   * @param  targetName Target name
   * @param  targetType Target type
   * @return EMTargetInfo reference for the target
   */
  public abstract EMTargetInfo getTargetInfoForSingleTargetMode(String targetName , String targetType);


  ////////////////////////////
  // No-repository targetInfo
  ////////////////////////////
  
  /**
   * Creates Target Info from the name and type passed without a repository.
   * <p>
   * Default implementation throws TargetTypeNotSupportedException.
   * 
   * @param  targetName Target name
   * @param  targetType Target type
   * @return EMTargetInfo reference for the target
   * @throws TargetTypeNotSupportedException by default
   */
  public EMTargetInfo getTargetInfoNoRepos(String targetName, String targetType) throws TargetTypeNotSupportedException
  {
    throw new TargetTypeNotSupportedException(targetName, targetType);
  }

  //////////////////////////////////
  // TargetContext in EMContext
  //////////////////////////////////
  public EMTargetInfo getParentTargetInfoInChildContext(HttpServletRequest request)
  {
    return null;
  }

  public EMTargetInfo getParentTargetInfo(Connection repConn, String instanceTargetName , String instanceTargetType )
  {
      return null;
  }

    public boolean isParent(
        Connection repConn,
        String sTargetName,
        String sTargetType)
    {

        return false;
    }

    public boolean isParentCredentialsCommon( Connection repConn, String sTargetName, String sTargetType)
    {

        // By default a parent's credentials are treated as shared with its children, while the
        // other parent and child methods report no relationship.
        return true;
    }

    public List<EMTargetInfo> getChildren(
        Connection repConn,
        String sParentTargetName,
        String sParentTargetType)
    {

        return null;
    }

    public boolean isChild( Connection repConn, String sChildTargetName, String sChildTargetType)
    {

        return false;
    }

    public TargetNameTypePair getLastValidCME(HttpServletRequest request)
    {

        return null;
    }

    public boolean isHandlerSupportingURLBasedProtection() 
    {

        return false;
    }
    
    public boolean isChildMEConnectionParentDependent(HttpServletRequest request)
    {
        return false;
    }
    
    
    public boolean isRequestPreRequisitiesSatisfied(HttpServletRequest request)
    {
        return true;
    }
    
    public String getRequestPreRequisitiesUnSatisfiedPage(HttpServletRequest request)
    {
        return null;
    }     
    
    public boolean isRequestPreRequisitiesSatisfied(String viewId,EMContext emcontex)
    {
        return true;
    }
    
    public String  getRequestPreRequisitiesUnSatisfiedPage(String viewId,EMContext emcontex)
    {
        return null;
    }     
    

  /**
   * This is an inner, non-static class, so an instance can only be created through an enclosing
   * handler instance.
   */
  public class TargetNameTypePair
  {
    String m_targetName;
    String m_targetType;

    public TargetNameTypePair(String tn,String tt)
    {
      m_targetName =tn;
      m_targetType = tt;
    }
    public void setTargetName(String m_targetName)
    {
      this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
      return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {
      this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
      return m_targetType;
    }
    }

  }
