/*
 * Signals a request whose related resource cannot be accessed or found, carrying HTTP status 400
 * and its error code to the DmsException base.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.exception;

import javax.ws.rs.core.Response;

/**
 * Exception corresponds to the RelatedResourceNotAuthorizedOrNotFound 400 error code in the DMS Spec. 
 */
public class RelatedResourceNotAuthorizedOrNotFoundException extends DmsException { 

	/**
	 * Taken from the JAX-RS status enum, so it evaluates to 400.
	 */
	public static final int    STATUS_CODE             = Response.Status.BAD_REQUEST.getStatusCode();
	public static final String ERROR_CODE			   = "RelatedResourceNotAuthorizedOrNotFound";
	private static final long  serialVersionUID        = 1209524265827654872L;
	
	public RelatedResourceNotAuthorizedOrNotFoundException (String message) {
		super(STATUS_CODE, ERROR_CODE, message);
	}
}
