/*
 * Reports the outcome of an earlier REST deploy step in the same job: it reads the job's input
 * variables, finds that step's job, and copies its response body into REST_RESPONSE_BODY. It then
 * parses the JSON for a status and an FPP job id. Calls must run in order: parseSourceData fills
 * fppServerGuid, getRestResponse fills status and fppJobId, and execute uses them to set
 * DEPLOY_STATUS. On failure it also builds REST_RESPONSE_URL. Every error path ends in logError,
 * which writes to the job log and throws ProcedureException, so the step fails instead of
 * continuing.
 */
package oracle.sysman.db.provisioning.model.exadata.deploy;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.RestUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExadataGetDeployStatusDP extends DbProvCommonComputeStep
{
    private static final Logger logger                      = Logger.getLogger(ExadataGetDeployStatusDP.class);
    private GIMaintenanceWindowManager giMaintenanceWindowManager;
    private String versionName;
    private String fppServerGuid;
    private String client;
    private String mMaintenanceWindowId;
    private String mMaintenanceWindowStatus;
    /**
     * Holds the STATUS value from the response body, or FAILED when the body is empty; it stays
     * null when the body has no such key, which execute treats as a failure.
     */
    private String status;
    private String operation;
    /**
     * Holds the JOBID value from the response; setRestStepURLData builds the output URL only when
     * it is non-null.
     */
    private String fppJobId;
    
    public static final String VERSION_NAME       = "VERSION_NAME";
    public static final String CLIENT             = "CLIENT";
    
    /**
     * Top-level JSON keys in the response body; getRestResponse matches them ignoring case, so
     * "status" and "Status" both match.
     */
    public static final String STATUS       = "STATUS";
    public static final String OPERATION       = "OPERATION";
    public static final String SUCCEEDED = "SUCCEEDED";
    public static final String FAILED = "FAILED";
    public static final String FPP_JOB_ID = "JOBID";
    /**
     * Output variables written by this step: DEPLOY_STATUS is always written on the normal path,
     * and REST_RESPONSE_URL only when the deploy did not succeed.
     */
    public static final String REST_RESPONSE_URL = "REST_RESPONSE_URL";
    public static final String DEPLOY_STATUS                = "DEPLOY_STATUS";
   
    

    @Override
    public Object execute() throws ProcedureException
    {
        boolean ctxSet = false;
        try {
            // Remembers whether this call set the provisioning context, so the finally block
            // clears only a context it set itself.
            ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
            parseSourceData();    
            getRestResponse();
            // equalsIgnoreCase returns false for a null status, so a response without a STATUS key
            // counts as a failure; for example, "succeeded" passes and "RUNNING" gives FAILED.
            if (SUCCEEDED.equalsIgnoreCase(status)) {
                setVariableValue(DEPLOY_STATUS, SUCCEEDED);
            } else {
                setVariableValue(DEPLOY_STATUS, FAILED);
                // Runs only on failure, so that REST_RESPONSE_URL can point at the FPP job output
                // for diagnosis.
                setRestStepURLData();
            }
           
            this.writeDebugMsgToJobLog( "\n"
                    + "================================================================"
                    + "\n\n");
            this.writeDebugMsgToJobLog( "\n"
                    + "================================================================"
                    + "\n\n");
        } catch (Exception e) {
            // logError rethrows as ProcedureException with the original cause, so any exception
            // here fails the step; the finally block still clears the context.
            logError("Error occurred while finalize." + e.getMessage(), e);
            this.writeDebugMsgToJobLog( "\n"
                    + "================================================================"
                    + "\n\n");
        } finally {
            if (ctxSet)
                ProvisioningRequest.clearContext();
        }
        return null;
    }
  
    
    /**
     * Reads the input variables into fields and echoes them to the job log; the maintenance window
     * manager is created from the current connection.
     */
    private void parseSourceData() throws ProcedureException {
        giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
        this.versionName = getVariableValueAsString(VERSION_NAME);
        this.fppServerGuid = getVariableValueAsString("FPP_SERVER_GUID");
        this.client = getVariableValueAsString(CLIENT);
        this.mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
        
        this.writeDebugMsgToJobLog( "\n" + "\tVersion Name = "+this.versionName + "\n");
        this.writeDebugMsgToJobLog( "\n" + "\tClient Name = "+this.client+ "\n");
        this.writeDebugMsgToJobLog( "\n" + "\tFPP Server Name = "+this.fppServerGuid+ "\n");
        this.writeDebugMsgToJobLog( "\n" + "\tMaintenance Window Id = "+this.mMaintenanceWindowId+ "\n");
        
       

    }
    
    /**
     * Finds the REST step in the current job's step tree, copies its REST_RESPONSE_BODY parameter
     * into this job's variable, and reads status, operation and job id from the JSON. A
     * ProcedureException from an inner logError is caught by the outer catch, which wraps it in a
     * new ProcedureException, so errors still reach execute.
     */
    private void getRestResponse() throws ProcedureException {
        try {
            this.writeDebugMsgToJobLog("\n" + "============================================================================" + "\n");
            this.writeDebugMsgToJobLog("Verifying Deploy Details");
            this.writeDebugMsgToJobLog("\n" + "============================================================================" + "\n");
            this.writeDebugMsgToJobLog("----------------------RESPONSE---------------");
            ExecutionData data = getExecData();
            // The REST job step is the first child of the first child of the parent's second step
            StepState parentPhase =getExecutionContext().getCurrentState().getParent().getChildren().get(1).getChildren().get(0);
            // The get calls on this path throw if the tree is shaped differently; the outer catch
            // turns that into a ProcedureException.
            StepState jobStep =parentPhase.getChildren().get(0);
            Variable<ScalarValue> restResponseBody = (Variable<ScalarValue>) data.getVar("REST_RESPONSE_BODY");

            String jobID = jobStep.getJobID();
            // Stays null when the lookup fails, but the inner logError has already thrown by then,
            // so the null check below is reached only after a successful lookup.
            List<String[]> jobParams = null;
            this.writeDebugMsgToJobLog("\n" + "REST Step JOB IDs   " + jobID + "\n");
            logger.severe("\n" + "REST Step JOB ID   " + jobID, new Object[0]);
            try{
                jobParams = RestUtil.getJobParameters(getConn(), jobID);
            } catch (Exception e) {
                writeErrMsgToJobLog("\n" + "Exception ocurred while fetching job parameters for Job ID  " + jobID + "\n" + e.getMessage());
                logger.severe("\n" + "Exception ocurred while fetching the job parameters for Job ID  "+ jobID + e, new Object[0]);
                logError("\n\nError occurred while fetching Job Parameters\n");
            }
            if (jobParams != null) {

                for (String[] param : jobParams) {
                    // Each param row holds the name at index 0 and the type at index 1; a scalar
                    // value is at index 2 and any other type's value is at index 4. The loop does
                    // not stop at the first match, so if the name repeats, the last matching row
                    // wins.
                    if ("REST_RESPONSE_BODY".equalsIgnoreCase(param[0])) {
                        if ("scalar".equalsIgnoreCase(param[1])) {
                            try {
                                restResponseBody.getValue().setActualValue(param[2]);
                            } catch (LockedVariableException e) {
                                writeErrMsgToJobLog("\n\n Error in setting the Response Body " + e.getMessage());
                                logError("\n\nError in setting the Response Body " + e.getMessage());
                            }
                        } else {
                            try {
                                restResponseBody.getValue().setActualValue(param[4]);
                            } catch (LockedVariableException e) {
                                writeErrMsgToJobLog("\n\n Error in setting the Response Body " + e.getMessage());
                                logError("\n\nError in setting the Response Body " + e.getMessage());
                            }
                        }
                    }
                }

            }
            this.writeDebugMsgToJobLog("\n----------------------RESPONSE---------------");
            // The body read here is what the loop just copied in, or the variable's earlier value
            // if no matching row was found.
            String  response = restResponseBody.getValue().getActualValue();
            this.writeDebugMsgToJobLog("\n Rest Response Body: " + response + "\n");
            // A null or empty body cannot be parsed, so it counts as a failed deploy and parsing
            // is skipped.
            if (response == null || response == "" || response.equals("")) {
                status = FAILED;
                return;
            }
            ObjectMapper oMapper = new ObjectMapper();
            oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            try {
                JsonNode tree = oMapper.readTree(response);
                // fields() walks only top-level object fields; for a JSON array or scalar it
                // yields nothing, so status stays null and the deploy is reported as FAILED.
                Iterator<Map.Entry<String, JsonNode>> iter = tree.fields();
                while (iter.hasNext()) {
                    Map.Entry<String, JsonNode> node = iter.next();
                    writeDebugMsgToJobLog("\n" + node.getKey() + ":" + node.getValue());
                    if (node.getKey().equalsIgnoreCase(STATUS)) {
                        status = node.getValue().asText();
                    }
                    if (node.getKey().equalsIgnoreCase(OPERATION)) {
                        operation = node.getValue().asText();
                    }
                    if (node.getKey().equalsIgnoreCase(FPP_JOB_ID)) {
                        fppJobId = node.getValue().asText();
                    }
                }
            } catch (JsonGenerationException e) {
                writeErrMsgToJobLog("\n\n JsonGenerationException Exception while Generating JSON. " + e.getMessage());
                logError("\n\n JsonGenerationException Exception while Generating JSON. " + e);
            } catch (JsonMappingException e) {
                writeErrMsgToJobLog("\n\n JsonMappingException Exception while mapping JSON. " + e.getMessage());
                logError("\n\n JsonGenerationException Exception while mapping  JSON. " + e);
            } catch (IOException e) {
                writeErrMsgToJobLog("\n\n IOException Exception while generating JSON. " + e.getMessage());
                logError("\n\n JsonGenerationException Exception while generating JSON. " + e);
            }
        } catch (Exception e) {
            writeErrMsgToJobLog("\n\n IOException Exception while getting Response from FPP server . " + e.getMessage());
            logError("\n\n JsonGenerationException Exception while getting Response from FPP server. " + e);
        }
    }
    
    /**
     * Builds the FPP job output link from the server URI and the job id. For example, a URI of
     * <uri> and job id 42 give <uri>/jobs/42/output?offset=0&limit=0.
     */
    private void setRestStepURLData() throws ProcedureException {
        String url = null;
        String responseURL = null;
        try {
            url = FPPUtil.getURI(fppServerGuid, getConn());
            // With no URI for the server or no job id, REST_RESPONSE_URL keeps whatever value it already had.
            if (url != null && fppJobId != null) {
                responseURL = url + "/jobs/" + fppJobId + "/output?offset=0&limit=0";
                setVariableValue(REST_RESPONSE_URL, responseURL);
            }
        } catch (ProcedureException e) {
            writeErrMsgToJobLog("\n\n Error while getting REST URL details " + e.getMessage());
            logError("\n\nError while getting REST URL details " + e.getMessage());
        } catch (LockedVariableException e) {
            writeErrMsgToJobLog("\n\n Error setting the URL variables import image REST step " + e.getMessage());
            logError("\n\nError setting URL variables import image REST step " + e.getMessage());
        }
        // Logs the variable's current value, which is the old one when no URL was built.
        this.writeDebugMsgToJobLog("\n Deploy Details URL is :" + getVariableValueAsString(REST_RESPONSE_URL));
    }
    
    /**
     * Never returns normally: it writes the message to the job log and then throws, so statements
     * after a call to it do not run.
     */
    private void logError(String message) throws ProcedureException {
        this.writeErrMsgToJobLog(message + "\n");
        throw new ProcedureException(message + "\n");
    }

    /**
     * Same as the one-argument form, but it keeps the original exception as the cause of the
     * ProcedureException.
     */
    private void logError(String message, Throwable cause) throws ProcedureException {
        this.writeErrMsgToJobLog(message + "\n");
        throw new ProcedureException(message + "\n", cause);
    }
    
}
