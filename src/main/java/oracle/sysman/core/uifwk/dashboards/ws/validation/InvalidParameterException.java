package oracle.sysman.core.uifwk.dashboards.ws.validation;

/**
 * Represents the exception thrown when an invalid parameter is provided by the user.
 */
public class InvalidParameterException extends Exception {

    /**
     * Thrown by the list parameter builders and ValidateParamUtil when a user-supplied value is
     * out of range or unrecognised.
     */
    public InvalidParameterException(String msg) {
        super(msg);
    }
}
