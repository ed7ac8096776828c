package oracle.sysman.core.uifwk.dashboards.ws.validation;

import javax.ws.rs.core.Response;

/**
 * Can be thrown when the specified limit is invalid (e.g. too high, negative, etc.)
 * or the current operation would cause the number of resources to exceed
 * the service limits.
 *
 */
public class LocalizedLimitExceededException extends LocalizedException {
    /**
     * Shares HTTP 400 with other parameter errors; clients tell them apart by this error code.
     */
    private static final String ERROR_CODE      = "LimitExceeded";
    private static final Response.Status ERROR_STATUS    = Response.Status.BAD_REQUEST;

    public LocalizedLimitExceededException(String resourceId, Object... arguments) {
        super(resourceId, arguments);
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
