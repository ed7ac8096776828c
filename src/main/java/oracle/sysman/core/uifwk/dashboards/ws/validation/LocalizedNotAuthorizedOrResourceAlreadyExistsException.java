package oracle.sysman.core.uifwk.dashboards.ws.validation;

import javax.ws.rs.core.Response;

/**
 * Thrown when the caller is not authorized or specifies a resource which already exists.
 *
 */
public class LocalizedNotAuthorizedOrResourceAlreadyExistsException extends LocalizedException {
    /**
     * This code is compared or returned to clients.
     */
    private static final String ERROR_CODE              = "NotAuthorizedOrResourceAlreadyExists";
    private static final String ERROR_MESSAGE           = "NOT_AUTHORIZED_OR_RESOURCE_ALREADY_EXISTS_ERROR_MESSAGE";
    private static final String ERROR_MESSAGE_WITH_MSG  = "NOT_AUTHORIZED_OR_RESOURCE_ALREADY_EXISTS_ERROR_MESSAGE_WITH_MSG";
    /**
     * Maps to 409 for both denied access and an existing resource, hiding which case applies.
     */
    private static final Response.Status ERROR_STATUS    = Response.Status.CONFLICT;
    private String              m_errorMessage  = ERROR_MESSAGE;


    public LocalizedNotAuthorizedOrResourceAlreadyExistsException() {
        super((String) null);
    }

    public LocalizedNotAuthorizedOrResourceAlreadyExistsException(String resourceId, Object... arguments) {
        super(resourceId, arguments);
        // If a resourceId is provided, override the default message to be "body" of the message
        if (resourceId != null) {
            // A supplied resourceId switches to the prefix variant that embeds the detail message.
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
