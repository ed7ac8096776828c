package oracle.sysman.core.jobs.exceptions;

/**
 * Exception to use when there is an error with accessing a 
 * specific resource, such as retrieving it or performing an
 * action upon it.
 * 
 *
 */
public class JobServiceResourceException extends JobServiceException {

	/**
	 * Every constructor reports HTTP 404 with the error code "NotAuthorizedOrNotFound", so a
	 * missing resource and a refused one look the same to the caller.
	 */
	private static final long serialVersionUID = 650137161910910534L;
	private final static int HTTP_STATUS_CODE = 404;
	private final static String ERROR_CODE = "NotAuthorizedOrNotFound";
	
	public JobServiceResourceException (String message) {
		super(HTTP_STATUS_CODE, ERROR_CODE, message);
	}

	public JobServiceResourceException (Throwable cause) {
		super(HTTP_STATUS_CODE, ERROR_CODE, cause);
	}

	public JobServiceResourceException (String message, Throwable cause) {
		super(HTTP_STATUS_CODE, ERROR_CODE, message, cause);
	}

}
