/*
 * Finalizes an Exadata image deployment as a compute step of a deployment procedure. execute sets
 * the provisioning context, and parseSourceData then copies procedure variables into fields that
 * the other methods share. When the deploy status is not SUCCEEDED, getRestResponse reads the
 * response body of an earlier REST job step and extracts its OUTPUT text, and a message saying the
 * image is already deployed counts as success. Any other outcome, and any exception, marks the
 * maintenance window FAILED and ends the step with a ProcedureException, while a context this step
 * set is always cleared.
 */
package oracle.sysman.db.provisioning.model.exadata.deploy;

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

public class ExadataFinalizeDeployDP extends DbProvCommonComputeStep
{
	private static final Logger					logger						= Logger
																					.getLogger(ExadataFinalizeDeployDP.class);
	/**
	 * Built in parseSourceData, so it stays null if execute fails before that point; the catch in
	 * execute checks this before writing the FAILED status.
	 */
	private GIMaintenanceWindowManager			giMaintenanceWindowManager;
	private String								versionName;
	private String								fppServerGuid;
	private String								client;
	private String                  			mMaintenanceWindowId;
	private String                  			mMaintenanceWindowStatus;
	/**
	 * Starts as the DEPLOY_STATUS variable; getRestResponse replaces it with Failed when the
	 * response body is null or empty.
	 */
	private String                  			status;
	/**
	 * Text of the top-level OUTPUT field of the REST response; stays null when the body is empty,
	 * is not a JSON object, or has no such field.
	 */
	private String                  			output;
	private String								exadataTargets;
	private GIMaintenanceWindowTarget			giMaintenanceWindowTarget;
	private String 				  			    targetType;

	private static final String					VERSION_NAME				= "VERSION_NAME";

	private static final String					CLIENT						= "CLIENT";

	private static final String					STATUS						= "STATUS";

	private static final String					SUCCEEDED					= "SUCCEEDED";


	private static final String					REST_RESPONSE_URL			= "REST_RESPONSE_URL";

	private static final String					DEPLOY_STATUS			    = "DEPLOY_STATUS";

	private static final String					OUTPUT						= "OUTPUT";

	
	@Override
	public Object execute() throws ProcedureException
	{
		// Records whether this call set the provisioning context, so the finally block clears only
		// a context set here.
		boolean ctxSet = false;
		try
		{
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext()
					.getJobOwner());
			parseSourceData();
		
			
			// Any value other than SUCCEEDED, compared ignoring case, leads to the REST check; a
			// null DEPLOY_STATUS throws NullPointerException here, which the catch below turns
			// into a FAILED window and a failed step.
			if (!status.equalsIgnoreCase(SUCCEEDED))
			{
				getRestResponse();
				
				// If the REST response was empty, getRestResponse sets status and returns without
				// setting output. The output field is then still null, so it is checked before use
				// and the step fails with a message naming the empty response.
				if(output != null && output.contains("is already deployed to the cluster")) {
					// An OUTPUT such as "Image X is already deployed to the cluster" contains the
					// phrase, so the step falls through to the success messages below.
					writeDebugMsgToJobLog("Image [" + versionName + "] is already deployed on cluster ["+client+"]");
				} else {
					
					writeDebugMsgToJobLog("\n==========================ERROR=================================\n\n");
					
					writeDebugMsgToJobLog("\n================================================================\n\n");
					
					// logError always throws, so control passes to the catch of execute, which
					// writes FAILED and throws again.
					logError("Error: " + (output != null ? output : "empty REST response body"));
				}	
			}
			writeDebugMsgToJobLog("\nDeploy Finalized Successfully for targets: "+exadataTargets+"\n");
			writeDebugMsgToJobLog("\n================================================================\n\n");
			writeDebugMsgToJobLog("\n================================================================\n\n");

		}
		catch (Exception e)
		{
			try
			{
				// Writes no status when the failure came before the manager was built.
				if (giMaintenanceWindowManager != null)
					updateDeployStatus("FAILED");
			}
			catch (ProcedureException statusError)
			{
				// The status write error is already in the job log; the original failure is reported below.
				logger.severe("Could not set maintenance window status to FAILED: " + statusError.getMessage());
			}
			writeDebugMsgToJobLog("\n================================================================\n\n");
			// Rethrows with the original cause, so execute never returns normally after an error;
			// the finally block still runs.
			logError("Error occurred while finalize." + e.getMessage(), e);
			writeDebugMsgToJobLog("\n================================================================\n\n");
		}
		finally
		{
			if(ctxSet)
				ProvisioningRequest.clearContext();
		}
		
		return null;
	}

	/**
	 * Reads the procedure variables into the fields of this step.
	 * 
	 * @throws ProcedureException
	 *             the procedure exception
	 */
	private void parseSourceData() throws ProcedureException
	{

		giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
		versionName = getVariableValueAsString(VERSION_NAME);
		fppServerGuid = getVariableValueAsString("FPP_SERVER_GUID");
		status = getVariableValueAsString(DEPLOY_STATUS);
		client = getVariableValueAsString(CLIENT);
		mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
		exadataTargets = getVariableValueAsString("target_list");
		targetType = getVariableValueAsString("target_type");
		writeDebugMsgToJobLog("\n\t\tVersion Name = " + versionName + "\n");
		writeDebugMsgToJobLog("\n\tClient Name (Exadata) = " + client + "\n");
		writeDebugMsgToJobLog("\n\tMaintenance Window Id = " + mMaintenanceWindowId + "\n");
	}
	
	
	/**
	 * A SQLException during the status update is not ignored. logError turns it into a
	 * ProcedureException.
	 */
	private void updateDeployStatus(String status) throws ProcedureException
	{
		try
		{
			giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId , status);
		}
		catch(SQLException e) {
			writeErrMsgToJobLog("\n\n Error while updating Deploy Status "+e.getMessage());
			logError("\n\nError while updating Deploy Status "+e.getMessage());
		}
	}
	
	/**
	 * Reads the REST response body from the parameters of the REST job step
	 * and extracts its OUTPUT field.
	 * 
	 * @throws ProcedureException
	 *             the procedure exception
	 */
	private void getRestResponse() throws ProcedureException
	{
		try
		{

			/********Identifying Deploy Status of Exadata after deploy***********/
			
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("Verifying Deploy Details");
			writeDebugMsgToJobLog("\n============================================================================\n");
			
			ExecutionData data = getExecData();

			// Walks the step tree by position: from the parent of the current step it takes the
			// fourth child, then that child's first child, and on the next line its first child as
			// the REST job step. A tree with fewer children throws IndexOutOfBoundsException,
			// which the outer catch turns into a failed step.
			StepState parentPhase = getExecutionContext()
					.getCurrentState().getParent().getChildren().get(3).getChildren().get(0);
			StepState jobStep = parentPhase.getChildren().get(0);
			Variable<ScalarValue> restResponseBody = data
					.getVar("REST_RESPONSE_BODY");
			String jobID = jobStep.getJobID();
			List<String[]> jobParams = null;
			logger.severe("\nREST Step JOB ID   " + jobID);
			try {
				// On failure logError throws a ProcedureException, which the outer catch of this
				// method catches and rethrows with its own message.
				jobParams = RestUtil.getJobParameters(this.getConn(), jobID);
			} catch (Exception e) {
				writeErrMsgToJobLog("\nException ocurred while fetching job parameters for Job ID  "+jobID + "\n" + e.getMessage());
				logger.severe("\nException ocurred while fetching the job parameters for Job ID  "+jobID + e);
				logError("\n\nError occurred while fetching Job Parameters\n");
			}
			if (jobParams != null) {
				// Each entry is read as name at index 0 and type at index 1; a scalar's value sits
				// at index 2 and any other type's value at index 4. With several
				// REST_RESPONSE_BODY entries, the last one set wins.
				for (String[] param : jobParams) {
					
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


			String response = restResponseBody.getValue().getActualValue();

			if (response == null || response == "" || response.equals(""))
			{
				status = "Failed";
				return;
			}


			ObjectMapper oMapper = new ObjectMapper();
			oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

			try
			{
				// Only top-level fields are scanned, with the key compared ignoring case, so
				// {"output": "done"} sets output to done. A value that is an object or array gives
				// an empty string.
				JsonNode tree = oMapper.readTree(response);

				Iterator<Map.Entry<String,JsonNode>> iter = tree.fields();

				while (iter.hasNext()) {
					Map.Entry<String,JsonNode> node=iter.next();
					if(node.getKey().equalsIgnoreCase(OUTPUT)) {
						output = node.getValue().asText();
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
				// Malformed JSON raises JsonParseException, an IOException, so it is handled here;
				// each branch fails the step through logError.
				writeErrMsgToJobLog("\n\n IOException Exception while generating JSON. " + e.getMessage());
				logError("\n\n JsonGenerationException Exception while generating JSON. " + e);
			}
		}

		catch (Exception e)
		{
			// Also catches the ProcedureException thrown by logError above, so every failure of
			// this method leaves with this message.
			writeErrMsgToJobLog("\n\n IOException Exception while getting Response from FPP server . " + e.getMessage());
			logError("\n\n JsonGenerationException Exception while getting Response from FPP server. " + e);
		}

	}

	/**
	 * Loads the first target of the maintenance window.
	 * 
	 * @throws ProcedureException if the maintenance window has no targets
	 * @throws SQLException
	 */
	protected void getMaintenanceWindowData() throws ProcedureException, SQLException
	{
		String inputData = null;

		// Get the targets
		List<GIMaintenanceWindowTarget> maintTargets = null;
		maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
		// An empty result fails the step; otherwise only the first target is kept.
		if (maintTargets.size() < 1 )
		{
			writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");
		}
		giMaintenanceWindowTarget = maintTargets.get(0);
	}

	/**
	 * Needs getMaintenanceWindowData to have loaded the target first. Sets that one target's
	 * status, then resolves a GUID for each name in exadataTargets unless targetType is COMBINED;
	 * each lookup replaces the last, so for targets A,B the object ends with B's GUID.
	 */
	private void updateMaintenanceWindowStatusForAllTargets(String status) {

		String exadataTargetList[] = exadataTargets.split(",");
		giMaintenanceWindowTarget.setmStatus(status);
		try {
			for(String target: exadataTargetList) {
				if (!targetType.equalsIgnoreCase("COMBINED")) {
					String targetGuid = ConfigUtil.getTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), target,
							targetType);
					giMaintenanceWindowTarget.setmTargetGuid(targetGuid);
				}
			}
	} catch (SQLException e) {
		
	}
	}


	/**
	 * Writes the message to the job log and fails the step.
	 * 
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message) throws ProcedureException
	{
		writeErrMsgToJobLog(message + "\n");
		// Always throws, so no statement after a call to this method runs.
		throw new ProcedureException(message + "\n");
	}

	/**
	 * Writes the message to the job log and fails the step with the given cause.
	 * 
	 * @param message
	 * @param cause
	 * @throws ProcedureException
	 */
	private void logError(String message, Throwable cause) throws ProcedureException
	{
		writeErrMsgToJobLog(message + "\n");
		// Keeps the original exception as the cause of the thrown ProcedureException.
		throw new ProcedureException(message + "\n", cause);
	}
}
