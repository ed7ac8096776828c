/*
 * Unchecked JAX-RS exception whose response is a 500 with a JSON ErrorResponse holding the message
 * code and the text GoldImageUtil resolves from that code and the given params.
 */
package oracle.sysman.db.restfulapi.goldimage.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;

public class GoldImageException extends WebApplicationException{

	public GoldImageException(final String code,final Object... params){
		super(Response.status(Response.Status.INTERNAL_SERVER_ERROR )
		.entity(new ErrorResponse(code,GoldImageUtil.getMessage(code,params)))
		.type(MediaType.APPLICATION_JSON)
		.build());
	}
}
