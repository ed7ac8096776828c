/*
 * Serves the login page through two static callbacks. doNull handles a request without an event: a
 * session with a non-empty user name is redirected to the home URL, and anything else gets the
 * login page. getParams builds the dictionary the page renders. It includes localized prompts and
 * an access warning taken from configuration or from the message bundle. In embedded database
 * console mode it adds role choices. It also carries session values such as an intro message, a
 * pre-filled user name and, for single sign-on logins, an error text built from the code stored
 * for the session. The session values are read but never removed.
 */
package oracle.sysman.emSDK.sec.auth;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * Login bean class
 * 
 *  Its doNull action shows the login page unless the user is already
 *  logged in, and getParams supplies the data for the login page.
 */
@Deprecated
public class Login {
	private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUTH, Login.class);

	private static final String USER_NAME_PROPERTY = "userName";
	private static final String USER_PASSWORD_PROPERTY = "userPassword";
	public static final String USER_ROLE_PROPERTY = "userRole";
	/**
	 * Session key whose value pre-fills the user name field of the login page.
	 */
	public static final String USERNAME_STR_PARAM = "EM_userNameStr";
	public static final String IS_SSO_LOGIN = "EM_isSSOLoginStr";
	/**
	 * Configuration property that, when set and non-empty, replaces the bundled access warning
	 * text.
	 */
	private static final String WARNING_ACCESS_MSG_PROPERTY = "oracle.sysman.em.login.accessWarningMsg";

	public Login() {
	}

	/*
	 * This method will be called by the backing page when event=null is seen.
	 * If already logged in, redirects to the home URL; otherwise shows the page.
	 */
	public static EventResult doNull(BajaContext ctx, Page page, PageEvent event) {
		if (m_log.isDebugEnabled())
			m_log.debug("Login.doNull: IN");
		// Null without a session or security context, and empty when there is no request; neither
		// counts as logged in, so the login page is shown.
		String user = LoginUtil.getUserName(ctx);
		String url;
		if (user != null && user.length() > 0) {
			url = LoginUtil.getHomeUrl(ctx.getServletRequest());
			if (m_log.isDebugEnabled())
				m_log.debug("already logged in as " + user + ", redirect to " + url);
			return new EventResult(RedirectUtils.getRedirectPage(url));
		}
		return new EventResult(page);
	}

	public static DataObject getParams(RenderingContext rctx, String namespaceURI, String localName) {
		try {
			if (m_log.isDebugEnabled())
				m_log.debug("IN Login.getParams()");
			DictionaryData data = new DictionaryData();
			BajaContext ctx = BajaRenderingContext.getBajaContext(rctx);
			HttpServletRequest req = ctx.getServletRequest();
			ResourceBundle rb = NLSUtil.getBundle(AuthResourceBundle.class.getName(), req);
			ServletContext app = (ServletContext) ctx.getService(ServletContext.class, null);
			ConfigManager mgr = ConfigManager.getInstance(app);
			String strUserName = null;
			String strIntro = null;

			data.put("userNamePrompt", rb.getString("USER_NAME"));
			data.put("userPasswordPrompt", rb.getString("PASSWORD"));
			data.put("signOnText", rb.getString("LOGON_HEADER"));
			data.put("logonText", rb.getString("LOGON"));

			// Default that only a session intro message below overrides.
			data.put("introTextType", "none");

			String accessWarningMsg = mgr.getProperty(WARNING_ACCESS_MSG_PROPERTY);
			// An empty configured value counts as unset and falls back to the ACCESS_WARNING_MSG
			// entry of the SDK UI bundle.
			if (accessWarningMsg == null || accessWarningMsg.length() == 0) {
				ResourceBundle srb = NLSUtil.getBundle(SDKUIMsg.class
						.getName(), req);
				accessWarningMsg = srb.getString("ACCESS_WARNING_MSG");
			}
			data.put("accessWarningMsg", accessWarningMsg);


			data.put("userNamePrompt", rb.getString("USER_NAME"));
			data.put("userPasswordPrompt", rb.getString("PASSWORD"));

			data.put("userRolePrompt", rb.getString("USER_ROLE"));

			// Only embedded database console mode hides the header and offers the Normal, SYSOPER
			// and SYSDBA roles. It preselects the role from the session's security context when
			// one exists.
			if (!EMServletUtil.isEmbeddedDBConsoleMode(app) ) {
				data.put("renderHeader", "true");
				data.put("renderRole", "false");
			} else {
				data.put("renderHeader", "false");
				data.put("renderRole", "true");
				data.put("NormalRole", "Normal");
				data.put("SYSOPERRole", "SYSOPER");
				data.put("SYSDBARole", "SYSDBA");
				String currentRole = LoginUtil.getLogonRole(req);
				if (currentRole != null)
					data.put("currentUserRole", currentRole);
			}


			// getSession() creates a session when none exists, so on a first visit the attributes
			// below are read from a new, empty session.
			HttpSession sess = req.getSession();
			if (sess != null) {
				strIntro = (String) sess.getAttribute("EM_introStr");
				if (strIntro != null) {
					// custom message type can be error, info, or none
					data.put("introText", strIntro);
					String strIntroType = (String) sess
							.getAttribute("EM_introStrType");
					// A message stored without a type is shown as an error.
					if (strIntroType == null)
						strIntroType = "error";
					data.put("introTextType", strIntroType);
				} 

				strUserName = (String) sess.getAttribute(USERNAME_STR_PARAM);
				if (strUserName != null) {
					data.put("userName", strUserName);
				} 

				// SSO details are used only when single sign-on is enabled and the session marks
				// this as an SSO login.
				if (OSSOLogin.isOssoEnabled(rctx)) {
					Boolean b = (Boolean) sess.getAttribute(IS_SSO_LOGIN);
					if (m_log.isDebugEnabled()) {
						m_log.debug("Login:getParams: IS_SSO_LOGIN=" + b);
					}
					if (b != null && b.booleanValue()) {
						data.put("isSsoLogin", "true");
						//OSSO
						String err = OSSOLogin.getLoginError(sess);
						if (m_log.isDebugEnabled()) {
							m_log.debug("Login: errcode=" + err);
						}
						// A stored error code adds a logout link (the adapter's logout URL plus
						// the load event) and a link text for logging in as a local user, then
						// replaces the intro message.
						if (err != null) {		
							EMBaseLoginAdapterImpl ladapter = (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl
									.instance();
							String logoffUrl = ladapter.getLogoutUrl(req);
							logoffUrl = logoffUrl + "?event=load";
							data.put("ssoLogoutUrl", logoffUrl);
							data.put("ssoLogoutText", rb
									.getString("LOGOUT_SSO_LINK_TEXT"));
							data.put("LocalLoginText", rb
									.getString("LOGIN_AS_LOCAL_USER"));

							String errMsg;
							// Codes 1 to 3 select localized messages; any other code yields fixed
							// English text with no placeholder.
							if (err.equals("1")) {
								// Super user login
								errMsg = rb.getString("CANNOT_LOGON_AS_SUPERUSER");
							} else if (err.equals("2")) {
								// em public user not found in repository
								errMsg = rb.getString("EMPUBLIC_USER_NOT_FOUND");
							} else if (err.equals("3")) {
								// em public not enabled in repository
								errMsg = rb.getString("EMPUBLIC_USER_NOT_ENABLED");
							} else {
								// Unknown error code
								errMsg = "Error code not defined.";
							}
							String ssoUser = OSSOLogin.getSSOUsername(sess);
							// Add the user_name to the error message.
							String fmsg= MessageFormat.format(errMsg,
									new Object[]{ssoUser});
							if (m_log.isDebugEnabled()) {							
								m_log.debug("errMsg=" + errMsg);
								m_log.debug("format msg=" + fmsg);
							}					                          
							// introTextType is not set here, so it keeps the session's type or the
							// default none.
							data.put("hasIntroText", "true");
							data.put("introText", fmsg);

						} 
					}
				}
			} 
			if (m_log.isDebugEnabled())
				m_log.debug("OUT Login.getParams()");
			return data;
		} catch (RuntimeException e) {
			m_log.error(e.getMessage(), e);
			throw e;
		}
	}
}
