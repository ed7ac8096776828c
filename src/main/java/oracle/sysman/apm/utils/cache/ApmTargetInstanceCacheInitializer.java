/*
 * Loads the current state of each target whose type is listed in initialCacheTargetTypes as
 * preload data under the TARGET_INSTANCES key. getPreparedStatement builds the query through
 * getQueryString, which adds one bind placeholder per type, then binds the types in order. init
 * runs the query and turns each row into an array that the GUID, GUID-to-name-type and health
 * caches read by position. A missing connection or statement yields an empty list, and a SQL error
 * is logged while keeping the rows already read.
 */
package oracle.sysman.apm.utils.cache;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Initialize cache map for target initial data
 * 
 */
class ApmTargetInstanceCacheInitializer implements ApmTargetCacheInitializer {

	private static Logger	logger				= Logger.getLogger(ApmTargetInstanceCacheInitializer.class);
	/**
	 * The outer joins marked (+) keep targets that have no health or availability row, so those
	 * columns can be SQL NULL; the text ends at "in " and getQueryString appends the type list.
	 */
	private static String	INIT_LOAD_SQL		= "SELECT mgmt_target.get_tgt_avail_current_status(a.target_guid) currentStatusCode, a.target_name, a.target_type, a.target_guid,  mgmt_target.GET_CURRENT_STATUS_TIMESTAMP(a.target_guid) sinceTime, a.TIMEZONE_REGION, b.health, c.Current_Sub_Status, c.Brownout_Status  FROM mgmt_targets a, em_health_calc_values b, mgmt_current_availability c WHERE  a.target_guid = b.target_guid (+) and  a.target_guid = c.target_guid (+) and  a.target_type in ";

	private static String[]	initialCacheTargetTypes	= new String[] {
			"apm_ba_service", "oracle_ruei_sys", "oracle_ruei_reporter",
			"oracle_end_user_service", "oracle_btm_sys", "oracle_btm_sphere", "oracle_oms" };

	/**
	 * Default constructor
	 */
	public ApmTargetInstanceCacheInitializer() {
	}

	@Override
	public Map<String, List<Object>> init() {
		// This method will load all necessary data in to memory
		// at beginning.
		Map<String, List<Object>> map = new HashMap<String, List<Object>>();
		List<Object> initData = new ArrayList<Object>();
		map.put(ApmTargetCacheManager.TARGET_INSTANCES, initData);
		String targetName, targetType, targetGuid, timezoneRegion;
		int targetStatus = 0;
		Integer health = null;
		Integer subStatus = 0;
		Integer brownoutStatus = 0;

		Date sinceTime = null;
		try (Connection conn = getConnection();
				PreparedStatement ps = getPreparedStatement(conn);
				ResultSet set = ps == null ? null : ps.executeQuery();) {
			while (set != null && set.next()) {
				// getInt gives 0 when the availability status is NULL.
				targetStatus = set.getInt(1);
				targetName = set.getString(2);
				targetType = set.getString(3);
				targetGuid = set.getString(4);
				sinceTime = set.getTimestamp(5);
				timezoneRegion = set.getString(6);

				//health may be missing; getInt returns 0 for SQL NULL, so check the object first
				Object expression = set.getObject(7);
				health = expression == null || set.wasNull() ? null
						: set.getInt(7);

				expression = set.getObject(8);
				// Unlike health, a missing sub-status or brownout status becomes 0 rather than
				// null.
				subStatus = expression == null || set.wasNull() ? 0
						: set.getInt(8);
				expression = set.getObject(9);
				brownoutStatus = expression == null || set.wasNull() ? 0
						: set.getInt(9);

				// Positions are a contract: name, type and GUID sit at 0 to 2 even though the
				// query selects the status first, and ApmTargetHealthCache casts index 6 to
				// Integer.
				initData.add(new Object[] { targetName, targetType,
						targetGuid, targetStatus, sinceTime, timezoneRegion,
						health, subStatus, brownoutStatus });
			}
		} catch (SQLException e) {
			logger.severe("Error when load target instance", e);
		}
		return map;
	}

	/**
	 * Get connection form EM execution context.
	 * 
	 * @return {@link Connection} instance.
	 */
	private static Connection getConnection() {
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			logger.severe("Null Connection received from the EM Execution context", e);
		}
		return conn;
	}

	protected PreparedStatement getPreparedStatement(Connection conn) {
		PreparedStatement ps = null;
		if (conn == null) {
			return ps;
		}
		try {
			ps = conn.prepareStatement(getQueryString(initialCacheTargetTypes));
			for (int i = 0; i < initialCacheTargetTypes.length; i++) {
				ps.setString(i + 1, initialCacheTargetTypes[i]);
			}
		} catch (SQLException e) {
			logger.severe("Error when execute SQL", e);
		}
		return ps;
	}

	protected String getQueryString(String[] includeTypes) {
		StringBuffer sql = new StringBuffer(INIT_LOAD_SQL);
		if (includeTypes.length > 0) {
			sql.append("(");
			for (String type : includeTypes) {
				sql.append("?,");
			}
			// Drops the last comma, so two types turn "(?,?," into "(?,?" and then "(?,?)",
			// matching bind positions 1 and 2 set in getPreparedStatement.
			sql.setLength(sql.length() - 1);
			sql.append(")");
		}
		return sql.toString();
	}

}
