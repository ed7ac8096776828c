/*
 * Finalizes an update step in a job procedure. It reads the job variables that describe the
 * update. When UPDATE_STATUS is not SUCCEEDED, it recovers an earlier REST step's response body
 * from that step's job parameters and takes the top-level OUTPUT field from its JSON. A response
 * saying the image is already updated to the cluster counts as success, and anything else fails
 * the step. Every failure ends in logError, which writes to the job log and throws
 * ProcedureException, and execute's catch first marks the maintenance window FAILED.
 */
package oracle.sysman.db.provisioning.model.exadata.update;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.RestUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class ExadataFinalizeUpdateDP extends DbProvCommonComputeStep
{
	private static final Logger logger = Logger.getLogger(ExadataFinalizeUpdateDP.class);

	/**
	 * Created in parseSourceData, so it is still null when the step fails before that point;
	 * execute's catch checks this before writing a FAILED status.
	 */
	private GIMaintenanceWindowManager giMaintenanceWindowManager;
	private String versionName;
	private String fppServerGuid;
	private String client;
	private String mMaintenanceWindowId;
	private String mMaintenanceWindowStatus;
	/**
	 * Loaded from UPDATE_STATUS, then overwritten with "Failed" by getRestResponse when the REST
	 * response body is null or empty.
	 */
	private String status;
	/**
	 * Set only from a top-level OUTPUT field of the REST response JSON; otherwise it stays null.
	 */
	private String output;
	/**
	 * Comma-separated target names from target_list, shown in the success message and split by
	 * updateMaintenanceWindowStatusForAllTargets.
	 */
	private String exadataTargets;
	/**
	 * Filled by getMaintenanceWindowData with the first target the manager returns.
	 */
	private GIMaintenanceWindowTarget giMaintenanceWindowTarget;
	private String targetType;

	private static final String VERSION_NAME = "VERSION_NAME";
	private static final String CLIENT = "CLIENT";
	private static final String STATUS = "STATUS";
	private static final String SUCCEEDED = "SUCCEEDED";
	private static final String REST_RESPONSE_URL = "REST_RESPONSE_URL";
	private static final String UPDATE_STATUS = "UPDATE_STATUS";
	private static final String OUTPUT = "OUTPUT";
	private static final String REST_UPDATE_PAYLOAD = "REST_UPDATE_PAYLOAD";

	@Override
	public Object execute() throws ProcedureException
	{
		// Starts false so that, if setProvisioningContext throws, finally does not clear a context
		// that was never set.
		boolean ctxSet = false;
		try
		{
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			parseSourceData();

			// The match ignores case, so "succeeded" also skips the REST check and goes straight
			// to the success message.
			if (!status.equalsIgnoreCase(SUCCEEDED))
			{
				getRestResponse();

				// If the response was empty, output is still null here, so it is checked before use
				// and the step fails with a message naming the empty response.
				if (output != null && output.contains("is already updated to the cluster"))
				{
					writeDebugMsgToJobLog("Image [" + versionName + "] is already updated on cluster [" + client + "]");
				}
				else
				{
					writeDebugMsgToJobLog("\n==========================ERROR=================================\n\n");
					writeDebugMsgToJobLog("\n================================================================\n\n");
					logError("Error: " + (output != null ? output : "empty REST response body"));
				}

			}

			// Reached only when the status was SUCCEEDED or the output reported the image as
			// already updated, because the else branch above throws.
			writeDebugMsgToJobLog("\n UPDATE Finalized Successfully for targets: " + exadataTargets + "\n");
			writeDebugMsgToJobLog("\n================================================================\n\n");

			writeDebugMsgToJobLog("\n================================================================\n\n");
		}
		catch (Exception e)
		{
			// Every failure after parseSourceData, including the error thrown just above, sets the
			// maintenance window status to FAILED before the exception is passed on.
			try
			{
				if (giMaintenanceWindowManager != null)
				{
					updateExadataStatus("FAILED");
				}
			}
			catch (ProcedureException statusError)
			{
				// The status write error is already in the job log; the original failure is reported below.
				logger.severe("Could not set maintenance window status to FAILED: " + statusError.getMessage());
			}
			// logError always throws, so the caught message is wrapped again, for example "Error
			// occurred while finalize.Error: ...", with the caught exception kept as the cause.
			writeDebugMsgToJobLog("\n================================================================\n\n");
			logError("Error occurred while finalize." + e.getMessage(), e);
			writeDebugMsgToJobLog("\n================================================================\n\n");
		}
		finally
		{
			if (ctxSet)
			{
				ProvisioningRequest.clearContext();
			}
		}
		// Returned only on success; every failure leaves through a thrown ProcedureException.
		return null;
	}

	private void parseSourceData() throws ProcedureException
	{
		// The manager is created before any variable is read, so the catch in execute can still
		// set FAILED if a later read throws.
		giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
		versionName = getVariableValueAsString(VERSION_NAME);
		fppServerGuid = getVariableValueAsString("FPP_SERVER_GUID");
		status = getVariableValueAsString(UPDATE_STATUS);
		client = getVariableValueAsString(CLIENT);
		mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
		exadataTargets = getVariableValueAsString("target_list");
		targetType = getVariableValueAsString("target_type");


		writeDebugMsgToJobLog("\n\t\t Version Name = " + versionName + "\n");
		writeDebugMsgToJobLog("\n\t Client Name (Exadata) = " + client + "\n");
		writeDebugMsgToJobLog("\n\t Maintenance Window Id = " + mMaintenanceWindowId + "\n");
	}

	/**
	 * The parameter shadows the status field. On SQLException the message is logged and logError
	 * throws, so callers see a ProcedureException, never the SQLException.
	 */
	private void updateExadataStatus(String status) throws ProcedureException
	{
		try
		{
			giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId,status);
		}
		catch (SQLException e)
		{
			writeErrMsgToJobLog("\n\n Error while updating exadata software Status " + e.getMessage());
			logError("\n\n Error while updating exadata software Status " + e.getMessage());
		}
	}

	private void getRestResponse() throws ProcedureException
	{
		try
		{
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog(" Verifying Update Details ");
			writeDebugMsgToJobLog("\n============================================================================\n");

			ExecutionData data = getExecData();
			
				// get current state of the REST step n the workflow
				StepState parentPhase =
							getExecutionContext().getCurrentState()
									.getParent().getChildren().get(4)
									.getChildren().get(0);
				// The path through the step tree is fixed by position: the current state's parent,
				// that parent's child at index 4 (the fifth), then that child's first child. The
				// job step is the first child of that node, so any change to the procedure's step
				// layout moves these positions.
				StepState jobStep = parentPhase.getChildren().get(0);


				Variable<ScalarValue> restResponseBody = data.getVar("REST_RESPONSE_BODY");

				String jobID = jobStep.getJobID();
				List<String[]> jobParams = null;
				logger.severe("\n REST Step JOB ID   " + jobID);

				try
				{
					// If this throws, logError rethrows at once, so the loop below runs only when
					// the call returned normally.
					jobParams = RestUtil.getJobParameters(getConn(), jobID);
				}
				catch (Exception e)
				{
					writeErrMsgToJobLog("\n Exception ocurred while fetching job parameters for Job ID  " + jobID + "\n" + e.getMessage());
					logger.severe("\n Exception ocurred while fetching the job parameters for Job ID  " + jobID + e);
					logError("\n\nError occurred while fetching Job Parameters\n");
				}

				// Guards only against a null list being returned, since an exception from the call
				// has already left this block.
				if (jobParams != null)
				{
					for (String[] param : jobParams)
					{
						// Each row holds the name first and the type second; when several rows
						// match, later ones overwrite earlier ones, so the last match wins.
						if ("REST_RESPONSE_BODY".equalsIgnoreCase(param[0]))
						{
							// A scalar row takes its value from index 2, and any other type from
							// index 4.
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

				// Holds the value stored above, or the variable's existing value when no matching
				// row was found.
				String response = (restResponseBody.getValue().getActualValue());

				// An empty or null body sets status to "Failed" and leaves output null, which
				// makes execute fail the step.
				if (response == null || response == "" || response.equals(""))
				{
					status = "Failed";
				}

				else
				{
					ObjectMapper oMapper = new ObjectMapper();
					
					oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);	
					
					
					try
					{
						// fields() iterates only the top level of an object; for a JSON array or
						// scalar it yields nothing and output stays null.
						JsonNode tree = oMapper.readTree(response);
						Iterator<Map.Entry<String, JsonNode>> iter = tree.fields();

						while (iter.hasNext())
						{
							Map.Entry<String, JsonNode> node = iter.next();

								if (node.getKey().equalsIgnoreCase(OUTPUT))
								{
									// The key match ignores case, so "output" or "Output" also
									// match. For an object or array value, Jackson's asText
									// returns an empty string.
									output = node.getValue().asText();
								}								
						}
					}
					catch (JsonGenerationException e)
					{
						// Both Jackson exceptions subclass IOException, so they must be caught
						// before it; each handler ends in logError, which throws.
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
			// This also catches the ProcedureExceptions thrown by logError above, so each inner
			// failure is rethrown with its message wrapped in this one.
			writeErrMsgToJobLog("\n\n IOException Exception while getting Response from FPP server . " + e.getMessage());
			logError("\n\n JsonGenerationException Exception while getting Response from FPP server. " + e);
		}
	}

	/**
	 * Loads the targets of the maintenance window, passing 1 as the second argument. An empty list
	 * throws, and with several targets only the first is kept.
	 */
	protected void getMaintenanceWindowData() throws ProcedureException, SQLException
	{
		String inputData = null;
		List<GIMaintenanceWindowTarget> maintTargets = null;

		maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);

		if (maintTargets.size() < 1)
		{
			writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");
		}

		
		 
		giMaintenanceWindowTarget = maintTargets.get(0);
	}

	/**
	 * Requires giMaintenanceWindowTarget to be set by getMaintenanceWindowData first. For "a,b"
	 * with a type other than COMBINED, the lookup runs for a and then b, and the single target
	 * object ends up holding b's GUID.
	 */
	private void updateMaintenanceWindowStatusForAllTargets(String status)
	{
		String[] exadataTargetList = exadataTargets.split(",");
		giMaintenanceWindowTarget.setmStatus(status);

		try
		{
			for (String target : exadataTargetList)
			{
				// The comparison ignores case; with COMBINED no lookup happens and only the status
				// is set.
				if (!targetType.equalsIgnoreCase("COMBINED"))
				{
					// Uses the execution context's connection rather than getConn().
					String targetGuid = ConfigUtil.getTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), target, targetType);
					giMaintenanceWindowTarget.setmTargetGuid(targetGuid);
				}
			}
		}
		catch (SQLException e)
		{
		}
	}

	/**
	 * Always throws after logging, so no statement after a call to it runs; callers rely on this
	 * to stop the step.
	 */
	private void logError(String message) throws ProcedureException
	{
		writeErrMsgToJobLog(message + "\n");
		throw new ProcedureException(message + "\n");
	}

	/**
	 * Same as above, but keeps the cause so the original stack trace stays attached.
	 */
	private void logError(String message, Throwable cause) throws ProcedureException
	{
		writeErrMsgToJobLog(message + "\n");
		throw new ProcedureException(message + "\n", cause);
	}
}
