/*
 * Uninstantiable holder class for error-message keys; it declares no keys.
 */
package oracle.sysman.emas.fwk.rsc;

public final class FwkErrID
{
	private FwkErrID()
	{
	}
}
