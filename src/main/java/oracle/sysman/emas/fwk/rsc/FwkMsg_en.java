/*
 * English message bundle inheriting every FwkMsg entry without overriding any.
 */
package oracle.sysman.emas.fwk.rsc;

public class FwkMsg_en extends FwkMsg
{
}
