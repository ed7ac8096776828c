/*
 * Holds four credential key names: a trust-store key and a key-store key for each of the CDB and
 * PDB levels.
 */
package oracle.sysman.emo.db.pdb.util;

public class TrueCacheConstants {
	public static String TC_CDB_TRUST_STORE_KEY = "tc_cdb_pkcs_trust_creds";
	public static String TC_CDB_KEY_STORE_KEY = "tc_cdb_pkcs_key_creds";
	public static String TC_PDB_TRUST_STORE_KEY = "tc_pdb_pkcs_trust_creds";
	public static String TC_PDB_KEY_STORE_KEY = "tc_pdb_pkcs_key_creds";
	
}
