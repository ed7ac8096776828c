/*
 * Reads the response body that an earlier REST step stored as a job parameter, pulls the top-level
 * STATUS, OPERATION and JOBID fields from it, and records the outcome in UPDATE_STATUS. execute
 * sets the provisioning context, then calls parseSourceData, getRestResponse and, only on failure,
 * setRestStepURLData, in that order. The fields shared between these calls are status and
 * fppJobId, which getRestResponse fills and execute and setRestStepURLData then read. Errors
 * raised inside these methods go through logError, which throws, and execute's catch passes them
 * on through logError again with the cause attached.
 */
package oracle.sysman.db.provisioning.model.exadata.update;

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

/**
 * Job step that reads the REST step's status response, records SUCCEEDED or FAILED in
 * UPDATE_STATUS, and on failure prepares REST_RESPONSE_URL so the job output can be fetched.
 */
public class ExadataGetUpdateStatusDP extends DbProvCommonComputeStep
{
	private static final Logger logger = Logger.getLogger(ExadataGetUpdateStatusDP.class);

	private GIMaintenanceWindowManager giMaintenanceWindowManager;
	private String versionName;
	private String fppServerGuid;
	private String client;
	private String mMaintenanceWindowId;
	private String mMaintenanceWindowStatus;
	/**
	 * Written only by getRestResponse. If it stays null, the SUCCEEDED check in execute raises no
	 * NullPointerException, because equalsIgnoreCase is called on the constant.
	 */
	private String status;
	private String operation;
	/**
	 * Taken from the response's JOBID field; if that field is absent it stays null and
	 * setRestStepURLData sets no URL.
	 */
	private String fppJobId;

	public static final String VERSION_NAME = "VERSION_NAME";
	public static final String CLIENT = "CLIENT";
	public static final String STATUS = "STATUS";
	public static final String OPERATION = "OPERATION";
	public static final String SUCCEEDED = "SUCCEEDED";
	public static final String FAILED = "FAILED";
	/**
	 * Matched against response keys without regard to case, so "jobId" and "JOBID" both fill
	 * fppJobId.
	 */
	public static final String FPP_JOB_ID="JOBID";
	public static final String REST_RESPONSE_URL = "REST_RESPONSE_URL";
	public static final String UPDATE_STATUS = "UPDATE_STATUS";

	@Override
	public Object execute() throws ProcedureException
	{
		// Records whether this step set the provisioning context, so the finally block clears only
		// a context it created.
		boolean ctxSet=false;
		try
		{
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			parseSourceData();

			getRestResponse();
			// status comes only from the response's "STATUS" field or the empty-body case. If it
			// is missing, UPDATE_STATUS is set to FAILED.
			if(SUCCEEDED.equalsIgnoreCase(status))
			{
				setVariableValue(UPDATE_STATUS, SUCCEEDED);
			}
			else
			{
				// UPDATE_STATUS is assigned before the URL is built, so it is already FAILED if
				// setRestStepURLData then throws.
				setVariableValue(UPDATE_STATUS, FAILED);
				// Runs only on failure, because it needs fppJobId from the response to build the
				// output URL.
				setRestStepURLData();
			}
			writeDebugMsgToJobLog("\n================================================================\n\n");

			writeDebugMsgToJobLog("\n================================================================\n\n");
		}
		catch (Exception e)
		{
			// logError throws, so the separator line after it is never written.
			logError("Error occurred while finalize." + e.getMessage(), e);
			writeDebugMsgToJobLog("\n================================================================\n\n");
		}
		finally
		{
			if(ctxSet)
			{
				ProvisioningRequest.clearContext();
			}
		}
		return null;
	}

	private void parseSourceData() throws ProcedureException
	{
		giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
		versionName = getVariableValueAsString(VERSION_NAME);
		// Used only by setRestStepURLData to look up the server's base URI.
		fppServerGuid = getVariableValueAsString("FPP_SERVER_GUID");
		client = getVariableValueAsString(CLIENT);
		mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");

		writeDebugMsgToJobLog("\n\tVersion Name = " + versionName + "\n");
		writeDebugMsgToJobLog("\n\tClient Name = " + client + "\n");
		writeDebugMsgToJobLog("\n\tFPP Server Name = " + fppServerGuid + "\n");
		writeDebugMsgToJobLog("\n\tMaintenance Window Id = " + mMaintenanceWindowId + "\n");
	}

	private void getRestResponse() throws ProcedureException
	{
		try
		{
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog(" Verifying Update Exadata Details");
			writeDebugMsgToJobLog("\n============================================================================\n");

			writeDebugMsgToJobLog("----------------------RESPONSE---------------");

			ExecutionData data = getExecData();
			// get current state of the REST step n the workflow
			StepState parentPhase = getExecutionContext().getCurrentState().getParent().getChildren().get(2).getChildren().get(0);
			StepState jobStep = parentPhase.getChildren().get(0);


			Variable<ScalarValue> restResponseBody = data.getVar("REST_RESPONSE_BODY");

			// The REST step's job ID is the key for reading its stored parameters, including the
			// response body.
			String jobID = jobStep.getJobID();
			List<String[]> jobParams = null;
			writeDebugMsgToJobLog("\nREST Step JOB IDs   " + jobID+"\n");
			logger.severe("\nREST Step JOB ID   " + jobID);

			try
			{
				jobParams = RestUtil.getJobParameters(getConn(), jobID);
			}
			catch (Exception e)
			{
				writeErrMsgToJobLog("\nException ocurred while fetching job parameters for Job ID  " + jobID + "\n" + e.getMessage());
				logger.severe("\nException ocurred while fetching the job parameters for Job ID  " + jobID + e);
				logError("\n\nError occurred while fetching Job Parameters\n");
			}

			// Only a null return from getJobParameters reaches this check as null, because a
			// thrown exception already ends in logError.
			if (jobParams != null)
			{
				// Same row layout as in the finalize step: slot 2 holds scalar values, slot 4
				// holds others, and the last matching row wins.
				for (String[] param : jobParams)
				{
					if ("REST_RESPONSE_BODY".equalsIgnoreCase(param[0]))
					{
						if ("scalar".equalsIgnoreCase(param[1]))
						{
							try
							{
								restResponseBody.getValue().setActualValue(param[2]);
							}
							catch (LockedVariableException e)
							{
								writeErrMsgToJobLog("\n\n Error in setting the Response Body " + e.getMessage());
								logError("\n\nError in setting the Response Body " + e.getMessage());
							}
						}
						else
						{
							try
							{
								restResponseBody.getValue().setActualValue(param[4]);
							}
							catch (LockedVariableException e)
							{
								writeErrMsgToJobLog("\n\n Error in setting the Response Body " + e.getMessage());
								logError("\n\nError in setting the Response Body " + e.getMessage());
							}
						}
					}
				}
			}

			writeDebugMsgToJobLog("\n----------------------RESPONSE---------------");
			// If no parameter row matched, this is whatever value REST_RESPONSE_BODY already held
			// before this step.
			String response = (restResponseBody.getValue().getActualValue());
			writeDebugMsgToJobLog("\n Rest Response Body: " + response + "\n");

			// An empty body sets FAILED directly, without parsing.
			if (response == null || response == "" || response.equals(""))
			{
				status = FAILED;
			}

			else
			{
				ObjectMapper oMapper = new ObjectMapper();
				oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);


				try
				{
					// Only a JSON object yields fields here; for an array or scalar body such as
					// [1,2], fields() is empty, status stays null and the step records FAILED.
					JsonNode tree = oMapper.readTree(response);
					Iterator<Map.Entry<String, JsonNode>> iter = tree.fields();

					while (iter.hasNext())
					{
						Map.Entry<String, JsonNode> node = iter.next();
						// Every top-level pair is logged, including keys that are not used, so the
						// whole response shape appears in the job log.
						writeDebugMsgToJobLog("\n" + node.getKey() + ":" + node.getValue());
						// Keys are matched without regard to case, so "status" and "STATUS" both
						// count. Any value other than SUCCEEDED leads to the failure path.
						if (node.getKey().equalsIgnoreCase(STATUS))
						{
							status = node.getValue().asText();
						}
						// Keys are tested one after another with no else, and a repeated key
						// overwrites the earlier value.
						if (node.getKey().equalsIgnoreCase(OPERATION))
						{
							operation = node.getValue().asText();
						}
						if(node.getKey().equalsIgnoreCase(FPP_JOB_ID))
						{
							fppJobId = node.getValue().asText();
						}
					}
				}
				catch (JsonGenerationException e)
				{
					writeErrMsgToJobLog("\n\n JsonGenerationException Exception while Generating JSON. " + e.getMessage());
					logError("\n\n JsonGenerationException Exception while Generating JSON. " + e);
				}
				catch (JsonMappingException e)
				{
					writeErrMsgToJobLog("\n\n JsonMappingException Exception while mapping JSON. " + e.getMessage());
					logError("\n\n JsonGenerationException Exception while mapping  JSON. " + e);
				}
				catch (IOException e)
				{
					writeErrMsgToJobLog("\n\n IOException Exception while generating JSON. " + e.getMessage());
					logError("\n\n JsonGenerationException Exception while generating JSON. " + e);
				}
			}

		}
		catch (Exception e)
		{
			writeErrMsgToJobLog("\n\n IOException Exception while getting Response from FPP server . " + e.getMessage());
			logError("\n\n JsonGenerationException Exception while getting Response from FPP server. " + e);
		}
	}
	
	
	private void setRestStepURLData() throws ProcedureException
	{		
		String url=null;
		String responseURL=null;
		try {
			
				url=FPPUtil.getURI(fppServerGuid, getConn());
				// If the server URI or the job ID is null, the variable is left as it was and no
				// error is raised.
				if(url!=null && fppJobId!=null)
				{
					responseURL=(url+"/jobs/"+fppJobId+"/output?offset=0&limit=0");
					setVariableValue(REST_RESPONSE_URL,responseURL);
				}
			
			
		} catch (ProcedureException e) {
			writeErrMsgToJobLog("\n\n Error while getting REST URL details " + e.getMessage());
			logError("\n\nError while getting REST URL details " + e.getMessage());

		} catch (LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error setting the URL variables import image REST step " + e.getMessage());
			logError("\n\nError setting URL variables import image REST step " + e.getMessage());
		}
		
		// The URL is read back from the job variable, so the log shows its earlier value when
		// nothing was set above.
		writeDebugMsgToJobLog("\n Update Exadata Details URL is :"+getVariableValueAsString(REST_RESPONSE_URL));
	}

	/**
	 * Always throws after writing to the job log.
	 */
	private void logError(String message) throws ProcedureException
	{
		writeErrMsgToJobLog(message + "\n");
		throw new ProcedureException(message + "\n");
	}

	/**
	 * Keeps the original exception as the cause; execute uses this overload so the underlying
	 * error stays attached to the thrown ProcedureException.
	 */
	private void logError(String message, Throwable cause) throws ProcedureException
	{
		writeErrMsgToJobLog(message + "\n");
		throw new ProcedureException(message + "\n", cause);
	}
}
