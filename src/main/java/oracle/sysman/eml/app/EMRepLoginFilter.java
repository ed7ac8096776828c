package oracle.sysman.eml.app;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.security.Principal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.security.auth.Subject;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.server.DisconnectedModeManager;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.sec.error.tenancy.TenantErrMsg;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.view.license.LicenseAgrViewBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.auth.InvalidEMUserException;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMPermissionMap;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.check.CheckUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.emdrep.audit.AuditCustomAttribute;
import oracle.sysman.emdrep.audit.AuditSessionHandler;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.sec.audit.CustomAuditAttrHandler;
import oracle.sysman.eml.sec.auth.AnonymousURLConfig;
import oracle.sysman.eml.sec.auth.AuthUtils;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Category;

import weblogic.security.Security;

/**
 * Servlet filter that makes sure a request has a valid repository-backed security context before
 * it reaches the page. Along the way it enforces EMCLI version headers, the password-expiry,
 * license and custom-audit-attribute detours, and the console page access check. Thread-local
 * contexts set here are always cleared in the finally block of doFilter.
 */
public class EMRepLoginFilter implements Filter {
   private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUTH, EMRepLoginFilter.class);


  public static final String PREFERENCES_PAGE =  "/em/faces/core-security-changepwd";//url redirected to for account in grace period or expired  
  private static final String CUSTOM_ATTR_PAGE = "/em/faces/core-security-customAttrAfterLogin"; // url redirected to if audit custom attributes enabled and not filled out
  private static final String ADF_AUTH_URI = "/em/adfAuthentication";
  private boolean licenseAgreementEnabled = true;

  private static final String CHECK_SESSION_COUNT_SQL = "BEGIN MGMT_USER.HAS_MAX_SESSIONS_REACHED(?,?); END;";
  private static final String EMCLI_LOGOFF_URL = "/em/console/cli/logout";
  private static final String  ADS_URL_SUBSTRING= "/em/adwwls/wls.ads";
  
  private FilterConfig m_config = null;
  /**
   * Loaded by name in init, so this stays null when the class is absent, and callFederationFilter
   * then only logs.
   */
  private Class m_fedFilterCls = null;
  @SuppressWarnings("rawtypes")
  private Class<?>[] m_params = null;

  /**
   * Init called for the Filter.  At this point we look for our custom handler.
   */

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void init(FilterConfig config) throws ServletException {
    m_config = config;
    ServletContext context = config.getServletContext();
    // A missing init parameter parses as false, so the license page check is enabled only when the
    // parameter is literally "true" (case-insensitive).
    licenseAgreementEnabled = new Boolean(context.getInitParameter("oracle.sysman.eml.app.licenseAgreementPage")).booleanValue();
    
    m_params = new Class[3];
    m_params[0] = ServletRequest.class;
    m_params[1] = ServletResponse.class;
    m_params[2] = FilterChain.class;
    
    // Looked up once here rather than per request; a lookup failure is logged and never stops the
    // filter from starting.
    try {
    	m_fedFilterCls = Class.forName("oracle.sysman.eml.app.FederationFilter");
	} catch (ClassNotFoundException cnf) {
		m_log.error("Class not found exception for federation filter class." + cnf.getMessage(), cnf);
	} catch (Exception exception) {
		m_log.error("Generic exception for federation filter class." + exception.getMessage(), exception);
	}
  }
  
  /**
   * Suffix check is case-sensitive, so "logo.PNG" is not treated as a static file and goes through
   * the full login checks.
   */
  private boolean isImageOrJSFile(String loc) {
	  boolean ret = false;
	  if (loc.endsWith(".jpg") || loc.endsWith(".jpeg") || loc.endsWith(".bmp") || loc.endsWith(".png") || loc.endsWith(".gif") || loc.endsWith(".js")) {
		  ret = true;
	  }
	  return ret;
  }
  
  /**
   * Copies a non-empty mobile app agent header into the session, creating one if needed, so later
   * requests can see it without repeating the header.
   */
  public static void synchronizeMobileAppAgent(HttpServletRequest request) {
	     String agent = request.getHeader("EM-Mobile-App-Agent");
	     if (agent != null && !"".equals(agent)) {
	         HttpSession sess = request.getSession(true);
	         sess.setAttribute("EM-Mobile-App-Agent", agent);
	       }
  }

  /**
   * Order matters: the subject cleanup and the security context restore happen before the
   * anonymous check, EMCLI privilege results are checked before login, and account-expiry, license
   * and custom-attribute redirects run in that order so each detour page itself is not redirected
   * away.
   */
  public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {

	try {
        ServletContext ctxt = m_config.getServletContext();
		String ctxtInitStr = (String) ctxt.getAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus");
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		String audSessGuid = null;
		String uri = null;
		HttpSession session = null;
		String authUserName = null;
		String reqRemoteUser = null;
	    String headerProxyRemoteUser = null;
	    String reqAuthUserName = null;
	    Subject currSubject = null;
	    EMSecurityContext sc = null;
	    String emSecUserName = null;
	    boolean isReposUser = false;
	    boolean isEMCLI = false;
        uri = request.getRequestURI();
        // Only while the console has not published its init status may the disconnected-mode
        // manager let a URI through untouched; once the status is set, every request takes the
        // normal path.
        if(ctxtInitStr == null && DisconnectedModeManager.getInstance().byPassFilter(uri)) {
            chain.doFilter(req, res);
            return;
        }
        
		reqRemoteUser = request.getRemoteUser();
		headerProxyRemoteUser = request.getHeader("Proxy-Remote-User");
		Principal reqUserPrincipal = request.getUserPrincipal();
		synchronizeMobileAppAgent(request);
		if (reqUserPrincipal != null)
		reqAuthUserName = reqUserPrincipal.getName();
		currSubject = Security.getCurrentSubject();
		isEMCLI = UserAgentUtil.isUserAgentEmCli(request);

		if (isEMCLI) {
			// EMCLI clients get version headers on every request, including anonymous ones, before
			// any redirect can end the response.
			updateEMCLIHeaders(request, response);
		}

		if (m_log.isInfoEnabled()) {
			m_log.info("RepLoginFilter Entry. Request URI = " + uri + " [isEMCLI = " + isEMCLI + "]  [req.remoteUser = " + reqRemoteUser + "]  [header.Proxy-Remote-User = " + headerProxyRemoteUser + "]  [req.userPrincipal = " + reqUserPrincipal + "] ");
		}
		
		
		// Comma-joined principal names; it stays empty only when there is no subject or the
		// subject has no principals.
		String principals = "";
		
		// If the current subject still carries principals while there is no session,
		// clear it by running as an empty subject
		if (Objects.nonNull(currSubject)) {
			for (Principal p : currSubject.getPrincipals()) {
				principals += "," + p.getName();
			}
		}
		// Runs only when a subject with principals exists but there is no HTTP session. The
		// WebLogic runAs call is made reflectively with a fresh empty Subject, so container
		// identity left from a dropped session does not carry into this request. Any failure is
		// only logged.
		if (principals.length() > 0 && Objects.isNull(request.getSession(false))) {
			try {
				Class myclass = Class.forName("weblogic.servlet.security.ServletAuthentication");
				Method method = myclass.getDeclaredMethod("runAs", new Class[] { javax.security.auth.Subject.class, javax.servlet.http.HttpServletRequest.class });
				method.invoke(null, new Object[] { new Subject(), request });
				m_log.info("Cleaning subject when session is null");
			} 
			 catch (Exception e) {
				m_log.info("Error occured while Cleaning subject when session is null :" + e.getMessage());
			}
		}
           
		// Re-binds the session's security context to this thread early, so even anonymous pages
		// see the logged-in user.
		HttpSession existingSession = request.getSession(false);

		if (existingSession != null) {
			EMSecurityContext existingSecCtxt = EMServletUtil.getSecurityContext(existingSession);

			if (existingSecCtxt != null) {
				EMSecurityContext.setSecurityContext(existingSecCtxt);
			}
		}

		// do delegate filtering for anonymous URIs
		if (AnonymousURLConfig.isAnonymousAccessAllowed(uri) || isImageOrJSFile(uri)) {
                	
                     String userName = LoginUtil.getUserName((HttpServletRequest) req);
	                 String reqUri  = request.getRequestURI();
	                
                     EMBaseLoginAdapterImpl blai =(EMBaseLoginAdapterImpl) EMBaseLoginAdapterImpl.instance();
	                
                     // An already logged-in user asking for the login page is sent home instead.
                     // The exception is an EMCLI session already marked as lacking minimum
                     // privileges: it is let through to the login page so it does not loop.
                     if (userName != null && reqUri.contains(blai.getLoginUrl(request))) {
                    	                     
                    	 if (isEMCLI) {
                    		 if ("false".equals(request.getSession().getAttribute("_user_has_reqd_minprivs"))) {
                    			 m_log.debug("emcli request for anonymous resource; min privs not there");
                    			 
                    			 chain.doFilter(req, res);
                    			 
          	                     return;
                    		 }
                    	 }
                          
                         HttpServletResponse hRes = (HttpServletResponse) res;
          	             hRes.sendRedirect(LoginUtil.getHomeUrl((HttpServletRequest) req));
          	             return;
                    }
 
		         // Mobile partial-page (XHR) requests to anonymous URLs get an XML redirect body
		         // instead of the page. The URL is XML-escaped, and a missing query string appears
		         // as "?null".
		         if ("true".equalsIgnoreCase(request.getHeader("Tr-XHR-Message")) && UserAgentUtil.isMobileRequest(request)) {
		        	 PrintWriter writer = res.getWriter();
                     res.setContentType("application/xml");
                     writer.print("<?Tr-XHR-Response-Type ?>\n");
                    
		        	 writer.print("<redirect>");
		        	 String url = StringEscapeUtils.escapeXml(request.getRequestURL().toString() + "?" + request.getQueryString());
		        	 writer.print(url);
		        	 writer.print("</redirect>");
		        	 writer.flush();
		        	 writer.close();
		        	 return;
		         } 
		         
		         chain.doFilter(req, res);
		         return;
                }
		
		// For EMCLI, a negative minimum-privilege result stored earlier in the session
		// short-circuits to the login page without running the check again.
		if (isEMCLI) {
			m_log.debug("emcli request for protected resource; checking if min priv check is already exec'd");
			
			if ( "false".equals(request.getSession().getAttribute("_user_has_reqd_minprivs")) ) {
				m_log.debug("already determined that reqd privs are not there; redirecting to login page");
				
				// user doesn't have the minimum privileges, return to the login page ...
				response.sendRedirect(response.encodeRedirectUrl(((EMBaseLoginAdapterImpl) EMBaseLoginAdapterImpl.instance()).getLoginUrl((HttpServletRequest) req)));
				return;
			}			
		}

		// Requests to  static resources should be handled by the filter,
		// If we dont mandate authentication
		// For such case, it will be handled later
		if (!EMServletUtil.isEMRepositoryless()) 
		{
			// If not yet configured, let all the resources
			if (EMServletUtil.isEmbeddedDBConsoleMode(ctxt)) {
				// Read again because the init status may have changed since the start of the
				// request; a null value or "2" lets the request through unauthenticated.
				ctxtInitStr = (String) ctxt.getAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus");

				if (ctxtInitStr == null || ctxtInitStr.equals("2")) {
					// Except: emcustom configuration wizard, After this
					// control should not be here at all.
					chain.doFilter(req, res);

					return;
				}
			}

			{
				// check for remote User

				session = request.getSession(true);
				sc = EMServletUtil.getSecurityContext(session);
				reqUserPrincipal = request.getUserPrincipal();
				reqAuthUserName = (reqUserPrincipal != null) ? reqUserPrincipal.getName() : null;

				// A context with an empty EM user is treated as absent and removed, so the login
				// branch below rebuilds it.
				if (sc != null && !EMServletUtil.isEMRepositoryless()) {
					String emuser = sc.getEMUser();

					if (emuser == null || emuser.length() == 0) {
						sc = null;
						session.removeAttribute("em.securitycontext");
					}
				}

				if (sc == null) {
					if (reqAuthUserName == null) {
						//
						// No security context, no username, redirect to login page
						//
						m_log.warn("Security ctxt is not set, got no username from container, redirecting to login page");
						// No container identity: the login adapter handles the response itself and
						// the chain is never called.
						authUserName = EMBaseLoginAdapterImpl.instance().login(request, response);

						return;
					} else {
						ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

						try {
							//
							// No security context, but user authenticated via container, creates security context
							//
							sc = EMLoginService.doLogin(request, response, true);
							
							// With username mapping on, the container name can match only the
							// mapped name; the real EM user is then echoed in the emloggedinuser
							// header for EMCLI.
							if (isEMCLI) {
								// if user mapping is enabled and emlogin username is not matching the logged in username but emmapped username is matching show the emlogged in username 
								if (ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false) && !(sc.getEMUser().equalsIgnoreCase(reqAuthUserName)) &&
										sc.getEmMappedUsername().equalsIgnoreCase(reqAuthUserName)) {
									response.addHeader("emloggedinuser", sc.getEMUser());
								}
								// The EMCLI minimum-privilege check runs only here, right after a
								// fresh login; later requests rely on the session attribute it
								// leaves.
								boolean userHasMinPriv = AuthUtils.checkForMinimumPrivilegeEmcli(request);
							
								if (!userHasMinPriv) {
									m_log.info("emcli request; user doesn't have the reqd minimum privileges.");
								
									// user doesn't have the minimum privileges, return to the login page ...
									response.sendRedirect(response.encodeRedirectUrl(((EMBaseLoginAdapterImpl) EMBaseLoginAdapterImpl.instance()).getLoginUrl((HttpServletRequest) req)));
									return;
								}
							}
						} catch (InvalidEMUserException iue) {
							m_log.warn("InvalidEMUserException caught in EMRepLoginFilter: " + iue.getMessage(), iue);

							String msg = null;
							int errorCode = iue.getErrorCode();

							// For the session limit, inactive tenant user and locked user codes,
							// the old session is invalidated and a new one is created only to
							// carry the error message to "/em". Any other code keeps the session
							// and goes to the login page.
							if (errorCode == 20978) {
								session.invalidate();
								msg = MessageFormat.format(rb.getString("MAX_SESSIONS_REACHED"), reqAuthUserName);
								session = request.getSession(true);
								response.sendRedirect("/em");
							} else if (errorCode == 20979) { // INACTIVE_USER_TENANT
								session.invalidate();

								ResourceBundle tenantResource = NLSUtil.getBundle(TenantErrMsg.class.getName(), request);

								msg = MessageFormat.format(tenantResource.getString("INACTIVE_USER_TENANT"), reqAuthUserName);
								session = request.getSession(true);
								response.sendRedirect("/em");
							} else if (errorCode == 20980) { // LOCKED_USER_TENANT
								session.invalidate();

								ResourceBundle adminResource = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

								msg = MessageFormat.format(adminResource.getString("LOCKED_USER"), reqAuthUserName);
								session = request.getSession(true);
								response.sendRedirect("/em");
							} else { // INVALID_USERNAME_PASSWD
								msg = rb.getString("INVALID_USERNAME_PASSWD");
								response.sendRedirect(response.encodeRedirectUrl(((EMBaseLoginAdapterImpl) EMBaseLoginAdapterImpl.instance()).getLoginUrl((HttpServletRequest) req)));
							}

							// The message and type attributes are read by the login page to show
							// the error.
							session.setAttribute("LOGINVIEWBEAN_MSG", msg);
							session.setAttribute("LOGINVIEWBEAN_MSG_TYPE", "error");

							return;
						}

						authUserName = reqAuthUserName;
                      // Registered only on a new login, so each session is added once.
                      addSessionToMessageQueueManager(authUserName,request.getSession().getId());
                      // ADS requests that trigger a login are sent to the home page instead of
                      // being served.
                      if(uri.startsWith(ADS_URL_SUBSTRING)){
                     	 response.sendRedirect("/em");
                      	 return;
                      }
					}
				} else {
					//
					// Security Context created, check user information
					//
					emSecUserName = sc.getEMUser();

					//
					// Check if the user name is compatible with session.
					// This means that this call is clean.
					//
					EMSecurityContext.setSecurityContext(sc);

					// Checked before the user-name comparison; a session id mismatch alone is
					// enough to drop the session.
					if (!sc.isValid(request)) {
						m_log.warn("Got fake session (session id match failed). Invalidated");
						session.invalidate();
						m_log.debug("Got fake session, Redirecting to /em");
						response.sendRedirect("/em");
						return;
					}

					// With mapping enabled, the mapped name must match the container user;
					// otherwise the EM user must match. Both comparisons ignore case.
					if ((emSecUserName == null) || ((ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", Boolean.valueOf(false)).booleanValue()) ? !sc.getEmMappedUsername().equalsIgnoreCase(reqAuthUserName) : !emSecUserName.equalsIgnoreCase(reqAuthUserName))) {
						m_log.warn("Got fake session (secctxt user [" + emSecUserName + "]  does not match request user [" + reqAuthUserName + "]). Invalidating session");
						session.invalidate();
						m_log.debug("Got fake session, Redirecting to /em");
						response.sendRedirect("/em");
						return;
					}

					// Catches users removed from the repository after login; they are logged out
					// and sent home.
					if (!sc.isUserStillValid(request)) { 
						if (m_log.isDebugEnabled())
							m_log.debug("User " + emSecUserName + " is not present: Performing logout");

						//
						// There is no such user: Log out the user
						//
						session.invalidate();

						if (m_log.isDebugEnabled())
							m_log.debug("User validation failed " + "(user deleted from repo?), Redirecting to (home page), url = /em");

						response.sendRedirect("/em");
						return;
					}

					//
					// All this means that the session is really valid
					//
					authUserName = emSecUserName;
				}
                // ADS requests skip the expiry, license and audit redirects and the global
                // permission setup below.
                if(uri.startsWith(ADS_URL_SUBSTRING)){
                    chain.doFilter(req, res);
                    return;
                 }
				//
				// The table contract is that firectly after the login
				// all authzs checks are performed against the emsecurity context.
				//
				EMSecurityContext.setSecurityContext(sc);

				session = request.getSession();

				// Redirect non-preference page to Preference page 
				if (!uri.equals("/em/console/logoff") && !uri.equals(ADF_AUTH_URI)) {
					// check if the user account is either expired or in grace period
					if (sc.isAccountExpired()) {
						// An expired account is forced to the password page on every request. The
						// grace-period redirect below happens only once, because
						// setChangePasswordShown marks it.
						if (!uri.equals(PREFERENCES_PAGE)) {
							if (!uri.startsWith(ADS_URL_SUBSTRING)) {
								// The original URI is kept so the user can return after changing
								// the password; ADS URIs are never saved.
								session.setAttribute("EM_redirectURL", uri);
							}
							m_log.debug("Account Expired, Redirecting to (preferences page), url =" + PREFERENCES_PAGE);
							response.sendRedirect(PREFERENCES_PAGE);
							return;
						}
					} else if (sc.isAccountInGracePeriod() && !sc.isChangePasswordShown()) {
						sc.setChangePasswordShown(true);
						m_log.debug("Account in Grace Period, change pwd page not shown, " + "Redirecting to (preferences page), url =" + PREFERENCES_PAGE);
						response.sendRedirect(PREFERENCES_PAGE);
						return;
					}
				}// endif

				// check if the license has been accepted by the admin and setup
				// the session and redirect appropriately
				if (licenseAgreementEnabled && !LicenseAgrViewBean.getLicensedAgr(request, ctxt)
						// Added check to avoid redirect loop with preference
						// page
						&& !uri.equals(PREFERENCES_PAGE) && !uri.equals(ADF_AUTH_URI) && !isEMCLI) {

					String url = request.getRequestURI();

					if (UserAgentUtil.isMobileAppRequest(request)) {

						// Matches by substring so any URL already on the license page, with or
						// without extra path, is not redirected again.
						if ((url == null) || ((url.indexOf("core-uifwkmobile-admin-rep-licenseAgreementMobile") == -1))) {
							url = EMServletUtil.getFacesContextUrl(ctxt);
							m_log.debug("License Agreeement not accepted, Redirecting to (license page), " + "url =" + "core-uifwkmobile-admin-rep-licenseAgreementMobile");
							response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(url + "/" + "core-uifwkmobile-admin-rep-licenseAgreementMobile")));
							return;
						}// endif
					} else {
						// if license agreemant is not accepted set redidrect the request to
						// license agreemant page.
						if ((url == null) || ((url.indexOf("admin/rep/licenseAgreement")) == -1 ) ) {
							url = EMServletUtil.getFacesContextUrl(ctxt);
							m_log.debug("License Agreeement not accepted, Redirecting to (license page), " + "url =" + "admin/rep/licenseAgreement");
							response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(url + "/" + "admin/rep/licenseAgreement")));
							return;
						}// endif
					}
				}// endif

				// check first to see if audit is enabled and profile is set to show at login
				if (AuditSessionHandler.showCustomAttributePage()) {
					// check to see if the user has already accepted
					// Skip check for pages - this needs to be sym-linked to /em/faces due to how ADF handles a page that is
					//                        redirected to after login
					if (!sc.isAccountExpired() && !uri.equals(ADF_AUTH_URI) && !uri.contains("core-uifwk-postLoginFlow-postLoginPage") && !UserAgentUtil.isMobileRequest(request) && (!licenseAgreementEnabled || LicenseAgrViewBean.getLicensedAgr(request, ctxt))) {
						String reqAttrSet = (String) session.getAttribute("reqAttrSet");
						if (reqAttrSet == null && !CustomAuditAttrHandler.isAllReqCustAttrSet(session)) {
							m_log.debug("Mandatory Custom Attributes have not being set");
							//Not yet set the necessary attributes, check request already there
							if (isEMCLI) {
								String url = EMServletUtil.getContextPath(ctxt) + "/emcli/custAttrib/";

	      	    // if the request is already present for it, do not redirect
								if (!uri.equals(url)) {
									HttpSession sess = request.getSession();
									sess.setAttribute("emcli_custAttrib_redirectURL", uri);

									ArrayList attribs = AuditSessionHandler.getCustomAttributes();

		      		 // write the info out to the response
									String contentType = request.getHeader("Content-Type");

									if (contentType != null) {
										// The client's Content-Type is echoed back, so it is
										// validated as a header value first.
										CheckUtil.validateHTTPHeaderValue(contentType);
									}

									response.setContentType(contentType);

									PrintWriter pw = response.getWriter();
									AuditCustomAttribute aca = null;

									for (int i = 0; i < attribs.size(); i++) {
										aca = (AuditCustomAttribute) attribs.get(i);

										String s = (aca.isCARequired()) ? "1" : "0";

										String toPrint = aca.getCAName() + "#" + aca.getCADisplayName() + "#" + s;

										pw.println(toPrint);
									}

									m_log.debug("Custom Attrbute enabled and not filled (EMCLI),  Redirecting to (custom attrtib page), url =" + url);

									response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(url)));
									return;
								}
							} else {
								String url = request.getRequestURI();
	      	    // if the request is already present for it, do not redirect
								if (!url.equals(CUSTOM_ATTR_PAGE)) {
									if ((url == null) || ((url.indexOf(CUSTOM_ATTR_PAGE) == -1))) {
										url = EMServletUtil.getConsoleServletPath(ctxt);
										m_log.debug("Custom Attrbute enabled and not filled (Console),  Redirecting to (custom attrtib page), url =" + CUSTOM_ATTR_PAGE);

	      		// cache away the saveurl
										String saveurl = getURLString(request);

										if (!saveurl.startsWith(ADS_URL_SUBSTRING)) {
											session.setAttribute("EM_redirectURL", saveurl);
										}

										response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(CUSTOM_ATTR_PAGE)));
										return;
									}
								}
							}
						}// endif
					}// endif
				}// endif

				// console pages other than the emcli logout need a page access check
				if (uri.startsWith("/em/console")) {
					// The EMCLI logout is exempt. When the access check refuses, it has already
					// written the response, so the filter just returns.
					if (uri.equals(EMCLI_LOGOFF_URL) || AuthUtils.checkIfUserCanAccessPage(uri, request, response)) {
						// intentionally empty
					} else {
						return;
					}
				}

			} // endif
		} // endif deployment mode <> repscriptless
		m_log.debug("Done with all RepoLogin checks, proceeding to the requested page uri = " + uri);

		// The locale, action and client id bound here are cleared in the finally block.
		EMExecutionContext execCtxt = new EMExecutionContext();
		execCtxt.setLocale(NLSUtil.getClientLocale(request));
		execCtxt.setAction(request.getPathInfo());
		execCtxt.setClientId(LoginUtil.getClientId(request));
		EMExecutionContext.setExecutionContext(execCtxt);

		//
		// beginning of G L O B A L    R E P Z    P E R M I S S I O N    C A C H I N G
		//
		// All previous control code passed, so at this point we can cache
		// all permission for global level.
		// This is done by setting a authz service map containing all permission
		// for global level.
		// 
		// This decorator is set up this way, so that the faces EL can use ${authzService.has-Some("FOO") }
		// to ask weather some permission is on for thee user.
		// General expection is that an anonymous page must filter on the global making a cache lookup not a
		// call to the repz and the target specific pages SHOULD set the target using setTarget() so that the
		// correct targe specific cached rights can be returned.
		//
		EMSecurityContext tempSc = EMSecurityContext.getSecurityContext();
		// The authorization map is narrowed to the target named by the request. The cmeTarget and
		// cmeType parameters win over target and type.
		EMPermissionMap authzServiceMap = tempSc.getAuthzServiceMap();

		// Hack for EGG,
		// if we have a cme target then we should go call here
		if (request.getParameter("cmeTarget") != null) {
			authzServiceMap.setTargetName(request.getParameter("cmeTarget"));
			authzServiceMap.setTargetType(request.getParameter("cmeType"));
		} else if (request.getParameter("target") != null) {
			authzServiceMap.setTargetName(request.getParameter("target"));
			authzServiceMap.setTargetType(request.getParameter("type"));
		}

		request.setAttribute("authzService", authzServiceMap);
		//
		// end of G L O B A L    R E P Z    P E R M I S S I O N    C A C H I N G
		//

		// Check if em deployed under context other than /em
		// If so, then if uri == ctxName + (/ OR /index.html) + GET
		// should be redirected to /em (Dashboard Page)
		String contextPath = ((HttpServletRequest) req).getContextPath();

		// Bare context root, index pages and the faces index all go to the home URL rather than
		// being served.
		if (uri.equals(contextPath + "/") || uri.equals(contextPath + "/index.html") || uri.equals(contextPath) || uri.equals(contextPath + "/faces/index.html")) {
			if (m_log.isInfoEnabled()) {
				m_log.info("Redirect " + uri + " to " + LoginUtil.getHomeUrl((HttpServletRequest) req));
			}

			HttpServletResponse hRes = (HttpServletResponse) res;
			hRes.sendRedirect(LoginUtil.getHomeUrl((HttpServletRequest) req));
			return;
		}

		//
		// made it this far, so rock'in!
		//
		callFederationFilter(uri, req, res, chain);
		chain.doFilter(req, res);
	} finally {
	    // Always runs, so thread-bound contexts never leak to the next request served by this
	    // thread.
	    PerfLog.clear();
		EMContext.clearEMContext();
		EMSecurityContext.clearSecurityContext((HttpServletRequest) req);
		EMExecutionContext.clearExecutionContext();
	}
  }

  /**
   * Destroy method for this filter
   */
  public void destroy() {

  }

  // retrieves the URL String that the user was trying to access and
  // appends the query String
  private String getURLString(HttpServletRequest request) {

    // Request URI plus "?query" when present, for example "/em/x?a=1"; without a query only the
    // URI is returned.
    StringBuffer url = new StringBuffer(request.getRequestURI());
    String      queryString = request.getQueryString();

    if (queryString != null) {
      url.append("?");
      url.append(queryString);
    }

    return url.toString();
  }

  /**
   * This function checks if we have reached the maximum allowed sessions for
   * the given user.
   */
  private boolean maxSessionsReached(ServletContext ctxt, String userName) {

    OracleConnection                conn = null;
    OracleCallableStatement stmt = null;
    boolean                         maxSessionsReached = false;

    try {
      ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(ctxt,
                                                                             ConnectionService.class.getName());

      conn = (OracleConnection) connSvc.getPrivateConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(CHECK_SESSION_COUNT_SQL);
      stmt.clearParameters();
      stmt.setString(1, userName);
      stmt.registerOutParameter(2, java.sql.Types.NUMERIC);
      stmt.execute();

      int ret = stmt.getInt(2);

      if (ret == 1) {
        maxSessionsReached = true;
      }
    } catch (Exception e) {
      m_log.error("Exception while validating if max number of sessions have reached: ", e);
    } finally {
      JDBCUtil.close(conn, stmt);
    }

    return maxSessionsReached;
  }
  
  // Based on the client-server version mismatch may need to refuse request if the version mismatch is out of min boundary.
  private void updateEMCLIHeaders(HttpServletRequest request, HttpServletResponse response)
  {
	  String clientVersion = getClientVersion(request);
	  String omsVersion = AboutApplicationUtil.getProductReleaseVersion();
	  String versionHeaderName = "X-ORCL-EMCLI-OMS-RESPONSE";
	  
	  response.setHeader("X-ORCL-EMCLI-OMS_VERSION", omsVersion);
	  if (null != clientVersion)
	  {
		  int versionDiff = EMCLIVersionUtil.compare(clientVersion,omsVersion);
		  if (versionDiff == 0) {
			  response.setHeader(versionHeaderName, "OK");
		  }
		  // Client version higher than OMS version, refuse to work, this needs to be first error handler
		  else if (versionDiff > 0) {
			  response.setHeader(versionHeaderName, "406 ERROR:Client is at higher version than OMS");
		  }
		  // Check for minimum boundary
		  else if (versionDiff < 0 && EMCLIVersionUtil.compare(clientVersion,EMCLIVersionUtil.MINIMUM_CLIENT_VERSION) < 0) {
			  response.setHeader(versionHeaderName, "406 ERROR:OMS doesn't support this version of the client. Minimum version supported by this OMS is" + EMCLIVersionUtil.MINIMUM_CLIENT_VERSION);
		  }
		  else {
			  response.setHeader(versionHeaderName, "OK");
		  }
	  }
  }
  
  // Compares EMCLI client and OMS version strings.
  private static class EMCLIVersionUtil {
	  public static String MINIMUM_CLIENT_VERSION = "12.1.0.1.0"; 
	  
	  /**
	   * Compares two version strings.
	   *
	   * Use this instead of String.compareTo() for a non-lexicographical 
	   * comparison that works for version strings. e.g. "1.10".compareTo("1.6").
	   *
	   * @note It does not work if "1.10" is supposed to be equal to "1.10.0".
	   *
	   * @param clientVersion a string of ordinal numbers separated by dots. Like "1.2.0.3".
	   * @param omsVersion a string of ordinal numbers separated by dots. Like "1.2.0.3".
	   * @return The result is a negative integer if str1 is _numerically_ less than str2. 
	   *         The result is a positive integer if str1 is _numerically_ greater than str2. 
	   *         The result is zero if the strings are _numerically_ equal.
	   */
	  public static int compare(String clientVersion, String omsVersion) 
	  {
		  String s1 = normalisedVersion(clientVersion);
		  String s2 = normalisedVersion(omsVersion);
		  int cmp = s1.compareTo(s2);
		  return cmp;
	  }
	  
	  private static String normalisedVersion(String version) 
	  {
		  // Each part is right-aligned in four characters: "1.10" becomes "   1  10" and "1.6"
		  // becomes "   1   6", so "1.10" sorts higher.
		  return normalisedVersion(version, ".", 4);		  
	  }
		  
	  private static String normalisedVersion(String version, String sep, int maxWidth) 
	  {
		  // The separator is quoted with LITERAL because "." would otherwise match any character.
		  String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
		  StringBuilder sb = new StringBuilder();
		  for (String s : split) {
			  sb.append(String.format("%" + maxWidth + 's', s));
		  }
		  return sb.toString();
	  }
  }
  
  /**
   * The version is the text between "Fwk_Token:" and the next ':' in the User-Agent. The token
   * must not sit at position 0, since only an index above zero is accepted.
   */
  private String getClientVersion(HttpServletRequest req)
  {
	  String val = null;
	  String userAgent = req.getHeader("User-Agent");
	  
	  String tk = "Fwk_Token:";
	  int ind = userAgent.indexOf(tk);
	  if (ind > 0)
	  {
		  ind+= tk.length();
		  int space_ind = userAgent.indexOf(':',ind);
		  String version = userAgent.substring(ind,space_ind);
		  val = version;
	  }
	  return val;
  }
  
  /*Registers the user session with the MessageQueueManager, looked up reflectively*/
  private void addSessionToMessageQueueManager(String userName, String sessionID){
 	final String className = "oracle.sysman.sdkImpl.core.uifwk.ui.toaster.MessageQueueManager";
  	try {
  		Class MessageQueueManagerClass = Class.forName(className);
  		Method getInstance = MessageQueueManagerClass.getDeclaredMethod ("getInstance");
  		Method addUserSession = MessageQueueManagerClass.getDeclaredMethod("addUserSession", String.class, String.class);
  		Object messageQueueManager = getInstance.invoke(MessageQueueManagerClass);
  		addUserSession.invoke(messageQueueManager, userName, sessionID);
  	}  	
  	catch (ClassNotFoundException cnfe) {
  		m_log.error("MessageQueueManager class not found. " + cnfe.getMessage(),cnfe);
  	}
  	catch (NoClassDefFoundError ncdfe) {
  		m_log.error("MessageQueueManager class def not found. " + ncdfe.getMessage(),ncdfe);
  	}
  	catch (Throwable t) {
  		m_log.error("MessageQueueManager class " + className + " may not have not loaded. " + t.getMessage(),t);
  	}
  } 
  
  private void callFederationFilter(String uri, ServletRequest req, ServletResponse res, FilterChain chain) {
		if (uri.contains("jetp/dashboards/index.html")) {
			Object[] obj = new Object[3];
			obj[0] = req;
			obj[1] = res;
			obj[2] = chain;
			try {
				if (m_fedFilterCls != null) {
					Method fedFilerMethodCall = m_fedFilterCls.getDeclaredMethod("fedFilter", m_params);
					fedFilerMethodCall.invoke(m_fedFilterCls.newInstance(), obj);
				}
				else {
					m_log.info("federation filter class is null");
				}
			} catch (Exception exception) {
				m_log.error("Failed invoking Federation filter from EMRepLoginFilter." + exception.getMessage(), exception);
			}
		}

	}
}
