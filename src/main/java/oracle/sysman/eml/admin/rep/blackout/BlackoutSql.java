/*
 * Holds the text of JDBC callable statements for blackout handling. Each constant is an anonymous
 * PL/SQL block that calls one database package routine, with a ? for every bound argument. Callers
 * prepare a constant with Connection.prepareCall and bind by position, so the number and order of
 * ? marks must match what the database routine expects. In blocks written as "? := f(...)" a
 * function is called: parameter 1 receives its return value and must be registered as an out
 * parameter, and the function's own arguments start at index 2. The class holds no state and has
 * no methods.
 */
package oracle.sysman.eml.admin.rep.blackout;

public class BlackoutSql
{

	/**
	 * Plain procedure calls like this one bind every argument from index 1; with two markers, a
	 * caller sets indices 1 and 2 and nothing else.
	 */
	public static final String getBlackouts                      = "begin mgmt_blackout_ui.get_blackouts(?,?); end; ";
	public static final String searchBlackoutsByName             = "begin mgmt_blackout_ui.search_blackouts_by_name(?,?,?,?,?); end; ";
	public static final String getBlackoutsByTargets             = "begin mgmt_blackout_ui.get_blackout_by_target(?,?); end; ";
	public static final String getBlackoutsByFlatTargets         = "begin mgmt_blackout_ui.get_blackout_by_flat_targets(?,?); end; ";
	public static final String searchBlackoutsByTarget           = "begin mgmt_blackout_ui.search_blackouts_by_target(?,?,?,?,?,?,?,?); end; ";
	public static final String searchBlackoutsByFlatTargets      = "begin mgmt_blackout_ui.search_blackouts_flat_targets(?,?,?,?,?,?,?,?,?); end; ";
	public static final String getTargetsUnderBlackout           = "begin mgmt_blackout_ui.get_targets_under_blackout(?,?,?,?); end; ";
	/**
	 * Function form with an empty argument list: the only marker is the return value at index 1.
	 */
	public static final String getReasonRequired                 = "begin ? := mgmt_blackout.get_reason_required(); end; ";
	public static final String updateReasonRequired              = "begin mgmt_blackout_ui.update_reason_required(?); end; ";
	public static final String getAssociatedBlackouts            = "begin mgmt_blackout_ui.get_assoc_blackouts(?,?); end; ";
	public static final String deleteBlackoutReason              = "begin mgmt_blackout_ui.delete_blackout_reason(?); end; ";
	public static final String countReasonsByName               = "begin mgmt_blackout_ui.count_reasons_by_name(?,?); end; ";
	public static final String addBlackoutReason                 = "begin ? := mgmt_blackout.add_reason(?); end; ";
	public static final String getGroupBlackoutsInfo             = "begin mgmt_blackout_ui.get_group_blackouts_info(?,?,?,?,?,?); end; ";
	/**
	 * A zero-argument function called without parentheses, which PL/SQL allows; the single marker
	 * again takes the result.
	 */
	public static final String getTargetTypes                    = "begin ? := mgmt_blackout_ui.get_target_types; end; ";
	public static final String getParentTargetTypes              = "begin ? := mgmt_blackout_ui.get_parent_target_types; end; ";
	public static final String getBlkTargets                     = "begin mgmt_blackout_ui.get_blackout_targets(?, ?); end; ";
	public static final String getBlkSelectedTargets             = "begin mgmt_blackout_ui.get_blackout_selected_targets(?, ?); end; ";
	public static final String getBlkTargetTZMapping             = "begin mgmt_blackout_ui.get_blackout_target_tz_mapping(?, ?); end; ";
	public static final String addBlackout                       = "begin mgmt_blackout_ui.add_blackout(?,?,?,?,?,?,?); end; ";
	public static final String editBlackout                      = "begin mgmt_blackout_ui.modify_blackout(?,?,?,?,?,?,?,?); end; ";
	/**
	 * checkModifyPrivs and checkModifyPrivsAndGetTar name the same function with three and four
	 * arguments. PL/SQL picks an overload by argument count, so adding or dropping a marker
	 * changes which routine runs. The delete and stop checks below follow the same pattern.
	 */
	public static final String checkModifyPrivs                  = "begin ? := mgmt_blackout_ui.check_modify_privs(?,?,?); end; ";
	public static final String checkModifyPrivsAndGetTar         = "begin ? := mgmt_blackout_ui.check_modify_privs(?,?,?,?); end; ";
	public static final String checkDeletePrivs                  = "begin ? := mgmt_blackout_ui.check_delete_privs(?,?,?); end; ";
	public static final String checkBulkDeletePrivs              = "begin mgmt_blackout_ui.check_bulk_delete_privs(?,?); end; ";
	public static final String checkDeletePrivsAndGetTar         = "begin ? := mgmt_blackout_ui.check_delete_privs(?,?,?,?); end; ";
	public static final String checkStopPrivs                    = "begin ? := mgmt_blackout_ui.check_stop_privs(?,?,?); end; ";
	public static final String checkStopPrivsAndGetTar           = "begin ? := mgmt_blackout_ui.check_stop_privs(?,?,?,?); end; ";
	public static final String checkOperatorPriv                 = "begin ? := mgmt_blackout_ui.check_operator_priv(?,?,?,?); end; ";
	public static final String getBlackoutDetails                = "begin mgmt_blackout_ui.get_blackout_details(?,?,?,?,?,?,?,?); end; ";
	/**
	 * DELETE_BLACKOUT, deleteBlackout, deleteBlackouts and deleteBlackoutwithGuid reach different
	 * routines, through a different package or a different argument count, so they are not
	 * interchangeable even where their marker counts match.
	 */
	public static final String DELETE_BLACKOUT                   = "begin GC$BLACKOUTS_NG.delete_blackout(?); end; ";
	public static final String deleteBlackout                    = "begin mgmt_blackout_ui.delete_blackout(?,?,?); end; ";
	public static final String deleteBlackouts                   = "begin mgmt_blackout_ui.delete_blackouts(?); end; ";
	public static final String deleteBlackoutwithGuid            = "begin mgmt_blackout.delete_blackout(?); end;";
	/**
	 * stopBlackout and stopBlackoutOnTarget are two- and three-argument calls to one procedure
	 * name, resolved by overloading.
	 */
	public static final String stopBlackout                      = "begin mgmt_blackout_ui.stop_blackout(?,?); end; ";
	public static final String stopBlackoutOnTarget              = "begin mgmt_blackout_ui.stop_blackout(?,?,?); end; ";
	public static final String getBlackoutReasons                = "begin ? := mgmt_blackout_ui.get_blackout_reasons; end; ";
	public static final String getAllBlackoutReasons             = "begin ? := mgmt_blackout_ui.get_all_blackout_reasons; end; ";
	public static final String getFlattenedHosts                 = "begin mgmt_blackout_ui.get_flat_targets_host(?,?); end; ";
	public static final String getFlattenedTargets               = "begin mgmt_blackout_ui.get_flattened_targets(?,?); end; ";
	public static final String getAvailableTimezones             = "begin mgmt_blackout_ui.get_blackout_timezones(?,?); end; ";
	public static final String getTargetBlackouts                = "begin mgmt_blackout_ui.get_target_blackouts(?,?,?); end; ";
	public static final String getTargetActiveBlackouts          = "begin mgmt_blackout_ui.get_target_active_blackouts(?,?,?); end; ";
	public static final String getTargetsOperPriv                = "begin mgmt_blackout_ui.get_targets_oper_priv(?,?); end; ";
	public static final String getTargetsFullBlackout            = "begin mgmt_blackout_ui.get_targets_full_blackout(?,?); end; ";
	public static final String getBlackoutGuid                   = "begin mgmt_blackout_ui.get_blackout_guid(?,?,?,?,?); end; ";
	public static final String isRBKEnabled                      = "begin ? := mgmt_blackout_ui.is_retroactive_blackout_enable(); end; ";
	public static final String updateRBKEnable                   = "begin mgmt_blackout_ui.enable_retroactive_blackout(?); end; ";
	public static final String getTarDownAvailRec                = "begin mgmt_blackout_ui.get_downtime_target_avail_info(?,?,?); end; ";
	public static final String get_no_avail_data                 = "begin mgmt_blackout_ui.get_no_avail_targets(?,?,?,?); end;";
	public static final String validate_rbk_time_period          = "begin mgmt_blackout_ui.validate_rbk_time_period(?,?,?,?,?,?); end;";
	public static final String get_overlap_blk_details           = "begin mgmt_blackout_ui.get_overlap_blk_details(?,?,?,?,?); end;";
	public static final String create_retroactive_blackout       = "begin mgmt_blackout_ui.create_retroactive_blackout(?,?,?,?,?,?,?); end;";
	/**
	 * The two NULL literals are passed inline, so they take no bind index. Index 1 is the result,
	 * indices 2 to 7 fill the first six arguments, and index 8 fills the ninth argument after the
	 * NULLs: eight binds in total for a nine-argument call.
	 */
	public static final String create_blackout                   = "begin ? := MGMT_BLACKOUT_ENGINE.create_blackout(?,?,?,?,?,?,NULL,NULL,?); end;";
	public static final String getAllTgtPrivs                    = "begin mgmt_blackout_ui.get_all_tgt_privs(?,?); end;";
	public static final String filterOperPrivTargets             = "begin mgmt_blackout_ui.filter_priv_targets(?,?,?,?); end;";
	public static final String filterUserTargetPrivMappings      = "begin mgmt_blackout_ui.filter_users_targets_priv(?,?,?); end;";
	/**
	 * sdkStopBlackoutWithName and sdkStopBlackout call one SDK procedure with two and one
	 * arguments, again chosen by argument count.
	 */
	public static final String sdkStopBlackoutWithName           = "begin gc$blackout_sdk.stop_blackout(?,?); end;";
	public static final String sdkStopBlackout                   = "begin gc$blackout_sdk.stop_blackout(?); end;";
	/**
	 * Function form: index 1 is the result and indices 2 to 7 are the six arguments.
	 */
	public static final String sdkAddBlackout                    = "begin ? := gc$blackout_sdk.create_blackout(?,?,?,?,?,?); end; ";
	/**
	 * Calls into an availability package rather than a blackout one; index 1 takes its result and
	 * indices 2 to 4 are the arguments.
	 */
	public static final String isTimeInAvailHistory              = "begin ? := mgmt_avail.is_time_in_avail_history(?,?,?); end; ";
	public static final String get_targets_with_members          = "begin mgmt_blackout_ui.get_targets_with_members(?,?); end; ";
}
