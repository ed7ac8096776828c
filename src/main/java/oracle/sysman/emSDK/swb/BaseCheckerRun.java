/*
 * Abstract base for checker runs; adds nothing to the interface.
 */
package oracle.sysman.emSDK.swb;

public abstract class BaseCheckerRun implements IDiagCheckerRun {

}
