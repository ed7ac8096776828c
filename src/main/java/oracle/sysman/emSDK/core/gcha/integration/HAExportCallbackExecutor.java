package oracle.sysman.emSDK.core.gcha.integration;

/**
 * Runs one export callback; an HAFatalException is the separate, fatal kind of failure, distinct
 * from HAExportException.
 */
public interface HAExportCallbackExecutor 
{
    /**
     * 
     * @param context
     * @return HAExportData instance
     * @throws HAExportException if any error occurs.
     */
    public HAExportData executeCommand(HAExportCallbackContext context) throws HAExportException, HAFatalException;
}
