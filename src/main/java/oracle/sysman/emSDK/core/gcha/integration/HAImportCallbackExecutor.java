package oracle.sysman.emSDK.core.gcha.integration;

/**
 * Runs one import callback; the returned integer is used for progress.
 */
public interface HAImportCallbackExecutor 
{
    /**
     * 
     * @param context
     * @return returns an integer for progress update
     * @throws HAImportException if any error occurs.
     */
    public int executeCommand(HAImportCallbackContext context) throws HAImportException, HAFatalException;
}
