/*
 * Abstract base for IDiagPkgHistory that adds no members of its own.
 */
package oracle.sysman.emSDK.swb;

public abstract class BasePkgHistory implements IDiagPkgHistory
{
}
