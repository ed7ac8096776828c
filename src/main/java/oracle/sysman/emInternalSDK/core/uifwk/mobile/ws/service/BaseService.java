package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;


/**
 * Base of the REST services: answers a result as JSON, and an error as a JSON body with its code
 * and message.
 */
public class BaseService
{
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Context
    protected HttpServletRequest req;

    @Context
    protected ServletConfig cfg;

    /**
     * 200 with the result as JSON.
     */
    protected Response createResponse(Object result)
    {
        try {
            return Response.ok(MAPPER.writeValueAsString(result), MediaType.APPLICATION_JSON).build();
        } catch (Exception e) {
            return createErrorResponseWithStatusCode(e);
        }
    }

    /**
     * 200 with the result as JSON, written with the given serializers.
     */
    protected Response createResponse(Object result, List<Module> modules)
    {
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.registerModules(modules);
            return Response.ok(mapper.writeValueAsString(result), MediaType.APPLICATION_JSON).build();
        } catch (Exception e) {
            return createErrorResponseWithStatusCode(e);
        }
    }

    /**
     * The given status with {"code": code, "message": message}.
     */
    protected Response createErrorResponse(int httpStatus, String code, String message)
    {
        Map<String, String> error = new LinkedHashMap<String, String>();
        error.put("code", code);
        error.put("message", message);
        try {
            return Response.status(httpStatus).entity(MAPPER.writeValueAsString(error))
                    .type(MediaType.APPLICATION_JSON).build();
        } catch (Exception e) {
            return Response.status(httpStatus).build();
        }
    }

    /**
     * 400 BadRequest with the exception's message, for a call that the service refused.
     */
    protected Response createErrorResponse(Exception e)
    {
        return createErrorResponse(Response.Status.BAD_REQUEST.getStatusCode(), "BadRequest",
                                   e.getMessage());
    }

    /**
     * The given status, named by its reason without spaces, with the refused check's message.
     */
    protected Response createErrorResponseForStatusCode(Exception e, int httpStatus)
    {
        Response.StatusType status = Response.Status.fromStatusCode(httpStatus);
        String code = status != null ? status.getReasonPhrase().replace(" ", "") : String.valueOf(httpStatus);
        return createErrorResponse(httpStatus, code, e.getMessage());
    }

    /**
     * 500 InternalServerError; the exception's own text is not shown to the client.
     */
    protected Response createErrorResponseWithStatusCode(Exception e)
    {
        return createErrorResponse(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),
                                   "InternalServerError", "Unknown");
    }
}
