/*
 * Servlet base class that works out where users go at sign-on and sign-off, and sets up session
 * state once a user name is known. The container calls init, which registers this instance as the
 * static adapter returned by instance() and then runs the subclass hook doInit. login first
 * returns the user of an existing security context; failing that it may hand off to single
 * sign-on, redirect to the canonical host, accept the session's user, or restore saved attributes,
 * log off and call the subclass's doLogon. Home, login and logout URLs are built from an optional
 * canonical prefix, a context path kept as a servlet context attribute, and servlet init
 * parameters with defaults.
 */
package oracle.sysman.emSDK.sec.auth;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.AuthenticationService;
import oracle.adf.share.security.authentication.AuthenticationServiceUtil;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.UIXServlet;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdk.HostNameResolution;

import org.apache.log4j.Category;

/**
 * Subclasses supply doLogon to render or redirect to their logon page, and may override doInit and
 * the single sign-on checks.
 */
public abstract class EMBaseLoginAdapterImpl extends UIXServlet implements EMLoginAdapter 
{
  /**
   * Servlet init parameter names read through getStringParameter; each has a default at its point
   * of use, such as "/console" for the base URI.
   */
  private static final String BASE_URI_PROP = "oracle.sysman.signon.baseURI";
  private static final String HOME_URI_PROP    = "oracle.sysman.signon.homeURI";
  private static final String FACES_URI_PROP   = "oracle.sysman.signon.facesURI";
  private static final String FACES_HOME_URI_PROP   = "oracle.sysman.signon.facesHomeURI";
  private static final String DB_HOME_URI_PROP = "oracle.sysman.signon.dbHomeURI";
  private static final String GLOBAL_EM_URI_PROP = "oracle.sysman.signon.globalEmURI";

  private static final String AUTH_ADAPTER_PROP = "oracle.sysman.signon.adapter";
  /**
   * Config property read by redirectToCanonicalUrl; only the value "true", in any letter case,
   * turns canonical redirects on.
   */
  private static final String REDIRECT_TO_CANONICAL_URL_PROP = 
               "oracle.sysman.core.security.auth.redirect_to_canonicalUrl";
  /**
   * Property value is in minutes; the default of 45 becomes 2700 seconds in getMaxInactiveTime.
   */
  private static final String EM_MAX_INACTIVE_TIME = "oracle.sysman.eml.maxInactiveTime";
  private static final int EM_DEFAULT_MAX_INACTIVE_TIME = 45;
  /**
   * View ids that getLoginUrl appends to the faces URI; getFacesLoginViewId picks one of the
   * three.
   */
  private static final String DESKTOP_LOGIN_VIEW_ID="/logon/core-uifwk-console-login";
  private static final String SSA_LOGIN_VIEW_ID="/logon/ssa-console-login";
  /**
   * When this property is exactly "true", the SSA login view and the SSA logout message are
   * chosen.
   */
  private static final String SSA_MODE_OMS_PROP_NAME="oracle.sysman.ssa.logon.ssa_oms";
  public static final String SSA_CONSOLE_UI_PROPERTIES_FILE ="oracle.sysman.ssa.console.ui.SsaConsoleUiMsg";
  private static final String MOBILE_LOGIN_VIEW_ID="/logon/core-uifwkmobile-console-login";
  
  /**
   * login copies the session value under this name onto the request before logging off, so doLogon
   * can still read it.
   */
  public static final String REDIRECT_URL_ATTRIBUTE = "EM_redirectURL";
  public static final String REQUEST_TYPE_ATTRIBUTE = "EM_requestType";


  /**
   * One logger shared by every adapter instance and by the static helpers.
   */
  protected static Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUTH, EMBaseLoginAdapterImpl.class);

  public static final String SEED_ATTR = "AUTH_SEED";
  private static final int HAS_ROLE = 2;

  /**
   * Protected, so instances come only from subclasses, which the servlet container creates.
   */
  protected EMBaseLoginAdapterImpl()
  {
  }

  /**
   * login calls this only when the session holds no user name, and only after gcLogoffAndRedirect
   * has run; the implementation must write the response.
   */
  protected abstract void doLogon(HttpServletRequest req, HttpServletResponse res) 
                throws IOException, ServletException; 

  // init method for adapter objects.

  protected void doInit(ServletConfig cfg) throws ServletException {
  }

  /**
   * Looks up the servlet context mounted at the base app URI; the Servlet API lets getContext
   * return null when cross-context access is not allowed.
   */
  public final ServletContext getAppServletContext() {
    return getServletContext().getContext(getBaseAppURI());
  }

  /**
   * Finds the user's favorite home page entirely through reflection and returns its URL, or null
   * when there is no favorite or any step fails. Lookup errors are logged; any other exception,
   * such as a result that is not a String, is caught by the outer handler and also yields null.
   */
  private String getFavoriteHomeURL(HttpSession session){
    String homeUrl = null;
    Object favoriteCacheManager = null;
    try {
      // look up home favorite through reflection.  If not found or anything goes wrong, we just return null.
      try {        
        // Loading by name means a missing favorites module ends in ClassNotFoundException, which
        // is logged and leaves the manager null, so the second block is skipped.
        Class favoriteCacheManagerClass = Class.forName("oracle.sysman.sdkImpl.core.uifwk.ui.favorites.FavoriteCacheManager");               
        Method instanceMethod = favoriteCacheManagerClass.getDeclaredMethod("getInstance");
        // getInstance is called as a static method; Java reflection ignores the target argument
        // for static methods.
        favoriteCacheManager = instanceMethod.invoke(favoriteCacheManagerClass);        
      }catch (ClassNotFoundException e) {s_log.error("Exception resolving favorites class: ", e);}
      catch (IllegalAccessException e) {s_log.error("Exception accessing favorites class: ", e);}
      catch (NoSuchMethodException e) {s_log.error("Exception accessing favorites object: ", e);}
      catch (InvocationTargetException e) {s_log.error("Exception accessing favorites object: ", e);}

      if (favoriteCacheManager != null) { //if we found the FavoriteCacheManager object, then call getHome() 
        try {
          // Searches the manager's run-time class for a public getHome taking an HttpSession.
          Method getHomeMethod = favoriteCacheManager.getClass().getMethod("getHome", new Class[]{HttpSession.class});
          Object favHome = getHomeMethod.invoke(favoriteCacheManager, new Object[]{session});
            //favorite over-rides normal home behavior.  If we have one, use that for the redirect
            if (favHome != null) {            
              //get a favorite ViewAPI object                 
              Class favoritesViewAPI = Class.forName("oracle.sysman.emInternalSDK.core.uifwk.ui.favorites.FavoritesViewAPI");                
              //run the favorite 
              Method executeFav = favoritesViewAPI.getDeclaredMethod("executeFavorite", new Class[]{favHome.getClass()});                  
              // A null target invokes executeFavorite statically; its parameter type was looked up
              // from favHome's own class, so the lookup needs an exact match.
              Object commandResult = executeFav.invoke(null, new Object[]{favHome});                
              //get the results of executing favorite command                 
              homeUrl = (String) commandResult.getClass().getMethod("getResult").invoke(commandResult);                 
            }
        } catch (NoSuchMethodException e) {s_log.error("Exception accessing favorites object: ", e);}          
        catch (IllegalAccessException e) {s_log.error("Exception accessing favorites object: ", e);}
        catch (InvocationTargetException e) {s_log.error("Exception accessing favorites object: ", e);}
      } 
    } catch (Exception e) {
      s_log.error("Exception looking up favorite home url", e);
    }
    return homeUrl;
  }

  /**
   * Builds the absolute or path-only home URL from prefix, context path and a view path chosen by
   * console mode and user rights. Example: no canonical redirect, context path "/em", full
   * repository mode, no favorite and no init parameter gives "" + "/em" + "/console/home" =
   * "/em/console/home".
   */
  public final String getHomeUrl(HttpServletRequest request) {
    ServletConfig      config = getServletConfig();
    ServletContext     ctx = config.getServletContext();
    String             contextPath = (String)ctx.getAttribute("oracle.sysman.emSDK.svlt.ContextPath");
    EMSecurityContext  sc = null;
    HttpSession        session = null;

    String prop = "";

    // The database console modes are tested first, so they win over the global and repository-less
    // modes.
    if (EMServletUtil.isEmbeddedDBConsoleMode(ctx) || EMServletUtil.isDBStandaloneMode(ctx)) {
      prop = getStringParameter(getServletConfig(), DB_HOME_URI_PROP, "/console/database/home");
    } else if (EMServletUtil.isGlobalEMMode()) {
      prop = getStringParameter(getServletConfig(), GLOBAL_EM_URI_PROP, "/faces/core-gem-globalEmAppHome");
    } else if (EMServletUtil.isEMRepositoryless()) {      
      prop = getStringParameter(getServletConfig(), FACES_HOME_URI_PROP, "/console/home");
    } else { 
    
      // The security context is read only in full repository mode; when it is null, the mobile and
      // SSA branches are skipped and the favorite or default home is used.
      sc = EMSecurityContext.getSecurityContext(); 

      // A mobile app user with EM access gets the incidents view under the faces servlet path
      // instead of the stored context path.
      if(UserAgentUtil.isMobileAppRequest(request) && sc != null && (sc.hasEMAccess())) {
          contextPath = EMServletUtil.getFacesServletPath(ctx);
          prop="/core-eventmobile-incidentsHome";
      }
      else if (sc != null && !sc.hasEMAccess() && sc.hasSSAAccess()) {   
        //redirect to cloud landing page if user only has SSA access
       String cloudLandingViewId;
       if (EMServletUtil.isC9ConsoleMode()) {
         cloudLandingViewId = "javaservice-console-home";
       } else {
         cloudLandingViewId = "cfw-console-home";
     
      }
      
      prop = "/faces/" + cloudLandingViewId;
      }

      else if (useOPCLandingPage()) {
          prop = "/faces/ssa-sinst-home";
      } else { 
            //attempt to get a favorite home
            //if no favorite found, we will just go with regular home URI
            session = request.getSession(true); 
            String favHomeUrl = getFavoriteHomeURL(session); 
            
            // The context path is cleared, so a favorite URL is returned as prefix plus the
            // favorite result with nothing in between.
            if (favHomeUrl != null) { //if favorite found, then use favorite and set context path
                prop = favHomeUrl;
                contextPath="";
            } else {            
                prop = getStringParameter(getServletConfig(), HOME_URI_PROP, "/console/home");
            }                 
      }
    }
    // The prefix is empty unless canonical redirects are on.
    return (getUrlPrefix(request) + contextPath + prop);
  }

  /**
   * The && order runs the cheap mode test first and the repository query last, only when both
   * earlier checks pass.
   */
  private boolean useOPCLandingPage() {
    return EMServletUtil.isC9ConsoleMode() && isOPCSupportUser() && isOPCPluginInstalled();
  }

  /**
   * Returns true when the user holds at least one of three TARGET view permissions; a null
   * security context or a super user gives false before any permission check.
   */
  private boolean isOPCSupportUser() {
     
      //look at permissions to see if user fits profile of OPC support user
      //only checks for some basic target view permissions
      String[] opcPerms = {"FMW_VIEW_JAVASVC_TARGET",
                            "FA_VIEW_FASVC_TARGET",
                            "VIEW_ANY_DBSVC_TARGET"};

      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      
      // Without a security context the user is not treated as an OPC support user.
      if (sc == null || sc.isSuperUser()) {
        // super admin user does not get the OPCS landing page. do not execute the permission check
        return false;
      }

      sc.getEMAuthzService();

      boolean userHasPerm = false;

      // Stops at the first permission granted, so later checks are skipped.
      for (String perm: opcPerms) {
        userHasPerm = EMAuthzService.checkEMPermission("TARGET", perm);        
        if (userHasPerm) break;
      }
      
      return userHasPerm;

  }

  //check for OPC plugin by its presence in plugins table.
  // OPC Plugin ID is: 'oracle.sysman.opcc' 
  private boolean isOPCPluginInstalled() {
    boolean isInstalled = false;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      // The connection belongs to the execution context and is not closed here; only the statement
      // and result set are released in the finally block.
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      String OPC_PLUGIN_ID = "oracle.sysman.opcc";

      String opcPluginQuery = "select plugin_id from GC_CURRENT_DEPLOYED_PLUGIN where destination_type = 'Repository' " +
                              "AND plugin_id = '" + OPC_PLUGIN_ID + "'";

      stmt = conn.prepareStatement(opcPluginQuery);
      stmt.clearParameters(); 
      rset = stmt.executeQuery();

      // One row is enough; the value in it is not read.
      if (rset.next()) isInstalled = true;

    } catch (SQLException e) {
      s_log.error("Exception checking for OPC plugin", e);
      isInstalled = false;
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    return isInstalled;
  }


  /**
   * Order of checks: an em2go request gets its own logon path under the base URI, a SAMLSSO setup
   * sends any non-emcli client to the fixed initiator path, and everything else gets the faces
   * login view. Example: empty prefix, context path "/em", default faces URI and a desktop client
   * give "/em/faces/logon/core-uifwk-console-login".
   */
  public final String getLoginUrl(HttpServletRequest req) {
    
    if (EMServletUtil.isEm2goApp(req)) {
       return (getUrlPrefix(req) + getBaseAppURI() + "/logon" + "/em2go" + "/logon");   
    }
    s_log.debug("getLoginUrl(): oracle.sysman.core.security.sso.type=" + ConfigManager.getInstance().getProperty("oracle.sysman.core.security.sso.type"));
    if("SAMLSSO".equals(ConfigManager.getInstance().getProperty("oracle.sysman.core.security.sso.type")) 
       && !UserAgentUtil.isUserAgentEmCli(req)
       )
    {
      s_log.debug("getLoginUrl(): Not emcli request, so returning /em/console/saml/sso/initiator");
      // Returned as a fixed path, without the canonical prefix or the stored context path.
      return ("/em/console/saml/sso/initiator");
    }
    else
    {
      return (getUrlPrefix(req) + getFacesAppURI() + getFacesLoginViewId(req));
    }
  }
  
  /**
   * A mobile app request wins over the SSA setting; otherwise the SSA view is chosen only when the
   * SSA property is "true", and the desktop view is the fallback, including when ConfigManager is
   * null.
   */
  public final String getFacesLoginViewId(HttpServletRequest req) {
    //if request is a mobile app request, send to login page specific targeted for mobile apps
    if (UserAgentUtil.isMobileAppRequest(req))
    {
      return(MOBILE_LOGIN_VIEW_ID);
    }
    else
    {
      ConfigManager configManager= ConfigManager.getInstance();
      String ssa_oms_prop=null;
      if(configManager!=null)
      {
        ssa_oms_prop=configManager.getProperty(SSA_MODE_OMS_PROP_NAME);
      }

      if (ssa_oms_prop!=null && !ssa_oms_prop.isEmpty() && "true".equals(ssa_oms_prop))
      {
        return (SSA_LOGIN_VIEW_ID);
      }
      else
      {
        return (DESKTOP_LOGIN_VIEW_ID);
      }
    }
    
  
  }

    /**
     * Sign-off returns the user to the same URL as sign-on.
     */
    public final String getLogoutUrl(HttpServletRequest req){
      return getLoginUrl(req);
    }

  /**
   * Set by init; null until the first init, and a later init replaces it.
   */
  private static EMBaseLoginAdapterImpl s_adapter = null;

  /**
   * UIX data provider returning a dictionary with "userInfoStr" and "userInfoAvailable"; with no
   * user name, these are an empty string and FALSE.
   */
  public static DataObject getUserInfo(RenderingContext context, String namespaceURI, String name) {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

    String userName = LoginUtil.getUserName(bajaContext);

    DictionaryData data = new DictionaryData();
    if (userName == null) {
      data.put("userInfoStr", "");
      data.put("userInfoAvailable", Boolean.FALSE);
    } else {
      data.put("userInfoStr", userName);
      data.put("userInfoAvailable", Boolean.TRUE);
    }

    if(s_log.isInfoEnabled())
      s_log.info("OUT getUserInfo()");

    return (data);
  }

  /**
   * The context passed in must be a BajaRenderingContext, because of the cast. Database console
   * modes get the login page help topic; other modes get the general help system value.
   */
  public static DataObject getHelpDestination(RenderingContext context, String URI, String name) {
    BajaRenderingContext    bajaContext = (BajaRenderingContext)context;
    BajaRenderingContext.getBajaContext(context);
    ServletContext          servletContext = bajaContext.getServletContext();  
    
    String theUrl = null;
    
    if (EMServletUtil.isEmbeddedDBConsoleMode(servletContext) || EMServletUtil.isDBStandaloneMode(servletContext)) {      
      theUrl = Help.selectHelpTopicsValue(servletContext, "oemdba_consens_database_login_page");
    } else {
      theUrl = Help.selectHelpSystemValue(servletContext);
    }

    DictionaryData data = new DictionaryData();
    data.put("helpDest", theUrl);    

    return (data);
  }

  /**
   * Returns null when no adapter servlet has been initialized yet.
   */
  public static EMLoginAdapter instance() {
    return (s_adapter);
  }

  /**
   * Always true for this adapter.
   */
  public final boolean isAuthenticationEnabled() {
    return (true);
  }

  /**
   * Reads the property from the servlet context's configuration on every call, so a change is seen
   * without restarting the servlet.
   */
  protected final boolean redirectToCanonicalUrl()
  {
    //return true if we have a property setting and that setting is true
    String redirectProp = ConfigManager.getInstance
                              (getServletConfig().getServletContext()).
                                getProperty(REDIRECT_TO_CANONICAL_URL_PROP);
    if(redirectProp == null) {
      return (false);
    }
    else {
      return (redirectProp.equalsIgnoreCase("true"));
    }
  }

  String getUrlPrefix(HttpServletRequest req) {
    if(redirectToCanonicalUrl() == false)
      return ("");

    String hostName = HostNameResolution.GetCanonicalHostName();
    
    int lsnrPort =  req.getServerPort();

    String url = req.getRequestURL().toString();

    String protocol = null;
    if(url.substring(0,5).equalsIgnoreCase("https")) {
      protocol = "https";
    }
    else
    {
      protocol = "http";
    }

    return(protocol +"://" + hostName +":"+ lsnrPort);
  }

  /**
   * The request argument is not read; the configured minutes are multiplied by 60, so a setting of
   * 30 gives 1800 seconds.
   */
  public static int getMaxInactiveTime(HttpServletRequest request)
  {
    //get the emprop
    int inactiveTime = ConfigManager.getInstance().
                           getIntProperty(EM_MAX_INACTIVE_TIME, 
                                          EM_DEFAULT_MAX_INACTIVE_TIME);

    // the property is in minutes we need seconds
    return ( inactiveTime * 60);
  }

  /**
   * Returns "" when the servlet config or its context is missing; otherwise the stored context
   * path followed by the base URI init parameter, default "/console".
   */
  public final String getBaseAppURI() {
    ServletContext ctx = null;
    ServletConfig cfg = getServletConfig();
    if (cfg == null) {
      return ("");
    }
    
    ctx = cfg.getServletContext();
    if (ctx == null) {
      return ("");
    }
    
    String contextPath = (String) ctx.getAttribute("oracle.sysman.emSDK.svlt.ContextPath");
    String baseUri = getStringParameter (getServletConfig(),
                                             BASE_URI_PROP,
                                             "/console");
    
    return (contextPath + baseUri);
  }

  /**
   * Same rules as getBaseAppURI, with the faces URI parameter defaulting to "/faces"; e.g. "/em" +
   * "/faces".
   */
  public final String getFacesAppURI() {
    ServletContext ctx = null;
    ServletConfig cfg = getServletConfig();
    if (cfg == null) {
      return ("");
    }
    
    ctx = cfg.getServletContext();
    if (ctx == null) {
      return ("");
    }
    
    String contextPath = (String) ctx.getAttribute("oracle.sysman.emSDK.svlt.ContextPath");
    String facesUri = getStringParameter (getServletConfig(),
                                          FACES_URI_PROP,
                                          "/faces");
    
    return (contextPath + facesUri);
  }


  /**
   * Path plus query string with no scheme or host; login puts the canonical prefix in front of it
   * when redirecting.
   */
  protected String getURIString(HttpServletRequest request)
  {    
    String uri = request.getRequestURI();
    String queryString = request.getQueryString();
    if(queryString != null)
      uri = uri + '?' + queryString;
    return(uri);
  }

  /**
   * Full request URL with the query string, if any, added after '?'.
   */
  protected String getURLString(HttpServletRequest request)
  {
    StringBuffer url = request.getRequestURL();
    String queryString = request.getQueryString();
    if(queryString != null) {
      url.append('?');
      url.append(queryString);
    }
    
    return(url.toString());
  }

  /**
   * Returns the user name when one is established and null when the response has been redirected,
   * handed to doLogon or filled with an error; a value from OSSOLogin.login is passed straight
   * through.
   */
  public final String login(HttpServletRequest request, HttpServletResponse response) 
                                     throws IOException, ServletException
  {
    EMSecurityContext existingContext = null;
    existingContext = EMSecurityContext.getSecurityContext();
    // An existing security context ends login at once, before the session timeout or any redirect
    // logic runs.
    if ( existingContext != null ){
	return (existingContext.getEMUser());
    }

    String incomingUrl = getURIString(request);

    if(s_log.isInfoEnabled()) {
      s_log.info("EMBaseLoginAdapterImpl.login(): IN, url is " +  incomingUrl);
    }

  //the session timeout is set from the request
  int sessionMaxInactiveTime = getMaxInactiveTime(request);
  // getSession() creates a session if needed; the timeout is written only when it differs from the
  // configured value.
  HttpSession requestSession = request.getSession();
  if(requestSession.getMaxInactiveInterval() !=  sessionMaxInactiveTime)
  {
    //change current timeout, in seconds
    requestSession.setMaxInactiveInterval(sessionMaxInactiveTime);
  }

 
   // With OSSO on, non-backdoor requests are delegated to OSSOLogin; a backdoor login falls
   // through to the normal path below.
   if(isOssoEnabled()){
                // test for the backdoor login when OSSO is on
                if (!OSSOLogin.isBackdoorLogin(request))
                  return(OSSOLogin.login(request,response));
                if (s_log.isDebugEnabled()) 
                  s_log.debug("OSSO Backdoor login:");
                }

 
    boolean forceLogon = false;

    try {
      // Only the server name is compared, ignoring case; a mismatch sends the same URI and query
      // to the canonical prefix and returns null.
      if(redirectToCanonicalUrl()) {
        String canonicalHostName = HostNameResolution.GetCanonicalHostName();
        //only care about serverName since client could submit with canonical
        //or ip address or alias name
        
        String serverName = request.getServerName();
        if(!serverName.equalsIgnoreCase(canonicalHostName))
        {
          //redirect request to canonical host
          String newUrl = getUrlPrefix(request)+getURIString(request);
          // The container's encodeRedirectURL may add the session id before EMEncodeUtil encodes
          // the result.
          response.sendRedirect(EMEncodeUtil.encodeRedirectURL(response.encodeRedirectURL(newUrl)));
          if(s_log.isInfoEnabled()) {
            s_log.info("EMBaseLoginAdapterImpl.login(): OUT");
          }
          return (null);
        }
      }
        HttpSession session = request.getSession();

        // With no user in the session, saved attributes are copied onto the request first, because
        // gcLogoffAndRedirect may invalidate the session before doLogon runs.
        String userName = LoginUtil.getUserName(session);
        if(userName == null){
          //restore endurable attributes
          String introStr = (String)session.getAttribute("EM_introStr");
          if(introStr != null) {
            request.setAttribute("EM_introStr", introStr);
          }
          String redirectURL = (String)session.getAttribute("EM_redirectURL");
          if(redirectURL != null) {
            request.setAttribute("EM_redirectURL", redirectURL);
          }
          Boolean browserCompatible = (Boolean)session.getAttribute("browser_compatible");
          if(browserCompatible != null) {
            request.setAttribute("browser_compatible", browserCompatible);
          }
          gcLogoffAndRedirect(request, response);
          doLogon(request, response);
          return (null);
        }
        else {
          // setUserInfo can throw InvalidEMUserException for a non-repository user; the outer
          // catch then writes the error and returns null.
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          setUserInfo(sc, request, userName);
          return (userName);
      }
    } //End outer try block
    catch(Exception e) {
      // Any failure writes the HTML-encoded exception text to the response; if even that write
      // fails, it is rethrown as a ServletException.
      s_log.error("Exception during login: ", e);
      
      try {
        response.getWriter().println("Error " + EMEncodeUtil.encodeHTMLText(e.toString()));
      } 
      catch(Exception e1) {
        throw(new ServletException(e1.toString()));
      }

      if(s_log.isInfoEnabled()) {
        s_log.info("EMBaseLoginAdapterImpl.login(): OUT");
      }
      return (null);
    }
  } //End of login method

  /**
   * The backdoor status is read before the session may be invalidated. The session is invalidated
   * for emcli or when neither OSSO nor OAM SSO is on; the SSO logout runs when OSSO is on, or OAM
   * SSO is on for a non-emcli client, and is skipped for backdoor logins.
   */
  public final void logoff(HttpServletRequest request, HttpServletResponse response) 
                                             throws IOException, ServletException {
   boolean isBk = false;
   if(isOssoEnabled() ) {
     isBk = OSSOLogin.isBackdoorLogin(request);
   }

    HttpSession session = request.getSession(false);
    if (session != null && (UserAgentUtil.isUserAgentEmCli(request) || (isOssoEnabled() == false && isOAMSSOEnabled() == false ))){
        session.invalidate();
    }

    //call ossologout so chain logout can happen
    //if backdoor login then do not call the sso service
    if( ( UserAgentUtil.isUserAgentEmCli(request) == false && isOAMSSOEnabled() ) || isOssoEnabled() )    	
    {
      if(isBk == false)
      	OSSOLogin.logout(request, response);
    }
  }

  /**
   * Ends the current sign-on by one of three routes (SSO logout, ADF logout, or invalidate plus
   * redirect for emcli), then stores a localized logout message in the session.
   */
  private void gcLogoffAndRedirect(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
   
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      
      String userName = LoginUtil.getUserName(request.getSession());

      AuditService auditService = null;
      
      if (sc != null) { 
        auditService = sc.getAuditService();
      }
      
      // Clearing the timed-out flag on an audited logout keeps a later timeout audit from being
      // recorded for this user.
      if(userName != null && auditService != null && auditService.isAuditOn("LOGOUT")) {
        // If user logs out then there is no need to audit for the timeout in the
        // usual servletFilter flow.
        sc.setUserTimedOut(false);
      }

      //if it is an emcli call i.e useragent = emcli then just invalidate the session
      if (UserAgentUtil.isUserAgentEmCli(request) == false && isSSOEnabled()) 
      {
        s_log.debug("gcLogoffAndRedirect(): calling OSSOLogin.logout");
        OSSOLogin.logout(request, response);
      }
      else if(UserAgentUtil.isUserAgentEmCli(request) == false) 
      {
        // do the ADF logout its not em cli request
        if (ADFContext.hasCurrent()) {
          // ADF logout is attempted only when an ADFContext is current; otherwise this branch does
          // nothing.
          AuthenticationService service =
                  AuthenticationServiceUtil.getAuthenticationService();
          String msg = this.getLogoutMsgMap(request);
          service.logout("/em/login.jsp?msg="+msg, null);
        }
      }
      else 
      {
        //for emcli requests  just invalidate session and redirect to em
        HttpSession session = request.getSession(false);
        if (session != null) {
          session.invalidate();        
        }

        // emcli clients are sent to "/em" after their session is dropped.
        response.sendRedirect("/em");
      }
       //Set the logout message into the session    
      HttpSession session = request.getSession();
      // Chooses the same message key as getLogoutMsgMap; after invalidation, request.getSession()
      // above has created a fresh session, so the message lands there.
      String descMsg = null;
      String ssa_oms_prop=null; 
      ConfigManager configManager= ConfigManager.getInstance();
      if(configManager!=null)
      {
        ssa_oms_prop=configManager.getProperty(SSA_MODE_OMS_PROP_NAME);
      }
      if (ssa_oms_prop!=null && !ssa_oms_prop.isEmpty() && "true".equals(ssa_oms_prop))
      {
        ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.ssa.console.ui.SsaConsoleUiMsg",request);  
        descMsg = rb.getString("SSA_LOGIN_PAGE_LOGOUT_MESSAGE");
      }
      else
      {
        ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg",request);  
        descMsg =  rb.getString("LOGOUT_MSG");
      }

      // The message and its "info" type are stored under these two keys.
      session.setAttribute("LOGINVIEWBEAN_MSG", descMsg);
      session.setAttribute("LOGINVIEWBEAN_MSG_TYPE", "info");    

  } 


/**
 * Entry point for JSF code: takes the request and response from the current FacesContext, which is
 * null outside a faces request.
 */
public final void gcLogoffAndRedirect() throws IOException, ServletException {
   
    FacesContext fcContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)fcContext.getExternalContext().getRequest();
    HttpServletResponse response = (HttpServletResponse) fcContext.getExternalContext().getResponse();
    gcLogoffAndRedirect(request, response);

  } 
  /**
   * Returns the default when the parameter is unset or when reading it throws, for example with a
   * null config.
   */
  private String getStringParameter(ServletConfig cfg, String paramName, String defaultValue) {
    try {
      String value = cfg.getInitParameter(paramName);
      if (value == null)
        return(defaultValue);
      return (value);
    }
   
   catch(Exception e) {
      return (defaultValue);
    }
  }
  
  /**
   * Privilege bits are read by index: 0 privileged, 1 "emrep", 2 "emd_view", 3 repository user.
   * The whole computation is skipped once the privilege attribute is cached in the session; then
   * privVal stays DEFAULT_PRIV and only supplies any missing "emrep" or "emd_view" values.
   */
  protected void setUserInfo(EMSecurityContext sc, HttpServletRequest req,
                             String userName)
                    throws InvalidEMUserException
{
  boolean[] privVal = DEFAULT_PRIV;  
  Boolean b = null;
  if(s_log.isInfoEnabled())
    s_log.info("EMBaseLoginAdapterImpl.setUserInfo(): IN");

  HttpSession session = req.getSession();

  if((b = (Boolean)session.getAttribute("oracle.sysman.signon.username.privilege")) == null)
  {
    privVal = sc.getPrivilegeBits();
    // A user who is not a repository user is rejected unless the servlet runs in embedded DB
    // console mode, where the flag is cached as false and login goes on.
    if (privVal[3] == false)
    {
      if(!EMServletUtil.isEmbeddedDBConsoleMode(getServletContext()))
      {
        //not a valid user
        if(s_log.isInfoEnabled())
          s_log.info("User " + userName + " is not a valid EM user, failing login");
        //throw away the user name that was passed into the context
        session.removeAttribute("oracle.sysman.core.security.auth.username");
        // The username attribute is removed first, so the rejected name does not stay in the
        // session.
        throw new InvalidEMUserException(userName);
     }
      else
      {
        // we need to cache the isEMRepositoryUser flag
        session.setAttribute("oracle.sysman.signon.isEMRepositoryUser", new Boolean(privVal[3]));
        if(s_log.isInfoEnabled())
          s_log.info("User: " + userName + " is not an EM repository user");
      }
    }
    else {
      // we need to cache the isEMRepositoryUser flag
      session.setAttribute("oracle.sysman.signon.isEMRepositoryUser", new Boolean(privVal[3]));
      if(s_log.isInfoEnabled())
        s_log.info("User: " + userName + " is an EM repository user");
    }
    if(privVal[0]) {
      if(s_log.isInfoEnabled())
        s_log.info("User: " + userName + " is a privileged user");
    }
    else {
       if(s_log.isInfoEnabled())
         s_log.info("User: " + userName + " is not a privileged user");
    }

    // we need to cache the isPrivileged flag

    if(s_log.isInfoEnabled())
      s_log.info("Setting user priv property to: "+privVal[0]);
    session.setAttribute("oracle.sysman.signon.username.privilege", new Boolean(privVal[0]));
  }
  else
  {
    if(s_log.isInfoEnabled())
      s_log.info("Not recomputing isPrivileged for user " + userName + ", currently set to " +  b);
  }


  // Each flag is written only when absent, so the first value is kept for the whole session.
  if ((b = (Boolean)session.getAttribute("emrep")) == null)
  {
    session.setAttribute("emrep", new Boolean(privVal[1]));
  }
  if ((b = (Boolean)session.getAttribute("emd_view")) == null)
  {
    session.setAttribute("emd_view", new Boolean(privVal[2]));
  }
  if(s_log.isInfoEnabled())
    s_log.info("EMBaseLoginAdapterImpl.setUserInfo(): OUT");
}


  /**
   * super.init must run first so getServletConfig works in doInit; the static adapter is set
   * before doInit, and any failure is rethrown as a ServletException carrying only the message.
   */
  public void init(ServletConfig config) throws ServletException
  {
    try {

        if (s_log.isInfoEnabled()){
            s_log.info("EMBaseLoginAdapterImpl.INIT called");
        }
        super.init(config);
        s_adapter = this;

        doInit(config);
        if (s_log.isInfoEnabled()){
            s_log.info("EMBaseLoginAdapterImpl.INIT done");
        }
    }
    catch(Exception e) {
        s_log.error("Error during initialization:", e);
        throw (new ServletException(e.getMessage()));
    }
 }


  /**
   * Overridable hooks that delegate to OSSOLogin; login, logoff and gcLogoffAndRedirect go through
   * these rather than calling OSSOLogin directly.
   */
  protected boolean isOssoEnabled(){
    return (OSSOLogin.isOssoEnabled());
  }

  protected boolean isOAMSSOEnabled(){
    return (OSSOLogin.isOAMSSOEnabled());
  }

  protected boolean isSSOEnabled(){
    return (OSSOLogin.isSSOEnabled());
  }

  /**
   * Returns the localized logout text placed in the ADF logout URL, picked by the same SSA
   * property rule as the login view.
   */
  private  String getLogoutMsgMap(HttpServletRequest request) {
      String descMsg = null;
      String ssa_oms_prop=null; 
      ConfigManager configManager= ConfigManager.getInstance();
      if(configManager!=null)
      {
        ssa_oms_prop=configManager.getProperty(SSA_MODE_OMS_PROP_NAME);
      }
      if (ssa_oms_prop!=null && !ssa_oms_prop.isEmpty() && "true".equals(ssa_oms_prop))
      {
        ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.ssa.console.ui.SsaConsoleUiMsg",request);  
        descMsg = rb.getString("SSA_LOGIN_PAGE_LOGOUT_MESSAGE");
      }
      else
      {
        ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg",request);  
        descMsg =  rb.getString("LOGOUT_MSG");
      }
      return descMsg;
 }

}
