/*
 * Reports a failed SQL operation as a 400 Bad Request, with the message carried only in the JSON
 * ErrorResponse body.
 */
package oracle.sysman.db.restfulapi.schema.exceptions;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

public class DatabaseObjectSQLException extends WebApplicationException {
   public DatabaseObjectSQLException(String message) {
     super(Response.status(Status.BAD_REQUEST).entity(new ErrorResponse(Status.BAD_REQUEST, message)).type( MediaType.APPLICATION_JSON).build());
   }
}
