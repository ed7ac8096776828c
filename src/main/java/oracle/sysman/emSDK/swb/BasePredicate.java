/*
 * Abstract base for IDiagPredicate that adds no members of its own.
 */
package oracle.sysman.emSDK.swb;

public abstract class BasePredicate implements IDiagPredicate
{
}
