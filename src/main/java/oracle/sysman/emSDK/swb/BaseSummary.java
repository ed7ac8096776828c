/*
 * Abstract base for IDiagSummary that adds no members of its own.
 */
package oracle.sysman.emSDK.swb;

public abstract class BaseSummary implements IDiagSummary
{
}
