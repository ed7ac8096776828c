/*
 * Inherits every entry of oracle_webcenterMsg unchanged for the English locale.
 */
package oracle.sysman.emai.rsc.workplace;

public class oracle_webcenterMsg_en extends oracle_webcenterMsg
{
}
