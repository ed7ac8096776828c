/*
 * Completes a browser login and hands the user to the EM console. doGet asks
 * EMLoginService.doLogin for a security context. On success it mints a short-lived JWT from the
 * "EMCC_INTERNAL" producer, sets it as an HttpOnly "Token" cookie on path "/", and redirects to
 * the console login page with LoginSuccess=true. On a rejected login it writes an audit entry and
 * calls redirectToLogin, which picks a final target URL and sends it Base64url-encoded to the
 * logout servlet at /emlogin/logout. doPost always counts as a failed login.
 */
package oracle.sysman.core.sec.loginsvc.svlt;

import java.io.IOException;
import java.sql.Connection;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.jwt.api.JwtToken;
import oracle.sysman.core.sec.rest.authn.TokenProducer;
import oracle.sysman.core.sec.rest.authn.TokenProducerService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.audit.AuditInitiatorCtx;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.auth.InvalidEMUserException;
import oracle.sysman.emSDK.sec.auth.SAMLAuthUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.audit.AuditManager;

import org.apache.log4j.Category;

import weblogic.security.Security;

public class EmLoginServlet extends HttpServlet {
	// token expiry in seconds
	private static long TOKEN_EXPIRY_DURATION = 2000;

	private static String EM_FORWARD_URL = "/em/faces/logon/core-uifwk-console-login";

	/**
	 * Target of every redirectToLogin redirect; the logout servlet decodes the LogoutUrl query
	 * parameter built there.
	 */
	private static final String ZDT_LOGOUT_URL = "/emlogin/logout";
	
	private static final Category m_log = LoggerUtil.getCategory(
			LoggerUtil.SubComponent.AUTH, EmLoginServlet.class);

	@Override
	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		
		m_log.debug("All cookie details after request lands in doGet");
		logCookieDetails(req);
		ConnectionService connectionService = ConnectionService.getInstance();
		String userName = "";
		// The private connection is closed by try-with-resources once the token is produced or an
		// exception escapes. Any exception, including a failure to obtain the connection, ends in
		// the outer catch and a redirect without an error code.
		try (Connection connection = connectionService.getPrivateConnection()) {
			// With no authenticated principal the name stays empty, and that empty name is what
			// any SAML logout URL is then built for.
			userName = (req.getUserPrincipal() != null) ? req.getUserPrincipal()
					.getName() : "";
			m_log.debug("User loggedin in login app is:" + userName);
			try {
				EMSecurityContext secCtx = EMLoginService.doLogin(req, res,false);
				// A null context is treated like a rejected login, so both cases share the error
				// mapping below.
				if (secCtx == null) 
					throw new InvalidEMUserException();

			} catch (InvalidEMUserException iue) {
				m_log.error("InvalidEMUserException thrown :", iue);
				String msg = null;
				// Codes 20978, 20979 and 20980 become MAX_SESSIONS_REACHED, INACTIVE_USER_TENANT
				// and LOCKED_USER; any other code shows as a bad user name or password. The
				// message reaches the redirect only when SAML SSO is off or the user is a
				// repository user.
				if(iue.getErrorCode() == 20978)
					msg = "MAX_SESSIONS_REACHED";
				else if(iue.getErrorCode() == 20979)
					msg = "INACTIVE_USER_TENANT";
				else if(iue.getErrorCode() == 20980)
					msg = "LOCKED_USER";
				else
					msg = "INVALID_USERNAME_PASSWD";
				
				auditForLoginFail(req);
				redirectToLogin(req, res, userName,msg);

				return;
			}
			// new Boolean(String) is true only for "true" in any letter case, so a missing or
			// different value leaves the cookie without the Secure flag; the null check below can
			// never fail.
			Boolean secureCookie = new Boolean(
					ConfigManager.getInstance().getProperty("oracle.sysman.eml.secureToken"));
			Cookie ck = new Cookie("Token", produceToken(connection, userName));
			ck.setPath("/");
			ck.setHttpOnly(true);
			if (null != secureCookie && secureCookie) 
					ck.setSecure(secureCookie); // setting secure true will set secure flag in cookie. Default is false
			res.addCookie(ck);
			
			m_log.debug("All cookie details before redirecting to em after doGet completes");
			logCookieDetails(req);
			// With the request attribute set to "abc", the redirect becomes the console URL with
			// ?LoginSuccess=true&<REQ_PARAM_FROM_LOGIN_SVC>=abc. A blank or missing attribute
			// leaves only LoginSuccess=true.
			String redirectUrl = EM_FORWARD_URL + "?LoginSuccess=true";
			//appending the login service parameter to redirect url if available
			String reqParamFromLoginSvc = (String) req.getAttribute(EMLoginService.REQ_PARAM_FROM_LOGIN_SVC);

			m_log.debug("reqParamFromLoginSvc=" + reqParamFromLoginSvc);
			
			if(reqParamFromLoginSvc != null && !reqParamFromLoginSvc.trim().isEmpty())
				redirectUrl = redirectUrl + "&"+ EMLoginService.REQ_PARAM_FROM_LOGIN_SVC+"=" + reqParamFromLoginSvc;
			
			res.sendRedirect(redirectUrl);
		} catch (Exception e) {
			// Failures here, such as token production throwing, skip the audit step and send no
			// error code.
			m_log.error("Got error in doget of login app: " + e.getMessage(), e);
			redirectToLogin(req, res,userName,null);
		}
	}			

	/**
	 * Routes through the logout servlet so the session and cookies are cleared before the final
	 * page. For example, a non-SSO failure with msg LOCKED_USER yields
	 * /em/faces/logon/core-uifwk-console-login?ErrorMSG=LOCKED_USER. That URL is UTF-8 encoded
	 * with the URL-safe Base64 alphabet and sent as /emlogin/logout?LogoutUrl=<encoded>.
	 */
	private void redirectToLogin(HttpServletRequest req, HttpServletResponse res,String userName,String msg)
			throws IOException {
		req.getSession(false);
		String redirectURL = EM_FORWARD_URL;
		// In SAML SSO mode a non-repository user goes to the SAML logout URL generated for the
		// lower-cased name, and msg is dropped in this branch. If generation throws or returns
		// null, the plain console page is kept.
		if ("SAMLSSO".equals(ConfigManager.getInstance().getProperty("oracle.sysman.core.security.sso.type"))
				&& !isReposUser()) {
			m_log.debug("sso enabled and external user");
			try {
				String ssoUrl = SAMLAuthUtil.generateSamlLogoutRequestUrl(userName.toLowerCase());				
				if(ssoUrl!=null)
					redirectURL = ssoUrl;
			} catch (Exception e) {
				m_log.error("Exception while generating saml logout url ", e);				
			}
		}else if(msg!=null){
			redirectURL = EM_FORWARD_URL + "?ErrorMSG=" + msg;
		}
		m_log.debug("logout url :" + redirectURL);
		res.sendRedirect(ZDT_LOGOUT_URL + "?LogoutUrl=" + Base64.getUrlEncoder().encodeToString(redirectURL.getBytes("UTF-8")));
		
	}
	
 /**
  * Reads the WebLogic subject of the current thread and returns true as soon as any principal's
  * toString() equals "EMREPOSUSER". With no subject, no principals or no match it returns false.
  */
 private static boolean isReposUser(){
      boolean retVal = false;
      Subject sub = weblogic.security.Security.getCurrentSubject();

      if(sub != null) {
        Set subjectPrincipals = sub.getPrincipals();
        if(subjectPrincipals != null){
          Iterator iter = subjectPrincipals.iterator();
          while(iter.hasNext()) {
            Object o = iter.next();
            String tmpStr = o.toString();
            if("EMREPOSUSER".equals(tmpStr)) {
              retVal = true;
              return retVal;
            }
          }
        }
      }
      return retVal;
    }


	/**
	 * This method handles the case if there is a post request to /emLogin.
	 * It redirects with an error since authentication is treated as failed.
	 */
	@Override
	public void doPost(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		m_log.debug("Landed request in doPost of login app");
		// Unlike doGet failures, this redirect goes straight to the console page without passing
		// through /emlogin/logout, so the session and cookies are left as they are.
		auditForLoginFail(req);
		res.sendRedirect(EM_FORWARD_URL + "?ErrorMSG="
				+ "INVALID_USERNAME_PASSWD");
	}

	/**
	 * This method is used to produce the JWT token using tokenproducer api
	 * 
	 * @return The token
	 * @throws Exception
	 */
	private String produceToken(Connection connection, String userName)
			throws Exception {
		TokenProducerService tokenProducerService = new TokenProducerService(
				connection);
		TokenProducer tokenProducer = tokenProducerService
				.findByName("EMCC_INTERNAL");

		// The expiry is absolute epoch milliseconds. For a login at 1,000,000 ms it is 1,000,000 +
		// 2,000,000 = 3,000,000 ms, issued with "EMCC" and the console URL as the only list entry.
		JwtToken jwtToken = tokenProducer.produce(userName, Instant
				.now()
				.plus(java.time.Duration.ofSeconds(TOKEN_EXPIRY_DURATION))
				.toEpochMilli(), "EMCC", Arrays.asList(EM_FORWARD_URL));

		return jwtToken.getRaw();
	}

	private void logCookieDetails(HttpServletRequest request){
		Cookie[] cookies = request.getCookies();
		m_log.debug("All cookie details present in request with url :"+ request.getRequestURI());
		if(cookies != null){
			for(Cookie ck : cookies){
				m_log.debug("Cookie name :" + ck.getName() + " Cookie path : "+ ck.getPath() + " Cookie max age :"+ ck.getMaxAge());											
			}
		}
	}
	
	/**
	 * Writes a FAILURE record in the Login audit category for the upper-cased name stored in the
	 * session under _EM_FAILED_LOGIN_USERNAME. With no session or no such attribute, no record is
	 * written. Exceptions are printed rather than thrown, so the caller's redirect still happens.
	 */
	private void auditForLoginFail(HttpServletRequest request){
		try{
			AuditManager auditMgr = AuditManager.getInstance();
			if(auditMgr.isAuditOn("Login")){
				HttpSession session = request.getSession(false);
				String userName = null;
				if(session!=null)
					userName = (String)session.getAttribute("_EM_FAILED_LOGIN_USERNAME");
				if(userName == null){
					System.out.println("Username not avlbl in session. Skipping generating failed login audit record");
				}else{
					userName = userName.toUpperCase();
					AuditRecord auditRecord = new AuditRecord("Login", "FAILURE");
					auditRecord.setPrimaryObject(null, userName, null);
					auditRecord.setOperationMessage("Authentication failed for " + userName);
					AuditInitiatorCtx ctx = new AuditInitiatorCtx(request,userName,"Browser");
					auditMgr.auditLog(request, ctx, auditRecord, null, 1);
				}
			}
		}catch(Exception e){
			System.out.println("Failed to generate audit record for failed login event: " + e.getMessage());
		}
	}
}
