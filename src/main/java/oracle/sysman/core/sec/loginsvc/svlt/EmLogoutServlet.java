/*
 * Ends an emlogin session and sends the browser on. doGet clears the security context's timed-out
 * flag, invalidates the session, and expires any Token, EMLOGIN_SESSIONID or JSESSIONID cookies
 * the request carries. It then redirects to the decoded LogoutUrl if it passes validateQueryUrl,
 * and to /em/login.jsp otherwise or on any exception.
 */
package oracle.sysman.core.sec.loginsvc.svlt;

import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

public class EmLogoutServlet extends HttpServlet {
	
	private static final Category m_log = LoggerUtil.getCategory(
			LoggerUtil.SubComponent.AUTH, EmLogoutServlet.class);
	
	private static List<String> cookiesToClean = Arrays.asList("Token", "EMLOGIN_SESSIONID", "JSESSIONID");
	
	@Override
	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {

		try {
			HttpSession session = req.getSession(false);
			if (session != null) {
				EMSecurityContext securityContext = EMServletUtil
						.getSecurityContext(session);
				if (securityContext != null) {
					securityContext.setUserTimedOut(false);
				}
				session.invalidate();
				m_log.info("EMlogin session is invalidated");
			}

			Cookie[] cookies = req.getCookies();
			if (cookies != null) {
				// Only cookies the browser actually sent are expired, each by name through
				// removeCookie.
				Arrays.asList(cookies).forEach(ck -> {
					if(cookiesToClean.contains(ck.getName()))
						removeCookie(res, ck.getName());
				});
			}

			if (req.getParameter("LogoutUrl") != null) {
				// Reverses the encoding done in EmLoginServlet.redirectToLogin; a malformed
				// parameter throws and ends in the catch.
				String redirectUrl = new String(Base64.getUrlDecoder().decode(req.getParameter("LogoutUrl")), "UTF-8");
				m_log.debug("Redirecting to em url after logout:" + redirectUrl);
				validateQueryUrl(redirectUrl);
				res.sendRedirect(redirectUrl);
			}else{
				res.sendRedirect("/em/login.jsp");
			}

		} catch (Exception e) {
			m_log.error("Exception occured in logout of emlogin", e);
			res.sendRedirect("/em/login.jsp");
		}

	}

	/**
	 * A max age of 0 on path "/" expires the browser's cookie of that name. Once the response is
	 * committed its headers can no longer change, so the cookie is skipped.
	 */
	public static void removeCookie(HttpServletResponse response, String name) {
		Cookie cookie = new Cookie(name, "");
		cookie.setValue("");
		cookie.setPath("/");
		cookie.setMaxAge(0);
		if (!response.isCommitted()) {
			response.addCookie(cookie);
		}
	}
	/**
	 * Throws unless the URL is a same-host path or starts with the configured SSO logout URL. For
	 * example "/em/login.jsp" passes, while "//host/x" and "/\host" are rejected unless they begin
	 * with that configured value.
	 */
	public static void validateQueryUrl(String redirectUrl) throws Exception {
		String ssoUrl = ConfigManager.getInstance().getProperty("oracle.sysman.core.security.sso.logout_url");
		// only same-host paths or the configured SSO logout url are allowed
		boolean localPath = redirectUrl != null && redirectUrl.startsWith("/")
				&& !redirectUrl.startsWith("//") && !redirectUrl.startsWith("/\\");
	    if(null!=redirectUrl && !localPath && (null==ssoUrl || !redirectUrl.startsWith(ssoUrl))) 
	    	throw new Exception("Invalid redirect url");
	}
}
