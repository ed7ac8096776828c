/*
 * Gates each console request on the startup status that context initialization left in servlet
 * context attributes, rejecting it with an UnavailableException and a STATUS-OMS response header
 * when the console is quiesced, mid plug-in deployment, disabled, not fully initialized or failing
 * repository checks. In repository-less mode it also binds a session security context, fills the
 * target cache and may redirect the console home page depending on how many secure targets exist.
 * When the stored status is "2" it re-verifies the repository connection before deciding whether
 * the request may continue. On every exit, normal or thrown, the finally block clears the security
 * context, target cache and PAF context and ends request tracing.
 */
package oracle.sysman.eml.app;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.common.server.DisconnectedModeManager;
import oracle.sysman.core.common.trace.Tracer;
import oracle.sysman.core.model.repoless.util.RepolessUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.RepositoryVerificationException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.repoless.RepolessTargetManager;
import oracle.sysman.resources.MntrResourceBundle;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class ContextInitFilter
  implements Filter
{
  private static final Category m_log = Category.getInstance(ContextInitFilter.class.getName());

  /**
   * The methods below write this header with the literal "STATUS-OMS" rather than through this
   * constant, so renaming the constant alone changes no response.
   */
  public static final String STATUS_OMS_HEADER_NAME = "STATUS-OMS";
  public static final String STATUS_OMS_FAILURE_REASON = "STATUS_OMS_FAILURE_REASON";

  /**
   * Values sent in the STATUS-OMS header; doFilter also sends the raw connection-service codes
   * 11-14 and 16, which have no constant here.
   */
  public static final String INCOMPLETE_CONTEXT_INIT = "1";
  public static final String INVALID_REPOS_VER = "2";
  public static final String INVALID_CONN_SVC = "3";
  public static final String INVALID_REPOS_MODE = "4";
  public static final String EM_KEY_ERROR = "5";
  public static final String EM_REPOLESS_CONFIG_ERR = "6";
  public static final String STATUS_OMS_PBS_ONLY_UP = "15";
  
  public static final String STATUS_OMS_PLUGIN_UPGR_FAILED = "17";
  public static final String STATUS_OMS_PLUGIN_DEPLOY_IN_PROGRESS = "18";
  public static final String STATUS_OMS_PLUGIN_MISMATCH_ERROR = "22";  
  public static final String STATUS_OMS_MTM_PREREQ_FAILED = "25";

  /**
   * Set by init and read by doFilter and the redirect helpers to reach the servlet context, so
   * init must run before the first doFilter call.
   */
  private javax.servlet.FilterConfig m_config = null;

  public ContextInitFilter()
  {
  }

  public void init(FilterConfig config)
    throws ServletException
  {
    this.m_config = config;
  }

  public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
    throws IOException, ServletException
  {
    // Declared outside the try so the finally block can reuse the variable when it looks the
    // session up again.
    HttpSession session = null;
    EMSecurityContext sc = null;
    try {
      ServletContext ctxt = this.m_config.getServletContext();
      String ctxtInitStr = (String)ctxt.getAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus");

      String ctxtInitErrorDetail = (String)ctxt.getAttribute("SERVLET_CTX_INIT_ERROR_DETAIL");
      String uriPath = ((HttpServletRequest)req).getRequestURI();
      String referer = ((HttpServletRequest)req).getHeader("Referer");
      String userAgent = ((HttpServletRequest)req).getHeader("User-Agent");
      // Returns an empty string, not null, when there is no session or no security context.
      String loggedInuser = getLoggedInUser((HttpServletRequest)req);
      String sessId = null;
      // getSession(false) is used so that logging and tracing never create a session.
      if (((HttpServletRequest)req).getSession(false) != null) {
        sessId = ((HttpServletRequest)req).getSession(false).getId();
      }
      if (m_log.isDebugEnabled()) {
        m_log.debug("uriPath=" + uriPath + " referer=" + referer + 
          " userAgent=" + userAgent + " loggedInuser=" + loggedInuser + " sessId=" + sessId);
      }

      // Returning here still runs the finally block, so Tracer.endRequest is called for a request
      // that never reached Tracer.requestReceived.
      if ((sessId != null) && (uriPath.equals("/em/console/saml/sso/initiator"))) {
        m_log.debug("Session is there and url is /em/console/saml/sso/initiator, so redirecting to /em");
        ((HttpServletResponse)res).sendRedirect(((HttpServletResponse)res).encodeRedirectURL("/em"));
        return;
      }

      Tracer.requestReceived(uriPath, userAgent, referer, loggedInuser, sessId);

      // Each of these status checks adds its header and then throws with a one-second
      // unavailability estimate, before any repository-less handling or chaining happens.
      if ("CONSOLE_NOT_CONFIGURED_TO_START".equals(ctxtInitStr))
      {
        ((HttpServletResponse)res).addHeader("STATUS-OMS", "15");
        throw new UnavailableException("Console app is in quiesce mode", 1);
      }
      if ("PLUGIN_UPGR_FAILED".equals(ctxtInitStr))
      {
        ((HttpServletResponse)res).addHeader("STATUS-OMS", "17");

        throw new UnavailableException("Last plug-in deployment operation failed while attempting to upgrade a plug-in. Management Server is not functioning", 1);
      }

      if ("PLUGIN_DEPLOY_IN_PROGRESS".equals(ctxtInitStr))
      {
        ((HttpServletResponse)res).addHeader("STATUS-OMS", "18");

        throw new UnavailableException("Plug-in deployment is in progress. Management Server will be started automatically after plug-in deployment is complete", 1);
      }

      if ("PLUGIN_MISMATCH_ERROR".equals(ctxtInitStr))
      {
        ((HttpServletResponse)res).addHeader("STATUS-OMS", "22");

        throw new UnavailableException("Plug-in mismatch observed. Oracle Management Server is not functioning", 1);
      }

      // Only this case also copies the stored error detail into the STATUS_OMS_FAILURE_REASON
      // header.
      if ("CTX_INIT_ERROR_MTM_PREREQ_FAILED".equals(ctxtInitStr)) {
        ((HttpServletResponse)res).addHeader("STATUS-OMS", "25");
        ((HttpServletResponse)res).addHeader("STATUS_OMS_FAILURE_REASON", ctxtInitErrorDetail);

        throw new UnavailableException("Prerequisite failure, Oracle Management Server is not functioning", 1);
      }

      String reqName = ((HttpServletRequest)req).getRequestURL().toString();
      String reqUri = ((HttpServletRequest)req).getRequestURI();
      String contextPath = ((HttpServletRequest)req).getContextPath();
      if (m_log.isInfoEnabled()) {
        m_log.info("context Path = " + contextPath + " request URI = " + reqUri);
      }

      // The session is created if needed; a session with no security context gets a new one built
      // from an empty EMUserInfo, stored under "em.securitycontext" so later requests in the same
      // session reuse it.
      if (EMServletUtil.isEMRepositoryless()) {
        session = ((HttpServletRequest)req).getSession(true);
        sc = EMServletUtil.getSecurityContext(((HttpServletRequest)req).getSession());
        if (sc != null) {
          EMSecurityContext.setSecurityContext(sc);
        }
        EMSecurityContext securityContext = EMServletUtil.getSecurityContext(session);
        if (securityContext == null) {
          securityContext = new EMSecurityContext(new EMUserInfo());
          session.setAttribute("em.securitycontext", securityContext);
        }

        EMSecurityContext.setSecurityContext(securityContext);
        RepolessTargetManager.initAllTargetsCache();
      }
      // Matches only the exact console home path, e.g. context path "/em" gives
      // "/em/console/home"; query strings are not part of getRequestURI, so they do not break the
      // match.
      if ((reqUri.equals(new StringBuilder().append(contextPath).append("/").append("console/home").toString())) && (EMServletUtil.isEMRepositoryless(ctxt)))
      {
        RepolessTargetManager targetManager = RepolessTargetManager.getInstance();
        Collection<TargetInstance> secureTargets = targetManager.getSecureTargets();
        int size = secureTargets.size();

        if (m_log.isDebugEnabled()) {
          m_log.debug("Got " + size + " secure targets");
        }
        // With exactly one target, the first array element is that target; AS-secure types go to
        // the single-target login page, all others to the target's homepage URL.
        if (size == 1)
        {
          IntegrationManager.getInstance(this.m_config.getServletContext());
          Object[] _targets = secureTargets.toArray();
          TargetInstance target = (TargetInstance)_targets[0];

          if (EMASConnectionHandler.isASSecureTarget(target.getType())) {
            EMASConnectionHandler.redirectToSingleTargetLoginPage(target, (HttpServletResponse)res);
            return;
          }
          redirectToSingleTargetRepolessHomePage(secureTargets, (HttpServletRequest)req, (HttpServletResponse)res);
          return;
        }if (size > 1) {
          redirectToMultiTargetRepolessHomePage(secureTargets, (HttpServletResponse)res, (HttpServletRequest)req);
          return;
        }if (size < 1) {
          handleNoSecureTargetRepolessMode((HttpServletResponse)res, (HttpServletRequest)req);
        }
      }
      // Disabling needs the attribute to equal "TRUE" exactly and the full request URL to contain
      // "/console"; the zero-second exception gives no estimate of when it will be back.
      String disableConsole = (String)ctxt.getAttribute("em.console.status");
      if ((disableConsole != null) && (disableConsole.equals("TRUE")) && (reqName.indexOf("/console") != -1))
      {
        ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), (HttpServletRequest)req);

        if (m_log.isEnabledFor(Priority.INFO)) {
          m_log.info("Console is disabled - rejecting request: " + reqName);
        }

        throw new UnavailableException(bundle.getString("CONSOLE_DISABLED"), 0);
      }

      if ((((HttpServletRequest)req).getServletPath().indexOf("/console/help") < 0) || 
        (((HttpServletRequest)req).getServletPath().indexOf("/helppages/help") < 0)) {
        // The encoding only takes effect if it is set before any parameter or body of the request
        // is read further down the chain.
        req.setCharacterEncoding("UTF-8");
      }

      // A missing status means initialization has not finished; DisconnectedModeManager can exempt
      // URIs from this rejection, and the header value matches INCOMPLETE_CONTEXT_INIT.
      if ((ctxtInitStr == null) && (!DisconnectedModeManager.getInstance().byPassFilter(reqUri)))
      {
        ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), (HttpServletRequest)req);

        if (m_log.isEnabledFor(Priority.INFO)) {
          m_log.info("Context not fully initialized - rejecting request: " + reqName);
        }

        ((HttpServletResponse)res).addHeader("STATUS-OMS", "1");
        throw new javax.servlet.UnavailableException(bundle.getString("CONTEXT_INIT_NOT_COMPLETE"), 1);
      }

      if ("2".equals(ctxtInitStr))
      {
        if (m_log.isEnabledFor(Priority.INFO))
          m_log.info("Context not correctly initialized - verifying conn service");
        ConnectionService connSvc = 
          (ConnectionService)ServiceUtil.getService(ctxt, ConnectionService.class.getName());

        // Starts at 0, so when no ConnectionService is registered the request is treated as valid
        // below.
        int connSvcStatus = 0;
        String connSvcErrMsg = null;
        if (connSvc != null)
        {
          try
          {
            // A failed check either returns a nonzero code or throws; only the thrown exception
            // supplies an error message, otherwise connSvcErrMsg stays null.
            connSvcStatus = connSvc.verifyRepositoryEx();
          }
          catch (RepositoryVerificationException rve) {
            connSvcStatus = rve.getErrorCode();
            connSvcErrMsg = rve.getErrorMsg();
          }
        }

        if (connSvcStatus == 0) {
          if (m_log.isEnabledFor(Priority.INFO)) {
            m_log.info("Connection service: valid - continuing request processing: " + reqName);
          }

          // Overwriting the status with "1" means later requests no longer enter this "2" branch
          // and go straight to chain.doFilter.
          ctxt.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
          chain.doFilter(req, res);
          return;
        }

        // Status codes 11-14 report a repository version mismatch
        if ((connSvcStatus == 11) || 
          (connSvcStatus == 12) || 
          (connSvcStatus == 13) || 
          (connSvcStatus == 14))
        {
          if (m_log.isEnabledFor(Priority.INFO)) {
            m_log.info("Connection Service invalid (bad repos version) - rejecting request: " + reqName);
          }

          ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), (HttpServletRequest)req);

          String omsVer = VersionUtil.getVersion("oracle.sysman.eml.app");
          // The bundle text receives the console version as argument 0 and the verifier's message
          // as argument 1; the header echoes the raw code, e.g. 12 gives "STATUS-OMS: 12".
          String errMsg = MessageFormat.format(bundle.getString("CONTEXT_INIT_COMPLETE_INVALID_REPOS_VER"), new Object[] { omsVer, connSvcErrMsg });

          ((HttpServletResponse)res).addHeader("STATUS-OMS", "" + connSvcStatus);
          if (m_log.isEnabledFor(Priority.INFO)) {
            m_log.info("STATUS-OMS header set to: " + connSvcStatus);
          }
          throw new UnavailableException(errMsg, 1);
        }

        // Repository credentials could not be read from the credential store
        if (connSvcStatus == 16)
        {
          if (m_log.isEnabledFor(Priority.INFO)) {
            m_log.info("Repository credentials are not available in credential store - rejecting request: " + reqName);
          }

          ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), (HttpServletRequest)req);

          // The bundle text takes no arguments, so an empty array is passed.
          String errMsg = MessageFormat.format(bundle.getString("CONTEXT_INIT_COMPLETE_REPOS_CRED_NOT_AVAILABLE_IN_CRED_STORE"), new Object[0]);

          ((HttpServletResponse)res).addHeader("STATUS-OMS", "" + connSvcStatus);
          if (m_log.isEnabledFor(Priority.INFO)) {
            m_log.info("STATUS-OMS header set to: " + connSvcStatus);
          }
          throw new UnavailableException(errMsg, 1);
        }

        // Code 3 is reported with header "4" (INVALID_REPOS_MODE); the mode name is CENTRAL in
        // enterprise mode, SYSAUX in embedded DB console mode, otherwise empty.
        if (connSvcStatus == 3)
        {
          if (m_log.isEnabledFor(Priority.INFO)) {
            m_log.info("Connection Service invalid (bad repos mode) - rejecting request: " + reqName);
          }

          String mode = "";

          if (EMServletUtil.isEnterpriseMode(ctxt))
            mode = "CENTRAL";
          else if (EMServletUtil.isEmbeddedDBConsoleMode(ctxt))
            mode = "SYSAUX";
          else {
            mode = "";
          }
          ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), (HttpServletRequest)req);

          String errMsg = MessageFormat.format(bundle.getString("CONTEXT_INIT_COMPLETE_MISMATCH_REPOS_MODE"), new Object[] { mode, connSvcErrMsg });

          ((HttpServletResponse)res).addHeader("STATUS-OMS", "4");
          throw new UnavailableException(errMsg, 1);
        }if (connSvcStatus == 4)
        {
          if (m_log.isEnabledFor(Priority.INFO)) {
            m_log.info("Connection Service invalid (The Em Key is not configured properly. Run \"emctl status emkey\" for more details.) - rejecting request: " + reqName);
          }

          ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), (HttpServletRequest)req);

          String errMsg = bundle.getString("CONTEXT_INIT_COMPLETE_EM_KEY_ERROR");

          ((HttpServletResponse)res).addHeader("STATUS-OMS", "5");
          throw new UnavailableException(errMsg, 1);
        }

        // For any other nonzero code, the embedded DB console still serves requests whose URL
        // lacks "/em/upload"; everything else is rejected with header "3".
        if (EMServletUtil.isEmbeddedDBConsoleMode(ctxt)) {
          if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("In the EmbeddedDBConsole: " + reqName);
          if (reqName.indexOf("/em/upload") == -1)
          {
            if (m_log.isEnabledFor(Priority.DEBUG)) {
              m_log.debug("Connection Service invalid - allowing request " + reqName);
            }

            chain.doFilter(req, res);
            return;
          }
        }

        if (m_log.isEnabledFor(Priority.INFO)) {
          m_log.info("Connection Service invalid - rejecting request: " + reqName);
        }

        ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), (HttpServletRequest)req);

        ((HttpServletResponse)res).addHeader("STATUS-OMS", "3");
        throw new UnavailableException(bundle.getString("CONTEXT_INIT_COMPLETE_INVALID_CONN_SVC"), 1);
      }

      // Reached only when the status is neither null nor "2" and no earlier check threw or
      // redirected.
      chain.doFilter(req, res);
    } finally {
      EMSecurityContext.clearSecurityContext((HttpServletRequest)req);
      RepolessTargetManager.clearAllTargetsCache();
      // The session is looked up again because the downstream chain may have created or
      // invalidated it; an empty id is traced when none exists.
      session = ((HttpServletRequest)req).getSession(false);
      String jsessionID = session != null ? session.getId() : "";
      Tracer.endRequest(jsessionID);
      PAFDepot.instance().clearPAFContext();
    }
  }

  /**
   * Builds the target homepage URL from the first target's name and type through
   * IntegrationManager and redirects there; the collection must hold at least one target.
   */
  private void redirectToSingleTargetRepolessHomePage(Collection<TargetInstance> targets, HttpServletRequest req, HttpServletResponse res)
    throws IOException
  {
    Object[] _targets = targets.toArray();
    TargetInstance target = (TargetInstance)_targets[0];

    HashMap targetInfo = new HashMap();
    targetInfo.put("target", target.getName());
    targetInfo.put("type", target.getType());

    String url = IntegrationManager.getTargetHomepageURL(this.m_config.getServletContext(), req, target.getType(), targetInfo);

    if (m_log.isDebugEnabled()) {
      m_log.debug("Redirect to " + url);
    }
    res.sendRedirect(res.encodeRedirectURL(url));
  }

  /**
   * Sends users with at least one authenticated target to the repository-less home page and
   * everyone else to the first page; both paths are fixed under "/em" rather than built from the
   * context path.
   */
  private void redirectToMultiTargetRepolessHomePage(Collection<TargetInstance> targets, HttpServletResponse res, HttpServletRequest req)
    throws IOException
  {
    int authenticatedCount = RepolessUtil.getAuthenticatedTargetsCount(req);
    String home = null;
    if (authenticatedCount > 0)
      home = "/em/faces/repoless/home";
    else {
      home = "/em/faces/repoless/firstPage";
    }
    res.sendRedirect(res.encodeRedirectURL(home));
  }

  /**
   * Always throws after logging an error and setting header "6" (EM_REPOLESS_CONFIG_ERR); the
   * zero-second exception gives no estimate of when the console will be available.
   */
  private void handleNoSecureTargetRepolessMode(HttpServletResponse res, HttpServletRequest req)
    throws UnavailableException
  {
    m_log.error("No secure targets in the EM with repoless mode");
    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), req);
    String s = bundle.getString("CONFIG_ERROR");

    res.addHeader("STATUS-OMS", "6");
    throw new UnavailableException(s, 0);
  }

  public void destroy()
  {
  }

  /**
   * Reads the user from an existing session's security context without creating a session; returns
   * "" when either is missing.
   */
  private String getLoggedInUser(HttpServletRequest req)
  {
    String loggedInUser = "";
    HttpSession existingSession = req.getSession(false);
    if (existingSession != null) {
      EMSecurityContext existingSecCtxt = EMServletUtil.getSecurityContext(existingSession);
      if (existingSecCtxt != null)
        loggedInUser = existingSecCtxt.getEMUser();
    }
    return loggedInUser;
  }
}
