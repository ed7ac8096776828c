/*
 * Sets the contract a login handler meets: it reports whether authentication is enabled, logs in
 * on a servlet request and response pair and returns a String, and logs off. It also fixes the
 * property and attribute names and a default privilege array shared by implementers.
 */
package oracle.sysman.emSDK.sec.auth;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface EMLoginAdapter {
	static String LOGON_USER_PROP = "oracle.sysman.core.security.auth.username";
	static String USER_PRIV_PROP = "oracle.sysman.signon.username.privilege";
	static String IS_EM_REPOSITORY_USER_PROP = "oracle.sysman.signon.isEMRepositoryUser";
	static String USER_EMREP_VIEW_PROP = "emrep";
	static String USER_EMD_VIEW_PROP = "emd_view";
	/**
	 * Three flags, all false; this one array object is shared by every user of the constant.
	 */
	static boolean[] DEFAULT_PRIV = new boolean[] { false, false, false };

	public static final String USER_ROLE_ATTR = "oracle.sysman.signon.userRole";

	boolean isAuthenticationEnabled();

	String login(HttpServletRequest request,
			HttpServletResponse response)
			throws IOException, ServletException;

	void logoff(HttpServletRequest request,
			HttpServletResponse response)
			throws IOException, ServletException;
}
