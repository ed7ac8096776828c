/*
 * Checks each session's browser once against the console's supported user agents and caches the
 * outcome as a Boolean session attribute. An incompatible browser is sent to the console's
 * incompatible-browser page, with the URI it asked for kept in the session; every other request
 * goes on down the filter chain.
 */
package oracle.sysman.eml.app;

import java.io.IOException;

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

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * This class implements the Servlet Filter interface to perform a browser
 * version compatibility check, against the required browser version(s) needed to run
 * the Enterprise Manager application.
 */
public class BrowserVersionFilter implements Filter
{

    private static final Category m_log = Category
            .getInstance(BrowserVersionFilter.class);

	public static final String BROWSER_COMPATIBLE = "browser_compatible";

    private FilterConfig m_config = null;

    public void init(FilterConfig config) throws ServletException
    {
        m_config = config;
    }

    public void doFilter(ServletRequest req, ServletResponse res, 
            FilterChain chain) throws IOException, ServletException
    {
        
        ServletContext ctxt = m_config.getServletContext();
	    HttpServletRequest request = (HttpServletRequest) req;
	    // Creating the session here lets the check result be stored, so every request passing this
	    // filter ends up with a session.
	    HttpSession session = request.getSession(true);
	    Boolean browserCompatible = (Boolean) session
		    .getAttribute(BROWSER_COMPATIBLE);
	    // Only the first request of a session is checked; once any value is stored, even false,
	    // later requests go straight to the chain.
	    if (browserCompatible == null)
	    {
	        // compatibility not checked yet.
	        boolean compatible = UserAgentUtil.isUserAgentCompatible(request);
	        if (m_log.isDebugEnabled())
		        m_log.debug("browser compatible: " + compatible);
	        session.setAttribute(BROWSER_COMPATIBLE,
		        new Boolean(compatible));
	        if (compatible == false)
	        {
                String warningURL = URLUtil
                        .getURL(EMServletUtil.getConsoleServletPath(ctxt)
                                + "/logon/sdk/incompatible", null);

	            // A request for /page with query a=1 is saved as /page?a=1; without a query string
	            // only the URI is kept.
	            String originalURI = request.getRequestURI()
		            + (request.getQueryString() != null ? 
		                    ("?" + request.getQueryString()) : "");
	            session.setAttribute("EM_redirectURL", originalURI);
		    
		    HttpServletResponse response = (HttpServletResponse) res;
		    // Returning here skips the chain, so the requested resource is not served on this
		    // request.
		    response.sendRedirect(response.encodeRedirectURL(warningURL));
		    return;
	        }
	    }	    
	    chain.doFilter(req, res);
    }

    public void destroy()
    {

    }

}
