/*
 * Gives the en locale the base admin bundle's entries unchanged, adding none.
 */
package oracle.sysman.bda.rsc;

public class oracle_bda_nosqldb_adminMsg_en extends oracle_bda_nosqldb_adminMsg {}
