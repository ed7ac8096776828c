/*
 * Finalizes an Exadata database image publish in a provisioning job. It reads job variables that
 * name the series, image, version and server, then copies the response body of an earlier REST job
 * step and parses its top-level JSON fields into instance fields. When the image is marked
 * complete, it records the FPP image and series version rows through FPPUtil and GIManager and may
 * mark the version current. When the response body is empty, it deletes the metadata made for this
 * publish instead. The helpers share state through fields, so parseSourceData must run before
 * getRestResponse, and updateGIVersionStatus before setImageAsCurrent.
 */
package oracle.sysman.db.provisioning.model.exadata.func;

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

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Runs as a compute step of the job with execute as the entry point; each helper reads or fills
 * the instance fields below, so one instance holds the state of one run.
 */
public class ExadataFinalizeDP extends DbProvCommonComputeStep
{

	/**
	 * Logger object.
	 */
	private static final Logger logger = Logger.getLogger(ExadataFinalizeDP.class);

	/** 
	 * FPP series ID
	 */
	private String imageId;

	/** 
	 * Database image ID
	 */
	private String versionNameId;

	/** 
	 * Database image version ID
	 */
	private String versionId;

	/** 
	 * Name of the version.
	 */
	private String versionName;

	/** 
	 * Name of the Image.
	 */
	private String imageName;

	/** 
	 * FPP Server Guid.
	 */
	private String fppServerGuid;

	/**
	 * Value of the JOB_STATUS_PARAMETER job variable; here it is only read and written to the
	 * debug log.
	 */
	private String jobStatusParam;

	/**
	 * Created in updateGIVersionStatus or cleanGIandFPPMetadata; setImageAsCurrent uses the
	 * instance created by updateGIVersionStatus, so it must not be called before that method.
	 */
	private GIManager giManager;

	private String homePath = null;

	/**
	 * Set to 1 when the response has a complete field equal to TRUE ignoring case, else left or
	 * set to 0; execute branches on it and it is also stored with the FPP image.
	 */
	private int completedStatus = 0;

	/**
	 * Set to 1 or 0 from the response's containsNonRollingPatch field by the same TRUE test as
	 * completedStatus, then passed into the FPP image record.
	 */
	private int nonRollingPatch = 0;

	private String owner = null;

	private String serverName = null;

	private String imageType = null;

	private String imageState = null;

	private String imageVersion = null;

	private String platformName = null;
	
    /**
     * Versions of the series found before the version upsert; setImageAsCurrent reads it again to
     * decide whether to update the status.
     */
    private List<GIVersionObject> existingVersions;
    
    /**
     * Compared with the exact, case-sensitive string false in cleanGIandFPPMetadata to decide
     * whether the whole series is removed.
     */
    private String  isExistingSeries;

	/**
	 * PROVIDE PARAMETER NAME FROM FINALIZE STEP
	 */
	public static final String JOB_STATUS_PARAMETER = "JOB_STATUS_PARAMETER";
	
	public static final String IMAGE_NAME = "IMAGE_NAME";
	
	public static final String VERSION_NAME = "VERSION_NAME";
	
	public static final String PLATAFORM_NAME = "PLATAFORM_NAME";
	
	public static final String IS_EXISTING_SERIES = "IS_EXISTING_SERIES";


	@Override
	public Object execute() throws ProcedureException
	{
		// Records whether the provisioning context was set, so the finally block clears it only in
		// that case.
		boolean ctxSet = false;
		try {
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());

			// Order matters here: getRestResponse and the later steps use the identifiers read by
			// this call.
			parseSourceData();
			
			getRestResponse();
			
			// completedStatus can still be 0 here only when the response body was empty, because a
			// response without a true complete flag makes getRestResponse throw.
			if(completedStatus == 0) {
			
			    // Image Publish failed. Clean up metadata
			    cleanGIandFPPMetadata();
			    
			} else {
			
			    updateGIVersionStatus();
			    
			    setImageAsCurrent();
			}
			
			writeDebugMsgToJobLog("\n================================================================\n\n");
			writeDebugMsgToJobLog("\n================================================================\n\n");
			
		} catch (Exception e) {
			// logError rethrows as ProcedureException, so the step fails after logging; the method
			// returns null only when no exception occurred.
			logError("Error occurred while finalize."+ e.getMessage(), e);
			writeDebugMsgToJobLog("\n================================================================\n\n");
		} finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		return null;
	}
	

	/**
	 * Parse input parameter sent by caller
	 * 
	 * @throws ProcedureException
	 */
	private void parseSourceData() throws ProcedureException 
	{

		imageId = getVariableValueAsString("DATABASE_SERIES_ID");

		versionNameId = getVariableValueAsString("DATABASE_IMAGE_ID");

		imageName = getVariableValueAsString(ExadataFinalizeDP.IMAGE_NAME);

		versionName = getVariableValueAsString(ExadataFinalizeDP.VERSION_NAME);

		fppServerGuid = getVariableValueAsString("FPP_SERVER_GUID");

		jobStatusParam = getVariableValueAsString(ExadataFinalizeDP.JOB_STATUS_PARAMETER);
		
		platformName = getVariableValueAsString(ExadataFinalizeDP.PLATAFORM_NAME);
		
		versionId = getVariableValueAsString("DB_GI_IMAGE_VERSION");
		
		isExistingSeries = getVariableValueAsString(ExadataFinalizeDP.IS_EXISTING_SERIES);

		writeDebugMsgToJobLog("\n" + "\tImage ID = " + imageId + "\n");

		writeDebugMsgToJobLog("\n" + "\tImage version Name Id = " + versionNameId + "\n");

		writeDebugMsgToJobLog("\n" + "\tImage Name = " + imageName + "\n");

		writeDebugMsgToJobLog("\n" + "\tVersion Name = " + versionName + "\n");

		writeDebugMsgToJobLog("\n" + "\tFPP Server Guid = " + fppServerGuid + "\n");

		writeDebugMsgToJobLog("\n" + "\tjob status param = " + jobStatusParam + "\n");
	}

	/**
	 * Copies the REST step's response body into this step's REST_RESPONSE_BODY variable, then
	 * reads selected top-level JSON fields into the instance fields. Any exception inside,
	 * including the ProcedureException thrown by logError, is caught by the outer catch and raised
	 * again through logError with its own message.
	 */
	@SuppressWarnings("null")
	private void getRestResponse() throws ProcedureException {
		try {
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("Getting Image Details");
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("----------------------RESPONSE---------------");
			ExecutionData data = this.getExecData();
			// The REST job step is the third child of the first child of the parent's second phase
			StepState parentPhase = this.getExecutionContext().getCurrentState().getParent()
					.getChildren().get(1).getChildren().get(0);
			// Each get throws IndexOutOfBoundsException when the step tree has fewer children; the
			// outer catch turns that into a ProcedureException.
			StepState jobStep = parentPhase.getChildren().get(2);
			Variable<ScalarValue> restResponseBody = data.getVar("REST_RESPONSE_BODY");
			String jobID = jobStep.getJobID();
			List<String[]> jobParams = null;
			writeDebugMsgToJobLog("\nREST Step JOB ID   " + jobID + "\n");
			logger.severe("\nREST Step JOB ID   " + jobID, new Object[0]);
			try {
				// Each row is read as name, then type, then value: index 2 holds the value for
				// scalar parameters and index 4 for all others.
				jobParams = RestUtil.getJobParameters(getConn(), jobID);
			} catch (Exception e) {
				writeErrMsgToJobLog("\nException ocurred while fetching job parameters for Job ID  " + jobID + "\n"
						+ e.getMessage());
				logger.severe("\nException ocurred while fetching the job parameters for Job ID  " + jobID + e,
						new Object[0]);
				// logError throws, so a failed lookup ends the method through the outer catch
				// instead of continuing with jobParams still null.
				logError("\n\nError occurred while fetching Job Parameters\n");
			}

			if (jobParams != null) {
				for (String[] param : jobParams) {
					// If several rows carry this name, the last one processed sets the variable.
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

			writeDebugMsgToJobLog("\n----------------------RESPONSE---------------");

			String response = restResponseBody.getValue().getActualValue();

			// When isNullOrEmpty reports the body as empty, completedStatus stays 0 and no error
			// is raised here, which leads execute into the cleanup branch.
			if (FPPUtil.isNullOrEmpty(response))
				completedStatus = 0;
			else {
				ObjectMapper oMapper = new ObjectMapper();
				oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
				try {
					JsonNode tree = oMapper.readTree(response);
					// Only top-level fields are visited; nested objects are logged whole but not
					// searched for the keys below.
					Iterator<Map.Entry<String, JsonNode>> iter = tree.getFields();
					while (iter.hasNext()) {
						Map.Entry<String, JsonNode> node = iter.next();
						writeDebugMsgToJobLog("\n" + node.getKey() + ":" + node.getValue());

						if (node.getKey().equals("complete"))
							completedStatus = ("TRUE".equalsIgnoreCase(node.getValue().asText()))
									? 1 : 0;

						if (node.getKey().equals("owner"))
							owner = node.getValue().asText();

						if (node.getKey().equals("containsNonRollingPatch"))
							nonRollingPatch = ("TRUE".equalsIgnoreCase(node.getValue().asText()))
									? 1 : 0;

						if (node.getKey().equals("homePath"))
							homePath = node.getValue().asText();

						// Both keys feed serverName, so if both appear, the one later in the JSON
						// wins.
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

					// This also covers a response that has no complete field at all; logError
					// throws here.
					if (completedStatus == 0) {
						writeErrMsgToJobLog("\n\n Image  Completion status is FALSE. Cannot proceed further. ");
						logError("\n\nImage  Completion status is FALSE. Cannot proceed further ");
					}
				} catch (JsonGenerationException e) {
					writeErrMsgToJobLog("\n\n JsonGenerationException Exception while Generating JSON. "
							+ e.getMessage());
					logError("\n\n JsonGenerationException Exception while Generating JSON. " + e);
				} catch (JsonMappingException e) {
					writeErrMsgToJobLog("\n\n JsonMappingException Exception while mapping JSON. " + e.getMessage());
					logError("\n\n JsonGenerationException Exception while mapping  JSON. " + e);
				} catch (IOException e) {
					writeErrMsgToJobLog("\n\n IOException Exception while generating JSON. " + e.getMessage());
					logError("\n\n JsonGenerationException Exception while generating JSON. " + e);
				}
			}
		} catch (Exception e) {
			writeErrMsgToJobLog("\n\n IOException Exception while getting Response from FPP server . " + e.getMessage());
			logError("\n\n JsonGenerationException Exception while getting Response from FPP server. " + e);
		}
	}
	
	/**
	 * Writes the FPP image row and the series version row for a completed publish. The version
	 * gets CURRENT when the series has at most one version, counting the one being written, and
	 * DRAFT otherwise; for example, one version found gives CURRENT and two give DRAFT.
	 */
	private void updateGIVersionStatus() throws SQLException, ProcedureException {
		
		writeDebugMsgToJobLog("\n============================================================================\n");
        writeDebugMsgToJobLog("Updating FPP Image and Version Details");
        writeDebugMsgToJobLog("\n============================================================================\n");

		// The timestamp is formatted with the Gregorian calendar, for example 2024-05-01
		// 13:05:09 in the yyyy-MM-dd HH:mm:ss pattern.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date now = new Date();
        String currentDate = dateFormat.format(now);
        
        // Kept in the field because setImageAsCurrent reuses this manager on the same connection.
        giManager = new GIManager(getConn());
        
        String versionStatus = GIVersionObject.DRAFT;
		// check if any versions exist for given series
        existingVersions = giManager.getVersions(this.imageId, null);
			
	    if (null == existingVersions || existingVersions.isEmpty() || (null!= existingVersions && existingVersions.size() == 1)) {
	        // the 1 version we found is the one being updated. so this version doesnt existing in DB.
	        versionStatus = GIVersionObject.CURRENT;
	    }
	    
        writeDebugMsgToJobLog("\n" + "Updating FPP image  details");
		
		FPPImageObject fppObj = new FPPImageObject(versionNameId, versionName, serverName, owner, homePath, imageState, imageType,
                imageVersion, platformName, EMExecutionContext.getExecutionContext().getEMUser(), "", nonRollingPatch, completedStatus,
                0);
		
		RAW imageID = null;
		try {
			// On SQLException, logError throws, so the version upsert below does not run.
			imageID = FPPUtil.upsertFppImage(fppObj,getConn());
		} catch (SQLException e) {
			logger.severe("\n" + "Exception occurred during upsert of the FPP Image", new Object[] { e.getMessage() });
			logError("\n" + "Exception occurred during upsert of the FPP Image");
		}
		
		writeDebugMsgToJobLog("\n" + "Updating version details");
		
		// Skipped when the series id is empty; otherwise versionId is replaced by the id that
		// upsertVersion returns, and setImageAsCurrent then updates that id.
		if (!DbProvCommonUtil.isNullOrEmpty(imageId)) {
		    versionId = giManager.upsertVersion(
		    new GIVersionObject(versionId, imageId, versionName, homePath, versionStatus, "0",
                    "", currentDate, GIVersionObject.READY));
		}

		writeDebugMsgToJobLog("\n" + "Updated FPP Image and Version Details" + "\n");
		
	}
	
	
    /**
     * Marks the version CURRENT through giManager only when existingVersions held at least one
     * entry; when none was found, updateGIVersionStatus already wrote the version as CURRENT. It
     * relies on giManager and existingVersions set by that method.
     */
    private void setImageAsCurrent() throws SQLException, ProcedureException {
		
		writeDebugMsgToJobLog("================================================================" + "\n");
		writeDebugMsgToJobLog("\t\tSetting Image as Current\n");
		writeDebugMsgToJobLog("================================================================" + "\n");
		
		// update only if this is not the first imported image.
		if(null != existingVersions && existingVersions.size() >= 1) {
			giManager.updateVersionStatus(versionId,"CURRENT");
		}
		
		writeDebugMsgToJobLog("================================================================" + "\n");
		writeDebugMsgToJobLog("\tImage was set as Current\n");
		writeDebugMsgToJobLog("================================================================" + "\n"); 
	}
	
	/**
	 * Deletes the metadata written for a publish whose response body was empty. When
	 * isExistingSeries is exactly false, the series and its image records keyed by imageId are
	 * deleted first; in both cases the FPP image keyed by versionNameId is then removed. A null
	 * flag makes equals throw NullPointerException, which execute reports as a failure.
	 */
	private void cleanGIandFPPMetadata() throws ProcedureException {
		
		giManager = new GIManager(getConn());
		
		writeDebugMsgToJobLog("\n============================================================================\n");
        writeDebugMsgToJobLog("Cleaning GI and FPP Metadata due an error during REST steps");
        writeDebugMsgToJobLog("\n============================================================================\n");

		try {

			writeDebugMsgToJobLog("\n Cleaning entries for Tables: \n");
			
			if(isExistingSeries.equals("false")) {
				writeDebugMsgToJobLog("\n\t DB_GI_FPP_SERIES");
				writeDebugMsgToJobLog("\n\t DB_GI_DEFINITIONS");
				writeDebugMsgToJobLog("\n\t DB_GI_IMG_PROPERTIES");
				writeDebugMsgToJobLog("\n\t DB_GI_VERSIONS");
				writeDebugMsgToJobLog("\n\t DB_GI_VER_PROPERTIES");

				FPPUtil.deleteFPPSeries(imageId);
				giManager.deleteFPPImage(imageId);
			}
			writeDebugMsgToJobLog("\n\t DB_GI_FPP_IMAGE");
			writeDebugMsgToJobLog("\n\t DB_GI_FPP_SER_IMAGE_ASSOC");

			FPPUtil.deleteFPPImage(versionNameId);

			writeDebugMsgToJobLog("\t" + "Successfully removed metadata for " + "\n");

			writeDebugMsgToJobLog("\t" + "Image name: " + imageName + "\n");
			
			writeDebugMsgToJobLog("\t" + "Version name: " + versionName + "\n"); 
			
			

		} catch (SQLException e) {
			// A SQLException from any of the deletes is logged here and then rethrown through
			// logError.
			logger.severe("\n" + "Exception Occurred while removing metada for version name" + versionName,
					new Object[] { e.getMessage() });
			logError("\n" + "Exception Occurred while getting veriosn name " + versionName);
		}
	}
	
	/**
	 * Write the error message to job log and throw ProcedureException
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message) throws ProcedureException
	{
		writeErrMsgToJobLog(message + "\n");
		throw new ProcedureException(message + "\n");
	}
	
	/**
	 * Write the error message to job log and throw ProcedureException
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message, Throwable ex) throws ProcedureException
	{
		writeErrMsgToJobLog(message + "\n");
		throw new ProcedureException(message + "\n", ex);
	}
}
