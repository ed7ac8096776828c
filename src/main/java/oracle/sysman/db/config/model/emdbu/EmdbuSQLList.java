/*
 * Holds SQL text as string constants. Some queries read the target database's v$ and gv$ views,
 * and others read repository tables and views about targets, listeners and Oracle homes on a host.
 * Many return name/value rows so that callers can read them the same way. Queries with ?
 * placeholders must be run as prepared statements, with values bound in the order the placeholders
 * appear.
 */
package oracle.sysman.db.config.model.emdbu;

/**
 * This class lists out SQL constants that are run against
 * the target database and the repository.
 */
public class EmdbuSQLList
{
  //----------------------------------------------------
  // SIMPLE OPTIONS CHECK
  //----------------------------------------------------
  public static final String ARCHIVE_LOG_SQL =
    "select 'archive_log_mode' name,"
    + " log_mode value"
    + " from v$database";

  /**
   * The literal 'flashback_on' is aliased as name so the row has the same name/value shape as
   * ARCHIVE_LOG_SQL.
   */
  public static final String FLASHBACK_ON_SQL =
    "select 'flashback_on' name,"
    + " flashback_on value"
    + " from v$database";

  public static final String SI_OPTIONS_INIT_PARAM_SQL =
    "select name, value from v$parameter where "
    + "name in ("
    + "'diagnostic_dest','db_recovery_file_dest','db_recovery_file_dest_size', 'cpu_count', 'db_unique_name', 'db_name'"
    + ")";

  /**
   * Uses the same parameter list as the single-instance query, so keep the two lists in step. gv$
   * can return a parameter once per instance.
   */
  public static final String RAC_OPTIONS_INIT_PARAM_SQL =
    "select name, value from gv$parameter where "
    + "name in ("
    + "'diagnostic_dest','db_recovery_file_dest','db_recovery_file_dest_size', 'cpu_count', 'db_unique_name', 'db_name'"
    + ")";

  /**
   * Returns a bare percentage for the ARCHIVELOG file type, not a name/value pair.
   */
  public static final String FLASH_AREA_USED_PERCENT_SQL =
    "select percent_space_used"
    + " from v$flash_recovery_area_usage"
    + " where file_type = 'ARCHIVELOG'";

  /**
   * Bind the target name first, then the target type.
   */
  public static final String GET_DBTARGET_GUID_HOST =
    "select target_guid, host_name from mgmt_targets"
    + " where target_name=? and target_type=?";

  /**
   * Bind the host name, then the Oracle home path matched against the OracleHome property.
   */
  public static final String GET_LISTENERS_ON_HOME =
  "SELECT distinct tgt.target_name name "
        + "FROM mgmt_target_properties mtp, mgmt_targets tgt, mgmt_target_prop_defs defs "
        + "WHERE "
        + " tgt.target_type = 'oracle_listener' AND "
        + " tgt.host_name = ? AND "
        + " tgt.target_guid = mtp.target_guid AND "
        + " tgt.target_type = defs.target_type AND "
        + " tgt.type_meta_ver = defs.type_meta_ver AND "
        + " mtp.property_name ='OracleHome' AND "
        + " mtp.property_value= ?";

  /**
   * Binds in the same order but matches the ListenerOraDir property.
   */
  public static final String GET_LISTENERS_FROM_LISTENER_ORA_DIR =
    "SELECT distinct tgt.target_name name FROM mgmt_targets tgt, mgmt_target_properties mtp, mgmt_target_prop_defs defs WHERE"
      + " tgt.target_type = 'oracle_listener' AND tgt.host_name = ? AND mtp.target_guid = tgt.target_guid"
      + " AND tgt.target_type = defs.target_type AND tgt.type_meta_ver = defs.type_meta_ver AND mtp.property_name = 'ListenerOraDir'"
      + " AND mtp.property_value = ?";

    /**
     * Sorts by the leading number of the version, so 19.x comes before 12.x. COALESCE falls back
     * to the component version when full_version is null.
     */
    public static final String GET_ORACLE_HOME_ON_HOST =
            "SELECT distinct oc.home_location home_location, oc.version version, ohi.oh_owner oh_owner, "
            + "COALESCE(ohi.full_version,oc.version) full_version "
            +"FROM  mgmt$oh_component oc, mgmt$oh_home_info ohi "
            +"WHERE oc.host_name=? AND oc.component_name='oracle.server' "
            +"AND oc.target_name = ohi.target_name "
            +"AND oc.host_name = ohi.host_name  "
            +"ORDER BY TO_NUMBER(REGEXP_SUBSTR(oc.version,'^[0-9]+')) desc, version desc, home_location asc";

  public static final String GET_AUDIT_FILE_DEST =
    " select name, value from v$parameter where name='audit_file_dest'";
}
