/*
 * Declares no entries, so lookups under the en locale get oracle_odi_repexpMsg's contents.
 */
package oracle.sysman.emai.rsc.odi;

public class oracle_odi_repexpMsg_en extends oracle_odi_repexpMsg
{

}
