/*
 * Empty English-locale subclass serving coreid_identity_sysMsg's entries unchanged.
 */
package oracle.sysman.eml.rsc.gen;

public class coreid_identity_sysMsg_en extends coreid_identity_sysMsg
{
}
