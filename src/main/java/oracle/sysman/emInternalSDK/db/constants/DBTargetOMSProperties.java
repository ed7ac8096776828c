/*
 * Holds string keys, all under the oracle.sysman.db prefix, that name OMS properties; the class
 * only declares these constants and reads no values.
 */
package oracle.sysman.emInternalSDK.db.constants;

public class DBTargetOMSProperties
{

  public static final String PROP_ENABLE_USE_ONLY_SYNCPDB_PDB_PROMOTION =
         "oracle.sysman.db.discover_pdb_post_cdb_discovery";

  public static final String PROP_ENABLE_PDB_REWIRING =
         "oracle.sysman.db.enable_pdb_rewiring";

  public static final String PROP_SYNC_REMOVED_PDBS =
         "oracle.sysman.db.sync_removed_pdbs";

}
