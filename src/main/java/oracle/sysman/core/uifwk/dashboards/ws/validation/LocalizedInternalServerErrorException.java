/*
 * Reports an operation that could not complete as HTTP 500 with code InternalServerError; with no
 * prefix resource, the message is the resourceId text alone.
 */
package oracle.sysman.core.uifwk.dashboards.ws.validation;

import javax.ws.rs.core.Response;

/**
 * Generic service exception indicating an error sufficient that the operation could not complete.
 *
 */
public class LocalizedInternalServerErrorException extends LocalizedException {
    private static final String ERROR_CODE      = "InternalServerError";
    private static final Response.Status ERROR_STATUS    = Response.Status.INTERNAL_SERVER_ERROR;

    public LocalizedInternalServerErrorException(String resourceId, Object... arguments) {
        super(resourceId, arguments);
    }

    /**
     * Clients get InternalServerError here, distinct from ServiceUnavailable, which reports 503.
     */
    @Override
    public String getErrorCodeMessage() {
        return ERROR_CODE;
    }

    @Override
    public Response.Status getStatusCode() {
        return ERROR_STATUS;
    }

}
