package oracle.sysman.util.cabo;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;

/**
 * Paths below the console's web application, from a page request's context.
 */
public class BajaUtil {
    /**
     * Static helpers only; never instantiated.
     */
    private BajaUtil() {
    }

    /**
     * The URI below the request's context path, e.g. "/em/images/x.gif".
     */
    public static String getContextPath(BajaContext context, String uri)
    {
        HttpServletRequest request = context.getServletRequest();
        return request.getContextPath() + "/" + uri;
    }

    /**
     * The URI below the request's servlet path, e.g. "/em/console/admin/rep/roles".
     */
    public static String getServletContextPath(BajaContext context, String uri)
    {
        HttpServletRequest request = context.getServletRequest();
        return request.getContextPath() + request.getServletPath() + "/" + uri;
    }

    /**
     * The init parameter of the page's servlet; null when it has none.
     */
    public static String getInitParameter(BajaContext context, String name)
    {
        ServletConfig config = (ServletConfig)context.getService(ServletConfig.class, null);
        return (config == null) ? null : config.getInitParameter(name);
    }
}
