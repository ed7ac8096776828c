/*
 * Holds an HTTP status code, a status name and two texts for an API error. It is built directly,
 * or from an ErrorCode and a message ID resolved through RestfulUtil.
 */
package oracle.sysman.core.tmapi.service;

public class ApiException extends Exception {

    private int httpCode;
    private String httpStatus;
    private String originalMessage;

    public ApiException(int httpCode, String httpStatus, String msg, String originalMessage) {
        super(msg);
        this.httpCode = httpCode;
        this.httpStatus = httpStatus;
        this.originalMessage = originalMessage;
    }

    /**
     * The code comes from the enum value and its constant name becomes the status. msg is
     * localized to the caller's locale, while originalMessage is the English text; both have
     * params substituted.
     */
    public ApiException(ErrorCode code, String msgId, Object... params) {
        this(code.getStatusCode(),
             code.name(),
             RestfulUtil.getLocalized(msgId, params),
             RestfulUtil.getMessage(msgId, params));
    }

    public int getHttpCode() {
        return this.httpCode;
    }

    public String getOriginalMessage() {
        return this.originalMessage;
    }

    public String getHttpStatus() {
        return httpStatus;
    }

}
