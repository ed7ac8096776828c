package oracle.sysman.db.restfulapi.dbsec.dms.exception;

import javax.ws.rs.core.Response;

/**
 * Exception corresponds to the NotAuthorized 403 error code in the DMS Spec. 
 */

public class NotAuthorizedException extends DmsException {

	private static final long serialVersionUID = 6872892698229579256L;
	public static final int	  STATUS_CODE             = Response.Status.FORBIDDEN.getStatusCode();
	public static final String  ERROR_CODE			  = "NotAuthorized";
	
	/**
	 * Maps to 403 Forbidden: the caller is authenticated but not permitted.
	 */
	public NotAuthorizedException (String message) {
		super(STATUS_CODE, ERROR_CODE, message);
	}

}
