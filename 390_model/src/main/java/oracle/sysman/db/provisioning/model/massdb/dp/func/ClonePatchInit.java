/*
 * Prepares the shared configuration for a clone-and-patch deployment procedure by reading its
 * input variables and writing them into the configuration of the procedure that will do the work.
 * execute first opens a repository connection, then calls readDPVariableValues to fill the
 * instance fields, and then calls setProcedureConfiguration to copy those fields into the
 * configuration data. That order is required: reading the variables uses the connection, and the
 * procedure name found while reading selects which configuration is loaded. Inputs come from
 * either a reference Oracle home target or a gold image, and these two paths fill different
 * fields.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * This class reads the instantiated variable values from the procedure
 * The insances variable values are fetched and populated in the procedures and the procedures are triggered
 * Variables are defined instantiated at OOP level
 *
 */
public class ClonePatchInit extends DbProvCommonComputeStep {

	/**
	 * Instance state written by readDPVariableValues and read by setProcedureConfiguration. Fields
	 * that the chosen source path does not fill keep their null default and are passed on as null.
	 */
	private String        sourceHome			                	= null;
	private String        destinationHomeLoc   	            	= null;
	private String        patchList      					    	= null;
	private Connection    conn                                  	= null;
	private String        hostCreds             			    	= null;
	private String		  rootCreds								    = null;
	private String        targetGuid                            		= null;
	private String        procName									= null;
	private String		  workDir									= null;
	private String		  giCred									= null;
	private String		  destSameasSrc								= "false";
	private String imageId              							= null;
	private String destHost             							= null;
	private GIManager mGIManager									= null;
	private String     mVersionId             						= null;
	private String     mGoldImageExternalId                  		= null;												
	private String     imageVersion      					    	= null;
	private String	   oraBase										= null;
	private String	   dbaGroup										= null;
	private String	   operGroup									= null;
	private String	   bkpGroup										= null;
	private String	   dgdGroup										= null;
	private String	   kmtGroup										= null;
	private String	   asmGroup										= null;
	private String	   instGroup									= null;
	private String	   windowsCreds									= null;
	/**
	 * Keys of the configuration variables that receive the OS group names read from the inputs.
	 */
	private static final String SS_DBA_GRP = "SS_DBA_GRP";
	public static final String SS_OPER_GRP = "SS_OPER_GRP";
	public static final String SS_ASM_GRP = "SS_ASM_GRP";
	public static final String SS_BKP_GRP = "SS_BKP_GRP";
	public static final String SS_DGD_GRP = "SS_DGD_GRP";
	public static final String SS_KMT_GRP = "SS_KMT_GRP";
	public static final String SS_INST_GRP = "SS_INST_GRP";
    private String     checkActiveFileExecutables    = null;

	/**
	 * Initializes all the variables at each level from the user inputs
	 */
	@Override
	public Object execute() throws ProcedureException {
		writeDebugMsgToJobLog("  **** Initialize OOP/Patching Deployment Procedure*****  ");

		ExecutionData ed = getExecData();

		// Acquire the connection to repository
		try {
			// The security context is looked up before getConnection. The connection kept in conn
			// is later used by GIManager and by CloneHomeUtil.setProcType in readDPVariableValues.
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
		} catch (SQLException e3) {
			writeToErrLogAndThrowException("Error occurred while initializing connection object"+e3.getMessage()+e3);
		}

		// Set the variable values
		try {
			readDPVariableValues(ed);
		} catch (Exception e2) {
			writeToErrLogAndThrowException("Error occurred while DP variables"+e2.getMessage()+e2);
		}

		// Update static variables
		try {
			// procName must already be set by readDPVariableValues, because it selects which
			// profile procedure configuration is loaded here and then filled in.
			ProcedureConfiguration configuration = CloneHomeUtil.getProfileProcedureConfiguration(procName);
			ConfigData innerData = setProcedureConfiguration(configuration);
			Variable cVar = ed.getVar("DYNAMIC_CONFIG_DATA");
			// DYNAMIC_CONFIG_DATA is replaced only when the variable exists and the filled
			// configuration is non-null; otherwise it keeps its current value.
			if (null != cVar && null != innerData) {
				cVar.setValue(innerData);
			}
		} catch (SQLException e) {
			writeToErrLogAndThrowException("Error occurred setting config data"+e.getMessage());
		} catch (PAFException e) {
			writeToErrLogAndThrowException("Error occurred setting config data"+e.getMessage());
		} catch (Exception e) {
			writeToErrLogAndThrowException("Error occurred setting config data"+e.getMessage());
		}
		return null;
	}

	/**
	 * Reads the instantiated variable values form the procedure
	 * @param ctx procedure execution data
	 * @throws ProcedureException Any errors or exception form the execution stage
	 */
	private void readDPVariableValues(ExecutionData ctx)
			throws ProcedureException {

		sourceHome 						= getVariableValueAsString("REFERENCE_DATABASE", ctx);
		writeDebugMsgToJobLog("\nReference Home="+sourceHome);
		// A non-empty reference home selects the target path, and its GUID is later used to derive
		// procName. An empty reference home selects the gold image path, where the image, version,
		// Oracle base, host and group inputs are read instead.
		if (!DbProvCommonUtil.isNullOrEmpty(sourceHome))
			targetGuid = DbProvCommonUtil.getTargetGuid(sourceHome, "oracle_home");
		else {
			imageId = getVariableValueAsString("IMAGE_ID", ctx);
			writeDebugMsgToJobLog("\nImage Id="+imageId);
			mVersionId = getVariableValueAsString("VERSION_ID", ctx);
			writeDebugMsgToJobLog("\nVersion Id="+mVersionId);
			oraBase = getVariableValueAsString("ORACLE_BASE_LOC", ctx);
			writeDebugMsgToJobLog("\nOracle Base Loc="+oraBase);
			destHost = getVariableValueAsString("DESTN_HOST", ctx);
			writeDebugMsgToJobLog("\nDestination host="+destHost);
			
			dbaGroup = getVariableValueAsString("DATABASE_ADMIN_GROUP",ctx);
			operGroup = getVariableValueAsString("DATABASE_OPER_GROUP",ctx);
			bkpGroup = getVariableValueAsString("OSBACKUP_DBA_GROUP",ctx);
			dgdGroup = getVariableValueAsString("OSDG_DBA_GROUP",ctx);
			kmtGroup = getVariableValueAsString("OSKEYMGMT_GROUP",ctx);
			instGroup = getVariableValueAsString("INVENTORY_GROUP",ctx);
			asmGroup = getVariableValueAsString("ASM_DBA_GROUP",ctx);
			// ASM group fallback. For example, if ASM_DBA_GROUP is empty and DATABASE_ADMIN_GROUP
			// is "dba", asmGroup becomes "dba". If both are empty and INVENTORY_GROUP is
			// "oinstall", asmGroup becomes "oinstall". A non-empty ASM value is always kept.
			if (DbProvCommonUtil.isNullOrEmpty(asmGroup) && !DbProvCommonUtil.isNullOrEmpty(dbaGroup)) {
				asmGroup = dbaGroup;
			} else if (DbProvCommonUtil.isNullOrEmpty(asmGroup) && !DbProvCommonUtil.isNullOrEmpty(instGroup)) {
				asmGroup = instGroup;
			}
			
			// The manager uses the connection opened in execute, so execute must have set conn
			// before this method is called.
			mGIManager = new GIManager(conn);
			GIObject giObj = null;

			try {
				giObj = mGIManager.getImage(imageId);
				if (giObj == null) {
					writeToErrLogAndThrowException("No image available with this image id.");
				}

				String imageType = giObj.getmTargetType();
				imageVersion = giObj.getmVersion();
				String provType = getVariableValueAsString("PROV_TYPE", ctx);

				// In the image path, the procedure name comes from the image's target type
				// together with PROV_TYPE. An empty result means that combination is not
				// supported.
				procName= CloneHomeUtil.setProcTypeFromImageType(imageType,provType);
				if (DbProvCommonUtil.isNullOrEmpty(procName)) {
					writeToErrLogAndThrowException("Target of type "+provType+" cannot be subscribed to an image of type "+imageType);
				}
				// When a version id is supplied, the versions of the image are searched
				// case-insensitively, so "v2" matches "V2". If nothing matches,
				// mGoldImageExternalId stays null.
				if (!DbProvCommonUtil.isNullOrEmpty(mVersionId))
				{
					List<GIVersionObject> versions = mGIManager.getVersions(imageId, null);

					for (GIVersionObject version : versions)
					{
						if (version.getmVersionId().equalsIgnoreCase(mVersionId))
						{
							mGoldImageExternalId = version.getmExternalId();
							break;
						}
					}
				}
				else
				{
					// Without a version id, the versions are fetched with the CURRENT filter. Both
					// ids are taken from every entry in turn, so if several entries come back, the
					// last one's values remain.
					List<GIVersionObject> versions = mGIManager.getVersions(imageId, GIVersionObject.CURRENT);

					for (GIVersionObject version : versions)
					{
						mGoldImageExternalId = version.getmExternalId();
						mVersionId = version.getmVersionId();
					}
				}
			}
			catch (SQLException e)
			{
				writeToErrLogAndThrowException("No image available with this image id.");
			}


			if (giObj == null)
			{
				writeToErrLogAndThrowException("No image available with this image id.");
			}

		}
		// From here on, inputs are read on both the reference home and gold image paths.
		patchList 						    = getVariableValueAsString("PATCH_LIST", ctx);
		destinationHomeLoc 	                = getVariableValueAsString("DEST_HOME_LOCATION", ctx);
		// The destination home is passed through the helper's trailing-slash trim before it is
		// logged and stored in the configuration.
		destinationHomeLoc = DBIntgUtils.trimTrailingSlashFromOracleHome(destinationHomeLoc);
		writeDebugMsgToJobLog("\nDestination Oracle Home Location="+destinationHomeLoc);
		hostCreds				            = getVariableValueAsString("REF_HOST_CREDENTIALS", ctx);
		writeDebugMsgToJobLog("\nHost Credentials="+hostCreds);
		rootCreds							= getVariableValueAsString("REF_HOST_ROOT_CREDENTIALS", ctx);
		writeDebugMsgToJobLog("\nRoot Credentials="+rootCreds);
		windowsCreds							= getVariableValueAsString("WINDOWS_SEC_CREDENTIALS", ctx);
		// An empty Windows credential falls back to the reference host credential. It therefore
		// stays empty only when the host credential is empty too.
		if (DbProvCommonUtil.isNullOrEmpty(windowsCreds)){
			windowsCreds = hostCreds;
		}
		writeDebugMsgToJobLog("\n Windows Credentials="+windowsCreds);
		writeDebugMsgToJobLog("\n Patch List="+patchList);
		// targetGuid is set only on the reference home path. On that path procName is derived from
		// the target; the image path keeps the value chosen from the image type.
		if (!DbProvCommonUtil.isNullOrEmpty(targetGuid)) {
			try {
				procName = CloneHomeUtil.setProcType(conn, targetGuid);
				writeDebugMsgToJobLog("\nDeployment Type ="+procName);
			} catch (SQLException e) {
				writeToErrLogAndThrowException("Error occurred while deriving Destination Target Name"+e.getMessage());
			}
		}

		// Both paths must end with a procedure name, because execute uses it to load the
		// configuration.
		if (DbProvCommonUtil.isNullOrEmpty(procName)) {
			writeToErrLogAndThrowException("Procedure name cannpot be empty");
		}
		workDir								= getVariableValueAsString("WORKING_DIRECTORY",ctx);
		writeDebugMsgToJobLog("\nWorkDir location="+workDir);
		// This read uses the overload without the execution context argument, unlike the
		// surrounding reads.
		giCred					           = getVariableValueAsString("REF_GI_CREDENTIALS");
		writeDebugMsgToJobLog("\nGI Credentials="+giCred);
		destSameasSrc						= getVariableValueAsString("DESTN_SAME_AS_SRC",ctx);
		writeDebugMsgToJobLog("\nDestination same as source location="+destSameasSrc);
                // This flag is copied unchanged into the configuration by
                // setProcedureConfiguration.
                checkActiveFileExecutables              = getVariableValueAsString("IGNORE_ACTIVFILE_EXECUTABLES_CHECK",ctx);
	}

	/**
	 * Sets the values in procedure configuration read from the execution context
	 * @param configuration Job configuration data
	 * @return configuration data
	 * @throws Exception
	 */
	private ConfigData setProcedureConfiguration(ProcedureConfiguration configuration) throws Exception {
		// Copies each field read by readDPVariableValues into the loaded configuration data, and
		// logs each value after it is written.
		writeDebugMsgToJobLog("\n****Setting configuration data****\n");

		// The ConfigData is taken from the given configuration and returned after it is filled, so
		// execute stores these same values.
		ConfigData data = configuration.getConfigData();
		CloneHomeUtil.setStringValueToDPVariable(data,"REFERENCE_DATABASE",sourceHome,false);
		writeDebugMsgToJobLog("\nReference Home="+getVariableValueAsString("REFERENCE_DATABASE"));
		CloneHomeUtil.setStringValueToDPVariable(data,"DEST_HOME_LOCATION",destinationHomeLoc,false);
		writeDebugMsgToJobLog("\nDestination Oracle Home Location="+getVariableValueAsString("DEST_HOME_LOCATION"));
		CloneHomeUtil.setStringValueToDPVariable(data,"REF_HOST_CREDENTIALS",hostCreds,false);
		writeDebugMsgToJobLog("\nHost Credentials="+getVariableValueAsString("REF_HOST_CREDENTIALS"));
		CloneHomeUtil.setStringValueToDPVariable(data,"REF_HOST_ROOT_CREDENTIALS",rootCreds,false);
		writeDebugMsgToJobLog("\nRoot Credentials="+getVariableValueAsString(data,"REF_HOST_ROOT_CREDENTIALS"));
		CloneHomeUtil.setStringValueToDPVariable(data,"REF_GI_CREDENTIALS",giCred,false);
		writeDebugMsgToJobLog("\nGI Credentials="+getVariableValueAsString("REF_GI_CREDENTIALS"));
		// The Windows credential is written only when it is non-empty, unlike the other values,
		// which are written even when null.
		if (!DbProvCommonUtil.isNullOrEmpty(windowsCreds)){
			CloneHomeUtil.setStringValueToDPVariable(data,"WINDOWS_SEC_CREDENTIALS",windowsCreds,false);
			writeDebugMsgToJobLog("\nWindows Host Credentials="+getVariableValueAsString("WINDOWS_SEC_CREDENTIALS"));
		}
		CloneHomeUtil.setStringValueToDPVariable(data,"WORKING_DIRECTORY",workDir,false);
		writeDebugMsgToJobLog("\nWork Directory="+getVariableValueAsString(data,"WORKING_DIRECTORY"));
		CloneHomeUtil.setStringValueToDPVariable(data,"PATCH_LIST",patchList,false);
		writeDebugMsgToJobLog("\nList of patches to be applied on Oracle Home="+getVariableValueAsString("PATCH_LIST"));
		CloneHomeUtil.setStringValueToDPVariable(data,"DESTN_HOST",destHost, false);
		writeDebugMsgToJobLog("\nDestination host="+getVariableValueAsString("DESTN_HOST"));
		CloneHomeUtil.setStringValueToDPVariable(data,"IMAGE_ID",imageId, false);
		writeDebugMsgToJobLog("\nImage id="+getVariableValueAsString("IMAGE_ID"));
		// Written under the key GOLD_IMAGE_URN: the external id of the matched or current image
		// version. It is null on the reference home path or when no version matched.
		CloneHomeUtil.setStringValueToDPVariable(data, "GOLD_IMAGE_URN", mGoldImageExternalId, false);
		writeDebugMsgToJobLog("\nGold Image URN="+getVariableValueAsString(data,"GOLD_IMAGE_URN"));
		// The image's version, which is set only on the gold image path, is stored as the
		// destination home version.
		CloneHomeUtil.setStringValueToDPVariable(data, "DEST_HOME_VERSION", imageVersion, false);
		writeDebugMsgToJobLog("\nGold Image Version="+getVariableValueAsString(data,"DEST_HOME_VERSION"));
		CloneHomeUtil.setStringValueToDPVariable(data, "ORACLE_BASE", oraBase, false);
		writeDebugMsgToJobLog("\nOracle base Loc="+getVariableValueAsString("ORACLE_BASE_LOC"));
		  /** Ignore active files and executables check **/
	    CloneHomeUtil.setStringValueToDPVariable(data,"IGNORE_ACTIVFILE_EXECUTABLES_CHECK",checkActiveFileExecutables, false);
		// The group names, including the ASM fallback value, are stored under the SS_ keys
		// declared on the class.
		setStringValueToDPVariable(data,SS_DBA_GRP,dbaGroup,false);
		setStringValueToDPVariable(data,SS_OPER_GRP,operGroup,false);
		setStringValueToDPVariable(data,SS_BKP_GRP,bkpGroup,false);
		setStringValueToDPVariable(data,SS_DGD_GRP,dgdGroup,false);
		setStringValueToDPVariable(data,SS_KMT_GRP,kmtGroup,false);
		setStringValueToDPVariable(data,SS_INST_GRP,instGroup,false);
		setStringValueToDPVariable(data,SS_ASM_GRP,asmGroup,false);

		return data;
	}
}
