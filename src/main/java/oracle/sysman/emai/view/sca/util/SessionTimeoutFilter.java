/*
 * Servlet filter that sends a request to a fixed console page when the session id it carries is
 * not valid and its query string holds the ADF control-state parameter. Every other request
 * continues down the filter chain unchanged.
 */
package oracle.sysman.emai.view.sca.util;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class SessionTimeoutFilter implements Filter {
	public void init(FilterConfig conf) {
		// configure nothing
	}

	public void destroy() {
		// unconfigure nothing
	}

	/**
	 * Redirects requests that carry ADF state parameters but no valid session.
	 * @param request
	 * @param response
	 * @param chain
	 * @throws IOException
	 * @throws ServletException
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {

		HttpServletRequest hreq = (HttpServletRequest) request;
		// getSession creates a session if none exists. isRequestedSessionIdValid still judges the
		// id the client sent, so an expired id is still detected.
		hreq.getSession();

		if (!hreq.isRequestedSessionIdValid()) {

			if (_hasADFStateParams(hreq)) {
				_redirect(request, response);
				// Returning without calling the chain keeps the request from reaching its target.
				return;
			}

		}

		chain.doFilter(request, response);
	}

	private void _redirect(ServletRequest request, ServletResponse response) throws IOException {

		((HttpServletResponse) response).sendRedirect("/SOAConsole/faces/ai/soa/farmHomeReDirect");
	}

	private boolean _hasADFStateParams(HttpServletRequest request) {

		String queryString = request.getQueryString();

		if (queryString == null) {
			return false;
		} else if (queryString.indexOf(_ADF_STATE_QUERY_PARAM) != -1) {
			return true;
		} else {
			return false;
		}

	}

	private static final String _ADF_STATE_QUERY_PARAM = "_adf.ctrl-state";
}
