/*
 * Declares no entries of its own, so English lookups are answered with what
 * oracle_odi_masterrepMsg defines.
 */
package oracle.sysman.emai.rsc.odi;

public class oracle_odi_masterrepMsg_en extends oracle_odi_masterrepMsg {}
