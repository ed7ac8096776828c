/*
 * Serves one JSON read endpoint under targetTypes that returns create-target samples for a type.
 * The path type name and optional agent and target filters go to the TargetTypesService singleton,
 * and its list becomes the 200 body. An ApiException becomes its own error response; anything else
 * is logged and answered as an internal error.
 */
package oracle.sysman.core.tmapi.restful;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.tmapi.model.CreateTargetSample;
import oracle.sysman.core.tmapi.model.ErrorResponse;
import oracle.sysman.core.tmapi.service.ApiException;
import oracle.sysman.core.tmapi.service.ErrorCode;
import oracle.sysman.core.tmapi.service.RestfulUtil;
import oracle.sysman.core.tmapi.service.TargetTypesService;
import oracle.sysman.core.tmapi.service.TargetsService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Controller for target types
 */
@Path("targetTypes")
public class TargetTypesController {

    private Logger logger = Logger.getLogger(TargetsService.class);


    /**
     * Get target create samples for the given target type.
     * 
     * @param request
     * @param targetType
     * @return Response
     */
    @GET
    @Path("/{typeName}/targetCreateSamples")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTarget(@Context HttpServletRequest request,
            @PathParam("typeName") String targetType,
            @QueryParam("agentId") String agentId,
            @QueryParam("agentName") String agentName,
            @QueryParam("targetId") String targetId,
            @QueryParam("targetName") String targetName,
            @QueryParam("full") Boolean full) {
        try {
            // A missing full parameter arrives as a null Boolean, so it is mapped to false here;
            // unboxing it directly would throw and end in the generic error branch.
            List<CreateTargetSample> result = TargetTypesService.getInstance().getCreateTargetSamples(request, targetType, agentId, agentName, targetId, targetName, full==null?false:full.booleanValue());
            return Response.ok().entity(result).build();
        }
        catch (ApiException ex) {
            // Caught before the general handler so the code and message carried by the
            // ApiException reach the client.
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex) {
            // The type name goes into the log with the stack trace, while the client only gets a
            // key pointing to the logs.
            logger.severe("Error getting target create samples for given target type {}", targetType, ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }
}
