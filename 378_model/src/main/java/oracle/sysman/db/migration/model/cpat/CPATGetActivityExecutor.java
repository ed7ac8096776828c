/*
 * Answers a status query for a CPAT execution. It reads the execution id from JSON and maps the
 * numeric procedure status to one of five response strings. It then builds a CPATReportWrapper
 * whose HTTP code and message depend on that string. Only a completed execution triggers reading
 * the report, fetched through an accessor stored in the execution's data map and returned as JSON
 * text. A failed run also gets an activity tracking URL.
 */
package oracle.sysman.db.migration.model.cpat;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.db.migration.clouddb.ActivityOpsRequestPayload;
import oracle.sysman.emo.db.migration.clouddb.MigrationActivityGetExecutor;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class CPATGetActivityExecutor implements MigrationActivityGetExecutor<String, MigrationResponsePayload>
{
    private static final Logger    s_log = Logger.getLogger(CPATGetActivityExecutor.class);
    
    //Procedure Statuses
    private static final int   SCHEDULED = 0;
    /**
     * Compared against the value from ConfigUtil.getExecutionStatus. Values not listed, such as 7
     * or 8, fall to the default case and become "Invalid Status".
     */
    private static final int   RUNNING = 1;
    private static final int   ACTION_REQUIRED = 2;
    private static final int   PAUSED = 3;
    private static final int   FAILED = 4;
    private static final int   COMPLETED = 5;
    private static final int   ABORTED = 6;
    private static final int   COMPLETED_WITH_ERROR = 9;
    private static final int   NOT_FOUND = -1;
    
    //Response Statuses
    private static final String   RESP_STATUS_NYM = "Not Yet Completed";
    /**
     * These strings are both returned by getActivityStatus and matched case-insensitively in
     * execute, so the two must stay in step.
     */
    private static final String   RESP_STATUS_FAILED = "Failed";
    private static final String   RESP_STATUS_SUCCESS = "Success";
    private static final String   RESP_STATUS_INVALID_EXEC_ID = "Invalid Execution Id";
    private static final String   RESP_STATUS_INVALID_STATUS = "Invalid Status";
    @Override
    public MigrationResponsePayload    execute(String input) throws Exception
    {
        ObjectMapper   oMapper = new ObjectMapper();
        ActivityOpsRequestPayload   payload = oMapper.readValue(input, ActivityOpsRequestPayload.class);
        
        String   activityStatus = getActivityStatus(payload.getExecutionId());
        CPATReportWrapper   cpatReport = null;
        
        // The chain covers all five strings getActivityStatus can return, so cpatReport is never
        // null at the return.
        if (activityStatus.equalsIgnoreCase(this.RESP_STATUS_SUCCESS))
        {
            try
            {
                // A failure while reading the report becomes a 500 response with the error text
                // instead of propagating out of execute.
                cpatReport = getCPATOutput(payload.getExecutionId());
                cpatReport.setStatusCode(Response.Status.OK.getStatusCode());
                cpatReport.setStatus(this.RESP_STATUS_SUCCESS);
                cpatReport.setStatusMessage("CPAT report has been generated successfully.");
            }
            catch (Exception e)
            {
                cpatReport = new CPATReportWrapper();
                cpatReport.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                cpatReport.setStatus(this.RESP_STATUS_FAILED);
                cpatReport.setStatusMessage("Error while reading the CPAT report: " + e.getLocalizedMessage());
                s_log.severe("Error: " + e.getLocalizedMessage(), e);
            }
        }
        else if (activityStatus.equalsIgnoreCase(this.RESP_STATUS_NYM))
        {
            cpatReport = new CPATReportWrapper();
            // An unfinished execution is reported as 204 NO_CONTENT, telling the caller to poll
            // again.
            cpatReport.setStatusCode(Response.Status.NO_CONTENT.getStatusCode());
            cpatReport.setStatus(this.RESP_STATUS_NYM);
            cpatReport.setStatusMessage("CAPT is still executing.");
        }
        else if (activityStatus.equalsIgnoreCase(this.RESP_STATUS_FAILED))
        {
            cpatReport = new CPATReportWrapper();
            cpatReport.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            cpatReport.setStatus(this.RESP_STATUS_FAILED);
            cpatReport.setStatusMessage("Error while reading the CPAT report: Execution Failed");
            cpatReport.setErrorResourceUrl(PAFUtil.getActivityTrackingUrl(payload.getExecutionId(), true));
        }
        else if (activityStatus.equalsIgnoreCase(this.RESP_STATUS_INVALID_EXEC_ID))
        {
            cpatReport = new CPATReportWrapper();
            cpatReport.setStatusCode(Response.Status.NOT_FOUND.getStatusCode());
            // An unknown execution id gets HTTP 404, but its status string is "Failed" rather than
            // the invalid-id string.
            cpatReport.setStatus(this.RESP_STATUS_FAILED);
            cpatReport.setStatusMessage("Invalid execution id provided: " + payload.getExecutionId());
        }
        else if (activityStatus.equalsIgnoreCase(this.RESP_STATUS_INVALID_STATUS))
        {
            cpatReport = new CPATReportWrapper();
            cpatReport.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            cpatReport.setStatus(this.RESP_STATUS_INVALID_STATUS);
            cpatReport.setStatusMessage("Unknown status obtained for execution id: " + payload.getExecutionId());
        }
        
        return cpatReport;
    }
    
    /**
     * Worked values: -1 gives "Invalid Execution Id", 4, 6 and 9 give "Failed", 0 through 3 give
     * "Not Yet Completed", 5 gives "Success", and anything else, such as 7, gives "Invalid
     * Status".
     */
    private String   getActivityStatus(String executionId) throws Exception
    {
        int   status = ConfigUtil.getExecutionStatus(EMExecutionContext.getExecutionContext().getConnection(),
                executionId);
        
        switch (status)
        {
        case NOT_FOUND:
                return this.RESP_STATUS_INVALID_EXEC_ID;
            case FAILED:
            case ABORTED:
            case COMPLETED_WITH_ERROR:
                return this.RESP_STATUS_FAILED;
            case SCHEDULED:
            case RUNNING:
            case ACTION_REQUIRED:
            case PAUSED:
                return this.RESP_STATUS_NYM;
            case COMPLETED:
                return this.RESP_STATUS_SUCCESS;
            default: 
                return this.RESP_STATUS_INVALID_STATUS;
        }
    }
    
    // Populating the different atributes of the CPATReportWrapper
    private CPATReportWrapper   getCPATOutput(String executionId) throws Exception
    {
        CPATReportWrapper    cpatReport = new CPATReportWrapper();
        
        try
        {
            Map<String, Object>   dataMap = ConfigDataUtil.getExecutionDataMap(executionId);
                
            // The accessor is read from the execution's data map. If the entry is missing or not a
            // ScalarValue, null is passed on to getLargeParam.
            String   accessor = getScalarValue(dataMap, "SOURCE_CPAT_REPORT_FILE_LARGE_PARAM_ACCESSORS");
            
            String   jsonReport = CPATUtil.getLargeParam(EMExecutionContext.getExecutionContext().getConnection(), accessor, "SOURCE_CPAT_REPORT_FILE_LARGE_PARAM");
                
            // Setting the JSON report
            cpatReport.setJsonReport(jsonReport);
            
            return cpatReport;
        }catch (Exception e)
        {
            // Any failure is rethrown with the execution id in the message, keeping the original
            // exception as the cause.
            throw new Exception("Error: Unable to get the execution data for execution[" + executionId + "]: " + e.getLocalizedMessage(), e);
        }
    }
    
    /**
     * Returns null when the key is absent, its value is null, or the value is not a ScalarValue.
     * Otherwise it returns the ScalarValue's actual value.
     */
    private String   getScalarValue(Map<String, Object> map, String key)
    {
        if (map.containsKey(key))
        {
            Object   o = map.get(key);
            String      val = null;
            
            if (o != null && o instanceof ScalarValue)
            {
                ScalarValue   sv = (ScalarValue) o;
                val = sv.getActualValue();
                
                return val;
            }
        }
        
        return null;
    }
}
