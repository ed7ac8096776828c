/*
 * Turns each DmsException that reaches JAX-RS into a JSON response, taking the HTTP status from
 * the exception and building an ErrorMessage body from its error code and message.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.mapper;

import javax.annotation.Priority;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import oracle.sysman.db.restfulapi.dbsec.dms.common.ErrorMessage;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.DmsException;

@Provider
@Priority(1)
public class DmsExceptionMapper implements ExceptionMapper<DmsException>
{
    @Override
    public Response toResponse(DmsException exc)
    {
        // Unlike the JSON mapping and parse mappers, this one passes the exception's own message
        // to the client.
        return Response.status(exc.getStatusCode()).entity(new ErrorMessage(exc.getErrorCode(), exc.getMessage())).type(MediaType.APPLICATION_JSON).build();

    }
}
