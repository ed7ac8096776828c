/*
 * Handles GET requests that need a login. It first redirects to the canonical host name when the
 * inherited setting asks for it, and otherwise ensures a session exists and passes control to the
 * base class. doLogon stores the intro message, the original URL, the request method and a
 * browser-compatibility flag in the session, then redirects to the login URL; POST is always
 * rejected.
 */
package oracle.sysman.emSDK.sec.auth;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.util.jdk.HostNameResolution;

public class EMLoginServlet extends EMBaseLoginAdapterImpl {
	public static final String EM_SECURITY_CONTEXT = "em.securitycontext";

	public static final String REDIRECT_URL_PROPERTY = "redirectURL";

	static final String USERNAME_STR_ATTRIBUTE = "EM_userNameStr";

	public static final String INTRO_STR_ATTRIBUTE = "EM_introStr";

	static final String INTRO_STR_TYPE = "EM_introStrType";

	static final String INTRO_STR_TYPE_ERROR = "error";

	static final String INTRO_STR_TYPE_WARN = "warn";

	private static final String POST_REQUEST_METHOD = "POST";

	/**
	 * The state is kept in the session rather than the request because the redirect starts a new
	 * request, and request attributes would be lost.
	 */
	protected void doLogon(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		s_log.info("EMLoginServlet.doLogon(): IN");

		try {
			HttpSession ses = req.getSession();

			String introStr = (String) req.getAttribute("EM_introStr");

			if (introStr != null) {
				ses.setAttribute("EM_introStr", introStr);
			}

			ses.setAttribute("EM_redirectURL", getURLString(req));

			ses.setAttribute("EM_requestType", req.getMethod());

			Boolean browserCompatible = (Boolean) req
					.getAttribute("browser_compatible");

			if (browserCompatible != null) {
				ses.setAttribute("browser_compatible",
						browserCompatible);
			}

			String loginUrl = getLoginUrl(req);

			s_log.info("Redirecting the user to " + loginUrl);

			// The container's encodeRedirectURL runs first and may add a session id for clients
			// without cookies; the result then goes through EMEncodeUtil.encodeRedirectURL.
			res.sendRedirect(EMEncodeUtil.encodeRedirectURL(res
					.encodeRedirectURL(loginUrl)));

			s_log.info("EMLoginServlet.doLogon(): OUT");
		} catch (Exception e) {
			s_log.error("Error logging on:", e);

			try {
				res.getWriter().println(
						"Error " + EMEncodeUtil.encodeHTMLText(e.toString()));
			} catch (Exception nex) {
				throw new ServletException(nex.toString());
			}
		}
	}

	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		// The redirect happens only when redirectToCanonicalUrl() is true and the server name
		// differs, ignoring case; a request to "myhost" with canonical name "myhost.domain" is
		// redirected, while "MYHOST.DOMAIN" is not.
		if ((redirectToCanonicalUrl()
				&& (!req.getServerName().equalsIgnoreCase(HostNameResolution
						.GetCanonicalHostName())))) {
			String newUrl = getUrlPrefix(req) + getURIString(req);

			res.sendRedirect(EMEncodeUtil.encodeRedirectURL(res
					.encodeRedirectURL(newUrl)));

			// Returning here keeps the base handling from running on the non-canonical host.
			return;
		}

		req.getSession();

		super.doGet(req, res);
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		// Every POST fails with an IOException.
		throw new IOException("EMLoginServlet.doPost shouldn't be called");
	}
}
