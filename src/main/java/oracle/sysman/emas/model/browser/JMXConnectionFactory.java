/*
 * Opens, uses and closes JSR 160 connections. getJSR160Connector connects with a user and password
 * pair, getMBeanServerConnector takes the MBeanServerConnection from that connector, and
 * closeJMXConnector releases it. The caller owns the connector and must close it.
 */
package oracle.sysman.emas.model.browser;

import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class JMXConnectionFactory
{
	// This class is used to get the connection to a JMX server
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(JMXConnectionFactory.class);

	static public JMXConnector getJSR160Connector(String sUrl, String user, String pass) throws Exception
	{
		// JMX Connection
		Hashtable<String,Object> env = new Hashtable<String,Object>();
		String[] credentials_11g = new String[]
		                                      {
			user,
			pass
		                                      };
		// "jmx.remote.credentials" is the standard JMXConnector.CREDENTIALS key; the standard JMX
		// authenticator expects a String array holding user then password.
		env.put("jmx.remote.credentials", credentials_11g);
		JMXServiceURL serviceUrl = new JMXServiceURL(sUrl);
		// A malformed URL fails in the line above, and connection or authentication errors come
		// from here; all of them go to the caller through the throws clause.
		JMXConnector jmxConnector_11g = JMXConnectorFactory.connect(serviceUrl, env);
		jmxConnector_11g.connect();
		return jmxConnector_11g;
	}

	/**
	 * Accepts null. Errors while closing are logged as warnings and not thrown, so calling this in
	 * a finally block does not hide an earlier exception.
	 */
	static public void closeJMXConnector(JMXConnector jmxCon)
	{
		// close the jmx connector
		if(jmxCon != null)
		{
			try
			{
				jmxCon.close();
			}
			catch(Exception e)
			{
				s_log.warn("Exception in closing connection. ", e);
			}
		}
	}

	static public MBeanServerConnection getMBeanServerConnector(JMXConnector   conn) throws Exception
	{
		// Get the mbean server for the connection
		MBeanServerConnection connMbsc = null;
		// Throws IOException if the connector is already closed.
		connMbsc = conn.getMBeanServerConnection();
		return connMbsc;
	}
}
