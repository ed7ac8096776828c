package oracle.sysman.db.restfulapi.dbsec.dms.exception;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * Exception corresponds to the InternalServerException 500 error code in the DMS Spec. 
 * By default, the message is to check the logs. To provide a custom message, call the constructor that takes
 * in a string.
 */
public class InternalServerException extends DmsException {

	private static final long serialVersionUID = 3634718532879634216L;
	public static final int	  STATUS_CODE             = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
	public static final String  ERROR_CODE			  = "InternalServerError";
	private static final String DEFAULT_MESSAGE = DMSUtils.getStringFromDmsResourceBundle("INTERNAL_ERROR_CHECK_LOG_FILES");
	
	/**
	 * Use this when the client should see a specific message instead of the default text.
	 */
	public InternalServerException(String message) {
		super(STATUS_CODE, ERROR_CODE, message);
	}

	/**
	 * Uses the resource-bundle message, loaded once when the class is initialised, so the client
	 * is pointed at the logs.
	 */
	public InternalServerException(){
		super(STATUS_CODE, ERROR_CODE, DEFAULT_MESSAGE);
	}
}
