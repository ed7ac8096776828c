/*
 * Abstract base for IDiagProblemManager that adds no members of its own.
 */
package oracle.sysman.emSDK.swb;

public abstract class BaseProblemManager implements IDiagProblemManager
{
}
