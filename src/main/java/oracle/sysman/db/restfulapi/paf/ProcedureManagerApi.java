/*
 * Reads a JSON request naming an action and a list of procedure execution GUIDs, checks both, and
 * returns the matching execution details fetched through PAFUtil for the current EM user. Input
 * errors are gathered in one list, so a single 400 response can report several problems together.
 * Malformed JSON or a database failure ends the request at once with 500. Results and errors both
 * travel back in a ProcedureExecutionResponse entity.
 */
package oracle.sysman.db.restfulapi.paf;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.config.util.pafutil.ProcedureExecutionBean;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * REST service for exposing Parameterised Automation Framework (PAF) Procedure manager specific REST APIs. 
 * Base URL for APIs: <EMWS URL>/emws/paf
 *
 */
@Path("/emws/paf")
public class ProcedureManagerApi {

    /**
     * Api to fetch PAF procedure execution details based on input execution GUIDs.
     * Incoming POST request: <EMWS REST URL>/procedureExecutions
     * Payload JSON needs to be specified as:
     * {
     *  "action": "GET_EXECUTIONS",
     *  "executionGuidList":["b647f0af642113e0e052c0a82c141917","b04d0f8f7c8f6d86e05300000a004a56"]
     * }
     * 
     * @param inputPayload JSON payload with the action and the execution GUIDs
     * @return response holding the execution details or the error messages
     */
    @POST
    @Path("/procedureExecutions")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response getProcedureExecutionDetails(String inputPayload) {
        JSONObject jsonInputPayload = null;
        String action = null;
        List<String> executionGuidList = null;
        List<String> errMsgs = new ArrayList<String>();
        ProcedureExecutionResponse response = new ProcedureExecutionResponse();
        
        try {
            // Throws JSONException when the payload is not a JSON object, which the catch below
            // turns into a 500.
            jsonInputPayload = new JSONObject(inputPayload);
            
            if (jsonInputPayload.has(ProcedureManagerConstants.KEY_ACTION)) {
                action = jsonInputPayload.getString(ProcedureManagerConstants.KEY_ACTION);
                
                // Case-insensitive, so get_executions is accepted as well as GET_EXECUTIONS.
                if (!ProcedureManagerConstants.VALUE_ACTION_GET_EXEC.equalsIgnoreCase(action)) {
                    errMsgs.add("Invalid action specified. Allowed values: " + ProcedureManagerConstants.VALUE_ACTION_GET_EXEC);
                }
            } else {
                errMsgs.add("Mandatory input '" + ProcedureManagerConstants.KEY_ACTION + "' not specified.");
            }
            
            if (jsonInputPayload.has(ProcedureManagerConstants.KEY_EXEC_GUID_LIST)) {
                // getJSONArray throws JSONException if the key holds something other than an
                // array, so that case also ends as a 500 rather than a 400.
                JSONArray execGuidJsonArray = jsonInputPayload.getJSONArray(ProcedureManagerConstants.KEY_EXEC_GUID_LIST);
                executionGuidList = new ArrayList<String>();
                for (int i=0; i < execGuidJsonArray.length(); i++) {
                    executionGuidList.add(execGuidJsonArray.getString(i));
                }
            } else {
                errMsgs.add("Mandatory input '" + ProcedureManagerConstants.KEY_EXEC_GUID_LIST + "' not specified.");
            }
        } catch (JSONException e) { 
            errMsgs.add("Error while reading inputs: " + e.getLocalizedMessage());
            response.setErrorMessages(errMsgs);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).build();
        }
        
        List<ProcedureExecutionBean> procExecDetails = null;
        // The fetch runs only when both inputs are valid. An empty GUID list skips it without
        // adding an error, so such a request ends as 200 with null details.
        if (ProcedureManagerConstants.VALUE_ACTION_GET_EXEC.equalsIgnoreCase(action) && executionGuidList != null && !executionGuidList.isEmpty()) {
            try {
                // Uses the EM user taken from the current execution context.
                procExecDetails = PAFUtil.getProcedureExecutionDetails(executionGuidList, EMExecutionContext.getExecutionContext().getEMUser());
            } catch (SQLException e) {
                errMsgs.add("Error while fetching procedure execution details: " + e.getLocalizedMessage());
                response.setErrorMessages(errMsgs);
                return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).build();
            }
        }
        
        // Errors reaching this point come only from the input checks: for example, a missing
        // action and a missing list give 400 with two messages.
        if (!errMsgs.isEmpty()) {
            response.setErrorMessages(errMsgs);
            // bad request if execution guid list is not specified or action is invalid
            return Response.status(Status.BAD_REQUEST).entity(response).build();
        }
        
        response.setProcedureExecutionDetails(procExecDetails);
        return Response.status(Status.OK).entity(response).build();
    }
    
}
