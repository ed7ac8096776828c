/*
 * Gives the en locale the base bundle's entries unchanged, adding none.
 */
package oracle.sysman.bda.rsc;

public class oracle_bdaMsg_en extends oracle_bdaMsg {}
