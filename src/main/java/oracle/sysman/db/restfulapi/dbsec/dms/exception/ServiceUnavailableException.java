package oracle.sysman.db.restfulapi.dbsec.dms.exception;

import javax.ws.rs.core.Response;

/**
 * Exception corresponds to the ServiceUnavailable 503 error code in the DMS Spec. 
 */
public class ServiceUnavailableException extends DmsException {

	private static final long serialVersionUID = -104419733685256464L;
	public static final int	  STATUS_CODE             = Response.Status.SERVICE_UNAVAILABLE.getStatusCode();
	public static final String  ERROR_CODE			  = "ServiceUnavailable";
	
	/**
	 * Maps to 503 Service Unavailable.
	 */
	public ServiceUnavailableException(String message) {
		super(STATUS_CODE, ERROR_CODE, message);
	}

}
