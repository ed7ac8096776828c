/*
 * Turns a message into a 401 Unauthorized exception whose prebuilt response carries a JSON
 * ErrorResponse body.
 */
package oracle.sysman.db.restfulapi.schema.exceptions;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * Custom Exception to send 401 status code
 */
public class DatabaseObjectNotAuthorizedException extends WebApplicationException{
	  /**
	   * Only the Response is passed to super, so the message reaches the client solely through the
	   * ErrorResponse entity.
	   */
	  public DatabaseObjectNotAuthorizedException(String message) {
		         super(Response.status(Status.UNAUTHORIZED)
		                 .entity(new ErrorResponse(Status.UNAUTHORIZED, message))
		                 .type(MediaType.APPLICATION_JSON)
		                 .build());
		    }
}
