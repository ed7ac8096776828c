/*
 * Gives web service code access to the servlet request, response and context of the current call,
 * and to database connections. Each value is read afresh from the WebServiceContext's message
 * context on every call. The connection methods first look up ConnectionService through
 * ServiceUtil in the servlet context. getConnection passes it the current request, while
 * getPrivateConnection does not.
 */
package oracle.sysman.emSDK.webservices;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

public class WebServiceUtil implements WebServiceUtilI
{

    protected WebServiceContext wsCtx;

    public WebServiceUtil(WebServiceContext ctx)
    {
        this.wsCtx = ctx;
    }

    public HttpServletRequest getServletRequest()
    {
        return (HttpServletRequest)wsCtx.getMessageContext().get(MessageContext.SERVLET_REQUEST);
    }

    public HttpServletResponse getServletResponse()
    {
        return (HttpServletResponse)wsCtx.getMessageContext().get(MessageContext.SERVLET_RESPONSE);
    }

    public ServletContext getServletContext()
    {
        return (ServletContext)wsCtx.getMessageContext().get(MessageContext.SERVLET_CONTEXT);
    }

    public ConnectionService getConnectionService()
    {
        // The service is looked up again on each call, keyed by the fully qualified class name of
        // ConnectionService.
        return (ConnectionService)ServiceUtil.getService(getServletContext(), 
                                                         ConnectionService.class.getName());
    }

    public Connection getConnection() throws SQLException
    {	
        return getConnectionService().getConnection(getServletRequest());
    }
    public Connection getPrivateConnection() throws SQLException
    {
        return getConnectionService().getPrivateConnection();
    }
}
