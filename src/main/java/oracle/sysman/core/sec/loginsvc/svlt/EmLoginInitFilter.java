/*
 * Short-circuits the SAML SSO initiator path. When the request URI is exactly
 * "/emlogin/console/saml/sso/initiator" and the container already holds a session, the client is
 * redirected to "/emlogin" and the chain stops. Every other request goes down the chain unchanged,
 * and so does an initiator request with no session. No state is kept.
 */
package oracle.sysman.core.sec.loginsvc.svlt;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class EmLoginInitFilter implements Filter {
	public static final String SAML_INITIATOR_URL = "emlogin/console/saml/sso/initiator";

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {

	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain filterChain) throws IOException, ServletException {
		String uriPath = ((HttpServletRequest) req).getRequestURI();
		// The request URI starts with "/", the constant doesn't.
		if (uriPath.equals("/" + SAML_INITIATOR_URL)) {
			// an existing session at the SAML initiator is sent back to the login app
			HttpSession session = ((HttpServletRequest) req).getSession(false);
			if ((null != session) && (session.getId() != null)) {
				((HttpServletResponse) res).sendRedirect("/emlogin");
				return;
			}
		}
		filterChain.doFilter(req, res);
	}

	@Override
	public void destroy() {

	}
}
