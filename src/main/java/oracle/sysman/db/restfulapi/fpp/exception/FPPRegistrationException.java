/*
 * Wraps an FPP registration failure as a JAX-RS WebApplicationException, so throwing it from a
 * resource method yields an HTTP 500 whose JSON ErrorResponse body holds the message id and the
 * text looked up for that id.
 */
package oracle.sysman.db.restfulapi.fpp.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.fpp.util.FPPResourceBundleUtil;

/**
 * Registration exception
 *
 * Exception class to handle all the registration related exceptions for FPP.
 */
public class FPPRegistrationException extends WebApplicationException
{
  public FPPRegistrationException (String msgId, Object... args)
  {
    super(Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new ErrorResponse(msgId, FPPResourceBundleUtil.getMessage(msgId,args))).
            type(MediaType.APPLICATION_JSON).build());
  }
  /**
   * A call with only a message id binds here rather than to the varargs constructor, and the
   * lookup then gets null instead of an argument array.
   */
  public FPPRegistrationException (String msgId)
  {
    super(Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new ErrorResponse(msgId, FPPResourceBundleUtil.getMessage(msgId,null))).
            type(MediaType.APPLICATION_JSON).build());
  }
}
