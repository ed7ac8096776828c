package oracle.sysman.db.restfulapi.dbsec.dms.exception;

import javax.ws.rs.core.Response;

/**
 * Exception corresponds to the NotAuthorizedOrNotFound 404 error code in the DMS Spec.  
 */

public class NotAuthorizedOrNotFoundException extends DmsException { 

	private static final long serialVersionUID = 1209524265827654872L;
	public static final int	  STATUS_CODE             = Response.Status.NOT_FOUND.getStatusCode();
	public static final String  ERROR_CODE			  = "NotAuthorizedOrNotFound";

	/**
	 * One 404 covers both the missing case and the forbidden case, so the response does not show
	 * whether the resource exists.
	 */
	public NotAuthorizedOrNotFoundException(String message) {
		super(STATUS_CODE, ERROR_CODE, message);
	}
}
