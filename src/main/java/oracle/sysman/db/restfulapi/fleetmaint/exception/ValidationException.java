/*
 * Turns a message code and its parameters into a 400 Bad Request with a JSON ErrorResponse body.
 * The message text comes from DbFleetOperationsUtil.getMessage, and throwing this from a resource
 * returns that response directly.
 */
package oracle.sysman.db.restfulapi.fleetmaint.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;

public class ValidationException extends WebApplicationException {

    public ValidationException(String code, Object... params)
    {
      super(Response.status(Response.Status.BAD_REQUEST)
                     .entity(new ErrorResponse(code, DbFleetOperationsUtil.getMessage(code, params)))
                     .type(MediaType.APPLICATION_JSON).build());
    }
}
