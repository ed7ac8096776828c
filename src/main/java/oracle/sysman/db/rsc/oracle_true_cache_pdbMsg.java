/*
 * Serves English text for the pdb True Cache keys as a ListResourceBundle. On the first lookup,
 * the base class calls getContents, builds a map from key to text and answers getString from that
 * map.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

public class oracle_true_cache_pdbMsg extends ListResourceBundle
{
  // Miscellaneous
  final    static   Object  contents      [] [] = {
   // INTERNAL NLSID
   {"oracle_tc_pdb_title","True Cache for Pluggable Database"},
   {"oracle_tc_pdb_shorttitle","True Cache for PDB"},
   {"oracle_tc_pdb_desc", "True Cache monitoring metrics."},
   {"response","Response"},
   {"resp_status","Status"},
   {"resp_state","State"},
   {"pdb_name_iprop","Name"},
   {"pdb_guid_iprop","PDB GUID"},
   {"OracleHome_iprop","Oracle Home Path"},
   {"UserName_iprop","Username"},
   {"password_iprop","Password"},
   {"role_iprop","Role"},
   {"MachineName_iprop","Listener Machine Name"},
   {"Port_iprop","Port"},
   {"Protocol_iprop","Protocol"},
   {"SID_iprop","Database SID"},
   {"SPort_iprop","Secure Port"},
   {"pdb_service_iprop","Service Name"},
   {"PreferredConnectString_iprop","Preferred Connect String"},
   {"AgentPreferredConnectString_iprop","Agent Preferred Connect String"},
  };

  /**
   * Returns the shared array itself; a null key or value in it makes the first lookup throw
   * NullPointerException.
   */
  public Object[][] getContents(){ return contents; }
}
