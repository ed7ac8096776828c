/*
 * Static helpers that find the ConnectionService stored as a servlet context attribute, keyed by
 * its fully qualified class name. They use it either to hand out a database connection or to check
 * credentials.
 */
package oracle.sysman.emWebservices.inbound.databaseConnectionService;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emWebservices.inbound.servletContextService.ServletContextWrapper;

import org.apache.log4j.Category;

/**
 * Class decribing a wrapper around Connection Service object
 */
public class ConnectionServiceWrapper
{

	private static Category category = Category.getInstance("oracle.sysman.emWebservices.inbound.databaseConnectionService.ConnectionServiceWrapper");

	/**
	 * Private so the class is reached only through its static methods.
	 */
	private ConnectionServiceWrapper()
	{

	}

	/**
	 * Each missing link, either the context or the attribute, is logged and turned into an
	 * SQLException, so callers handle a single failure type.
	 */
	public static Connection getConnection() throws SQLException
	{
		ServletContext sc = ServletContextWrapper.getServletContext();

		if ( sc != null )
		{
			ConnectionService connSvc = (ConnectionService) sc.getAttribute(ConnectionService.class.getName());

			if ( connSvc != null )
			{
				return connSvc.getPrivateConnection();
			}
			else
			{

				category.error("ConnectionServiceWrapper::getConnection() >> Unable to obtain database connection because ConnectionService handle is null.");
				throw new SQLException("Unable to obtain database connection because ConnectionService handle is null");
			}

		}
		else
		{

			category.error("ConnectionServiceWrapper::getConnection() >> Unable to obtain database connection because ServletContext handle is null.");
			throw new SQLException("Unable to obtain database connection because ServletContext handle is null");

		}

	}
	
	/**
	 * Does the same context and attribute lookup as getConnection, then returns the
	 * ConnectionService's answer for the given username, password and role.
	 */
	public static boolean validateCredential(String username, String password, String role) throws SQLException
	{
		ServletContext sc = ServletContextWrapper.getServletContext();
		ConnectionService connSvc = (ConnectionService) sc.getAttribute(ConnectionService.class.getName());
		return connSvc.validateCredential(username, password, role);				
	}
}
