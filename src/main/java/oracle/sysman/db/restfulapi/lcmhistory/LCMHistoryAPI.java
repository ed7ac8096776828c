/*
 * Exposes lifecycle-operation history over REST under /lcmOperations. Each of the two POST actions
 * binds a JSON body to a request object, hands it to a new LcmHistoryService, and returns the
 * service's result as a 200 JSON response. Querying and CSV export share the same filter fields,
 * since ExportLcmHistoryDetails extends LcmHistoryDetails.
 */
package oracle.sysman.db.restfulapi.lcmhistory;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.lcmhistory.pojo.request.ExportLcmHistoryDetails;
import oracle.sysman.db.restfulapi.lcmhistory.pojo.request.LcmHistoryDetails;
import oracle.sysman.db.restfulapi.lcmhistory.pojo.response.ExportLcmHistoryReport;
import oracle.sysman.db.restfulapi.lcmhistory.pojo.response.LcmHistoryCollection;
import oracle.sysman.db.restfulapi.lcmhistory.service.LcmHistoryService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/lcmOperations")
public class LCMHistoryAPI {

    private static final Logger s_log = Logger.getLogger(LCMHistoryAPI.class.getName());


    /**
     * Builds a new ObjectMapper on each call, configured to drop null-valued properties when
     * serializing.
     */
    private ObjectMapper getObjectMapper() {
        ObjectMapper oMapper = new ObjectMapper();
         oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        return oMapper;
    }


    /**
     * Retrieve all history details based in input query parameters
     *
     *
     * @return Details of history
     */
    @POST
    @Path ("/actions/getLcmHistory")
    @Consumes (MediaType.APPLICATION_JSON)
    @Produces (MediaType.APPLICATION_JSON)
    public Response getLcmHistory (LcmHistoryDetails inputData) {

        // A new service per request means no service state carries over between calls. Any
        // WebApplicationException thrown here, such as ValidationException, replaces the 200 with
        // the response it carries.
        LcmHistoryService service = new LcmHistoryService();
        LcmHistoryCollection response = service.getHistory(inputData);
        return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
    }


    @POST
    @Path ("/actions/exportLcmHistory")
    @Consumes (MediaType.APPLICATION_JSON)
    @Produces (MediaType.APPLICATION_JSON)
    public Response exportLcmHistory (ExportLcmHistoryDetails inputData) throws EMCredentialException {

        // EMCredentialException from the export is not caught here, so it leaves this method as
        // declared.
        LcmHistoryService service = new LcmHistoryService();
        ExportLcmHistoryReport response = service.exportHistory(inputData);
        return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
    }

}
