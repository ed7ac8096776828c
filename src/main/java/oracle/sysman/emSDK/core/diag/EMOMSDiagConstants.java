/*
 * Declares one constant that names the diagnostic component as EMOMS.
 */
package oracle.sysman.emSDK.core.diag;

public interface EMOMSDiagConstants
{
	public static final String EMOMS_DIAG_COMPONENT_ID = "EMOMS";
}
