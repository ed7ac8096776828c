/*
 * A WebApplicationException that carries a ready-built HTTP 500 response with a JSON ErrorResponse
 * body. The body pairs the code with the message that DbFleetOperationsUtil.getMessage looks up
 * for it, so throwing this from a resource returns that response unchanged.
 */
package oracle.sysman.db.restfulapi.fleetmaint.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;

public class FleetOperationsException extends WebApplicationException {

  /**
   * The params are passed to getMessage along with the code.
   */
  public FleetOperationsException(String code, Object... params) {
    super(Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                 .entity(new ErrorResponse(code, DbFleetOperationsUtil.getMessage(code, params)))
                 .type(MediaType.APPLICATION_JSON).build());
  }

  /**
   * With only a code, Java picks this overload over the varargs one, so getMessage is called with
   * no parameters.
   */
  public FleetOperationsException(String code) {
    super(Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                 .entity(new ErrorResponse(code, DbFleetOperationsUtil.getMessage(code)))
                 .type(MediaType.APPLICATION_JSON).build());
  }
}
