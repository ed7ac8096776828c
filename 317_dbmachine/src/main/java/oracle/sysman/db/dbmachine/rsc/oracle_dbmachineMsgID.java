/*
 * Holds the String keys shared by the message table and its callers. Each constant's value equals
 * its own name. A key absent from the table makes getString throw MissingResourceException.
 */
package oracle.sysman.db.dbmachine.rsc;

public class oracle_dbmachineMsgID 
{
  /**
   * Message keys of the oracle_dbmachineMsg resource bundle.
   */ 
  public static final String oracle_dbmachine = "oracle_dbmachine";
  public static final String dbmachineid = "dbmachineid";
  public static final String is_supercluster = "is_supercluster";
  public static final String dbmachine_host_name = "dbmachine_host_name";
  public static final String dbmachine_compute_nodes = "dbmachine_compute_nodes";
  public static final String dbmachine_host_num = "dbmachine_host_num";
  public static final String dbmachine_system_members = "dbmachine_system_members";
  public static final String dbmachine_system_members_desc = "dbmachine_system_members_desc";
  /**
   * The row class passes the literal "SLOT" to getString rather than this constant, so changing
   * this value means changing that lookup too.
   */
  public static final String SLOT = "SLOT";
  public static final String is_availabilitymachine = "is_availabilitymachine";
}
