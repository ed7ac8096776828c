/*
 * Holds either a JDBC Connection or a TMClient, chosen by which getInstance overload builds it;
 * the other getter then returns null, so callers must use a wrapper built for their mode.
 */
package oracle.sysman.emas.model.iam.common;

import java.sql.Connection;

import oracle.sysman.emSDK.agent.client.TMClient;

public class ConnectionWrapper
{
	private Connection m_conn = null;
	private TMClient m_tmClient = null;
	
	private ConnectionWrapper(Connection conn)
	{
		m_conn = conn;
	}
	
	private ConnectionWrapper(TMClient emdClient)
	{
		m_tmClient = emdClient;
	}

	public Connection getConnection()
	{
		return(m_conn);
	}
	
	public TMClient getTMClient()
	{
		return(m_tmClient);
	}
	
	public static ConnectionWrapper getInstance(Connection conn)
	{
		return(new ConnectionWrapper(conn));
	}
	
	public static ConnectionWrapper getInstance(TMClient emdClient)
	{
		return(new ConnectionWrapper(emdClient));
	}
}
