/*
 * English-locale help bundle that adds nothing, inheriting MDSHelpMsg's table and getContents
 * unchanged.
 */
package oracle.sysman.emai.rsc.mds.help;

public class MDSHelpMsg_en extends MDSHelpMsg {
}
