/*
 * Reads, deletes and inserts rows of the MGMT_URL_PROXY table whose FOR_METALINK flag is 'NO'.
 * Selection borrows a connection from the ConnectionService registered in the servlet context,
 * turns each row into a proxy through Util.getProxy, and closes the connection again. Delete and
 * save work on a connection owned by the caller, commit on it and leave it open. Both trim and
 * upper-case the protocol before it reaches the table, and both return silently for a protocol
 * Util.isSupportedProtocol rejects.
 */
package oracle.sysman.eml.admin.rep.proxy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Selector of the agent proxy settings stored in the repository.
 */
public class ProxySelector
{
	/*
	 * Select non-Metalink proxies of a protocol
	 * 
	 */
	private final static String SQL_SELECT   = "SELECT  HOST_NAME, PORT_NUMBER, DONT_PROXY_FOR, " + "PROXY_REALM, em_crypto.decrypt(PROXY_USER), "
												+ "em_crypto.decrypt(PROXY_PASSWORD) " + "FROM    MGMT_URL_PROXY WHERE   PROTOCOL = ? "
												+ "AND  FOR_METALINK = 'NO' ";
	/**
	 * Bound as FOR_METALINK and then PROTOCOL; deleteAgentTable binds 'NO', so only that
	 * protocol's non-FOR_METALINK rows are removed.
	 */
	private final static String SQL_DELETE   = "DELETE FROM MGMT_URL_PROXY WHERE " + "FOR_METALINK=? AND PROTOCOL=? ";
	/**
	 * IS_DEFAULT is fixed to 'YES', and user and password go through em_crypto.encrypt inside the
	 * database, so plain text is bound from Java.
	 */
	private final static String SQL_INSERT   = "INSERT INTO MGMT_URL_PROXY " + "(PROTOCOL, HOST_NAME, PORT_NUMBER, LOCAL_HOST, IS_DEFAULT, "
												+ "DONT_PROXY_FOR, PROXY_REALM, PROXY_USER, PROXY_PASSWORD,FOR_METALINK) "
												+ "VALUES (?,?,?,?,'YES',?,?,em_crypto.encrypt(?),em_crypto.encrypt(?),?)";

	/**
	 * The query has no LOCAL_HOST condition, so HTTP rows stored from any host are returned; the
	 * list is empty when there are none.
	 */
	public ArrayList selectHttpProxiesForLocalHost(HttpServletRequest request) throws SQLException, UnknownHostException
	{
		final String protocol = "HTTP";
		return _select(request, protocol);
	}

	public void deleteAgentTable(Connection conn, String protocol) throws UnknownHostException, SQLException
	{
		// A null protocol throws NullPointerException inside isSupportedProtocol; an unsupported
		// one is ignored without error.
		if (!Util.isSupportedProtocol(protocol))
		{
			return;
		}
		PreparedStatement stmt = null;
		final String protU = protocol.trim().toUpperCase();
		try
		{
			// Auto-commit is switched off and not restored, so the caller's connection stays in
			// manual-commit mode for later calls such as saveAgent.
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(SQL_DELETE);
			stmt.setString(1, "NO");
			stmt.setString(2, protU);
			stmt.executeUpdate();
			conn.commit();
		}
		finally
		{
			// Only the statement is closed; the connection belongs to the caller, and no rollback
			// happens here if the delete throws.
			JDBCUtil.close(stmt);
		}
	}

	public void saveAgent(Connection conn, Proxy proxy, String protocol) throws SQLException, UnknownHostException
	{
		// A proxy counts as valid when it is non-null with a nonblank host; port and credentials
		// are not checked before writing.
		if (!Util.isSupportedProtocol(protocol) || !Util.isValid(proxy))
		{
			return;
		}
		final String protU = protocol.trim().toUpperCase();
		// LOCAL_HOST records the machine running this code, not the proxy; UnknownHostException
		// propagates if its name cannot be resolved.
		final String localHostName = InetAddress.getLocalHost().getHostName();
		PreparedStatement stmt = null;
		try
		{
			stmt = conn.prepareStatement(SQL_INSERT);
			stmt.setString(1, protU);
			stmt.setString(2, proxy.m_hostName);
			stmt.setInt(3, proxy.m_portNumber);
			stmt.setString(4, localHostName);
			stmt.setString(5, proxy.m_dontProxyFor);
			stmt.setString(6, proxy.m_proxyRealm);
			stmt.setString(7, proxy.m_proxyUser);
			stmt.setString(8, proxy.m_proxyPassword);
			// Written as 'NO' to match the rows deleteAgentTable removes, so deleteAgentTable
			// followed by saveAgent leaves one such row for the protocol.
			stmt.setString(9, "NO");
			stmt.executeUpdate();
			conn.commit();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * The borrowed connection is closed in finally, so it is released even when the query throws.
	 */
	private ArrayList _select(HttpServletRequest request, String protocol) throws SQLException
	{
		Connection conn = null;
		ArrayList list = new ArrayList();
		try
		{
			ServletContext srvCtx = request.getSession().getServletContext();
			ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(srvCtx, ConnectionService.class.getName());
			conn = connSrv.getConnection(request);
			list = _select(conn, protocol);
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		return list;
	}

	/**
	 * The protocol is bound exactly as given, without trimming or case change, so it must match
	 * the upper-case value saveAgent stores.
	 */
	private ArrayList _select(Connection conn, String protocol) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList list = new ArrayList();
		try
		{
			stmt = conn.prepareStatement(SQL_SELECT);
			stmt.setString(1, protocol);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				String hostName = rs.getString(1);
				int portNumber = rs.getInt(2);
				String dontProxyFor = rs.getString(3);
				String proxyRealm = rs.getString(4);
				String proxyUser = rs.getString(5);
				String proxyPass = rs.getString(6);
				// getProxy swaps a port of 0 or less (getInt returns 0 for SQL NULL) for the
				// protocol's default, and returns a default proxy for a blank host.
				Proxy proxy = Util.getProxy(protocol, hostName, portNumber, dontProxyFor, proxyRealm, proxyUser, proxyPass);
				list.add(proxy);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return list;
	}
}
