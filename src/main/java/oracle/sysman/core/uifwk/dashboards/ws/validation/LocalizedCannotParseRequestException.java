/*
 * Signals a request entity that could not be parsed, reported as HTTP 400 with code
 * CannotParseRequest; the base class resolves the resourceId message first, then passes it as the
 * one argument of this class's prefix resource.
 */
package oracle.sysman.core.uifwk.dashboards.ws.validation;

import javax.ws.rs.core.Response;

/**
 * Thrown when the server has trouble parsing the request entity.
 *
 */
public class LocalizedCannotParseRequestException extends LocalizedException {
    private static final String ERROR_MESSAGE   = "CANNOT_PARSE_REQUEST_ERROR_MESSAGE";
    private static final String ERROR_CODE      = "CannotParseRequest";
    private static final Response.Status ERROR_STATUS    = Response.Status.BAD_REQUEST;

    public LocalizedCannotParseRequestException(String resourceId, Object... arguments) {
        super(resourceId, arguments);
    }

    @Override
    public String getPrefixResourceId() {
        // Being non-null, this prefix wraps every message, in both English and localized forms.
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
