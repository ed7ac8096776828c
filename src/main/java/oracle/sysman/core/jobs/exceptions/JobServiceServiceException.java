/*
 * Signals that the job service cannot handle a request by passing a fixed status and error code to
 * JobServiceException, together with the caller's message, cause, or both.
 */
package oracle.sysman.core.jobs.exceptions;

/**
 * Final and offering no error-code parameter, so every instance carries the same code.
 */
public final class JobServiceServiceException extends JobServiceException{

	private static final long serialVersionUID = -7757657456171929782L;
    /**
     * Every constructor reports HTTP 503 with the error code "ServiceUnavailable".
     */
    private static final int HTTP_STATUS_CODE = 503;
    private static final String ERROR_CODE = "ServiceUnavailable";

    public JobServiceServiceException (String message) {
    	super(HTTP_STATUS_CODE, ERROR_CODE, message);
    }

   public JobServiceServiceException (Throwable cause) {
    	super(HTTP_STATUS_CODE, ERROR_CODE, cause);
    }

	public JobServiceServiceException (String message, Throwable cause) {
		super(HTTP_STATUS_CODE, ERROR_CODE, message, cause);
	}

}
