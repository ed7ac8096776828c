/*
 * Serves English locale requests with the base bundle's entries, overriding none.
 */
package oracle.sysman.cat.cpa.consolidation.rsc;

public class DBConsolidationMsg_en extends DBConsolidationMsg {}
