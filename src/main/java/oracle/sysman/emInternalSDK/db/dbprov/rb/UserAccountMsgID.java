/*
 * Declares four public string constants, each holding the same text as its own name.
 */
package oracle.sysman.emInternalSDK.db.dbprov.rb;

public class UserAccountMsgID
{

  public static final String DB_TGT_MONITORING_USER_DESC = "DB_TGT_MONITORING_USER_DESC";
  public static final String SYS_USER_DESC = "SYS_USER_DESC";
  public static final String SYSTEM_USER_DESC = "SYSTEM_USER_DESC";
  public static final String PDBADMIN_USER_DESC = "PDBADMIN_USER_DESC";

}
