/*
 * Inherits every entry of its superclass unchanged for the English locale.
 */
package oracle.sysman.emai.rsc.workplace;

public class oracle_analyticsMsg_en extends oracle_analyticsMsg
{
}
