package oracle.sysman.emSDK.swb;

/**
 * Abstract class for diagnosability checkers.
 */
public abstract class BaseChecker implements IDiagChecker {

}
