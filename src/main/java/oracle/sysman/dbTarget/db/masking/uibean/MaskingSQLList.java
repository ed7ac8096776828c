package oracle.sysman.dbTarget.db.masking.uibean;

/**
 * The SQL that the masking pages and the masking health check run on the target database.
 */
public class MaskingSQLList
{
  /**
   * A tablespace's attributes by name: block size, initial and next extent, pct increase, min
   * and max extents, min extent length, status (1 online), contents (2 temporary), extent
   * management (1 dictionary) and allocation type.
   */
  public static final String m_tbspAttrSql =
    "SELECT block_size, initial_extent, next_extent, pct_increase, min_extents, max_extents, "
    + "min_extlen, DECODE(status, 'ONLINE', 1, 0), DECODE(contents, 'TEMPORARY', 2, 'UNDO', 3, 1), "
    + "DECODE(extent_management, 'DICTIONARY', 1, 2), allocation_type "
    + "FROM sys.dba_tablespaces WHERE tablespace_name = ?";

  /**
   * The block that estimates the space a table of the given columns takes: binds are the
   * tablespace and the row count, and the used and allocated bytes come out.
   */
  public static String estimateCost(String columnList)
  {
    return "BEGIN DBMS_SPACE.CREATE_TABLE_COST(?, " + columnList + ", ?, 10, ?, ?); END;";
  }

  /** Whether a table's statistics are stale (YES or NO), by owner and table. */
  public static final String getStaleStats =
    "SELECT stale_stats FROM sys.dba_tab_statistics WHERE owner = ? AND table_name = ? AND object_type = 'TABLE'";

  /**
   * The enabled triggers that fire on a table (by owner and table) or on the whole database, the
   * database level ones first: name, owner, base object type.
   */
  public static final String getTriggerSQL =
    "SELECT trigger_name, owner, base_object_type FROM sys.dba_triggers WHERE status = 'ENABLED' "
    + "AND ((table_owner = ? AND table_name = ?) OR base_object_type = 'DATABASE') "
    + "ORDER BY DECODE(base_object_type, 'DATABASE', 0, 1)";

  /** Whether a data file of the undo tablespace can grow (1 or 0), and the tablespace's name. */
  public static final String getAutoExtensibleForUndoTablespace =
    "SELECT MAX(DECODE(f.autoextensible, 'YES', 1, 0)), f.tablespace_name FROM sys.dba_data_files f, v$parameter p "
    + "WHERE p.name = 'undo_tablespace' AND f.tablespace_name = UPPER(p.value) GROUP BY f.tablespace_name";

  /** The number of redaction policies on a table, by owner and table. */
  public static final String getRedactionPolicies =
    "SELECT COUNT(*) FROM sys.redaction_policies WHERE object_owner = ? AND object_name = ?";

  /** A row when the user is exempt from redaction policies. */
  public static final String isRedactionPrivilegeExist =
    "SELECT privilege FROM session_privs WHERE privilege = 'EXEMPT REDACTION POLICY'";

  /** The number of enabled VPD policies on a table, by owner and table. */
  public static final String getVPDPolicies =
    "SELECT COUNT(*) FROM sys.dba_policies WHERE object_owner = ? AND object_name = ? AND enable = 'YES'";

  /** A row when the user is exempt from VPD policies. */
  public static final String isVPDPrivilegeExist =
    "SELECT privilege FROM session_privs WHERE privilege = 'EXEMPT ACCESS POLICY'";

  /** The number of Label Security policies on a table, by schema and table. */
  public static final String getOLSPolicies =
    "SELECT COUNT(*) FROM all_sa_table_policies WHERE schema_name = ? AND table_name = ?";

  /** The number of indexes that SYS owns on a table, by owner and table. */
  public static final String getSysIndexes =
    "SELECT COUNT(*) FROM sys.dba_indexes WHERE table_owner = ? AND table_name = ? AND owner = 'SYS'";

  /** The packages of the database that are invalid: owner and name. */
  public static final String s_getInvalidPackages =
    "SELECT DISTINCT owner, object_name FROM sys.dba_objects WHERE object_type IN ('PACKAGE', 'PACKAGE BODY') "
    + "AND status = 'INVALID' ORDER BY owner, object_name";

  /**
   * Whether the user may read an object (by owner and name), granted directly or through a role:
   * OWNER, TABLE_NAME.
   */
  public static final String s_getReadPrivs =
    "SELECT owner, table_name FROM sys.user_tab_privs WHERE owner = ? AND table_name = ? AND privilege IN ('READ', 'SELECT') "
    + "UNION SELECT owner, table_name FROM sys.role_tab_privs WHERE owner = ? AND table_name = ? AND privilege IN ('READ', 'SELECT')";

  /**
   * Whether the user holds a privilege on an object (by owner, name and privilege), granted
   * directly or through a role: PRIVILEGE, OWNER, TABLE_NAME.
   */
  public static final String s_getAllPrivileges =
    "SELECT privilege, owner, table_name FROM sys.user_tab_privs WHERE owner = ? AND table_name = ? AND privilege = ? "
    + "UNION SELECT privilege, owner, table_name FROM sys.role_tab_privs WHERE owner = ? AND table_name = ? AND privilege = ?";
}
