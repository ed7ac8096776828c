package oracle.sysman.core.tmapi.service;

/**
 * The server will throw this when it encounters an known exception.
 *
 */
public class ApiException extends Exception {

    /**
     * ApiException constructor
     *
     * @param httpCode
     * @param httpStatus
     * @param localMsg
     * @param msg
     */
    public ApiException(int httpCode, String httpStatus, String localMsg, String msg) {
        // The localized text becomes the Throwable message, while the English text is kept
        // separately for getOriginalMessage.
        super(localMsg);
        this.httpCode = httpCode;
        this.httpStatus = httpStatus;
        this.originalMessage = msg;
    }

    /**
     * Constructor for ApiException for a specified error. All underlying data comes from the ErrorCode enum.
     *
     * @param errorCode
     * @param msgId
     * @param args
     */
    public ApiException(ErrorCode errorCode, String msgId, Object... args) {
        // Both texts come from the same msgId and args, so the status name is always the enum
        // constant name, e.g. "InvalidParameter" with code 400.
        this(errorCode.getStatusCode(), errorCode.name(), RestfulUtil.getLocalized(msgId, args), RestfulUtil.getMessage(msgId, args));
    }

    /**
     * Same as the ErrorCode constructor, but message lookup goes through the given msgUtil instead
     * of the TMApiMsg bundle.
     */
    public ApiException(RestfulMessageUtil msgUtil, ErrorCode errorCode, String msgId, Object... args) {
        this(errorCode.getStatusCode(), errorCode.name(), msgUtil.getLocalizedMessage(msgId, args), msgUtil.getMessage(msgId, args));
    }

    /**
     * Factory for a generic internal server error
     *
     * @return
     */
    public static ApiException internalServerError() {
        // Takes no args, so the SEE_LOG_FILES_ERROR text is used without any {n} substitution.
        return new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }

    /**
     * @return the HTTP code for the exception
     */
    public int getHttpCode() {
        return httpCode;
    }

    /**
     * @return the full exception message
     */
    public String getOriginalMessage() {
        return originalMessage;
    }

    /**
     * @return the HTTP status for the exception
     */
    public String getHttpStatus() {
        return httpStatus;
    }

    private int httpCode;
    private String httpStatus;
    private String originalMessage;

}
