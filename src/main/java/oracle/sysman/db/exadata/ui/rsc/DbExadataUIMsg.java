/*
 * Supplies English display text for the Exadata UI as a Java resource bundle, where each row of a
 * static two-column table pairs a key constant from DbExadataUIMsgID with its message. The
 * ResourceBundle framework calls getContents to get the table and then looks messages up by key.
 * Some values are MessageFormat patterns whose {0} and {1} placeholders are filled by position.
 */
package oracle.sysman.db.exadata.ui.rsc;

import java.util.ListResourceBundle;

/**
 * Lookups come only from the getContents table, and every key must be a non-null String with a
 * non-null value, or ListResourceBundle throws NullPointerException while building its lookup.
 */
public class DbExadataUIMsg extends ListResourceBundle
{
  /**
   * Constructor
   */
  public DbExadataUIMsg()
  {
    // ResourceBundle.getBundle instantiates the class reflectively, so this public no-argument
    // constructor has to stay.
    super();
  }

  /**
   * Gets the contents
   * @return An array of contents
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself on every call, not a copy.
    return contents;
  }

  /**
   * Contents
   */
  static final Object[][] contents =
  {
    { DbExadataUIMsgID.MESSAGE, "Message"},
    { DbExadataUIMsgID.CELLSRV_STATUS, "Cellsrv Status"},
    { DbExadataUIMsgID.STATUS_RUNNING, "Running"},
    { DbExadataUIMsgID.STATUS_STOPPED, "Stopped"},
    { DbExadataUIMsgID.STATUS_UNKNOWN, "Unknown"},
    { DbExadataUIMsgID.METRIC_NAME, "Metric"},
    { DbExadataUIMsgID.CLEAR, "CLEAR"},
    { DbExadataUIMsgID.CRITICAL, "CRITICAL"},
    { DbExadataUIMsgID.WARNING, "WARNING"},
    { DbExadataUIMsgID.UNKNOWN, "UNKNOWN"},
    { DbExadataUIMsgID.CELL_ROOT_USERNAME, "Cell Root Credential username should be \"root\""},
    { DbExadataUIMsgID.CELL_ROOT_CREDS, "Cell Root Credential"},
    { DbExadataUIMsgID.REM_SNMP_SUB, "Unsubscribe the SNMP subscription"},
    { DbExadataUIMsgID.CELL_DELETE, "Exadata Target Delete"},
    { DbExadataUIMsgID.YES, "Yes"},
    { DbExadataUIMsgID.NO, "No"},
    { DbExadataUIMsgID.ROOTCREDS_TO_UNSUB_SNMP, "Enter Oracle Exadata Storage Server root credentials"},
    { DbExadataUIMsgID.CHOOSEN_TARGET_TO_DELETE, "You have chosen to remove {0} (Oracle Exadata Storage Server). Do you want to proceed?"},
    { DbExadataUIMsgID.TARGET_REMOVED_SUCCESSFULLY, "Target {0} (Oracle Exadata Storage Server) removed."},
    { DbExadataUIMsgID.CELL_ADMIN_CREDS_TO_UNSUB_SNMP, "Enter Oracle Exadata Storage Server administrator credentials"},
    { DbExadataUIMsgID.AGENT_CREDS_INSTR, "Enter agent credential"},
    { DbExadataUIMsgID.CREDS_TO_UNSUBSCRIBE_SNMP, "Credentials to unsubscribe SNMP subscription"},
    { DbExadataUIMsgID.MEMORY, "Memory"},
    { DbExadataUIMsgID.PROCESSOR, "Processor"},
    { DbExadataUIMsgID.IB_PORT, "IB Port"},
    { DbExadataUIMsgID.POWER_SUPPLY, "Power Supply"},
    { DbExadataUIMsgID.SNMPV3_SUPPORTED_PRIV_PROTOCOLS_ERR_MSG, "The list of supported values for \"{0}\" attribute are {1}."},
    { DbExadataUIMsgID.SNMPV3_ATTR_EMTPTY_ERR_MSG, "Specify the value of attribute \"{0}\"."},
  };
}
