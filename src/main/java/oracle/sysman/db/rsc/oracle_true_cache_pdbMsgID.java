/*
 * Declares the string keys for the pdb True Cache text as compile-time constants, each value equal
 * to its field name. A key that a caller looks up must also appear in the contents of
 * oracle_true_cache_pdbMsg, or getString throws MissingResourceException.
 */
package oracle.sysman.db.rsc;

public class oracle_true_cache_pdbMsgID {
  // FOR ALL MESSAGE KEY IDS
  public static final String oracle_tc_pdb_title="oracle_tc_pdb_title";
  public static final String oracle_tc_pdb_shorttitle="oracle_tc_pdb_shorttitle";
  public static final String oracle_tc_pdb_desc="oracle_tc_pdb_desc";
  public static final String response="response";
  public static final String resp_status="resp_status";
  public static final String resp_state="resp_state";
  public static final String tc_name="tc_name";
  public static final String primary_name="primary_name";
  /**
   * The name and GUID keys appear only in this class, not in the cdb key class; the keys below
   * them have the same values as the cdb _iprop keys.
   */
  public static final String pdb_name_iprop="pdb_name_iprop";
  public static final String pdb_guid_iprop="pdb_guid_iprop";
  public static final String OracleHome_iprop="OracleHome_iprop";
  public static final String UserName_iprop="UserName_iprop";
  public static final String password_iprop="password_iprop";
  public static final String role_iprop="role_iprop";
  public static final String MachineName_iprop ="MachineName_iprop";
  public static final String Port_iprop ="Port_iprop";
  public static final String Protocol_iprop="Protocol_iprop";
  public static final String SID_iprop="SID_iprop";
  public static final String SPort_iprop="SPort_iprop";
  public static final String pdb_service_iprop ="pdb_service_iprop";
  public static final String PreferredConnectString_iprop="PreferredConnectString_iprop";
  public static final String AgentPreferredConnectString_iprop="AgentPreferredConnectString_iprop";
}
