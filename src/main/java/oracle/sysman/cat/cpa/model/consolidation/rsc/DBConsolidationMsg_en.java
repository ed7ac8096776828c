/*
 * Makes the English locale resolve to the base bundle's messages unchanged.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

public class DBConsolidationMsg_en extends DBConsolidationMsg
{};
