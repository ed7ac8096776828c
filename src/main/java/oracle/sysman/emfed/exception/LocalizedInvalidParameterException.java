/*
 * Error for an invalid request parameter, reported as code "InvalidParameter" with HTTP 400. By
 * default the detail is wrapped in the invalid-parameter prefix text, and hidePrefix switches that
 * off for this one instance.
 */
package oracle.sysman.emfed.exception;

import javax.ws.rs.core.Response;

public class LocalizedInvalidParameterException extends LocalizedException
{
    private static final String ERROR_MESSAGE = "INVALID_PARAMETER_ERROR_MESSAGE";
    private static final String ERROR_CODE = "InvalidParameter";
    private static final Response.Status ERROR_STATUS = Response.Status.BAD_REQUEST;

    private boolean m_showPrefix = true;

    public LocalizedInvalidParameterException(String resourceId, Object... arguments)
    {
        super(resourceId, arguments);
    }

    /**
     * The change is one-way, since nothing turns the prefix back on, and it only affects messages
     * read after this call.
     */
    public void hidePrefix()
    {
        m_showPrefix = false;
    }

    @Override
    public String getPrefixResourceId()
    {
        // Returning null on the hidden path makes getMessage skip the second lookup and return the
        // bare detail.
        if (m_showPrefix)
        {
            return ERROR_MESSAGE;
        }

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
