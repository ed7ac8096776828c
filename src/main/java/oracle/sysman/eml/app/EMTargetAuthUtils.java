/*
 * Static helpers that try to log a user into a secure target from one of several credential
 * sources, and that build login and redirect URLs. Each isAuthenticatedUsing method returns false
 * at once in repositoryless mode. Otherwise it takes the repository connection and target login
 * service from the security context, picks a credential (a preferred credential set, a Kerberos
 * subject, a parent target's credential, or an enterprise password held in the current subject)
 * and passes it to doTargetLogin. Every exception is caught and logged at debug level, so callers
 * only ever see true or false.
 */
package oracle.sysman.eml.app;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import weblogic.security.Security;

/**
 * This is the utility class for Target Authentication (also known as Secure Target).
 */
public class EMTargetAuthUtils
{
  /**
   * Shared logger; most debug calls below are guarded by isDebugEnabled, so nothing is logged or
   * built when debug is off.
   */
  private static final Log4jLogger s_log = Log4jLogger.getLogger(EMTargetAuthUtils.class);


  /**
   * Appends target and type query parameters to url and returns the result, for example
   * ("login.jsp", "db1", "host") gives "login.jsp?target=db1&type=host". The name and type are
   * appended exactly as passed.
   */
  public static String addSecTargetParamsToUrl(String url, String starget, String stype)
  {
    StringBuffer sb = new StringBuffer(256);

    sb.append(url);

     // Any '?' already in url means a query string exists, so "page?a=1" becomes
     // "page?a=1&target=...".
     if (url.indexOf("?") < 0)
      sb.append("?");
    else
      sb.append("&");

    sb.append("target=" + starget);

    sb.append("&");
    
    sb.append("type=" +stype);
    
    return sb.toString();
  }
  
  
  /**
   * Tries to login using the Preferred Credentials for  this Target 
   */
  public static boolean isAuthenticatedUsingPrefCreds(HttpServletRequest request, EMTargetInfo targetInfo, 
                                                      EMTargetAuthConfigInfo targetAuthConfigInfo, EMSecurityContext securityContext){
    
    // Repositoryless mode never tries this strategy and reports failure.
    if(EMServletUtil.isEMRepositoryless()) return false;
    
    try
    {
      if( s_log.isDebugEnabled() )
        s_log.debug("isAuthenticatedUsingPrefCreds");     
      
      // doTargetLogin needs this repository connection, so without one the attempt ends with false
      // before any credential is looked up.
      Connection connection = EMSecurityContext.getConnection();
      if(connection == null)
        return false; 
        
      // The connection handler configured for the target type chooses which credential set name
      // applies to this request and target.
      String sCredSetName = targetAuthConfigInfo.getConnectionHandler().getCredSetName(request, targetInfo);
   
      // The reference is built from the secure target type and set name, then bound to the
      // concrete target name and type before getCredential runs, so the credential fetched belongs
      // to this target.
      EMCredentialReferenceForCredSet credRefSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetInfo.getSecureTargetType(), sCredSetName, null, null);
      credRefSet.setTargetName(targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType());
      EMCredential cred = credRefSet.getCredential();
      
      // No stored credential in the set means there is nothing to log in with.
      if(credRefSet == null || cred == null)
        return false;
      
      EMTargetLoginService tls = securityContext.getTargetLoginService();
      // Login failures surface as exceptions that the catch below turns into false, so reaching
      // the return means the login went through.
      tls.doTargetLogin(credRefSet, targetInfo, new HashMap(), false, connection );
      return true;
    }
    catch (Exception e)
    {
      if( s_log.isDebugEnabled() )
        s_log.debug("Error in isAuthenticatedUsingPrefCreds", e);
    }
    return false;
  }
  
  /**
   * Tries to login to a Target with the Kerberos Subject credentials
   */
  public static boolean isAuthenticatedUsingKerberosSubject(HttpServletRequest request, EMTargetInfo targetInfo,
                                                            EMTargetAuthConfigInfo targetAuthConfigInfo,  EMSecurityContext securityContext){
    
    // Same guard as the preferred-credential strategy: repositoryless mode always yields false.
    if(EMServletUtil.isEMRepositoryless()) return false;
    
    try
    {
      if( s_log.isDebugEnabled() )
        s_log.debug("isAuthenticatedUsingKerberosSubject");     
      
      Connection connection = EMSecurityContext.getConnection();
      if(connection == null)
        return false; 
      
      EMTargetLoginService tls = securityContext.getTargetLoginService();
      // A null subject means the security context holds no Kerberos credentials for this user, so
      // the method gives up without a login.
      Subject subject = securityContext.getTargetKerberosSubject();
      
      if(subject == null)
        return false;
      
      // The Subject itself is handed to the login service, instead of a credential reference as in
      // the other strategies.
      tls.doTargetLogin(subject, targetInfo, new HashMap(), false, connection);
      return true;
    }
    catch (Exception e)
    {
      if( s_log.isDebugEnabled() )
        s_log.debug("Error in isAuthenticatedUsingKerberosSubject", e);
    }
    return false;
  } 
  
  /**
   * Tries to login to a Target with the Parent Target Credentials
   */
  public static boolean isAuthenticatedUsingParentCreds(HttpServletRequest request, EMTargetInfo targetInfo,
                                                        EMTargetAuthConfigInfo targetAuthConfigInfo, EMSecurityContext securityContext){
    
    // These are declared outside the try so the catch block can retry the login with the same
    // reference, login service and connection.
    boolean returnValue = false;
    EMCredentialReference credRef = null;
    Connection connection = null;
    EMTargetLoginService tls = null;
    
    if(EMServletUtil.isEMRepositoryless()) return false;
    
    try
    {      
      connection = EMSecurityContext.getConnection();
      if(connection == null)
        return false;
      
      String currentTargetName = targetInfo.getSecureTargetName();
      String currentTargetType = targetInfo.getSecureTargetType();
      
      EMTargetConnectionHandler handler = targetAuthConfigInfo.getConnectionHandler();
      
      tls = securityContext.getTargetLoginService();
      // The handler looks up the target's parent using the repository connection; a non-null
      // result selects the parent's stored credential.
      EMTargetInfo parentTargetInfo = handler.getParentTargetInfo(connection, currentTargetName, currentTargetType);

      
      if(parentTargetInfo != null){
        String parentTargetName = parentTargetInfo.getSecureTargetName();
        String parentTargetType = parentTargetInfo.getSecureTargetType();
        if(tls.getParentTargetCredential(parentTargetName, parentTargetType) != null)
          credRef = tls.getParentTargetCredential(parentTargetName, parentTargetType);
      }
      else if (handler.isParent(connection, currentTargetName, currentTargetType)){
          // A target with no parent that is itself a parent uses the parent-target credential
          // stored under its own name and type.
          if(tls.getParentTargetCredential(currentTargetName, currentTargetType) != null)
            credRef = tls.getParentTargetCredential(currentTargetName, currentTargetType);
      }
        
      // credRef stays null when neither branch found a credential, and the method then returns
      // false without attempting a login.
      if(credRef != null){
        tls.doTargetLogin(credRef, targetInfo, new HashMap(),false, connection );
        returnValue = true;
      }
    }
    catch (Exception e)
    {
      if( s_log.isDebugEnabled() )
        s_log.debug("Error in isAuthenticatedUsingClusterCreds", e);
      
      try{        
        // Only a SQLException whose message contains this database error code triggers a single
        // retry: a new reference is fetched from the credential service by the same GUID and the
        // login runs again. A second failure, including a null message, is caught below and leaves
        // returnValue false.
        if(e instanceof SQLException && e.getMessage().contains("ORA-01017")){
          String sCredGuid = credRef.getReferenceGuid();
          EMCredentialService credSvc = EMSecurityContext.getCredentialService();
          credRef = credSvc.getCredentialReference(sCredGuid); 
          tls.doTargetLogin(credRef, targetInfo, new HashMap(), false, connection );
          returnValue = true;
        }
      }
      catch(Exception e2){
        if( s_log.isDebugEnabled() )
          s_log.debug("Error in re-trying isAuthenticatedUsingClusterCreds", e2);
      }
    }

    return returnValue;
  }
  
  
  /**
   * Tries to login to a target using the Enterprise User Credentials
   */
@SuppressWarnings("unchecked")
    public static boolean isAuthenticatedUsingSSOCreds(HttpServletRequest request,
                                                       EMTargetInfo targetInfo,
                                                       EMTargetAuthConfigInfo targetAuthConfigInfo,
                                                       EMSecurityContext securityContext)
  {
    boolean returnValue = false;
    
    // The user name is read from the security context and the password from the current subject,
    // so both sources must be present.
    if(EMServletUtil.isEMRepositoryless()) return false;
    
    try
    {
      String username = null;
      String password = null;
      
      // The EM user name is the key into the enterprise credential map; with no security context
      // or user, username stays null and the block below is skipped.
      if(securityContext != null && securityContext.getEMUser() != null)
        username = securityContext.getEMUser();
      
      // This path runs only when the servlet context is set to reuse the logon password and a
      // non-empty user name is known.
      if (OSSOLogin.isReuseLogonPassword(request.getSession().getServletContext()) && username != null && username.length() > 0)
      {
        // Every private credential of type Map in the current server subject is scanned; each is
        // cast to Map, and a user's entry is read as a char[] password.
        Subject currSubject = Security.getCurrentSubject();
        Set credSet = currSubject.getPrivateCredentials(Map.class);
        Iterator credIterator = credSet.iterator();
  
        while(credIterator.hasNext()){
          Object o = credIterator.next();
          Map enterpriseCreds = (Map)o;
          
          // Lookup uses the upper-cased user name, so "admin" matches an entry stored under
          // "ADMIN"; the first map holding it wins and the scan stops.
          if(enterpriseCreds.containsKey(username.toUpperCase())){
            
            // A value that is not a char[] throws ClassCastException, which the outer catch turns
            // into false.
            password = new String((char[])enterpriseCreds.get(username.toUpperCase()));
            break;
          }
        }
          
        // An empty or missing password skips the login entirely.
        if(username != null && username.length() > 0 && password != null && password.length() > 0)
        {
          EMTargetConnectionHandler handler = targetAuthConfigInfo.getConnectionHandler();
          // The handler turns the user name and password into a credential reference for this
          // target; null means it could not, and no login is attempted.
          EMCredentialReference credRef = handler.getCredRefUsingEnterpriseUserCreds(targetInfo, username, password);
          
          if(credRef != null){
            EMTargetLoginService tls = securityContext.getTargetLoginService();
            // The connection is fetched here with getConnection(true) at login time, not up front
            // as in the other strategies.
            tls.doTargetLogin(credRef, targetInfo, new HashMap(), false, EMSecurityContext.getConnection(true));
            returnValue = true;
          }
        }
      }
    }
    catch (Exception e)
    {
      if( s_log.isDebugEnabled() )
        s_log.debug("The exception in isAuthenticatedUsingSSOCreds ", e);
    }
    
    return returnValue;
  }
  
  /**
   * Rebuilds the full request URL, adding '?' and the query only when the request had one, e.g.
   * ".../console" plus "a=1" gives ".../console?a=1". getRequestURL returns a new buffer, so
   * appending to it leaves the request untouched.
   */
  public static String getURLString(HttpServletRequest request)
  {
    StringBuffer url = request.getRequestURL();
    String queryString = request.getQueryString();
    if (queryString != null)
    {
      url.append("?");
      url.append(queryString);
    }
    return url.toString();
  }

  /**
   * Builds a URL for path from the page context's parameters; with no EMContext or page context,
   * path is returned unchanged.
   */
  public static String getURLString(String path, EMContext emContext)
  {
    String url = path;

    if (emContext != null && emContext.getPageContext() != null)
    {
      Map paramMap = emContext.getPageContext().getParamMap();
      if (paramMap == null)
      {
        // A missing parameter map is replaced with an empty one so target and type can still be
        // added.
        paramMap = new HashMap();
      }
      String sTargetName = emContext.getPageContext().getName();
      String sTargetType = emContext.getPageContext().getType();
      // Target and type are added only when both are non-null and non-empty; otherwise only the
      // existing parameters go into the URL.
      if ( !(sTargetName == null) && (sTargetName.length() > 0)
          && !(sTargetType == null) && (sTargetType.length() > 0) )
      {
        paramMap.put("target", sTargetName);
        paramMap.put("type", sTargetType);
      }
      url = URLUtil.getURL(path, paramMap);
    }

    return url;
  }
  
  /**
   * Sends the client to the login page configured for the target's type, with the target's name
   * and type appended as query parameters.
   */
  public static void redirectToSingleTargetLoginPage(TargetInstance ti, HttpServletResponse res) throws IOException
  {
    // get the target name and type
    final String secureTargetName = ti.getName();
    final String secureTargetType = ti.getType();
    
    // get the login page for this target type
    final EMTargetAuthConfigService tacs =
      EMTargetAuthConfigService.getInstance();

    // The configuration is looked up by target type alone; the target name is used only in the
    // URL.
    EMTargetAuthConfigInfo taci = tacs.getTargetHandlerConfigInfo(secureTargetType);
    String loginPage = taci.getLoginPage();

    // build the full redirect URL
    String redirectUrl =
      EMTargetAuthUtils.addSecTargetParamsToUrl(loginPage,
                                                secureTargetName,
                                                secureTargetType);
    
    // send the redirect to the client
    if (s_log.isDebugEnabled()) {
      s_log.debug("Redirect to " + redirectUrl);
    }
    // encodeRedirectURL lets the container add the session ID when needed before sendRedirect
    // sends the redirect to the client.
    res.sendRedirect(res.encodeRedirectURL(redirectUrl));
  }
  
  public static void redirectToMultiTargetLoginPage(HttpServletResponse res) throws IOException
  {
  }
  

}
