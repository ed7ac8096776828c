/*
 * Creates a Fleet Patching and Provisioning gold image request from a set of properties, then
 * submits it as a deployment procedure. The properties are turned into a flat parameter map that
 * every step shares. From which inputs are filled in, the code picks one of two flows: a database
 * or Grid Infrastructure image taken from a reference Oracle home, or an Exadata patch-software
 * image taken from an FPP server host. The chosen flow checks its inputs against the repository
 * and may create a series and a DRAFT gold image record, writing derived values back into the map.
 * The map is then loaded into the procedure's saved configuration data and submitted. Calls run in
 * the order doWork, performOperation, one validate method, then submitProceudre.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.FeatureMetadata;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * The Class CreateFPPGoldImage.
 */
public class CreateFPPGoldImage {
	/**
	 * Leaves the properties, the connection and the output stream null, so they must be set before
	 * doWork; every error path prints to the output stream.
	 */
	public CreateFPPGoldImage() {
	}

	/**
	 * All user-facing messages go to this stream, including the ones printed just before an
	 * exception is thrown or false is returned.
	 */
	PrintStream mOutPrintStream = null;
	/**
	 * Raw input properties; each validate method converts them again through the loader, so these
	 * stay the single source of the input values.
	 */
	Properties mProps = null;

	/**
	 * doWork stores performOperation's result here: -1 on any failure, otherwise the field's own
	 * current value, which is 0 on a new instance.
	 */
	private int retCode;
	/**
	 * When null at the start of performOperation, it is replaced by the execution context's
	 * repository connection.
	 */
	Connection mConnection = null;
	/**
	 * Dynamic procedure name taken from the operation enum; used both to fetch the saved procedure
	 * configuration and to submit it.
	 */
	String procName = null;
	String procDisplayName = null;
	/**
	 * Converts properties into the flat map, reads and writes single values in it, and at
	 * submission loads the map into the procedure's configuration data.
	 */
	FPPDatabaseImageConfigDataLoader loader = new FPPDatabaseImageConfigDataLoader();
	ConfigData cfgData = null;
	/**
	 * Shared flat parameter map; the validate methods add derived entries such as FPP_SERVER,
	 * FPP_SERVER_GUID, IMAGE_ID and REF_HOST_CREDENTIALS, which submission then copies into the
	 * configuration.
	 */
	Map<String, Object> params = null;
	/**
	 * Set by validateEmTargetTypes to the whole comma-separated target type string, already
	 * lower-cased, and used as the target type of a new patch-software image.
	 */
	String targetType;
	/**
	 * Series id created by the patch-software flow, kept so the series can be deleted if
	 * submission fails.
	 */
	private String globalImageId;
	/**
	 * Gold image id returned by createImage in the patch-software flow, kept for the same cleanup
	 * as the series id.
	 */
	private String globalImageDefinitionId;
	/**
	 * Keys read from the target properties map returned for the reference Oracle home.
	 */
	private static final String VERSION_KEY = "version";
	private static final String PLATFORM_ID_KEY = "platform_id";
	private static final String PLATFORM_NAME_KEY = "platform_name";
	private static final String IS_CRS_KEY = "is_crs";
	private static final String IMAGE_TARGET_TYPE_KEY = "image_target_type";
	/**
	 * Operation names passed to getOperation, which maps each one to its dynamic procedure.
	 */
	private static final String CREATE = "CREATE";
	private static final String SERIES_NAME ="SERIES_NAME";
	private static final String STORAGE_DESTINATION = "STORAGE_DESTINATION";
	private static final String EXAPATCHSOFTWARE = "EXAPATCHSOFTWARE";
	/**
	 * Target types that the patch-software flow accepts in TARGET_TYPE.
	 */
	private static final String ORACLE_DBMACHINE = "oracle_dbmachine";
	private static final String ORACLE_SI_NETSWITCH = "oracle_si_netswitch";
	private static final String ORACLE_EXADATA = "oracle_exadata";
	private static final String HOST = "host";
	
	private static final String FPP_SERVER_HOST = "FPP_SERVER_HOST";
	private static final String FPP_SERVER_HOST_NAME = "FPP_SERVER_HOST_NAME";
	private static final String VERSION_NAME = "VERSION_NAME";
	private static final String IMAGE_NAME = "IMAGE_NAME";
	private static final String REF_HOST_CREDENTIALS = "REF_HOST_CREDENTIALS";
	private static final String IMAGE_VERSION = "IMAGE_VERSION";
	private static final String TARGET_TYPE	= "TARGET_TYPE";
	private static final String SWITCH_FILE	= "SWITCH_FILE";
	private static final String PATCH_MANAGER_LOCATION = "PATCH_MANAGER_LOCATION";
	private static final String DBNODE_FILE = "DBNODE_FILE";
	private static final String STORAGE_FILE = "STORAGE_FILE";
	private static final String FPP_IMAGE_ID = "FPP_IMAGE_ID";
	private static final String IMAGE_ID = "IMAGE_ID";
	private static final String CREATION_TYPE = "CREATION_TYPE";
	/**
	 * Lowest FPP server version checked in the patch-software flow.
	 */
	private static final String VALID_FPP_SERVER_VERSION = "19.19.0.0.0";
	/**
	 * Credential set name used to find the preferred host credentials of the reference home's host
	 * when none are given.
	 */
	public static final String HOST_PREFERRED_CRED      = "HostCredsNormal";
	/**
	 * Built in performOperation over the repository connection; both flows create images and image
	 * properties through it, and cleanup deletes through it.
	 */
	private GIManager giManager = null;

	/** logger instance. */
	private static final Logger s_log = Logger.getLogger(CreateFPPGoldImage.class);

	/**
	 * Instantiates a new creates the FPP database image.
	 *
	 * @param pProps the props
	 * @param pConn the conn
	 * @param pOut the out
	 */
	public CreateFPPGoldImage(Properties pProps, Connection pConn, PrintStream pOut) {
		mOutPrintStream = pOut;
		mProps = pProps;
		mConnection = pConn;
	}

	/**
	 * Do work.
	 *
	 * @throws Exception the exception
	 */
	public void doWork() throws Exception {
		// Every failure inside performOperation is caught and turned into -1, so callers read the
		// outcome with getRetCode and from the output stream.
		retCode = performOperation();
	}

	/**
	 * Perform operation.
	 *
	 * @return the int
	 */
	private int performOperation() {
		// When no connection was passed in, the execution context's connection is used. A
		// SQLException here fails the operation with -1.
		if (mConnection == null) {
			try {
				mConnection = EMExecutionContext.getExecutionContext().getConnection();
			} catch (SQLException e) {
				mOutPrintStream.println("Error in getting repository connection.\n" + e.getMessage());
				s_log.severe("Error in getting repository connection.", e.getMessage(), e);
				return -1;
			}
		}
		try {
			// Conversion errors are reported without the exception text and end the operation with
			// -1.
			params = loader.convert(mProps);
		} catch (Exception e) {
			mOutPrintStream.println("Error in getting params from properties file.\n");
			s_log.severe("Error in getting params from properties file.");
			return -1;
		}

		// Created before validation because both flows write gold image records through it.
		giManager = new GIManager(mConnection);

		// Check and determine whether user want to create software library or image.
		String exadataTargetTypeSelector = loader.getScalarValue(params, TARGET_TYPE);
		String dbStorageDestinationSelect = loader.getScalarValue(params, STORAGE_DESTINATION);
		String imageTypeSelector = loader.getScalarValue(params, IMAGE_NAME);
        String imageTypeSelectorAux = loader.getScalarValue(params, IMAGE_ID);
	
	    String operationName;
		// Picks the flow. STORAGE_DESTINATION set and TARGET_TYPE empty gives CREATE; TARGET_TYPE
		// set and STORAGE_DESTINATION empty gives EXAPATCHSOFTWARE. When both are set or both are
		// empty, the image inputs decide: IMAGE_NAME and IMAGE_ID both empty gives
		// EXAPATCHSOFTWARE, otherwise CREATE. For example, TARGET_TYPE=host with
		// STORAGE_DESTINATION=x and IMAGE_NAME=img gives CREATE.
		if (!FPPUtil.isNullOrEmpty(dbStorageDestinationSelect) && FPPUtil.isNullOrEmpty(exadataTargetTypeSelector)) {
			operationName = CREATE;
		} else if (FPPUtil.isNullOrEmpty(dbStorageDestinationSelect) && !FPPUtil.isNullOrEmpty(exadataTargetTypeSelector)) {
			operationName = EXAPATCHSOFTWARE;
		} else if(FPPUtil.isNullOrEmpty(imageTypeSelector) && FPPUtil.isNullOrEmpty(imageTypeSelectorAux)) {
			operationName = EXAPATCHSOFTWARE;
		} else {
			operationName = CREATE;
		} 

		// The display name is passed at submission and names the execution instance.
		procDisplayName = operationName.equals(EXAPATCHSOFTWARE) ? "CreateExapatchImage" : "CreateGoldImageProfile";
		FPPDatabaseImageConfigDataLoader.OPERATION operation = FPPDatabaseImageConfigDataLoader.getOperation(operationName);
		procName = operation.getDynamicDPName();

		try {
			// Validation has to finish before submission, because it fills in the derived
			// parameters that the procedure needs.
			if (operationName.equals(CREATE)) {
				if (!validateAndSetImageData()) {
					mOutPrintStream.println(
							"Error in creating series and image on FPP server.Check OMS logs for more details.\n");
					s_log.severe(
							"Error in creating series and image on FPP server. Check OMS logs for more details.");
					return -1;
				}
			} else {
				if (!validateAndSetExapatchImageData()) {
					mOutPrintStream.println(
							"Error in creating series and image on FPP server.Check OMS logs for more details.\n");
					s_log.severe(
							"Error in creating series and image on FPP server. Check OMS logs for more details.");
					return -1;
				}
			}

			if (!submitProceudre()) {
				mOutPrintStream.println(
						"Error while submitting the Creare Database Image request .Check OMS logs for more details.\n");
				s_log.severe(
						"Error while submitting the Creare Database Image requestr. Check OMS logs for more details.");
				return -1;
			}
		} catch (Exception e) {
			mOutPrintStream.println(
					"Error in creating series and image on FPP server.Check OMS logs for more details.\n" + e.getMessage());
			s_log.severe(
					"Error in creating series and image on FPP server. Check OMS logs for more details.", e + e.getMessage(), e);
			// Writes -1 into the field directly, so getRetCode shows the failure even though the
			// value is also returned.
			retCode = -1;
			return retCode;
		}
		// Returns the field unchanged, which is 0 on a new instance, because no success value is
		// assigned anywhere.
		return retCode;
	}

	/**
	 * Gets the ret code.
	 *
	 * @return the ret code
	 */
	public int getRetCode() {
		return retCode;
	}

	/**
	 * Validates the input and sets the image data.
	 *
	 * @return true, if successful
	 * @throws Exception
	 */
	private boolean validateAndSetImageData() throws Exception {
		// Re-reads the parameters and finds the FPP server from the cluster of the reference
		// Oracle home. It checks the home target and reads its version and CRS status. It then
		// either reuses the series given by IMAGE_ID or creates a new series and a DRAFT gold
		// image. Last, it fills in IMAGE_TYPE and host credentials when they are missing. Lookup
		// failures print a message and return false; validation failures throw.
		Map<String, String> targetProeprtiesMap = null;
		String version = null;
		boolean isCRS = false;
		RAW seriesID = null;
		String ImageId = null;
		boolean isValid = true;
		String clientName = null;
		String fppServerGuid = null;

		// Reconverting replaces the map built in performOperation, so entries set before this call
		// are lost.
		params = loader.convert(mProps);
		String referenceTargetName = loader.getScalarValue(params, "REF_TARGET_NAME");
		String imageName = loader.getScalarValue(params, VERSION_NAME);
		String serverName = loader.getScalarValue(params, "FPP_SERVER");
		String seriesName = loader.getScalarValue(params, IMAGE_NAME);
		String imageDescription = loader.getScalarValue(params, "IMAGE_DESCRIPTION");
		String fppseriesID = loader.getScalarValue(params, IMAGE_ID);
		String type = "ORACLEDBSOFTWARE";
		String refHostCredentials = loader.getScalarValue(params, REF_HOST_CREDENTIALS);

		String user = EMExecutionContext.getExecutionContext().getEMUser();

		try {
			// As used here, element 0 of the cluster details is a GUID and element 1 is a name.
			List<String> clusterDetails = FPPUtil.getClusterNameFromOHTarget(referenceTargetName);
			List<String> fppServerDetails = new ArrayList<>();
			boolean isFPPServer = true;
			if (clusterDetails == null || clusterDetails.isEmpty() || clusterDetails.size() <= 0) {
				mOutPrintStream.println("Oracle Home Target " + referenceTargetName
						+ " does not exist on either FPP Server or FPP client.The create image request on FPP server cannot be submitted.\n");
				return false;
			} else {
				// A server cluster supplies its own GUID and name. A client cluster is resolved to
				// its server, whose details give the GUID at 0, the server name at 1 and the
				// client name at 2.
				isFPPServer = FPPUtil.isFPPServer(clusterDetails.get(0));
				if (!isFPPServer) {
					fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
					if (fppServerDetails == null || fppServerDetails.isEmpty() || fppServerDetails.size() <= 0) {
						mOutPrintStream.println(
								"Cluster " + clusterDetails.get(1) + " is not registered with any FPP Server. \n");
						return false;
					} else {
						// Any FPP_SERVER value from the input is replaced by the server found
						// through the cluster.
						serverName = fppServerDetails.get(1);
						fppServerGuid = fppServerDetails.get(0);
						clientName = fppServerDetails.get(2);
					}

				} else {
					// FPP Server
					serverName = clusterDetails.get(1);
					fppServerGuid = clusterDetails.get(0);
				}

				loader.setInputParam(params, "FPP_SERVER", serverName);
				loader.setInputParam(params, "FPP_SERVER_GUID", fppServerGuid);
				// CLIENT_NAME is always written, as an empty string when the home sits on the
				// server itself.
				loader.setInputParam(params, "CLIENT_NAME", clientName != null ? clientName : "");

			}

			if (referenceTargetName != null && !referenceTargetName.isEmpty()) {
				isValid = FPPUtil.validateTarget(referenceTargetName, "oracle_home", mConnection);
				if (!isValid) {
					mOutPrintStream.println("Target does not exists.Please check and submit again.");
					return false;
				}
			}
		} catch (Exception e) {
			// Any exception in the lookup block, including one from validateTarget, is rethrown
			// with the target message; the paths that return false never reach this point.
			mOutPrintStream.println("Target does not exists.Please check and submit again.");
			throw new Exception("Target does not exists.Please check and submit again.\n" + e.getMessage(), e);
		}

		// get all the properties of the target
		if (referenceTargetName != null && !referenceTargetName.isEmpty()) {
			try {
				// A CRS home changes the type to ORACLEGISOFTWARE, which is checked against an
				// existing series and makes a new image's target type "cluster".
				targetProeprtiesMap = FPPUtil.getTargetProperties(referenceTargetName);		
				isCRS = FPPUtil.isCRSHome(referenceTargetName, mConnection);
				if (isCRS) {
					type = "ORACLEGISOFTWARE";
					loader.setInputParam(params, "IMAGE_TYPE", "ORACLEGISOFTWARE");
				}

				version = targetProeprtiesMap.get(VERSION_KEY);
			} catch (SQLException e) {
				mOutPrintStream.println("Unable to fetch the oracle home version and platform .\n" + e.getMessage());
				throw new Exception("Unable to fetch the oracle home version and platform .\n" + e.getMessage(), e);
			}

		}

		// An IMAGE_ID means a new version in an existing series; the stored server and series
		// names replace the input values.
		if (!FPPUtil.isNullOrEmpty(fppseriesID)) {
			fppseriesID = fppseriesID.trim();
			try {

				FPPSeriesObject fppObj = FPPUtil.getSeries(fppseriesID, mConnection);
				if (fppObj == null) {
					mOutPrintStream.println("Invalid Series Id " + fppseriesID + " specified.");
					throw new Exception("Invalid Series Id " + fppseriesID + " specified.");
				} else {
					serverName = fppObj.getMServerName();
					seriesName = fppObj.getMSeriesName();
				}
				loader.setInputParam(params, "FPP_SERVER", serverName);
				loader.setInputParam(params, SERIES_NAME, seriesName);
				loader.setInputParam(params, "IS_EXISTING_SERIES", "TRUE");

			} catch (SQLException e) {
				mOutPrintStream.println("Error in getSeries .\n" + e.getMessage());
				throw e;
			} catch (Exception e) {
				throw new Exception("Invalid image id '" + fppseriesID + " specified.");
			}

			// The home's type and version must match those stored for the series before the
			// version name is checked.
			validateImageTypeAndVersion(fppseriesID, type, version);

			// VERSION_NAME becomes the image name on the server, so it must not already exist
			// there, and it must pass the character and length checks.
			validateImageExists(imageName, serverName);
			validateInput(imageName);
		} else {
			// For a new series, the series name must be unused as a series and the version name
			// unused as an image, and both must pass validateInput.
			validateSeriesExists(seriesName, serverName);
			validateImageExists(imageName, serverName);
			validateInput(seriesName);
			validateInput(imageName);

			try {

				// The series is built with an empty id; upsertSeries returns its RAW id, whose
				// string form becomes the gold image id and IMAGE_ID.
				FPPSeriesObject fppObj = new FPPSeriesObject("", fppServerGuid, serverName, seriesName, 1, 0, 0,
						FPPUtil.getFormattedCurrentDate(), "");

				seriesID = FPPUtil.upsertSeries(fppObj, mConnection);

				if (seriesID == null) {
					mOutPrintStream.println("Series Guid is null\n. Exception occurred while creating series .\n");
					throw new Exception("Series Guid is null\n. Exception occurred while creating series");
				} else {
					ImageId = seriesID.stringValue();
				}
				// The image name joins server and series, for example "srv1" and "db19" give
				// "srv1:db19". Version, platform id and platform name come from the home's target
				// properties.
				GIObject giobj = new GIObject(ImageId, serverName + ":" + seriesName, imageDescription, "FPP",
						isCRS ? "cluster" : targetProeprtiesMap.get(IMAGE_TARGET_TYPE_KEY),
						targetProeprtiesMap.get(VERSION_KEY), targetProeprtiesMap.get(PLATFORM_ID_KEY), user,
						"DRAFT",
						FPPUtil.getFormattedDateCurrentDate(), FPPUtil.getFormattedDateCurrentDate(), user,
						targetProeprtiesMap.get(PLATFORM_NAME_KEY), "NONE", "0", "DATA_CONTENT", "", "");

				String id = giManager.createImage(giobj);
				loader.setInputParam(params, IMAGE_ID, ImageId);

				// The IS_FPP_IMAGE property definition is created the first time it is needed,
				// before a value is set for this image.
				if (giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) == null)
					giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(), "scalar");
				giManager.addImageProperty(id, GIPropEnum.IS_FPP_IMAGE, "true");
				giManager.addImageProperty(id, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");

			} catch (SQLException e) {
				mOutPrintStream.println("Exception occurred while creating series details  .\n" + e.getMessage());
				throw new Exception("Exception occurred while creatingseries details .\n" + e.getMessage(), e);

			}

		}

		// IMAGE_TYPE was set only for CRS homes, so any other case gets the database software
		// type.
		String imageType = loader.getScalarValue(params, "IMAGE_TYPE");
		if (FPPUtil.isNullOrEmpty(imageType)) {
			loader.setInputParam(params, "IMAGE_TYPE", "ORACLEDBSOFTWARE");
		}

		// Without REF_HOST_CREDENTIALS, the owner of the preferred normal host credentials on the
		// reference home's host is used, and any failure is rethrown.
		if (refHostCredentials == null) {
			try {
				String m_hostName = FPPUtil.getRefTargetHostName(mConnection,referenceTargetName,"oracle_home");
				EMCredentialReference ref = FPPUtil.getCredentialReference(null,m_hostName,HOST,HOST_PREFERRED_CRED);
				refHostCredentials = FPPUtil.getCredOwner(ref);
				loader.setInputParam(params, REF_HOST_CREDENTIALS, refHostCredentials);
			} catch (Exception e) {
				mOutPrintStream.println("Unable to fetch FPP Server Credentials .\n" + e.getMessage());
				throw new Exception("Unable to fetch FPP Server Credentials .\n" + e.getMessage(), e);
			}
		}

		return true;
	}

	///// From here on starts the creation of CreateExapatchImage flow //////
	private boolean validateAndSetExapatchImageData() throws Exception {
		// When the feature is disabled, this flow throws before any input is read.
		if (!FeatureMetadata.isFeatureEnabled("emcliCreateSoftwareIamge")) {
			mOutPrintStream.println("Patching property is disabled.");
            s_log.severe("Patching property is disable. Property needs to be true");
			throw new Exception("Property needs to be set to true");
		}

		Map<String, String> targetProeprtiesMap = null;
		RAW seriesID = null;
		String ImageId = null;
		String clientName = null;
		String fppServerGuid = null;

		params = loader.convert(mProps);
		String referenceTargetName = loader.getScalarValue(params, FPP_SERVER_HOST);
		String versionName = loader.getScalarValue(params, VERSION_NAME);
		String serverName = loader.getScalarValue(params, "FPP_SERVER");
		String imageName = loader.getScalarValue(params, IMAGE_NAME);
		String imageDescription = loader.getScalarValue(params, "IMAGE_DESCRIPTION");
		loader.getScalarValue(params, IMAGE_ID);
		loader.getScalarValue(params, IMAGE_ID);
		String type = EXAPATCHSOFTWARE;
		String refHostCredentials = loader.getScalarValue(params, REF_HOST_CREDENTIALS);
		// IMAGE_VERSION gives the new image's version and is compared with the versions already in
		// an existing series.
		String version = loader.getScalarValue(params, IMAGE_VERSION);
		String emTargetType = loader.getScalarValue(params, TARGET_TYPE);
		// Lower-cased here, and each comma-separated entry is lower-cased again inside
		// validateEmTargetTypes.
		if (emTargetType != null) {
			emTargetType = emTargetType.toLowerCase();
		}
		String switchFile = loader.getScalarValue(params, SWITCH_FILE);
		String storageFile = loader.getScalarValue(params, STORAGE_FILE);
		String dbNodeFile = loader.getScalarValue(params, DBNODE_FILE);
		String patchMgrLocation = loader.getScalarValue(params, PATCH_MANAGER_LOCATION);
		String fppImageId = loader.getScalarValue(params, FPP_IMAGE_ID);
			
		// The target types and their files are checked before any repository lookup or record
		// creation.
		validateEmTargetTypes(emTargetType,switchFile,storageFile,dbNodeFile,patchMgrLocation);

		String user = EMExecutionContext.getExecutionContext().getEMUser();

		try {
			// Check if software library is configured. Requires EM User credentials or OMS
			// credentials
			if (!ConfigUtil.isSwlibSetup()) {
				mOutPrintStream.println("Software library is not configured.");
				return false;
			}

			// The host must resolve to a cluster, with element 0 taken as the GUID and element 1
			// as the name.
			List<String> clusterDetails = FPPUtil.getClusterNameFromHostTarget(referenceTargetName);
			boolean isFPPServer = true;
			if (clusterDetails == null || clusterDetails.isEmpty() || clusterDetails.size() <= 0) {
				mOutPrintStream.println("FPP Server " + referenceTargetName
						+ " does not exist or is not register.The create image request on FPP server cannot be submitted.\n");
				return false;
			} else {
				// Unlike the database flow, a client cluster is rejected here, so only an FPP
				// server host is accepted.
				isFPPServer = FPPUtil.isFPPServer(clusterDetails.get(0));
				if (!isFPPServer) {
					mOutPrintStream.println("FPP Server " + referenceTargetName
							+ " does not exist or is not register.The create image request on FPP server cannot be submitted.\n");
					return false;
				} else {
					// FPP Server
					serverName = clusterDetails.get(1);
					fppServerGuid = clusterDetails.get(0);
				}
				if(!ConfigDataUtil.isNullOrEmpty(fppServerGuid)) {
					String fppServerVersion = FPPUtil.getFppServerVersion(fppServerGuid);
					// Skipped when the server version is unknown or empty. Otherwise false is
					// returned only when compareGoldImageVersions(VALID_FPP_SERVER_VERSION,
					// serverVersion) is negative.
					if(!ConfigDataUtil.isNullOrEmpty(fppServerVersion) && FPPUtil.compareGoldImageVersions(VALID_FPP_SERVER_VERSION, fppServerVersion) < 0) {
						mOutPrintStream.println("Invalid FPP Server version [" + fppServerVersion + "].FPP server version should be equal or greater than " + VALID_FPP_SERVER_VERSION + " . \n");
						return false;
					}
				}
				
				loader.setInputParam(params, "FPP_SERVER", serverName);
				loader.setInputParam(params, "FPP_SERVER_GUID", fppServerGuid);
				loader.setInputParam(params, FPP_SERVER_HOST_NAME, referenceTargetName);
				// clientName is never set in this flow, so CLIENT_NAME is always an empty string.
				loader.setInputParam(params, "CLIENT_NAME", clientName != null ? clientName : "");

			}

			if (referenceTargetName != null && !referenceTargetName.isEmpty()) {
				boolean isValid = FPPUtil.validateTarget(referenceTargetName, HOST, mConnection);
				if (!isValid) {
					mOutPrintStream.println("Target does not exists. Please check and submit again.");
					return false;
				}
			}

		} catch (Exception e) {
			mOutPrintStream.println("Target does not exists.Please check and submit again.");
			throw new Exception("Target does not exists.Please check and submit again.\n" + e.getMessage(), e);
		}

		/*
		 * if no host credentials were given, use the FPP server agent credentials
		 */
		if (refHostCredentials == null || referenceTargetName.isEmpty()) {
			try {
				refHostCredentials = FPPUtil.getRefTargetAgentCredentials(mConnection,fppServerGuid);
				loader.setInputParam(params, REF_HOST_CREDENTIALS, refHostCredentials);
			} catch (Exception e) {
				mOutPrintStream.println("Unable to fetch FPP Server Credentials .\n" + e.getMessage());
				throw new Exception("Unable to fetch FPP Server Credentials .\n" + e.getMessage(), e);
			}
		}

		/*
		 * if series is present, check image version is higher than current version and retrieve image properties
		 */
		if (!FPPUtil.isNullOrEmpty(fppImageId)) {
			fppImageId = fppImageId.trim();
			ImageId = fppImageId;
			try {

				FPPSeriesObject fppObj = FPPUtil.getSeries(ImageId, mConnection);
				if (fppObj == null) {
					mOutPrintStream.println("Invalid Series Id " + ImageId + " specified.");
					throw new Exception("Invalid Series Id " + ImageId + " specified.");
				} else {
					serverName = fppObj.getMServerName();
					imageName = fppObj.getMSeriesName();
				}

				loader.setInputParam(params, "FPP_SERVER", serverName);
				loader.setInputParam(params, IMAGE_NAME, imageName);
				loader.setInputParam(params, IMAGE_ID, ImageId);
				loader.setInputParam(params, "IS_EXISTING_SERIES", "TRUE");

			} catch (SQLException e) {
				mOutPrintStream.println("Error in getSeries .\n" + e.getMessage());
				throw e;
			} catch (Exception e) {
				throw new Exception("Invalid image id '" + ImageId + " specified.");
			}

			// The version name must be a new image name that passes validateInput, and
			// IMAGE_VERSION must pass validateImageVersion against the series.
			validateImageExists(versionName, serverName);
			validateInput(versionName);
			validateImageVersion(version, ImageId);
			// The parent's stored value is upper case and this one lower case, so the comparison
			// ignores case. It still compares the whole comma-separated string, so
			// "host,oracle_exadata" does not match "ORACLE_EXADATA,HOST".
			String parentImageEmTargetType = giManager.getImagePropertyValue(ImageId, GIPropEnum.TARGET_TYPE);
			if (!emTargetType.equalsIgnoreCase(parentImageEmTargetType)) {
				mOutPrintStream.println("New version  [ " + emTargetType	+ " ] is not of the same type as parent image [ " + parentImageEmTargetType + " ].\n");
				throw new Exception("New version  [ " + emTargetType	+ " ] is not of the same type as parent image [ " + parentImageEmTargetType + " ].\n");
			}
		} else { // if new exapatch, then create both series and image data.
			validateSeriesExists(imageName, serverName);
			validateImageExists(versionName, serverName);
			validateInput(imageName);
			validateInput(versionName);

			try {
				FPPSeriesObject fppObj = new FPPSeriesObject("", fppServerGuid, serverName, imageName, 1, 0, 0,FPPUtil.getFormattedCurrentDate(), "");
				seriesID = FPPUtil.upsertSeries(fppObj, mConnection);

				if (seriesID == null) {
					mOutPrintStream.println("Series Guid is null\n. Exception occurred while creating series .\n");
					throw new Exception("Series Guid is null\n. Exception occurred while creating series");
				} else {
					ImageId = seriesID.stringValue();
					// Stored so that submitProceudre can delete the new series if submission
					// fails.
					globalImageId = ImageId;

				}

				// Create image
				GIObject giobj = new GIObject(ImageId, serverName + ":" + imageName, imageDescription, "FPP",
						(targetType),
						version, "226", user, "DRAFT",
						FPPUtil.getFormattedDateCurrentDate(), FPPUtil.getFormattedDateCurrentDate(), user,
						"Linux x86-64", "NONE", "0", "DATA_CONTENT", "", "");

				String id = giManager.createImage(giobj);
				globalImageDefinitionId = id;
				
				if (giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) == null) {
					giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(), "scalar");
				}
	
				// The TARGET_TYPE property definition is created the first time it is needed, like
				// IS_FPP_IMAGE.
				if (giManager.getPropertyIDByName(GIPropEnum.TARGET_TYPE.getValue()) == null) {
					giManager.addImagePropertyDefinition(GIPropEnum.TARGET_TYPE.getValue(),"scalar");
				}
	
				giManager.addImageProperty(id, GIPropEnum.IS_FPP_IMAGE, "true");
				giManager.addImageProperty(id, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
				// Stored in upper case, for example "host,oracle_exadata" becomes
				// "HOST,ORACLE_EXADATA", and read back when a later version is added to this
				// series.
				giManager.addImageProperty(id, GIPropEnum.TARGET_TYPE, emTargetType.toUpperCase());
				loader.setInputParam(params, IMAGE_ID, ImageId);
				loader.setInputParam(params, "IMAGE_TYPE", EXAPATCHSOFTWARE);

			} catch (SQLException e) {
				mOutPrintStream.println("Exception occurred while creating series details  .\n" + e.getMessage());
				throw new Exception("Exception occurred while creatingseries details .\n" + e.getMessage(), e);
			}

		}

        return true;
	}


	private String getMandatoryInputFileParameter(String propertyName) throws Exception {
		String propertyValue = mProps.getProperty(propertyName);
		if (propertyValue == null || propertyValue.isEmpty()) {
			throw new Exception("Error in creating image profile. Mandatory property: " + propertyName + " is missing from the input file.");
		} else {
			return propertyValue;
		}
	}

	/**
	 * It submits procedure for execution. First it gets the saved Procedure
	 * Configuration for procedure and then replaces the config data with ones
	 * provided by user. Later it submits the procedure to be run.
	 *
	 * @return true, if the procedure was submitted
	 */
	private boolean submitProceudre() throws SQLException, PAFException, Exception {
		// Stays null only when the try block throws, and that path rethrows, so the messages after
		// it are printed only after a submission has returned.
		ProcedureExecution exec = null;
		try {
			// A procedure execution needs to have a procedure configuration.
			// The ProcedureConfiguration for all the execution is created at time of
			// registration of PAF Procedure
			// Here we need to fetch the saved ProcdureConfiguration for our procedure then
			// update the ConfigData within ProcedureConfig for our new execution.
			// cfgData will contain the input form by user. This will be in hierarchial
			// form.Convert will return the flat form paramas.
			ProcedureConfiguration procConfig = ConfigDataUtil.getProcedureConfigurationForProcedure(mConnection, procName);
			cfgData = procConfig.getConfigData();
			// Copies the flat parameter map, with the values added during validation, into the
			// configuration data that is then submitted.
			loader.loadData(params, cfgData);

			boolean suffixDate=true;
			exec = ConfigDataUtil.submitDpAndGetExecId(mConnection, procConfig, procName, procDisplayName,suffixDate);
		} catch (Exception ex) {
			// For a procedure with that exact name, the series and image recorded by the
			// patch-software flow are deleted. A SQLException during that cleanup is only printed,
			// and the original exception is still rethrown.
			if (procName.equals("CREATE_EXAPATCH_PROC_NAME")) {
				try {
					FPPUtil.deleteFPPSeries(globalImageId);
					giManager.deleteFPPImage(globalImageDefinitionId);
				} catch (SQLException e) {
					mOutPrintStream.println("Exception occurred during Create Gold Image operation. Please check OMS logs for more details "+e.getMessage());
				}
			} 		
			mOutPrintStream.println("Exception occurred during Create Gold Image operation. Please check OMS logs for more details "+ex.getMessage());
            s_log.severe("Exception occurred during Create Gold Image operation"+ex);			
			throw ex;
		}
		mOutPrintStream
				.println("Create Gold Image operation has been submitted successfully with the instance name : '"
						+ exec.getName() + "' and execution_guid='" + exec.getGUID() + "'");
		mOutPrintStream.println("You can track the status of operation using the following:");
		mOutPrintStream.println("EMCLI:");
		mOutPrintStream.println("emcli get_instance_status -exec=" + exec.getGUID());
		// Host and port come from the EM_HOST and EM_PORT environment variables; placeholders are
		// printed when they are unset or empty.
		String emHostName = System.getenv("EM_HOST");
		String emPort = System.getenv("EM_PORT");
		if (emHostName == null || emHostName.isEmpty())
			emHostName = "<EM Host>";
		if (emPort == null || emPort.isEmpty())
			emPort = "<EM Port>";
		mOutPrintStream
				.println("Browser:\n  https://" + emHostName + ":" + emPort + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID="
						+ exec.getGUID() + "\n");
		
		return true;
	}

	/**
	 * Validates that a series/image name has no invalid characters and is not too long.
	 *
	 * @param name the series or image name
	 * @throws Exception
	 */
	private void validateInput(String name) throws Exception {

		// A find on the invalid-character pattern matches anywhere in the name, so a single bad
		// character rejects it. Names longer than 256 characters are rejected, and exactly 256 is
		// allowed.
		boolean isInValid = true;
		try {

			Pattern pattern = Pattern.compile(FPPUtil.invalidCharacterList);
			Matcher match = pattern.matcher(name);
			isInValid = match.find();

			if (isInValid) {
				mOutPrintStream.println("Specified series/image name " + name + " contains invalid character(s).\n");
				throw new Exception("Specified series/image name " + name + " contains invalid character(s).\n");
			}

			if (name.length() > 256) {
				mOutPrintStream.println("Specified series/image name " + name + " is too long.\n");
				throw new Exception("Specified series/image name " + name + " is too long.\n");

			}
		} catch (Exception e) {
			// Every failure, including the two exceptions above and a null name failing in
			// matcher, is replaced here by this one combined message.
			throw new Exception(
					"Specified series/image name " + name + " contains invalid character(s) or is too long.\n");
		}

	}

	/**
	 * Validate image exists.
	 *
	 * @param imageName the image name
	 * @param serverName the server name
	 * @throws Exception the exception
	 */
	private void validateImageExists(String imageName, String serverName) throws Exception {
		try {

			// A true search result means the name is already an image on that server. Only a
			// SQLException is wrapped, so the "already exists" message reaches the caller
			// unchanged.
			boolean simages = FPPUtil.searchImage(imageName, serverName, mConnection);
			if (simages) {
				throw new Exception("A version with the name[" + imageName
						+ "] already exists as a image on the FPP server[" + serverName + "].Please use another name.");
			}

		} catch (SQLException e) {
			mOutPrintStream.println("Exception occurred while getitng series details  .\n" + e.getMessage());
			throw new Exception("Exception occurred while getitng series details .\n" + e.getMessage(), e);
		}

	}

	/**
	 * Validate series exists.
	 *
	 * @param seriesName the series name
	 * @param serverName the server name
	 * @throws Exception the exception
	 */
	private void validateSeriesExists(String seriesName, String serverName) throws Exception {

		try {
			// Same pattern as validateImageExists, but checks series names on the server.
			boolean simages = FPPUtil.searchSeries(seriesName, serverName, mConnection);
			if (simages) {
				throw new Exception("An image with the name [" + seriesName
						+ "] already exists as a series on the FPP server [" + serverName + "].Please use another name.");
			}

		} catch (SQLException e) {
			mOutPrintStream.println("Exception occurred while getitng series details  .\n" + e.getMessage());
			throw new Exception("Exception occurred while getitng series details .\n" + e.getMessage(), e);
		}

	}

	/**
	 * Validate image type and version.
	 *
	 * @param seriesGuid the series guid
	 * @param type the type
	 * @param version the version
	 * @throws Exception the exception
	 */
	private void validateImageTypeAndVersion(String seriesGuid, String type, String version) throws Exception {

		List<String> simages = new ArrayList<>();

		try {
			// Element 0 is the series image type and element 1 its version. Any text after a colon
			// is cut off, so "19.3.0.0.0:x" is compared as "19.3.0.0.0". A null or empty result
			// skips both checks.
			simages = FPPUtil.getImageTypeAndVersion(seriesGuid, mConnection);
			if (simages != null && simages.size() > 0) {
				String imageType = simages.get(0);
				int number = simages.get(1).indexOf(":");
				String imageVersion = (number != -1) ? simages.get(1).substring(0, number) : simages.get(1);
				if (!type.equalsIgnoreCase(simages.get(0))) {
					mOutPrintStream.println("The Reference Home type= " + type + "is not same as" + "an  image type "
							+ imageType + "Request could not be submitted.");
					throw new Exception("The Reference Home type= " + type + "is not same as series type " + imageType
							+ "Request could not be submitted.");
				}

				if (!version.equalsIgnoreCase(imageVersion)) {
					mOutPrintStream.println("The Reference Home version= " + version
							+ "is not same as image version  " + imageVersion + "Request could not be submitted.");
					throw new Exception("An image is of Type  " + type + "The Reference Home Type is  of Type "
							+ imageVersion);
				}

			}

		} catch (SQLException e) {
			// Uses the first element of the result when the query filled it before failing,
			// otherwise an empty string.
			mOutPrintStream.println("An image is of Type  " + type + "The Reference Home Type is  of Type "
					+ (simages == null || simages.isEmpty() ? "" : simages.get(0)) + e.getMessage());
			throw new Exception("An image is of Type  " + type + "The Reference Home Type is  of Type "
					+ (simages == null || simages.isEmpty() ? "" : simages.get(0)) + e.getMessage(), e);
		}

	}

	/**
	 * Validate EM Target Types
	 *
	 * @param emTargetType
	 * @param switchFile
	 * @param storageFile
	 * @param dbNodeFile
	 * @param patchMgrLocation
	 * @throws Exception
	 *
	 **/
	private void validateEmTargetTypes(String emTargetType, String switchFile, String storageFile, String dbNodeFile, String patchMgrLocation ) throws Exception {
		// Validate the TARGET type from Properties file
		if(emTargetType == null || emTargetType.isEmpty()) {
			mOutPrintStream.println("TARGET_TYPE cannot be null. \n");
			throw new Exception("TARGET_TYPE cannot be null.");
		}
		// The four lower-case target type names allowed in TARGET_TYPE.
		Set<String> exadataEmTargetTypes = new HashSet<>(Arrays.asList(
				ORACLE_SI_NETSWITCH, ORACLE_EXADATA, HOST, ORACLE_DBMACHINE));

		// Splits on commas, then trims and lower-cases each entry, so "HOST, oracle_exadata"
		// becomes [host, oracle_exadata]; every entry must be in the allowed set.
		List<String> emTargetTypes = Stream.of(emTargetType.split(","))
				.map(String::trim)
				.map(String::toLowerCase)
				.collect(Collectors.toList());

		for(String exadataEmTargetType : emTargetTypes) {
			if(!exadataEmTargetTypes.contains(exadataEmTargetType)) {
				mOutPrintStream.println("TARGET_TYPE: " + exadataEmTargetType + " is not allowed.");
				throw new Exception("TARGET_TYPE: must be one of these [ORACLE_SI_NETSWITCH, ORACLE_EXADATA, HOST]");
			}
		}
		// Stores the string as passed in rather than the cleaned list, so spaces around commas are
		// kept.
		targetType = emTargetType;

		// oracle_dbmachine on its own is always rejected here
		if ((emTargetTypes.contains(ORACLE_SI_NETSWITCH) && (switchFile == null || switchFile.isEmpty())) ||  emTargetType.equals(ORACLE_DBMACHINE)) {
			mOutPrintStream.println("Missing SWITCH_FILE name. \n");
			mOutPrintStream
					.println("For [oracle_si_netswitch] TARGET_TYPE, SWITCH_FILE must be provided on properties file.");
			throw new Exception("Missing mandatory option -SWITCH_FILE");
		}

		// Checks run in order: switch file, storage file, database node file, then patch manager
		// location, and the first one missing throws. For example,
		// "oracle_si_netswitch,oracle_exadata" with SWITCH_FILE set but STORAGE_FILE empty fails
		// on STORAGE_FILE. The dbmachine clause compares the whole string, so it matches only when
		// that name stands alone.
		if ((emTargetTypes.contains(ORACLE_EXADATA) && (storageFile == null || storageFile.isEmpty())) || emTargetType.equals(ORACLE_DBMACHINE)) {
			mOutPrintStream.println("\n Missing STORAGE_FILE name. \n");
			mOutPrintStream.println("\nFor [oracle_exadata] TARGET_TYPE, STORAGE_FILE must be provided on properties file.\n");
			throw new Exception("\tMissing mandatory option -STORAGE_FILE\n");
		}
		if ((emTargetTypes.contains(HOST) && (dbNodeFile == null || dbNodeFile.isEmpty()) ) || emTargetType.equals(ORACLE_DBMACHINE)) {
			mOutPrintStream.println("\n Missing DBNODE_FILE name. \n");
			mOutPrintStream
					.println("\nFor [host] TARGET_TYPE,  DBNODE_FILE must be provided on properties file.\n");
			throw new Exception("\tMissing mandatory option -DBNODE_FILE\n");
		}
		if ((emTargetTypes.contains(HOST) && (patchMgrLocation == null || patchMgrLocation.isEmpty())) || emTargetType.equals(ORACLE_DBMACHINE)) {
			mOutPrintStream.println("\n Missing PATCH_MANAGER_LOCATION name. \n");
			mOutPrintStream.println("\n For  [host] TARGET_TYPE, PATCH_MANAGER_LOCATION must be provided on properties file.\n");
			throw new Exception("\tMissing mandatory option -PATCH_MANAGER_LOCATION\n");
		}
	}


	/**
	 * Sorts the series' existing versions with compareGoldImageVersions and treats the first one
	 * as the current version. The new version is accepted only when
	 * compareGoldImageVersions(current, new) is positive. An empty version list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	private void validateImageVersion(String imageVersion, String ImageId) throws Exception {
		List<String> existingVersions = new ArrayList<String>();

		try {
			existingVersions = FPPUtil.getVersionsFromSeries(ImageId);
			}catch (Exception ex) {
				s_log.severe("Exception occurred during obtained image version "+ex.getMessage());
				throw new Exception("Exception occurred during obtained image version "+ex.getMessage());
			}
		Collections.sort(existingVersions,FPPUtil::compareGoldImageVersions);
		String currentVersion = existingVersions.get(0);
		if (FPPUtil.compareGoldImageVersions(currentVersion, imageVersion) <= 0) {
			throw new Exception("Version is lower or equal than the current version " + currentVersion);
		}
	}

	private void validateImageVersion(String imageVersion) throws Exception {

		Pattern NUMBERS_WITH_DOTS = Pattern.compile("^\\d+(\\.\\d+\\.\\d+\\.\\d+\\.\\d+)$");
		java.util.regex.Matcher matcher = NUMBERS_WITH_DOTS.matcher(imageVersion);
		boolean matchFound = matcher.find();
		if (!matchFound) {
			throw new Exception("Incorrect Version format. Version format must be 5 numbers and "
					+ " 4 dots  example: 19.4.0.0.0 ");
		}
	}
}
