package oracle.sysman.emSDK.swb;

/**
 * Abstract class for diagnosability checker managers
 */
public abstract class BaseCheckerManager implements IDiagCheckerManager {
    
    /**
     * Default constructor
     */
    public BaseCheckerManager() {
    }

}
