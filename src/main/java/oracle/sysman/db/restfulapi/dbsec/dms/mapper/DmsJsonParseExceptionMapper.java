/*
 * Handles Jackson JsonParseException, raised for syntactically broken JSON such as an unclosed
 * brace. It returns exactly the same status and body as the mapping-failure mapper, so a client
 * cannot tell the two failures apart.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.mapper;

import com.fasterxml.jackson.core.JsonParseException;

import javax.annotation.Priority;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import oracle.sysman.db.restfulapi.dbsec.dms.common.ErrorMessage;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Provider
@Priority(1)
public class DmsJsonParseExceptionMapper implements ExceptionMapper<JsonParseException>
{
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(DmsJsonMappingExceptionMapper.class);

    @Override
    public Response toResponse(JsonParseException exc)
    {
        // The parse details are kept out of the response and go only to the debug log.
        logger.debug("JSON parsing failure", exc);
        
        // Only a generic message is returned; the exception details are logged only
        return Response.status(InvalidParameterException.STATUS_CODE)
            .entity(new ErrorMessage("InvalidParameter", DMSUtils.getStringFromDmsResourceBundle("INVALID_REQUEST")))
            .type(MediaType.APPLICATION_JSON)
            .build();
    }
}
