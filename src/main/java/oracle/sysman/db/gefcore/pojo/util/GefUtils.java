package oracle.sysman.db.gefcore.pojo.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.rsc.GefJsonConstants;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Helpers of the data export framework over its repository tables (the SQL of GefSQLList): whether
 * a target is a group, whether an analytic type still has sources or a warehouse consumers, and
 * the Enterprise Manager that the sources are registered from.
 */
public class GefUtils {

	/** The analytic type of the framework itself, which holds the framework's global properties. */
	static final String GEF_ANALYTIC_TYPE = GefJsonConstants.GEF_INTERNAL_ANALYTICS_NAME;
	/** The category (and type) of the framework's own records, such as em_info and its version. */
	static final String GEF_GLOBAL_CATEGORY = "gef_global";
	static final String GLOBAL_PROPERTY_TYPE = GEF_GLOBAL_CATEGORY;
	static final String ANALYTIC_PROPERTIES_CATEGORY = "analytic_properties";
	/** The status of a transfer that is over: the purge takes it. */
	static final int TRANSFER_DONE_STATUS = 0;
	static final String EM_INFO_PROPERTY = "em_info";
	static final String GROUP_TARGET_TYPE = "composite";
	static final String VIRTUAL_SOURCE_TYPE = "virtual_source";
	static final String EXTRACT_CATEGORY = "analytic_type_extract";
	static final String EXTRACTOR_JAR_PROPERTY = "extractor_jar";
	static final String COMMAND_CATEGORY = "command";
	static final String EXTRACT_RUNS_ON_PROPERTY = "extract_runs_on";

	static final String GEF_VERSION_PROPERTY = "gef_version";
	/** The version that GET_GEF_VER_FRM_PROPS gives when the framework has none recorded. */
	static final String NO_VERSION = "-1";
	static final String DB_PLUGIN_ID = "oracle.sysman.db";

	static final String REPOSITORY_PLUGIN_VERSION = "SELECT version FROM gc_current_deployed_plugin "
			+ "WHERE plugin_id = ? AND destination_type = ?";

	static final String TARGET_INFO = "SELECT target_name, target_type, host_name FROM mgmt_targets WHERE target_guid = HEXTORAW(?)";

	/** The repository connection of the current security context. */
	public static Connection getRepoConnection() throws SQLException {
		return EMSecurityContext.getConnection();
	}

	/**
	 * The id of this Enterprise Manager in the framework's rows: the MD5 hash of its em_info, as
	 * the repository computes it for the sources (DBMS_CRYPTO.hash, upper-case hexadecimal).
	 */
	public static String getEMId(Connection conn) throws SQLException {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(getEMInfo(conn).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new SQLException(e);
		}
	}

	/** The name, type and host of the target that the GUID names (null when there is none). */
	public static GefSource getTargetInfo(Connection conn, String targetGuid) throws SQLException {
		PreparedStatement pstmt = conn.prepareStatement(TARGET_INFO);
		ResultSet rs = null;
		try {
			pstmt.setString(1, targetGuid);
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				return null;
			}
			GefSource source = new GefSource();
			source.setTarget_guid(targetGuid);
			source.setTarget_name(rs.getString(1));
			source.setTarget_type(rs.getString(2));
			source.setHostName(rs.getString(3));
			return source;
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
	}

	/** The jars of the analytic type's extractors. */
	public static List<String> getAllServiceJars(Connection conn, String analyticId) throws SQLException {
		return propertyValues(conn, analyticId, EXTRACT_CATEGORY, EXTRACTOR_JAR_PROPERTY);
	}

	/** Where the analytic type's extract runs ("agent" or "oms"); null when it doesn't say. */
	public static String extractRunsOn(Connection conn, String analyticId) throws SQLException {
		List<String> values = propertyValues(conn, analyticId, COMMAND_CATEGORY, EXTRACT_RUNS_ON_PROPERTY);
		return values.isEmpty() ? null : values.get(0);
	}

	/**
	 * Whether the jobs' data is cached between their steps: on unless the framework's global
	 * property use_job_cache says "no" (or there is no repository connection to ask).
	 */
	public static boolean useJobCache() {
		try {
			return !GefJsonConstants.NO.equalsIgnoreCase(getGlobalProperty(getRepoConnection(), GefJsonConstants.USE_JOB_CACHE));
		} catch (SQLException e) {
			return true;
		}
	}

	/** Whether transfers run on demand: the framework's global property ondemand_transfer_enabled is "yes". */
	public static boolean isOnDemandTransferEnabled(Connection conn) throws SQLException {
		return GefJsonConstants.YES.equalsIgnoreCase(getGlobalProperty(conn, GefJsonConstants.ONDEMAND_TRANSFER_ENABLED));
	}

	/** Whether the analytic type's files go anywhere: its transfer_destination is set and not "na". */
	public static boolean transferRequired(Connection conn, String analyticId) throws SQLException {
		List<String> values = propertyValues(conn, analyticId, ANALYTIC_PROPERTIES_CATEGORY, GefJsonConstants.TRANSFER_DESTINATION);
		return !values.isEmpty() && values.get(0) != null && !GefJsonConstants.NA.equalsIgnoreCase(values.get(0));
	}

	/** Marks all the analytic type's transfers as over (not required), so that the purge takes them. */
	public static int updateTransferRecsForPurge(Connection conn, String analyticId) throws SQLException {
		PreparedStatement pstmt = conn.prepareStatement(GefSQLList.UPDATE_TRANSFER_RECS_FOR_PURGE);
		try {
			pstmt.setInt(1, TRANSFER_DONE_STATUS);
			pstmt.setString(2, analyticId);
			return pstmt.executeUpdate();
		} finally {
			JDBCUtil.close(pstmt);
		}
	}

	/** Whether any of the framework's extract, worker or transfer jobs exists. */
	public static boolean gefETLJobsExists(Connection conn) throws SQLException {
		PreparedStatement pstmt = conn.prepareStatement(GefSQLList.GEF_ETL_JOBS);
		ResultSet rs = null;
		try {
			rs = pstmt.executeQuery();
			return rs.next();
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
	}

	/** The framework's version: that of the database plug-in deployed to the repository. */
	public static String getCurrentGefVersion() throws SQLException {
		return executeQueryGetSingleResult(getRepoConnection(), REPOSITORY_PLUGIN_VERSION,
				new String[] { DB_PLUGIN_ID, "Repository" });
	}

	/** The framework's version recorded in its properties, "-1" when none is. */
	public static String getGefVersionFromProperties(Connection conn) throws SQLException {
		CallableStatement cs = conn.prepareCall(GefSQLList.GET_GEF_VER_FRM_PROPS);
		try {
			cs.setString(1, GEF_ANALYTIC_TYPE);
			cs.setString(2, GEF_GLOBAL_CATEGORY);
			cs.setString(3, GEF_VERSION_PROPERTY);
			cs.setString(4, GLOBAL_PROPERTY_TYPE);
			cs.registerOutParameter(5, Types.VARCHAR);
			cs.execute();
			return cs.getString(5);
		} finally {
			JDBCUtil.close(cs);
		}
	}

	/**
	 * Records the current version in the framework's properties: creates the property when none
	 * was recorded ("-1"), else updates it. 0 when done, 9 when it failed.
	 */
	public static int setCurrentGefVerInProps(Connection conn, String currentVersion, String versionInProps) {
		CallableStatement cs = null;
		try {
			if (NO_VERSION.equals(versionInProps)) {
				cs = conn.prepareCall(GefSQLList.SET_CURRENT_GEF_VERSION);
				cs.setString(1, GEF_ANALYTIC_TYPE);
				cs.setString(2, GEF_GLOBAL_CATEGORY);
				cs.setString(3, GEF_VERSION_PROPERTY);
				cs.setString(4, currentVersion);
				cs.setString(5, GLOBAL_PROPERTY_TYPE);
			} else {
				cs = conn.prepareCall(GefSQLList.UPD_CURRENT_GEF_VERSION);
				cs.setString(1, GEF_ANALYTIC_TYPE);
				cs.setString(2, currentVersion);
				cs.setString(3, GEF_GLOBAL_CATEGORY);
				cs.setString(4, GEF_VERSION_PROPERTY);
				cs.setString(5, GLOBAL_PROPERTY_TYPE);
			}
			cs.execute();
			return 0;
		} catch (SQLException e) {
			return 9;
		} finally {
			JDBCUtil.close(cs);
		}
	}

	/**
	 * Compares two dotted versions number by number (a missing number counts as 0, a version that
	 * is null or not a number, such as "-1", is lower than any other): 1 when the first is higher,
	 * -1 when it is lower, 0 when they are equal.
	 */
	public static int compareVersion(String version1, String version2) {
		long[] v1 = versionNumbers(version1);
		long[] v2 = versionNumbers(version2);
		if (v1 == null || v2 == null) {
			return v1 == v2 ? 0 : (v1 == null ? -1 : 1);
		}
		for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
			long n1 = i < v1.length ? v1[i] : 0;
			long n2 = i < v2.length ? v2[i] : 0;
			if (n1 != n2) {
				return n1 > n2 ? 1 : -1;
			}
		}
		return 0;
	}

	/** Starts the analytic type's data export: schedules its extract job. */
	public static String startETL(Connection conn, String analyticId, Map sourceProps) throws Exception {
		return GEFJobUtils.scheduleExtract(conn, analyticId, sourceProps);
	}

	private static long[] versionNumbers(String version) {
		if (version == null) {
			return null;
		}
		String[] parts = version.trim().split("\\.");
		long[] numbers = new long[parts.length];
		try {
			for (int i = 0; i < parts.length; i++) {
				numbers[i] = Long.parseLong(parts[i]);
				if (numbers[i] < 0) {
					return null;
				}
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return numbers;
	}

	/** The first column of the query's first row, or null. */
	public static String executeQueryGetSingleResult(Connection conn, String sql, String[] params) throws SQLException {
		return ADMUtils.executeQueryGetSingleResult(conn, sql, params);
	}

	/**
	 * A setting of the framework: a custom runtime parameter of its own analytic type, as the
	 * framework's REST API reads them; null when unset.
	 */
	static String getGlobalProperty(Connection conn, String name) throws SQLException {
		List<GefAnalyticProp> props = GefDbApi.getPropertyValue(conn, GEF_ANALYTIC_TYPE, GefJsonConstants.CUSTOM_RUNTIME_PARAMETERS,
				name, GefJsonConstants.CUSTOM_RUNTIME_PARAMETERS);
		return props.isEmpty() ? null : props.get(0).getPropertyValue();
	}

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
			cs.setString(8, GLOBAL_PROPERTY_TYPE);
			cs.registerOutParameter(9, Types.VARCHAR);
			cs.execute();
			return cs.getString(9);
		} finally {
			JDBCUtil.close(cs);
		}
	}

	private static List<String> propertyValues(Connection conn, String analyticId, String category, String name)
			throws SQLException {
		List<String> values = new ArrayList<String>();
		PreparedStatement pstmt = conn.prepareStatement(GefSQLList.EXTRACT_RUNS_ON);
		ResultSet rs = null;
		try {
			pstmt.setString(1, analyticId);
			pstmt.setString(2, category);
			pstmt.setString(3, name);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				values.add(rs.getString(1));
			}
			return values;
		} finally {
			JDBCUtil.close(pstmt, rs);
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
