package oracle.sysman.core.jobs.exceptions;

/**
 * Exception to use when there is an input validation problem
 * for REST controller APIs.
 * 
 *
 */
public class JobServiceValidationException extends JobServiceException {

	private static final long serialVersionUID = -620155702503132098L;
	/**
	 * Every constructor reports HTTP 400 with the error code "InvalidParameter".
	 */
	private static final int HTTP_STATUS_CODE = 400;
	private static final String ERROR_CODE = "InvalidParameter";

    public JobServiceValidationException (String message) {
    	super(HTTP_STATUS_CODE, ERROR_CODE, message);
    }

   public JobServiceValidationException (Throwable cause) {
    	super(HTTP_STATUS_CODE, ERROR_CODE, cause);
    }

	public JobServiceValidationException (String message, Throwable cause) {
		super(HTTP_STATUS_CODE, ERROR_CODE, message, cause);
	}

}
