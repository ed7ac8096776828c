/*
 * English-locale bundle that inherits everything from oracle_apacheMsg, declaring nothing itself.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_apacheMsg_en extends oracle_apacheMsg
{
}
