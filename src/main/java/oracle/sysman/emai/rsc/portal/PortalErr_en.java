/*
 * Adds nothing to PortalErr; it inherits the empty contents table and getContents.
 */
package oracle.sysman.emai.rsc.portal;

public class PortalErr_en extends PortalErr
{
}
