/*
 * Empty English-locale subclass that serves coreid_access_sysMsg's entries unchanged.
 */
package oracle.sysman.eml.rsc.gen;

public class coreid_access_sysMsg_en extends coreid_access_sysMsg
{
}
