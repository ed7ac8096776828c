/*
 * English-locale bundle that inherits everything from OHSMsg, declaring nothing itself.
 */
package oracle.sysman.emas.rsc.ohs;

public class OHSMsg_en extends OHSMsg
{
}
