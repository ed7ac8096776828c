package oracle.sysman.core.uifwk.dashboards.ws.validation;

import javax.ws.rs.core.Response;

/**
 * Thrown when the service is unavailable to handle the request.
 *
 */
public class LocalizedServiceUnavailableException extends LocalizedException {
    /**
     * Reports the same code and HTTP 500 as LocalizedInternalServerErrorException, so clients
     * cannot distinguish the two.
     */
    private static final String ERROR_CODE      = "InternalServerError";
    private static final Response.Status ERROR_STATUS    = Response.Status.INTERNAL_SERVER_ERROR;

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
