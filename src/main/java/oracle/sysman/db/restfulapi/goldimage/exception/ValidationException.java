/*
 * Unchecked JAX-RS exception whose response is 400 Bad Request with a JSON ErrorResponse holding
 * the code and the message GoldImageUtil builds from it and the params.
 */
package oracle.sysman.db.restfulapi.goldimage.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;

public class ValidationException extends WebApplicationException{
	
	public ValidationException(final String code,final Object... params){
		super(Response.status(Response.Status.BAD_REQUEST)
				      .entity(new ErrorResponse(code,GoldImageUtil.getMessage(code,params)))
				      .type(MediaType.APPLICATION_JSON)
				      .build());
	}
	
}
