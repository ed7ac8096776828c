/*
 * Loads business application to end user service associations from the repository as preload data
 * for the cache manager. init gets a connection from getConnection, has getPreparedStatement bind
 * the source type, destination type and association type, runs the query, and adds one row array
 * per association under the BA_EUS_LIST key. A null connection or statement yields an empty list,
 * and a SQL error is logged while keeping the rows already read.
 */
package oracle.sysman.apm.utils.cache;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Initialize business application End User Service association cache data
 */
class ApmBaEusListCacheInitializer implements ApmTargetCacheInitializer {

	private static Logger				logger			= Logger.getLogger(ApmBaEusListCacheInitializer.class);
	/**
	 * Joins the association table to the targets table twice, once for the source application and
	 * once for the destination service; rows are sorted by service name, and because the consuming
	 * caches append in this order each application's list keeps it.
	 */
	private static String				INIT_LOAD_SQL	= "select t1.target_name, t1.target_type, t2.target_guid, t2.target_name " +
			"from mgmt_targets t1, mgmt_targets t2, gc_assoc_instances a " +
			"where t1.target_type = ? and t2.target_type = ? " +
			"and a.source_me_guid = t1.target_guid and t2.target_guid = a.dest_me_guid " +
			"and a.assoc_type = ? " +
			"order by t2.target_type, t2.target_name";

	/**
	 * Default constructor
	 */
	public ApmBaEusListCacheInitializer() {
	}

	@Override
	public Map<String, List<Object>> init() {
		// Each entry: [baName, baType, eusGuid, eusName]
		Map<String, List<Object>> map = new HashMap<String, List<Object>>();
		List<Object> initData = new ArrayList<Object>();
		// The key is put in before the query so it is present even when no rows load;
		// ApmBaEusListCache reads index 2 of each row and ApmBaEusNameListCache reads index 3.
		map.put(ApmTargetCacheManager.BA_EUS_LIST, initData);
		String targetName, targetType, targetGuid, eusName;
		try (Connection conn = getConnection();
				PreparedStatement ps = getPreparedStatement(conn);
				ResultSet set = ps == null ? null : ps.executeQuery();) {
			while (set != null && set.next()) {
				targetName = set.getString(1);
				targetType = set.getString(2);
				targetGuid = set.getString(3);
				eusName = set.getString(4);
				initData.add(new Object[] { targetName, targetType, targetGuid, eusName });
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
			ps = conn.prepareStatement(INIT_LOAD_SQL);
			ps.setString(1, "apm_ba_service");
			ps.setString(2, "oracle_end_user_service");
			ps.setString(3, "internal_contains");
		} catch (SQLException e) {
			logger.severe("Error when execute SQL", e);
		}
		return ps;
	}

}
