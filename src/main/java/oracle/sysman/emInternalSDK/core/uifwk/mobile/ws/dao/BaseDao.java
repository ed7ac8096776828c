package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Base of the mobile web services' DAOs: the web application and the request
 * that a service call runs for.
 */
public class BaseDao
{
    protected final ServletContext ctx;
    protected final HttpServletRequest req;

    public BaseDao(final ServletContext ctx, final HttpServletRequest req)
    {
        this.ctx = ctx;
        this.req = req;
    }
}
