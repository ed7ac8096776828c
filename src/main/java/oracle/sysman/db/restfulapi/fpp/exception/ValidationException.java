/*
 * Same shape as the registration exception but with HTTP 400: the JSON ErrorResponse carries the
 * message id and its looked-up text, for input the caller must correct.
 */
package oracle.sysman.db.restfulapi.fpp.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.fpp.util.FPPResourceBundleUtil;

/**
 * Validation exception class
 * Exception class to handle all the validation exceptions for FPP.
 */
public class ValidationException extends WebApplicationException
{
  public ValidationException (String msgId, Object... args)
  {
    super(Response.status(Response.Status.BAD_REQUEST).entity(new ErrorResponse(msgId, FPPResourceBundleUtil.getMessage(msgId,args))).
            type(MediaType.APPLICATION_JSON).build());
  }
  /**
   * Chosen over the varargs form when only an id is given; the lookup receives null for arguments,
   * which suits patterns without placeholders such as REQUEST_PAYLOAD_MANDATORY.
   */
  public ValidationException (String msgId)
  {
    super(Response.status(Response.Status.BAD_REQUEST).entity(new ErrorResponse(msgId, FPPResourceBundleUtil.getMessage(msgId,null))).
            type(MediaType.APPLICATION_JSON).build());
  }
}
