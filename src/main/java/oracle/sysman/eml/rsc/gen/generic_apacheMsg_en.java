/*
 * English-locale bundle inheriting generic_apacheMsg's table unchanged, adding no keys.
 */
package oracle.sysman.eml.rsc.gen;

public class generic_apacheMsg_en extends generic_apacheMsg
{
}
