/*
 * Reports a caller denied access as HTTP 403 with code Forbidden; it keeps the base class's null
 * prefix, so the message is only the resourceId text with its arguments.
 */
package oracle.sysman.core.uifwk.dashboards.ws.validation;

import javax.ws.rs.core.Response;

/**
 * Thrown when the caller does not have access to the requested resource.
 *
 */
public class LocalizedForbiddenException extends LocalizedException {
    private static final String ERROR_CODE      = "Forbidden";
    private static final Response.Status ERROR_STATUS    = Response.Status.FORBIDDEN;

    public LocalizedForbiddenException(String resourceId, Object... arguments) {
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
