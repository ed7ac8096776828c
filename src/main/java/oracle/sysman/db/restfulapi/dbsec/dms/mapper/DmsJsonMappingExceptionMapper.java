/*
 * Handles Jackson JsonMappingException, raised when JSON cannot be bound to the target type, such
 * as text sent for a boolean field. It answers with InvalidParameterException's status, the fixed
 * code "InvalidParameter" and the localized INVALID_REQUEST text. The cause is only logged.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.mapper;

import com.fasterxml.jackson.databind.JsonMappingException;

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
public class DmsJsonMappingExceptionMapper implements ExceptionMapper<JsonMappingException>
{
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(DmsJsonMappingExceptionMapper.class);

    @Override
    public Response toResponse(JsonMappingException exc)
    {
        // The exception and its stack trace go only to the debug log, so tracing a rejected
        // payload needs debug logging enabled.
        logger.debug("JSON mapping failure", exc);
        
        // Only a generic message is returned; the exception details are logged only
        return Response.status(InvalidParameterException.STATUS_CODE)
            .entity(new ErrorMessage("InvalidParameter", DMSUtils.getStringFromDmsResourceBundle("INVALID_REQUEST")))
            .type(MediaType.APPLICATION_JSON)
            .build();
    }
}
