/*
 * Counts rows in compliance repository tables, using a fixed set of single-value count queries
 * that callers select by a public string key. A static initializer binds each private SQL string
 * to its key in sqlMap when the class loads. getActualCount then looks up the SQL for a key, runs
 * it on the caller's open connection and returns the first column of the single result row as an
 * int. Many queries keep only rows whose entity type is 'process'. The change-request,
 * em_ccc_cmpubaction and agent-warning queries use other filters or none.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class keeps the separate check items as count queries, looked up by key.
 *
 */

public class DataCountChecker {
	
	/**
	 * Used only to trace each key and its count at fine level in getActualCount.
	 */
	private static Logger logger = Logger.getLogger(DataCountChecker.class);
	
	/**
	 * Filters on CR_ID below 1000 instead of on entity type.
	 */
	private static String sqlChangeRequestInUse = "select count(*) from em_ccc_chgrequest where CR_ID<1000";
	/**
	 * The subquery picks violation GUIDs that have a context row with column_name
	 * 'obsgrp_etype_iname' and value 'process'. Each such current violation is counted once.
	 */
	private static String sqlViolation = "select count(*) from em_csr_current_violation where violation_guid in (select violation_guid from em_csr_violation_context where column_name='obsgrp_etype_iname' and column_str_value='process')";
	/**
	 * Uses the same subquery as sqlViolation but counts context rows, so every context row of a
	 * matching violation is counted. For example, one matching violation with 4 context rows adds
	 * 4, not 1.
	 */
	private static String sqlViolationContext = "select count(*) from em_csr_violation_context where violation_guid in (select violation_guid from em_csr_violation_context where column_name='obsgrp_etype_iname' and column_str_value='process')";
	private static String sqlAuthObsCrMapAll = "select count(*) from em_ccc_authobs_cr_map where authcr_obs_guid in (select obs_guid from em_ccc_observation where obs_etype_iname='process') ";
	/**
	 * Pending is authcr_annotation_updated=0 and sent is =1. The All query has no such condition,
	 * so All equals Pending plus Sent only when the column holds nothing but 0 and 1.
	 */
	private static String sqlAuthObsCrMapPending = "select count(*) from em_ccc_authobs_cr_map where authcr_obs_guid in (select obs_guid from em_ccc_observation where obs_etype_iname='process') and authcr_annotation_updated=0";
	private static String sqlAuthObsCrMapSent = "select count(*) from em_ccc_authobs_cr_map where authcr_obs_guid in (select obs_guid from em_ccc_observation where obs_etype_iname='process') and authcr_annotation_updated=1";
	/**
	 * Joins history rows to their observation to apply the 'process' filter. The equality join
	 * already drops null stathist_obs_guid values, so count(column) gives the same result as
	 * count(*) here.
	 */
	private static String sqlObsHistoryAll = "select count(stathist_obs_guid) from em_ccc_history_obs_status history,em_ccc_observation obs\n" + 
			"where history.stathist_obs_guid=obs.obs_guid and obs.obs_etype_iname='process'\n";
	/**
	 * The three variants below add a stathist_audst_iname value to the history query; rows with
	 * any other status appear only in sqlObsHistoryAll.
	 */
	private static String sqlObsHistoryAuthorized = "select count(stathist_obs_guid) from em_ccc_history_obs_status history,em_ccc_observation obs\n" + 
			"where history.stathist_obs_guid=obs.obs_guid and obs.obs_etype_iname='process' and stathist_audst_iname='authorized'\n";
	private static String sqlObsHistoryUnauthorized = "select count(stathist_obs_guid) from em_ccc_history_obs_status history,em_ccc_observation obs\n" + 
			"where history.stathist_obs_guid=obs.obs_guid and obs.obs_etype_iname='process' and stathist_audst_iname='unauthorized'\n";
	private static String sqlObsHistoryUnaudited = "select count(stathist_obs_guid) from em_ccc_history_obs_status history,em_ccc_observation obs\n" + 
			"where history.stathist_obs_guid=obs.obs_guid and obs.obs_etype_iname='process' and stathist_audst_iname='unaudited'\n";
	
	/**
	 * Counts queued group entries whose group has entity type 'process'.
	 */
	private static String sqlObsGroupInQueue = "select count(*) from em_ccc_queue_obsgroup where ogq_obsgrp_guid in (select obsgrp_guid from em_ccc_obsgroup where obsgrp_etype_iname='process')";
	private static String sqlObsGroup = "select count(*) from em_ccc_obsgroup WHERE obsgrp_etype_iname='process'";
	private static String sqlObs = "select count(*) from em_ccc_observation WHERE OBS_etype_iname='process'";
	/**
	 * The authorized, unauthorized and unaudited variants split sqlObs by
	 * obs_current_audit_status.
	 */
	private static String sqlObsAuthorized = "select count(*) from em_ccc_observation WHERE OBS_etype_iname='process' and obs_current_audit_status='authorized'";
	private static String sqlObsUnauthorized = "select count(*) from em_ccc_observation WHERE OBS_etype_iname='process' and obs_current_audit_status='unauthorized'";
	private static String sqlObsUnaudited = "select count(*) from em_ccc_observation WHERE OBS_etype_iname='process' and obs_current_audit_status='unaudited'";
	
	private static String sqlHAObs = "select count(*) from em_ccc_ha_obs WHERE hao_etype_iname='process'";
	private static String sqlHAObsGroup = "select count(*) from EM_CCC_HA_OBSGROUP WHERE haog_etype_iname='process'";
	/**
	 * The parentheses make cmpa_state=0 apply to both sides of the OR; without them, matching
	 * target rows would be counted in any state.
	 */
	private static String sqlCMPUBActionPending = "select count(*) from em_ccc_cmpubaction where (cmpa_facet_id in (8001,8002,8003,8004,9001,9002,9003,9004) or cmpa_target_guid=hextoraw('F11B2F316C1E42E49A5186BB08F62DB8'))and cmpa_state=0";
	/**
	 * Same filter as the pending query, with cmpa_state=-1.
	 */
	private static String sqlCMPUBActionSent = "select count(*) from em_ccc_cmpubaction where (cmpa_facet_id in (8001,8002,8003,8004,9001,9002,9003,9004) or cmpa_target_guid=hextoraw('F11B2F316C1E42E49A5186BB08F62DB8'))and cmpa_state=-1";
	private static String sqlCMPUBActionAll = "select count(*) from em_ccc_cmpubaction where (cmpa_facet_id in (8001,8002,8003,8004,9001,9002,9003,9004) or cmpa_target_guid=hextoraw('F11B2F316C1E42E49A5186BB08F62DB8'))";
	private static String sqlCMPUBActionDetailDeleted = "select count(*) from em_ccc_cmpubaction_detail where (cmpad_facet_id in (8001,8002,8003,8004,9001,9002,9003,9004) or cmpad_target_guid=hextoraw('F11B2F316C1E42E49A5186BB08F62DB8'))and cmpad_is_deleted=1";
	private static String sqlCMPUBActionDetailInuse = "select count(*) from em_ccc_cmpubaction_detail where (cmpad_facet_id in (8001,8002,8003,8004,9001,9002,9003,9004) or cmpad_target_guid=hextoraw('F11B2F316C1E42E49A5186BB08F62DB8'))and cmpad_is_deleted=0";
	/**
	 * Has no further condition, so the OR needs no parentheses.
	 */
	private static String sqlCMPUBActionDetailAll = "select count(*) from em_ccc_cmpubaction_detail where cmpad_facet_id in (8001,8002,8003,8004,9001,9002,9003,9004) or cmpad_target_guid=hextoraw('F11B2F316C1E42E49A5186BB08F62DB8')";
	/**
	 * The only query with no WHERE clause; it counts every active agent warning.
	 */
	private static String sqlAgentWarnAll = "select count(*) from em_ccc_active_agentwarn";
	

	
	/**
	 * Each key's value equals its own name and is the string callers pass to getActualCount.
	 */
	public static String key_sqlChangeRequestInUse = "key_sqlChangeRequestInUse";
	public static String key_sqlViolation = "key_sqlViolation";
	public static String key_sqlViolationContext = "key_sqlViolationContext";
	public static String key_sqlAuthObsCrMapAll = "key_sqlAuthObsCrMapAll";
	public static String key_sqlAuthObsCrMapPending = "key_sqlAuthObsCrMapPending";
	public static String key_sqlAuthObsCrMapSent = "key_sqlAuthObsCrMapSent";
	/**
	 * This key is bound to sqlObsHistoryAll, so its name does not match the SQL field it selects.
	 */
	public static String key_sqlObsHistory = "key_sqlObsHistory";
	public static String key_sqlObsHistoryAuthorized = "key_sqlObsHistoryAuthorized";
	public static String key_sqlObsHistoryUnauthorized = "key_sqlObsHistoryUnauthorized";
	public static String key_sqlObsHistoryUnaudited = "key_sqlObsHistoryUnaudited";
	
	public static String key_sqlObsGroupInQueue = "key_sqlObsGroupInQueue";
	public static String key_sqlObsGroup = "key_sqlObsGroup";
	public static String key_sqlObs = "key_sqlObs";
	public static String key_sqlObsAuthorized = "key_sqlObsAuthorized";
	public static String key_sqlObsUnauthorized = "key_sqlObsUnauthorized";
	public static String key_sqlObsUnaudited = "key_sqlObsUnaudited";
	
	public static String key_sqlHAObs = "key_sqlHAObs";
	public static String key_sqlHAObsGroup = "key_sqlHAObsGroup";
	public static String key_sqlCMPUBActionPending = "key_sqlCMPUBActionPending";
	public static String key_sqlCMPUBActionSent = "key_sqlCMPUBActionSent";
	public static String key_sqlCMPUBActionAll = "key_sqlCMPUBActionAll";
	public static String key_sqlCMPUBActionDetailDeleted = "key_sqlCMPUBActionDetailDeleted";
	public static String key_sqlCMPUBActionDetailInuse = "key_sqlCMPUBActionDetailInuse";
	public static String key_sqlCMPUBActionDetailAll = "key_sqlCMPUBActionDetailAll";
	public static String key_sqlAgentWarnAll = "key_sqlAgentWarnAll";

	
	
	/**
	 * Filled once by the static block below; getActualCount reads it for every call.
	 */
	protected static Map<String, String> sqlMap = new HashMap<String, String>();
	static {
		sqlMap.put(key_sqlChangeRequestInUse, sqlChangeRequestInUse);
		sqlMap.put(key_sqlViolation, sqlViolation);
		sqlMap.put(key_sqlViolationContext, sqlViolationContext);
		sqlMap.put(key_sqlAuthObsCrMapAll, sqlAuthObsCrMapAll);
		sqlMap.put(key_sqlAuthObsCrMapPending, sqlAuthObsCrMapPending);
		sqlMap.put(key_sqlAuthObsCrMapSent, sqlAuthObsCrMapSent);
		// The key/field name mismatch noted at key_sqlObsHistory is applied here.
		sqlMap.put(key_sqlObsHistory, sqlObsHistoryAll);
		sqlMap.put(key_sqlObsHistoryAuthorized, sqlObsHistoryAuthorized);
		sqlMap.put(key_sqlObsHistoryUnauthorized, sqlObsHistoryUnauthorized);
		sqlMap.put(key_sqlObsHistoryUnaudited, sqlObsHistoryUnaudited);
		sqlMap.put(key_sqlObsGroupInQueue, sqlObsGroupInQueue);
		sqlMap.put(key_sqlObsGroup, sqlObsGroup);
		sqlMap.put(key_sqlObs, sqlObs);
		sqlMap.put(key_sqlObsAuthorized, sqlObsAuthorized);
		sqlMap.put(key_sqlObsUnauthorized, sqlObsUnauthorized);
		sqlMap.put(key_sqlObsUnaudited, sqlObsUnaudited);
		sqlMap.put(key_sqlHAObs, sqlHAObs);
		sqlMap.put(key_sqlHAObsGroup, sqlHAObsGroup);
		sqlMap.put(key_sqlCMPUBActionPending, sqlCMPUBActionPending);
		sqlMap.put(key_sqlCMPUBActionSent, sqlCMPUBActionSent);
		sqlMap.put(key_sqlCMPUBActionAll, sqlCMPUBActionAll);		
		sqlMap.put(key_sqlCMPUBActionDetailDeleted, sqlCMPUBActionDetailDeleted);
		sqlMap.put(key_sqlCMPUBActionDetailInuse, sqlCMPUBActionDetailInuse);
		sqlMap.put(key_sqlCMPUBActionDetailAll, sqlCMPUBActionDetailAll);
		sqlMap.put(key_sqlAgentWarnAll, sqlAgentWarnAll);
	}

	/**
	 * Returns the count from the query registered under key_sql. The connection must already be
	 * open and is left open for the caller.
	 */
	public static int getActualCount(Connection dbconn, String key_sql) throws SQLException {
		
		// Starts at 0 only to satisfy definite assignment; any return path overwrites it, since
		// failures throw instead.
		int count = 0;
		// ps and rs start as null so that the finally block can close whatever was opened before a
		// failure.
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			// A key not in sqlMap makes get return null, and that null is passed straight to
			// prepareStatement.
			ps = dbconn.prepareStatement(sqlMap.get(key_sql));
		    rs = ps.executeQuery();
			// An aggregate with no GROUP BY always returns exactly one row, so the result of
			// next() is not checked; an empty table yields 0.
			rs.next();
			count = rs.getInt(1);
			// The guard skips building the log string when fine logging is off.
			if (logger.isFineEnabled()) {
				logger.fine(key_sql + " = " + count);
			}
		} finally {
			// Closes the result set before its statement, and runs even when the query throws.
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}

		return count;

	}
}
