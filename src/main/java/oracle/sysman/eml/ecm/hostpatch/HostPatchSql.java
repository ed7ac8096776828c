/*
 * Holds the hostpatch SQL text as string constants: table, view and column names, and the queries,
 * DML statements and PL/SQL blocks built from them. Most statements are assembled by concatenating
 * the name constants, so changing a column constant changes every statement that embeds it. All
 * fields are compile-time constants, so Java inlines them into the classes that read them, and
 * those classes must be recompiled after an edit here. Parameters are positional JDBC "?" markers.
 * Groups and hosts are found by target name through joins on mgmt$target, and GUIDs mostly cross
 * to Java as hex text via RAWTOHEX and come back via HEXTORAW.
 */
package oracle.sysman.eml.ecm.hostpatch;

import java.sql.Types;

/**
 * This class contains all the SQL statements used by the hostpatch code.
 */

public final class HostPatchSql
{
  // target tables (mgmt_targets, mgmt_target_properties, etc.)

  public static final String CORE_TARGETS_TABLE                  = "mgmt_targets";
  /**
   * Column names of mgmt_targets. Their values equal the mgmt$target view column names below,
   * which is why composed statements such as VALID_HOSTS_LIST_QUERY can use the TARGETS_VIEW_*
   * names against the table.
   */
  public static final String TARGETS_TABLE_TARGET_TYPE           = "target_type";
  public static final String TARGETS_TABLE_TARGET_NAME           = "target_name";
  public static final String TARGETS_TABLE_TARGET_GUID           = "target_guid";


  /**
   * Name/value property table keyed by target GUID. VALID_HOSTS_LIST_QUERY joins it on
   * property_name 'OS' to pick out hosts.
   */
  public static final String CORE_TARGETS_PROP_TABLE             = "mgmt_target_properties";
  public static final String CORE_TARGETS_PROP_NAME              = "property_name";
  public static final String CORE_TARGETS_PROP_VALUE             = "property_value";
  public static final String CORE_TARGETS_PROP_GUID              = "target_guid";

  // targets views (mgmt$target)

  public static final String CORE_TARGETS_VIEW                   = "mgmt$target";
  /**
   * Column names of the mgmt$target view. Nearly every statement below joins on
   * TARGETS_VIEW_TARGET_GUID to turn a caller-supplied target name into the GUID stored in the
   * hostpatch tables.
   */
  public static final String TARGETS_VIEW_TARGET_NAME            = "target_name";
  public static final String TARGETS_VIEW_TARGET_TYPE            = "target_type";
  public static final String TARGETS_VIEW_TARGET_GUID            = "target_guid";

  // composite views (mgmt$target_composite)

  public static final String CORE_COMPOSITES_VIEW                = "mgmt$target_composite";
  /**
   * Columns of mgmt$target_composite, which lists one row per (composite, member) pair. The
   * queries that use it filter composite_type to 'composite' and, where hosts are wanted,
   * member_target_type to 'host'.
   */
  public static final String COMPOSITES_VIEW_COMPOSITE_NAME      = "composite_name";
  public static final String COMPOSITES_VIEW_COMPOSITE_TYPE      = "composite_type";
  public static final String COMPOSITES_VIEW_MEMBER_NAME         = "member_target_name";
  public static final String COMPOSITES_VIEW_MEMBER_TYPE         = "member_target_type";

  /**
   * Create and modify calls take four positional binds in the order of the PL/SQL procedure's
   * parameters. The fifth argument is fixed to NULL in the text, so Java never binds it.
   */
  public static final String CREATE_COMP_TARGET_STMT             = "BEGIN mgmt_group.create_group(?,?,?,?,NULL); END;";
  public static final String MODIFY_COMP_TARGET_STMT             = "BEGIN mgmt_group.modify_group(?,?,?,?,NULL); END;";

  /**
   * Two positional binds passed straight to the PL/SQL procedure in its parameter order.
   */
  public static final String DELETE_COMP_TARGET_STMT             = "BEGIN mgmt_admin.delete_target(?,?); END;";

  /**
   * Returns members of any target type. HOSTS_FOR_GROUP_QUERY is the variant that keeps only host
   * members.
   */
  public static final String COMP_TARGET_MEMBERS_QUERY           = "SELECT member_target_name, member_target_type FROM mgmt$target_composite WHERE composite_name=? AND composite_type='composite'";

  // job tables (mgmt_job, mgmt_job_exec_summary, etc.)

  public static final String CORE_JOBS_TABLE                     = "mgmt_job";
  /**
   * Column names of mgmt_job. The job id is a RAW value, so statements that take or return it go
   * through HEXTORAW or RAWTOHEX.
   */
  public static final String JOBS_TABLE_JOB_ID                   = "job_id";
  public static final String JOBS_TABLE_JOB_NAME                 = "job_name";
  public static final String JOBS_TABLE_JOB_OWNER                = "job_owner";
  public static final String JOBS_TABLE_SCHEDULE_ID              = "schedule_id";
  public static final String JOBS_TABLE_JOB_TYPE                 = "job_type";

  /**
   * The job id is bound as hex text and converted with HEXTORAW. Returns one row of name, owner
   * and type, or no row when no job has that id.
   */
  public static final String JOB_INFO_QUERY                      = "SELECT job_name, job_owner, job_type FROM mgmt_job WHERE job_id=HEXTORAW(?)";

  /**
   * Takes a single hex job id. The procedure's second argument is fixed to TRUE in the text rather
   * than bound.
   */
  public static final String STOP_ALL_JOB_EXECUTIONS_STMT        = "BEGIN  mgmt_job_engine.stop_all_executions_with_id(HEXTORAW(?),TRUE); END;";

  /**
   * Column names of the job execution summary table, defined for building statements against it.
   */
  public static final String CORE_JOB_EXEC_SUMMARY_TABLE         = "mgmt_job_exec_summary";
  public static final String JOB_EXEC_SUMMARY_TABLE_JOB_ID       = "job_id";
  public static final String JOB_EXEC_SUMMARY_TABLE_EXEC_ID      = "execution_id";
  public static final String JOB_EXEC_SUMMARY_TABLE_SCHED_TIME   = "scheduled_time";
  public static final String JOB_EXEC_SUMMARY_TABLE_STATUS       = "status";

  // other core tables and views

  public static final String CURRENT_EM_USER_QUERY               = "SELECT mgmt_user.get_current_em_user() FROM dual";

  /**
   * Host and OS name columns of the mgmt$os_summary view that ELIGIBLE_HOST_QUERY reads.
   */
  public static final String OS_SUMMARY_VIEW                     = "mgmt$os_summary";
  public static final String OS_SUMMARY_VIEW_HOST_NAME           = "host";
  public static final String OS_SUMMARY_VIEW_OS_NAME             = "name";
  /**
   * LIKE pattern embedded as a literal, not a bind, so ELIGIBLE_HOST_QUERY ends with UPPER(name)
   * LIKE '%LINUX%'. An OS name such as "Linux x86_64" is uppercased to "LINUX X86_64" and matches.
   * A name without that substring returns no row, which callers read as not eligible.
   */
  public static final String HOST_PATCH_COMPAT_OS                = "%LINUX%";
  public static final String ELIGIBLE_HOST_QUERY                 = "SELECT host FROM mgmt$os_summary WHERE host=? AND UPPER(name) LIKE '" + HOST_PATCH_COMPAT_OS + "'";

  /**
   * Host name and machine-architecture ("ma") columns of the hardware summary view.
   * HOST_ARCH_QUERY returns the "ma" value for one host name.
   */
  public static final String HW_SUMMARY_VIEW                     = "mgmt$os_hw_summary";
  public static final String HW_SUMMARY_VIEW_HOST_NAME           = "host_name";
  public static final String HW_SUMMARY_VIEW_MACHINE_ARCH        = "ma";
  public static final String HOST_ARCH_QUERY                     = "SELECT ma FROM mgmt$os_hw_summary WHERE host_name=?";

  /**
   * Columns of the OS components view. The component type column separates packages from other
   * component kinds, and OS_COMPONENT_TYPE_PACKAGE holds the value that marks packages.
   */
  public static final String OS_COMPONENTS_VIEW                  = "mgmt$os_components";
  public static final String OS_COMPONENTS_VIEW_HOST_NAME        = "host";
  public static final String OS_COMPONENTS_VIEW_COMP_TYPE        = "ctype";
  public static final String OS_COMPONENTS_VIEW_PKG_NAME         = "name";
  public static final String OS_COMPONENTS_VIEW_PKG_VER      	 = "version";

  public static final String OS_COMPONENT_TYPE_PACKAGE           = "Package";

  /**
   * Expands to "SELECT COUNT(name) FROM mgmt$os_components WHERE host=? AND ctype='Package'".
   * COUNT without GROUP BY always yields one row, which is 0 for an unknown host.
   */
  public static final String NUM_PACKAGES_ON_HOST_QUERY          = "SELECT COUNT(" + OS_COMPONENTS_VIEW_PKG_NAME + ") FROM " +
                                                                   OS_COMPONENTS_VIEW + " WHERE " + OS_COMPONENTS_VIEW_HOST_NAME +
                                                                   "=? AND " + OS_COMPONENTS_VIEW_COMP_TYPE + "='" +
                                                                   OS_COMPONENT_TYPE_PACKAGE + "'";

  /**
   * Same filter as NUM_PACKAGES_ON_HOST_QUERY with name and version selected, so the row count of
   * this query matches that count for the same host.
   */
  public static final String PACKAGES_ON_HOST_QUERY              = "SELECT " + OS_COMPONENTS_VIEW_PKG_NAME + ", " + OS_COMPONENTS_VIEW_PKG_VER + " FROM " +
                                                                   OS_COMPONENTS_VIEW + " WHERE " + OS_COMPONENTS_VIEW_HOST_NAME +
                                                                   "=? AND " + OS_COMPONENTS_VIEW_COMP_TYPE + "='" +
                                                                   OS_COMPONENT_TYPE_PACKAGE + "'";

  // hostpatch tables (mgmt_ecm_hostpatch_groups, mgmt_ecm_hostpatch_hosts, etc.)

  public static final String HOST_PATCH_GROUPS_TABLE             = "mgmt_ecm_hostpatch_groups";
  /**
   * Columns of mgmt_ecm_hostpatch_groups, one row per composite target enrolled for patching and
   * keyed by the composite's target GUID. The three *_job_guid columns hold RAW job ids that refer
   * to rows in mgmt_job.
   */
  public static final String GROUPS_TABLE_GROUP_GUID             = "group_guid";
  public static final String GROUPS_TABLE_MATURITY_LEVEL         = "maturity_level";
  public static final String GROUPS_TABLE_NEED_REBOOT_PKGS       = "need_reboot_pkgs";
  public static final String GROUPS_TABLE_MARK_ROGUE_PKGS        = "mark_rogue_pkgs";
  public static final String GROUPS_TABLE_IGNORED_UNKNOWN_PKGS   = "ignored_unknown_pkgs";
  public static final String GROUPS_TABLE_MARK_HIGHER_VER_PKG_ROGUE = "mark_higher_ver_pkg_rogue";
  public static final String GROUPS_TABLE_STRICT_VER_CHECK_PKGS  = "strict_ver_check_pkgs";
  public static final String GROUPS_TABLE_UPDATER_JOB_GUID       = "updater_job_guid";
  public static final String GROUPS_TABLE_COLLECTOR_JOB_GUID     = "collector_job_guid";
  public static final String GROUPS_TABLE_CFG_JOB_GUID           = "cfg_job_guid";
  /**
   * JDBC type codes paired with list-valued group columns. VARCHAR means these values are bound
   * and read as character data, not as numbers or arrays.
   */
  public static final int    GROUPS_TABLE_NEED_REBOOT_PKGS_SQLTYPE    = Types.VARCHAR;

  public static final int    GROUPS_TABLE_IGNORED_UNKNOWN_PKGS_SQLTYPE = Types.VARCHAR;
  public static final int    GROUPS_TABLE_STRICT_VER_CHECK_PKGS_SQLTYPE = Types.VARCHAR;

  /**
   * Counts only groups that appear both in the hostpatch groups table and in mgmt$target, because
   * of the inner join on GUID. Being a bare COUNT, it returns a single row, 0 when nothing
   * matches.
   */
  public static final String TOTAL_NUM_GROUPS_QUERY              = "SELECT COUNT(t." + TARGETS_VIEW_TARGET_NAME + ") FROM " +
                                                                   CORE_TARGETS_VIEW + " t, " + HOST_PATCH_GROUPS_TABLE + " g WHERE t." +
                                                                   TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID;

  /**
   * Lists group names by joining the groups table to mgmt$target on GUID. The query has no ORDER
   * BY, so rows come back in no set order.
   */
  public static final String GROUPS_LIST_QUERY                   = "SELECT t." + TARGETS_VIEW_TARGET_NAME + " FROM " +
                                                                   HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t WHERE t." +
                                                                   TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID;

  /**
   * Appends a SQL LIKE filter on the group name. The caller supplies the wildcards, for example
   * binding "prod%" to match every group whose name starts with "prod".
   */
  public static final String GROUPS_LIST_WITH_REGEX_QUERY        = GROUPS_LIST_QUERY + " AND t." +
                                                                   TARGETS_VIEW_TARGET_NAME + " LIKE ?";

  /**
   * Returns the name back when the composite is enrolled in the hostpatch groups table and no row
   * otherwise. GROUP_NAME_IS_REGISTERED_QUERY only checks that a composite target exists.
   */
  public static final String GROUP_EXISTS_QUERY                  = "SELECT t." + TARGETS_VIEW_TARGET_NAME + " FROM " +
                                                                   HOST_PATCH_GROUPS_TABLE +
                                                                   " g, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID +
                                                                   "=g." + GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * INSERT ... SELECT takes the GUID from mgmt$target for a composite with the bound name. When no
   * such composite exists, the statement inserts zero rows without raising an error, so the update
   * count is the only signal.
   */
  public static final String ADD_GROUP_STMT                      = "INSERT INTO " + HOST_PATCH_GROUPS_TABLE + "(" + GROUPS_TABLE_GROUP_GUID +
                                                                   ") SELECT " + TARGETS_VIEW_TARGET_GUID + " FROM " + CORE_TARGETS_VIEW +
                                                                   " WHERE " + TARGETS_VIEW_TARGET_NAME + "=? AND " + TARGETS_VIEW_TARGET_TYPE +
                                                                   "='composite'";

  /**
   * Looks up a composite's GUID as hex text whether or not it is enrolled for patching. The hex
   * form is what the HEXTORAW binds elsewhere, such as in DELETE_GROUP_STMT, expect.
   */
  public static final String GROUP_GUID_QUERY                    = "SELECT RAWTOHEX(" + TARGETS_VIEW_TARGET_GUID + ") FROM " + CORE_TARGETS_VIEW +
                                                                   " WHERE " + TARGETS_VIEW_TARGET_TYPE + "='composite' AND " +
                                                                   TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * First bind is the group GUID as hex text and is converted before the procedure runs. The
   * second bind is passed through unchanged.
   */
  public static final String DELETE_GROUP_STMT                   = "BEGIN mgmt_ecm_hostpatch.delete_group_info(HEXTORAW(?),?); END;";

  /**
   * Counts host members from the composite view, not from mgmt_ecm_hostpatch_hosts. It reflects
   * membership of the target group, which can differ from the hosts registered for patching.
   */
  public static final String GROUP_NUM_HOSTS_QUERY               = "SELECT COUNT(" + COMPOSITES_VIEW_MEMBER_NAME + ") FROM " +
                                                                   CORE_COMPOSITES_VIEW + " WHERE " + COMPOSITES_VIEW_COMPOSITE_NAME +
                                                                   "=? AND " + COMPOSITES_VIEW_COMPOSITE_TYPE + "='composite' AND " +
                                                                   COMPOSITES_VIEW_MEMBER_TYPE + "='host'";

  /**
   * Reads a single group column by name through the shared join pattern. It returns no row when
   * the group is not enrolled, which callers must tell apart from a row holding NULL.
   */
  public static final String GROUP_MATURITY_LEVEL_QUERY          = "SELECT g." + GROUPS_TABLE_MATURITY_LEVEL + " FROM " +
                                                                   HOST_PATCH_GROUPS_TABLE +
                                                                   " g, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID +
                                                                   "=g." + GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Binds are the new value first, then the group name. The IN subquery resolves the name to its
   * GUID through the groups table, so an unknown or unenrolled name updates zero rows instead of
   * failing.
   */
  public static final String SET_GROUP_MATURITY_LEVEL_STMT       = "UPDATE " + HOST_PATCH_GROUPS_TABLE + " SET " +
                                                                   GROUPS_TABLE_MATURITY_LEVEL + "=? WHERE " +
                                                                   GROUPS_TABLE_GROUP_GUID + " IN (SELECT g." + GROUPS_TABLE_GROUP_GUID + " FROM " +
                                                                   HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW +
                                                                   " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * Returns the stored need-reboot package setting for one group, read as VARCHAR according to
   * GROUPS_TABLE_NEED_REBOOT_PKGS_SQLTYPE.
   */
  public static final String GROUP_NEED_REBOOT_PKGS_QUERY        = "SELECT g." + GROUPS_TABLE_NEED_REBOOT_PKGS + " FROM " +
                                                                   HOST_PATCH_GROUPS_TABLE +
                                                                   " g, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID +
                                                                   "=g." + GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";


  /**
   * Same bind order as the other group setters: value, then group name.
   */
  public static final String SET_GROUP_NEED_REBOOT_PKGS_STMT     = "UPDATE " + HOST_PATCH_GROUPS_TABLE + " SET " +
                                                                   GROUPS_TABLE_NEED_REBOOT_PKGS + "=? WHERE " +
                                                                   GROUPS_TABLE_GROUP_GUID + " IN (SELECT g." + GROUPS_TABLE_GROUP_GUID + " FROM " +
                                                                   HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW +
                                                                   " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * The inner join with mgmt_job means a row comes back only when the stored updater GUID still
   * names an existing job. A GUID whose job is gone yields no row, the same as an unset GUID.
   */
  public static final String GROUP_UPDATER_JOB_GUID_QUERY        = "SELECT RAWTOHEX(g." + GROUPS_TABLE_UPDATER_JOB_GUID + ") FROM " +
                                                                   HOST_PATCH_GROUPS_TABLE +
                                                                   " g, " + CORE_JOBS_TABLE + " j, " + CORE_TARGETS_VIEW + " t WHERE g." +
                                                                   GROUPS_TABLE_UPDATER_JOB_GUID + " = j." + JOBS_TABLE_JOB_ID +
                                                                   " AND t." + TARGETS_VIEW_TARGET_GUID + " = g." +
                                                                   GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Follows the updater job GUID into mgmt_job and returns that job's schedule_id as hex text.
   * Like the query above, it returns nothing when the job row does not exist.
   */
  public static final String GROUP_UPDATER_JOB_SCH_ID_QUERY      = "SELECT RAWTOHEX(j.schedule_id) FROM " + CORE_JOBS_TABLE +
                                                                   " j, " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW +
                                                                   " t WHERE j." + JOBS_TABLE_JOB_ID + "=g." + GROUPS_TABLE_UPDATER_JOB_GUID +
                                                                   " AND t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Binds the job GUID as hex text, then the group name. HEXTORAW turns the text into the RAW
   * stored in the table.
   */
  public static final String SET_GROUP_UPDATER_JOB_GUID_STMT     = "UPDATE " + HOST_PATCH_GROUPS_TABLE + " SET " +
                                                                   GROUPS_TABLE_UPDATER_JOB_GUID + "=HEXTORAW(?) WHERE " +
                                                                   GROUPS_TABLE_GROUP_GUID + " IN (SELECT g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW +
                                                                   " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * Collector counterpart of GROUP_UPDATER_JOB_GUID_QUERY, with the same inner join on mgmt_job
   * and the same no-row result when the job is missing.
   */
  public static final String GROUP_COLLECTOR_JOB_GUID_QUERY      = "SELECT RAWTOHEX(g." + GROUPS_TABLE_COLLECTOR_JOB_GUID + ") FROM " +
                                                                   HOST_PATCH_GROUPS_TABLE + " g, " + CORE_JOBS_TABLE + " j, " + CORE_TARGETS_VIEW +
                                    								" t  WHERE g." + GROUPS_TABLE_COLLECTOR_JOB_GUID + " = j." + JOBS_TABLE_JOB_ID +
                                                                    " AND t." + TARGETS_VIEW_TARGET_GUID + " = g." +
                                                                   GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Bind order is the collector job GUID as hex text, then the group name.
   */
  public static final String SET_GROUP_COLLECTOR_JOB_GUID_STMT   = "UPDATE " + HOST_PATCH_GROUPS_TABLE + " SET " +
                                                                   GROUPS_TABLE_COLLECTOR_JOB_GUID + "=HEXTORAW(?) WHERE " +
                                                                   GROUPS_TABLE_GROUP_GUID + " IN (SELECT g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW +
                                                                   " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";


  /**
   * Bind order is the cfg job GUID as hex text, then the group name. No matching getter query is
   * defined here; GET_CFG_JOB_NAME reads through the same column.
   */
  public static final String SET_CFG_JOB_GUID_STMT               = "UPDATE " + HOST_PATCH_GROUPS_TABLE + " SET " +
                                                                   GROUPS_TABLE_CFG_JOB_GUID + "=HEXTORAW(?) WHERE " +
                                                                   GROUPS_TABLE_GROUP_GUID + " IN (SELECT g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW +
                                                                   " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * Returns job name and owner for the group's collector job. The joins require the group, its
   * target row and the job row to exist, or no row comes back.
   */
  public static final String GET_COLLECTION_JOB_NAME      		 = "SELECT j."+ JOBS_TABLE_JOB_NAME+ ", j."+JOBS_TABLE_JOB_OWNER+" FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t, " +CORE_JOBS_TABLE+" j where g."+GROUPS_TABLE_COLLECTOR_JOB_GUID+" = j."+JOBS_TABLE_JOB_ID+" and t."+ TARGETS_VIEW_TARGET_GUID+ " = g. "+GROUPS_TABLE_GROUP_GUID+" AND t."+TARGETS_VIEW_TARGET_NAME +" =?";

  /**
   * Same shape as GET_COLLECTION_JOB_NAME, following the updater job GUID column instead.
   */
  public static final String GET_UPD_JOB_NAME    		 = "SELECT j."+ JOBS_TABLE_JOB_NAME+ ", j."+JOBS_TABLE_JOB_OWNER+" FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t, " +CORE_JOBS_TABLE+" j where g.UPDATER_JOB_GUID = j."+JOBS_TABLE_JOB_ID+" and t."+ TARGETS_VIEW_TARGET_GUID+ " = g. "+GROUPS_TABLE_GROUP_GUID+" AND t."+TARGETS_VIEW_TARGET_NAME +" =?";

  /**
   * Same shape, following the cfg job GUID column. Binds only the group name.
   */
  public static final String GET_CFG_JOB_NAME             = "SELECT j."+ JOBS_TABLE_JOB_NAME+ ", j."+JOBS_TABLE_JOB_OWNER+" FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t, " +CORE_JOBS_TABLE+" j where g.CFG_JOB_GUID = j."+JOBS_TABLE_JOB_ID+" and t."+ TARGETS_VIEW_TARGET_GUID+ " = g. "+GROUPS_TABLE_GROUP_GUID+" AND t."+TARGETS_VIEW_TARGET_NAME +" =?";

  /**
   * Returns name and owner of the refresher job of each repository attached to the named group, in
   * group_repos_order. That is the same order GET_REPOS_FOR_GROUP_QUERY uses, so the two result
   * lists line up by position.
   */
  public static final String GET_REPOS_JOB_NAME           = "SELECT j."+ JOBS_TABLE_JOB_NAME+ ", j."+JOBS_TABLE_JOB_OWNER+" FROM mgmt_ecm_hostpatch_group_repos gr," +CORE_JOBS_TABLE+" j, " + CORE_TARGETS_VIEW + " t, mgmt_ecm_hostpatch_repos hr WHERE hr.REFRESHER_JOB_GUID = j."+JOBS_TABLE_JOB_ID+" and hr.REPOS_GUID = gr.repos_guid and t."+ TARGETS_VIEW_TARGET_GUID+ " =gr.group_guid AND t."+TARGETS_VIEW_TARGET_NAME +" = ? ORDER BY group_repos_order";

  /**
   * Getter and setter pairs for per-group flags follow one pattern: the query binds only the group
   * name, and the update binds the value first and the name second.
   */
  public static final String GROUP_MARK_ROGUE_PKGS_QUERY        = "SELECT g." + GROUPS_TABLE_MARK_ROGUE_PKGS + " FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  public static final String SET_GROUP_MARK_ROGUE_PKGS_STMT      = "UPDATE " + HOST_PATCH_GROUPS_TABLE + " SET " + GROUPS_TABLE_MARK_ROGUE_PKGS + "=? WHERE " + GROUPS_TABLE_GROUP_GUID + " IN (SELECT g." + GROUPS_TABLE_GROUP_GUID + " FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";

  public static final String GROUP_IGNORED_UNKNOWN_PKGS_QUERY  = "SELECT g." + GROUPS_TABLE_IGNORED_UNKNOWN_PKGS + " FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Column type is given by GROUPS_TABLE_IGNORED_UNKNOWN_PKGS_SQLTYPE (VARCHAR) when binding the
   * value.
   */
  public static final String SET_GROUP_IGNORED_UNKNOWN_PKGS_STMT = "UPDATE " + HOST_PATCH_GROUPS_TABLE + " SET " + GROUPS_TABLE_IGNORED_UNKNOWN_PKGS + "=? WHERE " + GROUPS_TABLE_GROUP_GUID + " IN (SELECT g." + GROUPS_TABLE_GROUP_GUID + " FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";

  public static final String GROUP_MARK_HIGHER_VER_PKG_ROGUE_QUERY        = "SELECT g." + GROUPS_TABLE_MARK_HIGHER_VER_PKG_ROGUE + " FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  public static final String SET_GROUP_MARK_HIGHER_VER_PKG_ROGUE_STMT      = "UPDATE " + HOST_PATCH_GROUPS_TABLE + " SET " + GROUPS_TABLE_MARK_HIGHER_VER_PKG_ROGUE + "=? WHERE " + GROUPS_TABLE_GROUP_GUID + " IN (SELECT g." + GROUPS_TABLE_GROUP_GUID + " FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";

  public static final String GROUP_STRICT_VER_CHECK_PKGS_QUERY  = "SELECT g." + GROUPS_TABLE_STRICT_VER_CHECK_PKGS + " FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Value bound as VARCHAR per GROUPS_TABLE_STRICT_VER_CHECK_PKGS_SQLTYPE, then the group name.
   */
  public static final String SET_GROUP_STRICT_VER_CHECK_PKGS_STMT = "UPDATE " + HOST_PATCH_GROUPS_TABLE + " SET " + GROUPS_TABLE_STRICT_VER_CHECK_PKGS + "=? WHERE " + GROUPS_TABLE_GROUP_GUID + " IN (SELECT g." + GROUPS_TABLE_GROUP_GUID + " FROM " + HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * Columns of mgmt_ecm_hostpatch_hosts: one row per enrolled host, linking its GUID to its
   * group's GUID and holding the three package counters the compliance queries test.
   */
  public static final String HOST_PATCH_HOSTS_TABLE              = "mgmt_ecm_hostpatch_hosts";
  public static final String HOSTS_TABLE_HOST_GUID               = "host_guid";
  public static final String HOSTS_TABLE_GROUP_GUID              = "group_guid";
  public static final String HOSTS_TABLE_OUT_OF_DATE_PKGS        = "out_of_date_pkgs";
  public static final String HOSTS_TABLE_ROGUE_PKGS              = "rogue_pkgs";
  public static final String HOSTS_TABLE_NEED_REBOOT_PKGS        = "need_reboot_pkgs";

  /**
   * Lists Linux hosts that are not yet enrolled. The inner select takes host targets whose OS
   * property is 'Linux' and on which the current user holds OPERATOR_TARGET (has_priv returns 1).
   * NOT EXISTS then drops hosts already present in the hostpatch hosts table. There are no bind
   * parameters.
   */
  public static final String VALID_HOSTS_LIST_QUERY              = "SELECT o." + TARGETS_VIEW_TARGET_NAME + " FROM " +
                                                                   "(SELECT t." + TARGETS_VIEW_TARGET_NAME + ", t." +
                                                                   TARGETS_VIEW_TARGET_GUID + " FROM " + CORE_TARGETS_PROP_TABLE +
                                                                   " prop, " + CORE_TARGETS_TABLE + " t WHERE t." +
                                                                   TARGETS_VIEW_TARGET_TYPE + "='host' AND prop." +
                                                                   CORE_TARGETS_PROP_NAME + "='OS' AND prop."+
                                                                   CORE_TARGETS_PROP_VALUE +"='Linux' AND prop."+
                                                                   CORE_TARGETS_PROP_GUID + "=t." +
                                                                   TARGETS_VIEW_TARGET_GUID + " AND mgmt_user.has_priv( mgmt_user.get_current_em_user(),"+
                                                                   "'OPERATOR_TARGET',t." + TARGETS_VIEW_TARGET_NAME +",t."+
                                                                   TARGETS_VIEW_TARGET_TYPE +") = 1) o " +
                                                                   "WHERE NOT EXISTS " +
                                                                   "(SELECT 1 " +
                                                                   " FROM " + HOST_PATCH_HOSTS_TABLE +
                                                                   " h WHERE o." + TARGETS_VIEW_TARGET_GUID +
                                                                   "=h." + HOSTS_TABLE_HOST_GUID + ")";

  /**
   * Bare COUNT queries, so each returns exactly one row. A host is compliant when both counters
   * are 0 and non-compliant when either is above 0. A host with 0 out-of-date and 2 rogue packages
   * lands in the non-compliant count. need_reboot_pkgs plays no part, and a NULL counter satisfies
   * neither test.
   */
  public static final String TOTAL_NUM_HOSTS_QUERY               = "SELECT COUNT(t." + TARGETS_VIEW_TARGET_NAME + ") FROM " + CORE_TARGETS_VIEW + " t, " + HOST_PATCH_HOSTS_TABLE + " h WHERE t." + TARGETS_VIEW_TARGET_GUID + "=h." + HOSTS_TABLE_HOST_GUID;
  public static final String NUM_COMPLIANT_HOSTS_QUERY           = "SELECT COUNT(t." + TARGETS_VIEW_TARGET_NAME + ") FROM " + CORE_TARGETS_VIEW + " t, " + HOST_PATCH_HOSTS_TABLE + " h WHERE t." + TARGETS_VIEW_TARGET_GUID + "=h." + HOSTS_TABLE_HOST_GUID + " AND h." + HOSTS_TABLE_OUT_OF_DATE_PKGS + " = 0 AND h." + HOSTS_TABLE_ROGUE_PKGS + " = 0";
  /**
   * Counter columns appear without the "h." alias here. That works because mgmt$target in the join
   * has no columns with those names.
   */
  public static final String NUM_NON_COMPLIANT_HOSTS_QUERY       = "SELECT COUNT(t." + TARGETS_VIEW_TARGET_NAME + ") FROM " + CORE_TARGETS_VIEW + " t, " + HOST_PATCH_HOSTS_TABLE + " h WHERE t." + TARGETS_VIEW_TARGET_GUID + "=h." + HOSTS_TABLE_HOST_GUID + " AND (" + HOSTS_TABLE_OUT_OF_DATE_PKGS + " > 0 OR " + HOSTS_TABLE_ROGUE_PKGS + " > 0)";

  public static final String HOSTS_LIST_QUERY                    = "SELECT t." + TARGETS_VIEW_TARGET_NAME + " FROM " +
                                                                   CORE_TARGETS_VIEW + " t, " + HOST_PATCH_HOSTS_TABLE +
                                                                   " h WHERE t." + TARGETS_VIEW_TARGET_GUID + "=h." + HOSTS_TABLE_HOST_GUID;
  /**
   * Four columns per enrolled host: name, need-reboot count, out-of-date count and rogue count.
   * Read them by position in that order.
   */
  public static final String HOSTS_DATA_QUERY                    = "SELECT t." + TARGETS_VIEW_TARGET_NAME + ", h." +
                                                                   HOSTS_TABLE_NEED_REBOOT_PKGS + ", h." +
                                                                   HOSTS_TABLE_OUT_OF_DATE_PKGS + ", h." + HOSTS_TABLE_ROGUE_PKGS +
                                                                   " FROM " + CORE_TARGETS_VIEW + " t, " + HOST_PATCH_HOSTS_TABLE +
                                                                   " h WHERE t." + TARGETS_VIEW_TARGET_GUID + "=h." + HOSTS_TABLE_HOST_GUID;

  /**
   * Both LIKE variants append the filter to the base query's WHERE clause, so the pattern is the
   * only bind. Binding "%db%" returns hosts whose names contain "db".
   */
  public static final String HOSTS_LIST_WITH_REGEX_QUERY         = HOSTS_LIST_QUERY + " AND t." +
                                                                   TARGETS_VIEW_TARGET_NAME + " LIKE ?";
  public static final String HOSTS_DATA_WITH_REGEX_QUERY         = HOSTS_DATA_QUERY + " AND t." +
                                                                   TARGETS_VIEW_TARGET_NAME + " LIKE ?";

  public static final String HOSTS_FOR_GROUP_QUERY               = "SELECT " + COMPOSITES_VIEW_MEMBER_NAME + " FROM " +
                                                                   CORE_COMPOSITES_VIEW + " WHERE " + COMPOSITES_VIEW_COMPOSITE_NAME +
                                                                   "=? AND " + COMPOSITES_VIEW_COMPOSITE_TYPE + "='composite' AND " +
                                                                   COMPOSITES_VIEW_MEMBER_TYPE + "='host'";
  /**
   * Host members of a composite on which the current user holds a given privilege. Bind the group
   * name first, then the privilege name, which is passed as the second argument of has_priv.
   */
  public static final String HOSTS_WITH_PRIV_FOR_GROUP_QUERY     = "SELECT " + COMPOSITES_VIEW_MEMBER_NAME + " FROM " +
                                                                   CORE_COMPOSITES_VIEW + " c WHERE " + COMPOSITES_VIEW_COMPOSITE_NAME +
                                                                   "=? AND " + COMPOSITES_VIEW_COMPOSITE_TYPE + "='composite' AND " +
                                                                   COMPOSITES_VIEW_MEMBER_TYPE + "='host'" +
                                                                   "AND mgmt_user.has_priv( mgmt_user.get_current_em_user(),?,"
                                                                   +"c." + COMPOSITES_VIEW_MEMBER_NAME + ",'host') = 1";
  /**
   * Resolves a host name to its target GUID as hex text. The type filter keeps a non-host target
   * of the same name from matching.
   */
  public static final String HOST_GUID_QUERY                     = "SELECT RAWTOHEX(" + TARGETS_VIEW_TARGET_GUID + ") FROM " +
                                                                   CORE_TARGETS_VIEW + " WHERE " + TARGETS_VIEW_TARGET_TYPE + "='host' AND " +
                                                                   TARGETS_VIEW_TARGET_NAME + "=?";
  /**
   * Joins mgmt$target twice, as t1 for the host and t2 for its group, to turn the host name into
   * the name of the hostpatch group it is enrolled in. It returns no row for an unenrolled host.
   */
  public static final String HOST_GROUP_QUERY                    = "SELECT t2." + TARGETS_VIEW_TARGET_NAME + " FROM " +
                                                                   CORE_TARGETS_VIEW + " t1, " + HOST_PATCH_HOSTS_TABLE + " h, " +
                                                                   CORE_TARGETS_VIEW + " t2" + " WHERE t1." +
                                                                   TARGETS_VIEW_TARGET_GUID + "=h." + HOSTS_TABLE_HOST_GUID +
                                                                   " AND t2." + TARGETS_VIEW_TARGET_GUID + "=h." +
                                                                   HOSTS_TABLE_GROUP_GUID + " AND t1." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Pairs each enrolled host name (column 1) with its group name (column 2). The regex variant
   * below filters on the host name, t1, not the group.
   */
  public static final String HOST_GROUP_LIST_QUERY               = "SELECT t1." + TARGETS_VIEW_TARGET_NAME + ", t2." +
                                                                   TARGETS_VIEW_TARGET_NAME + " FROM " + CORE_TARGETS_VIEW +
                                                                   " t1, " + HOST_PATCH_HOSTS_TABLE + " h, " +
                                                                   CORE_TARGETS_VIEW + " t2" + " WHERE t1." +
                                                                   TARGETS_VIEW_TARGET_GUID + "=h." + HOSTS_TABLE_HOST_GUID +
                                                                   " AND t2." + TARGETS_VIEW_TARGET_GUID + "=h." + HOSTS_TABLE_GROUP_GUID;

  public static final String HOST_GROUP_LIST_WITH_REGEX_QUERY    = HOST_GROUP_LIST_QUERY + " AND t1." +
                                                                   TARGETS_VIEW_TARGET_NAME + " LIKE ?";

  /**
   * Returns the host name only when that host has a row in the hostpatch hosts table.
   */
  public static final String HOST_EXISTS_QUERY                   = "SELECT t." + TARGETS_VIEW_TARGET_NAME + " FROM " +
                                                                   CORE_TARGETS_VIEW + " t, " + HOST_PATCH_HOSTS_TABLE +
                                                                   " h WHERE t." + TARGETS_VIEW_TARGET_GUID + "=h." +
                                                                   HOSTS_TABLE_HOST_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Binds are the host name, then the group name. Both must resolve (the host as a 'host' target,
   * the group as an enrolled group) for a row to be inserted; otherwise zero rows are added.
   */
  public static final String ADD_HOST_STMT                       = "INSERT INTO " + HOST_PATCH_HOSTS_TABLE + "(" +
                                                                   HOSTS_TABLE_HOST_GUID + "," + HOSTS_TABLE_GROUP_GUID + ") SELECT t1." +
                                                                   TARGETS_VIEW_TARGET_GUID + ",t2." +
                                                                   TARGETS_VIEW_TARGET_GUID + " FROM " + CORE_TARGETS_VIEW +
                                                                   " t1, " + HOST_PATCH_GROUPS_TABLE + " g, " +
                                                                   CORE_TARGETS_VIEW + " t2 WHERE t1." + TARGETS_VIEW_TARGET_NAME +
                                                                   "=? AND t1." + TARGETS_VIEW_TARGET_TYPE + "='host' AND t2." +
                                                                   TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " AND t2." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Removes one host's enrolment by name. Compliance rows in mgmt_ecm_hostpatch_host_compl are a
   * separate table that DELETE_HOST_COMPL_INFO_STMT clears.
   */
  public static final String DELETE_HOST_STMT                    = "DELETE FROM " + HOST_PATCH_HOSTS_TABLE + " WHERE " +
                                                                   HOSTS_TABLE_HOST_GUID + " IN (SELECT h." + HOSTS_TABLE_HOST_GUID +
                                                                   " FROM " + CORE_TARGETS_VIEW + " t, " + HOST_PATCH_HOSTS_TABLE + " h WHERE t." +
                                                                   TARGETS_VIEW_TARGET_GUID + "=h." + HOSTS_TABLE_HOST_GUID + " AND t." +
                                                                   TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * Removes every host enrolment whose group GUID belongs to the named composite. Run
   * DELETE_COMPL_INFO_FOR_GROUP_HOSTS_STMT first, because that statement finds hosts through this
   * table and would match nothing once these rows are gone.
   */
  public static final String DELETE_HOSTS_FOR_GROUP_STMT         = "DELETE FROM " + HOST_PATCH_HOSTS_TABLE + " WHERE " +
                                                                   HOSTS_TABLE_GROUP_GUID + " IN (SELECT g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " FROM " + CORE_TARGETS_VIEW + " t, " + HOST_PATCH_GROUPS_TABLE +
                                                                   " g WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." + GROUPS_TABLE_GROUP_GUID +
                                                                   " AND t." + TARGETS_VIEW_TARGET_TYPE + "='composite' AND t." +
                                                                   TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * Four binds in order: out-of-date count, rogue count, need-reboot count, host name. The
   * counters written here are the ones the compliant and non-compliant counts read.
   */
  public static final String UPDATE_HOST_COMPL_SUMMARY_STMT      = "UPDATE " + HOST_PATCH_HOSTS_TABLE + " SET " +
                                                                   HOSTS_TABLE_OUT_OF_DATE_PKGS + "=?," +
                                                                   HOSTS_TABLE_ROGUE_PKGS + "=?," + HOSTS_TABLE_NEED_REBOOT_PKGS + "=? WHERE " +
                                                                   HOSTS_TABLE_HOST_GUID + " IN (SELECT t." + TARGETS_VIEW_TARGET_GUID + " FROM " +
                                                                   CORE_TARGETS_VIEW + " t, " + HOST_PATCH_HOSTS_TABLE + " h WHERE t." +
                                                                   TARGETS_VIEW_TARGET_GUID + "=h." + HOSTS_TABLE_HOST_GUID + " AND t." +
                                                                   TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * Group-scoped compliance counts bind only the group name, which is matched through t2. Each
   * returns one row: compliant means both counters are 0, non-compliant means either is above 0.
   */
  public static final String NUM_COMPLIANT_HOSTS_FOR_GROUP_QUERY     = "SELECT COUNT(h." + HOSTS_TABLE_HOST_GUID +
                                                                       ") FROM " + HOST_PATCH_HOSTS_TABLE + " h, " + CORE_TARGETS_VIEW +
                                                                       " t1, " + CORE_TARGETS_VIEW + " t2 WHERE h." + HOSTS_TABLE_HOST_GUID +
                                                                       "=t1." + TARGETS_VIEW_TARGET_GUID + " AND h." + HOSTS_TABLE_GROUP_GUID +
                                                                       "=t2." + TARGETS_VIEW_TARGET_GUID + " AND t2." + TARGETS_VIEW_TARGET_NAME +
                                                                       "=? AND h." + HOSTS_TABLE_OUT_OF_DATE_PKGS + " = 0 AND h." +
                                                                       HOSTS_TABLE_ROGUE_PKGS + " = 0";
  public static final String NUM_NON_COMPLIANT_HOSTS_FOR_GROUP_QUERY = "SELECT COUNT(h." + HOSTS_TABLE_HOST_GUID +
                                                                       ") FROM " + HOST_PATCH_HOSTS_TABLE + " h, " + CORE_TARGETS_VIEW +
                                                                       " t1, " + CORE_TARGETS_VIEW + " t2 WHERE h." + HOSTS_TABLE_HOST_GUID +
                                                                       "=t1." + TARGETS_VIEW_TARGET_GUID + " AND h." + HOSTS_TABLE_GROUP_GUID +
                                                                       "=t2." +TARGETS_VIEW_TARGET_GUID + " AND t2." + TARGETS_VIEW_TARGET_NAME +
                                                                       "=? AND (h." + HOSTS_TABLE_OUT_OF_DATE_PKGS + " > 0 OR h." +
                                                                       HOSTS_TABLE_ROGUE_PKGS + " > 0)";

  /**
   * Reads one counter for a host by name. It returns no row for an unenrolled host, and a NULL
   * column when the counter was never written.
   */
  public static final String HOSTS_OUT_OF_DATE_PKGS_QUERY            = "SELECT h." + HOSTS_TABLE_OUT_OF_DATE_PKGS +
                                                                       " FROM " + HOST_PATCH_HOSTS_TABLE + " h, " + CORE_TARGETS_VIEW +
                                                                       " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=h." +
                                                                       HOSTS_TABLE_HOST_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Counts hosts in the named group with at least one out-of-date package, independent of their
   * rogue count.
   */
  public static final String NUM_OUT_OF_DATE_HOSTS_FOR_GROUP_QUERY   = "SELECT COUNT(h." + HOSTS_TABLE_HOST_GUID +
                                                                       ") FROM " + HOST_PATCH_HOSTS_TABLE + " h, " + CORE_TARGETS_VIEW +
                                                                       " t1, " + CORE_TARGETS_VIEW + " t2 WHERE h." +
                                                                       HOSTS_TABLE_HOST_GUID + "=t1." + TARGETS_VIEW_TARGET_GUID +
                                                                       " AND h." + HOSTS_TABLE_GROUP_GUID + "=t2." + TARGETS_VIEW_TARGET_GUID +
                                                                       " AND t2." + TARGETS_VIEW_TARGET_NAME + "=? AND h." +
                                                                       HOSTS_TABLE_OUT_OF_DATE_PKGS + " > 0";

  public static final String HOSTS_ROGUE_PKGS_QUERY                  = "SELECT h." + HOSTS_TABLE_ROGUE_PKGS + " FROM " +
                                                                       HOST_PATCH_HOSTS_TABLE + " h, " + CORE_TARGETS_VIEW +
                                                                       " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=h." +
                                                                       HOSTS_TABLE_HOST_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Counts hosts in the named group with at least one rogue package, independent of the
   * out-of-date count.
   */
  public static final String NUM_ROGUE_HOSTS_FOR_GROUP_QUERY         = "SELECT COUNT(h." + HOSTS_TABLE_HOST_GUID +
                                                                       ") FROM " + HOST_PATCH_HOSTS_TABLE + " h, " + CORE_TARGETS_VIEW +
                                                                       " t1, " + CORE_TARGETS_VIEW + " t2 WHERE h." + HOSTS_TABLE_HOST_GUID +
                                                                       "=t1." + TARGETS_VIEW_TARGET_GUID + " AND h." + HOSTS_TABLE_GROUP_GUID +
                                                                       "=t2." + TARGETS_VIEW_TARGET_GUID + " AND t2." + TARGETS_VIEW_TARGET_NAME +
                                                                       "=? AND h." + HOSTS_TABLE_ROGUE_PKGS + " > 0";

  /**
   * Need-reboot counter for one host by name. The same value also comes back as column 2 of
   * HOSTS_DATA_QUERY.
   */
  public static final String HOSTS_NEED_REBOOT_PKGS_QUERY            = "SELECT h." + HOSTS_TABLE_NEED_REBOOT_PKGS +
                                                                       " FROM " + HOST_PATCH_HOSTS_TABLE + " h, " + CORE_TARGETS_VIEW +
                                                                       " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=h." +
                                                                       HOSTS_TABLE_HOST_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Columns of the repositories table: a RAW GUID, the repository URL, and the RAW id of the job
   * that refreshes it.
   */
  public static final String HOST_PATCH_REPOS_TABLE           = "mgmt_ecm_hostpatch_repos";
  public static final String REPOS_TABLE_REPOS_GUID           = "repos_guid";
  public static final String REPOS_TABLE_REPOS_URL            = "repos_url";
  public static final String REPOS_TABLE_REFRESHER_JOB_GUID   = "refresher_job_guid";

  /**
   * Column of mgmt_job read by DWD_PKGS_JOB_GUID_QUERY.
   */
  public static final String PARENT_JOB_ID                    = "parent_job_id";

  public static final String TOTAL_NUM_REPOS_QUERY            = "SELECT COUNT(" + REPOS_TABLE_REPOS_GUID + ") FROM " + HOST_PATCH_REPOS_TABLE;

  /**
   * Returns every repository GUID as hex text, ready to bind into the HEXTORAW parameters of the
   * other repository statements.
   */
  public static final String REPOS_LIST_QUERY                 = "SELECT RAWTOHEX(" + REPOS_TABLE_REPOS_GUID + ") FROM " + HOST_PATCH_REPOS_TABLE;

  /**
   * Looks a repository up by URL. Unlike REPOS_LIST_QUERY, it returns the GUID column raw, without
   * RAWTOHEX.
   */
  public static final String REPO_EXISTS_QUERY                = "SELECT " + REPOS_TABLE_REPOS_GUID + " FROM " + HOST_PATCH_REPOS_TABLE +
                                                                " WHERE " + REPOS_TABLE_REPOS_URL + "=?";

  /**
   * The GUID comes from SYS_GUID() inside the database, so Java binds only the URL. Reading the
   * new GUID back means querying by URL afterwards.
   */
  public static final String ADD_REPO_STMT                    = "INSERT INTO " + HOST_PATCH_REPOS_TABLE + "(" + REPOS_TABLE_REPOS_GUID +
                                                                "," + REPOS_TABLE_REPOS_URL + ") VALUES(SYS_GUID(),?)";

  /**
   * Both PL/SQL calls take one repository GUID as hex text.
   */
  public static final String DELETE_REPO_STMT                 = "BEGIN mgmt_ecm_hostpatch.delete_repos_info(HEXTORAW(?)); END;";

  public static final String DELETE_ULN_REPOS_INFO            = "BEGIN mgmt_ecm_hostpatch.delete_uln_repos_info(HEXTORAW(?)); END;";

  /**
   * Returns the URL for a hex GUID, or no row for an unknown GUID.
   */
  public static final String GET_REPO_URL_QUERY               = "SELECT " + REPOS_TABLE_REPOS_URL + " FROM " + HOST_PATCH_REPOS_TABLE +
                                                                " WHERE " + REPOS_TABLE_REPOS_GUID + "=HEXTORAW(?)";

  /**
   * Inner join with mgmt_job, so no row is returned when the stored refresher job no longer
   * exists.
   */
  public static final String REPO_REFRESHER_JOB_GUID_QUERY    = "SELECT RAWTOHEX(r." + REPOS_TABLE_REFRESHER_JOB_GUID + ") FROM " + HOST_PATCH_REPOS_TABLE + " r, " + CORE_JOBS_TABLE +
                                                                " j  WHERE r." + REPOS_TABLE_REFRESHER_JOB_GUID + " = j." +  JOBS_TABLE_JOB_ID + " AND r."+  REPOS_TABLE_REPOS_GUID +"=HEXTORAW(?)";
  
  /**
   * The scalar subquery finds the repository's refresher job id (requiring the job row to exist).
   * The outer query then returns that job's parent_job_id, as stored and not hex-converted.
   */
  public static final String DWD_PKGS_JOB_GUID_QUERY          = "SELECT "+ PARENT_JOB_ID + " FROM " + CORE_JOBS_TABLE + " WHERE job_id= " +
		  "(SELECT r." + REPOS_TABLE_REFRESHER_JOB_GUID + " FROM " + HOST_PATCH_REPOS_TABLE + " r, " + CORE_JOBS_TABLE + " j  WHERE r." + REPOS_TABLE_REFRESHER_JOB_GUID + " = j." +  JOBS_TABLE_JOB_ID + " AND r."+  REPOS_TABLE_REPOS_GUID +"=HEXTORAW(?))";

  /**
   * Binds are the refresher job GUID as hex text first, then the repository GUID as hex text.
   */
  public static final String SET_REPO_REFRESHER_JOB_GUID_STMT = "UPDATE " + HOST_PATCH_REPOS_TABLE + " SET " +
                                                                REPOS_TABLE_REFRESHER_JOB_GUID + "=HEXTORAW(?) WHERE " +
                                                                REPOS_TABLE_REPOS_GUID + "=HEXTORAW(?)";

  /**
   * Per-repository package rows: name, version, release, epoch and architecture, keyed by
   * repository GUID.
   */
  public static final String HOST_PATCH_REPOS_PKGS_TABLE      = "mgmt_ecm_hostpatch_repos_pkgs";
  public static final String REPOS_PKGS_TABLE_REPOS_GUID      = "repos_guid";
  public static final String REPOS_PKGS_TABLE_PKG_NAME        = "pkg_name";
  public static final String REPOS_PKGS_TABLE_PKG_VERSION     = "pkg_version";
  public static final String REPOS_PKGS_TABLE_PKG_RELEASE     = "pkg_release";
  public static final String REPOS_PKGS_TABLE_PKG_EPOCH       = "pkg_epoch";
  public static final String REPOS_PKGS_TABLE_PKG_ARCH        = "pkg_arch";

  /**
   * Five columns per package in the order name, version, release, epoch, arch. Only the repository
   * GUID is bound.
   */
  public static final String REPO_PKGS_LIST_QUERY             = "SELECT " + REPOS_PKGS_TABLE_PKG_NAME + "," +
                                                                REPOS_PKGS_TABLE_PKG_VERSION + "," + REPOS_PKGS_TABLE_PKG_RELEASE + "," +
                                                                REPOS_PKGS_TABLE_PKG_EPOCH + "," + REPOS_PKGS_TABLE_PKG_ARCH + " FROM " +
                                                                HOST_PATCH_REPOS_PKGS_TABLE + " WHERE " + REPOS_PKGS_TABLE_REPOS_GUID +
                                                                "=HEXTORAW(?)";

  /**
   * These ADD statements only insert, so a full reload of a repository's package list pairs them
   * with this delete.
   */
  public static final String DELETE_PKGS_FOR_REPO_STMT        = "DELETE FROM " + HOST_PATCH_REPOS_PKGS_TABLE + " WHERE " +
                                                                REPOS_PKGS_TABLE_REPOS_GUID + "=HEXTORAW(?)";

  /**
   * Six binds in column order: repository GUID as hex text, then name, version, release, epoch,
   * arch. Each execution writes one package.
   */
  public static final String ADD_REPO_PKG_INFO_STMT           = "INSERT INTO " + HOST_PATCH_REPOS_PKGS_TABLE + "(" +
                                                                REPOS_PKGS_TABLE_REPOS_GUID + "," + REPOS_PKGS_TABLE_PKG_NAME +
                                                                "," + REPOS_PKGS_TABLE_PKG_VERSION + "," +
                                                                REPOS_PKGS_TABLE_PKG_RELEASE + "," + REPOS_PKGS_TABLE_PKG_EPOCH +
                                                                "," + REPOS_PKGS_TABLE_PKG_ARCH + ") VALUES(HEXTORAW(?),?,?,?,?,?)";

  /**
   * Anonymous block for loading many packages in one call. Bind 1 is the repository GUID as hex
   * text, and binds 2 to 6 are collections of type MGMT_SHORT_STRING_ARRAY for names, versions,
   * releases, epochs and archs. FORALL runs from 1 to the size of the names collection, so every
   * other collection needs at least that many elements, matched by index. An empty names
   * collection inserts nothing.
   */
  public static final String ADD_REPO_PKG_INFO_BULK_STMT      = "DECLARE \n" +
                                                                " l_repos_guid VARCHAR2(64) := ?; \n" +
                                                                " l_pkg_names MGMT_SHORT_STRING_ARRAY := ?; \n" +
                                                                " l_pkg_versions MGMT_SHORT_STRING_ARRAY := ?; \n" +
                                                                " l_pkg_releases MGMT_SHORT_STRING_ARRAY := ?; \n" +
                                                                " l_pkg_epoch MGMT_SHORT_STRING_ARRAY := ?; \n" +
                                                                " l_pkg_archs MGMT_SHORT_STRING_ARRAY := ?; \n" +
                                                                " l_arr_len NUMBER := 0; \n" +
                                                                "BEGIN \n" +
                                                                " l_arr_len := l_pkg_names.count; \n" +
                                                                " forall i in 1 .. l_arr_len \n" +
                                                                "      INSERT INTO " + HOST_PATCH_REPOS_PKGS_TABLE +
                                                                "   (" + REPOS_PKGS_TABLE_REPOS_GUID +
                                                                "," + REPOS_PKGS_TABLE_PKG_NAME +
                                                                "," + REPOS_PKGS_TABLE_PKG_VERSION +
                                                                "," + REPOS_PKGS_TABLE_PKG_RELEASE +
                                                                "," + REPOS_PKGS_TABLE_PKG_EPOCH +
                                                                "," + REPOS_PKGS_TABLE_PKG_ARCH + ") \n" +
                                                                "    VALUES(HEXTORAW(l_repos_guid),l_pkg_names(i),l_pkg_versions(i), l_pkg_releases(i), l_pkg_epoch(i), l_pkg_archs(i));" +
                                                                "end; \n";
  
  /**
   * Binds are the repository GUID as hex text, the package name, then the arch. Returns version,
   * release and epoch, one row per stored version of that name and arch.
   */
  public static final String REPO_PKG_INFO_QUERY          = "SELECT " + REPOS_PKGS_TABLE_PKG_VERSION + "," +
                                                            REPOS_PKGS_TABLE_PKG_RELEASE + "," + REPOS_PKGS_TABLE_PKG_EPOCH + " FROM " +
                                                            HOST_PATCH_REPOS_PKGS_TABLE + " WHERE " + REPOS_PKGS_TABLE_REPOS_GUID +
                                                            "=HEXTORAW(?) AND " + REPOS_PKGS_TABLE_PKG_NAME + "=? AND " +
                                                            REPOS_PKGS_TABLE_PKG_ARCH + "=?";

  /**
   * Link table from groups to repositories, with group_repos_order giving each repository's
   * position in a group's list.
   */
  public static final String HOST_PATCH_GROUP_REPOS_TABLE     = "mgmt_ecm_hostpatch_group_repos";
  public static final String GROUP_REPOS_TABLE_GROUP_GUID     = "group_guid";
  public static final String GROUP_REPOS_TABLE_REPOS_GUID     = "repos_guid";
  public static final String GROUP_REPOS_TABLE_GROUP_REPOS_ORDER     = "group_repos_order";

  /**
   * Hex repository GUIDs for a group name, sorted by group_repos_order so callers see repositories
   * in their configured sequence.
   */
  public static final String GET_REPOS_FOR_GROUP_QUERY        = "SELECT RAWTOHEX(gr." + GROUP_REPOS_TABLE_REPOS_GUID + ") FROM " +
                                                                HOST_PATCH_GROUP_REPOS_TABLE + " gr, " + CORE_TARGETS_VIEW +
                                                                " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=gr." +
                                                                GROUP_REPOS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME +
                                    							"=? ORDER BY "+GROUP_REPOS_TABLE_GROUP_REPOS_ORDER;

  /**
   * Clears a group's repository links by group name. Replacing the list means running this, then
   * ADD_REPOS_FOR_GROUP_STMT once for each repository with its position.
   */
  public static final String DELETE_REPOS_FOR_GROUP_STMT      = "DELETE FROM " + HOST_PATCH_GROUP_REPOS_TABLE + " WHERE " +
                                                                GROUP_REPOS_TABLE_GROUP_GUID + " IN (SELECT t." +
                                                                TARGETS_VIEW_TARGET_GUID + " FROM " +
                                                                HOST_PATCH_GROUP_REPOS_TABLE + " gr, " + CORE_TARGETS_VIEW +
                                                                " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=gr." +
                                                                GROUP_REPOS_TABLE_GROUP_GUID + " AND t." +
                                                                TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * Three binds in order: repository GUID as hex text, order value, group name. The group must be
   * enrolled, or zero rows are inserted. For example, binding positions 1, 2 and 3 for three
   * repositories fixes their order in GET_REPOS_FOR_GROUP_QUERY.
   */
  public static final String ADD_REPOS_FOR_GROUP_STMT         = "INSERT INTO " + HOST_PATCH_GROUP_REPOS_TABLE + "(" +
                                                                GROUP_REPOS_TABLE_GROUP_GUID + "," +
                                                                GROUP_REPOS_TABLE_REPOS_GUID + "," +
                                                                GROUP_REPOS_TABLE_GROUP_REPOS_ORDER + ") SELECT g." +
                                                                GROUPS_TABLE_GROUP_GUID + ", HEXTORAW(?),? FROM " +
                                                                HOST_PATCH_GROUPS_TABLE + " g, " + CORE_TARGETS_VIEW +
                                                                " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=g." +
                                                                GROUPS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Reverse lookup: names of the groups linked to one hex repository GUID.
   */
  public static final String GET_GROUPS_FOR_REPO_QUERY        = "SELECT t." + TARGETS_VIEW_TARGET_NAME + " FROM " +
                                                                HOST_PATCH_GROUP_REPOS_TABLE + " gr, " + CORE_TARGETS_VIEW +
                                                                " t WHERE gr." + GROUP_REPOS_TABLE_GROUP_GUID + "=t." +
                                                                TARGETS_VIEW_TARGET_GUID + " AND gr." +
                                                                GROUP_REPOS_TABLE_REPOS_GUID + "=HEXTORAW(?)";

  /**
   * Number of repositories linked to the named group. A bare COUNT, so it returns 0 rather than no
   * row.
   */
  public static final String GROUP_NUM_REPOS_QUERY            = "SELECT COUNT(" + GROUP_REPOS_TABLE_REPOS_GUID + ") FROM " +
                                                                HOST_PATCH_GROUP_REPOS_TABLE + " gr, " + CORE_TARGETS_VIEW +
                                                                " t WHERE gr." + GROUP_REPOS_TABLE_GROUP_GUID + "=t." +
                                                                TARGETS_VIEW_TARGET_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Per-host, per-package compliance rows: the package name, a version spec, and the rogue,
   * out-of-date and needs-reboot flags.
   */
  public static final String HOST_PATCH_HOST_COMPL_TABLE      = "mgmt_ecm_hostpatch_host_compl";
  public static final String HOST_COMPL_TABLE_HOST_GUID       = "host_guid";
  public static final String HOST_COMPL_TABLE_PKG_NAME        = "pkg_name";
  public static final String HOST_COMPL_TABLE_PKG_VERSPEC     = "pkg_verspec";
  public static final String HOST_COMPL_TABLE_FLAG_ROGUE      = "is_rogue";
  public static final String HOST_COMPL_TABLE_FLAG_OOD        = "is_out_of_date";
  public static final String HOST_COMPL_TABLE_NEEDS_REBOOT    = "needs_reboot";

  /**
   * Resolves the host through mgmt$target only, so it does not depend on the host still being in
   * mgmt_ecm_hostpatch_hosts.
   */
  public static final String DELETE_HOST_COMPL_INFO_STMT      = "DELETE FROM " + HOST_PATCH_HOST_COMPL_TABLE + " WHERE " +
                                                                HOST_COMPL_TABLE_HOST_GUID + " IN (SELECT hc." +
                                                                HOST_COMPL_TABLE_HOST_GUID + " FROM " + HOST_PATCH_HOST_COMPL_TABLE +
                                                                " hc, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID +
                                                                "=hc." + HOST_COMPL_TABLE_HOST_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * Finds hosts through mgmt_ecm_hostpatch_hosts by group GUID, so it must run before that group's
   * host rows are deleted.
   */
  public static final String DELETE_COMPL_INFO_FOR_GROUP_HOSTS_STMT = "DELETE FROM " + HOST_PATCH_HOST_COMPL_TABLE +
                                                                      " WHERE " + HOST_COMPL_TABLE_HOST_GUID + " IN (SELECT " +
                                                                      HOSTS_TABLE_HOST_GUID + " FROM " + HOST_PATCH_HOSTS_TABLE + " h, " +
                                                                      CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID + "=h." +
                                                                      HOSTS_TABLE_GROUP_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * Six binds: package name, version spec, rogue flag, out-of-date flag, needs-reboot flag, then
   * host name. The host must be enrolled, or nothing is inserted.
   */
  public static final String ADD_HOST_COMPL_INFO_STMT         = "INSERT INTO " + HOST_PATCH_HOST_COMPL_TABLE + "(" +
                                                                HOST_COMPL_TABLE_HOST_GUID + "," + HOST_COMPL_TABLE_PKG_NAME + "," +
                                                                HOST_COMPL_TABLE_PKG_VERSPEC + "," +
                                                                HOST_COMPL_TABLE_FLAG_ROGUE + "," + HOST_COMPL_TABLE_FLAG_OOD +
                                                                "," + HOST_COMPL_TABLE_NEEDS_REBOOT + ")" + "SELECT t." +
                                                                TARGETS_VIEW_TARGET_GUID + ",?,?,?,?,? FROM " + HOST_PATCH_HOSTS_TABLE +
                                                                " h, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID +
                                                                "=h." + HOSTS_TABLE_HOST_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME +
                                                                "=?";

  /**
   * Returns five columns per package row for a host name, in the same order
   * ADD_HOST_COMPL_INFO_STMT writes them.
   */
  public static final String HOST_COMPL_INFO_QUERY            = "SELECT " + HOST_COMPL_TABLE_PKG_NAME + "," +
                                                                HOST_COMPL_TABLE_PKG_VERSPEC + "," + HOST_COMPL_TABLE_FLAG_ROGUE +
                                                                "," + HOST_COMPL_TABLE_FLAG_OOD + "," +
                                                                HOST_COMPL_TABLE_NEEDS_REBOOT + " FROM " + HOST_PATCH_HOST_COMPL_TABLE +
                                                                " hc, " + CORE_TARGETS_VIEW + " t WHERE t." + TARGETS_VIEW_TARGET_GUID +
                                                                "=hc." + HOST_COMPL_TABLE_HOST_GUID + " AND t." + TARGETS_VIEW_TARGET_NAME + "=?";

  /**
   * Compliance history per group: total and compliant host counts with the time each check was
   * recorded.
   */
  public static final String HOST_PATCH_COMPL_HIST_TABLE = "mgmt_ecm_hostpatch_compl_hist";
  public static final String COMPL_HIST_TABLE_GROUP_GUID = "group_guid";
  public static final String COMPL_HIST_TABLE_TOTAL_HOSTS = "total_hosts";
  public static final String COMPL_HIST_TABLE_COMPL_HOSTS = "compl_hosts";
  public static final String COMPL_HIST_TABLE_CHECKED_ON = "checked_on";

  /**
   * Three positional binds handed to the PL/SQL procedure in its parameter order.
   */
  public static final String UPDATE_GROUP_COMPL_SUMMARY_STMT = "BEGIN mgmt_ecm_hostpatch.update_group_compl_summary(?,?,?); END;";

  /**
   * Bind the group name, then a number of days. SYSDATE - ? subtracts days, so binding 7 keeps
   * rows checked in the last seven days. Rows come back oldest first.
   */
  public static final String GROUP_COMPL_HISTORY_QUERY = "SELECT " + COMPL_HIST_TABLE_TOTAL_HOSTS + "," +
                                                         COMPL_HIST_TABLE_COMPL_HOSTS + "," +
                                                         COMPL_HIST_TABLE_CHECKED_ON + " FROM " + HOST_PATCH_COMPL_HIST_TABLE +
                                                         " WHERE " + COMPL_HIST_TABLE_GROUP_GUID + " IN " +
                                                         "(SELECT gc." + COMPL_HIST_TABLE_GROUP_GUID + " FROM " +
                                                         HOST_PATCH_COMPL_HIST_TABLE + " gc, " + CORE_TARGETS_VIEW + " t WHERE t." +
                                                         TARGETS_VIEW_TARGET_GUID + "=gc." + COMPL_HIST_TABLE_GROUP_GUID + " AND t." +
                                                         TARGETS_VIEW_TARGET_NAME + "=?) AND " + COMPL_HIST_TABLE_CHECKED_ON + " >= " +
                                                         "(SYSDATE - ?) ORDER BY (" + COMPL_HIST_TABLE_CHECKED_ON + ")";

  // SQL calls (PL/SQL function calls, anonymous procedure calls, etc.)

  public static final String NUM_PROBLEMATIC_EXECS_CALL = "{ ? = call mgmt_ecm_hostpatch.get_num_problematic_executions(?,?) }";

  /**
   * JDBC call escape syntax. Parameter 1 is the function result and must be registered as an out
   * parameter. Parameters 2 and 3 are inputs passed to the function.
   */
  public static final String NUM_SUSPENDED_EXECS_CALL = "{ ? = call mgmt_ecm_hostpatch.get_num_suspended_executions(?,?) }";

  /**
   * Parameter 1 receives has_priv's result, which the list queries above compare to 1 for granted.
   * Parameters 2 to 4 are privilege name, target name and target type, the argument order
   * VALID_HOSTS_LIST_QUERY uses.
   */
  public static final String CHECK_PRIV = "BEGIN ? := mgmt_user.has_priv( mgmt_user.get_current_em_user(), ?, ?, ?); " +
                                          "      END;";
  
  /**
   * Parameter 1 is the out value returned by the function. Parameters 2 and 3 are its two inputs.
   */
  public static final String GET_HOSTS_PREFCREDS_NOT_SET = "BEGIN ? := mgmt_ecm_hostpatch.get_hosts_prefcreds_not_set( ?, ?); " + "END;";

  /**
   * Selecting from dual yields a single row holding the function's result.
   */
  public static final String HOST_TIMEZONES_QUERY = "SELECT mgmt_ecm_hostpatch.get_host_timezones FROM dual";
  
  /**
   * The block selects the function's result INTO its only parameter, so the caller registers
   * parameter 1 as an out parameter and binds nothing.
   */
  public static final String CONTAINER_LOCATION_STMT ="BEGIN SELECT mgmt_ecm_hostpatch.hostpatch_container_location INTO ? FROM dual; END;";
  
  /**
   * Channel name for a hex channel GUID. The next query adds a filter on channel_type.
   */
  public static final String FIND_CHANNEL_NAME =  "SELECT CHANNEL_NAME FROM MGMT_ECM_ULN_CHANNELS WHERE CHANNEL_GUID = HEXTORAW(?)";

  public static final String FIND_ULN_CHANNEL_NAME =  "SELECT CHANNEL_NAME FROM MGMT_ECM_ULN_CHANNELS WHERE CHANNEL_TYPE = 'ULN Channel' and CHANNEL_GUID = HEXTORAW(?)";

  /**
   * Bind 1 is a LIKE pattern on package name, bind 2 a LIKE pattern on repository URL. unique()
   * collapses repositories holding several matching packages to one row each, and channels join to
   * repositories through equal GUIDs.
   */
  public static final String GET_CHANNELS_WITH_PACKAGE_AND_SEARCH_STRING   = "select euc.channel_name, ehr.repos_url from mgmt_ecm_uln_channels euc,(select unique(REPOS_GUID) from mgmt_ecm_hostpatch_repos_pkgs where PKG_NAME like ? ) hrp ,mgmt_ecm_hostpatch_repos ehr where hrp.REPOS_GUID = euc.CHANNEL_GUID and ehr.repos_guid = euc.channel_guid and ehr.repos_url like ? ";

  /**
   * Same two LIKE binds in the same order, but the first pattern is tested against patch_id in the
   * other set of repository tables.
   */
  public static final String GET_SUSE_CHANNELS_WITH_PACKAGE_AND_SEARCH_STRING   = "select hr.channel_name, hr.REPOS_URL from mgmt_suse_hostpatch_repos hr, (select unique(REPOS_GUID) from mgmt_suse_hostpatch_repos_pkgs  where patch_id like ? )hrp where hr.REPOS_GUID = hrp.REPOS_GUID and hr.REPOS_URL like ?";

  /**
   * Stage locations are rows in mgmt_patching_properties with property_type fixed to
   * 'hpStageLocation'. Insert binds the name, then the value.
   */
  public static final String INSRT_STAGE_LOC = "insert into mgmt_patching_properties( property_type, " +
  "property_name, property_value) values ('hpStageLocation', ?, ?)";
  
  /**
   * Deletes by name within the 'hpStageLocation' type. There is no update statement, so changing a
   * value means running this delete, then INSRT_STAGE_LOC.
   */
  public static final String DEL_STAGE_LOC = "delete from mgmt_patching_properties where property_type = " +
  "'hpStageLocation' and property_name = ?";
  
  /**
   * Returns the stored value for a name, or no row when none was inserted.
   */
  public static final String GET_STAGE_LOC = "select property_value from mgmt_patching_properties where " +
  "property_type = 'hpStageLocation' and property_name = ? ";
  
  /**
   * Three binds: normal credential GUID, privileged credential GUID, then host name. The subquery
   * selects the host's GUID as hex text by name.
   */
  public static final String STORE_CRED =  "update mgmt_ecm_hostpatch_hosts set NORM_CRED_GUID = ? , PRIV_CRED_GUID =" +
  		" ? where HOST_GUID in ( SELECT RAWTOHEX(" + TARGETS_VIEW_TARGET_GUID  + ") FROM " +
  		  CORE_TARGETS_VIEW + " WHERE " + TARGETS_VIEW_TARGET_TYPE + "='host' AND " +
  				  TARGETS_VIEW_TARGET_NAME + "= ?)";
  
  /**
   * One bind, the group name, matched against mgmt_targets with no type filter.
   */
  public static final String GET_CREDS_LIST =  " select count(1) " +
  		" from mgmt_ecm_hostpatch_hosts mh, mgmt_targets tgt " +
  		" where group_guid = tgt.target_guid " +
                " and  tgt.target_name=?"; //number of hosts
  
  /**
   * Counts distinct concatenations of each host's two credential GUIDs in the group. For hosts
   * with pairs (n1,p1), (n1,p1), (n2,p1) the result is 2. A result of 1 means every host in the
   * group shares one pair.
   */
  public static final String GET_DIST_CRED_COUNT = " select count(distinct mh.norm_cred_guid || mh.priv_cred_guid) " +
  		" from mgmt_ecm_hostpatch_hosts mh, mgmt_targets tgt " +
  		" where mh.group_guid = tgt.target_guid and tgt.target_type = 'composite'" +
                " and tgt.target_name= ?"; //through group name
  
  /**
   * Returns the two credential GUID columns for a host name.
   */
  public static final String GET_CRED = " select NORM_CRED_GUID,PRIV_CRED_GUID " +
  		" from  mgmt_ecm_hostpatch_hosts " +
  		" where HOST_GUID in ( SELECT RAWTOHEX(" + TARGETS_VIEW_TARGET_GUID  + ") FROM " +
  		  CORE_TARGETS_VIEW + " WHERE " + TARGETS_VIEW_TARGET_TYPE + "='host' AND " +  TARGETS_VIEW_TARGET_NAME + "= ?)"; 

  /**
   * Returns the credential pair of each enrolled host in the group, one row per host. The subquery
   * matches the name with no target type filter.
   */
  public static final String GET_CRED_FOR_GROUP = " select NORM_CRED_GUID,PRIV_CRED_GUID " +
  " from  mgmt_ecm_hostpatch_hosts " +
  " where GROUP_GUID in ( SELECT RAWTOHEX(" + TARGETS_VIEW_TARGET_GUID  + ") FROM " +
    CORE_TARGETS_VIEW + "  WHERE " + TARGETS_VIEW_TARGET_NAME + "= ?)"; 
  
  /**
   * Checks only that a composite target with this name exists, regardless of whether it is
   * enrolled in the hostpatch groups table.
   */
  public static final String GROUP_NAME_IS_REGISTERED_QUERY = "SELECT " + TARGETS_VIEW_TARGET_NAME + " FROM "
      + CORE_TARGETS_VIEW + " WHERE " + TARGETS_VIEW_TARGET_NAME + "=?" + " AND " + TARGETS_VIEW_TARGET_TYPE
      + "='composite'";
  
  public static final int    GROUPS_TABLE_RPM_RLBK_PKG_LOC_SQLTYPE    = Types.VARCHAR;
  /**
   * The rollback settings work like the other group setters, but every statement here also
   * requires target_type 'composite'. Setters bind the value first and the group name second.
   */
  public static final String ENABLE_RPM_ROLLBACK_QUERY = "select g.enable_rpm_rollback from mgmt_ecm_hostpatch_groups g, mgmt$target t where t.target_guid = g.group_guid and t.target_type = 'composite' and t.target_name = ?";

  public static final String RPM_ROLLBACK_PKG_LOC_QUERY = "select g.rpm_rollback_pkg_loc from mgmt_ecm_hostpatch_groups g, mgmt$target t where t.target_guid =  g.group_guid and t.target_type = 'composite' and t.target_name = ?";
  public static final String SET_GROUP_RPM_RLBK_PKG_LOC_STMT   = "update mgmt_ecm_hostpatch_groups set rpm_rollback_pkg_loc=? where group_guid in (select g.group_guid from mgmt_ecm_hostpatch_groups g, mgmt$target t where t.target_guid=g.group_guid and t.target_type = 'composite' and t.target_name=?)";
  public static final String SET_GROUP_ENABLE_RLBK_STMT     = "update mgmt_ecm_hostpatch_groups set enable_rpm_rollback=? where group_guid in (select g.group_guid from mgmt_ecm_hostpatch_groups g, mgmt$target t where t.target_guid=g.group_guid and t.target_type = 'composite' and t.target_name=?)";

  // Excluded package list properties
  public static final int    GROUPS_TABLE_EXCLUDED_PKGS_SQLTYPE  = Types.VARCHAR;
  /**
   * Bind the excluded-package value, as VARCHAR per GROUPS_TABLE_EXCLUDED_PKGS_SQLTYPE, then the
   * group name.
   */
  public static final String SET_GROUP_EXCLUDED_PKGS_STMT      = "update mgmt_ecm_hostpatch_groups set excluded_pkgs=? where group_guid in (select g.group_guid from mgmt_ecm_hostpatch_groups g, mgmt$target t where t.target_guid=g.group_guid and t.target_type = 'composite' and t.target_name=?)";
  public static final String GROUP_EXCLUDED_PKGS_QUERY = "select g.excluded_pkgs from mgmt_ecm_hostpatch_groups g, mgmt$target t where t.target_guid =  g.group_guid and t.target_type = 'composite' and t.target_name = ?";

  /**
   * Bind 1 is a MGMT_MEDIUM_STRING_ARRAY of package names, unnested into rows. Bind 2 is the host
   * target GUID as hex text. The LEFT JOIN keeps every name: for ["bash","foo"], where only bash
   * is installed, rows come back as (bash, its version) and (foo, NULL). A package with several
   * installed versions gives one row per version.
   */
  public static final String GET_PKGS_VERSION_BY_HOST = "with pkgs as ( select column_value as name "
      + "from (table(cast( ? as MGMT_MEDIUM_STRING_ARRAY)))) "
      + "select pkgs.name, oc.version from pkgs left join "
      + OS_COMPONENTS_VIEW + " oc "
      + "on pkgs.name = oc." + OS_COMPONENTS_VIEW_PKG_NAME
      + " and oc.target_guid = hextoraw(?)";
  
  /**
   * Bind the gpg_check value, then the group name. The column name is written inline instead of
   * through a constant.
   */
  public static final String SET_GROUP_GPG_CHECK_STMT  = "UPDATE " + HOST_PATCH_GROUPS_TABLE + " SET " +
  "gpg_check" + "=? WHERE " +  GROUPS_TABLE_GROUP_GUID + " IN " +   
  "(SELECT g." + GROUPS_TABLE_GROUP_GUID + " FROM " + HOST_PATCH_GROUPS_TABLE +  " g, " + CORE_TARGETS_VIEW +
  " t WHERE t." + TARGETS_VIEW_TARGET_GUID  + " = g." + GROUPS_TABLE_GROUP_GUID + 
  " AND t." + TARGETS_VIEW_TARGET_NAME + "=?)";

  /**
   * Returns the gpg_check column for an enrolled group by name, or no row when it is not enrolled.
   */
  public static final String GROUP_GPG_CHECK_QUERY = "SELECT g." + "gpg_check" + " FROM " + 
  HOST_PATCH_GROUPS_TABLE +  " g, " + CORE_TARGETS_VIEW + " t WHERE t." + 
  TARGETS_VIEW_TARGET_GUID + " = g." + GROUPS_TABLE_GROUP_GUID + " AND t." +
  TARGETS_VIEW_TARGET_NAME + "=?";

  public static final int    GROUPS_TABLE_IMPORT_GPGKEY_SQLTYPE  = Types.VARCHAR;
  /**
   * Import-gpgkey setter and getter restrict the target to type 'composite'. The setter binds the
   * value, as VARCHAR per GROUPS_TABLE_IMPORT_GPGKEY_SQLTYPE, then the group name.
   */
  public static final String SET_GROUP_IMPORT_GPGKEY_STMT      = "update mgmt_ecm_hostpatch_groups set import_gpgkey=? where group_guid in (select g.group_guid from mgmt_ecm_hostpatch_groups g, mgmt$target t where t.target_guid=g.group_guid and t.target_type = 'composite' and t.target_name=?)";
  public static final String IMPORT_GPGKEY_QUERY = "select g.import_gpgkey from mgmt_ecm_hostpatch_groups g, mgmt$target t where t.target_guid =  g.group_guid and t.target_type = 'composite' and t.target_name = ?";

}
