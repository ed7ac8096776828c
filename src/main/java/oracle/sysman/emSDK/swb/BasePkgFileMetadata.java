/*
 * Abstract base for IDiagPkgFileMetadata that adds no members of its own.
 */
package oracle.sysman.emSDK.swb;

public abstract class BasePkgFileMetadata implements IDiagPkgFileMetadata
{
}
