/*
 * Unchecked exception that carries a prebuilt HTTP 500 response whose JSON body is an
 * ErrorResponse holding the code and its resolved message text.
 */
package oracle.sysman.db.restfulapi.lcmhistory.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.lcmhistory.util.LcmUtil;

public class LcmException extends WebApplicationException {

    public LcmException (String code, Object... params) {

        // JAX-RS returns this held Response when the exception escapes a resource method.
        super (Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new ErrorResponse(code, LcmUtil.getMessage(code, params)))
                .type(MediaType.APPLICATION_JSON).build());
    }

}
