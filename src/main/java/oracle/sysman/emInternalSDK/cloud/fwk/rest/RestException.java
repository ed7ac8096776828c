package oracle.sysman.emInternalSDK.cloud.fwk.rest;

/**
 * A cloud REST call that a RestExecutor could not run, with the failure that stopped it.
 */
public class RestException extends Exception {

    public RestException(String message) {
        super(message);
    }

    public RestException(String message, Throwable cause) {
        super(message, cause);
    }
}
