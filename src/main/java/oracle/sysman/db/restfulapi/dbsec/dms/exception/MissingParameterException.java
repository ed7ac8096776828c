package oracle.sysman.db.restfulapi.dbsec.dms.exception;

import javax.ws.rs.core.Response;

/**
 * Exception corresponds to the MissingParameter 400 error code in the DMS Spec. 
 */

public class MissingParameterException extends DmsException {

	private static final long serialVersionUID = 7635036962773602650L;
	public static final int	  STATUS_CODE             = Response.Status.BAD_REQUEST.getStatusCode();
	public static final String  ERROR_CODE			  = "MissingParameter";
	
	/**
	 * Status 400 is shared with other parameter errors; clients tell them apart by the error code.
	 */
	public MissingParameterException(String message) {
		super(STATUS_CODE, ERROR_CODE, message);
	}
	
}
