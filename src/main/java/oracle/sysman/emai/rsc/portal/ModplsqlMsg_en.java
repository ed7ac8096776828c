/*
 * Adds nothing to ModplsqlMsg; every member is inherited unchanged.
 */
package oracle.sysman.emai.rsc.portal;

public class ModplsqlMsg_en extends ModplsqlMsg
{
}
