/*
 * Abstract base for IDiagPrbBktCount that adds no members of its own.
 */
package oracle.sysman.emSDK.swb;

public abstract class BasePrbBktCount implements IDiagPrbBktCount
{
}
