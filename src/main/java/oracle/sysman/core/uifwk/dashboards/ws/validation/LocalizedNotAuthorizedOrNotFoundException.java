package oracle.sysman.core.uifwk.dashboards.ws.validation;

import javax.ws.rs.core.Response;

/**
 * Thrown when the service receives a request (method call) to a valid URI,
 * but the user doesn't have authorization to use, or the resource does not exist.
 *
 */
public class LocalizedNotAuthorizedOrNotFoundException extends LocalizedException {
    private static final String ERROR_CODE              = "NotAuthorizedOrNotFound";
    private static final String ERROR_MESSAGE           = "NOT_AUTHORIZED_OR_NOT_FOUND_ERROR_MESSAGE";
    private static final String ERROR_MESSAGE_WITH_MSG  = "NOT_AUTHORIZED_OR_NOT_FOUND_ERROR_MESSAGE_WITH_MSG";
    /**
     * Answers 404 for both denied access and absent resources so callers cannot tell which one
     * applies.
     */
    private static final Response.Status ERROR_STATUS    = Response.Status.NOT_FOUND;
    private String              m_errorMessage  = ERROR_MESSAGE;


    public LocalizedNotAuthorizedOrNotFoundException() {
        // A null resourceId leaves the default prefix, which is then formatted with the unresolved
        // null detail as its argument.
        super((String) null);
    }

    public LocalizedNotAuthorizedOrNotFoundException(String resourceId, Object... arguments) {
        super(resourceId, arguments);
        // If a resourceId is provided, override the default message to be "body" of the message
        if (resourceId != null) {
            // With a detail message present, the prefix variant that embeds it is used instead of
            // the plain default.
            m_errorMessage = ERROR_MESSAGE_WITH_MSG;
        }
    }

    @Override
    public String getPrefixResourceId() {
        return m_errorMessage;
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
