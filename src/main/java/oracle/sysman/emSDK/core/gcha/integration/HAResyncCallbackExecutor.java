package oracle.sysman.emSDK.core.gcha.integration;

/**
 * Runs one resync callback; the returned integer is used for progress, and no fatal exception is
 * declared.
 */
public interface HAResyncCallbackExecutor 
{
    /**
     * 
     * @param context
     * @return returns an integer for progress update
     * @throws HAResyncException if any error occurs.
     */
    public int executeCommand(HAResyncCallbackContext context) throws HAResyncException;
}
