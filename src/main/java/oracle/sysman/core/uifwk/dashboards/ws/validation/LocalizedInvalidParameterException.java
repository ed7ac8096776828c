package oracle.sysman.core.uifwk.dashboards.ws.validation;

import javax.ws.rs.core.Response;

/**
 * Thrown when the calling request has invalid parameter(s).
 *
 */
public class LocalizedInvalidParameterException extends LocalizedException {
    private static final String ERROR_MESSAGE   = "INVALID_PARAMETER_ERROR_MESSAGE";
    private static final String ERROR_CODE      = "InvalidParameter";
    private static final Response.Status ERROR_STATUS    = Response.Status.BAD_REQUEST;

    /**
     * Defaults to true, so the prefix is used unless hidePrefix is called before the message is
     * read.
     */
    private boolean m_showPrefix = true;

    public LocalizedInvalidParameterException(String resourceId, Object... arguments) {
        super(resourceId, arguments);
    }

    /**
     * Ignores providing the prefix message localization resource, so only the arguments
     * passed in the constructor are used.
     */
    public void hidePrefix() {
        // Must be called before the message is produced; messages already read keep the prefixed
        // text.
        m_showPrefix = false;
    }

    @Override
    public String getPrefixResourceId() {
        // Null here makes the base class return the plain resource text without wrapping.
        return (m_showPrefix ? ERROR_MESSAGE : null);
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
