/*
 * Reports a server-side failure: every constructor fixes the HTTP status at 500, and all but the
 * last also fix the error code "InternalServerError".
 */
package oracle.sysman.core.jobs.exceptions;

public final class JobServiceSystemException extends JobServiceException {

	private static final long serialVersionUID = 6212582999001089808L;
	private static final int HTTP_STATUS_CODE = 500;
	private static final String ERROR_CODE = "InternalServerError";

    public JobServiceSystemException (String message) {
    	super(HTTP_STATUS_CODE, ERROR_CODE, message);
    }

    public JobServiceSystemException (Throwable cause) {
    	super(HTTP_STATUS_CODE, ERROR_CODE, cause);
    }

	public JobServiceSystemException (String message, Throwable cause) {
		super(HTTP_STATUS_CODE, ERROR_CODE, message, cause);
	}

	/**
	 * Keeps status 500 but lets the caller choose the error code; note that message comes before
	 * errorCode here.
	 */
	public JobServiceSystemException (String message, String errorCode, Throwable cause) {
		super(HTTP_STATUS_CODE, errorCode, message, cause);
	}

}
