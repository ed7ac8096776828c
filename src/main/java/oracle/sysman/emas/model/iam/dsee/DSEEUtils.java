/*
 * Looks up agent URLs and plugin install locations in the management repository through the
 * execution context's connection. Each query closes its connection, statement and result set in a
 * finally block, so they are released whether the query returns or throws.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DSEEUtils {
	
	/**
	 * Looks up the agent URL of the host target whose name starts with the given host name.
	 * @param hostName host name
	 * @return the agent URL, or null if no host target matches
	 * @throws SQLException
	 */
	public static String getHostEMDURL ( String hostName ) throws SQLException {
		return getEMDURL(hostName, "host");
	}
	/**
	 * Matches a name prefix with LIKE and a % appended, so "ds1" also matches "ds1.example.com".
	 * When several distinct URLs match, the first row returned is used, and the query sets no
	 * order. Returns null when nothing matches.
	 */
	public static String getEMDURL( String targetName, String targetType ) throws SQLException {
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String emdUrl = null;

		try {
			String query = "select distinct emd_url from GC_MANAGEABLE_ENTITIES where ENTITY_NAME like ? and ENTITY_TYPE = ?";
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement (query);
			stmt.setString( 1, targetName+"%");
			stmt.setString( 2, targetType);
			rs = stmt.executeQuery();
			if (rs.next()) {
				emdUrl = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return emdUrl;

	}
	
	public static String getPluginRoot ( String targetName , String targetType ) throws SQLException, Exception {
		String emdUrl = DSEEUtils.getEMDURL(targetName, targetType );
		String [] emdUrlArray = emdUrl.split("/");
		String  agentName = emdUrlArray[2];
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Returns an empty string, not null, when no plugin row matches the agent.
		String  pluginRoot = "";

		try {
			String query = "select PLUGIN_HOME from GC_CURRENT_DEPLOYED_PLUGIN where PLUGIN_ID = 'oracle.sysman.emas' and DESTINATION_TYPE = 'Agent' and CONTENT_TYPE = 'Plugin' and DESTINATION_NAME = ?";
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement (query);
			stmt.setString( 1, agentName);
			rs = stmt.executeQuery();
			if (rs.next()) {
				pluginRoot = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return pluginRoot;
	}
	

}
