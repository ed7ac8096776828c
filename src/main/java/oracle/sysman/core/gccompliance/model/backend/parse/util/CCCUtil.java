/*
 * Holds the shared SQL text, bind-position constants, option-name maps and code values used to
 * create, edit and check configuration change rules and facets in the repository database, plus a
 * few static helpers that run checks through JDBC. The facet and rule statements are PL/SQL blocks
 * whose placeholders are filled by position, and the IDX_* constants name those positions for
 * callers binding them. populateTargetPropArr turns a JAXB property list into an Oracle
 * collection, building each element with getStruct. isEntTypeComplied and isObsTypeComplied accept
 * that collection, while isAudStatValid needs only a status string. Each check prepares a call,
 * binds inputs, executes it, reads a boolean result and closes the statement.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyItemType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ValueListType;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Utility constants, SQL statements and database checks for CCC rules and facets.
 */
public class CCCUtil
{

	/**
	 * Used only by the three check methods, to log a warning before they wrap and rethrow a
	 * database failure.
	 */
	private static Logger s_log = Logger.getLogger("CCCUtil");

	/**
	 * File entity option osfile_polling_maxfilealert and the agent global key
	 * it is mapped to in optNameValueMap.
	 */
	public static final String ENTITY_TYPE_FILE = "osfile";
	public static final String GLOBAL_KEY_POLLING_MAX_THRESHOLD = "filewatch_polling_maxfilealert_threshold";
	public static final String OPT_NAME_POLLING_FILE_LIMIT = "osfile_polling_maxfilealert";

	/**
	 * File entity option osfile_archive_maxsrcfilealert and the agent global key
	 * it is mapped to in optNameValueMap.
	 */
	public static final String GLOBAL_KEY_ARCHIVE_MAX_THRESHOLD = "filewatch_archive_maxsrcfilealert_threshold";
	public static final String OPT_NAME_ARCHIVE_FILE_LIMIT = "osfile_archive_maxsrcfilealert";

	/**
	 * Property type string kept alongside the other constants; no method here refers to it.
	 */
	public static final String TARGET_PROP_TYPE_INST = "INSTANCE";

	/**
	 * Both maps are created and filled in the static block below, so they are non-null once the
	 * class has loaded. They are plain public HashMaps, so any later put is seen by every user of
	 * the class.
	 */
	public static Map<String, String> optNameValueMap = null;
	public static Map<String, String> predefinedNameMap = null;

	/**
	 * The maps are filled from constants declared above this block, which are compile-time strings
	 * and so already set when it runs.
	 */
	static
	{
		optNameValueMap = new HashMap<String, String>();
		optNameValueMap.put(OPT_NAME_POLLING_FILE_LIMIT, GLOBAL_KEY_POLLING_MAX_THRESHOLD);
		optNameValueMap.put(OPT_NAME_ARCHIVE_FILE_LIMIT, GLOBAL_KEY_ARCHIVE_MAX_THRESHOLD);

		predefinedNameMap = new HashMap<String, String>();
		predefinedNameMap.put("ORACLE_HOME", "OracleHome");
	}

	/**
	 * Four distinct int codes; STATE_NON is -1, outside the 0 to 2 range used by the other three.
	 */
	public static final int STATE_DEL = 0;
	public static final int STATE_NEW = 1;
	public static final int STATE_EDT = 2;
	public static final int STATE_NON = -1;

	/**
	 * Named notation inside the block only names the PL/SQL parameters; JDBC still binds by the
	 * order of the 16 question marks, which IDX_FACET_ID through IDX_FACET_PARAM_LIST (1 to 16)
	 * follow.
	 */
	public static final String SQL_FACET_CREATE = new StringBuffer(" BEGIN EM_CCC_FACET_OP.create_facet(")
									   .append("     p_facet_id            => ?, ")
									   .append("     p_facet_name          => ?, ")
									   .append("     p_target_type         => ?, ")
									   .append("     p_entity_type         => ?, ")
									   .append("     p_facet_dname         => ?, ")
									   .append("     p_facet_dname_nlsid   => ?, ")
									   .append("     p_description         => ?, ")
									   .append("     p_description_nlsid   => ?, ")
									   .append("     p_author              => ?, ")
									   .append("     p_owner               => ?, ")
									   .append("     p_folder_iname        => ?, ")
									   .append("     p_is_system           => ?, ")
									   .append("     p_last_updated        => ?, ")
									   .append("     p_target_prop_list    => ?, ")
									   .append("     p_facet_pattern_list  => ?, ")
									   .append("     p_facet_param_list    => ?); END; ").toString();

	/**
	 * Same 16 parameters in the same order as SQL_FACET_CREATE, plus p_need_transfer at position
	 * 17 (IDX_FACET_NEED_TRANSFER).
	 */
	public static final String SQL_FACET_UPDATE = new StringBuffer(" BEGIN EM_CCC_FACET_OP.edit_facet(")
									   .append("     p_facet_id            => ?, ")
									   .append("     p_facet_name          => ?, ")
									   .append("     p_target_type         => ?, ")
									   .append("     p_entity_type         => ?, ")
									   .append("     p_facet_dname         => ?, ")
									   .append("     p_facet_dname_nlsid   => ?, ")
									   .append("     p_description         => ?, ")
									   .append("     p_description_nlsid   => ?, ")
									   .append("     p_author              => ?, ")
									   .append("     p_owner               => ?, ")
									   .append("     p_folder_iname        => ?, ")
									   .append("     p_is_system           => ?, ")
									   .append("     p_last_updated        => ?, ")
									   .append("     p_target_prop_list    => ?, ")
									   .append("     p_facet_pattern_list  => ?, ")
									   .append("     p_facet_param_list    => ?, ")
									   .append("     p_need_transfer       => ?); END; ").toString();

	/**
	 * The first 13 positions match SQL_FACET_CREATE, so the IDX_FACET_* constants up to
	 * IDX_FACET_LASTUPDATED apply. The time-window values then run from 14 to 29, matching
	 * IDX_FTW_ZONE_INAME through IDX_FTW_RECPATT_NUM_OF_DAYS.
	 */
	public static final String SQL_FACET_TW_CREATE = new StringBuffer(" BEGIN EM_CCC_FACET_OP.create_time_window(")
										.append("     p_facet_id                => ?, ")
										.append("     p_facet_name              => ?, ")
										.append("     p_target_type             => ?, ")
										.append("     p_entity_type             => ?, ")
										.append("     p_facet_dname             => ?, ")
										.append("     p_facet_dname_nlsid       => ?, ")
										.append("     p_description             => ?, ")
										.append("     p_description_nlsid       => ?, ")
										.append("     p_author                  => ?, ")
										.append("     p_owner                   => ?, ")
										.append("     p_folder_iname            => ?, ")
										.append("     p_is_system               => ?, ")
										.append("     p_last_updated            => ?, ")
										.append("     p_timezone_iname          => ?, ")
										.append("     p_timezone_dname          => ?, ")
										.append("     p_timezone_dname_nlsid    => ?, ")
										.append("     p_start_min               => ?, ")
										.append("     p_end_min                 => ?, ")
										.append("     p_duration                => ?, ")
										.append("     p_recur_start             => ?, ")
										.append("     p_recur_end               => ?, ")
										.append("     p_recur_number            => ?, ")
										.append("     p_recur_pattern           => ?, ")
										.append("     p_recpatt_days            => ?, ")
										.append("     p_recpatt_frequency       => ?, ")
										.append("     p_recpatt_adverb          => ?, ")
										.append("     p_recpatt_month           => ?, ")
										.append("     p_recpatt_day_of_month    => ?, ")
										.append("     p_recpatt_num_of_days     => ?); END; ").toString();

	/**
	 * Same 29 positions as SQL_FACET_TW_CREATE with p_need_transfer added at 30, which is
	 * IDX_FTW_NEED_TRANSFER.
	 */
	public static final String SQL_FACET_TW_UPDATE = new StringBuffer(" BEGIN EM_CCC_FACET_OP.edit_time_window(")
										.append("     p_facet_id                => ?, ")
										.append("     p_facet_name              => ?, ")
										.append("     p_target_type             => ?, ")
										.append("     p_entity_type             => ?, ")
										.append("     p_facet_dname             => ?, ")
										.append("     p_facet_dname_nlsid       => ?, ")
										.append("     p_description             => ?, ")
										.append("     p_description_nlsid       => ?, ")
										.append("     p_author                  => ?, ")
										.append("     p_owner                   => ?, ")
										.append("     p_folder_iname            => ?, ")
										.append("     p_is_system               => ?, ")
										.append("     p_last_updated            => ?, ")
										.append("     p_timezone_iname          => ?, ")
										.append("     p_timezone_dname          => ?, ")
										.append("     p_timezone_dname_nlsid    => ?, ")
										.append("     p_start_min               => ?, ")
										.append("     p_end_min                 => ?, ")
										.append("     p_duration                => ?, ")
										.append("     p_recur_start             => ?, ")
										.append("     p_recur_end               => ?, ")
										.append("     p_recur_number            => ?, ")
										.append("     p_recur_pattern           => ?, ")
										.append("     p_recpatt_days            => ?, ")
										.append("     p_recpatt_frequency       => ?, ")
										.append("     p_recpatt_adverb          => ?, ")
										.append("     p_recpatt_month           => ?, ")
										.append("     p_recpatt_day_of_month    => ?, ")
										.append("     p_recpatt_num_of_days     => ?, ")
										.append("     p_need_transfer           => ?); END; ").toString();

	/**
	 * 17 positional placeholders in the order named by IDX_CCC_RULE_GUID through
	 * IDX_CCC_ENTITY_OPT_LIST.
	 */
	public static final String SQL_CCCRULE_CREATE = new StringBuffer(" BEGIN EM_CCC_RULE_OP.create_ccc_rule(")
									.append("     p_ccc_rule_guid           => ?, ")
									.append("     p_target_type             => ?, ")
									.append("     p_rule_name               => ?, ")
									.append("     p_entity_type             => ?, ")
									.append("     p_cmintg_is_autorec       => ?, ")
									.append("     p_cmintg_connector_guid   => ?, ")
									.append("     p_cmintg_do_update_req    => ?, ")
									.append("     p_obsgroup_idle_timeout   => ?, ")
									.append("     p_obsgroup_max_age        => ?, ")
									.append("     p_obsgroup_max_obs        => ?, ")
									.append("     p_send_info_event         => ?, ")
									.append("     p_emerg_expire_timeout    => ?, ")
									.append("     p_default_blank_end_time  => ?, ")
									.append("     p_default_audstat         => ?, ")
									.append("     p_facet_list              => ?, ")
									.append("     p_obstype_list            => ?, ")
									.append("     p_entity_opt_list         => ?); END; ").toString();
	/**
	 * Same 17 positions as SQL_CCCRULE_CREATE, with p_critical_edit_list at 18
	 * (IDX_CCC_CRIT_EDIT_LIST).
	 */
	public static final String SQL_CCCRULE_UPDATE = new StringBuffer(" BEGIN EM_CCC_RULE_OP.edit_ccc_rule(")
									.append("     p_ccc_rule_guid           => ?, ")
									.append("     p_target_type             => ?, ")
									.append("     p_rule_name               => ?, ")
									.append("     p_entity_type             => ?, ")
									.append("     p_cmintg_is_autorec       => ?, ")
									.append("     p_cmintg_connector_guid   => ?, ")
									.append("     p_cmintg_do_update_req    => ?, ")
									.append("     p_obsgroup_idle_timeout   => ?, ")
									.append("     p_obsgroup_max_age        => ?, ")
									.append("     p_obsgroup_max_obs        => ?, ")
									.append("     p_send_info_event         => ?, ")
									.append("     p_emerg_expire_timeout    => ?, ")
									.append("     p_default_blank_end_time  => ?, ")
									.append("     p_default_audstat         => ?, ")
									.append("     p_facet_list              => ?, ")
									.append("     p_obstype_list            => ?, ")
									.append("     p_entity_opt_list         => ?, ")
									.append("     p_critical_edit_list      => ?); END; ").toString();
	/**
	 * Has 13 placeholders and no rule-name parameter, so from position 3 onward the IDX_CCC_*
	 * constants do not line up with this statement: p_entity_type is 3 here, not 4.
	 */
	public static final String SQL_CCCRULE_CONT_UPDATE = new StringBuffer(" BEGIN EM_CCC_RULE_OP.edit_ccc_rule_content(")
									.append("     p_ccc_rule_guid           => ?, ")
									.append("     p_target_type             => ?, ")
									.append("     p_entity_type             => ?, ")
									.append("     p_cmintg_is_autorec       => ?, ")
									.append("     p_cmintg_connector_guid   => ?, ")
									.append("     p_cmintg_do_update_req    => ?, ")
									.append("     p_obsgroup_idle_timeout   => ?, ")
									.append("     p_obsgroup_max_age        => ?, ")
									.append("     p_obsgroup_max_obs        => ?, ")
									.append("     p_send_info_event         => ?, ")
									.append("     p_emerg_expire_timeout    => ?, ")
									.append("     p_default_blank_end_time  => ?, ")
									.append("     p_default_audstat         => ?); END; ").toString();

	/**
	 * The leading "? :=" makes position 1 the function's return value, which must be registered as
	 * an out parameter. The rule list, language and country inputs are bound at 2, 3 and 4.
	 */
	public static final String SQL_CCCRULE_FACETS = new StringBuffer(" BEGIN ? := EM_CCC_FACET_OP.get_facets(")
									 .append("     p_rule_list      => ?,")
									 .append("     p_language       => ?,")
									 .append("     p_country        => ?); END; ").toString();

	/**
	 * As with SQL_CCCRULE_FACETS, position 1 receives the function result and the two inputs sit
	 * at 2 and 3.
	 */
	public static final String SQL_ETYPE_COMPL_FACETS = new StringBuffer(" BEGIN ? := EM_CCC_FACET_OP.get_etype_compliant_facets(")
									 .append("     p_rule_list           => ?, ")
									 .append("     p_proxy_allowed       => ?); END; ").toString();

	/**
	 * Binds target GUID, property name and property type at positions 1 to 3 and returns
	 * PROPERTY_VALUE from each matching row.
	 */
	public static final String SQL_GET_PROP_VALUE = new StringBuffer(" SELECT PROPERTY_VALUE FROM GC$TARGET_PROPERTIES ")
									.append(" WHERE TARGET_GUID = ? AND PROPERTY_NAME = ? AND PROPERTY_TYPE = ?").toString();

	/**
	 * Each rule mapping comes as a delete statement taking only the rule GUID and a save statement
	 * taking the GUID and a list, for facets, observation types and entity-type options.
	 */
	public static final String SQL_CCCRULE_FACETS_DEL = new StringBuffer(" BEGIN EM_CCC_RULE_OP.delete_ccc_rule_facets(")
										.append("     p_ccc_rule_guid      => ?); END; ").toString();
	public static final String SQL_CCCRULE_FACETS_SAVE = new StringBuffer(" BEGIN EM_CCC_RULE_OP.save_rule_facet_map(")
										.append("     p_ccc_rule_guid           => ?, ")
										.append("     p_facet_list              => ?); END; ").toString();
	public static final String SQL_CCCRULE_OBSTYPE_DEL = new StringBuffer(" BEGIN EM_CCC_RULE_OP.delete_ccc_rule_obstypes(")
										.append("     p_ccc_rule_guid      => ?); END; ").toString();
	public static final String SQL_CCCRULE_OBSTYPE_SAVE = new StringBuffer(" BEGIN EM_CCC_RULE_OP.save_rule_obstype_map(")
										.append("     p_ccc_rule_guid           => ?, ")
										.append("     p_obstype_list            => ?); END; ").toString();
	public static final String SQL_CCCRULE_ETYPEOPT_DEL = new StringBuffer(" BEGIN EM_CCC_RULE_OP.delete_ccc_rule_etypeopts(")
										.append("     p_ccc_rule_guid      => ?); END; ").toString();
	public static final String SQL_CCCRULE_ETYPEOPT_SAVE = new StringBuffer(" BEGIN EM_CCC_RULE_OP.save_rule_etypeopt_map(")
										.append("     p_ccc_rule_guid           => ?, ")
										.append("     p_etypeopt_list           => ?); END; ").toString();

	/**
	 * Position 1 is the function result, read as BIT by isEntTypeComplied; 2 to 4 take target
	 * type, entity type and the property collection.
	 */
	private static final String SQL_IS_ENTTYPE_COMPLIED = new StringBuffer("BEGIN ? := EM_CCC_UTIL.is_tgt_prop_ent_type_complied(?,?,?); END;").toString();
	/**
	 * Builds an Oracle object value of the named database type from attribute values given in that
	 * type's attribute order. For example, populateTargetPropArr passes {name, valuesArray} for
	 * GC$CS_TARGET_PROP.
	 */
	protected static STRUCT getStruct(Connection conn, String type, Object[] array) throws SQLException
	{

		// A null attribute array gives a null STRUCT rather than an object whose attributes are
		// all null.
		if (array == null)
		{
			return null;
		}
		// The descriptor is looked up by type name on the given connection each time, so the type
		// must exist and be visible to that connection's schema.
		StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);
		STRUCT structObject = new STRUCT(structDesc, conn, array);
		return structObject;
	}

	/**
	 * Position 1 is the function result; 2 to 5 take target type, entity type, observation type
	 * and the property collection, as bound by isObsTypeComplied.
	 */
	private static final String SQL_IS_OBSTYPE_COMPLIED = new StringBuffer("BEGIN ? := EM_CCC_UTIL.is_tgt_prop_obs_type_complied(?,?,?,?); END;").toString();
	
	/**
	 * Takes an operation type, a facet id and a list at positions 1 to 3.
	 */
	public static final String SQL_FACET_POST_UPDATE = new StringBuffer(" BEGIN EM_CCC_FACET_OP.post_update_facet(")
										.append("     p_op_type           => ?, ")
										.append("     p_facet_id          => ?, ")
										.append("     p_post_update_list  => ?); END; ").toString();

	/**
	 * Private constructor: every member is static, so no instances are made.
	 */
	private CCCUtil()
	{
	}

	/**
	 * Asks the database whether an entity type fits a target type under the given target
	 * properties. propArr is normally the result of populateTargetPropArr and may be null.
	 */
	public static boolean isEntTypeComplied(Connection conn, String targetType, String entityType, ARRAY propArr) throws SQLException
	{
		CallableStatement call = null;
		boolean isComplied = false;
		// A null target or entity type returns false with no database call.
		if (targetType == null || entityType == null)
		{
			return isComplied;
		}
		call = conn.prepareCall(SQL_IS_ENTTYPE_COMPLIED);
		// The function result is registered as BIT and then read through getObject, which returns
		// it as a Boolean.
		call.registerOutParameter(1, Types.BIT);
		call.setString(2, targetType);
		call.setString(3, entityType);
		if (propArr == null)
		{
			// A null collection of a user-defined type has to be bound with its SQL type name, so
			// a null propArr goes to the database as a typed NULL.
			call.setNull(4, OracleTypes.ARRAY, "GC$CS_TARGET_PROP_ARRAY");
		}
		else
		{
			call.setArray(4, propArr);
		}
		// Only execution and reading the result are inside the try. An exception from prepareCall
		// or the binds above propagates as it is, without the warning log or the wrapping.
		try
		{
			call.executeUpdate();
			isComplied = ((Boolean) call.getObject(1)).booleanValue();
		}
		catch (SQLException e)
		{
			s_log.warning("SQLException during checking the entity type is complied with the target properties.", e);
			// The new exception keeps the original as its cause, so the driver's error details
			// stay reachable by callers.
			throw new SQLException("Verify the entity type is complied with the target properties fails.", e);
		}
		finally
		{
			// Runs on both success and failure, so the statement is closed once execution starts.
			JDBCUtil.close(call);
		}	  

		return isComplied;
	}

	/**
	 * Same flow as isEntTypeComplied with an observation type added, so the collection moves to
	 * position 5.
	 */
	public static boolean isObsTypeComplied(Connection conn, String targetType, String entityType, String obsType, ARRAY propArr) throws SQLException
	{
		CallableStatement call = null;
		boolean isComplied = false;
		// Any of the three type strings being null returns false without a call.
		if (targetType == null || entityType == null || obsType == null)
		{
			return isComplied;
		}
		call = conn.prepareCall(SQL_IS_OBSTYPE_COMPLIED);
		call.registerOutParameter(1, Types.BIT);
		call.setString(2, targetType);
		call.setString(3, entityType);
		call.setString(4, obsType);
		if (propArr == null)
		{
			// Same typed-NULL binding as in isEntTypeComplied, at position 5.
			call.setNull(5, OracleTypes.ARRAY, "GC$CS_TARGET_PROP_ARRAY");
		}
		else
		{
			call.setArray(5, propArr);
		}
		try
		{
			call.executeUpdate();
			isComplied = ((Boolean) call.getObject(1)).booleanValue();
		}
		catch (SQLException e)
		{
			s_log.warning("SQLException during checking the obs type is complied with the target properties.", e);
			throw new SQLException("Verify the obs type is complied with the target properties fails.", e);
		}
		finally
		{
			JDBCUtil.close(call);
		}

		return isComplied;
	}

	/**
	 * Converts a JAXB property list into a GC$CS_TARGET_PROP_ARRAY whose elements are
	 * GC$CS_TARGET_PROP objects of {property name, value collection}. For example, properties A
	 * with values ["x","y"] and B with no values give [{A, [{"x",null},{"y",null}]}, {B, null}].
	 */
	public static ARRAY populateTargetPropArr(Connection conn, PropertyListType propListType) throws SQLException
	{
		// A null list returns null, which the check methods bind as a typed NULL. An empty list
		// instead yields an empty collection.
		if (propListType == null)
		{
			return null;
		}

		ARRAY propValArr = null;

		List<PropertyItemType> propItemTypes = propListType.getPropertyItem();

		// The outer collection descriptor is created once and used after the loop. Element i of
		// obj lines up with property i of the list.
		ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CS_TARGET_PROP_ARRAY", conn);
		Object[] obj = new Object[propItemTypes.size()];
		for (int i = 0; i < propItemTypes.size(); i++)
		{
			// Reset for each property so a property without values does not reuse the previous
			// property's value collection.
			propValArr = null;
			PropertyItemType propItemType = propItemTypes.get(i);
			ValueListType valListType = propItemType.getValueList();
			// Both a missing value list and an empty one leave the value collection null; no empty
			// collection is sent.
			List<String> values = (valListType == null) ? null : valListType.getValue();
			if (values != null && !values.isEmpty())
			{
				ArrayDescriptor arrayValDesc = ArrayDescriptor.createDescriptor("GC$CS_TARGET_PROP_VAL_ARRAY", conn);
				Object[] valObj = new Object[values.size()];
				for (int j = 0; j < values.size(); j++)
				{
					// Each value becomes a two-attribute GC$CS_TARGET_PROP_VAL whose second
					// attribute is always null here.
					valObj[j] = getStruct(conn, "GC$CS_TARGET_PROP_VAL", new Object[] { values.get(j), null });
				}
				propValArr = new ARRAY(arrayValDesc, conn, valObj);
			}
			// The property name is passed as returned by getPropertyName, with no null check.
			obj[i] = getStruct(conn, "GC$CS_TARGET_PROP", new Object[] { propItemType.getPropertyName(), propValArr });
		}

		ARRAY propArr = new ARRAY(arrayDesc, conn, obj);
		return propArr;
	}

	private static final String SQL_IS_AUDSTAT_VALID = new StringBuffer("BEGIN ? := EM_CCC_UTIL.is_audit_status_valid(?); END;").toString();

	/**
	 * Asks the database whether the string is an accepted audit status. A null status returns
	 * false without a call; failures are logged, wrapped and rethrown as in the other checks.
	 */
	public static boolean isAudStatValid(Connection conn, String audStat) throws SQLException
	{
		CallableStatement call = null;
		boolean isValid = false;
		if (audStat == null)
		{
			return isValid;
		}
		call = conn.prepareCall(SQL_IS_AUDSTAT_VALID);
		call.registerOutParameter(1, Types.BIT);
		call.setString(2, audStat);
		try
		{
			call.executeUpdate();
			isValid = ((Boolean) call.getObject(1)).booleanValue();
		}
		catch (SQLException e)
		{
			s_log.warning("SQLException during checking the audit status is valid.", e);
			throw new SQLException("Validate the audit status fails.", e);
		}
		finally
		{
			JDBCUtil.close(call);
		}
		return isValid;
	}

	/**
	 * Seven positional placeholders, from the folder's internal name through the last-updated
	 * value.
	 */
	public static final String SQL_FACET_FOLDER_CREATE = new StringBuffer(" BEGIN EM_CCC_FACET_OP.create_facet_folder(")
									   .append("     p_ff_iname            => ?, ")
									   .append("     p_ff_dname            => ?, ")
									   .append("     p_ff_dname_nlsid      => ?, ")
									   .append("     p_ff_parent_iname     => ?, ")
									   .append("     p_is_system           => ?, ")
									   .append("     p_owner               => ?, ")
									   .append("     p_last_updated        => ?); END; ").toString();

	/**
	 * Returns a single count of matching map rows, which is zero when none exist. It binds the
	 * facet name, target type and entity type at positions 1 to 3.
	 */
	public static final String SELECT_EM_CS_CC_FACET_MAP = "select COUNT(NAME) FROM EM_CS_CC_FACET_MAP where FACET_INAME = ? and FACET_TARGET_TYPE = ? and FACET_ETYPE_INAME = ?";
	/**
	 * The four values have no column list, so they are bound in the table's column order.
	 */
	public static final String INSERT_EM_CS_CC_FACET_MAP = "INSERT INTO EM_CS_CC_FACET_MAP VALUES(?,?,?,?)";

	/**
	 * The eight SET values are bound at positions 1 to 8 and the facet id at 9, so the IDX_FACET_*
	 * positions do not apply to this statement.
	 */
	public static final String SQL_UPDATE_FACET_ATTR = new StringBuffer(" UPDATE EM_CCC_FACET SET ")
									   .append("     FACET_DNAME               = ?, ")
									   .append("     FACET_DNAME_NLSID         = ?, ")
									   .append("     FACET_DESCRIPTION         = ?, ")
									   .append("     FACET_DESCRIPTION_NLSID   = ?, ")
									   .append("     FACET_AUTHOR              = ?, ")
									   .append("     FACET_OWNER               = ?, ")
									   .append("     FACET_FOLDER_INAME        = ?, ")
									   .append("     FACET_IS_SYSTEM           = ? ")
									   .append(" WHERE FACET_ID                = ? ").toString();

	/**
	 * Bind positions in SQL_FACET_UPDATE. SQL_FACET_CREATE uses 1 to 16, and the time-window
	 * statements use 1 to 13.
	 */
	public static final int IDX_FACET_ID = 1;
	public static final int IDX_FACET_INAME = 2;
	public static final int IDX_FACET_TARGET_TYPE = 3;
	public static final int IDX_FACET_ETYPE_NAME = 4;
	public static final int IDX_FACET_DNAME = 5;
	public static final int IDX_FACET_DNAME_NLSID = 6;
	public static final int IDX_FACET_DESCRIPTION = 7;
	public static final int IDX_FACET_DESCRIPTION_NLSID = 8;
	public static final int IDX_FACET_AUTHOR = 9;
	public static final int IDX_FACET_OWNER = 10;
	public static final int IDX_FACET_FOLDER = 11;
	public static final int IDX_FACET_IS_SYSTEM = 12;
	public static final int IDX_FACET_LASTUPDATED = 13;
	public static final int IDX_FACET_PROP_LIST = 14;
	public static final int IDX_FACET_PATT_LIST = 15;
	public static final int IDX_FACET_PARAM_LIST = 16;
	public static final int IDX_FACET_NEED_TRANSFER = 17;
	/**
	 * Sixteen SET values at positions 1 to 16 and the facet id at 17, so the IDX_FTW_* positions
	 * (14 and up) do not apply to this statement.
	 */
	public static final String SQL_UPDATE_TW = new StringBuffer(" UPDATE EM_CCC_FACET_TIMEWINDOW SET ")
									   .append("     FTW_TIMEZONE_INAME                = ?, ")
									   .append("     FTW_TIMEZONE_DNAME                = ?, ")
									   .append("     FTW_TIMEZONE_DNAME_NLS            = ?, ")
									   .append("     FTW_START_MINUTE                  = ?, ")
									   .append("     FTW_END_MINUTE                    = ?, ")
									   .append("     FTW_DURATION                      = ?, ")
									   .append("     FTW_RECURRENCE_START              = ?, ")
									   .append("     FTW_RECURRENCE_END                = ?, ")
									   .append("     FTW_RECURRENCE_NUMBER             = ?, ")
									   .append("     FTW_RECURRENCE_PATTERN            = ?, ")
									   .append("     FTW_RECPATTERN_DAYS               = ?, ")
									   .append("     FTW_RECPATTERN_FREQUENCY          = ?, ")
									   .append("     FTW_RECPATTERN_ADVERB             = ?, ")
									   .append("     FTW_RECPATTERN_MONTH              = ?, ")
									   .append("     FTW_RECPATTERN_DAY_OF_MONTH       = ?, ")
									   .append("     FTW_RECPATTERN_NUMBER_OF_DAYS     = ? ")
									   .append(" WHERE FTW_FACET_ID                    = ? ").toString();
	/**
	 * Bind positions in SQL_FACET_TW_CREATE and SQL_FACET_TW_UPDATE, continuing after
	 * IDX_FACET_LASTUPDATED (13). IDX_FTW_NEED_TRANSFER (30) exists only in the update statement.
	 */
	public static final int IDX_FTW_ZONE_INAME = 14;
	public static final int IDX_FTW_ZONE_DNAME = 15;
	public static final int IDX_FTW_ZONE_DNAME_NLSID = 16;
	public static final int IDX_FTW_START_MIN = 17;
	public static final int IDX_FTW_END_MIN = 18;
	public static final int IDX_FTW_DURATION = 19;
	public static final int IDX_FTW_RECUR_START = 20;
	public static final int IDX_FTW_RECUR_END = 21;
	public static final int IDX_FTW_RECUR_NUM = 22;
	public static final int IDX_FTW_RECUR_PATT = 23;
	public static final int IDX_FTW_RECPATT_DAYS = 24;
	public static final int IDX_FTW_RECPATT_FREQUENCY = 25;
	public static final int IDX_FTW_RECPATT_ADVERB = 26;
	public static final int IDX_FTW_RECPATT_MONTH = 27;
	public static final int IDX_FTW_RECPATT_DAY_OF_MON = 28;
	public static final int IDX_FTW_RECPATT_NUM_OF_DAYS = 29;
	public static final int IDX_FTW_NEED_TRANSFER = 30;

	/**
	 * Binds facet id, author and pattern list at positions 1 to 3.
	 */
	public static final String SQL_CREATE_FACET_PATTERNS = new StringBuffer(" BEGIN EM_CCC_FACET_OP.create_facet_patterns(")
									   .append("     p_facet_id            => ?, ")
									   .append("     p_author              => ?, ")
									   .append("     p_facet_pattern_list  => ?); END; ").toString();
	/**
	 * Takes only the facet id.
	 */
	public static final String SQL_DEL_FACET_PATTERNS = new StringBuffer(" BEGIN EM_CCC_FACET_OP.delete_facet_patterns(")
									   .append("     p_facet_id            => ?); END; ").toString();
	/**
	 * Binds facet id, author and parameter list at positions 1 to 3.
	 */
	public static final String SQL_UPDATE_FACET_PARAMS = new StringBuffer(" BEGIN EM_CCC_FACET_OP.edit_facet_parameters(")
									   .append("     p_facet_id            => ?, ")
									   .append("     p_author              => ?, ")
									   .append("     p_facet_param_list    => ?); END; ").toString();
	/**
	 * Keyed by facet name, target type and entity type, in the same order as the filter in
	 * SELECT_EM_CS_CC_FACET_MAP.
	 */
	public static final String SQL_DEL_FACET_MAP = new StringBuffer(" BEGIN EM_CCC_FACET_OP.delete_facet_map(")
									   .append("     p_facet_name            => ?, ")
									   .append("     p_target_type           => ?, ")
									   .append("     p_entity_type           => ?); END; ").toString();

	/**
	 * Bind positions in SQL_CCCRULE_UPDATE. SQL_CCCRULE_CREATE uses 1 to 17.
	 */
	public static final int IDX_CCC_RULE_GUID = 1;
	public static final int IDX_CCC_TARGET_TYPE = 2;
	public static final int IDX_CCC_RULE_INAME = 3;
	public static final int IDX_CCC_ENTITY_TYPE = 4;
	public static final int IDX_CCC_CMINTG_IS_AUTOREC = 5;
	public static final int IDX_CCC_CMINTG_CONN_GUID = 6;
	public static final int IDX_CCC_CMINTG_DO_UPDATE_REQ = 7;
	public static final int IDX_CCC_OBSGROUP_IDLE_TIMEOUT = 8;
	public static final int IDX_CCC_OBSGROUP_MAX_AGE = 9;
	public static final int IDX_CCC_OBSGROUP_MAX_OBS = 10;
	public static final int IDX_CCC_SEND_INFO_EVENT = 11;
	public static final int IDX_CCC_EMERG_EXPIRE_TIMEOUT = 12;
	public static final int IDX_CCC_DEFAULT_BLANK_END_TIME = 13;
	public static final int IDX_CCC_DEFAULT_AUDSTAT = 14;
	public static final int IDX_CCC_FACET_LIST = 15;
	public static final int IDX_CCC_OBSTYPE_LIST = 16;
	public static final int IDX_CCC_ENTITY_OPT_LIST = 17;
	public static final int IDX_CCC_CRIT_EDIT_LIST = 18;

	public static final String AUDIT_OP_FACET_IMPORT = "import_facet";

	/**
	 * Time-window pattern strings and a day list that names all seven day numbers, 1 through 7,
	 * separated by commas.
	 */
	public static final String FACET_TW_PATT_ALWAYS = "Always";
	public static final String FACET_TW_PATT_WEEKLY = "Weekly";
	public static final String FACET_TW_PATT_DAYS = "1,2,3,4,5,6,7";

	/**
	 * Six consecutive codes, 16 to 21. Each is a separately boxed Integer, so compare them with
	 * equals rather than ==.
	 */
	public static final Integer FACET_TARGET_PROP_CHGED = new Integer(16);
	public static final Integer FACET_PATTERN_CHGED = new Integer(17);
	public static final Integer FACET_PARAMETER_CHGED = new Integer(18);
	public static final Integer FACET_TW_TIMEZONE_CHGED = new Integer(19);
	public static final Integer FACET_TW_DURATION_CHGED = new Integer(20);
	public static final Integer FACET_TW_RECUR_CHGED = new Integer(21);

	/**
	 * Holds the same value, 2, as STATE_EDT.
	 */
	public static final int FACET_EDIT = 2;

	/**
	 * Two int codes, 0 and 1.
	 */
	public static final int MANUAL_AUTHORIZED = 0;
	public static final int AUTO_AUTHORIZED = 1;

	/**
	 * Default string values, given here as constants.
	 */
	public static final String DEFAULT_AUDIT_STATUS = "unaudited";
	public static final String DEFAULT_FACET_FOLDER = "orcl_unfiled";

}
