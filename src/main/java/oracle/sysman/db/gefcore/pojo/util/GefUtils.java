package oracle.sysman.db.gefcore.pojo.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Helpers of the data export framework over its repository tables (the SQL of GefSQLList): whether
 * a target is a group, whether an analytic type still has sources or a warehouse consumers, and
 * the Enterprise Manager that the sources are registered from.
 */
public class GefUtils {

	/** The analytic type of the framework itself, which holds the framework's global properties. */
	static final String GEF_ANALYTIC_TYPE = "gef_analytics";
	static final String GEF_GLOBAL_CATEGORY = "gef_global";
	static final String EM_INFO_PROPERTY = "em_info";
	static final String GROUP_TARGET_TYPE = "composite";
	static final String VIRTUAL_SOURCE_TYPE = "virtual_source";

	/** Whether the target is an Enterprise Manager group. */
	public static boolean isValidGroup(Connection conn, String targetGuid) throws SQLException {
		return count(conn, GefSQLList.IS_VALID_GROUP, targetGuid, GROUP_TARGET_TYPE) > 0;
	}

	/** Whether the analytic type has sources other than its virtual source. */
	public static boolean etlSourcesExist(Connection conn, String analyticId) throws SQLException {
		return count(conn, GefSQLList.ETL_SOURCE_EXISTS, analyticId, VIRTUAL_SOURCE_TYPE) > 0;
	}

	/** Whether any analytic type consumes the warehouse. */
	public static boolean gefWHConsumerExists(Connection conn, String warehouseId) throws SQLException {
		return count(conn, GefSQLList.GEF_WH_CONSUMER_EXIST, warehouseId) > 0;
	}

	/**
	 * The host of the Enterprise Manager that the sources are registered from: the framework's
	 * em_info property, else the first OMS's host, which is then kept as that property.
	 */
	public static String getEMInfo(Connection conn) throws SQLException {
		CallableStatement cs = conn.prepareCall(GefSQLList.GET_EM_INFO);
		try {
			cs.setString(1, GEF_ANALYTIC_TYPE);
			cs.setString(2, GEF_GLOBAL_CATEGORY);
			cs.setString(3, EM_INFO_PROPERTY);
			cs.setString(4, GEF_ANALYTIC_TYPE);
			cs.setString(5, GEF_ANALYTIC_TYPE);
			cs.setString(6, GEF_GLOBAL_CATEGORY);
			cs.setString(7, EM_INFO_PROPERTY);
			cs.setString(8, "String");
			cs.registerOutParameter(9, Types.VARCHAR);
			cs.execute();
			return cs.getString(9);
		} finally {
			JDBCUtil.close(cs);
		}
	}

	private static int count(Connection conn, String sql, String... binds) throws SQLException {
		PreparedStatement pstmt = conn.prepareStatement(sql);
		ResultSet rs = null;
		try {
			for (int i = 0; i < binds.length; i++) {
				pstmt.setString(i + 1, binds[i]);
			}
			rs = pstmt.executeQuery();
			return rs.next() ? rs.getInt(1) : 0;
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
	}
}
