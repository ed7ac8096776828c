/*
 * Error signalling an incompatible version, reported as code "IncompatibleVersion" with HTTP 405
 * Method Not Allowed. Its detail is always wrapped in the incompatible-version prefix text.
 */
package oracle.sysman.emfed.exception;

import javax.ws.rs.core.Response;

public class LocalizedIncompatibleVersionException extends LocalizedException
{
    private static final String ERROR_MESSAGE = "INCOMPATIBLE_VERSION_ERROR_MESSAGE";
    private static final String ERROR_CODE = "IncompatibleVersion";
    private static final Response.Status ERROR_STATUS = Response.Status.METHOD_NOT_ALLOWED;

    public LocalizedIncompatibleVersionException(String resourceId, Object... arguments)
    {
        super(resourceId, arguments);
    }

    @Override
    public String getPrefixResourceId()
    {
        // This is always non-null, so both message methods perform the prefix lookup.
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
