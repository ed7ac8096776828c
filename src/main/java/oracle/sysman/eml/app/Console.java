package oracle.sysman.eml.app;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServlet;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.RequestRefreshFlag;
import oracle.sysman.emSDK.svlt.ServletRequestCache;
import oracle.sysman.util.jdbc.JDBCUtil;

public class Console extends EMServlet
{

    /**
     * Marker searched in the URL; the text following it is read as true or false.
     */
    private static final String s_refreshFlag = "$refreshFlag=";

    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
      // Only logs a diagnostic; processing continues even though headers set below may no longer
      // take effect.
      if(response.isCommitted() && response instanceof EMResponseWrapper)
      {
        EMResponseWrapper emResp = (EMResponseWrapper) response;
        String stackTrace = emResp.getStackTrace();
        if(stackTrace != null)
        {
          log.warn("The response is already committed before " +
              "invoking Console servlet. " +
              "The following stack trace may provide information on how the response was committed."+stackTrace);
        }
      }

        // Don't allow the page to arrive in the cache, through set these
        // headers. For HTTP 1.0 and 1.1.
        response.setHeader("Cache-Control", "no-store, no-cache, " +
                "must-revalidate," + "post-check=0, pre-check=0, max-age=0");

        // For HTTP 1.1 only.
        response.setDateHeader("Expires", 0);

        ServletContext context = getServletContext();

	    HttpSession session = request.getSession();

	    // Without an initialization status, or with status "2", the request
	    // goes straight to the superclass.
        String ctxtInitStr = (String) 
            context.getAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus");
		
		// Status "2" or no status bypasses licensing, page access checks and request caching.
		if ((ctxtInitStr == null) ||
	        ctxtInitStr.equals("2"))
		{
			super.doGet(request, response);
		    return;
		}
	    
	    // Licensing and page access apply only in enterprise or embedded DB console mode.
	    if (EMServletUtil.isEnterpriseMode(context) || 
	            EMServletUtil.isEmbeddedDBConsoleMode(context))
        {
            ConfigManager conf = ConfigManager.getInstance(context);
            boolean block = conf.getBooleanProperty(
                    "oracle.sysman.eml.app.noLicensing",
                    new Boolean("false")).booleanValue();

            String viewedLicense = (String) session
                    .getAttribute("EM_licenseAgmnt");

            boolean licensed = true;

            // check for pagename for track featureusage
            Vector missingPacks = new Vector();
            String pageName = null;
            // Set before parsing because the license utilities are handed the request and may look
            // up the servlet through it.
            request.setAttribute("oracle.sysman.emSDK.svlt.EMServlet", this);
            pageName = LicenseUtil.parsePageNameFromPath(request, response,
                    null);
            HashMap map = LicenseUtil.parsePropertiesFromPath(request, response,
                    null);

            // A path without a page name cannot be license-checked, so it is refused with 404.
            if (pageName == null || pageName.length() == 0)
            {
                // pathInfo has no pageName in it
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }

            // license check
            String partial = request.getParameter("partial");
            boolean trackFeatureUsage = true;

            // partial requests are not tracked for feature usage
            if ("true".equals(partial))
                trackFeatureUsage = false;
            // checks whether the user is licensed for the page
            licensed = LicenseUtil.isLicensed(request, pageName, map,
                    missingPacks, trackFeatureUsage);
            if (log.isDebugEnabled())
                log.debug("this page has license?  " + pageName + " : "
                    + licensed);

            if (!licensed)
            {
                session.setAttribute("urlMissingPacks", missingPacks);

                String noLicensePage = "/noLicense";
                if (EMServletUtil.isEm2goApp(request))
                {
                    noLicensePage = "/em2go/noLicense";
                }
                String blockURL = EMServletUtil.getConsoleServletPath(context) + noLicensePage;

                // The connection is returned before redirecting because the outer finally below is
                // not reached on this path.
                ConnectionService connSrv = (ConnectionService) 
                    ServiceUtil.getService(context, 
                            ConnectionService.class.getName());
                if ((connSrv != null) )
                {
                    ConnectionService.returnConnection(request);
                }

                response.sendRedirect(response.encodeRedirectURL(blockURL));
                return;
            }

            try
            {
                boolean noPageAccessError = true;

                // check the "Page Access" entitlements here.
                noPageAccessError = PageAccessCtlEP.handlePageAccess(request,
                        response);

                // When access is denied, the page access handler is expected to have written the
                // response already.
                if (noPageAccessError)
                {
                    session = request.getSession(true);

                    try
                    {
                        // The request cache and refresh flag are per-request state; the finally
                        // clears them so they do not leak into the next request on this thread.
                        ServletRequestCache.getInstance().setServletRequest(
                                request);
                        // Call the super class to process the request
                        super.doGet(request, response);
                    }
                    finally
                    {
                        ServletRequestCache.getInstance().setServletRequest(
                                null);
                        RequestRefreshFlag.getInstance().setRefreshFlag(null);
                    }
                }
            }
            finally
            {
                // Runs on every path through the try, including exceptions from the superclass.
                ConnectionService connSrv = (ConnectionService) 
                    ServiceUtil.getService(context, 
                            ConnectionService.class.getName());
                if ((connSrv != null) )
                {
                    ConnectionService.returnConnection(request);
                }
            }
        }
        else
        {
            try
            {
                ServletRequestCache.getInstance().setServletRequest(request);

                request.getSession(true);

                super.doGet(request, response);
            }
            finally
            {
                ServletRequestCache.getInstance().setServletRequest(null);
                RequestRefreshFlag.getInstance().setRefreshFlag(null);
            }
        }
    }

    /**
     * ORACLE_HOME is published before initialize so that initialization can read it from the
     * context.
     */
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);

        ServletContext ctx = config.getServletContext();

        // add the home property to the servletcontext
        String oh = System.getProperty("INSTANCE_HOME");
        // The value is read from the INSTANCE_HOME property, though the message and attribute name
        // say ORACLE_HOME.
        if (oh == null)
        {
            throw new ServletException("Environment variable ORACLE_HOME" + " is null.");
        }
        ctx.setAttribute("ORACLE_HOME", oh);

        super.initialize(config);

    }

    /**
     * Get the server listener port number.
     * 
     * @param ctxt
     *            servlet context
     * @return String port number
     */
    public static String getPort(ServletContext ctxt)
    {
    	return ConsoleUtil.getPort(ctxt);
    }

    /**
     * Get the server host.
     * 
     * @param ctxt
     *            servlet context
     * @return String the name of the server host
     */
    public static String getHost(ServletContext ctxt)
    {
        return ConsoleUtil.getHost(ctxt);
    }

    /**
     * Get the OMS Host URL
     * @param ctxt the servlet context
     * @return the OMS Host URL
     */
    public static String getHostUrl(ServletContext ctxt)
    {
        return ConsoleUtil.getHostUrl(ctxt);
    }

    /**
     * Gets the host URL including the protocol.
     *      
     * @param ctx servlet context
     * @return	host URL that contains protocol, host name and port
     */
    public static String getHostUrlWithProtocol(ServletContext ctx)
    {
        return ConsoleUtil.getHostUrlWithProtocol();
    }

    /**
     * get the OMS name of current OMS
     * @param ctx the servlet context
     * @return return omsName
     */
    public static String getOmsName(ServletContext ctx) {
    	return ConsoleUtil.getOmsName(ctx);
    }
    
    /**
	 * get the home of oracle oms
	 * 
	 * @return the oracle home, or null if not available
	 */
	public static String getOracleHome(ServletContext ctx)
    {
        // Falls back to the system property only when the context attribute is missing or empty,
        // and caches what it finds.
        if (ctx == null)
            return null;

        // first, initialize the configuration manager if necessary
        ConfigManager.getInstance(ctx);

        String name = (String) ctx
                .getAttribute("ORACLE_HOME");
        if (name == null || name.length() < 1)
        {
            name = System.getProperty("ORACLE_HOME");
            if (name != null)
                ctx.setAttribute("ORACLE_HOME", name);
        }
        return name;
    }

    /**
     * Get OMS base URL
     * 
     * @param ctx servlet context
     * @return OMS Base URL
     */
    public static String getOmsUrl(ServletContext ctx)
    {
    	return ConsoleUtil.getOmsUrl(ctx);
    }

    /**
     * Get the base Site URL
     * 
     * @param ctx servlet Context
     * @return site URL
     */
    public static String getSiteUrl(ServletContext ctx)
    {
        return ConsoleUtil.getSiteUrl();
    }

    /**
     * Only single-node mode honours a refresh flag in the URL; multi-node mode always forces
     * false.
     */
    protected void preprocessProperties(String url)
    {
        ServletContext context = getServletContext();

       if (EMServletUtil.isSingleNodeMode(context))
        {
            // single node mode
            if (RequestRefreshFlag.getInstance().getRefreshProperty() != null)
            {
                // Example: "...$refreshFlag=false" yields false; any other text after the marker
                // leaves the default true.
                int index = url.indexOf(s_refreshFlag);
                String refreshFlag = Boolean.TRUE.toString();

                // With no marker in the URL, the flag is left untouched for this request.
                if (index != -1)
                {
                    if (url.startsWith(Boolean.TRUE.toString(), index
                            + s_refreshFlag.length()))
                    {
                        refreshFlag = Boolean.TRUE.toString();
                    } 
                    else if (url.startsWith(Boolean.FALSE.toString(), index
                            + s_refreshFlag.length()))
                    {
                        refreshFlag = Boolean.FALSE.toString();
                    }

                    // the refresh flag defaults to true unless the URL sets it to false
                    Boolean value = new Boolean(refreshFlag);
                    RequestRefreshFlag.getInstance().setRefreshFlag(value);
                }
            }
        }
        else
        {
            // multi node mode
            RequestRefreshFlag.getInstance().setRefreshFlag(false);
        }
    }

    /**
     * Get user license information
     * Connection is taken from connection pool and then returned back.
     * @param userName
     * @param request
     * @return "true" if the user agreed to the license, "false" otherwise
     */
    private String getUserLicenseInfo(String userName,
            HttpServletRequest request)
    {
        ServletContext context = getServletContext();

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Only the first matching row is used; with no row the result is "false".
        String sql = "SELECT i_agree FROM MGMT_LICENSES WHERE username = ?";
        String checkDontShow = null;
        try
        {
            ConnectionService connSrv = (ConnectionService) 
                ServiceUtil.getService(context, 
                        ConnectionService.class.getName());
            conn = connSrv.getConnection(request);

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, userName);

            rs = stmt.executeQuery();

            if (rs.next())
                checkDontShow = rs.getString(1);

        }
        catch (SQLException ex)
        {
            if (log.isDebugEnabled())
                log.debug("Could not get user license information.", ex);
        }
        finally
        {
            // The connection is closed here and also handed back to the service, both on success
            // and on failure.
            JDBCUtil.close(conn, stmt, rs);
            ConnectionService connSrv = (ConnectionService) 
                ServiceUtil.getService(context, 
                        ConnectionService.class.getName());
            if ((connSrv != null) )
            {
                ConnectionService.returnConnection(request);
            }
            
        }

        // Only the exact value "YES" counts as agreement; null, other case or any other text gives
        // "false".
        return "YES".equals(checkDontShow) ? "true" : "false";
    }

    /**
     * Clears the cached base Site URL
     */
    public static void clearCachedSiteUrl()
    {
        ConsoleUtil.clearCachedSiteUrl();
    }

}
