/*
 * Looks up single values for a named target in the management repository tables through
 * parameterized queries: the agent URL of a target of a given type, and the OS property of a host.
 * Each method prepares its statement on the caller's connection and reads only the first row. It
 * returns null when no row matches or the query fails.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TargetsSql {

	private static final Logger LOGGER = Logger
			.getLogger(TargetsSql.class);

	/**
	 * Joins property rows to their target by GUID, so the one bind parameter picks the host by
	 * name and the fixed property name picks its OS value.
	 */
	private static final String GET_PLATFORM_TYPE = "SELECT tp.property_value " +
													"FROM mgmt_target_properties tp, " +
														 "mgmt_targets tgt " +
													"WHERE (tp.property_name = 'OS') " +
													"  AND (tgt.target_type = 'host') " +
													"  AND (tgt.target_name = ?) " +
													"  AND (tgt.target_guid = tp.target_guid) " ;
	private static final String getEmdURL = "SELECT emd_url "+
											"FROM MGMT_TARGETS "+
											"WHERE (target_name = ?) "+
											"AND (target_type = ?) " ;

	/**
	 * Binds name, then type, to match the placeholder order; if several rows match, only the first
	 * is returned, and the caller's connection is left open.
	 */
	public static String locateEMD(Connection conn, String targetName, String targetType) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = getEmdURL;
		String emd_url = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			if (rs != null && rs.next()) {
				emd_url = rs.getString(1);
			}
		}
		catch (SQLException e) {
			// a failed lookup yields whatever was found so far (normally null)
		}
		finally {
			JDBCUtil.close(stmt, rs);
		}
		return emd_url;
	}

	public static String getPlatformType(Connection conn, String targetName) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = GET_PLATFORM_TYPE;
		String platformType = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			rs = stmt.executeQuery();
			if (rs != null && rs.next()) {
				platformType = rs.getString(1);
			}
		}
		catch (SQLException e) {
			// a failed lookup yields whatever was found so far (normally null)
		}
		finally {
			JDBCUtil.close(stmt, rs);
		}
		return platformType;
	}
}
