/*
 * Finalizes an FPP image creation by reading the job variables that name the image and version,
 * and by copying the REST response body from an earlier step's job parameters into this step's
 * variable. It then parses the top-level JSON fields of that body into instance fields and either
 * updates or deletes the GI and FPP metadata. The state is shared through fields: getRestResponse
 * sets completedStatus and the image details, and updateGIVersionStatus sets giManager,
 * existingVersions and versionId, which setImageAsCurrent later reads. So the calls must run in
 * the order execute uses. Every error path goes through logError, which always throws a
 * ProcedureException.
 */
package oracle.sysman.db.provisioning.model.exadata.func;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sql.RAW;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.RestUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPImageObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Compute step that finalizes an Exadata image creation from the FPP server
 * response.
 */
public class ExadataFinalizeDP extends DbProvCommonComputeStep {
	private static final Logger logger = Logger
			.getLogger(ExadataFinalizeDP.class);

	private String imageId;
	private String versionNameId;
	private String versionId;
	private String versionName;
	private String imageName;
	private String fppServerGuid;
	private String jobStatusParam;
	/**
	 * Created in updateGIVersionStatus or cleanGIandFPPMetadata and reused by setImageAsCurrent,
	 * so it is null until one of those runs.
	 */
	private GIManager giManager;

	private String homePath = null;
	/**
	 * 0 means the response's "complete" field was not TRUE or was missing, 1 means it was TRUE,
	 * and 2 means the response body was null or empty.
	 */
	private int completedStatus = 0;
	/**
	 * Set to 1 only when containsNonRollingPatch is TRUE, ignoring case; otherwise 0. It is passed
	 * on to the FPP image record.
	 */
	private int nonRollingPatch = 0;
	private String owner = null;
	private String serverName = null;
	private String imageType = null;
	private String imageState = null;
	private String imageVersion = null;
	private String platformName = null;
	/**
	 * Versions that existed for imageId before this step's upsert; setImageAsCurrent uses their
	 * count.
	 */
	private List<GIVersionObject> existingVersions;
	private String isExistingSeries;
	private String unixCommandResult = null;

	public static final String JOB_STATUS_PARAMETER = "JOB_STATUS_PARAMETER";
	public static final String IMAGE_NAME = "IMAGE_NAME";
	public static final String VERSION_NAME = "VERSION_NAME";
	public static final String PLATAFORM_NAME = "PLATAFORM_NAME";
	public static final String IS_EXISTING_SERIES = "IS_EXISTING_SERIES";
	public static final String UNIX_COMMAND_RESULT = "UNIX_COMMAND_RESULT";
	public static final String IMAGE_ID = "IMAGE_ID";

	/**
	 * Main execution state of the compute step where by the job framework
	 * executes the code associated with the step.
	 */
	@Override
	public Object execute() throws ProcedureException {
		// Records whether the provisioning context was set, so the finally block clears only a
		// context that this step set.
		boolean ctxSet = false;
		try {
			ctxSet = new DbProvCommonProcedureUtil()
					.setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			
			// Must run first: the response parsing and metadata updates read the fields it fills.
			parseSourceData();

			// Get rest end point response
			getRestResponse();

			// Update FPP image details
			if (completedStatus == 0) {
				// Failure branch: metadata is still written, with the version marked
				// ERROR_IN_PROV, and then logError throws, so the catch below wraps the exception
				// once more.
				updateGIVersionStatus();
				writeErrMsgToJobLog("\n Image creation completed with errors on FPP server. Image metadata updated with FAILED status .");
				logError("\n  Image Creation completed with Errors on FPP Server.");
			} 
			else if( completedStatus == 2) {
				// Status 2 comes only from an empty response; here metadata is removed instead of
				// updated.
				cleanGIandFPPMetadata();			
			}
			else {
				// Success path: setImageAsCurrent depends on giManager, existingVersions and
				// versionId, which are set by this call.
				updateGIVersionStatus();
				setImageAsCurrent();
			}
			
			writeDebugMsgToJobLog("\n================================================================\n\n");
		} catch (Exception e) {
			logError("Error occurred while finalize." + e.getMessage(), e);
			writeDebugMsgToJobLog("\n================================================================\n\n");
		} finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}

		// Reached only when no exception escaped, because the catch rethrows through logError.
		return null;
	}

	private void parseSourceData() throws ProcedureException {
		imageId = getVariableValueAsString(IMAGE_ID);
		// The DATABASE_IMAGE_ID value identifies the FPP image record: it is the key for the
		// upsert and the id passed to FPPUtil.deleteFPPImage.
		versionNameId = getVariableValueAsString("DATABASE_IMAGE_ID");
		imageName = getVariableValueAsString(IMAGE_NAME);
		versionName = getVariableValueAsString(VERSION_NAME);
		fppServerGuid = getVariableValueAsString("FPP_SERVER_GUID");
		jobStatusParam = getVariableValueAsString(JOB_STATUS_PARAMETER);
		platformName = getVariableValueAsString(PLATAFORM_NAME);
		versionId = getVariableValueAsString("DB_GI_IMAGE_VERSION");
		// The cleanup compares this value with the literal "false" to decide whether the series
		// and GI image rows are also deleted.
		isExistingSeries = getVariableValueAsString(IS_EXISTING_SERIES);
		unixCommandResult = getVariableValueAsString(UNIX_COMMAND_RESULT);
		
		writeDebugMsgToJobLog("\nImage ID = " + imageId + "\n");
		writeDebugMsgToJobLog("\nImage version Name Id = " + versionNameId
				+ "\n");
		writeDebugMsgToJobLog("\nImage Name = " + imageName + "\n");
		writeDebugMsgToJobLog("\nVersion Name = " + versionName + "\n");
		writeDebugMsgToJobLog("\nFPP Server Guid = " + fppServerGuid + "\n");
	}

	/**
	 * This API will get Rest Response from Image creation job
	 * 
	 * @throws ProcedureException
	 */
	private void getRestResponse() throws ProcedureException {
		try {
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("Getting Image Details");
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("----------------------RESPONSE---------------");	
			// Get response for Jobs created in the current Job
			ExecutionData data = getExecData();
			// Finds the REST step by its position in the execution tree: the parent's fourth
			// child, then that child's first child, then that child's third child. If the
			// procedure's steps are reordered, a different step is read.
			StepState parentPhase = (StepState) ((StepState) getExecutionContext()
					.getCurrentState().getParent().getChildren().get(3))
					.getChildren().get(0);
			StepState jobStep = (StepState) parentPhase.getChildren().get(2);
			// This step's own REST_RESPONSE_BODY variable is overwritten with the value taken from
			// the REST job.
			Variable<ScalarValue> restResponseBody = data
					.getVar("REST_RESPONSE_BODY");
			String jobID = jobStep.getJobID();

			List<String[]> jobParams = null;
			
			writeDebugMsgToJobLog("\nREST Step JOB ID   " + jobID + "\n");
			logger.severe("\nREST Step JOB ID   " + jobID);
			// If this fails, logError throws; the outer catch then throws again, so the method
			// stops here.
			try {
				jobParams = RestUtil.getJobParameters(getConn(), jobID);
			} catch (Exception e) {
				writeErrMsgToJobLog("\nException ocurred while fetching job parameters for Job ID  "
						+ jobID + "\n" + e.getMessage());
				logger.severe("\nException ocurred while fetching the job parameters for Job ID  "
						+ jobID + e);
				logError("\n\nError occurred while fetching Job Parameters\n");
			}

			if (jobParams != null) {
				// Each row is read as name at index 0 and type at index 1. The value sits at index
				// 2 for scalar rows and at index 4 otherwise. If several rows match, the last one
				// wins.
				for (final String[] param : jobParams) {
					if ("REST_RESPONSE_BODY".equalsIgnoreCase(param[0])) {
						if ("scalar".equalsIgnoreCase(param[1])) {
							try {
								((ScalarValue) restResponseBody.getValue())
								.setActualValue(param[2]);
							} catch (LockedVariableException e) {
								writeErrMsgToJobLog("\n\n Error in setting the Response Body "
										+ e.getMessage());
								logError("\n\nError in setting the Response Body "
										+ e.getMessage());
							}
						} else {
							try {
								((ScalarValue) restResponseBody.getValue())
								.setActualValue(param[4]);
							} catch (LockedVariableException e) {
								writeErrMsgToJobLog("\n\n Error in setting the Response Body "
										+ e.getMessage());
								logError("\n\nError in setting the Response Body "
										+ e.getMessage());
							}
						}
					}
				}
			}
			
			writeDebugMsgToJobLog("\n----------------------RESPONSE---------------");
			
			// Parse Response
			String response = ((ScalarValue) restResponseBody.getValue())
					.getActualValue();
			
			// If response does not return then it's 
			// server failure
			if( FPPUtil.isNullOrEmpty(response)) {
				// A null or empty body makes execute take the cleanup branch.
				completedStatus = 2;
			}else {

				ObjectMapper oMapper = new ObjectMapper();
				oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

				try {
					// A body that is not valid JSON raises an exception from this call, which
					// lands in one of the catches below.
					JsonNode tree = oMapper.readTree(response);
					// Only top-level fields are examined; nested objects are printed but not
					// parsed further.
					Iterator<Map.Entry<String, JsonNode>> iter = tree.fields();
					while (iter.hasNext()) {
						Map.Entry<String, JsonNode> node = iter.next();
						writeDebugMsgToJobLog("\n" + node.getKey() + ":"
								+ node.getValue());
						// For example, "true" or "TRUE" gives 1, and "false" or "yes" gives 0.
						// When the key is absent, the earlier value of 0 stays.
						if (node.getKey().equals("complete"))
							completedStatus = node.getValue().asText()
							.equalsIgnoreCase("TRUE") ? 1 : 0;
						if (node.getKey().equals("owner"))
							owner = node.getValue().asText();
						if (node.getKey().equals("containsNonRollingPatch"))
							nonRollingPatch = node.getValue().asText()
							.equalsIgnoreCase("TRUE") ? 1 : 0;
						if (node.getKey().equals("homePath"))
							homePath = node.getValue().asText();
						// If both serverName and clientName are present, the one that comes later
						// in the JSON object wins.
						if (node.getKey().equals("serverName")
								|| node.getKey().equals("clientName"))
							serverName = node.getValue().asText();
						if (node.getKey().equals("imageState"))
							imageState = node.getValue().asText();
						if (node.getKey().equals("imageType"))
							imageType = node.getValue().asText();
						if (node.getKey().equals("version"))
							imageVersion = node.getValue().asText();
					}
				} catch (JsonGenerationException e) {
					writeErrMsgToJobLog("\n\n JsonGenerationException Exception while Generating JSON. "
							+ e.getMessage());
					logError("\n\n JsonGenerationException Exception while Generating JSON. "
							+ e);
				} catch (JsonMappingException e) {
					writeErrMsgToJobLog("\n\n JsonMappingException Exception while mapping JSON. "
							+ e.getMessage());
					logError("\n\n JsonGenerationException Exception while mapping  JSON. "
							+ e);
				} catch (IOException e) {
					writeErrMsgToJobLog("\n\n IOException Exception while generating JSON. "
							+ e.getMessage());
					logError("\n\n JsonGenerationException Exception while generating JSON. "
							+ e);
				}

			}
		} catch (Exception e) {
			// This catch also receives the ProcedureExceptions thrown by the inner handlers, and
			// rethrows them under a new message.
			writeErrMsgToJobLog("\n\n IOException Exception while getting Response from FPP server . "
					+ e.getMessage());
			logError("\n\n JsonGenerationException Exception while getting Response from FPP server. "
					+ e);

		}
	}

	/**
	 * Update GI and FPP details 
	 * @throws SQLException
	 * @throws ProcedureException 
	 */
	private void updateGIVersionStatus() throws SQLException,ProcedureException  {
		// Update exadata image details
		writeDebugMsgToJobLog("\n============================================================================\n");
		writeDebugMsgToJobLog("Updating FPP Image and Version Details");
		writeDebugMsgToJobLog("\n============================================================================\n");

		// Format for the version timestamp: 24-hour clock, with a fixed US locale so the output
		// does not change with the server's default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);
		Date now = new Date();
		String currentDate = dateFormat.format(now);

		giManager = new GIManager(getConn());

		// The new version is CURRENT when no versions exist yet, or when exactly one exists and
		// creation completed. For example, with two existing versions and completedStatus 1 it
		// stays DRAFT, and setImageAsCurrent promotes it afterwards.
		String versionStatus = GIVersionObject.DRAFT;
		existingVersions = giManager.getVersions(imageId, null);
		if (null == existingVersions
				|| existingVersions.isEmpty()
				|| (null != existingVersions && existingVersions.size() == 1 && completedStatus == 1)) {
			versionStatus = GIVersionObject.CURRENT;
		}

		writeDebugMsgToJobLog("\nUpdating FPP image  details");
		// Combines the job variables with the fields parsed from the response, and records who ran
		// the job.
		FPPImageObject fppObj = new FPPImageObject(versionNameId,
				versionName, serverName, owner, homePath, imageState,
				imageType, imageVersion, platformName, EMExecutionContext
						.getExecutionContext().getEMUser(), "",
						nonRollingPatch, completedStatus, 0);
		RAW imageID = null;
		try {
			imageID = FPPUtil.upsertFppImage(fppObj, getConn());
		} catch (SQLException e) {
			logger.severe(
					"\nException occurred during upsert of the FPP Image",
					e.getMessage());
			logError("\nException occurred during upsert of the FPP Image");
		}

		writeDebugMsgToJobLog("\nUpdating version details");

		// A version is READY only when imageId is set and creation completed; otherwise it is
		// ERROR_IN_PROV.
		if (!DbProvCommonUtil.isNullOrEmpty(imageId) && completedStatus == 1) {
			// versionId is replaced by the id that upsertVersion returns, which setImageAsCurrent
			// then uses.
			versionId = giManager.upsertVersion(new GIVersionObject(versionId,
					imageId, versionName, homePath, versionStatus, "0", "",
					currentDate, GIVersionObject.READY));
		} else {
			versionId = giManager.upsertVersion(new GIVersionObject(versionId,
					imageId, versionName, homePath, versionStatus, "0", "",
					currentDate, "ERROR_IN_PROV"));
		}
		writeDebugMsgToJobLog("\nUpdated FPP Image and Version Details\n");
		
	}

	/**
	 * This API will set the Current Image
	 * 
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	private void setImageAsCurrent() throws SQLException, ProcedureException {
		
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tSetting Image as Current\n");
		writeDebugMsgToJobLog("================================================================\n");
		
		// Runs only when at least one version existed before this step. With none, the new version
		// was already written as CURRENT.
		if( (null != existingVersions && existingVersions.size() >= 1) ) {
			giManager.updateVersionStatus(versionId, "CURRENT");
		}
		writeDebugMsgToJobLog("Image was set as Current successfully \n");
	}
	
	/**
	 * Deletes the metadata this job created for an image whose creation failed, then always ends
	 * by throwing, so the step is marked failed even when the cleanup succeeds.
	 */
	private void cleanGIandFPPMetadata() throws ProcedureException {
		giManager = new GIManager(getConn());
		writeDebugMsgToJobLog("\n============================================================================\n");
		writeDebugMsgToJobLog("Cleaning GI and FPP Metadata becasue Image creation  Failed on FPP server");
		writeDebugMsgToJobLog("\n============================================================================\n");

		try {
			
			writeDebugMsgToJobLog("\n Cleaning entries for Tables: \n");			 
			// When the series already existed, only the FPP image row for versionNameId is
			// removed, so the existing series and its GI image are kept.
			if (isExistingSeries.equals("false")) {
				writeDebugMsgToJobLog("\nDB_GI_FPP_SERIES" );			
				writeDebugMsgToJobLog("\nDB_GI_DEFINITIONS");
				writeDebugMsgToJobLog("\nDB_GI_IMG_PROPERTIES");
				writeDebugMsgToJobLog("\nDB_GI_VERSIONS");
				writeDebugMsgToJobLog("\nDB_GI_VER_PROPERTIES");
				FPPUtil.deleteFPPSeries(imageId);
				giManager.deleteFPPImage(imageId);
			}
			writeDebugMsgToJobLog("\nDB_GI_FPP_IMAGE");
			writeDebugMsgToJobLog("\nDB_GI_FPP_SER_IMAGE_ASSOC");
			
			FPPUtil.deleteFPPImage(versionNameId);

			writeDebugMsgToJobLog("Successfully removed metadata for \n");
			writeDebugMsgToJobLog("Image name: " + imageName + "\n");
			writeDebugMsgToJobLog("Version name: " + versionName + "\n");
			 
			writeErrMsgToJobLog("\nFailed to create image: " + imageName + " on FPP server.");
			
			// Throws on the success path too, after the metadata has been removed.
			logError("\n Image Creation Failed on FPP Server.");

		} catch (SQLException e) {
			logger.severe(
					"\nException Occurred while removing metada for version name"
							+ versionName, e.getMessage());
			logError("\nException Occurred while getting veriosn name "
					+ versionName);
		}
	}
	
	/**
	 * Logs nothing: it always throws a ProcedureException with a newline appended, so no statement
	 * after a call to it runs.
	 */
	private void logError(String message) throws ProcedureException {
		throw new ProcedureException(message + "\n");
	}

	/**
	 * Same as the other overload, but keeps the cause in the thrown exception.
	 */
	private void logError(String message, Throwable cause)
			throws ProcedureException {
		throw new ProcedureException(message + "\n", cause);
	}
	
}
