/*
 * Unchecked JAX-RS exception whose response is 409 Conflict with a JSON ErrorResponse holding the
 * code and its message from GoldImageUtil.
 */
package oracle.sysman.db.restfulapi.goldimage.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;

public class GoldImageExistException extends WebApplicationException{
	
	public GoldImageExistException(final String code,final Object... params){
		super(Response.status(Response.Status.CONFLICT)
				      .entity(new ErrorResponse(code,GoldImageUtil.getMessage(code,params)))
				      .type(MediaType.APPLICATION_JSON)
				      .build());
	}
	/**
	 * A call with only a code binds to this constructor rather than the varargs one, since Java
	 * tries non-varargs overloads first, and the message is then resolved from the code alone.
	 */
	public GoldImageExistException(final String code){
	super(Response.status(Response.Status.CONFLICT)
			      .entity(new ErrorResponse(code,GoldImageUtil.getMessage(code)))
			      .type(MediaType.APPLICATION_JSON)
			      .build());
   }
	
}
