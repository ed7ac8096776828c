/*
 * Error for a request refused because of a concurrency limit, reported with code "TooManyRequests"
 * and HTTP 409 Conflict.
 */
package oracle.sysman.emfed.exception;

import javax.ws.rs.core.Response;

public class LocalizedApiConcurrencyLimitException extends LocalizedException
{
    private static final String ERROR_CODE = "TooManyRequests";
    private static final Response.Status ERROR_STATUS = Response.Status.CONFLICT;

    private boolean m_showPrefix = true;

    public LocalizedApiConcurrencyLimitException(String resourceId, Object... arguments)
    {
        super(resourceId, arguments);
    }

    @Override
    public String getPrefixResourceId()
    {
        // Null makes getMessage return the resolved resource text as it is, with no prefix
        // wrapping.
        return null;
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
