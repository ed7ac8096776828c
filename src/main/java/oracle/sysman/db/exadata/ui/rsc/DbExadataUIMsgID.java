/*
 * Defines the keys used to look up Exadata UI text in the DbExadataUIMsg table, where each
 * constant's value equals its name and keys exactly one row.
 */
package oracle.sysman.db.exadata.ui.rsc;

public class DbExadataUIMsgID
{
  public static final String MESSAGE = "MESSAGE";
  public static final String CELLSRV_STATUS = "CELLSRV_STATUS";
  public static final String STATUS_RUNNING = "STATUS_RUNNING";
  public static final String STATUS_STOPPED = "STATUS_STOPPED";
  public static final String STATUS_UNKNOWN = "STATUS_UNKNOWN";
  /**
   * These severity keys map to upper-case labels, separate from the capitalised STATUS_* labels.
   */
  public static final String CLEAR = "CLEAR";
  public static final String WARNING = "WARNING";
  public static final String CRITICAL = "CRITICAL";
  public static final String UNKNOWN = "UNKNOWN";
  public static final String METRIC_NAME = "METRIC_NAME";
  public static final String CELL_ROOT_USERNAME = "CELL_ROOT_USERNAME";
  public static final String CELL_ROOT_CREDS = "CELL_ROOT_CREDS";
  public static final String REM_SNMP_SUB = "REM_SNMP_SUB";
  public static final String CELL_DELETE = "CELL_DELETE";
  public static final String YES = "YES";
  public static final String NO = "NO";
  public static final String ROOTCREDS_TO_UNSUB_SNMP= "ROOTCREDS_TO_UNSUB_SNMP";
  /**
   * Its bundle text takes the target name as argument {0}.
   */
  public static final String CHOOSEN_TARGET_TO_DELETE= "CHOOSEN_TARGET_TO_DELETE";
  public static final String TARGET_REMOVED_SUCCESSFULLY= "TARGET_REMOVED_SUCCESSFULLY";
  public static final String CELL_ADMIN_CREDS_TO_UNSUB_SNMP= "CELL_ADMIN_CREDS_TO_UNSUB_SNMP";
  public static final String AGENT_CREDS_INSTR = "AGENT_CREDS_INSTR";
  public static final String CREDS_TO_UNSUBSCRIBE_SNMP = "CREDS_TO_UNSUBSCRIBE_SNMP";;
  public static final String MEMORY = "MEMORY";
  public static final String PROCESSOR = "PROCESSOR";
  public static final String IB_PORT = "IB_PORT";
  public static final String POWER_SUPPLY = "POWER_SUPPLY";
  /**
   * Its bundle text takes the attribute name as {0} and the list of supported values as {1}.
   */
  public static final String SNMPV3_SUPPORTED_PRIV_PROTOCOLS_ERR_MSG = "SNMPV3_SUPPORTED_PRIV_PROTOCOLS_ERR_MSG";
  /**
   * Lookup matches this exact string, so changing the value changes the key that every bundle
   * entry must use.
   */
  public static final String SNMPV3_ATTR_EMTPTY_ERR_MSG = "SNMPV3_ATTR_EMTPTY_ERR_MSG";
}
