/*
 * Handles logout from the console, both as an action listener and as a navigation menu command,
 * deciding between a full console logout and a logout from the secure target behind the current
 * page. doLogout resolves the page target to its secure target and logout handler. It then either
 * logs off directly or injects a script that opens a dialog. The dialog posts back to
 * processLogout with the chosen logoutType, and may also call processCancel. The getters supply
 * the dialog text and user names. Behaviour differs between repository mode and repositoryless
 * mode, as reported by EMServletUtil.isEMRepositoryless.
 */
package oracle.sysman.core.view.logon;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.core.model.repoless.util.RepolessUtil;
import oracle.sysman.core.navigation.NavigateToLogicalActivityImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.model.logout.ITargetLogoutHandler;
import oracle.sysman.emSDK.model.logout.TargetLogoutManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.auth.AuthResourceBundle;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Backing Bean for logout
*/
public class LogoutViewBean extends EMNavigationMenuCommand
{
  private static final Log4jLogger s_log               = Log4jLogger.getInstance(LogoutViewBean.class);
  private static final String AUTH_MOD = "Authentication";
  private static final String LOGOUT_EVENT = "Logout";
  private static final String USER_OBJ_CLASS = "USER";
  /**
   * Returns true when EMServletUtil reports that the console is not repositoryless, that is, in
   * repository mode.
   */
  public boolean isEMRepoless()
  {
	  return !EMServletUtil.isEMRepositoryless();
  }
  /**
   * Default single sign-on logout page, relative to the context path; the doLogout and
   * processLogout methods may add a query string to it.
   */
  private static String m_OAMSSOLogoutUrl = "/targetauth/emaslogout.jsp";

 
  /**
   * Action-listener entry point; it performs the same logout as the menu command path, using the
   * current EM context.
   */
  public void doEMLogout(ActionEvent ae)
  {
     EMContext emContext = EMContext.getCurrentEMContext();
     doLogout(emContext);
  }
  

  /**
   * Interface for navigation menu command
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    // Logout runs first, and the superclass then produces the menu command result.
    doLogout(emContext);
    return super.execute(emContext);
  }
  
  /**
   * Determines the page's secure target, logout handler and target info from the page context's
   * name and type. It then picks one of three outcomes: a direct console logoff, a redirect after
   * a repositoryless logout, or the dialog script.
   */
  public void doLogout(EMContext emContext)
  {
    /*
     * Performs either an EM logout or a target logout, depending on the
     * current page context. If the user is logged in to the secure target,
     * a dialog is shown and processLogout handles the user's choice.
     **/
     

    FacesContext fcContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = 
        (HttpServletRequest) fcContext.getExternalContext().getRequest();
    HttpServletResponse response = 
        (HttpServletResponse) fcContext.getExternalContext().getResponse();
    boolean inTargetContext = false;

    ContextObject pageContext = emContext.getPageContext();
    String targetName = pageContext.getName();
    String targetType = pageContext.getType();

    Target secureTarget = getSecureTarget(targetName, targetType);
    if (secureTarget != null)
    {
      inTargetContext = true;
    }

    ITargetLogoutHandler logoutHandler = 
        getTargetLogoutHandler(targetName, targetType);

    EMTargetInfo targetInfo = 
        getTargetInfo(targetName, targetType);

    HttpSession session = request.getSession();
    String oamToken = (String) session.getAttribute("OAM_TOKEN_SET");
    String ossoToken = (String) session.getAttribute("OSSO_TOKEN_SET");
    String redirectUrl = request.getContextPath() +                                                                                                
      m_OAMSSOLogoutUrl;
    // An OAM-flagged session is sent through the ADF authentication logout, which returns to /em;
    // an OSSO-flagged session keeps the default page with ssoType=osso; otherwise the default page
    // is used as is.
    if("TRUE".equals(oamToken)) { 
      redirectUrl = request.getContextPath() + "/adfAuthentication?logout=true&end_url=/em";
    }
    else if("TRUE".equals(ossoToken)) {
      redirectUrl = redirectUrl + "?ssoType=osso";
    }    
    try
    {        
      /** Repository mode logout is done here and returned from here **/
      if (!EMServletUtil.isEMRepositoryless())
      {
        if (!EMServletUtil.isEMRepositoryless())
        {
          // In repository mode the dialog is shown only when the handler reports the user is still
          // logged into the secure target; otherwise the console session is ended directly.
          if (inTargetContext)
          {
            boolean userLoggedIn = logoutHandler.isUserLoggedIntoTarget(secureTarget.getName(), 
                         secureTarget.getType());
            if (userLoggedIn)      
            {
              AdfUtil.addScript("showLogoutDlg();");        
            }
            else
            {
              performEMLogout(request);
            }
          }
          else
          {
            performEMLogout(request);
          }
        }
        // Repository mode never reaches the repositoryless branches below.
        return;
      }
      
      /**
       * Code goes down for repositoryless mode
       */
      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      if (!inTargetContext)
      {
        securityContext.doEMLogout(request, response);
        FacesContext.getCurrentInstance().getExternalContext().redirect(redirectUrl);
        return;
      }

      // The count of authenticated targets picks the path: 0 ends the console session, 1 logs out
      // of the page's target and redirects, and 2 or more shows the dialog so the user can choose.
      int authenticatedUserCount = RepolessUtil.getAuthenticatedTargetsCount();
      if (authenticatedUserCount == 0)
      {
        // redirect to gc logout page
        securityContext.doEMLogout(request, response);
        FacesContext.getCurrentInstance().getExternalContext().redirect(redirectUrl);
        return;
      }
      else if (authenticatedUserCount == 1)
      {
        EMTargetLoginService tls = securityContext.getTargetLoginService();
        tls.doTargetLogout(request, response, targetInfo);
        FacesContext.getCurrentInstance().getExternalContext().redirect(redirectUrl);
        return;
      }
      else if (authenticatedUserCount <= 1)
        return;
      else
      {
        AdfUtil.addScript("showLogoutDlg();");
      }
    }
    catch (Exception ex)
    {
      // Every failure in the logout paths, including a redirect failure, is only logged, so the
      // user stays on the current page.
      s_log.error("Error in doEMLogout", ex);
    }

  }


  /**
   * Listener for cancel button on the dialog
   */
  public void processCancel(ActionEvent event)
  {
     AdfUtil.addScript("hideLogoutDlg();");
  }


  /**
   * Listener for dialog callback
   */
  public void processLogout(ClientEvent event)
  {
    /*
     * Hide the Logout dialog
     */
    AdfUtil.addScript("hideLogoutDlg();");
    FacesContext fcContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = 
        (HttpServletRequest) fcContext.getExternalContext().getRequest();
    HttpServletResponse response = 
        (HttpServletResponse) fcContext.getExternalContext().getResponse();
    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();

    final String EMLOGOUT = "emLogout";
    final String TARGETLOGOUT = "targetLogout";

    HttpSession session = request.getSession();
    String oamToken = (String) session.getAttribute("OAM_TOKEN_SET");
    String ossoToken = (String) session.getAttribute("OSSO_TOKEN_SET");
    String redirectUrl = request.getContextPath() +                                                                                                
      m_OAMSSOLogoutUrl;
    if("TRUE".equals(oamToken)) {
      redirectUrl = redirectUrl + "?ssoType=oam";  
      /* Send oam sso logout */
    }
    else if("TRUE".equals(ossoToken)) {
      redirectUrl = redirectUrl + "?ssoType=osso";  
    }

    
    try {

    /* Information from the dialog
     * Set of values selected(for target logout)
     */
      String logoutType = (String) event.getParameters().get("logoutType");

      if (EMLOGOUT.equals(logoutType))
      { 
        if(EMServletUtil.isEMRepositoryless()) {
          securityContext.doEMLogout(request, response);
          FacesContext.getCurrentInstance().getExternalContext().redirect(redirectUrl);
          return;
        }
        performEMLogout(request);
        return;
      }
      else if(!TARGETLOGOUT.equals(logoutType))
      {
        return;
      }
      
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      String targetName = pageContext.getName();
      String targetType = pageContext.getType();
      Target secureTarget = getSecureTarget(targetName, targetType);
      ITargetLogoutHandler logoutHandler = null;
  
      Boolean reconnectOption = 
          (Boolean) event.getParameters().get("reconnect");
  
      String loginUrl = null;
  
      /* Perform target logout and redirect as necessary */ 
    
      if (secureTarget == null)
      {
        /* No secure target for the current page */
        return;
      }
  
      String secureTargetName = secureTarget.getName(); 
      String secureTargetType = secureTarget.getType();
  
      TargetLogoutManager targetLogoutManager  = TargetLogoutManager.getInstance();
      logoutHandler =  targetLogoutManager.getTargetLogoutHandler(secureTargetType);
      // The login URL and logged-in user name are read from the handler before doTargetLogout is
      // called, while that target session is still active; they are used for the reconnect
      // redirect and the audit message.
      if (reconnectOption)
      {
        /* Obtain the login URL */
        loginUrl = 
            logoutHandler.getLoginUrl(secureTargetName, secureTargetType);
      }
  
      String userName = 
          logoutHandler.getLoggedUserName(secureTargetName, secureTargetType);
  
      // Perform target logout
      logoutHandler.doTargetLogout(secureTargetName, secureTargetType);
  
      if (!reconnectOption)
      {
        /* Repositoryless mode goes to the context root, otherwise navigate to the target home page */
        if (EMServletUtil.isEMRepositoryless())
        {
          NavigationUtil.redirectToPage(request.getContextPath());
          return;
        }
  
        try
        {   
          /* Update the require params for navigation */
          Map params = new HashMap();
          params.put("target", targetName);
          params.put("type", targetType);
          params.put("sdk_navi_param_activity_type", "TARGET_HOME");
          InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
          Map paramMap = ipmBean.getParams();
          paramMap.put("target", targetName);
          paramMap.put("type", targetType);
  
          // Before navigating, a successful WEBLOGIC_DOMAIN_LOGOUT audit record naming the user
          // and target is written, but only when that audit event is switched on.
          if(isAuditEnabled("WEBLOGIC_DOMAIN_LOGOUT")) {
    
            AuditRecord audRecord = null;
            audRecord = new AuditRecord("WEBLOGIC_DOMAIN_LOGOUT",
                                   "SUCCESS");
            audRecord.setPrimaryObject((String)null,targetName,(String)null);
            audRecord.setOperationMessage(userName+" logged out successfully");
            audRecord.setTargetName(targetName);
            audRecord.setTargetType(targetType);
            auditLog("WEBLOGIC_DOMAIN_LOGOUT",audRecord);
          }
  
          String outcome = NavigateToLogicalActivityImpl.navigate(params);
          fcContext.getApplication().getNavigationHandler().handleNavigation(
                                                                fcContext,
                                                                null,
                                                                outcome);
        }
        catch (Exception e)
        {
          // Navigation or audit failures are wrapped here and then caught and logged by the outer
          // handler.
          throw new IllegalArgumentException("NavigateToLogicalActivityImpl.navigate() resulted in errors", 
                         e);
        }
        return;
      }
  
      else {
        NavigationUtil.redirectToPage(loginUrl);
        return;
      }     
        
    }catch(Exception ex)
    {
      s_log.error("Error Logging out",ex);
    }
  }

  /**
   * Writes the record only when a security context, a non-empty event name, an audit service and
   * an enabled event are all present; any exception is logged at debug level and swallowed.
   */
  private void auditLog(String auditEvent,AuditRecord audRecord)
  {
    try
    {
      AuditService auditSvc = null;
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      /* Check if sc and audit event fields are valid */
      if ( sc == null || auditEvent == null || auditEvent.equals("") || audRecord == null)
        return;
      auditSvc = sc.getAuditService();
      if ( auditSvc == null || auditSvc.isAuditOn(auditEvent) == false || audRecord == null) 
      {
        return;
      }
      auditSvc.auditLog(audRecord,1);
    }
    catch (Exception e)
    {
      s_log.debug("The exception while performing EM audit operation is ",e);
      return;      
    }
  }

  /**
   * Applies the same checks as auditLog without writing anything; returns false when any check
   * fails or an exception occurs.
   */
  private boolean isAuditEnabled(String auditEvent)
  {
    try
    {
      AuditService auditSvc = null;          
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      /* Check if sc and audit event fields are valid */
      if ( sc == null || auditEvent == null || auditEvent.equals(""))
        return false;
      auditSvc = sc.getAuditService();
      if ( auditSvc == null || (auditSvc.isAuditOn(auditEvent) == false) )
      { return false;
      }
      return true;
    }
    catch (Exception e)
    {
      s_log.debug("The exception while performing EM audit operation is ",e);
      return false;
    }  
  }

  /**
   * Delegates to the login adapter, which ends the console session and redirects.
   */
  private void performEMLogout(HttpServletRequest request) throws Exception
  {
    EMBaseLoginAdapterImpl ladapter = (EMBaseLoginAdapterImpl) EMBaseLoginAdapterImpl.instance();
    ladapter.gcLogoffAndRedirect();
  }

  
  /**
   * Builds the dialog label by filling the localized TARGET_LOGOUT_OPTION message with the secure
   * target's name and its localized type label.
   */
  public String getLogoutTarget()
  {
    FacesContext fcContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = 
        (HttpServletRequest) fcContext.getExternalContext().getRequest();
    
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    String targetName = pageContext.getName();
    String targetType = pageContext.getType();
    
    Target secureTarget = getSecureTarget(targetName, targetType);
    getTargetLogoutHandler(targetName,targetType);      

    ResourceBundle rb = NLSUtil.getBundle(AuthResourceBundle.class.getName(), 
                       request);
    String localizedType = 
        TargetMetricUtil.getLocalizedTargetTypeLabel(secureTarget.getType());
    return MessageFormat.format(rb.getString("TARGET_LOGOUT_OPTION"), 
                    secureTarget.getName(),
                    localizedType);
  }


  /**
   * Returns the user logged into the page's secure target, or null when the page has no secure
   * target.
   */
  public String getLogoutTargetUser()
  {
    FacesContext fcContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = 
        (HttpServletRequest) fcContext.getExternalContext().getRequest();
    
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    String targetName = pageContext.getName();
    String targetType = pageContext.getType();
    
    Target secureTarget = getSecureTarget(targetName, targetType);
    ITargetLogoutHandler logoutHandler = getTargetLogoutHandler(targetName,targetType);      

    String username = null;
    if (secureTarget != null)
    {
      String secureTargetName = secureTarget.getName(); 
      String secureTargetType = secureTarget.getType();
      username = 
           logoutHandler.getLoggedUserName(secureTargetName,secureTargetType);
    }

    return username;
  }
  
  /**
   * Reads the console user name from the HTTP session.
   */
  public String getLogoutEMUser()
  {
    FacesContext fcContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = 
        (HttpServletRequest) fcContext.getExternalContext().getRequest();

    String username = 
      LoginUtil.getUserName(request.getSession());

    return username;
  }

  
  /**
   * Reads the console user from the execution context rather than from the HTTP session.
   */
  public static String getLoggedInEMUserName() {
        EMExecutionContext ec = EMExecutionContext.getExecutionContext();
        return ec.getEMUser(); 
    }  

  /**
   * In repository mode, a repository connection is passed to the lookup, falling back to null if
   * it cannot be obtained; repositoryless mode always passes null. Null is returned when either
   * the name or the type is null.
   */
  private EMTargetInfo getTargetInfo(String targetName, String targetType)
  { EMTargetInfo targetInfo = null;
    Connection conn = null;
    if(!EMServletUtil.isEMRepositoryless()) {
      try
      {
        conn = 
            EMExecutionContext.getExecutionContext().getConnection(); 
      }
      catch (SQLException sqlEx)
      {
        conn = null;
      }
    }
    if ((targetName != null) && (targetType != null))
    {
      targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, 
                        conn);
    }
    return targetInfo;    
  }

  /**
   * Returns null when there is no target info or the name or type is null. Otherwise it returns a
   * new Target naming the secure target, or the page target itself when the secure name or type is
   * absent. For example, a page target whose secure name and type are both null yields a Target
   * with that page target's own name and type.
   */
  private Target getSecureTarget(String targetName,String targetType)
  {
    Target target = null;
    EMTargetInfo targetInfo =  getTargetInfo(targetName,targetType);
    if (targetInfo != null && targetName != null && targetType != null)
    {
      String secureTargetName = targetInfo.getSecureTargetName();
      String secureTargetType = targetInfo.getSecureTargetType();
    
      /* secureTargetName and secureTargetType can be NULL if LOCAL scheme is used.
       * In that case we set it with supplied targetName and targetType 
       */
        if( secureTargetName == null || secureTargetType == null) {
          secureTargetName = targetName;
          secureTargetType = targetType;
        }
        
        target = new Target();
        target.setName(secureTargetName);
        target.setType(secureTargetType);    
    }
    return target;
  }


  /**
   * The handler is chosen by the secure target's type, or by an empty type string when no secure
   * target resolves.
   */
  private ITargetLogoutHandler getTargetLogoutHandler(String targetName,
                                        String targetType)
  {
     ITargetLogoutHandler logoutHandler = null;
     
    Target target = getSecureTarget(targetName,targetType);
    TargetLogoutManager targetLogoutManager  = TargetLogoutManager.getInstance();

     
    if ( target != null)
    {
      logoutHandler = 
          targetLogoutManager.getTargetLogoutHandler(target.getType());
    }
    else
    {
      logoutHandler = targetLogoutManager.getTargetLogoutHandler("");
    }
    return logoutHandler;   
  }
  
 }
