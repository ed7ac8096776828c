/*
 * Unchecked exception for rejected input that carries a prebuilt HTTP 400 response whose JSON body
 * is an ErrorResponse holding the code and its resolved message.
 */
package oracle.sysman.db.restfulapi.lcmhistory.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.lcmhistory.util.LcmUtil;

public class ValidationException extends WebApplicationException {

    public ValidationException (String code, Object... params) {

        // The message text is resolved once, here, from the code and params, before the response
        // is built.
        super (Response.status(Response.Status.BAD_REQUEST).entity(new ErrorResponse(code, LcmUtil.getMessage(code, params)))
                .type(MediaType.APPLICATION_JSON).build());
    }

}
