/*
 * Holds, as string constants, the database names and statements that the fleet-operation code
 * works with. These are Oracle object and collection type names, and anonymous PL/SQL blocks that
 * call the GP_CFW_IMG_MGMT, EM_CFW_MW_MGMT and EM_GOLD_IMAGE packages. There is also plain SQL
 * with positional binds, plus status and purpose values. The class has no state and no methods,
 * and every member is a public static final String built only from literals. Each is therefore a
 * compile-time constant that Java inlines into the classes using it, so those classes must be
 * recompiled after a value changes.
 */
package oracle.sysman.emInternalSDK.fleetops.common.constants;

/**
 * Constants.
 */
public class GIConstants
{

	/*
	 * Types
	 */
	public static final String TYPE_NAME_EM_GI_OBJ = "GP_CFW_IMG_OBJ";
	/**
	 * Each object type name is paired with the collection type name declared next to it. The
	 * collection names are shortened independently: GP_CFW_MAINT_WINDOW_TGTS_OBJ, for example,
	 * pairs with GP_CFW_MAINT_WIN_TGTS_OBJ_ARR. Neither name can be derived from the other by
	 * adding a suffix, and nothing here checks either against the schema.
	 */
	public static final String TYPE_TABLE_NAME_EM_GI_OBJ_ARRAY = "GP_CFW_IMG_OBJ_ARRAY";
	public static final String TYPE_NAME_EM_GI_VERSION_OBJ = "GP_CFW_IMG_VERSION_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GI_VERSION_OBJ_ARRAY = "GP_CFW_IMG_VERSION_OBJ_ARRAY";
	
	public static final String TYPE_NAME_EM_GI_MAINT_TGTS_OBJ = "GP_CFW_MAINT_WINDOW_TGTS_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GI_MAINT_TGTS_OBJ_ARRAY = "GP_CFW_MAINT_WIN_TGTS_OBJ_ARR";
	
	public static final String TYPE_WIN_TGT_NV_PAIR_OBJ = "GP_CFW_MAINT_NVPAIR";
	public static final String TYPE_WIN_TGT_NV_PAIR_OBJ_ARR = "GP_CFW_MAINT_NVPAIR_ARRAY";	

	public static final String TYPE_NAME_EM_GI_MAINT_DEF_OBJ = "GP_CFW_MAINT_WINDOW_DEF_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GI_MAINT_DEF_OBJ_ARRAY = "GP_CFW_MAINT_WIN_DEF_OBJ_ARR";
	
	public static final String TYPE_NAME_EM_GI_MAINT_PROP_OBJ = "GP_CFW_MAINT_PROP_OBJ";
	/**
	 * This collection constant uses the TYPE_NAME_ prefix rather than TYPE_TABLE_NAME_, as do the
	 * subscription and NV pair arrays. Tell collections from objects by the value's suffix, not by
	 * the constant's prefix.
	 */
	public static final String TYPE_NAME_EM_GI_MAINT_PROP_OBJ_ARRAY = "GP_CFW_MAINT_PROP_OBJ_ARR";
	
	public static final String TYPE_NAME_EM_GI_MAINT_WIN_ACT_EXEC_OBJ="GP_CFW_MAINT_WIN_EXEC_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GI_MAINT_WIN_ACT_EXEC_OBJ_ARRAY="GP_CFW_MAINT_WIN_EXEC_OBJ_ARR";
	
	public static final String TYPE_NAME_EM_GI_MAINT_WIN_DET_OBJ="GP_CFW_MAINT_WIN_DET_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GI_MAINT_WIN_EXEC_DET_OBJ_ARRAY="GP_CFW_MAINT_WIN_DET_OBJ_ARR";
	
	public static final String TYPE_NAME_EM_GI_SUBSCRIPTION_OBJ = "GP_CFW_IMG_SUBSCRIPTION_OBJ";
	public static final String TYPE_NAME_EM_GI_SUBSCRIPTION_OBJ_ARRAY = "GP_CFW_IMG_SUBS_OBJ_ARRAY";
	
	public static final String TYPE_NAME_EM_GI_MAINT_WIN_DETS_OBJ = "GP_CFW_MAINT_WIN_DEF_DET_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GI_MAINT_WIN_EXEC_DETS_OBJ_ARRAY="GP_CFW_MAINT_WIN_DEF_DET_ARR";
	
	public static final String TYPE_NAME_EM_GI_MAINT_WIN_SCH_OBJ="GP_CFW_FLEET_OP_SCH_OBJ";
	/**
	 * Despite the _OBJ ending of the constant name, the value names an array type; the date-array
	 * constant that follows also holds a collection name.
	 */
	public static final String TYPE_NAME_EM_GI_MAINT_WIN_INT_OBJ="GP_CFW_FLEET_OP_SCH_INT_ARRAY";
	
	public static final String TYPE_NAME_EM_GP_CFW_FLEET_OP_SCH_DATE_ARRAY="GP_CFW_FLEET_OP_SCH_DATE_ARRAY";
	
	public static final String TYPE_NAME_EM_GI_MAINT_WIN_METRIC_OBJ="GP_CFW_MAINT_WIN_METRIC_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GI_MAINT_WIN_WIN_METRIC_OBJ_ARRAY="GP_CFW_MAINT_WIN_MET_OBJ_ARR";

	public static final String TYPE_NAME_EM_GI_MAINT_WIN_ACT_DET_EXEC_OBJ="GP_CFW_MAINT_WIN_EXC_DET_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GI_MAINT_WIN_ACT_DET_EXEC_OBJ_ARRAY="GP_CFW_MAINT_WIN_EXC_DET_ARR";
	
	public static final String TYPE_NAME_EM_GI_MAINT_WIN_ACT_TGTS_OBJ="GP_CFW_MAINT_TGT_EXEC_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GI_MAINT_WIN_ACT_TGTS_OBJ_ARRAY="GP_CFW_MAINT_TGT_EXEC_OBJ_ARR";

	/**
	 * This backlog collection stands without a paired object-type constant.
	 */
	public static final String TYPE_TABLE_NAME_EM_GI_MAINT_TGT_BKLOG_OBJ_ARR="GP_CFW_MAINT_TGT_BKLOG_OBJ_ARR";
	
	public static final String TYPE_NAME_EM_GI_MAINT_WIN_TGT_SCH_OBJ="GP_CFW_MAINT_TGT_SCH_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GI_MAINT_WIN_TGT_SCH_OBJ_ARRAY="GP_CFW_MAINT_TGT_SCH_OBJ_ARR";

	
	public static final String TYPE_NAME_EM_GI_MAINT_WIN_ACT_TGTS_EXEC_OBJ="GP_CFW_MAINT_TGT_EXEC_DATA_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GI_MAINT_WIN_ACT_TGTS_EXEC_OBJ_ARRAY="GP_CFW_MW_TGT_EXEC_DATA_ARR";
	
	public static final String TYPE_NAME_EM_GI_TGT_LCM_HISTORY_OBJ="GP_CFW_IMG_TGT_LCM_HISTORY_OBJ";
	public static final String TYPE_TABLE_NAME_EM_GIS_TGT_LCM_HIS_OBJ_ARRAY="GP_CFW_IMG_TGT_LCM_HIS_OBJ_ARRAY";
	
	/*
	 * Stored Procedures
	 */

	/*
	 * Image Resource
	 */	
	public static final String PROCEDURE_upsert_gold_image="BEGIN GP_CFW_IMG_MGMT.upsert_gold_image(?, ?); END;";
	/**
	 * Each PROCEDURE_ value is an anonymous PL/SQL block of the form BEGIN package.procedure(...);
	 * END;, suited to a JDBC CallableStatement. It has one ? per procedure argument, and the
	 * semicolons belong to the block. Arguments bind by position, so callers must supply exactly
	 * as many binds as there are ? marks, in the procedure's parameter order.
	 */
	public static final String PROCEDURE_delete_gold_image="BEGIN GP_CFW_IMG_MGMT.delete_gold_image(?); END;";
	public static final String PROCEDURE_get_images="BEGIN GP_CFW_IMG_MGMT.get_images(?); END;";	
	public static final String PROCEDURE_get_image="BEGIN GP_CFW_IMG_MGMT.get_image(?,?); END;";
	public static final String PROCEDURE_upsert_version="BEGIN GP_CFW_IMG_MGMT.upsert_version(?, ?); END;";
	public static final String PROCEDURE_get_version="BEGIN GP_CFW_IMG_MGMT.get_version( ?, ?); END;";
	public static final String PROCEDURE_get_versions="BEGIN GP_CFW_IMG_MGMT.get_versions( ?, ?, ?); END;";
	/**
	 * Takes seven positional binds, numbered 1 to 7 in JDBC. Which of them are inputs and which
	 * return data is fixed by the procedure's signature.
	 */
	public static final String PROCEDURE_search_gold_image="BEGIN GP_CFW_IMG_MGMT.search_gold_image(?, ?, ?, ?, ?, ?, ?); END;";
	public static final String PROCEDURE_upsert_version_info="BEGIN GP_CFW_IMG_MGMT.upsert_version_info(?); END;";
	/**
	 * The constant says version_info, but the block calls the plural get_versions_info with two
	 * binds, while upsert_version_info takes one.
	 */
	public static final String PROCEDURE_get_version_info="BEGIN GP_CFW_IMG_MGMT.get_versions_info( ?, ?); END;";	
	public static final String PROCEDURE_delete_version="BEGIN GP_CFW_IMG_MGMT.delete_version(?); END;";
	public static final String PROCEDURE_update_version_status="BEGIN GP_CFW_IMG_MGMT.update_version_status(?,?); END;";
	public static final String PROCEDURE_generate_hashcode="BEGIN GP_CFW_IMG_MGMT.generate_hashcode(?,?,?); END;";
	public static final String PROCEDURE_property_id_exists = "BEGIN GP_CFW_IMG_MGMT.property_id_exists(?,?); END;";
	public static final String PROCEDURE_property_name_exists = "BEGIN GP_CFW_IMG_MGMT.property_name_exists(?,?); END;";
	public static final String PROCEDURE_upsert_gis_property_name_def = "BEGIN GP_CFW_IMG_MGMT.upsert_gis_property_name_def(?,?); END;";
	/**
	 * Constant names and procedure names diverge here. The _def_id and _def_name delete constants
	 * call delete_gis_property_id and delete_gis_property_name, and PROCEDURE_get_property_id
	 * calls get_gis_property_id. Trace into the database by the name inside the string.
	 */
	public static final String PROCEDURE_delete_property_def_id = "BEGIN GP_CFW_IMG_MGMT.delete_gis_property_id(?); END;";
	public static final String PROCEDURE_delete_property_def_name = "BEGIN GP_CFW_IMG_MGMT.delete_gis_property_name(?); END;";
	public static final String PROCEDURE_get_property_id = "BEGIN GP_CFW_IMG_MGMT.get_gis_property_id(?,?); END;";
	public static final String PROCEDURE_add_image_property = "BEGIN GP_CFW_IMG_MGMT.add_image_property(?,?,?); END;";
	public static final String PROCEDURE_delete_image_property = "BEGIN GP_CFW_IMG_MGMT.delete_image_property(?,?); END;";
	public static final String PROCEDURE_add_imageVersion_property = "BEGIN GP_CFW_IMG_MGMT.add_version_property(?,?,?); END;";
	
	/**
	 * Despite the add_ prefix, this calls upsert_gis_property_id_def with three binds, where the
	 * name-based upsert above takes two.
	 */
	public static final String PROCEDURE_add_property_def="BEGIN GP_CFW_IMG_MGMT.upsert_gis_property_id_def(?,?,?); END;";
	public static final String PROCEDURE_delete_imageVersion_property = "BEGIN GP_CFW_IMG_MGMT.delete_version_property(?,?); END;";
	public static final String PROCEDURE_update_imageVersion_property = "BEGIN GP_CFW_IMG_MGMT.update_version_property(?,?,?); END;";
	
	public static final String PROCEDURE_upsert_subscription="BEGIN GP_CFW_IMG_MGMT.upsert_subscription(?,?,?); END;";
	public static final String PROCEDURE_delete_subscription="BEGIN GP_CFW_IMG_MGMT.delete_subscription(?,?); END;";
	public static final String PROCEDURE_get_target_subscription="BEGIN GP_CFW_IMG_MGMT.get_target_subscription(?, ?, ?); END;";
	/**
	 * The constant name is singular, but it calls get_image_subscriptions with two binds; the
	 * target variant above needs three, so the two strings can't be swapped without changing the
	 * binds.
	 */
	public static final String PROCEDURE_get_image_subscription="BEGIN GP_CFW_IMG_MGMT.get_image_subscriptions(?, ?); END;";
	
	/*
	 * Maintenance
	 */
	public static final String PROCEDURE_create_maint_window = "BEGIN EM_CFW_MW_MGMT.create_maint_window(?, ?); END;";
	/**
	 * The constant says schedule, but the block calls get_schedule_dates.
	 */
	public static final String PROCEDURE_get_maint_window_schedule = "BEGIN EM_CFW_MW_MGMT.get_schedule_dates(?, ?); END;";	
	public static final String PROCEDURE_update_maint_window_status = "BEGIN EM_CFW_MW_MGMT.update_maint_window_status(?, ?); END;";
	public static final String PROCEDURE_add_tgts_to_maint_window = "BEGIN EM_CFW_MW_MGMT.add_tgts_to_maint_window(?,?); END;";
	public static final String PROCEDURE_get_maint_window_def = "BEGIN EM_CFW_MW_MGMT.get_maint_window_definition(?,?); END;";
	public static final String PROCEDURE_get_maint_window_defs = "BEGIN EM_CFW_MW_MGMT.get_maint_window_definitions(?); END;";
	/**
	 * Takes eight binds, while the future-definitions variant below takes seven. Switching between
	 * them means dropping a bind as well as changing the string.
	 */
	public static final String PROCEDURE_get_maint_window_defs_det = "BEGIN EM_CFW_MW_MGMT.get_maint_window_def_details(?,?,?,?,?,?,?,?); END;";
	public static final String PROCEDURE_get_maint_window_future_defs_det = "BEGIN EM_CFW_MW_MGMT.get_mw_fut_def_details(?,?,?,?,?,?,?); END;";
	public static final String PROCEDURE_get_maint_window_properties = "BEGIN EM_CFW_MW_MGMT.get_maint_window_properties(?,?); END;";
	public static final String PROCEDURE_add_maint_window_properties = "BEGIN EM_CFW_MW_MGMT.add_maint_window_properties(?); END;";
	public static final String PROCEDURE_update_maint_window_properties = "BEGIN EM_CFW_MW_MGMT.update_maint_window_properties(?,?); END;";
	/**
	 * A plain query rather than a block, with one bind for MAINT_ID. Each fragment begins or ends
	 * with a space or comma, so the joined text keeps its tokens apart. The inner join drops
	 * window properties whose PROPERTY_ID has no row in the definition view.
	 */
	public static final String SQL_get_maintenance_properties = "SELECT maint.MAINT_ID ,"+ 
															  "   maint.PROPERTY_ID,"+ 
															  "   props.PROPERTY_NAME, "+ 
															  "  maint.PROPERTY_VALUE "+ 
															  " FROM GP_CFW_MAINT_WIN_PROPS_VIEW maint, "+ 
															  "   GP_CFW_MAINT_PROP_DEF_VIEW props"+ 
															  " WHERE maint.property_id = props.property_id"+ 
															  " AND maint.MAINT_ID=?";
	/**
	 * Every execution advances the sequence, so a fetched value is consumed even if the caller
	 * never stores it. Selecting from dual yields exactly one row.
	 */
	public static final String SQL_get_maintenance_group_id_seq = "SELECT CFW_MAINT_WINDOW_GROUP_ID_SEQ.NEXTVAL FROM dual";	 
	/**
	 * Keeps only the property named targetCapacity for the bound maint_id and returns its stored
	 * value. No row comes back when the window lacks that property. The second table fragment has
	 * no leading space, which is fine because the preceding fragment ends in a comma.
	 */
	public static final String SQL_get_maint_id_target_capacity = 	"select prop.PROPERTY_VALUE "+
																	" from gp_cfw_maint_property_def def,"+
																	"gp_cfw_maint_win_props prop"+
																	" where def.property_id = prop.property_id"+
																	" and def.property_name IN ('targetCapacity')"+
																	" and prop.maint_id = ?";	  														  
	/**
	 * An aggregate without GROUP BY always yields one row, so TARGET_COUNT is 0 rather than absent
	 * for a window with no targets. COUNT(target_guid) skips rows whose target_guid is null.
	 */
	public static final String SQL_get_maint_id_exisiting_targets = "select count(target_guid) as TARGET_COUNT from gp_cfw_maint_window_tgts where maint_id = ?";
	public static final String PROCEDURE_check_ssc_criteria =" BEGIN EM_CFW_MW_MGMT.get_ssc_details(?,?,?); END;";

	/**
	 * Has no WHERE clause, so it returns every property definition in the view.
	 */
	public static final String SQL_get_maintenance_property_def = "SELECT props.PROPERTY_ID,"+ 
																"   props.PROPERTY_NAME"+ 
																"  FROM  GP_CFW_MAINT_PROP_DEF_VIEW props";	
	
	/**
	 * Oracle accepts DELETE without FROM. This removes only the definition row. The property rows
	 * for the same MAINT_ID are cleared by the separate statement that follows, so both must be
	 * run to remove both.
	 */
	public static final String SQL_delete_maintenance_window = "DELETE GP_CFW_MAINT_WINDOW_DEF "+
															"  WHERE MAINT_ID = ? ";
	public static final String SQL_delete_maintenance_window_props = "DELETE GP_CFW_MAINT_WIN_PROPS "+
																 	"  WHERE MAINT_ID = ? ";
	public static final String PROCEDURE_update_target_configuration = "BEGIN EM_CFW_MW_MGMT.update_tgt_data(?); END;";
	
	public static final String PROCEDURE_update_target_details = "BEGIN EM_CFW_MW_MGMT.update_tgt_details(?); END;";
	public static final String PROCEDURE_get_maint_window_def_targets = "BEGIN EM_CFW_MW_MGMT.get_maint_window_tgts(?,?,?,?,?); END;";

	/**
	 * The target guid is bound as a hexadecimal string and converted with hextoraw before
	 * comparison; a 32-character hex string becomes 16 bytes. The maint id binds first, then the
	 * guid.
	 */
	public static final String SQL_get_maintenance_targetprops_for_maint_id = " SELECT MAINT_ID,TARGET_GUID,SLOT_NUMBER,CONFIG_DATA_NAME,CONFIG_DATA_VAL "+
																	   "FROM GP_CFW_MAINT_WINDOW_TGT_PROP "+
																	   "WHERE  MAINT_ID = ? AND TARGET_GUID = hextoraw(?) ";

	/**
	 * Binds in order: lock value, target guid as hex, then maint_id. The group variant updates
	 * that target in every window whose definition carries the bound group_id, through the IN
	 * subquery.
	 */
	public static final String SQL_lockunlock_maintenance_targets = "update gp_cfw_maint_window_tgts set locked=? where target_guid=hextoraw(?) and maint_id=?";
	public static final String SQL_lockunlock_maintenance_group_targets = "update gp_cfw_maint_window_tgts set locked=? where target_guid=hextoraw(?) and maint_id in (SELECT MAINT_ID FROM gp_cfw_maint_window_def WHERE group_id=?)";
	
	/**
	 * Binds in order: start schedule, end schedule, description, then the key. The group form
	 * applies the same three values to every definition row sharing the GROUP_ID.
	 */
	public static final String SQL_update_maintenance_attr = "update gp_cfw_maint_window_def set start_schedule=?,end_schedule=?,description=? where maint_id=?";
	public static final String SQL_update_maintenance_group_attr = "update gp_cfw_maint_window_def set start_schedule=?,end_schedule=?,description=? where GROUP_ID=?";
	/**
	 * The embedded newline is only whitespace in the SQL. The scalar subquery maps property_name
	 * to a property_id: no match gives null, and the update then touches no rows. Several matches
	 * make Oracle raise a single-row subquery error. Binds in order: new value, maint id, property
	 * name.
	 */
	public static final String SQL_publish_maintenance_targets="update GP_CFW_MAINT_WIN_PROPS set property_value=? WHERE \n"+ 
	"MAINT_ID = ? and property_id=(select property_id from GP_CFW_MAINT_PROPERTY_DEF where property_name=?)";
	/**
	 * Works like the single-window publish, except the second bind is a group_id, so every window
	 * in that group gets the value.
	 */
	public static final String SQL_publish_maintenance_group_targets="update GP_CFW_MAINT_WIN_PROPS set property_value=? WHERE \n"+ 
	"MAINT_ID in (SELECT MAINT_ID FROM gp_cfw_maint_window_def WHERE group_id=?) AND property_id=(select property_id from GP_CFW_MAINT_PROPERTY_DEF where property_name=?)";
	/**
	 * Marks rows by setting the string literal 'true' instead of removing them, so the group's
	 * definitions stay in the table.
	 */
	public static final String SQL_soft_delete_maintenance_group="update GP_CFW_MAINT_WINDOW_DEF set deleted='true' where group_id=?";
	
	public static final String PROCEDURE_get_maint_tgts = "BEGIN EM_CFW_MW_MGMT.get_maint_tgts(?,?,?); END;";
	public static final String PROCEDURE_get_maint_tgts_ex="BEGIN EM_CFW_MW_MGMT.get_maint_tgts_ex(?,?,?,?,?); END;";
	public static final String PROCEDURE_get_maint_tgt_type = "BEGIN EM_CFW_MW_MGMT.get_maint_tgt_type(?,?); END;";
	/**
	 * The constant name has an extra leading g; the block calls update_tgts_to_maint_window with
	 * one bind.
	 */
	public static final String PROCEDURE_gupdate_tgts_to_maint_window = "BEGIN EM_CFW_MW_MGMT.update_tgts_to_maint_window(?); END;";
	/**
	 * A bare qualified procedure name, with no BEGIN/END wrapper or binds like the PROCEDURE_
	 * blocks have, so it is a name rather than a runnable block.
	 */
	public static final String MAINT_DP_STATUS_CHANGE_UPDATE = "EM_CFW_MW_MGMT.MW_DP_JOB_STATUS_CHANGE";
	public static final String CFW_ACTION_SOURCE_STRING = "fleetops";
	
	public static final String PROCEDURE_delete_tgts_from_maint_window = "BEGIN EM_CFW_MW_MGMT.delete_tgts_from_maint_window(?,?); END;";
	
	// Statuses
	public static final String MAINT_STATUES_PREPARATION = "PREPARATION";
	/**
	 * SCHEDULED, RUNNING, FAILED and COMPLETED have the same strings as the TGT_MAINT_STATUS_
	 * constants, so a bare value doesn't show whether it describes a window or a target.
	 * NOT_SCHEDULED exists only for targets. PREPARATION, PENDING, SKIPPED, ROLLBACK_COMPLETED,
	 * COMPLETED_WITH_ERRORS and FORCE_CLOSED exist only for windows.
	 */
	public static final String MAINT_STATUES_PENDING = "PENDING";
	public static final String MAINT_STATUES_SCHEDULED = "SCHEDULED";
	public static final String MAINT_STATUES_RUNNING = "RUNNING";
	public static final String MAINT_STATUES_FAILED = "FAILED";
	public static final String MAINT_STATUES_SKIPPED = "SKIPPED";
	public static final String MAINT_STATUES_COMPLETED = "COMPLETED";
	public static final String MAINT_STATUES_ROLLBACK_COMPLETED = "ROLLBACK_COMPLETED";
	/**
	 * The job-name prefix and the underscore suffix sit among the statuses but are not status
	 * values.
	 */
	public static final String FLEET_OP_JOB_NAME_PREFIX = "FleetOperation";
	public static final String FLEET_OP_NAME_SUFFIX = "_";
	public static final String MAINT_STATUES_COMPLETED_WITH_ERRORS = "COMPLETED_WITH_ERRORS";
	public static final String MAINT_STATUES_FORCE_CLOSED = "FORCE_CLOSED";
	public static final String TGT_MAINT_STATUS_NOT_SCHEDULED = "NOT_SCHEDULED";
	public static final String TGT_MAINT_STATUS_SCHEDULED = "SCHEDULED";
	public static final String TGT_MAINT_STATUS_RUNNING = "RUNNING";
	public static final String TGT_MAINT_STATUS_FAILED = "FAILED";
	public static final String TGT_MAINT_STATUS_COMPLETED = "COMPLETED";
	
	// Fleet Operation Purposes
	public static final String MAINT_PURPOSE_DEPLOY_DB_SOFTWARE = "DEPLOY_DB_SOFTWARE";
	public static final String MAINT_PURPOSE_UNDEPLOY_DB_SOFTWARE = "UNDEPLOY_DB_SOFTWARE";
	public static final String MAINT_PURPOSE_DEPLOY_RAC_SOFTWARE = "DEPLOY_RAC_SOFTWARE";
	public static final String MAINT_PURPOSE_UNDEPLOY_RAC_SOFTWARE = "UNDEPLOY_RAC_SOFTWARE";
	public static final String MAINT_PURPOSE_DEPLOY_GI_SOFTWARE = "DEPLOY_GI_SOFTWARE";
	public static final String MAINT_PURPOSE_UNDEPLOY_GI_SOFTWARE = "UNDEPLOY_GI_SOFTWARE";
	public static final String MAINT_PURPOSE_DEPLOY_SIHA_SOFTWARE = "DEPLOY_SIHA_SOFTWARE";
	public static final String MAINT_PURPOSE_UNDEPLOY_SIHA_SOFTWARE = "UNDEPLOY_SIHA_SOFTWARE";
	public static final String MAINT_PURPOSE_CLEANUP_SOFTWARE = "CLEANUP_SOFTWARE";
	public static final String MAINT_PURPOSE_UPDATE_DB = "UPDATE_DB";
	public static final String MAINT_PURPOSE_PS_UPDATE_DB = "PS_UPDATE_DB";
	public static final String MAINT_PURPOSE_ROLLBACK_DB = "ROLLBACK_DB";
	public static final String MAINT_PURPOSE_PS_ROLLBACK_DB = "PS_ROLLBACK_DB";
	public static final String MAINT_PURPOSE_PS_UPDATE_RACDB = "PS_UPDATE_RACDB";
	public static final String MAINT_PURPOSE_ROLLBACK_RACDB = "ROLLBACK_RACDB";
	public static final String MAINT_PURPOSE_PS_ROLLBACK_RACDB = "PS_ROLLBACK_RACDB";
	/**
	 * The value is ROLLBACK_LISTENER, not the constant's abbreviation, and it has no matching
	 * update purpose; MIGRATE_LISTENER is the only other listener value.
	 */
	public static final String MAINT_PURPOSE_ROLLBACK_LSNR = "ROLLBACK_LISTENER";
	public static final String MAINT_PURPOSE_UPDATE_RACDB = "UPDATE_RACDB";
	public static final String MAINT_PURPOSE_UPDATE_GI = "UPDATE_GI";
	public static final String MAINT_PURPOSE_PS_UPDATE_GI = "PS_UPDATE_GI";
	public static final String MAINT_PURPOSE_ROLLBACK_GI = "ROLLBACK_GI";
	public static final String MAINT_PURPOSE_PS_ROLLBACK_GI= "PS_ROLLBACK_GI";
	public static final String MAINT_PURPOSE_UPDATE_SIHA="UPDATE_SIHA";	
	public static final String MAINT_PURPOSE_ROLLBACK_SIHA="ROLLBACK_SIHA";
	public static final String MAINT_PURPOSE_MIGRATE_LISTENER = "MIGRATE_LISTENER";
	/**
	 * The value is ACTIVATE_OH, so stored purposes compare against this short string, not the
	 * constant's longer name.
	 */
	public static final String MAINT_PURPOSE_ACTIVATE_ORACLE_HOME = "ACTIVATE_OH";


	/**
	 * Calls the EM_GOLD_IMAGE package, unlike the GP_CFW_IMG_MGMT and EM_CFW_MW_MGMT calls
	 * elsewhere.
	 */
	public static final String PROCEDURE_upsert_database_lcm_records="BEGIN EM_GOLD_IMAGE.upsert_database_lcm_records(?); END;";
	// Storage Constants
	public static final String STORAGE_TYPE_OSS = "OSS";
	/**
	 * The property lookup takes three binds and the type-id lookup two. The OSS type and the two
	 * lowercase handler names are plain values, not statements.
	 */
	public static final String PROCEDURE_GET_STORAGE_PROP_VALUE = "BEGIN GP_CFW_IMG_MGMT.get_storage_property_value(?,?,?); END;";
	public static final String PROCEDURE_GET_STORAGE_TYPE_ID = "BEGIN GP_CFW_IMG_MGMT.get_storage_type_id(?,?); END;";
	public static final String STORAGE_HANDLER_PROP = "gi_handler";
	public static final String STORAGE_PAYLOAD_HANDLER_PROP = "payload_handler";
	//Maint Exec
	public static final String PROCEDURE_create_maint_window_exec = "BEGIN EM_CFW_MW_MGMT.create_maint_window_exec(?); END;";
	/**
	 * Update takes four binds, get takes four, and create and delete take one each.
	 */
	public static final String PROCEDURE_update_maint_window_exec = "BEGIN EM_CFW_MW_MGMT.update_maint_window_exec(?,?,?,?); END;";
	public static final String PROCEDURE_get_maint_window_exec="BEGIN EM_CFW_MW_MGMT.get_maint_window_execution(?,?,?,?); END;";
	public static final String PROCEDURE_delete_maint_window_exec = "BEGIN EM_CFW_MW_MGMT.delete_maint_window_exec(?); END;";
	public static final String PROCEDURE_add_tgts_to_maint_window_exec = "BEGIN EM_CFW_MW_MGMT.add_tgts_to_maint_window_exec(?); END;";
	public static final String PROCEDURE_update_tgts_in_maint_window_exec = "BEGIN EM_CFW_MW_MGMT.update_tgts_in_maint_win_exec(?); END;";
	public static final String PROCEDURE_get_tgts_in_maint_window_exec = "BEGIN EM_CFW_MW_MGMT.get_maint_window_exec_tgts(?,?,?,?,?,?); END;";
	/**
	 * The executing and pending lookups take six binds, while the completed lookup takes five, so
	 * the three strings aren't interchangeable.
	 */
	public static final String PROCEDURE_get_tgts_in_maint_window_executing = "BEGIN EM_CFW_MW_MGMT.get_maint_tgts_executing(?,?,?,?,?,?); END;";
	public static final String PROCEDURE_get_tgts_in_maint_window_pending = "BEGIN EM_CFW_MW_MGMT.get_maint_tgts_pending(?,?,?,?,?,?); END;";
	public static final String PROCEDURE_get_tgts_in_maint_window_completed = "BEGIN EM_CFW_MW_MGMT.get_maint_tgts_completed(?,?,?,?,?); END;";
    public static final String PROCEDURE_delete_tgts_in_maint_window_exec = "BEGIN EM_CFW_MW_MGMT.delete_tgts_in_maint_win_exec(?); END;";
    /**
     * Takes nine binds, the most of any call in this class.
     */
    public static final String PROCEDURE_get_maint_window_exec_list="BEGIN EM_CFW_MW_MGMT.get_maint_window_exec_list(?,?,?,?,?,?,?,?,?); END;";
    public static final String PROCEDURE_get_maint_window_exec_metrics="BEGIN EM_CFW_MW_MGMT.get_maint_window_metrics(?,?,?,?); END;";
	public static final String PROCEDURE_get_maint_window_exec_time_data="BEGIN EM_CFW_MW_MGMT.get_mw_exec_chart_data(?,?,?,?,?); END;";
	/**
	 * The not-started and failed backlog calls share a five-bind shape, as do the target schedule
	 * and status calls below.
	 */
	public static final String PROCEDURE_get_tgts_backlogs_not_started="BEGIN EM_CFW_MW_MGMT.get_bklog_targets_not_started(?,?,?,?,?); END;";
	public static final String PROCEDURE_get_tgts_backlogs_failed="BEGIN EM_CFW_MW_MGMT.get_bklog_targets_failed(?,?,?,?,?); END;";
	public static final String PROCEDURE_update_rem_tgts_to_na="BEGIN EM_CFW_MW_MGMT.update_rem_tgts_to_na(?); END;";
	public static final String PROCEDURE_get_maint_window_tgt_schedules="BEGIN EM_CFW_MW_MGMT.get_target_ops_schedule(?,?,?,?,?); END;";
	public static final String PROCEDURE_get_maint_window_tgt_status="BEGIN EM_CFW_MW_MGMT.get_target_ops_status(?,?,?,?,?); END;";
	public static final String PROCEDURE_add_tgts_data_to_maint_window_exec="BEGIN EM_CFW_MW_MGMT.add_mw_exec_tgts_data(?); END;";
	/**
	 * Upserts a storage property through GP_CFW_IMG_MGMT, even though it sits among the execution
	 * calls; its three binds match the storage property lookup.
	 */
	public static final String PROCEDURE_upsert_storage_property="BEGIN GP_CFW_IMG_MGMT.upsert_storage_property(?,?,?); END;";
    public static final String PROCEDURE_create_maint_window_exec_det = "BEGIN EM_CFW_MW_MGMT.create_maint_window_exec_det(?); END;";
    public static final String PROCEDURE_get_maint_window_exec_det ="BEGIN EM_CFW_MW_MGMT.get_maint_window_exec_det(?,?); END;";
	/**
	 * Takes three binds; the execution-status update that follows takes one.
	 */
	public static final String PROCEDURE_validate_maint_window_cap = "BEGIN EM_CFW_MW_MGMT.validate_maint_window_cap(?,?,?); END;";
	public static final String PROCEDURE_update_tgt_execution_status = "BEGIN EM_CFW_MW_MGMT.update_tgt_execution_status(?); END;";

}
