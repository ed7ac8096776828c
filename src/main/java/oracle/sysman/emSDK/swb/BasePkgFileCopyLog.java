/*
 * Abstract base for IDiagPkgFileCopyLog that adds no members of its own.
 */
package oracle.sysman.emSDK.swb;

public abstract class BasePkgFileCopyLog implements IDiagPkgFileCopyLog
{
}
