/*
 * Holds the SQL text and parameter names that AuditSettingDao runs through the BaseDao query
 * helpers.
 */
package oracle.sysman.db.security.pojo;

/**
 * This interface defines the sql template constants to query for 
 * the audit configuration details from the database.
 */
public interface AuditSettingDaoSQL
{
  /**
   * Names are uppercased in both the filter and the result, so the rows match the uppercase
   * constants at the end of this interface.
   */
  static final String v$parameter                    = "select UPPER(name),value from v$parameter where UPPER(name) in ('AUDIT_TRAIL','AUDIT_FILE_DEST','AUDIT_SYS_OPERATIONS','AUDIT_SYSLOG_LEVEL')";  
  /**
   * decode returns 'true' for a count of 1, 'false' for 0, and NULL for any other count.
   */
  static final String dba_stmt_audit_opts_network    = " select decode(count(*), 1, 'true', 0, 'false') from dba_stmt_audit_opts where audit_option = 'NETWORK' and user_name is null and proxy_name is null";
  static final String dba_obj_audit_opts             = "select count(*) from dba_obj_audit_opts";
  /**
   * Only system-wide options are counted; rows tied to a user or a proxy are excluded.
   */
  static final String dba_priv_audit_opts            = "select count(*) from dba_priv_audit_opts where user_name is null and proxy_name is null";
  /**
   * Options whose names are also system privilege names are excluded, which leaves statement
   * options only.
   */
  static final String dba_stmt_audit_opts            = "SELECT count(*) from sys.dba_stmt_audit_opts where audit_option not in  (select name from system_privilege_map)";
  static final String dba_audit_policies             = "select count(*) from dba_audit_policies";
  static final String dba_audit_policies_enabled     = "select count(*) from dba_audit_policies where enabled='YES'";
  static final String dba_audit_policies_disabled     = "select count(*) from dba_audit_policies where enabled='NO'";  
  static final String all_def_audit_opts             = "select count(*) from all_def_audit_opts";
  /**
   * The subquery picks the latest time. If several rows share that maximum, the query returns all
   * of them and executeTimestampSQL keeps the first.
   */
  static final String dba_audit_mgmt_clean_events    = "select cleanup_time from dba_audit_mgmt_clean_events where  cleanup_time = (select max(cleanup_time) from dba_audit_mgmt_clean_events)";
  static final String dba_audit_mgmt_last_arch_ts    = "select LAST_ARCHIVE_TS from DBA_AUDIT_MGMT_LAST_ARCH_TS where LAST_ARCHIVE_TS = (select max(LAST_ARCHIVE_TS) from DBA_AUDIT_MGMT_LAST_ARCH_TS)";

  /**
   * AuditSettingDao reads these columns by position 1 to 6, so reordering the select list changes
   * which setter receives which value.
   */
  static final String FINE_GRAIN_AUDIT_POLICY_LIST   = 
  "SELECT OBJECT_SCHEMA, OBJECT_NAME, POLICY_NAME, POLICY_COLUMN, ENABLED, AUDIT_TRAIL FROM DBA_AUDIT_POLICIES";

  static final String AUDIT_TRAIL                    = "AUDIT_TRAIL";
  static final String AUDIT_FILE_DEST                = "AUDIT_FILE_DEST";
  static final String AUDIT_SYS_OPERATIONS           = "AUDIT_SYS_OPERATIONS";
  static final String AUDIT_SYSLOG_LEVEL             = "AUDIT_SYSLOG_LEVEL";
  
}
