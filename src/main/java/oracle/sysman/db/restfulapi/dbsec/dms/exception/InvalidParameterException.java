package oracle.sysman.db.restfulapi.dbsec.dms.exception;

import javax.ws.rs.core.Response;

/**
 * Exception corresponds to the InvalidParameter 400 error code in the DMS Spec. 
 */
public class InvalidParameterException extends DmsException {

	private static final long serialVersionUID = 7889788586258968127L;
	public static final int	  STATUS_CODE             = Response.Status.BAD_REQUEST.getStatusCode();
	public static final String  ERROR_CODE			  = "InvalidParameter";

	/**
	 * Status 400 is shared with MissingParameter and RelatedResourceNotAuthorizedOrNotFound; only
	 * the error code differs.
	 */
	public InvalidParameterException (String message) {
		super(STATUS_CODE, ERROR_CODE, message);
	}

}
