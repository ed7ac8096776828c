package oracle.sysman.db.restfulapi.dbsec.dms.exception;

import javax.ws.rs.core.Response;

/**
 * Exception corresponds to the NotAuthorizedOrResourceAlreadyExists 409 error code in the DMS Spec. 
 * The conflict can be caused if, for example,  a sensitive type with the same name already exists.
 */

public class NotAuthorizedOrResourceAlreadyExistsException extends DmsException { 

	private static final long serialVersionUID = 4759221144472667595L;
	public static final int	  STATUS_CODE             = Response.Status.CONFLICT.getStatusCode();
	public static final String  ERROR_CODE			  = "NotAuthorizedOrResourceAlreadyExists";

	/**
	 * Status 409 is shared with IncorrectStateException; the error code is what tells clients
	 * which conflict happened.
	 */
	public NotAuthorizedOrResourceAlreadyExistsException(String message) {
		super(STATUS_CODE, ERROR_CODE, message);
	}	
}
