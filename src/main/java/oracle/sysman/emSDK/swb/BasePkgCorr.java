/*
 * Abstract base for IDiagPkgCorr that adds no members of its own.
 */
package oracle.sysman.emSDK.swb;

public abstract class BasePkgCorr implements IDiagPkgCorr
{
}
