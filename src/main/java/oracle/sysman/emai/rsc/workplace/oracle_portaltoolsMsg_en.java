/*
 * Inherits every portlet tools entry unchanged for the English locale.
 */
package oracle.sysman.emai.rsc.workplace;

public class oracle_portaltoolsMsg_en extends oracle_portaltoolsMsg
{
}
