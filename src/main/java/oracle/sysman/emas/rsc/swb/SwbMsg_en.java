/*
 * Declares no members, so it exposes only what SwbMsg provides.
 */
package oracle.sysman.emas.rsc.swb;

public class SwbMsg_en extends SwbMsg {
}
