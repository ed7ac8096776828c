/*
 * Prepares job variables for a later REST step that imports an image into an FPP server, then
 * records the new image and its version in the repository. execute runs a fixed sequence.
 * parseSourceData reads inputs into fields, optionally from a properties file. The set/populate
 * methods turn those fields into REST URLs, JSON payloads, expected status values, credentials and
 * timeouts, all stored as procedure variables. generateTargetList adds the server host as a target
 * and derives imageOwner, and insertGIData writes the image, associations, patch info, version and
 * properties. The fields are the state shared between these steps, and every error routed through
 * logError writes to the job error log and throws ProcedureException.
 */
package oracle.sysman.db.provisioning.model.exadata.func;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sql.RAW;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.fpp.FPPImportImageInfo;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPImageObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jettison.json.JSONException;

/**
 * Connection, execution context, variable getters and setters, target list helpers and job log
 * writers are inherited from DbProvCommonComputeStep, since none of them is declared here.
 */
public class ExadataInitializeRestDP extends DbProvCommonComputeStep {

	/** Logger */
	private static final Logger logger = Logger.getLogger(ExadataInitializeRestDP.class);
	private String imageName;
	/**
	 * Parsed with Boolean.valueOf, so only a case-insensitive "true" gives true, while null or any
	 * other text gives false; it picks which REST_SERIES_URL form setRestStepURLData builds.
	 */
	private boolean isExistingSeries = false;
	private String refHostCredentials;
	private String workDir;
	private EMCredentialReference hostCredRef;
	private EMCredentialReference _hostCredRef;
	private String fppServerHostName;

	private String versionName;
	private String imageType;
	private String state;
	private String path;
	private String client;
	private String schedule;

	private String imageVersion;
	private String imageSubtype;
	private String switchFile;
	private String storageFile;
	private String dbNodeFile;
	private String patchMgrFile;
	private List<String> imageSubtypes;
	/**
	 * Set only in generateTargetList, as the credential's target user name, "@" and serverName;
	 * insertGIData passes it into the FPP image record, so generateTargetList must run first.
	 */
	private String imageOwner;
	/**
	 * Read from DATABASE_SERIES_ID; insertGIData uses it to look up the GI image, to link series
	 * and image, and as the parent of the new version.
	 */
	private String imageId;
	private String serverName;

	private String fppServerGuid;

	private String IMAGE_SUBTYPE = "IMAGE_SUBTYPE";
	private String SWITCH_FILE = "SWITCH_FILE";
	private String STORAGE_FILE = "STORAGE_FILE";
	private String DBNODE_FILE = "DBNODE_FILE";
	private String PATCHMGR_FILE = "PATCHMGR_FILE";
	private String FPP_SERVER_HOST_NAME = "FPP_SERVER_HOST_NAME";
	private String FPP_SERVER = "FPP_SERVER";
	private String PUBLISHED = "PUBLISHED";
	private String PATH = "PATH";
	private String IMAGE_VERSION = "IMAGE_VERSION";
	private String CLIENT = "CLIENT";
	private String IMAGE_NAME = "IMAGE_NAME";
	private String VERSION_NAME = "VERSION_NAME";
	/**
	 * SWITCH, STORAGE and DBNODE are compared case-insensitively with imageSubtype in
	 * insertImageProperties to decide which file property is stored.
	 */
	private String SWITCH = "SWITCH";
	private String STORAGE = "STORAGE";
	private String DBNODE = "DBNODE";

	
	@SuppressWarnings("unchecked")
	@Override
	public Object execute() throws ProcedureException {

		// setProvisioningContext reports whether it set the context, so the finally block clears
		// it only in that case, even when a step throws.
		boolean ctxSet = false;

		try {

			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(),
					getExecutionContext().getJobOwner());
			// Must run first, because every later step reads the fields it fills.
			parseSourceData();
			setImportImageRestStepData();
			setRestStepURLData();
			populateImagePayLoadDetails();
			populateSeriesPayLoadDetails();
			populateImageResponseStatusParams();
			setRestCreds();
			// Has to precede insertGIData, because it sets imageOwner, which the FPP image record
			// needs.
			generateTargetList();
			insertGIData();
			writeDebugMsgToJobLog(("================================================================\n"));
			// Reached only when every earlier step succeeded.
			setExecutionGuid();
			writeDebugMsgToJobLog(("\n================================================================\n\n"));
		} catch (Exception e2) {
			logError("Error occurred while init." + e2.getMessage(), e2);
			writeDebugMsgToJobLog(("\n================================================================\n\n"));
		} finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		return null;
	}

	// Get all the input variables in a variable list
	private void parseSourceData() throws ProcedureException, IOException {
		writeDebugMsgToJobLog(("================================================================\n"));
		writeDebugMsgToJobLog("\t\tInput Details\n");
		writeDebugMsgToJobLog(("================================================================\n"));

		// Get input file name
		String fileName = getVariableValueAsString("INPUT_FILE_WITH_PATH");
		// When INPUT_FILE_WITH_PATH is given, its properties are set as procedure variables before
		// the reads below, so those reads pick up values from the file.
		if (!DbProvCommonUtil.isNullOrEmpty(fileName)) {
			setDeploymentProcData(fileName);
		}
		// Initialize variables

		imageName = getVariableValueAsString(IMAGE_NAME);
		versionName = getVariableValueAsString(VERSION_NAME);
		imageId = getVariableValueAsString("DATABASE_SERIES_ID");
		imageVersion = getVariableValueAsString(IMAGE_VERSION);
		client = getVariableValueAsString(CLIENT);
		imageType = getVariableValueAsString("IMAGE_TYPE");
		// The import state is fixed to PUBLISHED rather than read from a variable.
		state = PUBLISHED;
		path = getVariableValueAsString(PATH);

		workDir = getVariableValueAsString("WORKING_DIRECTORY");

		refHostCredentials = getVariableValueAsString("REF_HOST_CREDENTIALS");
		fppServerGuid = getVariableValueAsString("FPP_SERVER_GUID");
		fppServerHostName = getVariableValueAsString(FPP_SERVER_HOST_NAME);

		serverName = getVariableValueAsString(FPP_SERVER);

		isExistingSeries = Boolean.valueOf(getVariableValueAsString("IS_EXISTING_SERIES"));

		imageSubtype = getVariableValueAsString(GIPropEnum.IMAGE_SUBTYPE.getValue());
		switchFile = getVariableValueAsString(GIPropEnum.SWITCH_FILE.getValue());
		storageFile = getVariableValueAsString(GIPropEnum.STORAGE_FILE.getValue());
		dbNodeFile = getVariableValueAsString(GIPropEnum.DBNODE_FILE.getValue());
		patchMgrFile = getVariableValueAsString(GIPropEnum.PATCHMGR_FILE.getValue());

		// Print debug information
		writeDebugMsgToJobLog("\tImage Name: " + imageName + (char) 0x0A);
		writeDebugMsgToJobLog("\tVersion Name: " + versionName + (char) 0x0A);
		writeDebugMsgToJobLog("\tImage version: " + imageVersion + (char) 0x0A);
		if (!DbProvCommonUtil.isNullOrEmpty(client)) {
			writeDebugMsgToJobLog("\tClient: " + client + (char) 0x0A);
		}
		writeDebugMsgToJobLog("\tImage Type: " + imageType + (char) 0x0A);
		writeDebugMsgToJobLog("\tState: " + state + (char) 0x0A);
		writeDebugMsgToJobLog("\tPath: " + path + (char) 0x0A);
		writeDebugMsgToJobLog("\tworkDir: " + workDir + (char) 0x0A);
		writeDebugMsgToJobLog("\tHost Named Credential: " + refHostCredentials + (char) 0x0A);
		writeDebugMsgToJobLog("\tFPP server GUID: " + fppServerGuid + (char) 0x0A);
		writeDebugMsgToJobLog("\tHost name: " + fppServerHostName + (char) 0x0A);
		writeDebugMsgToJobLog("\tServer name: " + serverName + (char) 0x0A);
		writeDebugMsgToJobLog("\tExisting Series: " + isExistingSeries + (char) 0x0A);
		writeDebugMsgToJobLog("\tImage subtype: " + imageSubtype + (char) 0x0A);
		if (!DbProvCommonUtil.isNullOrEmpty(switchFile)) {
			writeDebugMsgToJobLog("\tSwitch file: " + switchFile + (char) 0x0A);
		}
		if (!DbProvCommonUtil.isNullOrEmpty(storageFile)) {
			writeDebugMsgToJobLog("\tStorage file: " + storageFile + (char) 0x0A);
		}
		if (!DbProvCommonUtil.isNullOrEmpty(dbNodeFile)) {
			writeDebugMsgToJobLog("\tDB Node file: " + dbNodeFile + (char) 0x0A);
		}
		if (!DbProvCommonUtil.isNullOrEmpty(patchMgrFile)) {
			writeDebugMsgToJobLog("\tPatch Mgr file: " + patchMgrFile + (char) 0x0A);
		}

		// Check if working directory is provided, otherwise fetch EM stage
		// directory.
		if (DbProvCommonUtil.isNullOrEmpty(workDir)) {
			writeDebugMsgToJobLog("Working directory location is empty. Fetching EM stage directory.\n");
			// A failed lookup only logs a warning; workDir stays empty and the step carries on.
			try {
				workDir = DbProvCommonUtil.fetchStageDirectory(fppServerHostName);
				setVariableValue("WORKING_DIRECTORY", workDir);
			} catch (Exception ex) {
				logger.warning("Error while fetching EM stage directory: " + ex.getMessage(), ex);
			}
		}
		writeDebugMsgToJobLog("\tWorking Directory : " + workDir + (char) 0x0A);
		writeDebugMsgToJobLog(("================================================================\n"));

		writeDebugMsgToJobLog("\t\tFPP REST Step Details\n");
		writeDebugMsgToJobLog(("================================================================\n"));

	}

	/**
	 * Stores the creation instance and execution GUIDs on the version, then, when a subtype is
	 * given, the subtype and the file that matches it. Before each subtype or file value is added,
	 * its property definition is created as "scalar" if getPropertyIDByName finds none.
	 */
	private void insertImageProperties(final GIManager giManager, final String versionId)
			throws ProcedureException
		   {
		try
		{
		   // The current execution is looked up by its execution GUID to get both its instance
		   // GUID and its own GUID.
		   ProcedureManager procMgr = ProcedureManagerFactory.instance(getConn()).getManager();
			giManager.addImageVersionProperty(versionId, GIPropEnum.CREATE_INSTANCE_GUID,
					procMgr.getExecution(getExecutionContext().getExecutionGUID()).getInstanceGUID());
			giManager.addImageVersionProperty(versionId, GIPropEnum.CREATE_EXECUTION_GUID,
					procMgr.getExecution(getExecutionContext().getExecutionGUID()).getGUID());
			if (!DbProvCommonUtil.isNullOrEmpty(imageSubtype)) {
				if (giManager.getPropertyIDByName(GIPropEnum.IMAGE_SUBTYPE.getValue()) == null) {
					// Add it
					giManager.addImagePropertyDefinition(GIPropEnum.IMAGE_SUBTYPE.getValue(), "scalar");
				}
				giManager.addImageVersionProperty(versionId, GIPropEnum.IMAGE_SUBTYPE, imageSubtype);
				
				if (!DbProvCommonUtil.isNullOrEmpty(switchFile) && imageSubtype.equalsIgnoreCase(SWITCH)) {
					if(giManager.getPropertyIDByName(GIPropEnum.SWITCH_FILE.getValue())==null){
						// Add it
						giManager.addImagePropertyDefinition(GIPropEnum.SWITCH_FILE.getValue(), "scalar");				
					}
					giManager.addImageVersionProperty(versionId, GIPropEnum.SWITCH_FILE, switchFile);
				}

				if (!DbProvCommonUtil.isNullOrEmpty(storageFile) && imageSubtype.equalsIgnoreCase(STORAGE)) {
					if(giManager.getPropertyIDByName(GIPropEnum.STORAGE_FILE.getValue())==null){
						// Add it
						giManager.addImagePropertyDefinition(GIPropEnum.STORAGE_FILE.getValue(), "scalar");				
					}
					giManager.addImageVersionProperty(versionId, GIPropEnum.STORAGE_FILE, storageFile);
				}
				
				if (!DbProvCommonUtil.isNullOrEmpty(dbNodeFile) && imageSubtype.equalsIgnoreCase(DBNODE)) {
					if(giManager.getPropertyIDByName(GIPropEnum.DBNODE_FILE.getValue())==null){
						// Add it
						giManager.addImagePropertyDefinition(GIPropEnum.DBNODE_FILE.getValue(), "scalar");				
					}
					giManager.addImageVersionProperty(versionId, GIPropEnum.DBNODE_FILE, dbNodeFile);
				}
				
				// The DB node file and the patch manager file are both tied to the DBNODE subtype.
				// For example, subtype "dbnode" with both files set adds DBNODE_FILE and
				// PATCHMGR_FILE, while "switch" adds only SWITCH_FILE, and only when switchFile is
				// set.
				if (!DbProvCommonUtil.isNullOrEmpty(patchMgrFile) && imageSubtype.equalsIgnoreCase(DBNODE)) {
					if(giManager.getPropertyIDByName(GIPropEnum.PATCHMGR_FILE.getValue())==null){
						// Add it
						giManager.addImagePropertyDefinition(GIPropEnum.PATCHMGR_FILE.getValue(), "scalar");				
					}
					giManager.addImageVersionProperty(versionId, GIPropEnum.PATCHMGR_FILE, patchMgrFile);
				}
			}
		}
		catch(SQLException s)
		{
			// A SQLException ends the step, because logError throws ProcedureException.
			logger.severe("\nSQLException occurred during insert of property details in repository table",s.getMessage());
		    logError("\nSQLException occurred during insert of property details in repository table");
		}
	}
	
	/**
	 * Copies the variables supplied by FPPUtil.populateRestStepVariables into procedure variables.
	 * If that call fails, logError throws, so nothing is copied.
	 */
	private void setImportImageRestStepData() throws IOException, ProcedureException {
		writeDebugMsgToJobLog("Setting  import REST Step data...");
		Map<String, String> fppVars = new HashMap<String, String>();

		try {
			fppVars = FPPUtil.populateRestStepVariables();
		} catch (Exception e) {
			writeErrMsgToJobLog("\n\nException while populating REST variables" + e.getMessage());
			logError("\nException while populating REST variables" + e.getMessage());
		}

		fppVars.forEach((key, value) -> {
			// Parse the properties and set in variable
			logger.info("Key: " + key + ", Value: " + value);
			try {
				String valueString = value;
				// Commas are escaped before storing, so "a,b" is stored as "a\,b". The replacement
				// text becomes a literal backslash followed by a comma.
				if (valueString.contains(",")) {
					valueString = valueString.replaceAll(",", "\\\\,");
				}
				setVariableValue(key, valueString);
				writeDebugMsgToJobLog("\n Set variable: " + key + " Value: " + getVariableValueAsString(key));
			} catch (LockedVariableException e) {
				// A locked variable is only reported, and the loop goes on with the remaining
				// keys.
				writeErrMsgToJobLog("\n\n Error Setting the variables for REST step" + e.getMessage());
			}
		});

	}

	/**
	 * Builds three URLs from the server base URI. With base U, imageName S and versionName V,
	 * REST_IMG_URL is U/images. REST_SERIES_URL is U/series/S/images/V for an existing series,
	 * otherwise U/series/S. REST_RESPONSE_URL is U/images/V. When getURI returns null nothing is
	 * set, and the logs below show whatever the variables already held.
	 */
	private void setRestStepURLData() throws ProcedureException {

		String url = null;

		String imageURL = null;
		String seriesURL = null;
		String responseURL = null;

		try {
			url = FPPUtil.getURI(fppServerGuid, getConn());

			if (url != null) {
				imageURL = url + "/images";
				setVariableValue("REST_IMG_URL", imageURL);

				if (isExistingSeries) {
					seriesURL = url + "/series/" + imageName + "/images/" + versionName;
					setVariableValue("REST_SERIES_URL", seriesURL);
				} else {
					seriesURL = url + "/series/" + imageName;
					setVariableValue("REST_SERIES_URL", seriesURL);
				}

				responseURL = url + "/images/" + versionName;
				setVariableValue("REST_RESPONSE_URL", responseURL);

			}
		}

		catch (ProcedureException pe) {
			// Both failures end the step, since logError throws.
			writeErrMsgToJobLog("\n\n Error while getting REST URL details " + pe.getMessage());
			logError("\n\nError while getting REST URL details " + pe.getMessage());

		}

		catch (LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error setting the URL variables import image REST step " + e.getMessage());
			logError("\n\nError setting URL variables import image REST step " + e.getMessage());
		}
		writeDebugMsgToJobLog("\nFPP IMAGE :REST URL is :" + getVariableValueAsString("REST_IMG_URL"));
		writeDebugMsgToJobLog("\nFPP SERIES :REST URL is :" + getVariableValueAsString("REST_SERIES_URL"));
		writeDebugMsgToJobLog("\nFPP IMAGE RESPONSE :REST URL is :" + getVariableValueAsString("REST_RESPONSE_URL"));

	}

	/**
	 * Builds the image import JSON from the fields and stores it as REST_IMAGE_PAYLOAD. Any
	 * exception, including a missing version name or version reported by getImportImageInfo, is
	 * rethrown through logError.
	 */
	private void populateImagePayLoadDetails() throws ProcedureException {
		FPPImportImageInfo importImageInfo = null;
		String payload;

		try {
			importImageInfo = getImportImageInfo();
			payload = getImportImagePayload(importImageInfo);
			setVariableValue("REST_IMAGE_PAYLOAD", payload);
			writeDebugMsgToJobLog("\nFPP: REST payload is" + getVariableValueAsString("REST_IMAGE_PAYLOAD"));

		} catch (Exception e) {
			writeErrMsgToJobLog("\n\n Error setting Image Payload variables import image REST step " + e.getMessage());
			logError("\n\nError setting Image Payload variables import image REST step " + e.getMessage());

		}

	}

	/**
	 * Only versionName and imageVersion are required, and an empty one makes logError throw. The
	 * image name in the payload is versionName, while imageName names the series. The other fields
	 * are set only when non-empty, so they otherwise stay null.
	 */
	private FPPImportImageInfo getImportImageInfo() throws Exception {
		FPPImportImageInfo fppImportInfo = new FPPImportImageInfo();
		if (!DbProvCommonUtil.isNullOrEmpty(versionName)) {
			fppImportInfo.setImageName(versionName);
		} else {
			logError("\tMissing mandatory option -image\n");

		}
		if (!DbProvCommonUtil.isNullOrEmpty(imageVersion)) {
			fppImportInfo.setVersion(imageVersion);
		} else {
			logError("\tMissing mandatory option -version\n");
		}
		if (!DbProvCommonUtil.isNullOrEmpty(imageType)) {
			fppImportInfo.setImageType(imageType);
		}
		if (!DbProvCommonUtil.isNullOrEmpty(path)) {
			fppImportInfo.setPath(path);
		} 
		if (!DbProvCommonUtil.isNullOrEmpty(state)) {
			fppImportInfo.setState(state);
		}
		if (!DbProvCommonUtil.isNullOrEmpty(schedule)) {
			fppImportInfo.setSchedule(schedule);
		}
		return fppImportInfo;
	}

	/**
	 * NON_NULL inclusion drops every field left null by getImportImageInfo. For example, with no
	 * schedule the JSON has no entry for it.
	 */
	private String getImportImagePayload(FPPImportImageInfo importImage) throws Exception {
		String importImagepayload = null;

		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		importImagepayload = oMapper.writeValueAsString(importImage);

		return importImagepayload;

	}

	/**
	 * Stores the series payload built for versionName, plus a status pair: the path /seriesId and
	 * imageName as its success value. A JSONException is only logged and the step continues.
	 * Locked-variable and procedure errors end the step through logError.
	 */
	private void populateSeriesPayLoadDetails() throws ProcedureException {

		String payload = null;

		try {

			payload = FPPUtil.getSeriesPayload(versionName);
			setVariableValue("REST_SERIES_PAYLOAD", payload);
			/* Setting job status series parameter */
			setVariableValue("JOB_STATUS_SERIES_PARAMETER", "/seriesId");
			setVariableValue("JOB_SUCCESS_STATUS_SERIES_VALUE", imageName);

		} catch (JSONException j) {
			writeErrMsgToJobLog(
					"\n\n Error Setting the Series Payload variables import image REST step " + j.getMessage());
			logger.severe("\n\n JSON Exception: Error Setting the Series Payload variables import image REST step "
					+ j);
		}

		catch (LockedVariableException l) {
			logger.severe("\n\n Locked VariableException: Error Setting the Series Payload variables import image REST step "
					+ l);
			writeErrMsgToJobLog(
					"\n\n Error Setting the Series Payload variables import image REST step " + l.getMessage());
			logError("\n\nError setting Series Payload variables import image REST step " + l.getMessage());
		} catch (ProcedureException p) {
			writeErrMsgToJobLog(
					"\n\n Error setting Series Payload variables import image REST step " + p.getMessage());
			logger.severe(
					"\n\n Locked VariableException: Error Setting the Series Payload variables import image REST step "
							+ p);
			logError("\n\nError setting Series Payload variables import image REST step " + p.getMessage());
		}
		writeDebugMsgToJobLog("\nFPP SERIES :REST payload is:" + getVariableValueAsString("REST_SERIES_PAYLOAD"));
		writeDebugMsgToJobLog("\nFPP SERIES :REST JOB_STATUS_PARAMETER is:"
				+ getVariableValueAsString("JOB_STATUS_SERIES_PARAMETER"));
		writeDebugMsgToJobLog("\nFPP SERIES :REST JOB_SUCCESS_STATUS_VALUE is:"
				+ getVariableValueAsString("JOB_SUCCESS_STATUS_SERIES_VALUE"));

	}

	/**
	 * Stores the FPP server credential GUID and TLS settings. The certificate is fetched and set
	 * only when SSL_TRUST_ALL is absent or "false" in any case; any other value skips it. Timeouts
	 * are copied only when non-blank, so a value such as "  " leaves the variable as it was.
	 */
	private void setRestCreds() throws ProcedureException {
		String guid = null;
		try {
			guid = FPPUtil.getFPPServerCredguid(fppServerGuid, getConn());
			setVariableValue("REST_CRED", guid);

			String sslTrustAll = FPPUtil.getFppProperty(fppServerGuid, "SSL_TRUST_ALL");
			setVariableValue("SSL_TRUST_ALL", sslTrustAll);
			if (sslTrustAll == null || "false".equalsIgnoreCase(sslTrustAll)) {

				writeDebugMsgToJobLog("\nSetting SSL certificate as SSL trust all is disabled");
				String fppCertificate = FPPUtil.getFppCertificate(fppServerGuid);
				setVariableValue("FPP_CERTIFICATE", fppCertificate);
			}

			String timeout = FPPUtil.getFppProperty(fppServerGuid, "CONNECT_TIMEOUT_IN_MS");
			String pollingTimeout = FPPUtil.getFppProperty(fppServerGuid, "POLLING_TIMEOUT_IN_MINS");

			if (timeout != null && !timeout.trim().equals("")) {
				setVariableValue("TIMEOUT_IN_MS", timeout);
			}

			if (pollingTimeout != null && !pollingTimeout.trim().equals("")) {
				setVariableValue("POLLING_TIMEOUT_IN_MINS", pollingTimeout);
			}

		} catch (LockedVariableException e) {
			// Either failure ends the step through logError.
			writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " + e.getMessage());
			logError("\n\nError in setting the REST_CRED  for import image REST step " + e.getMessage());

		} catch (ProcedureException e) {
			writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " + e.getMessage());
			logError("\nError in setting the REST_CRED  for import image REST step " + e.getMessage());
		}
		writeDebugMsgToJobLog("\nFPP REST CRED is:" + guid + "\n");

	}

	/**
	 * Outputs execution GUID of this procedure.
	 *
	 * @throws ProcedureException
	 *            In case storing execution guid to job data fails
	 */
	private void setExecutionGuid() throws ProcedureException {
		// Stored as PAF_EXEC_GUID; a locked variable ends the step through logError.
		String execGuid = this.getExecutionContext().getExecutionGUID();
		writeDebugMsgToJobLog("\nExecution Guid is: " + execGuid + "\n");
		try {
			setVariableValue("PAF_EXEC_GUID", execGuid);
		} catch (LockedVariableException lve) {
			logError("Unable to write the value for paf execution guid to procedure data.\n" + lve.getMessage());

		}
	}

	/**
	 * Generate target list
	 *
	 * @throws ProcedureException
	 */
	private void generateTargetList() throws ProcedureException {
		// The target is created before the host name check. It is added with destTgtList.add only
		// after its credential is resolved, and with no host name the method returns before that
		// add.
		TargetList destTgtList = this.getTargetList("HOST_TARGET_LIST");
		Target target = this.createTarget(destTgtList);
		if (isNullOrEmpty(fppServerHostName)) {
			writeDebugMsgToJobLog("\nFPP_SERVER_HOST_NAME not provided, Skip generating target list!" + "\n");
			return;
		}
		target.setName(fppServerHostName);
		target.setType("host");
		writeDebugMsgToJobLog(("\nGenerating target list..."));

		try {
			writeDebugMsgToJobLog(("\nCreate host target:" + fppServerHostName + "\n"));

			// Resolves the named credential for this host. Its target user name, "@" and
			// serverName become imageOwner, so user "admin" on server "srv1" gives "admin@srv1".
			hostCredRef = DbProvCommonUtil.getCredentialReference(refHostCredentials, fppServerHostName,
					"host", "HostCredsNormal");
			String userName = hostCredRef.getCredential().getTargetUsername();
			imageOwner = userName + "@" + serverName;
			target.addCredential("defaultHostCred", hostCredRef);
			destTgtList.add(target);
			writeDebugMsgToJobLog("Host credentials set successfully.\n");
		} catch (Exception ex) {
			// Any failure here ends the step through logError.
			logError("Exception occured while generating target list: " + ex.getMessage());

		}
	}

	/**
	 * Treats null, an empty String and an empty Collection as empty. Any other object, including a
	 * blank string such as " ", counts as present.
	 */
	private boolean isNullOrEmpty(Object value) {
		if (value == null) {
			return true;
		}
		if (value instanceof String) {
			return ((String) value).isEmpty();
		}
		if (value instanceof Collection) {
			return ((Collection<?>) value).isEmpty();
		}
		return false;
	}

	private void printAndCheck(String name, Object value, List<String> missing, boolean print, boolean mandatory,
			Set<String> requredVars) {

		if (!requredVars.contains(name)) {
			return;
		}

		if (print) {
			writeDebugMsgToJobLog(name + ": " + value + "\n");
		}

		if (isNullOrEmpty(value) && mandatory) {
			missing.add(name);
		}
	}

	/**
	 * Sets the response status pair: the path /imageId, with versionName as its success value, the
	 * same name sent as the image name in the import payload.
	 */
	private void populateImageResponseStatusParams() throws ProcedureException {

		try {
			/* Setting job status response parameter */
			setVariableValue("JOB_STATUS_RESPONSE_STATUS_PARAMETER", "/imageId");
			setVariableValue("JOB_SUCCESS_RESPONSE_STATUS_VALUE", versionName);

		}

		catch (LockedVariableException l) {
			logger.severe("\n\n Locked VariableException: Error Setting the Series Payload variables import image REST step "
					+ l);
			writeErrMsgToJobLog(
					"\n\n Error Setting the Series Payload variables import image REST step " + l.getMessage());
			logError("\n\nError setting Series Payload variables import image REST step " + l.getMessage());
		}

		writeDebugMsgToJobLog("\nFPP REST RESPONSE  :REST JOB_STATUS_PARAMETER is:"
				+ getVariableValueAsString("JOB_STATUS_RESPONSE_STATUS_PARAMETER"));
		writeDebugMsgToJobLog("\nFPP REST RESPONSE :REST JOB_SUCCESS_STATUS_VALUE is:"
				+ getVariableValueAsString("JOB_SUCCESS_RESPONSE_STATUS_VALUE"));

	}

	/**
	 * Both overloads write the message to the job error log and then always throw. A call never
	 * returns, so code after it in the same block does not run.
	 */
	private void logError(String msg) throws ProcedureException {
		writeErrMsgToJobLog(msg + '\n');
		throw new ProcedureException(msg + '\n');
	}

	private void logError(String msg, Throwable e) throws ProcedureException {
		writeErrMsgToJobLog(msg + '\n');
		throw new ProcedureException(msg + '\n', e);
	}

	@SuppressWarnings("unchecked")
	private void setDeploymentProcData(String fileName) throws IOException, ProcedureException {
		writeDebugMsgToJobLog("\n\n Setting Deployment procedure data from file...");
		Properties props = new Properties();
		// try-with-resources closes the stream. A missing or unreadable file propagates as
		// IOException, which execute wraps through logError.
		try (InputStream in = new FileInputStream(fileName)) {
			props.load(in);
		}
		props.forEach((key, value) -> {
			// Parse the properties and set in variable
			logger.info("Key: " + key + ", Value: " + value);
			try {
				// Values are escaped like the REST variables, so "x,y" becomes "x\,y". A locked
				// variable is only logged, and the remaining properties are still set.
				String valueString = (String) value;
				if (valueString.contains(",")) {
					valueString = valueString.replaceAll(",", "\\\\,");
				}
				setVariableValue((String) key, valueString);
				writeDebugMsgToJobLog("\n Set variable: " + key + " Value: " + valueString);
			} catch (LockedVariableException e) {
				writeDebugMsgToJobLog("\n\n Error Setting the variables from file: " + fileName + "\n" + e.getMessage());
			}
		});
	}

	/**
	 * Records the import in this order: platform lookup, reading the GI image by imageId and
	 * storing its purge policy variables. When imageId is non-empty it then upserts the FPP image,
	 * links it to the series, stores patch info, creates a draft version and adds its properties.
	 * Each failure ends the step through logError.
	 */
	private void insertGIData() throws ProcedureException
	{
		// Formatted as yyyy-MM-dd HH:mm:ss in the execution locale; the result stamps the new
		// version.
		SimpleDateFormat dateFormat = 
			      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
		Date now = new Date();
		String currentDate = dateFormat.format(now);
		
		GIManager giManager = new GIManager(getConn());
		 FPPUtil fppUtil = new FPPUtil();
		 
		 // Get the platform ID and product name from the hostname		 
		 List<String> hostnames = new ArrayList<String>();
		 hostnames.add(fppServerHostName);
		 List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(getConn(), hostnames);
		 
		 String platformId = "";
		 String platformName = "";
		 // Exactly one platform must match the single host name; zero or several make logError
		 // throw.
		 if(null != plats && plats.size() == 1) {
			 platformId = plats.get(0).getAruId(); 
			//get platform name from aruId
			 platformName = DbProvCommonUtil.getPlatformByID(getConn(), platformId);
		 }
		 else {
			 logError("Unable to fetch the platform ID and platform name for the specified host. Please verify that the host name - "+ fppServerHostName + " is correct and the host collections are happened.\n");
		 }
		 GIObject giObject = null;
		try {
			// The purge policy name and value stored below come from this image record.
			giObject = giManager.getImage(imageId);
		} catch (SQLException e) {
			logger.severe("\nException Occurred while getting image ID details", e.getMessage());
			logError("\nException Occurred while getting image ID details");
		}
		
		/* set the purge policy/value related variables */
		
		
		try {
			
			setVariableValue("PLATAFORM_NAME", platformName);
			setVariableValue("PROFILE_PURGE_POLICY_TYPE", giObject.getmPurgePolicyName());
			setVariableValue("PROFILE_PURGE_POLICY_VALUE", giObject.getmPurgePolicyValue());
			
		} catch (LockedVariableException e) {
			logger.severe("\nError Setting the variables for Purge policy Type/Value ", e.getMessage());
			logError("\nError Setting the variables for Purge policy Type/Value");
		}
		
		
		// Every remaining statement of the method sits inside this check, so an empty imageId
		// skips the image, association, patch and version writes.
		if(!imageId.isEmpty()) {
			FPPImageObject fppObj = new FPPImageObject("", versionName, serverName, imageOwner, "", state, imageType, imageVersion,
					platformName, EMExecutionContext.getExecutionContext().getEMUser(), "", 0, 0, 0);
			RAW imageID = null;
			try {
				imageID = FPPUtil.upsertFppImage(fppObj, getConn());
				// set a variable wit the newly created image ID
				setVariableValue("DATABASE_IMAGE_ID", imageID.stringValue());
			
			} catch (SQLException se) {
				logger.severe("\nException occurred during upsert of the FPP Image", se.getMessage());
				logError("\nException occurred during upsert of the FPP Image");
			} catch (LockedVariableException e) {
				logger.severe("\nError Setting the variables for Image ID ", e.getMessage());
				logError("\nError etting the variables for Image ID ");
			}	
			
		
		try {
			fppUtil.createAssocs(imageId, imageID,getConn());
		} catch (Exception e) {
			logger.severe("Exception Occurred while creating the series and image associations", e.getMessage());
			logError("Exception Occurred while creating the series and image associations");
		}
		
		String seriesId = imageId.toString();
		try {
			// The server GUID string is decoded from hex into bytes to build the RAW key passed to
			// insertPatchInfo.
			RAW fppServerGuidRAW = new RAW(RAW.hexString2Bytes(fppServerGuid));
			FPPUtil.insertPatchInfo(fppServerGuidRAW, imageID, getConn());
		} catch (SQLException s) {
			logger.severe("\nException occurred during insert Patch detail", s.getMessage());
			logError("\nException occurred during insert Patch detail");
		}

		/*
		 * After the actual creation of the FPP image, we populate the
		 * GIOBJECT/GIVERSION entries
		 */
		String versionId=null;
		try {
			// The version is created under series imageId, named versionName and stamped with
			// currentDate, with states DRAFT and PROVISIONING_IN_PROGRESS.
			versionId = giManager
					.upsertVersion(new GIVersionObject("", imageId, versionName, "", GIVersionObject.DRAFT, "-1", "",currentDate,
							GIVersionObject.PROVISIONING_IN_PROGRESS));
		} catch (SQLException e) {
			logger.severe("\nSQLException occurred during insert of version details in repository table",e.getMessage());
		    logError("\nSQLException occurred during insert of version details in repository table");
		}
		writeDebugMsgToJobLog("New version is created. Version id:" + versionId);
		try {
			// Properties are keyed by the versionId returned above, and DB_GI_IMAGE_VERSION is set
			// only after they are added.
			insertImageProperties(giManager, versionId);
			writeDebugMsgToJobLog("Version property has been added.");	
			setVariableValue("DB_GI_IMAGE_VERSION", versionId);
		} catch (LockedVariableException e) {			
			logger.severe("\nError Setting the variables for Image version/hashcode ", e.getMessage());
			logError("\nError etting the variables for Image version/hashcode");
		}
		}	
	
	}
}
