package oracle.sysman.db.migration.model.internal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.migration.model.internal.info.ActivityPropertyUpdateRequestInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.activity.MigrationActivityCommonUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 * This class holds utility methods for reading and writing migration activity
 * properties.
 */
@SuppressWarnings("unchecked")
public class MigrationInternalApiActivityUtil {
	private static final Logger s_log = Logger.getLogger(MigrationInternalApiActivityUtil.class);

	private static final String TTS_PHASE = "TTS_PHASE";
	private static final String TTS_CHILD_ACTIVITIES = "ttsChildActivities";

	/**
	 * Counts the rows of one property name for one submission GUID that is given in hex form.
	 */
	private static final String PROPERY_EXISY_QUERY = "SELECT count(*) AS count \n"
			+ "FROM   DB_DM_INSTANCE_DETAILS_E DM JOIN DB_DM_INSTANCE_PROPS_E PR ON (DM.ID = PR.ID) \n"
			+ "WHERE  DM.SUBMISSION_GUID = hextoraw(?) AND PR.PROPERTY_NAME = ? ";

	/*
	 * Query to retrieve the DM Instance properties of a given activity: (Note
	 * that clone activity are get by target-id)
	 */
	private static final String ACTIVITY_PROPERTIES_QUERY = "SELECT  " + "PR.PROPERTY_NAME   AS property_name,  \n"
			+ "        PR.PROPERTY_VALUE  AS property_value, \n" + "        EXECUTION_GUID     AS execution_guid  \n"
			+ "FROM    DB_DM_INSTANCE_DETAILS_E DM JOIN DB_DM_INSTANCE_PROPS_E PR ON (DM.ID = PR.ID) OR (PR.PROPERTY_VALUE = ? AND PR.PROPERTY_NAME ='MIGRATION_ID')  \n"
			+ "WHERE   DM.SUBMISSION_GUID = hextoraw(?)";

	/*
	 * Query to retrieve the activity info: (instance query)
	 */
	private static final String ACTIVITY_DP_INFO_QUERY = "SELECT  PAF.SUBMISSION_GUID  AS instance_guid,       \n"
			+ "        PAF.EXECUTION_GUID   AS execution_guid,      \n" + "        PAF.EXECUTION_NAME   AS instance_name,       \n"
			+ "        PAF.STARTED          AS started,             \n" + "        PAF.COMPLETED        AS completed,           \n"
			+ "        PAF.LAST_UPDATED     AS last_updated,        \n" + "        S.STATUS AS status                           \n"
			+ "FROM    GC$PAF_ALL_EXECUTIONS PAF LEFT OUTER JOIN EM_PAF_STATES S ON (PAF.EXECUTION_GUID = S.EXECUTION_GUID AND NVL(S.STATE_TYPE, 0) = 0) \n"
			+ "WHERE   PAF.EXECUTION_GUID  =  hextoraw(?) \n" + "ORDER BY last_updated DESC";

	/*
	 * Query to retrieve all tts activity's child activities: Return the
	 * Exeuction id, action
	 */
	private static final String TTS_CHILD_ACTIVITY_IDS_QUERY = "SELECT PR.EXECUTION_GUID as execution_guid, DM.ACTION as action "
			+ "FROM DB_DM_INSTANCE_DETAILS_E DM LEFT OUTER JOIN "
			+ "DB_DM_INSTANCE_PROPS_E PR ON (DM.ID = PR.ID ) WHERE " + "PR.PROPERTY_NAME = 'PARENT_EXECUTION_ID' "
			+ "AND PR.PROPERTY_VALUE = ? " + "ORDER BY PR.ID";
	/**
	 * Inserts into the Database, properties
	 *
	 * @param conn
	 *            connection to Database
	 * @param submissionGuid
	 *            of the activity
	 * @param executionGuid
	 *            of the activity
	 * @param propertyName
	 * @param propertyValue
	 * @return updated rows count
	 * @throws Exception
	 */
	public static int insertDMInstanceProps(Connection conn, String submissionGuid, String executionGuid, String propertyName,
			String propertyValue) throws Exception {
		String updateSql = "Begin EM_DM_METADATA.insert_dm_inst_prop(p_paf_submission_guid => hextoraw(?) , p_paf_execution_guid => hextoraw(?), p_property_name => ?,  p_property_value => ? ); END;";
		PreparedStatement pstmt = null;

		try {
			pstmt = conn.prepareStatement(updateSql);
			pstmt.setString(1, submissionGuid);
			pstmt.setString(2, executionGuid);
			pstmt.setString(3, propertyName);
			pstmt.setString(4, propertyValue);
			pstmt.execute();
			// The returned count comes from an anonymous PL/SQL block, not from a plain DML
			// statement, so it reflects what the driver reports for the block.
			return pstmt.getUpdateCount();
		} catch (SQLException ex) {
			s_log.warning("MigrationActivityUtil.insertDMInstanceProps : Unable to insert property "
					+ "insert property calling getActivityProperties, " + "submissionId=" + submissionGuid + ", executionId = "
					+ executionGuid + " propertyName = " + propertyName + " propertyValue = " + propertyValue, ex);
			// The failure is logged and then rethrown unchanged. The statement is closed in the
			// finally block on both the success and the failure paths.
			throw ex;
		} finally {
			// JDBCUtil.close runs even when prepareStatement threw and pstmt is still null.
			JDBCUtil.close(pstmt);
		}
	}

	/**
	 * Updates into the Database, properties
	 *
	 * @param conn
	 *            connection to Database
	 * @param submissionGuid
	 *            of the activity
	 * @param propertyName
	 * @param propertyValue
	 * @return updated rows count
	 * @throws Exception
	 */
	public static int updateDMInstanceProps(Connection conn, String submissionGuid, String propertyName, String propertyValue)
			throws Exception {
		String updateSql = "Begin EM_DM_METADATA.update_dm_inst_prop(p_paf_submission_guid => ? ,p_property_name => ?,  p_property_value => ? ); END;";
		PreparedStatement pstmt = null;

		try {
			pstmt = conn.prepareStatement(updateSql);
			// The submission GUID is bound as a plain string, while the insert call wraps it in
			// hextoraw.
			pstmt.setString(1, submissionGuid);
			pstmt.setString(2, propertyName);
			pstmt.setString(3, propertyValue);
			pstmt.execute();
			return pstmt.getUpdateCount();
		} catch (SQLException ex) {
			s_log.warning("MigrationActivityUtil.insertDMInstanceProps : Unable to insert property "
					+ "insert property calling getActivityProperties, " + "submissionId=" + submissionGuid + ", propertyName = "
					+ propertyName + ", propertyValue = " + propertyValue, ex);
			throw ex;
		} finally {
			JDBCUtil.close(pstmt);
		}
	}

	/**
	 * delelte DMInstance Property
	 *
	 * @param conn
	 * @param submissionGuid
	 * @param propertyName
	 * @return updated rows count
	 * @throws Exception
	 */
	public static int delelteDMInstanceProps(Connection conn, String submissionGuid, String propertyName) throws Exception {
		String delelteSql = "Begin EM_DM_METADATA.delete_dm_inst_prop(p_paf_submission_guid => ?, p_property_name => ?); END;";
		PreparedStatement pstmt = null;

		try {
			pstmt = conn.prepareStatement(delelteSql);
			pstmt.setString(1, submissionGuid);
			pstmt.setString(2, propertyName);
			pstmt.execute();
			return pstmt.getUpdateCount();
		} catch (SQLException ex) {
			s_log.warning("MigrationActivityUtil.insertDMInstanceProps : Unable to insert property "
					+ "insert property calling getActivityProperties, " + "submissionId=" + submissionGuid + ", propertyName = "
					+ propertyName, ex);
			throw ex;
		} finally {
			JDBCUtil.close(pstmt);
		}
	}

	/**
	 * Delete DMInstance Properties
	 *
	 * @param conn
	 * @param locale
	 * @param requestInfo
	 * @return
	 * @throws Exception
	 */
	public static JSONObject delelteActivityProperties(Connection conn, Locale locale, ActivityPropertyUpdateRequestInfo requestInfo)
			throws Exception {
		// Delete the DM Instance Properties
		int rowUpdated = delelteDMInstanceProps(conn, requestInfo.getSubmissionGuid(), requestInfo.getPropertyName());
		JSONObject result = new JSONObject();
		// The response echoes the request identifiers together with the count reported by the
		// delete call.
		result.put("updated", rowUpdated);
		result.put("submissionGuid", requestInfo.getSubmissionGuid());
		result.put("propertyName", requestInfo.getPropertyName());

		return result;
	}

	/**
	 * Update DMInstance properties
	 *
	 * @param conn
	 * @param locale
	 * @param requestInfo
	 * @return
	 * @throws Exception
	 */
	public static JSONObject insertOrUpdateActivityProperties(Connection conn, Locale locale,
			ActivityPropertyUpdateRequestInfo requestInfo) throws Exception {

		int rowUpdated = 0;
		// if already exist then update else insert
		if (isPropertyExist(conn, requestInfo.getSubmissionGuid(), requestInfo.getPropertyName())) {
			rowUpdated = updateDMInstanceProps(conn, requestInfo.getSubmissionGuid(), requestInfo.getPropertyName(),
					requestInfo.getPropertyValue());
		} else {
			// Only the insert path uses the execution GUID. The update path identifies the row by
			// submission GUID and property name alone.
			rowUpdated = insertDMInstanceProps(conn, requestInfo.getSubmissionGuid(), requestInfo.getExecutionGuid(),
					requestInfo.getPropertyName(), requestInfo.getPropertyValue());
		}

		JSONObject result = new JSONObject();
		result.put("updated", rowUpdated);
		result.put("submissionGuid", requestInfo.getSubmissionGuid());
		result.put("executionGuid", requestInfo.getExecutionGuid());
		result.put("propertyName", requestInfo.getPropertyName());
		result.put("propertyValue", requestInfo.getPropertyValue());

		return result;
	}

	/**
	 * check if property exist or not
	 *
	 * @param conn
	 * @param submissionGuid
	 * @param propertyName
	 * @return
	 * @throws Exception
	 */
	private static boolean isPropertyExist(Connection conn, String submissionGuid, String propertyName) throws Exception {
		PreparedStatement stmt = null;
		ResultSet set = null;
		try {
			if (s_log.isFineEnabled()) {
				s_log.fine(">>>>>>>>>>> isPropertyExist SQL >>>>>>>> : \n " + PROPERY_EXISY_QUERY);
			}
			stmt = conn.prepareStatement(PROPERY_EXISY_QUERY);
			stmt.setString(1, submissionGuid);
			stmt.setString(2, propertyName);
			set = stmt.executeQuery();
			// When the count query returns no row, the count stays -1 and the method returns
			// false. The submission GUID and the property name are both bound, so only a row of
			// that property counts as existing.
			int count = -1;
			if (set.next()) {
				count = set.getInt("count");
			}
			// Any positive count means the property is treated as present.
			return (count > 0);
		} catch (Exception e) {
			s_log.warning("MigrationActivityUtil : Exception occurred when calling " + "isPropertyExist: ", e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, set);
		}
	}

	/**
	 * Returns the information for the given activity (work request) Parent
	 * activity id if clone activity Instance model info Instance details
	 *
	 * @param conn
	 *            connection to the database
	 * @param locale
	 *            for the user
	 * @param submissionId
	 *            of the activity
	 * @param executionId
	 * @return JSON object containing the properties and activity status
	 *         information
	 * @throws Exception
	 */
	public static JSONObject getActivityProperties(Connection conn, Locale locale, String submissionId, String executionId)
			throws Exception {
		// A null locale falls back to the JVM default, which is later used for the status display
		// names.
		locale = (locale == null ? Locale.getDefault() : locale);
		PreparedStatement stmt = null;
		ResultSet set = null;
		// Grab the instance properties first and return them
		try {
			if (s_log.isFineEnabled()) {
				s_log.fine(">>>>>>>>>>> getActivityProperties SQL >>>>>>>> : \n " + ACTIVITY_PROPERTIES_QUERY);
			}
			stmt = conn.prepareStatement(ACTIVITY_PROPERTIES_QUERY);
			// The bind order follows the query text: the first placeholder matches PROPERTY_VALUE
			// for MIGRATION_ID rows, and the second is the submission GUID passed to hextoraw.
			stmt.setString(1, executionId);
			stmt.setString(2, submissionId);
			set = stmt.executeQuery();
			JSONObject result = new JSONObject();
			/**
			 * A target will be returned in the first set of rows, then any
			 * clones. Because the target is first in the list, we know the
			 * other rows are clones of it. All clones will have the same name
			 * but will be distinguished by instanceId and executionGuid
			 */
			List<JSONObject> childActivities = new ArrayList<JSONObject>();
			List<JSONObject> parentActivities = new ArrayList<JSONObject>();
			List<JSONObject> ttsChildActivities = new ArrayList<JSONObject>();

			while (set.next()) {
				// Get the execution guid in order to properly distinguish
				// between an activity owner
				// because in the case of clones, more than 1 row can have the
				// same PROPERTY_NAME and value
				// and this would introduce errors when the clone is being
				// processed.
				String name = set.getString("property_name");
				String value = set.getString("property_value");
				String actExecID = set.getString("execution_guid");
				// Rows with a null name, value or execution GUID are skipped. A property with a
				// null value therefore never shows up in the result.
				if (name != null && value != null && actExecID != null) {
					// For migration ID, need to prefetch instance information
					if ("MIGRATION_ID".equals(name)) {
						// A MIGRATION_ID row from another execution comes from the OR branch of
						// the join and is read as a clone of this activity. A row of this
						// execution instead holds the parent's execution GUID as its value.
						if (!executionId.equals(actExecID)) {
							// Rows of other executions carry the information
							// for clones
							JSONObject childActivityInfo = getActivityDPInfoByExecutionGuid(conn, locale, actExecID);
							childActivities.add(childActivityInfo);
						} else {
							// The own row points to the parent activity
							JSONObject parentActivityInfo = getActivityDPInfoByExecutionGuid(conn, locale, value);
							parentActivities.add(parentActivityInfo);
						}
					}
					// For TTS activity, need to prefetch acting TTS info
					else if (TTS_PHASE.equals(name)) {
						result.put(name, value);
						/*
						 * Note down the tts activity status and tts child
						 * activities execution ids
						 */
						Map<String, String> childExecution = getTtsChildExecutionIds(conn, locale, executionId);
						for (Map.Entry<String, String> entry : childExecution.entrySet()) {
							JSONObject childActivityInfo = getActivityDPInfoByExecutionGuid(conn, locale, entry.getKey());
							// The action is added to the info object after it is fetched. If no
							// execution row matches, the object holds only the action.
							childActivityInfo.put("action", entry.getValue());
							ttsChildActivities.add(childActivityInfo);
						}
					} else {
						// Properties of the same name are all written to one JSON key, so the last
						// row read wins. Clone rows that share a name overwrite each other here.
						result.put(name, value);
					}
				}
			}
			// Set the activity children
			if (childActivities.size() > 0) {
				result.put("childActivities", childActivities);
			}
			// Set the activity parents
			if (parentActivities.size() > 0) {
				result.put("parentActivities", parentActivities);
			}
			// Set the activity tts children
			if (ttsChildActivities.size() > 0) {
				result.put(TTS_CHILD_ACTIVITIES, ttsChildActivities);
			}
			return result;
		} catch (Exception e) {
			s_log.warning("MigrationActivityUtil : Exception occurred when calling " + "getActivityProperties: ", e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, set);
		}
	}

	/**
	 * Returns activity instance/DB/status information for a target work
	 * request, or clone work request
	 *
	 * @param conn
	 * @param locale
	 * @param executionId
	 * @return JSONObject activity information for the work request with the
	 *         given execution id (instance, times, status)
	 * @throws Exception
	 */
	public static JSONObject getActivityDPInfoByExecutionGuid(Connection conn, Locale locale, String executionId)
			throws Exception {
		PreparedStatement stmt = null;
		ResultSet set = null;
		try {
			if (s_log.isFineEnabled()) {
				s_log.fine(">>>>>>>>>>> ACTIVITY_DP_INFO_QUERY SQL >>>>>>>> : \n " + ACTIVITY_DP_INFO_QUERY);
			}
			stmt = conn.prepareStatement(ACTIVITY_DP_INFO_QUERY);
			stmt.setString(1, executionId);
			set = stmt.executeQuery();
			JSONObject result = new JSONObject();
			// Get activity name and submission GUID
			if (set.next()) {
				result.put("instanceGuid", set.getString("instance_guid"));
				result.put("executionGuid", set.getString("execution_guid"));
				result.put("instanceName", set.getString("instance_name"));

				/**
				 * Get the time fields: started, completed, last updated, read
				 * in UTC
				 */
				java.util.Date started = set.getTimestamp("started", MigrationActivityCommonUtil.UTC);
				java.util.Date completed = set.getTimestamp("completed", MigrationActivityCommonUtil.UTC);
				java.util.Date lastUpdated = set.getTimestamp("last_updated", MigrationActivityCommonUtil.UTC);
				if (started != null) {
					result.put("started", started.getTime());
				}
				if (completed != null) {
					result.put("completed", completed.getTime());
				}
				if (lastUpdated != null) {
					result.put("lastUpdated", lastUpdated.getTime());
				}
				// Get status details: Completed, Failed etc
				try {
					// The status comes from a left outer join, so it can be null. getInt then
					// returns 0, which is passed on as the status code.
					int instanceStatus = set.getInt("status");
					Status status = MigrationActivityCommonUtil.getStatusByCode(instanceStatus);
					// Create JSON Object with necessary info
					JSONObject statusInfo = new JSONObject();
					statusInfo.put("code", instanceStatus);
					statusInfo.put("name", status.getName());
					statusInfo.put("displayName", status.getString(locale));
					result.put("statusInfo", statusInfo);
				} catch (Exception ex) {
					// just log this as a warning and leave it out of the return
					// values
					s_log.warning("MigrationActivityUtil : Exception occurred when fetching "
							+ "activity DB status. Continue without DP status info", ex);
				}
			}
			return result;
		} catch (Exception e) {
			s_log.warning("MigrationActivityUtil : Exception occurred when calling " + "getActivityDPInfoByExecutionGuid: ", e);
			throw e;
		} finally {
			// Close the requisite resources
			JDBCUtil.close(stmt, set);
		}
	}

	/**
	 * Returns all execution ids of given tts activity's child activities and
	 * their action
	 * 
	 * @param conn
	 * @param locale
	 * @param executionId
	 * @return Map execution ids and the actions.
	 * @throws Exception
	 */
	public static Map<String, String> getTtsChildExecutionIds(Connection conn, Locale locale, String executionId) throws Exception {
		// The locale is defaulted here but not used by the query itself.
		locale = (locale == null ? Locale.getDefault() : locale);
		PreparedStatement stmt = null;
		ResultSet set = null;
		Map<String, String> executionIdActionMap = new HashMap<String, String>();
		// Grab all the tts child activity execution ids
		try {
			if (s_log.isFineEnabled()) {
				s_log.fine(">>>>>>>>>>> getTtsChildExecutionIds SQL >>>>>>>> : \n " + TTS_CHILD_ACTIVITY_IDS_QUERY);
			}
			stmt = conn.prepareStatement(TTS_CHILD_ACTIVITY_IDS_QUERY);
			// The parent execution id is compared against PROPERTY_VALUE as a string, without
			// hextoraw.
			stmt.setString(1, executionId);
			set = stmt.executeQuery();
			while (set.next()) {
				// The map is keyed by execution GUID, so a duplicate GUID keeps the action of the
				// later row. HashMap does not preserve the ORDER BY PR.ID order of the query.
				executionIdActionMap.put(set.getString("execution_guid"), set.getString("action"));
			}
			return executionIdActionMap;
		} catch (Exception e) {
			s_log.warning("MigrationActivityUtil : Exception occurred when calling " + "getTtsChildExecutionIds: ", e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, set);
		}
	}
}
