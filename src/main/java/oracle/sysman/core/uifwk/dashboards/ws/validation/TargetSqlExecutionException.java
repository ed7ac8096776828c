package oracle.sysman.core.uifwk.dashboards.ws.validation;

/**
 * Target SQL execution exception to report any issues
 */
public class TargetSqlExecutionException extends Exception {
    /**
     * Carries only a message; any SQL error detail has to be copied into the text by the caller.
     */
    public TargetSqlExecutionException(String message) {
        super(message);
    }
}
