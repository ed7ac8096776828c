/*
 * Declares nothing, so its English keys and texts are whatever WorkplaceMsg supplies.
 */
package oracle.sysman.emai.rsc.workplace;

public class WorkplaceMsg_en extends WorkplaceMsg {
}
