/*
 * Gives the en locale the base NoSQL bundle's entries unchanged, adding none.
 */
package oracle.sysman.bda.rsc;

public class oracle_bda_nosqldbMsg_en extends oracle_bda_nosqldbMsg {}
