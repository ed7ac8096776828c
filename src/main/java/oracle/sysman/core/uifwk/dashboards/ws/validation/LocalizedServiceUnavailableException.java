package oracle.sysman.core.uifwk.dashboards.ws.validation;

import javax.ws.rs.core.Response;

/**
 * Thrown when the service is unavailable to handle the request.
 *
 */
public class LocalizedServiceUnavailableException extends LocalizedException {
    /**
     * Reports its own code and HTTP 503, so clients can distinguish it from
     * LocalizedInternalServerErrorException.
     */
    private static final String ERROR_CODE      = "ServiceUnavailable";
    private static final Response.Status ERROR_STATUS    = Response.Status.SERVICE_UNAVAILABLE;

    public LocalizedServiceUnavailableException() {
        // No prefix is defined here, so the message comes only from a null resourceId.
        super((String) null);
    }

    public LocalizedServiceUnavailableException(String resourceId, Object... arguments) {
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
