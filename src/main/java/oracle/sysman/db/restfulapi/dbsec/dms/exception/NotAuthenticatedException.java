package oracle.sysman.db.restfulapi.dbsec.dms.exception;

import javax.ws.rs.core.Response;

/**
 * Exception corresponds to the NotAuthenticated 401 error code in the DMS Spec. 
 */
public class NotAuthenticatedException extends DmsException { 

	private static final long serialVersionUID = 702071947774581214L;
	public static final int	  STATUS_CODE             = Response.Status.UNAUTHORIZED.getStatusCode();
	public static final String  ERROR_CODE			  = "NotAuthenticated";

	/**
	 * Maps to 401 Unauthorized, which is about missing authentication, unlike
	 * NotAuthorizedException.
	 */
	public NotAuthenticatedException(String message) {
		super(STATUS_CODE, ERROR_CODE, message);
	}

}
