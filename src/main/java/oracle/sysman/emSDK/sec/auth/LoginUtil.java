package oracle.sysman.emSDK.sec.auth;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.svlt.EMResponseWrapper;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Static helpers for reading login state from the session and security context.
 */
public class LoginUtil {

	/**
	 * Message key that is placed in the session
	 */
	public static final String MSG = "LOGINVIEWBEAN_MSG";

	/**
	 * Message type key that is placed in the session
	 */
	public static final String MSG_TYPE = "LOGINVIEWBEAN_MSG_TYPE";

	/**
	 * Indicates message type is an error
	 */
	public static final String ERROR = "error";

	/**
	 * Indicates message type is a warning
	 */
	public static final String WARN = "warn";

	/**
	 * Indicates message type for information
	 */
	public static final String INFO = "info";

	public static final String LOGIN_URL = "/login.jsp";

	/**
	 * Returns the authenticated user name
	 */
	public static String getUserName(RenderingContext ctx) {
		// A null context yields "", whereas a request without a session yields null; callers must
		// handle both.
		if (ctx == null)
			return "";

		BajaContext bctx = BajaRenderingContext.getBajaContext(ctx);
		return getUserName(bctx);
	}

	/**
	 * Returns the authenticated user name
	 */
	public static String getUserName(BajaContext ctx) {
		if (ctx == null)
			return "";

		HttpServletRequest req = ctx.getServletRequest();
		return getUserName(req);
	}

	/**
	 * Returns the authenticated user name
	 */
	public static String getUserName(HttpServletRequest req) {
		if (req == null)
			return "";
		// Passing false avoids creating a session just to look up a user.
		HttpSession sess = req.getSession(false);
		if (sess == null) {
			return null;
		}

		return getUserName(sess);
	}

	/**
	 * Returns the authenticated user name
	 */
	public static String getUserName(HttpSession sess) {
		if (sess == null) {
			return "";
		}

		EMSecurityContext sc = EMServletUtil.getSecurityContext(sess);
		if (sc == null)
			return null;
		return sc.getEMUser();
	}

	/**
	 * Returns the distinct identifier for authenticated user This is user
	 * name@host name@user agent
	 */

	public static String getClientId(HttpServletRequest req) {
		// Produces a value such as "SCOTT@host1@Mozilla/5.0"; a missing user or header appears as
		// "null".
		return (getUserName(req) + '@' + req.getRemoteHost() + '@' + req
				.getHeader("user-agent"));
	}

	/**
	 * Returns the privileged state of the user
	 */
	public static boolean isUserPrivileged(RenderingContext ctx) {
		if (ctx == null)
			return false;

		BajaContext bctx = BajaRenderingContext.getBajaContext(ctx);
		return isUserPrivileged(bctx);
	}

	/**
	 * Returns the privileged state of the user
	 */
	public static boolean isUserPrivileged(BajaContext ctx) {
		if (ctx == null)
			return false;

		HttpServletRequest req = ctx.getServletRequest();
		return isUserPrivileged(req);
	}

	/**
	 * This is an API to check whether user is privilege or not.
	 * 
	 * @param req
	 *                should be non null
	 * @return true : user is privilege otherwise false
	 */
	public static boolean isUserPrivileged(HttpServletRequest req) {
		if (req == null)
			return false;

		// Uses the current thread's security context, not the request's session; the request is
		// only used for the stored flag.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if (sc == null)
			return false;

		String loggedInUser = sc.getEMUser();
		String effectiveuser = sc.getEffectiveUser();
		// When nobody is being impersonated the session flag decides; otherwise the effective user
		// must hold SUPER_USER.
		if (loggedInUser.equalsIgnoreCase(effectiveuser)) {
			// Same user: use the privilege flag stored in the session
			Boolean privVal = (Boolean) req.getSession().getAttribute(
					"oracle.sysman.signon.username.privilege");
			// A missing flag means not privileged.
			if (privVal == null)
				return false;
			else
				return privVal.booleanValue();
		} else {// Otherwise check for the super user permission
			EMAuthzService as = sc.getEMAuthzService();
			return as.checkEMPermission(new SystemPermission(
					"SUPER_USER"));
		}

	}

	/**
	 * This is an API to check the user is EmRep view user or not
	 * 
	 * @param req
	 *                should be non null
	 * @return true : user is EmRep view user otherwise false
	 */
	public static boolean isUserEmrepView(HttpServletRequest req) {
		if (req == null)
			return false;

		Boolean privVal = (Boolean) req.getSession().getAttribute("emrep");
		if (privVal == null)
			return false;
		else
			return privVal.booleanValue();
	}

	/**
	 * This is an API to check the user is Emd view user or not
	 * 
	 * @param req
	 *                should be non null
	 * @return true : user is Emd view user otherwise false
	 */
	public static boolean isUserEmdView(HttpServletRequest req) {
		if (req == null)
			return false;
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		// Unlike the other checks this does not guard a null security context.
		return sc.isEMDUser();
	}

	public static String getUrlPrefix(HttpServletRequest req) {
		try {
			return EMResponseWrapper.computeRedirectPrefix(req);
		} catch (ServletException e) {
			// A failure to compute the prefix is reported as null, not thrown.
			return null;
		}
	}

	/**
	 * This is an API to check whether user is EMrep user or not.
	 * 
	 * @param req
	 *                should be non null
	 * @return true : user is EMrep user otherwise false
	 */
	public static boolean isEMRepositoryUser(HttpServletRequest req) {
		if (req == null)
			return false;

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		return (sc.isEMRepUser());

	}

	/**
	 * @return true only in DB standalone mode
	 */
	public static boolean isDBAdminOnly(PageInfo pageInfo) {
		return isDBAdminOnly(pageInfo.getServletContext(), pageInfo
				.getServletRequest());
	}

	/**
	 * @return true only in DB standalone mode
	 */
	public static boolean isDBAdminOnly(ServletContext app,
			HttpServletRequest req) {
		// Enterprise mode is checked first, so it wins even if the other mode flags are also set.
		if (EMServletUtil.isEnterpriseMode(app))
			return false;

		if (EMServletUtil.isDBStandaloneMode(app))
			return true;

		if (EMServletUtil.isEmbeddedDBConsoleMode(app))
			return false;

		return false;
	}

	public static void setLogonRole(HttpSession sess, String role) {
		sess.setAttribute("oracle.sysman.signon.userRole", role);
	}

	public static String getLogonRole(HttpServletRequest req) {
		// Does not create a session; returns null when there is no session or no security context.
		HttpSession sess = req.getSession(false);
		if (sess != null) {
			EMSecurityContext sc = EMServletUtil.getSecurityContext(sess);
			if (sc != null) {
				return sc.getRole();
			}
		}
		return null;
	}

	public static String getHomeUrl(HttpServletRequest req) {
		EMBaseLoginAdapterImpl ladapter = (EMBaseLoginAdapterImpl) EMBaseLoginAdapterImpl
				.instance();
		return ladapter.getHomeUrl(req);
	}

	public static void setSessionRedirectURL(HttpSession sess,
			String redirectURL) {
		sess.setAttribute("EM_redirectURL", redirectURL);
	}
}
