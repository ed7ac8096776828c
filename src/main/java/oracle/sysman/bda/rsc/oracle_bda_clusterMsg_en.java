/*
 * Gives the en locale the base cluster bundle's entries unchanged, adding none.
 */
package oracle.sysman.bda.rsc;

public class oracle_bda_clusterMsg_en extends oracle_bda_clusterMsg {}
