/*
 * Reads and writes patching setup preferences for a system target: one preference plan GUID per
 * target, and one setup preference plan GUID per component type. GUIDs move in and out as hex
 * strings, converted with hextoraw and rawtohex in the SQL. Each database method prepares one
 * statement and closes it in finally. Most use the caller's connection, but
 * hasPreferencePlanChanged takes one from PCHelper. checkIfTargetListHasChanged deletes a
 * component's stored preference once its plan's targets no longer match a given set.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployerManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExaModelUtil {
	private static final Logger LOGGER = Logger.getLogger(ExaModelUtil.class);
	/**
	 * Read once when the class loads, so a later change to the log level does not alter it.
	 */
	private static boolean debug = LOGGER.isFineEnabled();

	/**
	 * Reads a global patching property; isDBNodeVisible treats only the text "true", in any case,
	 * as on.
	 */
	private static final String SELECT_DB_NODE_PROPERTY_CHECK = "select property_value from  mgmt$patching_properties  where property_name ='target_maintenance_show_dbnode_by_default' ";

	public static final String INSERT_TARGET_PREFERENCE_PLAN_GUID =
		"insert into EM_PC_TARGET_PREFERENCES(SYSTEM_TARGET_GUID, SETUP_PREFERENCE_GUID) values(hextoraw(?),hextoraw(?))";

	/**
	 * The column order matches the five parameters that the map overload of
	 * insertTargetPreferencePlanGuid sets for each entry.
	 */
	public static final String INSERT_TARGET_SETUP_PREFERENCE_PLAN_GUID =
		"insert into EM_PC_TARGET_SETUP_PREFERENCES(SYSTEM_TARGET_GUID, COMPONENT_TYPE, SETUP_PREFERENCE_GUID,UNANSWERED_PRESENT,SETTINGS_SAVED) values(hextoraw(?),?,hextoraw(?),?,?)";

	public static final String GET_TARGET_PREFERENCE_PLAN_GUID =
		"select rawtohex(SETUP_PREFERENCE_GUID) from EM_PC_TARGET_PREFERENCES where SYSTEM_TARGET_GUID = hextoraw(?)";

	public static final String GET_TARGET_SETUP_PREFERENCE_PLAN_GUID =
		"select COMPONENT_TYPE, rawtohex(SETUP_PREFERENCE_GUID) from EM_PC_TARGET_SETUP_PREFERENCES where SYSTEM_TARGET_GUID = hextoraw(?)";

	private static final String GET_COMPONENT_PREFERENCE_PLAN_GUID = "SELECT rawtohex(plan_guid) FROM em_pc_plans p, " +
		"em_pc_target_preferences tp WHERE tp.system_target_guid = hextoraw(?) " +
		"AND p.component_type = ? START WITH plan_guid = tp.setup_preference_guid " +
		"CONNECT BY PRIOR plan_guid = member_of ";

	private static final String GET_COMPONENT_SETUP_PREFERENCE_PLAN_GUID = "select rawtohex(SETUP_PREFERENCE_GUID) from " +
		"EM_PC_TARGET_SETUP_PREFERENCES where SYSTEM_TARGET_GUID = hextoraw(?) and COMPONENT_TYPE = ?";

	/**
	 * Counts setup preference rows whose GUID, as hex, equals the text value of the plan's
	 * PreferencePlanGuid deployment option; zero means no stored preference matches it.
	 */
	private static final String HAS_PREFERENCE_PLAN_CHANGED = "select count(1) from EM_PC_DEPLOYMENT_OPTIONS d, EM_PC_TARGET_SETUP_PREFERENCES p " +
		"where d.PLAN_GUID = hextoraw(?) " +
		"and d.DEPL_OPTION_NAME = 'PreferencePlanGuid' " +
		"and rawtohex(p.SETUP_PREFERENCE_GUID) = to_char(d.VALUE) ";

	/**
	 * Deletes the component's setup preference row only when the bound target list and the targets
	 * of that preference's plan differ, which is when the union of both MINUS directions is
	 * non-empty. Example: list {A,B} against plan targets {A,C} leaves B and C, so the row is
	 * deleted; {A} against {A} leaves nothing and the row stays.
	 */
	private static final String RESET_SETUP_PREFERENCE_FOR_CHANGED_TARGET_LIST = "delete from EM_PC_TARGET_SETUP_PREFERENCES tsp where " +
		"tsp.SYSTEM_TARGET_GUID = ? and tsp.COMPONENT_TYPE = ? and exists " +
		"    ( " +
		"     with MY_TARGETS as (select hextoraw(tab.column_value) as GUID from (TABLE(CAST( ? AS MGMT_LONG_STRING_ARRAY))) tab) , " +
		"     PLAN_TARGETS as (select TARGET_GUID as GUID from EM_PC_PLAN_PATCHES pp where pp.PLAN_GUID = (select SETUP_PREFERENCE_GUID from EM_PC_TARGET_SETUP_PREFERENCES where SYSTEM_TARGET_GUID = ? and COMPONENT_TYPE = ?)) " +
		"       select * from " +
		"       ( " +
		"        (select mt.GUID from MY_TARGETS mt minus select pt.GUID from PLAN_TARGETS pt) " +
		"        union all " +
		"        (select pt.GUID from PLAN_TARGETS pt minus select mt.GUID from MY_TARGETS mt) " +
		"     ) " +
		"    ) ";

	public static void insertTargetPreferencePlanGuid(Connection conn, String systemTargetGuid, String planGuid)
		throws Exception {
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(INSERT_TARGET_PREFERENCE_PLAN_GUID);
			stmt.setString(1, systemTargetGuid);
			stmt.setString(2, planGuid);
			stmt.executeUpdate();
		} finally {
			JDBCUtil.close(stmt);
		}
	}

/**Return if show DBNODE additional step is set
 */
	public static boolean isDBNodeVisible(Connection conn) throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		String propertyValue = null;

		try{
			ps = conn.prepareStatement(SELECT_DB_NODE_PROPERTY_CHECK);
			rs = ps.executeQuery();
			// If several rows come back, the last one read decides the result.
			while(rs.next())
			{
				propertyValue = rs.getString(1);
			}
			if(propertyValue == null)
			{
				return false;
			}
			else if( "true".equalsIgnoreCase(propertyValue))
				return true;
			else
				return false;
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
	}

	/**
	 * Adds one row per component key, each marked with unanswered questions present ('Y') and
	 * settings not saved ('N'), and sends them all as a single batch.
	 */
	public static void insertTargetPreferencePlanGuid(Connection conn, String systemTargetGuid,
													  Map<String, String> map)
		throws Exception {
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(INSERT_TARGET_SETUP_PREFERENCE_PLAN_GUID);
			for (String c : map.keySet()) {
				stmt.setString(1, systemTargetGuid);
				stmt.setString(2, c);
				stmt.setString(3, map.get(c));
				stmt.setString(4, "Y");
				stmt.setString(5, "N");
				stmt.addBatch();
			}
			stmt.executeBatch();
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Returns the first row's hex GUID, or null when the target has no preference plan.
	 */
	public static String getTargetPreferencePlanGuid(Connection conn, String systemTargetGuid)
		throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {

			stmt = conn.prepareStatement(GET_TARGET_PREFERENCE_PLAN_GUID);
			stmt.setString(1, systemTargetGuid);
			rs = stmt.executeQuery();
			if (!rs.next()) {
				return null;
			}
			return rs.getString(1);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Maps component type to hex setup preference GUID; an empty map means nothing is stored.
	 */
	public static Map<String, String> getTargetSetupPreferencePlanGuid(Connection conn, String systemTargetGuid)
		throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Map<String, String> map = new HashMap<String, String>();
		try {
			stmt = conn.prepareStatement(GET_TARGET_SETUP_PREFERENCE_PLAN_GUID);
			stmt.setString(1, systemTargetGuid);
			rs = stmt.executeQuery();
			while (rs.next()) {
				map.put(rs.getString(1), rs.getString(2));
			}
			return map;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Looks up the per-component setup preference table directly; returns null when no row exists
	 * for that target and component.
	 */
	public static final String getComponentPreferencePlanGuid(Connection conn, String systemTargetGuid,
															  String component)
		throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(GET_COMPONENT_SETUP_PREFERENCE_PLAN_GUID);
			stmt.setString(1, systemTargetGuid);
			stmt.setString(2, component);
			rs = stmt.executeQuery();
			if (!rs.next()) {
				return null;
			}
			return rs.getString(1);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Resolves the component's preference plan and returns the deployment options of that plan's
	 * deployer.
	 */
	public static DeploymentOption getTargetPreferenceOptions(Connection conn, String systemTargetGuid,
															  String component)
		throws Exception {
		String planGuid = getComponentPreferencePlanGuid(conn, systemTargetGuid, component);
		return PlanDeployerManager.getPlanDeployer(conn, planGuid).getDeploymentOptions();
	}

	/**
	 * Returns false only when at least one stored setup preference matches the plan's
	 * PreferencePlanGuid option; no match, no row or any logged failure counts as changed.
	 */
	public static final boolean hasPreferencePlanChanged(String planGuid) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		final String methodName = "hasPreferencePlanChanged";
		try {
			stmt = PCHelper.getConnection().prepareStatement(HAS_PREFERENCE_PLAN_CHANGED);
			stmt.setString(1, planGuid);
			rs = stmt.executeQuery();
			if (rs.next()) {
				return rs.getInt(1) == 0;
			} else {
				return true;
			}
		} catch (Exception e) {
			LOGGER.severe("[" + methodName + "] ", e);
			return true;
		} finally {
			// Errors while closing are ignored, so they cannot replace the value already returned.
			try {
				JDBCUtil.close(stmt, rs);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Runs the conditional delete above, with the set converted into a MGMT_LONG_STRING_ARRAY. It
	 * returns true when a row was deleted, meaning the stored preference was dropped because the
	 * target list differs. Any exception is logged and yields false.
	 */
	public static boolean checkIfTargetListHasChanged(Connection conn, String systemTargetGuid, String component,
													  Set<String> targetGuidSet) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		final String methodName = "checkIfTargetListHasChanged";
		try {
			stmt = conn.prepareStatement(RESET_SETUP_PREFERENCE_FOR_CHANGED_TARGET_LIST);
			stmt.setString(1, systemTargetGuid);
			stmt.setString(2, component);
			stmt.setArray(3,
						  JDBCUtil.getArray(conn, "MGMT_LONG_STRING_ARRAY",
								   new ArrayList<String>(targetGuidSet).toArray(new String[0])));
			// Parameters 4 and 5 repeat the target and component for the subquery that finds the
			// preference's plan.
			stmt.setString(4, systemTargetGuid);
			stmt.setString(5,component);
			boolean result = stmt.executeUpdate() != 0;
			LOGGER.severe("["+methodName+"] SystemTarget "+systemTargetGuid+" Component : "+component+" Result : "+result);
			return result;
		} catch (Exception e) {
			LOGGER.severe("[" + methodName + "]", e);
			return false;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}
}
