/*
 * Declares the contract WebServiceUtil implements: access to the servlet request, response and
 * context of a web service call, and to the connection service and its two kinds of connection.
 */
package oracle.sysman.emSDK.webservices;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svc.conn.ConnectionService;

public interface WebServiceUtilI
{

    public HttpServletRequest getServletRequest();

    public HttpServletResponse getServletResponse();

    public ServletContext getServletContext();

    public ConnectionService getConnectionService();

    public Connection getConnection() throws SQLException;
    
    public Connection getPrivateConnection() throws SQLException;
}
