/*
 * Reports a request missing a required query parameter as HTTP 400 with code MissingParameter.
 */
package oracle.sysman.core.uifwk.dashboards.ws.validation;

import javax.ws.rs.core.Response;

/**
 * Thrown when an invalid or unsupported request occurs whereby a required query parameter is missing.
 *
 */
public class LocalizedMissingParameterException extends LocalizedException {
    private static final String ERROR_MESSAGE   = "MISSING_PARAMETER_ERROR_MESSAGE";
    private static final String ERROR_CODE      = "MissingParameter";
    private static final Response.Status ERROR_STATUS    = Response.Status.BAD_REQUEST;

    public LocalizedMissingParameterException(String resourceId, Object... arguments) {
        super(resourceId, arguments);
    }

    /**
     * Unlike LocalizedInvalidParameterException, this prefix cannot be hidden, so the resolved
     * resourceId message is always passed as the single argument of
     * MISSING_PARAMETER_ERROR_MESSAGE.
     */
    @Override
    public String getPrefixResourceId() {
        return ERROR_MESSAGE;
    }

    @Override
    public String getErrorCodeMessage() {
        return ERROR_CODE;
    }

    @Override
    public Response.Status getStatusCode() {
        return ERROR_STATUS;
    }

}
