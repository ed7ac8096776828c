package oracle.sysman.core.uifwk.dashboards.ws.validation;

/**
 * Target connection exception to report any connectivity issues
 */
public class TargetConnectionException extends Exception {
    /**
     * The message is passed unchanged to Exception; no underlying cause is chained.
     */
    public TargetConnectionException(String message) {
        super(message);
    }
}
