/*
 * JAX-RS provider that maps any CloudMetricsRestException escaping a resource method to a 400
 * response whose body is its message followed by " incorrect type".
 */
package oracle.sysman.core.cloudapi.exception;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ValidationExceptionHandler implements ExceptionMapper<CloudMetricsRestException>{

	@Override
    public Response toResponse(CloudMetricsRestException exception) {

		return Response.status(Status.BAD_REQUEST).entity(exception.getMessage()+" "+"incorrect type").build();
		
    }
}
