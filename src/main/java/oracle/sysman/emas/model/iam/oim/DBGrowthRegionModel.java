/*
 * Fills two lists for a database growth view of an oim cluster target. The first holds the top
 * five tablespaces by average space used over the last week. The second holds the top five
 * key-part pairs by either segment size growth or data size, chosen by the cluster's version.
 * fetchDBGrowthData is the entry point: it stores the target and database names, recreates both
 * lists, runs the space query, reads the version property and then picks one growth query. Each
 * query opens and closes its own connection and logs SQL errors instead of passing them on, so a
 * failed query leaves its list short or empty.
 */
package oracle.sysman.emas.model.iam.oim;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.OIMMsg;

public class DBGrowthRegionModel extends EMASObject {
	// key of the view model bean
	public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_oim_DBSummaryRegionModel";

	private ResourceBundle m_bundle = ResourceBundle.getBundle(OIMMsg.class
			.getName(), NLSUtil.getClientLocale());
	private static Logger s_log = Logger.getLogger(DBSummaryRegionModel.class);

	private final String OIM_CLUSTER_TYPE = "oracle_oim_cluster";
	/**
	 * Entity type used by the last space query: reset to oracle_database on each run and switched
	 * to rac_database when OIMClusterHomeModel reports RAC; exposed through getDbType.
	 */
	private String dbType = "oracle_database";// default

	/**
	 * Set only by fetchOIMVersion or setVersion; an unrecognised or missing VersionCategory leaves
	 * the previous value, so a fresh object stays 0 and takes the segment growth query.
	 */
	private int version = 0; // 0=unknown; 2=11R2ps2plus; 3=11R2ps3plus

	// Top Space Used (metric = tbspAllocation, column = spaceUsed)
	private final String SQL_TOP_SPACEUSED_HEAD = "SELECT metric_key_value, avg(value) spaceUsedAvg "
			+ "  FROM gc_metric_values "
			+ " WHERE collection_time > sysdate - 8 "
			+ "   AND collection_time_utc > (SELECT SYS_EXTRACT_UTC(systimestamp) FROM dual) - 7 "
			+ "   AND entity_type = 'oracle_database' "
			+ "   AND entity_name = ? "
			+ "   AND metric_column_name = 'spaceUsed' "
			+ "   AND metric_group_name = 'tbspAllocation' ";
	/**
	 * Same query as the head above but for the rac_database entity type; the UTC bound keeps the
	 * last 7 days, days being the unit of Oracle date arithmetic. Both heads stop before GROUP BY
	 * so the IN clause built at run time can be inserted before the tail.
	 */
	private final String SQL_TOP_SPACEUSED_RAC_HEAD = "SELECT metric_key_value, avg(value) spaceUsedAvg "
			+ "  FROM gc_metric_values "
			+ " WHERE collection_time > sysdate - 8 "
			+ "   AND collection_time_utc > (SELECT SYS_EXTRACT_UTC(systimestamp) FROM dual) - 7 "
			+ "   AND entity_type = 'rac_database' "
			+ "   AND entity_name = ? "
			+ "   AND metric_column_name = 'spaceUsed' "
			+ "   AND metric_group_name = 'tbspAllocation' ";
	/**
	 * Orders largest average first; callers wrap the query in an outer rownum filter because
	 * Oracle assigns rownum before ORDER BY, so a filter inside would keep five unsorted rows.
	 */
	private final String SQL_TOP_SPACEUSED_TAIL = "GROUP BY metric_key_value ORDER BY spaceUsedAvg DESC ";

	// Top Segment Size Growth (metric = KeyTables, column = segmentSizeGrowth)
	private final String SQL_TOP_SEGSIZE_GROWTH = "  SELECT key_part_1, key_part_2, avg(value) growthRate "
			+ "    FROM gc_metric_values "
			+ "   WHERE collection_time > sysdate - 8 "
			+ "     AND collection_time_utc > (SELECT SYS_EXTRACT_UTC(systimestamp) FROM dual) - 7 "
			+ "     AND entity_type = 'oracle_oim_cluster' "
			+ "     AND entity_name = ? "
			+ "     AND metric_column_name = 'segmentSizeGrowth' "
			+ "     AND metric_group_name = 'KeyTables' "
			+ "GROUP BY key_part_1, key_part_2 ORDER BY growthRate DESC ";

	// Top Feature Growth (Fetch for OIM 2 and beyond)
	private final String SQL_TOP_FEATURE_GROWTH = "  SELECT key_part_1, key_part_2, avg(value) dataSize "
			+ "    FROM gc_metric_values "
			+ "   WHERE collection_time > sysdate - 8 "
			+ "     AND collection_time_utc > (SELECT SYS_EXTRACT_UTC(systimestamp) FROM dual) - 1 "
			+ "     AND entity_type = 'oracle_oim_cluster' "
			+ "     AND entity_name = ? "
			+ "     AND metric_column_name = 'dataSize' "
			+ "     AND metric_group_name = 'DataSizeQuery' "
			+ "GROUP BY key_part_1, key_part_2 ORDER BY dataSize DESC ";

	// db target properties
	private String m_dbTargetName = "";
	private String m_dbSchemaName = "";

	// ui models
	private List<String> m_dbSpaceUsedList;
	/**
	 * Filled by whichever growth query runs: at most five entries in query order, holding only the
	 * two key parts, since the averaged value is not read.
	 */
	private List<MetricKeys> m_dbRowGrowhtList;

	public DBGrowthRegionModel() {
	}

	/**
	 * A null argument keeps the value from an earlier call (empty string at first). The version
	 * must be read before the branch: VersionCategory 11R2ps3plus gives 3, which passes the >= 2
	 * test and runs the feature query, while no match leaves 0 and runs the segment growth query.
	 */
	public String fetchDBGrowthData(Object name, Object dbTargetName,
			Object dbSchemaName) {
		if (name != null) {
			setTargetName(name.toString());
			setTargetType(OIM_CLUSTER_TYPE);
		}
		if (dbTargetName != null) {
			m_dbTargetName = dbTargetName.toString();
		}
		if (dbSchemaName != null) {
			m_dbSchemaName = dbSchemaName.toString();
		}

		// initialize data model
		m_dbSpaceUsedList = new ArrayList<String>();
		m_dbRowGrowhtList = new ArrayList<MetricKeys>();

		// The lists must exist before these calls, because the fetch methods add to them without a
		// null check.
		fatchTopSpaceUsed();
		fetchOIMVersion(); // this method would set the oim version
		if (version >= 2) // oim 2 and beyond
			fetchTopFeatureGrowth();
		else
			fetchTopRowGrowth();

		return "dbGrowthView";
	}

	/**
	 * Collects the names of the five tablespaces with the highest average spaceUsed over the last
	 * 7 days for the database in m_dbTargetName.
	 */
	public void fatchTopSpaceUsed() {

		// get tablespace names
		Connection conn = getConnection();
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		String tablespaceNames = null;

		// The returned string is pasted into the SQL as-is, so it has to be a comma-separated list
		// of SQL literals; only tablespaces in that list are ranked.
		tablespaceNames = OIMUtils.getTablespaceNames(conn, stmt, rs);
		// form the IN clause
		String inClause = "AND metric_key_value IN (" + tablespaceNames + ") ";

		// only show top 5 space used
		String tablespaceName = null;
		try {
			conn = getConnection(); // a new connection for
			// fetchTopSpaceUsed()
			dbType = "oracle_database";
			// The RAC flag is static state held by OIMClusterHomeModel; it selects both the query
			// head and dbType.
			if (OIMClusterHomeModel.getIsRac() == false) // non-RAC
				stmt = (OraclePreparedStatement) conn
						.prepareStatement("SELECT * FROM ("
								+ SQL_TOP_SPACEUSED_HEAD + inClause
								+ SQL_TOP_SPACEUSED_TAIL + ") WHERE rownum <= 5");
			else {
				// set dbtype to rac
				dbType = "rac_database";
				stmt = (OraclePreparedStatement) conn
						.prepareStatement("SELECT * FROM ("
								+ SQL_TOP_SPACEUSED_RAC_HEAD + inClause
								+ SQL_TOP_SPACEUSED_TAIL + ") WHERE rownum <= 5");

			}
			// The only placeholder is the entity name; if no database name was ever passed, the
			// empty string is bound, which Oracle treats as NULL, so no rows match.
			stmt.setString(1, m_dbTargetName);
			rs = stmt.executeQuery();
			while (rs.next()) {
				tablespaceName = rs.getString(1);
				m_dbSpaceUsedList.add(tablespaceName);
			}
		} catch (Exception e) {
			// Any exception, including one from statement preparation, is logged and swallowed;
			// names added before the failure stay in the list.
			s_log.severe("Exception while fetching top tablespace usage. "
					+ e.getMessage());
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}

	}

	/**
	 * Maps the VersionCategory property of the cluster target instance to 2 or 3, ignoring case;
	 * for example, 11R2PS2PLUS gives 2. A missing instance, missing property or other value leaves
	 * version untouched, and exceptions are only logged.
	 */
	public void fetchOIMVersion() {

		TargetInstance inst = null;

		try {
			TargetManager tMgr = TargetManager.getInstance();
			inst = tMgr.getTargetInstance(getTargetName(), getTargetType());
			String versionStr = null;
			if (inst != null) {
				if (versionStr == null)
					versionStr = inst.getProperty("VersionCategory");

				if ((versionStr != null)
						&& (versionStr.equalsIgnoreCase("11R2ps2plus")))
					version = 2;
				if ((versionStr != null)
						&& (versionStr.equalsIgnoreCase("11R2ps3plus")))
					version = 3;

			}
		} catch (Exception e) {
			s_log.severe("Exception while fetching OIM Version. "
					+ e.getMessage());
		}
	}

	/**
	 * Takes the five key-part pairs with the highest average segmentSizeGrowth of the KeyTables
	 * metric over the last 7 days, bound to the cluster target name rather than the database name.
	 * Only SQLException is caught; other errors leave the method after the finally block closes
	 * the resources.
	 */
	public void fetchTopRowGrowth() {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		MetricKeys mk = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// only show top 5 row growth
			// refer to SQL_TOP_SEGSIZE_GROWTH
			stmt = conn.prepareStatement("SELECT * FROM ("
					+ SQL_TOP_SEGSIZE_GROWTH + ") WHERE rownum <= 5");
			stmt.setString(1, getTargetName());
			rs = stmt.executeQuery();
			while (rs.next()) {
				// One holder per row; getString may return null, which replaces the empty-string
				// defaults.
				mk = new MetricKeys();
				mk.setKey1(rs.getString(1));
				mk.setKey2(rs.getString(2));
				m_dbRowGrowhtList.add(mk);
			}
		} catch (SQLException e) {
			s_log.severe("Exception while querying top tablespace rows growth",
					e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
	}

	/**
	 * Same shape as fetchTopRowGrowth, but it ranks DataSizeQuery dataSize averages, and its UTC
	 * bound is one day, not seven. It fills the same list, and fetchDBGrowthData runs only one of
	 * the two.
	 */
	public void fetchTopFeatureGrowth() {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		MetricKeys mk = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement("SELECT * FROM ("
					+ SQL_TOP_FEATURE_GROWTH + ") WHERE rownum <= 5");
			stmt.setString(1, getTargetName());
			rs = stmt.executeQuery();
			while (rs.next()) {
				mk = new MetricKeys();
				mk.setKey1(rs.getString(1));
				mk.setKey2(rs.getString(2));
				m_dbRowGrowhtList.add(mk);
			}
		} catch (SQLException e) {
			s_log.severe(
					"Exception while querying top feature rows growth", e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
	}

	/**
	 * Holder for key_part_1 and key_part_2 of one growth row; as a non-static inner class, each
	 * instance is bound to an enclosing model.
	 */
	public class MetricKeys {
		private String m_key1 = ""; // key_part_1
		private String m_key2 = ""; // key_part_2

		public MetricKeys() {
		}

		public void setKey1(String m_key1) {
			this.m_key1 = m_key1;
		}

		public String getKey1() {
			return m_key1;
		}

		public void setKey2(String m_key2) {
			this.m_key2 = m_key2;
		}

		public String getKey2() {
			return m_key2;
		}
	}

	/**
	 * Returns the live list, which is null until fetchDBGrowthData has run; a later fetch replaces
	 * it, so callers must call this again to see new rows.
	 */
	public List<String> getDbSpaceUsedList() {
		return this.m_dbSpaceUsedList;
	}

	public List<MetricKeys> getDbRowGrowhtList() {
		return this.m_dbRowGrowhtList;
	}

	/**
	 * A value set here survives the next fetch unless VersionCategory matches one of the two known
	 * values.
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return this.version;
	}

	public void setDbType(String m_dbType) {
		this.dbType = m_dbType;
	}

	public String getDbType() {
		return this.dbType;
	}

	public void setDbTargetName(String m_dbTargetName) {
		this.m_dbTargetName = m_dbTargetName;
	}

	public String getDbTargetName() {
		return this.m_dbTargetName;
	}

	public void setDbSchemaName(String m_dbSchemaName) {
		this.m_dbSchemaName = m_dbSchemaName;
	}

	public String getDbSchemaName() {
		return this.m_dbSchemaName;
	}

}
