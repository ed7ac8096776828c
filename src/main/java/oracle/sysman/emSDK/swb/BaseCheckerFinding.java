/*
 * Abstract base for checker findings; adds nothing to the interface.
 */
package oracle.sysman.emSDK.swb;

public abstract class BaseCheckerFinding implements IDiagCheckerFinding {

}
