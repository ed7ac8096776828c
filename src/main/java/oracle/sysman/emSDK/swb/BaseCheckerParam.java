/*
 * Abstract base for checker parameters; adds nothing to the interface.
 */
package oracle.sysman.emSDK.swb;

public abstract class BaseCheckerParam implements IDiagCheckerParam {

}
