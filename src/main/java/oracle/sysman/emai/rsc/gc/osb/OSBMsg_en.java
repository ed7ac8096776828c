/*
 * Empty English variant: it adds no entries, so every lookup is answered by what it inherits from
 * OSBMsg.
 */
package oracle.sysman.emai.rsc.gc.osb;

public class OSBMsg_en extends OSBMsg
{

}
