/*
 * English-locale bundle that inherits OHSLogMsg's table unchanged and adds no keys.
 */
package oracle.sysman.emas.rsc.ohs;

public class OHSLogMsg_en extends OHSLogMsg
{
}
