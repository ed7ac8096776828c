/*
 * Error for a request that could not be parsed, reported as code "CannotParseRequest" with HTTP
 * 400.
 */
package oracle.sysman.emfed.exception;

import javax.ws.rs.core.Response;

public class LocalizedCannotParseRequestException extends LocalizedException
{
    private static final String ERROR_MESSAGE = "CANNOT_PARSE_REQUEST_ERROR_MESSAGE";
    private static final String ERROR_CODE = "CannotParseRequest";
    private static final Response.Status ERROR_STATUS = Response.Status.BAD_REQUEST;

    public LocalizedCannotParseRequestException(String resourceId, Object... arguments)
    {
        super(resourceId, arguments);
    }

    @Override
    public String getPrefixResourceId()
    {
        // The resolved detail message is passed to the text under this key as its only argument,
        // so the final message is the wrapped form.
        return ERROR_MESSAGE;
    }

    @Override
    public String getErrorCodeMessage()
    {
        return ERROR_CODE;
    }

    @Override
    public Response.Status getStatusCode()
    {
        return ERROR_STATUS;
    }
}
