package oracle.sysman.db.restfulapi.dbsec.dms.exception;

import javax.ws.rs.core.Response;

/**
 * Exception corresponds to the IncorrectState 409 error code in the DMS Spec.  
 */
public class IncorrectStateException extends DmsException {
	
	private static final long serialVersionUID = 7889788586258968127L;
	public static final int	  STATUS_CODE             = Response.Status.CONFLICT.getStatusCode();
	public static final String  ERROR_CODE			  = "IncorrectState";

	
	/**
	 * Status 409 is shared with NotAuthorizedOrResourceAlreadyExistsException, so clients must
	 * tell the two apart by the error code string.
	 */
	public IncorrectStateException (String message) {
		super(STATUS_CODE, ERROR_CODE, message);
	}


}
