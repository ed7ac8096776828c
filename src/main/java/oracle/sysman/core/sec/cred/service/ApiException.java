/*
 * A checked exception that carries an HTTP status code and status text alongside its message.
 */
package oracle.sysman.core.sec.cred.service;

public class ApiException
        extends Exception {
    
    public ApiException(int httpStatusCode, String httpStatus, String message) {
        super(message);
        this.httpCode = httpStatusCode;
        this.httpStatus = httpStatus;
    }
    
    /**
     * Takes the code from errorCode.getStatusCode() and the status text from errorCode.name().
     */
    public ApiException(final ErrorCode errorCode, final String errorMessage) {
        super(errorMessage);
        this.httpCode = errorCode.getStatusCode();
        this.httpStatus = errorCode.name();
    }

    public int getHttpCode() {
        return this.httpCode;
    }

    public String getHttpStatus() {
        return this.httpStatus;
    }

    private int httpCode;
    private String httpStatus;
}
