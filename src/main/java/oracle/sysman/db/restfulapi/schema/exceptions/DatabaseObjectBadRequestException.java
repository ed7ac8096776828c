/*
 * Turns a message into a 400 Bad Request exception whose response carries a JSON ErrorResponse
 * body.
 */
package oracle.sysman.db.restfulapi.schema.exceptions;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
* Custom Exception to handle BAD Request Exception
 */
public class DatabaseObjectBadRequestException extends WebApplicationException {
	   /**
	    * The message also goes to the WebApplicationException constructor, not only into the
	    * response body.
	    */
	   public DatabaseObjectBadRequestException(String message) {
	     super(message, Response.status(Status.BAD_REQUEST).entity(new ErrorResponse(Status.BAD_REQUEST, message)).type( MediaType.APPLICATION_JSON).build());
	   }
}
