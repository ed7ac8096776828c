package oracle.sysman.db.stgcompresshome.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Static helpers that open target connections and run lookup queries against a database target or
 * the repository.
 */
public class DbCompressHomeService
{
	private static Logger s_log = Logger.getLogger(DbCompressHomeService.class);

	/**
	 * Internal method to initialize the target connection to a database system.
	 * 
	 * @param targetName
	 *            - target name on which the modules needs to be opened
	 * @param targetType
	 *            - target type of the specified target name
	 * @return - Retrieve an EMConnection oracle.sysman.emSDK.core.util.jdbc.EMConnection
	 * @throws SQLException
	 *             if error occurred during getting target connection.
	 */
	public static EMConnection getTargetConnection(String targetName, String targetType) throws SQLException
	{
		// Fails fast instead of asking the security context for a target with no identity.
		if(targetName == null || targetType == null)
		{
			throw new IllegalArgumentException("Target name and type must be valid.");
		}

		EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
		
		EMTargetConnection targetConn = null;
		EMConnection conn = null;

		targetConn = secContext.getTargetConnection(targetName, targetType);

		// A missing target connection is reported as SQLException, so callers catching only
		// SQLException also handle this case.
		if (targetConn == null)
			throw new SQLException("Target connection is null");

		// The cast assumes the security layer hands back an EMConnection; any other type throws
		// ClassCastException.
		conn = (EMConnection) targetConn.getConnection();

		return conn;
	}

	/**
	 * Get the tablespace names of the database system.
	 * 
	 * @param targetName
	 *            - target name of the database system on which the modules needs to be opened
	 * @param targetType
	 *            - target type of the specified target name
	 * @return - Retrieve the tablespace names of the specified database system. return an empty list if no tablespace
	 *         names are found.
	 * @throws SQLException
	 *             if error occurred during getting target connection or running the query.
	 */
	public static List<TablespaceLOVModel> getTblspaceNames(String targetName, String targetType)
			throws SQLException
	{
		EMConnection conn = getTargetConnection(targetName, targetType);
		if (conn == null)
			throw new SQLException("No EM Connection Available");

		PreparedStatement stmt = null;
		ResultSet result = null;
		String sql = null;
		// Stays the immutable empty list when the result set is null; callers must not add to it
		// in that case.
		List<TablespaceLOVModel> tbspaceList = Collections.emptyList();

		try
		{
			sql = "SELECT tablespace_name FROM dba_tablespaces ORDER BY tablespace_name";
			
			stmt = conn.prepareStatement(sql);
			result = stmt.executeQuery();

			if (result != null)
			{

				// A fresh mutable list is built once rows can be read, in tablespace name order as
				// the SQL returns them.
				tbspaceList = new ArrayList<TablespaceLOVModel>();
				TablespaceLOVModel model = null;

				while (result.next())
				{
					model = new TablespaceLOVModel();
					model.setName(result.getString(1));
					tbspaceList.add(model);
				}
			}
		}
		catch (SQLException e)
		{
			// Rethrown unchanged so the finally block closes the statement before the caller sees
			// the error.
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return tbspaceList;
	}

	/**
	 * Get the 'cdb' value.
	 * 
	 * @param targetName
	 *            - target name of the database system on which the modules needs to be opened
	 * @param targetType
	 *            - target type of the specified target name
	 * @return - Retrieve a boolean flag cdb of the specified database system. 
	 */
	public static boolean getIsCdb(String targetName, String targetType)
	{
		boolean isCdb = false;
		PreparedStatement stmt = null;
		ResultSet result = null;
		String sql = null;

		try
		{
			EMConnection conn = getTargetConnection(targetName, targetType);

			if (conn == null)
				return isCdb;

			// v$database.cdb is only queried on 12.0 and higher
			if (conn.isVersionEqualOrHigher("12.0"))
			{
				// DECODE maps 'YES' to 1 and anything else to 0, so the flag is read as an int
				// rather than compared as a string.
				sql = "SELECT DECODE(cdb,'YES',1,0) FROM v$database";
				stmt = conn.prepareStatement(sql);
				result = stmt.executeQuery();

				while (result.next())
				{
					if (result.getInt(1) == 1)
					{
						isCdb = true;
					}
				}
			}
		}
		catch (SQLException e)
		{
			s_log.warning("Unable to determine whether the database is a container database", e);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return isCdb;
	}

	/**
	 * Get the host name for the specified database system.
	 * 
	 * @param targetName
	 *            - target name of the database system on which the modules needs to be opened
	 * @param targetType
	 *            - target type of the specified target name
	 * @param conn 
	 * 			- Connection
	 * @return - Retrieve the host name of the specified database system.
	 * @throws SQLException
	 *             if the connection is missing or the query fails.
	 */
	public static String getHostNameForTarget(String targetName, String targetType, Connection conn)
			throws SQLException
	{
		if (conn == null)
			throw new SQLException("No EM Connection Available");

		PreparedStatement stmt = null;
		ResultSet result = null;
		String sql = null;
		String hostName = null;

		try
		{
			sql = "SELECT host_name FROM mgmt_targets WHERE target_name = ? AND target_type = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			result = stmt.executeQuery();

			if (result != null)
			{

				if (result.next())
				{
					hostName = result.getString(1);
				}
			}
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return hostName;
	}
}
