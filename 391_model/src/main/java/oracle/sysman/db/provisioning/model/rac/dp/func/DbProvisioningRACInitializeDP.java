/*
 * Prepares a cluster provisioning procedure for grid infrastructure, ASM and RAC database
 * deployment, run as a compute step. The main path of execute reads procedure variables, then
 * checks hosts, platforms, plugins and credentials, derives more variables and builds the host
 * target lists that later worker steps read. The same step also answers short callbacks chosen by
 * its first argument: picking a credential for custom pre/post scripts, and deleting the custom
 * script input file. The order of calls matters because later methods read state set by earlier
 * ones: the message bundle, the windows flag, the upgradeType field and variables such as
 * EXEC_MODE, PRESTAGE and the product versions.
 */
package oracle.sysman.db.provisioning.model.rac.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.bean.plugin.DbProvCommonEMPluginHandler;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.beans.plugin.DbProvCommonPluginNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidationException;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidator;
import oracle.sysman.db.provisioning.model.dp.constants.DbProvisioningDPConstants;
import oracle.sysman.db.provisioning.model.fpp.FPPSetupInputs;
import oracle.sysman.db.provisioning.model.fpp.ProvisionFPPInitializeDP;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.util.rconfig.RConfigLogger;

/**
 * This class is used to prepare the inputs for setup of gi, asm and
 * db instances. We set all of the inputes in this function. We can do
 * all the validation here.
 */
public class DbProvisioningRACInitializeDP extends DbProvCommonComputeStep
{

	/**
	 * Holds the localized error messages. It is loaded only on the main branch of execute, so
	 * every helper that reads it expects that branch to have run first.
	 */
	private ResourceBundle				resBundle;

	private final static Logger			logger					= Logger.getLogger(DbProvisioningRACInitializeDP.class);
	/**
	 * Base name of the bundle, resolved with the locale of the execution context when execute
	 * loads resBundle.
	 */
	private final static String			resBundleName			= "oracle.sysman.db.provisioning.model.rac.dp.rb.DbProvisioningRACDPErrMsg";
	/**
	 * String forms of the booleans, written into flag variables and compared with their values,
	 * e.g. CONFIG_GIMRDG, DIFF_USERS, DEPLOY_DB.
	 */
	private final static String			FALSE					= "false";
	private final static String			TRUE					= "true";

	/**
	 * Set from the first host's platform in setPlatformDetails and false until then. Later steps
	 * read it to leave out root credentials, PDP checks, the dispatch location and the inventory
	 * option, and to pick "\\" over "/" in updateSANvariables.
	 */
	private boolean						windows					= false;
	/**
	 * Fixed when the step object is built: "RAC-" followed by the epoch milliseconds. setSessionTS
	 * writes it to SESSION_TS_LOC only when that variable is empty, so a value already there wins.
	 */
	private final String				sessionTS				= "RAC-" + (new Date().getTime());
	/**
	 * Plugin id matched against the plugin-check result in checkAndDeployPlugins, and used in
	 * buildTargetList for the agent plugin version query and the minimum version lookup.
	 */
	private final static String			dbPlugin				= "oracle.sysman.db";
	/**
	 * Key passed to getStringProperty in setDerivedData. Any non-empty value other than ";"
	 * switches ASM_DISK_LISTS to "|" between disk groups.
	 */
	private final static String			DBPROV_DISKGROUP_SEPARATOR = "DBPROV_DISKGROUP_SEPARATOR";
	/**
	 * Separator between the host entries of ORACLE_HOME_TARGET_DETAILS, which buildTargetList
	 * splits when it resolves Oracle Home credentials.
	 */
	private String				semiColon				= ";";
	/**
	 * Set to GIUPGRADE by createGiTargetLists and to HOMEUPGRADE by createDbTargetLists just
	 * before they call buildTargetList. That method reads it to choose how an OracleHome
	 * credential set is resolved, so buildTargetList must only run after one of them sets it.
	 */
	private String				upgradeType				= null;

	private static final String	VAL_SEP					= ":";

	/**
	 * The entry point for the compute step
	 */
	@Override
	public Object execute() throws ProcedureException
	{
		// The first argument picks the mode. No arguments, or an empty array, means the full
		// initialization; e.g. arguments {"cleanUp"} run only performCleanup.
		String caller = getArguments() == null || getArguments().length == 0 ? "" : (String) getArguments()[0];

		// Pre/post script phases call back under these names to copy the credential name stored on
		// the current target into CUSTOM_SCRIPT_CREDS. The match here ignores case.
		if ("prePostOH".equalsIgnoreCase(caller)
				|| "prePostGI".equalsIgnoreCase(caller)
				|| "prePostRoot".equalsIgnoreCase(caller))
		{
			setCustomPrePostCreds(caller);
		}
		else if ("cleanUp".equalsIgnoreCase(caller))
		{
			performCleanup();
		}
		else if ("USER_CUSTOM_PRESCRIPT_BEGIN".equalsIgnoreCase(caller)
				|| "USER_CUSTOM_PRESCRIPT_END".equalsIgnoreCase(caller)
				|| "USER_CUSTOM_POSTSCRIPT_BEGIN".equalsIgnoreCase(caller)
				|| "USER_CUSTOM_POSTSCRIPT_END".equalsIgnoreCase(caller))
		{
			// The four custom script boundary markers need no work from this step; returning null
			// leaves every variable as it was.
			return null;
		}
		else
		{
			writeDebugMsgToJobLog("\n\n***** RAC DB Provisioning Initialize Compute Step Start *****");
	
			// Loaded before any check below, because every error path takes its message text from
			// this bundle.
			this.resBundle = ResourceBundle.getBundle(resBundleName, EMExecutionContext.getExecutionContext().getLocale());
	
			// Comma-separated host target names, e.g. "h1,h2,h3". This is the input to every later
			// check and target list.
			String sTargetList = getVariableValueAsString("TARGET_HOST_LIST");
	
			writeDebugMsgToJobLog("\n\nSelected Targets for Provisioning : " + sTargetList);
	
			// Validate Multi Target selection
			this.validateTargetlist(sTargetList);
	
			// Writes TARGET_NODE_LIST from the OS host names. It runs before platform detection
			// because it needs only repository host properties.
			this.setTargeNodeList(sTargetList);
			
			// Set the Steplevel Staging Area
			this.setJobStageLoc(getCurrentProcedure(), getExecData());
	
			// Set the session timestamp to be used in the worker steps
			this.setSessionTS(getCurrentProcedure(), getExecData());
	
			// Set Execution mode
			this.setExecMode();
	
			// Set Deploy Arguments
			this.setGIDBCompLoc();
	
			// Update Deploy/Configure Flags
			this.updateDeployAndConfigureFlags();
	
			// The exploded list keeps the user's order. Index 0 becomes the first host for the GI
			// and DB first-node lists, the agent version check and the FPP reference host.
			List<String> tgtHostList = null;
			tgtHostList = DbProvCommonUtil.explodeString(sTargetList, ",");
	
	
			// Check and deploy required plugins
			checkAndDeployPlugins(tgtHostList);
	
			// Set Common Variable for all the target platforms
			this.setPlatformDetails(tgtHostList);
	
			//Check the agent version
			this.setAgentRUVersion(tgtHostList);
	
			// Set common variables for both GI and DB
			this.setCommonVariables();
	
			// Only the exact string "true" skips PDP validation; null or any other value keeps it.
			// The windows flag used here was set by setPlatformDetails just above.
			String skipRoot = this.getVariableValueAsString("SKIP_ROOT");
			// PDP settings are validated only for non-windows hosts when root steps are not skipped
			if (!this.windows && !Boolean.TRUE.toString().equals(skipRoot)) 
			{
				validatePdpSettings(tgtHostList);
			}
	
			// Runs after setExecMode, so an empty EXEC_MODE has already defaulted to PREREQ_DEPLOY
			// and the pause flag is always normalized here.
			updatePrereqPauseFlag();
	
			// Create the target lists
			this.createTargetLists(tgtHostList);
	
			// Reads CONFIGURE_GIMR before setDerivedData rewrites it, so it sees the raw user
			// value; its own check ignores case, so "TRUE" also triggers the image version test.
			checkGimrValidity();
			
			// Set the derived data
			this.setDerivedData();
			
			// Copies hosts into commonHostsForInstall from the GI or DB install list, so it must
			// follow createTargetLists, which fills those lists.
			createCommonTargetList();
	
			// Stays null on Windows hosts; it is only used for the inventory pointer option below.
			String workDirPath = null;
	
			if (!this.windows)
			{
				//Method to generate the unique location from session_ts and work_dir_loc variables and set WORK_DIR_LOC
				this.setDispatchLoc("WORK_DIR_LOC", "SESSION_TS_LOC");
	
				// Joins the values that setDispatchLoc has just written, e.g. WORK_DIR_LOC
				// "/u01/work" and SESSION_TS_LOC "RAC-123" give "/u01/work/RAC-123".
				workDirPath = this.getVariableValueAsString("WORK_DIR_LOC") + "/"
						+ this.getVariableValueAsString("SESSION_TS_LOC");
	
				String useLocalInventory = this.getVariableValueAsString("USE_LOCAL_INVENTORY");
	
				writeDebugMsgToJobLog("\n\nUSE_LOCAL_INVENTORY : " + useLocalInventory);
	
				try
				{
					// Only the exact "true" enables this. The installer arguments get an inventory
					// pointer inside the session directory, e.g. "-silent" becomes "-silent
					// -J-Doracle.installer.invPtrLoc=/u01/work/RAC-123/oraInst.loc".
					if ("true".equals(useLocalInventory))
					{
						String additionalParam = this.getVariableValueAsString("ADDITIONAL_PARAM");
	
						StringBuilder additionalParamBuilder = new StringBuilder(additionalParam);
						additionalParamBuilder.append(" -J-Doracle.installer.invPtrLoc=");
						additionalParamBuilder.append(workDirPath);
						additionalParamBuilder.append("/").append("oraInst.loc");
	
						this.setVariableValue("ADDITIONAL_PARAM", additionalParamBuilder.toString());
					}
				}
				catch (LockedVariableException e)
				{
					// A locked ADDITIONAL_PARAM stops the step with a fixed message; the
					// LockedVariableException is not attached as the cause.
					throw new ProcedureException("Failed to set inventory location for run installer.");
				}
	
				writeDebugMsgToJobLog("\n\nOINSTALL_GROUP : " + this.getVariableValueAsString("OINSTALL_GROUP"));
	
				writeDebugMsgToJobLog("\n\nADDITIONAL_PARAM : " + this.getVariableValueAsString("ADDITIONAL_PARAM"));
		}

		// The calls from here on run for Windows and non-Windows hosts alike, after the
		// Windows-only block above.
		replaceQuotes();

		initializeUnsetAgentTNSAdmin();
		
		// Sets ROOTSCRIPTS_EXECUTION_MODE from the server configuration property on every run.
		initializeRootScriptsExecutionMode();

		// hostsForPrePostScript is built only when at least one of the eight custom script URN
		// variables is non-empty.
		if(isCustomScriptsSelected())
			createPrePostScriptTargets(tgtHostList);

		// To set GIMR Data of GI Install
		getVariableValueAsString("GIMR_TYPE");
		// Fills an empty GIMR_TYPE with NOGIMR. createTargetLists read GIMR_TYPE earlier, so an
		// empty value there meant no GIMR target list was built.
		this.setGIMRData();
		
		updateOverrideTmpTags();
	
		// Passes the first selected host as the FPP reference host. Nothing happens unless
		// FPP_CONFIGURATION_TYPE is set.
		setupFPPValidation(tgtHostList.get(0));

		writeDebugMsgToJobLog("\n\n***** DB Provisioning Initialize Compute Step End *****\n");
	}

	// Every branch returns null; the step passes its results on only through procedure variables
	// and target lists.
	return null;
	}

	/**
	 * Method to validate the Target List
	 * 
	 * @param tgtHostList
	 *            Targets passed by the user
	 * @throws ProcedureException The
	 *            exception object with error message
	 */
	private void validateTargetlist(String tgtHostList) throws ProcedureException
	{
		try
		{
			// Only three error codes stop the step, each with its own localized message. Any other
			// validation code falls through to default and is ignored.
			DbProvisioningValidator.validateTargetList(this.getConn(), tgtHostList, "host");
		}
		catch (DbProvisioningValidationException e)
		{
			switch (e.getErrorCode())
			{
				case TARGET_EMPTY:
				{
					// No targets are selected
					writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_TGT_LIST_EMPTY"));
					throw new ProcedureException(this.resBundle.getString("DP_ERR_TGT_LIST_EMPTY"));
				}
				case DUPLICATE_TARGET:
				{
					// Duplicate targets exist in the list
					writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_TGT_LIST_DUPLICATE"));
					throw new ProcedureException(this.resBundle.getString("DP_ERR_TGT_LIST_DUPLICATE"));
				}
				case PROVISIONING_NOT_SUPPORTED_FOR_OPC:
				{

					// The whole comma-separated target string goes into the message's first
					// placeholder, not just the host that caused the error.
					String message = MessageFormat.format(this.resBundle.getString("DP_ERR_TGT_LIST_OPC_TARGET"), new String[] { tgtHostList });

					writeErrMsgToJobLog("\n\n" + message);
					throw new ProcedureException(message);
				}
				default:
					break;
			}
		}
	}

	/**
	 * Gathers six named-credential variables and six preferred credential set variables (DB and
	 * GI; normal, root and reference host) and checks privilege delegation for every host through
	 * the inherited validatePDPForCredentialsAndHosts. Null values are added to the lists as they
	 * are. A host without PDP, or a credential error, fails the step; any other exception is only
	 * logged and the step goes on.
	 */
	private void validatePdpSettings(List<String> tgtHostList) throws ProcedureException
	{
		if (null != tgtHostList && tgtHostList.size() > 0)
		{
			writeDebugMsgToJobLog(" \n\n ***** Checking the PDP (sudo/powerbroker) setting for hosts *****");

			List<String> credNameList = new ArrayList<String>();
			List<String> credSetList = new ArrayList<String>();

			credNameList.add(this.getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES"));
			credNameList.add(getVariableValueAsString("DB_HOST_ROOT_CREDNAMES"));
			credNameList.add(getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME"));
			credNameList.add(getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES"));
			credNameList.add(getVariableValueAsString("GI_HOST_ROOT_CREDNAMES"));
			credNameList.add(getVariableValueAsString("GI_REFHOST_NORMAL_CREDNAME"));

			credSetList.add(this.getVariableValueAsString("DB_HOST_PREF_CRED_SET"));
			credSetList.add(getVariableValueAsString("DB_HOST_ROOT_PREF_CRED_SET"));
			credSetList.add(getVariableValueAsString("DB_REFHOST_NORMAL_CRED_SET"));
			credSetList.add(getVariableValueAsString("GI_HOST_PREF_CRED_SET"));
			credSetList.add(getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET"));
			credSetList.add(getVariableValueAsString("GI_REFHOST_NORMAL_CRED_SET"));

			try
			{
				this.validatePDPForCredentialsAndHosts(tgtHostList, credNameList, credSetList);
				writeDebugMsgToJobLog("\n\n PDP settings successful");
			}
			catch (DbProvCommonPDPNotFoundException e)
			{
				// The hosts without PDP are joined with commas and written to both the error log
				// and the debug log before the step fails.
				writeErrMsgToJobLog("\n\n The hosts " + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
						+ " do not have the PDP settings done. Please go to Setup->Security->Privilege Delegation to set it.");

				writeDebugMsgToJobLog("\n\n The hosts " + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
						+ " do not have the PDP settings done. Please go to Setup->Security->Privilege Delegation to set it.");

				throw new ProcedureException(e.getMessage());
			}
			catch (EMCredentialException e)
			{
				writeErrMsgToJobLog("\n\n " + e.getMessage() + "\n");
				writeDebugMsgToJobLog("\n\n " + e.getMessage() + "\n");
				throw new ProcedureException(e.getMessage());
			}
			catch (Exception e)
			{
				// Swallowed: the step continues without a PDP result for these hosts.
				writeErrMsgToJobLog("\n\nError occurred while fetching credentials.\n");
			}
		}
	}

	private void updatePrereqPauseFlag() throws ProcedureException
	{
		try
		{
			String eMode = getVariableValueAsString("EXEC_MODE");
			String pausePrereq = getVariableValueAsString("PAUSE_AFTER_PREREQ");
			if (!DbProvCommonUtil.isNullOrEmpty(eMode))
			{
				// Case table: EXEC_MODE "DEPLOY" forces the pause flag to "false"; "PREREQ" with
				// an empty pause flag sets "false"; "PREREQ" with "true" keeps it. An empty
				// EXEC_MODE leaves the pause flag untouched.
				boolean prereqEnabled = eMode.compareToIgnoreCase("PREREQ") == 0
						|| eMode.compareToIgnoreCase("PREREQ_DEPLOY") == 0;

				if ((prereqEnabled && DbProvCommonUtil.isNullOrEmpty(pausePrereq)) || !prereqEnabled)
				{
					setVariableValue("PAUSE_AFTER_PREREQ", "false", getExecData());
				}
			}
			writeDebugMsgToJobLog("\n\n Pause after prerequisites : "
					+ getVariableValueAsString("PAUSE_AFTER_PREREQ"));
			
			String runCvuFromOH = this.getVariableValueAsString("RUN_CVU_FROM_OH");
			this.getVariableValueAsString("DEPLOY_MODE");
			this.getVariableValueAsString("CUSTOM_CVU_COMP");
			
			//Run CVU from Oracle Home is enabled only for 12.2.0.1 and above
			if (DbProvCommonUtil.isNullOrEmpty(runCvuFromOH))
			{
				if (isGiVersionGreaterThan12102())
				{
					setVariableValue("RUN_CVU_FROM_OH", Boolean.toString(true));
					writeDebugMsgToJobLog("\n\nSetting Run CVU from Oracle Home: true");
				}
				else
				{
					setVariableValue("RUN_CVU_FROM_OH", Boolean.toString(false));
					writeDebugMsgToJobLog("\n\nSetting Run CVU from Oracle Home: false");
				}
			}
			else
			{
				writeDebugMsgToJobLog("\n\nRun CVU from Oracle Home: " + runCvuFromOH);
				
				if (!isGiVersionGreaterThan12102() && runCvuFromOH.equalsIgnoreCase(Boolean.toString(true)))
				{
					writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_RUN_FROM_OH_NOT_APPLICABLE"));
					throw new ProcedureException(this.resBundle.getString("DP_ERR_RUN_FROM_OH_NOT_APPLICABLE"));
				
				}
			}
		}
		catch (LockedVariableException e)
		{
			// Any locked variable in this method is reported under the name PAUSE_AFTER_PREREQ,
			// including a locked RUN_CVU_FROM_OH.
			String errMsg = MessageFormat.format(this.resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
					"PAUSE_AFTER_PREREQ");
			writeErrMsgToJobLog("\n\n" + errMsg);
			throw new ProcedureException(errMsg);
		}
	}

	/**
	 * Method to check whether all the hosts have correct plugin version
	 * 
	 * @param hostList
	 * @throws ProcedureException
	 */
	private void checkAndDeployPlugins(List<String> hostList) throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\n ***** Checking for necessary plugins in the target hosts ***** ");

		// The handler both checks and deploys plugins; one is created per call.
		DbProvCommonEMPluginHandler pluginHandler = new DbProvCommonEMPluginHandler();

		String propertyNameToCheck = "DEPLOY_CONFIG_PLUGINS";

		try
		{
			// The plugin set to require comes from the DEPLOY_CONFIG_PLUGINS property for the
			// DBPROV / SIHA_SIDB pair. A normal return means every host has those plugins.
			pluginHandler.checkRequiredPluginsInHosts(getConn(), "DBPROV", "SIHA_SIDB",
					propertyNameToCheck, hostList);

			writeDebugMsgToJobLog("\n\n Plugin check successful");
		}
		catch (DbProvCommonPluginNotFoundException e)
		{
			// Each map key is a plugin id and its value the host that lacks it. Only the database
			// plugin is deployed here; any other missing plugin is only logged and the step
			// continues.
			Map<String, String> errorMap = e.getPluginHostsMap();
			if (null != errorMap)
			{
				Set<Map.Entry<String, String>> set = errorMap.entrySet();

				for (Map.Entry<String, String> me : set)
				{
					writeDebugMsgToJobLog("\n\nThe host " + me.getValue() + " does not have the plugin " + me.getKey());

					if (me.getKey() != null && me.getKey().equalsIgnoreCase(DbProvisioningRACInitializeDP.dbPlugin))
					{
						this.deployDatabasePlugin(me.getValue());
					}
				}
			}
		}
		catch (SQLException e)
		{
			writeErrMsgToJobLog("\n\n Exception found " + e.getMessage());
			// Repository and metadata failures end the step with the exception's message as the
			// only detail.
			throw new ProcedureException(e.getMessage());
		}
		catch (ProvAppMetadataNotFoundException e)
		{
			writeErrMsgToJobLog("\n\n Exception found " + e.getMessage());
			throw new ProcedureException(e.getMessage());
		}
		catch (ProvAppIllegalDataFormatException e)
		{
			writeErrMsgToJobLog("\n\n Exception found " + e.getMessage());
			throw new ProcedureException(e.getMessage());
		}

	}

	/**
	 * Method to get the GIMR options
	 * 
	 * @throws ProcedureException
	 */
	private void setGIMRData() throws ProcedureException
	{
		writeDebugMsgToJobLog("\nGIMR Options\n");

		try
		{
			String gimrType = getVariableValueAsString("GIMR_TYPE");

			// An empty GIMR_TYPE is set to NOGIMR, which returns at once below; any other value
			// goes on to derive the GIMR home name.
			if (DbProvCommonUtil.isNullOrEmpty(gimrType))
			{
				setVariableValue("GIMR_TYPE", "NOGIMR");
				gimrType = "NOGIMR";
				writeDebugMsgToJobLog("\n\n GIMR Option was not set. Setting NOGIMR \n\n");
			}

			writeDebugMsgToJobLog("\n GIMR mode " + gimrType);

			//NOGIMR Selected Not To Configure GIMR.
			if (gimrType.equalsIgnoreCase("NOGIMR"))
				return;

			// The GIMR component, prefix, home, base, group and mode values read from here on are
			// only logged.
			String gimrDbCompName = getVariableValueAsString("GIMR_DB_COMPONENT");
			writeDebugMsgToJobLog("\n GIMR software componenet " + gimrDbCompName);

			// Oracle Home Name prefix from common property page
			String sOracleHomeNamePrefix = getVariableValueAsString("homeNamePrefix");

			writeDebugMsgToJobLog("\n Oracle Home Name Prefix " + sOracleHomeNamePrefix);

			String gimrDBHome = getVariableValueAsString("GIMR_DB_ORACLE_HOME_LOC");
			writeDebugMsgToJobLog("\n GIMR software Oracle Home " + gimrDBHome);

			String gimrDBBase = getVariableValueAsString("GIMR_DB_ORACLE_BASE_LOC");
			writeDebugMsgToJobLog("\n GIMR software Oracle Base " + gimrDBBase);

			// The home name starts from a "GIMRDB" prefix plus DB_PRODUCT_VERSION and is then made
			// unique against the repository. GIMR_DB_ORACLE_HOME_NAME is the only variable this
			// method derives besides the GIMR_TYPE default.
			String sGIMROHName = DbProvCommonTargetUtil.getUniqueHomeName(getConn(), new String[] { DbProvisioningUtil.getHomeNameFromPrefix(
					"GIMRDB", this.getVariableValueAsString("DB_PRODUCT_VERSION")) });

			setVariableValue("GIMR_DB_ORACLE_HOME_NAME", sGIMROHName);

			writeDebugMsgToJobLog("\nGIMR Database Home name " + getVariableValueAsString("GIMR_DB_ORACLE_HOME_NAME"));

			String gimrOSDBAGroup = getVariableValueAsString("OSDBA_GROUP_GIMR");
			writeDebugMsgToJobLog("\n\n GIMR software install OS groups \n\n OSDBA_GROUP_GIMR : " + gimrOSDBAGroup);
			String gimrOSOPERGroup = getVariableValueAsString("OSOPER_GROUP_GIMR");
			writeDebugMsgToJobLog("\n OSOPER_GROUP_GIMR : " + gimrOSOPERGroup);
			String gimrOBACKUPDBAGroup = getVariableValueAsString("OSBACKUPDBA_GROUP_GIMR");
			writeDebugMsgToJobLog("\n OSBACKUPDBA_GROUP_GIMR : " + gimrOBACKUPDBAGroup);
			String gimrOSDGDBAGroup = getVariableValueAsString("OSDGDBA_GROUP_GIMR");
			writeDebugMsgToJobLog("\n OSDGDBA_GROUP_GIMR : " + gimrOSDGDBAGroup);
			String gimrOSKMDBAGroup = getVariableValueAsString("OSKMDBA_GROUP_GIMR");
			writeDebugMsgToJobLog("\n OSKMDBA_GROUP_GIMR : " + gimrOSKMDBAGroup);
			String gimrRACDBAGroup = getVariableValueAsString("OSRACDBA_GROUP_GIMR");
			writeDebugMsgToJobLog("\n OSRACDBA_GROUP_GIMR : " + gimrRACDBAGroup);

			String execMode = getVariableValueAsString("EXEC_MODE");
			writeDebugMsgToJobLog("\n EXEC_MODE : " + execMode);

		}
		catch (LockedVariableException e)
		{
			// Only a locked variable is caught here; the message is passed on without the
			// exception itself.
			writeErrMsgToJobLog("\n\n Exception found while setting gimr data" + e.getMessage());
			throw new ProcedureException(e.getMessage());
		}

	}

	/**
	 * Method to set the derived data
	 * 
	 * @throws ProcedureException
	 */
	private void setDerivedData() throws ProcedureException
	{

		writeDebugMsgToJobLog("Entered  Derived Data");

		try
		{

			String interfaceParamValue;
			// Comma-separated entries of the form name:subnet:type, parsed by getInterfaceList.
			interfaceParamValue = this.getVariableValueAsString("INTERFACE_PARAM_VALUE");

			// Example: "eth0:netA:1,eth1:netB:2" sets INTERFACE_LIST to
			// "{eth0:netA:1,eth1:netB:2}" and INTERFACE_FOR_CLSCFG from getInterfaceForClscfg. The
			// value needs at least two entries, because getInterfaceForClscfg reads the second
			// one.
			if (null != interfaceParamValue && interfaceParamValue.length() > 0)
			{
				//Create the interface_for_clscfg string
				List intList = this.getInterfaceList(interfaceParamValue);
				setVariableValue("INTERFACE_FOR_CLSCFG", this.getInterfaceForClscfg(intList));
				writeDebugMsgToJobLog("\nSetting INTERFACE_FOR_CLSCFG to " + this.getInterfaceForClscfg(intList));
				setVariableValue("INTERFACE_LIST", "{" + interfaceParamValue + "}");
				writeDebugMsgToJobLog("\nSetting INTERFACE_LIST to {" + interfaceParamValue + "}");
			}

			String asm_diskString = this.getVariableValueAsString("ASM_DISK_STRINGS");
			String gimr = this.getVariableValueAsString("CONFIGURE_GIMR");
			
			// CONFIGURE_GIMR becomes a strict boolean string: " TRUE " is trimmed to "true", while
			// "yes", "" or null become "false".
			gimr = gimr != null ? gimr.trim() : null;
			String gimrBooleanValue = String.valueOf(Boolean.valueOf(gimr));

			setVariableValue("CONFIGURE_GIMR", gimrBooleanValue);
			writeDebugMsgToJobLog("\nRetrieved ASM_DISK_STRINGS as " + asm_diskString);
			writeDebugMsgToJobLog("\nRetrieved CONFIGURE_GIMR as " + gimrBooleanValue);
			// The three failure-and-quorum group variables are only read for the log; this method
			// does not change them.
			String asm_failureDiskString = this.getVariableValueAsString("ASM_OCRVDSK_FAILURE_AND_QUORUM_GROUPS");
			writeDebugMsgToJobLog("\nRetrieved ASM_OCRVDSK_FAILURE_AND_QUORUM_GROUPS as " + asm_failureDiskString);
			asm_failureDiskString = this.getVariableValueAsString("ASM_GIMR_FAILURE_AND_QUORUM_GROUPS");
			writeDebugMsgToJobLog("\nRetrieved ASM_GIMR_FAILURE_AND_QUORUM_GROUPS as " + asm_failureDiskString);
			asm_failureDiskString = this.getVariableValueAsString("ASM_ADDNDISKS_FAILURE_AND_QUORUM_GROUPS");
			writeDebugMsgToJobLog("\nRetrieved ASM_ADDNDISKS_FAILURE_AND_QUORUM_GROUPS as "
					+ asm_failureDiskString);

			// Disk string merging, OCR/GIMR disk group mapping and the ASMFD default all run only
			// when ASM_DISK_STRINGS is non-empty.
			if (!DbProvCommonUtil.isNullOrEmpty(asm_diskString))
			{
				// Several discovery strings joined with ";" are flattened into one comma list
				// without repeats. E.g. "/dev/sd*;/dev/sd*,/dev/raw*" gives the two entries
				// /dev/sd* and /dev/raw* in HashSet order, which can differ from the input order.
				// A value without ";" is left as it is.
				if (asm_diskString.indexOf(";") != -1)
				{
					String[] tokens = asm_diskString.split(";");
					Set<String> tokenSet = new HashSet<String>();
					for (String token : tokens)
					{
						String disks[] = token.split(",");
						for (String disk : disks)
						{
							if (!tokenSet.contains(disks))
								tokenSet.add(disk);
						}
					}
					String new_disk_String = DbProvCommonUtil.implodeList(new ArrayList<String>(tokenSet), ",");
					if (DbProvCommonUtil.isNullOrEmpty(new_disk_String))
					{
						setVariableValue("ASM_DISK_STRINGS", "");
						writeDebugMsgToJobLog("\nSetting ASM_DISK_STRINGS to EMPTY");
					}
					else
					{
						setVariableValue("ASM_DISK_STRINGS", new_disk_String);
						writeDebugMsgToJobLog("\nSetting ASM_DISK_STRINGS = " + new_disk_String);
					}
				}

				String separator = ";";
				String ocrDG = this.getVariableValueAsString("OCR_VDSK_DISK_GROUP");
				String gimrDG = this.getVariableValueAsString("GIMR_DISK_GROUP");
				writeDebugMsgToJobLog("\nRetrieved OCR_VDSK_DISK_GROUP to " + ocrDG);
				writeDebugMsgToJobLog("\nRetrieved GIMR_DISK_GROUP as " + gimrDG);

				// From here on ASM_DISK_LISTS, DISK_GROUP_NAMES and REDUNDANCYS are treated as
				// parallel lists: index i of each describes the same disk group.
				if (!DbProvCommonUtil.isNullOrEmpty(ocrDG))
				{
					separator = this.getStringProperty(DBPROV_DISKGROUP_SEPARATOR);
					String[] dGDisks;
					// Example with the separator property set to something other than ";":
					// "/dev/a,/dev/b:/dev/c" has no "|", has ":" and has no AFD: or ORCL: label,
					// so it splits on ":" and is stored as "/dev/a,/dev/b|/dev/c". AFD: and ORCL:
					// labels contain ":" themselves, which is why such lists are not split on it.
					if (!DbProvCommonUtil.isNullOrEmpty(separator) && !separator.equals(";"))
					{
						separator = "|";
						String diskLists = this.getVariableValueAsString("ASM_DISK_LISTS");
						if (diskLists.contains(separator))
							dGDisks = diskLists.split("\\" + separator);
						else if (!diskLists.contains("AFD:") && !diskLists.contains("ORCL:") && diskLists.contains(":"))
							dGDisks = diskLists.split(":");
						else
							dGDisks = diskLists.split("\\" + separator);

						List<String> asmDisksList = new ArrayList<String>();
						for (int i = 0; i != dGDisks.length; i++)
						{
							asmDisksList.add(dGDisks[i]);
						}
						String asmDisks = DbProvCommonUtil.implodeList(asmDisksList, separator);
						setVariableValue("ASM_DISK_LISTS", asmDisks);
						writeDebugMsgToJobLog("\nCheck seperator for placement: " + separator);
						writeDebugMsgToJobLog("\nSetting ASM_DISK_LISTS = " + asmDisks);
					}
					else
					{
						// Default ";" form: the list is split and joined again with ";", so
						// dGDisks holds one entry per disk group for the index lookups below.
						dGDisks = this.getVariableValueAsString("ASM_DISK_LISTS").split(";");
						List<String> asmDisksList = new ArrayList<String>();
						for (int i = 0; i != dGDisks.length; i++)
						{
							asmDisksList.add(dGDisks[i]);
						}
						String asmDisks = DbProvCommonUtil.implodeList(asmDisksList, ";");
						setVariableValue("ASM_DISK_LISTS", asmDisks);
						writeDebugMsgToJobLog("\nCheck seperator for placement: ;");
						writeDebugMsgToJobLog("\nSetting ASM_DISK_LISTS = " + asmDisks);
					}

					String gridDisks = "";
					String asmDisks = this.getVariableValueAsString("ASM_DISK_LISTS");

					if (asmDisks.startsWith("o"))
					{
						for (int i = 0; i < dGDisks.length; i++)
						{
							String[] intfList = dGDisks[i].split(",");
							for (int j = 0; j < intfList.length; j++)
							{
								int f = intfList[j].indexOf("/");
								int l = intfList[j].lastIndexOf("/");
								gridDisks += intfList[j].substring(0, f) + "/*/" + intfList[j].substring(l + 1, intfList[j].length()) + ",";
							}

							gridDisks = gridDisks.substring(0, gridDisks.length() - 1);
							gridDisks += "|";

						}
						gridDisks = gridDisks.substring(0, gridDisks.length() - 1);
						setVariableValue("ASM_DISK_LISTS_EXA", gridDisks);
						writeDebugMsgToJobLog("\nSetting ASM_DISK_LISTS_EXA = " + gridDisks);
					}

					String[] dGRed = this.getVariableValueAsString("REDUNDANCYS").split(",");
					String[] dGroups = this.getVariableValueAsString("DISK_GROUP_NAMES").split(",");
					String dGAuSize = this.getVariableValueAsString("GI_AU_SIZE");

					writeDebugMsgToJobLog(
							"\nRetrieved DISK_GROUP_NAMES = " + this.getVariableValueAsString("DISK_GROUP_NAMES") + " " + dGroups.length);

					// Example: DISK_GROUP_NAMES "DATA,MGMT", REDUNDANCYS "NORMAL,EXTERNAL" and OCR
					// group "DATA" match index 0, so OCR_VDSK_DISKS gets dGDisks[0] and
					// OCR_VDSK_REDUNDANCY gets "NORMAL". No match leaves both variables unchanged.
					for (int i = 0; i < dGroups.length; i++)
					{
						if (ocrDG.equals(dGroups[i]))
						{
							setVariableValue("OCR_VDSK_DISKS", dGDisks[i]);
							writeDebugMsgToJobLog("\nSetting OCR_VDSK_DISKS to " + dGDisks[i]);
							setVariableValue("OCR_VDSK_REDUNDANCY", dGRed[i]);
							writeDebugMsgToJobLog("\nSetting OCR_VDSK_REDUNDANCY to " + dGRed[i]);
							break;
						}
					}

					// A GIMR group that differs from the OCR group gets its own disks, redundancy
					// and the GI_AU_SIZE, and turns on CONFIG_GIMRDG. An empty GIMR group, or one
					// equal to the OCR group, turns off both CONFIG_GIMRDG and CONFIGURE_GIMR.
					if (!DbProvCommonUtil.isNullOrEmpty(gimrDG) && !gimrDG.equals(ocrDG))
					{
						for (int i = 0; i < dGroups.length; i++)
						{
							if (gimrDG.equals(dGroups[i]))
							{
								setVariableValue("GIMR_DISKS", dGDisks[i]);
								writeDebugMsgToJobLog("\nSetting GIMR_DISKS to " + dGDisks[i]);
								setVariableValue("GIMR_REDUNDANCY", dGRed[i]);
								writeDebugMsgToJobLog("\nSetting GIMR_REDUNDANCY to " + dGRed[i]);
								setVariableValue("CONFIG_GIMRDG", TRUE);
								writeDebugMsgToJobLog("\nSetting CONFIG_GIMRDG to " + TRUE);
								setVariableValue("GIMR_AU_SIZE", dGAuSize);
								writeDebugMsgToJobLog("\nSetting GIMR_AU_SIZE to " + dGAuSize);

								break;
							}
						}

					}
					else
					{
						setVariableValue("CONFIG_GIMRDG", FALSE);
						writeDebugMsgToJobLog("\nSetting CONFIG_GIMRDG to " + FALSE);
						setVariableValue("CONFIGURE_GIMR", FALSE);
						writeDebugMsgToJobLog("\n Setting CONFIGURE_GIMR to " + FALSE);
					}
				}

				//ASMFD
				String configureASMFD = this.getVariableValueAsString("CONFIGURE_ASMFD");
				
				// ASMFD rules: an empty value becomes "false"; "true" is kept only when the GI
				// version check passes and is otherwise set back to "false"; any other value is
				// left as it is.
				if (DbProvCommonUtil.isNullOrEmpty(configureASMFD))
				{
					setVariableValue("CONFIGURE_ASMFD", FALSE);
					writeDebugMsgToJobLog("\nSetting ASMFD to " + FALSE + "\n");
				}
				else if (!isGiVersionGreaterThan12102() && configureASMFD.equalsIgnoreCase(TRUE))
				{
					setVariableValue("CONFIGURE_ASMFD", FALSE);
					writeDebugMsgToJobLog("\nASMFD can be configured for GI versions 12.2.0.1 and greater. Setting ASMFD to " + FALSE + "\n");
				}
				else if (configureASMFD.equalsIgnoreCase(TRUE))
				{
					writeDebugMsgToJobLog("\nASMFD will be configured during install." + "\n");
				}
				else
				{
					writeDebugMsgToJobLog("\nASMFD will not be configured during install" + "\n");
				}
				
			}

			// A source of INSTALLED_HOME clones both homes. Otherwise GI uses goldImage when
			// IS_GI_GOLD is true or the GI version check passes, and install in all other cases;
			// DB uses goldImage only when IS_DB_GOLD is true.
			String sourceType = this.getVariableValueAsString("SOURCE_TYPE");
			if (!DbProvCommonUtil.isNullOrEmpty(sourceType) && sourceType.equals("INSTALLED_HOME"))
			{
				setVariableValue("GI_DEPLOY_TYPE", "clone");
				setVariableValue("RAC_DEPLOY_TYPE", "clone");
			}
			else
			{

				String isGIGold = this.getVariableValueAsString("IS_GI_GOLD");

				if (!DbProvCommonUtil.isNullOrEmpty(isGIGold) && isGIGold.equalsIgnoreCase(TRUE))
				{
					setVariableValue("GI_DEPLOY_TYPE", "goldImage");
				}
				else
				{
					// "install" is written first and overwritten with goldImage when the GI
					// version check passes, so newer GI releases always deploy from an image.
					setVariableValue("GI_DEPLOY_TYPE", "install");
					if(isGiVersionGreaterThan12102())
				    {
				    	setVariableValue("GI_DEPLOY_TYPE", "goldImage");    
				    }
				}

				String isDBGold = this.getVariableValueAsString("IS_DB_GOLD");

				if (!DbProvCommonUtil.isNullOrEmpty(isDBGold) && isDBGold.equalsIgnoreCase(TRUE))
				{
					setVariableValue("RAC_DEPLOY_TYPE", "goldImage");
				}
				else
				{
					setVariableValue("RAC_DEPLOY_TYPE", "install");
				}

			}

			writeDebugMsgToJobLog("\nSetting GI_DEPLOY_TYPE to "
					+ this.getVariableValueAsString("GI_DEPLOY_TYPE"));
			writeDebugMsgToJobLog("\nSetting RAC_DEPLOY_TYPE to "
					+ this.getVariableValueAsString("RAC_DEPLOY_TYPE"));

			String giUserName = this.getVariableValueAsString("GI_USER_NAME");
			String dbUserName = this.getVariableValueAsString("DB_USER_NAME");

			// DIFF_USERS is "false" only when GI_USER_NAME is non-empty and equal to DB_USER_NAME;
			// an empty GI user counts as a different user.
			if (!DbProvCommonUtil.isNullOrEmpty(giUserName) && giUserName.equals(dbUserName))
			{
				setVariableValue("DIFF_USERS", FALSE);
			}
			else
			{
				setVariableValue("DIFF_USERS", TRUE);
			}

			writeDebugMsgToJobLog("\nSetting DIFF_USERS to " + this.getVariableValueAsString("DIFF_USERS"));

			// The data file location comes from the embedded config_db_create_procedure step data,
			// with its placeholders filled in by replacePathVars.
			String oradataLoc = getInnerVariableValueAsString("config_db_create_procedure", "DB_FILE_LOC");
			oradataLoc = replacePathVars(oradataLoc);

			setVariableValue("DATAFILES_LOC", oradataLoc);

			String iswindows = getVariableValueAsString("IS_WINDOWS");
			String sProdVer = getVariableValueAsString("GI_PRODUCT_VERSION");
			// WIN_121 is "true" only for Windows hosts whose GI_PRODUCT_VERSION isDb12AndHigher
			// accepts. IS_WINDOWS was written by setPlatformDetails earlier in execute.
			if ("true".equalsIgnoreCase(iswindows) && DbProvCommonUtil.isDb12AndHigher(sProdVer))
			{
				setVariableValue("WIN_121", "true");
			}
			else
			{
				setVariableValue("WIN_121", "false");
			}
			writeDebugMsgToJobLog("\nSetting WIN_121 to " + this.getVariableValueAsString("WIN_121"));

			String deployGI = getVariableValueAsString("DEPLOY_GI");
			String deployDB = getVariableValueAsString("DEPLOY_DB");
			// Add cluster name here if software only is running
			if ("false".equals(deployGI) && "true".equals(deployDB))
			{
				// For a software-only DB deploy, the cluster name given by the user is turned into
				// the cluster target name. An empty result from the lookup keeps the given name.
				String custClusterName = getVariableValueAsString("CLUSTER_NAME");
				if (!DbProvCommonUtil.isNullOrEmpty(custClusterName))
				{
					String clusterName = DbProvCommonTargetUtil.getClusterNameByCustClusterName(custClusterName);
					if (!DbProvCommonUtil.isNullOrEmpty(clusterName))
					{
						setVariableValue("CLUSTER_NAME", clusterName);
						writeDebugMsgToJobLog("\nReset cluster name to : " + clusterName);

					}
				}
			}

		}
		catch (LockedVariableException lve)
		{
			// Every failure in this method ends the step with the original exception attached as
			// the cause.
			throw new ProcedureException("Error in setting variable", lve);
		}
		catch (PAFException e)
		{
			throw new ProcedureException("Error in getting inner config data variable value", e);
		}
		catch (SQLException sqe)
		{
			throw new ProcedureException("Error in getting cluster name ", sqe);
		}
		catch (TargetException te)
		{
			throw new ProcedureException("Error in getting cluster target properties ", te);
		}

		writeDebugMsgToJobLog("\nFinished Setting Derived Data");

	}

	/**
	 * Method to set the sessionTS variable useed in the procedure
	 * 
	 * @param p
	 * @throws ProcedureException
	 */
	private void setSessionTS(Procedure p, ExecutionData execData) throws ProcedureException
	{
		// Only an empty SESSION_TS_LOC is filled. The p and execData parameters are not read.
		if (DbProvCommonUtil.isNullOrEmpty(this.getVariableValueAsString("SESSION_TS_LOC")))
		{
			try
			{
				this.setVariableValue("SESSION_TS_LOC", this.sessionTS);
				writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " + this.sessionTS);
			}
			catch (LockedVariableException e)
			{
				String errMsg = MessageFormat.format(this.resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "SESSION_TS");
				writeErrMsgToJobLog("\n\n" + errMsg);
				throw new ProcedureException(errMsg);
			}
		}
	}

	/**
	 * For Setting the interface for clscfg variable value
	 * 
	 * @param intfList
	 * @return interface string for clscfg
	 */
	private String getInterfaceForClscfg(List intfList)
	{

		// Entries are {name, subnet, type} arrays from getInterfaceList. The first entry is always
		// tagged public, and at least two entries are needed.
		String[] intfInfo = (String[]) intfList.get(0);
		String retStr = intfInfo[0] + "/" + intfInfo[1] + ":public ";

		intfInfo = (String[]) intfList.get(1);

		// When compareVersion puts GROUP_VERSION above 12.2.0.0.0, two entries share the second
		// interface for ASM and interconnect. E.g. entries eth0/netA and eth1/netB give
		// "eth0/netA:public eth1/netB:ASM eth1/netB:cluster_interconnect". Older versions give
		// "eth0/netA:public eth1/netB:cluster_interconnect".
		if (ProvCommonUtil.compareVersion(getVariableValueAsString("GROUP_VERSION"), "12.2.0.0.0") >= 1)
		{
			if (intfList.size() == 2)
			{
				retStr += intfInfo[0] + "/" + intfInfo[1] + ":ASM ";
				retStr += intfInfo[0] + "/" + intfInfo[1] + ":cluster_interconnect";
			}
			else if (intfList.size() == 3)
			{
				// With three entries, a second entry of type "2" becomes the interconnect and the
				// third becomes ASM; otherwise the roles are swapped. More than three entries add
				// only the public one.
				if (intfInfo[2].compareToIgnoreCase("2") == 0)
				{
					retStr += intfInfo[0] + "/" + intfInfo[1] + ":cluster_interconnect";
					intfInfo = (String[]) intfList.get(2);
					retStr += intfInfo[0] + "/" + intfInfo[1] + ":ASM ";
				}
				else
				{
					intfInfo = (String[]) intfList.get(2);
					retStr += intfInfo[0] + "/" + intfInfo[1] + ":cluster_interconnect";
					intfInfo = (String[]) intfList.get(1);
					retStr += intfInfo[0] + "/" + intfInfo[1] + ":ASM ";
				}
			}
		}
		else
		{
			retStr += intfInfo[0] + "/" + intfInfo[1] + ":cluster_interconnect";
		}

		return retStr;

	}

	/**
	 * This method will get the list of interfaces for a cluster.
	 * 
	 * @param interfaceString
	 * @return
	 */
	private List getInterfaceList(String interfaceString)
	{

		// Each entry is cut at its first and last colon, e.g. "eth0:netA:1" gives
		// {"eth0","netA","1"}, so a middle part that contains ":" stays whole. Each entry needs at
		// least two colons or substring throws.
		String[] interfaces = interfaceString.split(",");
		List list = new ArrayList();
		for (int i = 0; i != interfaces.length; i++)
		{
			String[] intf = new String[3];
			int f = interfaces[i].indexOf(":");
			int l = interfaces[i].lastIndexOf(":");
			intf[0] = interfaces[i].substring(0, f);
			intf[1] = interfaces[i].substring(f + 1, l);
			intf[2] = interfaces[i].substring(l + 1, interfaces[i].length());

			list.add(intf);
		}

		return list;
	}

	/**
	 * Method to set the execution mode for the procedure. The possible values
	 * are - Prerequisites only, prerequisites and deploy, deploy only
	 * 
	 * @throws ProcedureException
	 */
	private void setExecMode() throws ProcedureException
	{

		String execMode = this.getVariableValueAsString("EXEC_MODE");

		if (DbProvCommonUtil.isNullOrEmpty(execMode))
		{
			try
			{
				// An empty EXEC_MODE defaults to running both prerequisites and deployment.
				this.setVariableValue("EXEC_MODE", "PREREQ_DEPLOY");
			}
			catch (LockedVariableException e)
			{
				String errMsg = MessageFormat.format(this.resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "EXEC_MODE");
				writeErrMsgToJobLog("\n\n" + errMsg);
				throw new ProcedureException(errMsg);
			}
		}

		execMode = this.getVariableValueAsString("EXEC_MODE");

		// In PREREQ and PREREQ_DEPLOY modes, PREREQ_MODE follows DEPLOY_MODE: DEPLOY_BOTH gives
		// GI_DB, DEPLOY_DB gives ONLY_DB, DEPLOY_GI gives ONLY_GI. An unknown non-empty mode keeps
		// any existing PREREQ_MODE or sets NONE. An empty mode gives GI_DB. Other exec modes leave
		// PREREQ_MODE alone.
		if (execMode.compareToIgnoreCase("PREREQ") == 0 || execMode.compareToIgnoreCase("PREREQ_DEPLOY") == 0)
		{
			String deployMode = getVariableValueAsString("DEPLOY_MODE");

			try
			{
				if (!DbProvCommonUtil.isNullOrEmpty(deployMode))
				{
					if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0)
					{
						setVariableValue("PREREQ_MODE", "GI_DB");
					}
					else if (deployMode.compareToIgnoreCase("DEPLOY_DB") == 0)
					{
						setVariableValue("PREREQ_MODE", "ONLY_DB");
					}
					else if (deployMode.compareToIgnoreCase("DEPLOY_GI") == 0)
					{
						setVariableValue("PREREQ_MODE", "ONLY_GI");
					}

					String prereqMode = getVariableValueAsString("PREREQ_MODE");

					if (DbProvCommonUtil.isNullOrEmpty(prereqMode))
					{
						setVariableValue("PREREQ_MODE", "NONE");
					}
				}
				else
				{
					setVariableValue("PREREQ_MODE", "GI_DB");
				}
			}
			catch (LockedVariableException e)
			{
				String errMsg = MessageFormat.format(this.resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "PREREQ_MODE");
				writeErrMsgToJobLog("\n\n" + errMsg);
				throw new ProcedureException(errMsg);
			}
		}

		writeDebugMsgToJobLog("\n The EXEC_MODE is set to : " + this.getVariableValueAsString("EXEC_MODE"));
		writeDebugMsgToJobLog("\n The PREREQ_MODE is set to : " + this.getVariableValueAsString("PREREQ_MODE"));

	}

	/**
	 * Method to setup the deploy and configure flags for the procedure
	 * 
	 * @throws ProcedureException
	 */
	private void updateDeployAndConfigureFlags() throws ProcedureException
	{
		boolean deployOrConfigSpecified = true;
		try
		{
			String deployMode = getVariableValueAsString("DEPLOY_MODE");
			// Both deploy flags are reset to "false" first, so values from earlier runs do not
			// carry over.
			setVariableValue("DEPLOY_DB", FALSE);
			setVariableValue("DEPLOY_GI", FALSE);

			if (!DbProvCommonUtil.isNullOrEmpty(deployMode))
			{
				// DEPLOY_BOTH sets both flags, DEPLOY_DB only DEPLOY_DB and DEPLOY_GI only
				// DEPLOY_GI. Any other non-empty value leaves both false without an error.
				if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0 || deployMode.compareToIgnoreCase("DEPLOY_DB") == 0)
				{
					setVariableValue("DEPLOY_DB", TRUE);
					writeDebugMsgToJobLog("\n\nDeploy Database software : Enabled ");
				}
				else
				{
					writeDebugMsgToJobLog("\n\nDeploy Database software: Disabled ");
				}

				if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0 || deployMode.compareToIgnoreCase("DEPLOY_GI") == 0)
				{
					setVariableValue("DEPLOY_GI", TRUE);
					writeDebugMsgToJobLog("\n\nDeploy Grid Infrastructure : Enabled ");
				}
				else
				{
					writeDebugMsgToJobLog("\n\nDeploy Grid Infrastructure : Disabled ");
				}
			}
			else
			{
				deployOrConfigSpecified = false;
				writeDebugMsgToJobLog("\n\nDeploy Options : No GI or SIDB Deploy selected");
			}
		}
		catch (LockedVariableException e)
		{
			String errMsg = MessageFormat.format(this.resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "Deploy mode related variable(s)");
			writeErrMsgToJobLog("\n\n" + errMsg);
			throw new ProcedureException(errMsg);
		}

		try
		{
			String configureMode = getVariableValueAsString("CONFIGURE_MODE");
			// Same reset-then-set rule for the configure flags: CONFIGURE_BOTH sets both,
			// CONFIGURE_ASM and CONFIGURE_DB set one each.
			setVariableValue("CONFIGURE_ASM", FALSE);
			setVariableValue("CONFIGURE_DB", FALSE);

			if (!DbProvCommonUtil.isNullOrEmpty(configureMode))
			{
				if (configureMode.compareToIgnoreCase("CONFIGURE_BOTH") == 0 || configureMode.compareToIgnoreCase("CONFIGURE_ASM") == 0)
				{
					setVariableValue("CONFIGURE_ASM", TRUE);
					writeDebugMsgToJobLog("\n\nConfigure Grid Infrastructure : Enabled ");
				}
				else
				{
					writeDebugMsgToJobLog("\n\nConfigure Grid Infrastructure : Disabled ");
				}

				if (configureMode.compareToIgnoreCase("CONFIGURE_BOTH") == 0 || configureMode.compareToIgnoreCase("CONFIGURE_DB") == 0)
				{
					setVariableValue("CONFIGURE_DB", TRUE);
					writeDebugMsgToJobLog("\n\nCreate a new database : Enabled ");
				}
				else
				{
					writeDebugMsgToJobLog("\n\nCreate a new database : Disabled ");
				}
			}
			else
			{
				writeDebugMsgToJobLog("\n\nConfigure Options : Configure of ASM or Database disabled ");
			}
		}
		catch (LockedVariableException e)
		{
			String errMsg = MessageFormat.format(this.resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "Configure mode related variable(s)");
			writeErrMsgToJobLog("\n\n" + errMsg);
			throw new ProcedureException(errMsg);
		}

		// A missing DEPLOY_MODE fails the step only after the configure flags have been written.
		// An empty CONFIGURE_MODE alone does not fail.
		if (!deployOrConfigSpecified)
		{
			writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_NO_TASK_ERR"));
			throw new ProcedureException(this.resBundle.getString("DP_ERR_NO_TASK_ERR"));
		}

	}

	/**
	 * Method to set the platform details for the proecedure
	 * 
	 * @param tgtHostList
	 * @throws ProcedureException
	 */
	private void setPlatformDetails(List<String> tgtHostList) throws ProcedureException
	{

		// One platform entry is expected per host, in host order.
		List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(), tgtHostList);

		if (null != tgtPlatforms && tgtPlatforms.size() > 0)
		{
			// Comparing neighbours is enough to require that all hosts match. E.g. [A,A,B] fails
			// at index 1, so a mixed selection stops the step.
			for (int i = 0; i < tgtPlatforms.size() - 1; i++)
			{
				if (!tgtPlatforms.get(i).equals(tgtPlatforms.get(i + 1)))
				{
					writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_TGT_PLAT_DIFF"));
					throw new ProcedureException(this.resBundle.getString("DP_ERR_TGT_PLAT_DIFF"));
				}
			}
			DbProvCommonPlatform platform = tgtPlatforms.get(0);
			try
			{
				// The windows field is set from the ARU id of the first host; every host has the
				// same platform at this point.
				windows = DbProvCommonTargetUtil.isWindows(platform.getAruId());

				// IS_CVU_PRESENT_SWLIB is checked against the platform directory name of the first
				// host.
				setVariableValue("IS_CVU_PRESENT_SWLIB", Boolean.toString(this.isCVUPresent(platform)));

				setVariableValue("IS_NOT_WINDOWS", Boolean.toString(!this.windows));
				setVariableValue("IS_WINDOWS", Boolean.toString(this.windows));

				setVariableValue("PLATFORM_DIR", platform.getDirectoryNameForAruId());
				writeDebugMsgToJobLog("\n\nThe platform selected is not windows : " + this.getVariableValueAsString("IS_NOT_WINDOWS"));
			}
			catch (LockedVariableException e)
			{
				String errMsg = MessageFormat.format(this.resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "NOT_WINDOWS");
				writeErrMsgToJobLog("\n\n" + errMsg);
				throw new ProcedureException(errMsg);
			}
		}
		else
		{
			// No platform data is only logged. windows stays false and the IS_WINDOWS variables
			// keep their earlier values.
			writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_TGT_PLAT_GET_ERR"));
		}
	}

	/**
	 * Method to create all the target lists required for the procedure
	 * 
	 * @param tgtHostList
	 * @throws ProcedureException
	 */
	private void createTargetLists(List<String> tgtHostList) throws ProcedureException
	{

		String deployMode = this.getVariableValueAsString("DEPLOY_MODE");

		String sourceType = this.getVariableValueAsString("SOURCE_TYPE");
		writeDebugMsgToJobLog("\n\nThe Source Type for Deploy is set as : " + sourceType);

		String preStage = getVariableValueAsString("PRESTAGE");
		writeDebugMsgToJobLog("\n\nThe preStage option is set as : " + preStage);

		// A deploy mode without SOURCE_TYPE stops the step. DEPLOY_MODE must be non-null below,
		// which updateDeployAndConfigureFlags has already enforced.
		if (DbProvCommonUtil.isNullOrEmpty(sourceType) && !DbProvCommonUtil.isNullOrEmpty(deployMode))
		{
			writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_NO_SOURCE_TYPE_ERR"));
			throw new ProcedureException(this.resBundle.getString("DP_ERR_NO_SOURCE_TYPE_ERR"));
		}

		if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0 || deployMode.compareToIgnoreCase("DEPLOY_GI") == 0)
		{
			writeDebugMsgToJobLog("\n\nCreating the GI Install Target Lists");

			//Create the GI hosts target lists
			this.createGiTargetLists(tgtHostList);

			// A PRESTAGE of "true" skips component and reference host setup. setCommonVariables
			// has already defaulted PRESTAGE to "false", so it is non-null here.
			if (preStage == null || preStage.equals(Boolean.FALSE.toString()))
			{
				//If Source type is set to Installed Home go and set the ref Host
				if (null != sourceType && sourceType.compareToIgnoreCase("INSTALLED_HOME") == 0)
				{
					writeDebugMsgToJobLog("\n\nCreating the GI Reference Host Target List");
					this.createGiRefHost(this.getVariableValueAsString("GI_REF_HOST_NAME"));
				}
				else
				{
					writeDebugMsgToJobLog("\n\nSetting the GI Component for deploy");

					// Arguments: the component path, the zip flag variable, the subtype key, and
					// the two variables that get the file name and the gold image flag.
					this.updateComponentDetails(getVariableValueAsString("GI_COMPONENT"),
							"USE_ZIP_FOR_GI_GOLD_IMAGES", "SUB_OracleCRS",
							new String[] { "GI_FILENAME", "IS_GI_GOLD" });

					// With an external stage location, GI_FILENAME is replaced by the archive path
					// built from that location.
					if (!ProvCommonUtil.isNullOrEmpty(this.getVariableValueAsString("EXTERNAL_STAGE_LOCATION")))
					{
						this.updateSANvariables("GI_FILENAME");
					}

					writeDebugMsgToJobLog("\n\nCreating the GI Stage Host List");

				}
			}

		}
		if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0 || deployMode.compareToIgnoreCase("DEPLOY_DB") == 0)
		{
			writeDebugMsgToJobLog("\n\nCreating the DB Install Target Lists");
			this.createDbTargetLists(tgtHostList);

			if (preStage.equals(Boolean.FALSE.toString()))
			{
				if (null != sourceType && sourceType.compareToIgnoreCase("INSTALLED_HOME") == 0)
				{
					writeDebugMsgToJobLog("\n\nCreating the SIDB Reference Host List");
					this.createDbRefHost(this.getVariableValueAsString("DB_REF_HOST_NAME"));
				}
				else
				{
					writeDebugMsgToJobLog("\n\nSetting the DB Component for Deploy");

					this.updateComponentDetails(getVariableValueAsString("DB_COMPONENT"),
							"USE_ZIP_FOR_GOLD_IMAGES", "SUB_OracleDB",
							new String[] { "DB_FILENAME", "IS_DB_GOLD" });

					if (!ProvCommonUtil.isNullOrEmpty(this.getVariableValueAsString("EXTERNAL_STAGE_LOCATION")))
					{
						this.updateSANvariables("DB_FILENAME");
					}

					writeDebugMsgToJobLog("\n\nCreating the DB Stage Host List");
				}
			}

		}
		
		
		// Local GIMR modes also need the GI host lists. buildTargetList only fills empty lists, so
		// calling createGiTargetLists again after a GI deploy adds no duplicate targets.
		String gimrType = getVariableValueAsString("GIMR_TYPE");
		if (!DbProvCommonUtil.isNullOrEmpty(gimrType)
				&& (gimrType.compareToIgnoreCase("LOCALGIMR") == 0 ||
						gimrType.compareToIgnoreCase("LOCALGIMRSWONLY") == 0))
		{
			writeDebugMsgToJobLog("\n\nCreating the GIMR target list for Install");
			//Create the GI hosts target lists
			this.createGiTargetLists(tgtHostList);
			if (preStage.equals(Boolean.FALSE.toString()))
			{
				if (null != sourceType && sourceType.compareToIgnoreCase("INSTALLED_HOME") == 0)
				{
					writeDebugMsgToJobLog("\n\nCreating the GIMR Reference Host List. Not supported yet.");					
				}
				else
				{
					writeDebugMsgToJobLog("\n\nSetting the GIMR DB Component for Deploy");
					// The GIMR component writes its file name to GIMR_DB_FILENAME but shares the
					// IS_DB_GOLD flag with the DB component.
					this.updateComponentDetails(getVariableValueAsString("GIMR_DB_COMPONENT"),
							"USE_ZIP_FOR_GOLD_IMAGES", "SUB_OracleDB",
							new String[] { "GIMR_DB_FILENAME", "IS_DB_GOLD" });
				}
			}			
		}
		// Runs again because updateComponentDetails can fill GI_PRODUCT_VERSION and
		// DB_PRODUCT_VERSION, which the home names and version flags depend on.
		this.setCommonVariables();
	}

	/**
	 * Method to set the common variables for the procedure
	 * 
	 * @throws ProcedureException
	 */
	private void setCommonVariables() throws ProcedureException
	{
		try
		{
			// Oracle OH name prefix
			String sOracleHomeNamePrefix = this.getVariableValueAsString("homeNamePrefix");

			String clusterName = getVariableValueAsString("CLUSTER_NAME");
			String oracleHomePath = getVariableValueAsString("GI_ORACLE_HOME_LOC");
			String hashCodeInput = null;
			// The hash input ties the home name to its cluster and path, e.g. "clusterA" +
			// "/u01/app/grid" gives "clusterA/u01/app/grid". It stays null when either value is
			// null.
			if (null != clusterName && null != oracleHomePath)
			{
				hashCodeInput = clusterName + oracleHomePath;
			}

			String sOHName = null;
			// Without a user prefix, the name starts from a GI-plus-version prefix and is made
			// unique against the repository. With a prefix, only the prefix and hash input are
			// passed to getUniqueHomeName.
			if (DbProvCommonUtil.isNullOrEmpty(sOracleHomeNamePrefix))
			{
				sOHName = DbProvCommonTargetUtil.getUniqueHomeName(getConn(), new String[] {
						DbProvisioningUtil.getHomeNameFromPrefix("GI", this.getVariableValueAsString("GI_PRODUCT_VERSION")),
						hashCodeInput });
			}
			else
			{
				sOHName = DbProvCommonTargetUtil.getUniqueHomeName(sOracleHomeNamePrefix, hashCodeInput);
			}
			this.setVariableValue("GI_ORACLE_HOME_NAME", sOHName);
			writeDebugMsgToJobLog("\n\nGI Oracle Home Name : " + sOHName);

			oracleHomePath = getVariableValueAsString("DB_ORACLE_HOME_LOC");
			if (null != clusterName && null != oracleHomePath)
			{
				hashCodeInput = clusterName + oracleHomePath;
			}

			if (DbProvCommonUtil.isNullOrEmpty(sOracleHomeNamePrefix))
			{
				sOHName = DbProvCommonTargetUtil.getUniqueHomeName(getConn(), new String[] {
						DbProvisioningUtil.getHomeNameFromPrefix("DB", this.getVariableValueAsString("DB_PRODUCT_VERSION")),
						hashCodeInput });
			}
			else
			{
				sOHName = DbProvCommonTargetUtil.getUniqueHomeName(sOracleHomeNamePrefix, hashCodeInput);

			}
			this.setVariableValue("DB_ORACLE_HOME_NAME", sOHName);

			writeDebugMsgToJobLog("\n\nDatabase Home name : " + this.getVariableValueAsString("DB_ORACLE_HOME_NAME"));
			// PRESTAGE gets its "false" default here, which createTargetLists needs when it
			// compares it.
			this.setPreStageOption();
			String deployGI = this.getVariableValueAsString("DEPLOY_GI");
			String deployDB = this.getVariableValueAsString("DEPLOY_DB");
			
            // VERSION_18_AND_ABOVE is "true" when compareVersion returns 1 for the GI version
            // against 18.0.0.0.0 and GI is deployed, or the same holds for DB; otherwise "false".
            if((ProvCommonUtil.compareVersion(getVariableValueAsString("GI_PRODUCT_VERSION"), "18.0.0.0.0") == 1 && TRUE.equals(deployGI)) ||
                    (ProvCommonUtil.compareVersion(getVariableValueAsString("DB_PRODUCT_VERSION"), "18.0.0.0.0") == 1 && TRUE.equals(deployDB)))
            {
                   setVariableValue("VERSION_18_AND_ABOVE", TRUE);
                   writeDebugMsgToJobLog("\n\n Version is 18 or above.");
            }
            else
            {
            	   setVariableValue("VERSION_18_AND_ABOVE", FALSE);
            }
            
            // Same rule against 12.2.0.0.0 for VERSION_GREATER_12102.
            if((ProvCommonUtil.compareVersion(getVariableValueAsString("GI_PRODUCT_VERSION"), "12.2.0.0.0") == 1 && TRUE.equals(deployGI)) ||
                    (ProvCommonUtil.compareVersion(getVariableValueAsString("DB_PRODUCT_VERSION"), "12.2.0.0.0") == 1 && TRUE.equals(deployDB)))
            {
                   setVariableValue("VERSION_GREATER_12102", TRUE);
                   writeDebugMsgToJobLog("\n\n Version is 122 or above.");
            }
            else
            {
            	   setVariableValue("VERSION_GREATER_12102", FALSE);
            }
		}
		catch (LockedVariableException lve)
		{
			writeDebugMsgToJobLog("\n " + lve.getLocalizedMessage());
			writeErrMsgToJobLog("\n\n" + lve.getLocalizedMessage());
			throw new ProcedureException(lve.getLocalizedMessage());
		}
	}

	/**
	 * Method to create the GI targetlists
	 * 
	 * @param hosts
	 * @throws ProcedureException
	 */
	private void createGiTargetLists(List<String> hosts) throws ProcedureException
	{
		String gimrType = getVariableValueAsString("GIMR_TYPE");

		// Start of this method
		if (!DbProvCommonUtil.isNullOrEmpty(gimrType)
				&& (gimrType.compareToIgnoreCase("LOCALGIMR") == 0 || gimrType
				.compareToIgnoreCase("LOCALGIMRSWONLY") == 0))
		{
			writeDebugMsgToJobLog("\n\n**** GIMR DEPLOY TARGET LIST CREATION START ****** ");

		}
		else
		{
			writeDebugMsgToJobLog("\n\n**** GI DEPLOY TARGET LIST CREATION START ****** ");
		}

		List<String> firstHost = new ArrayList<String>(1);

		// buildTargetList reads this field to resolve OracleHome credential sets through the
		// host's has target instead of an Oracle Home target.
		this.upgradeType = "GIUPGRADE";

		if (hosts != null && hosts.size() > 0)
		{
			firstHost.add(hosts.get(0));
		}

		String prefCredSetName = this.getVariableValueAsString("GI_HOST_PREF_CRED_SET");									
		String prefRootCredSetName = this.getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET");
		String credSetName = this.getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");							
		String rootCredSetName = this.getVariableValueAsString("GI_HOST_ROOT_CREDNAMES");	

		try
		{
			// hosts must hold at least one entry, since firstHost.get(0) is read. E.g. [h1,h2,h3]
			// gives giFirstHostName [h1] and giRemainingHosts [h2,h3].
			List<String> remHosts = new ArrayList<String>(hosts);
			remHosts.remove(firstHost.get(0));

			// Fills the GI_WINDOWS_SECURE_* variables on Windows only. The returned credential is
			// not used here.
			setWinSecValues(firstHost.get(0), true);

			// All three lists share the GI credential variables. Each is filled only if it is
			// still empty.
			this.buildTargetList("giHostsForInstall", hosts, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);
			this.buildTargetList("giFirstHostName", firstHost, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);

			this.buildTargetList("giRemainingHosts", remHosts, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);

		}
		catch (CredentialException e)
		{
			writeDebugMsgToJobLog("\n " + e.getLocalizedMessage());
			writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		catch (EMCredentialException e)
		{
			writeDebugMsgToJobLog("\n " + e.getLocalizedMessage());
			writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		catch (LockedVariableException e)
		{
			writeDebugMsgToJobLog("\n " + e.getLocalizedMessage());
			writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}


		if (!DbProvCommonUtil.isNullOrEmpty(gimrType)
				&& (gimrType.compareToIgnoreCase("LOCALGIMR") == 0 || gimrType
				.compareToIgnoreCase("LOCALGIMRSWONLY") == 0))
		{
			writeDebugMsgToJobLog("\n\n**** GIMR DEPLOY TARGET LIST CREATION END ****** ");

		}
		else
		{
			writeDebugMsgToJobLog("\n\n**** GI DEPLOY TARGET LIST CREATION END ****** ");
		}
	}

	/**
	 * Method to create the reference host targetlist for DB
	 * 
	 * @param hostName
	 * @throws ProcedureException
	 */
	private void createDbRefHost(String hostName) throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\n**** DB REFERENCE HOST TARGET LIST CREATION START ****** ");
		if (DbProvCommonUtil.isNullOrEmpty(hostName))
		{
			writeErrMsgToJobLog("\n\nReference host for Oracle Database Clone is Null or Empty");
			throw new ProcedureException("Reference host for Grid Infrastructure Clone is Null or Empty");
		}

		// Procedure target list that receives the single reference host.
		String targetListName = "dbRefHost";

		String credName = this.getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME");

		String prefCredSetName = null;

		// A failure while reading the preferred set is only logged and treated as an unset value.
		try
		{
			prefCredSetName = this.getVariableValueAsString("DB_REFHOST_NORMAL_CRED_SET");
		}
		catch (Exception e)
		{
			writeDebugMsgToJobLog("\n\n Prefer creds set name is null for Reference Host");
		}

		// Fall back to the destination host credentials when no reference host credentials are given
		if (DbProvCommonUtil.isNullOrEmpty(credName) && DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
		{
			writeDebugMsgToJobLog("\n\n No value assinged for Ref host credname");
			String destCredName = this.getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");
			String destPrefCredSet = this.getVariableValueAsString("DB_HOST_PREF_CRED_SET");

			// A named destination credential is used before the destination preferred set. With
			// neither set, the step fails.
			if (!DbProvCommonUtil.isNullOrEmpty(destCredName))
			{
				credName = destCredName;
				writeDebugMsgToJobLog("\n\n Set the value " + destCredName + " to refhost cred name");
				try
				{
					// A locked variable is ignored; the local credName is still used for the
					// target below.
					this.setVariableValue("DB_REFHOST_NORMAL_CREDNAME", credName);
				}
				catch (LockedVariableException e)
				{
				}

			}
			else
			{
				if (DbProvCommonUtil.isNullOrEmpty(destPrefCredSet))
				{
					writeDebugMsgToJobLog("Since the ref host credentials are not available, tried using the destination credentials. But destination credentials are not set.");
					writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
					throw new ProcedureException(this.resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
				}
				else
				{
					prefCredSetName = destPrefCredSet;

					writeDebugMsgToJobLog("\n\n Set the value " + destPrefCredSet + " to refhost cred name");
					try
					{
						this.setVariableValue("DB_REFHOST_NORMAL_CRED_SET", prefCredSetName);
					}
					catch (LockedVariableException e)
					{
					}
				}

			}

		}

		// This is for setting the ref host work dir loc
		String tmpWorkDirLoc = this.getVariableValueAsString("DB_REF_HOST_WORK_DIR_LOC");

		// An empty reference work directory takes the current WORK_DIR_LOC value.
		if (DbProvCommonUtil.isNullOrEmpty(tmpWorkDirLoc))
		{
			writeDebugMsgToJobLog("\n\n No value assinged for ref host work dir loc so assigning the global value for dest host to ref host too");
			try
			{
				this.setVariableValue("DB_REF_HOST_WORK_DIR_LOC", this.getVariableValueAsString("WORK_DIR_LOC"));
			}
			catch (LockedVariableException e)
			{
			}
		}

		// Create the target list if it is not created already
		TargetList tgtList = this.getTargetList(targetListName);

		// Only an existing, empty dbRefHost list gets a target, so a second call adds nothing. A
		// missing list is skipped without an error.
		if (null != tgtList && tgtList.getValues().size() == 0 && null != hostName)
		{
			// Create the new target
			Target tgt = tgtList.createTarget();
			tgt.setName(hostName);
			writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);

			tgt.setType("host");

			writeDebugMsgToJobLog("\n\nTarget Type : host");

			try
			{
				// The preferred set is used before the named credential. On non-Windows hosts the
				// same credential is also added as root_creds with the extra true argument.
				if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
				{
					//Set the credential
					this.addEMCredRefToTarget(tgt, "os_creds", this.getPreferredCredentials(hostName, "host", prefCredSetName));
					if (!this.windows)
					{
						this.addEMCredRefToTarget(tgt, "root_creds", this.getPreferredCredentials(hostName, "host", prefCredSetName), true);
					}
					writeDebugMsgToJobLog("\n\nNamed Credential for  normal & root users on unix : " + prefCredSetName);
				}
				else
				{
					//Set the credential
					this.addEMCredRefToTarget(tgt, "os_creds", this.getNamedCredentials(credName));
					writeDebugMsgToJobLog("\n\nNamed Credential for normal users : " + credName);

					if (!this.windows)
					{
						this.addEMCredRefToTarget(tgt, "root_creds", this.getNamedCredentials(credName), true);
					}
					writeDebugMsgToJobLog("\n\nNamed Credential for root users : " + credName);
				}
			}
			catch (CredentialException e)
			{
				writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
			catch (EMCredentialException e)
			{
				writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}

			tgtList.add(tgt);
		}

		writeDebugMsgToJobLog("\n\n**** DB REFERENCE HOST TARGET LIST CREATION END ****** ");
	}

	/**
	 * Method to create the reference host targetlist for GI
	 * 
	 * @param hostName
	 * @throws ProcedureException
	 */
	private void createGiRefHost(String hostName) throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\n**** GI REFERENCE HOST TARGET LIST CREATION START ****** ");
		if (DbProvCommonUtil.isNullOrEmpty(hostName))
		{
			writeErrMsgToJobLog("\n\nReference host for Grid Infrastructure Clone is Null or Empty");
			throw new ProcedureException("Reference host for Grid Infrastructure Clone is Null or Empty");
		}

		String targetListName = "giRefHost";

		String credName = this.getVariableValueAsString("GI_REFHOST_NORMAL_CREDNAME");

		// Read directly, without the guard used in createDbRefHost.
		String prefCredSetName = this.getVariableValueAsString("GI_REFHOST_NORMAL_CRED_SET");

		// Fall back to the destination host credentials when no reference host credentials are given
		if (DbProvCommonUtil.isNullOrEmpty(credName) && DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
		{
			writeDebugMsgToJobLog("\n\n No value assinged for Ref host credname");
			String destCredName = this.getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
			String destPrefCredSet = this.getVariableValueAsString("GI_HOST_PREF_CRED_SET");

			// Same fallback order as the DB reference host: named destination credential, then the
			// destination preferred set, otherwise fail.
			if (!DbProvCommonUtil.isNullOrEmpty(destCredName))
			{
				credName = destCredName;
				writeDebugMsgToJobLog("\n\n Set the value " + destCredName + " to refhost cred name");
				try
				{
					this.setVariableValue("GI_REFHOST_NORMAL_CREDNAME", credName);
				}
				catch (LockedVariableException e)
				{
				}

			}
			else
			{
				if (DbProvCommonUtil.isNullOrEmpty(destPrefCredSet))
				{
					writeDebugMsgToJobLog("Since the ref host credentials are not available, tried using the destination credentials. But destination credentials are not set.");
					writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
					throw new ProcedureException(this.resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
				}
				else
				{
					prefCredSetName = destPrefCredSet;

					writeDebugMsgToJobLog("\n\n Set the value " + destPrefCredSet + " to refhost cred name");
					try
					{
						this.setVariableValue("GI_REFHOST_NORMAL_CRED_SET", prefCredSetName);
					}
					catch (LockedVariableException e)
					{
					}
				}

			}

		}

		// This is for setting the ref host work dir loc
		String tmpWorkDirLoc = this.getVariableValueAsString("GI_REF_HOST_WORK_DIR_LOC");

		if (DbProvCommonUtil.isNullOrEmpty(tmpWorkDirLoc))
		{
			writeDebugMsgToJobLog("\n\n No value assinged for ref host work dir loc so assigning the global value for dest host to ref host too");
			try
			{
				this.setVariableValue("GI_REF_HOST_WORK_DIR_LOC", this.getVariableValueAsString("WORK_DIR_LOC"));
			}
			catch (LockedVariableException e)
			{
			}
		}

		// Create the target list if it is not created already
		TargetList tgtList = this.getTargetList(targetListName);
		// Fills giRefHost only if the list exists and is empty, so the GI reference host is added
		// at most once.
		if (null != tgtList && tgtList.getValues().size() == 0 && null != hostName)
		{
			// Create the new target
			Target tgt = tgtList.createTarget();
			tgt.setName(hostName);
			writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);

			tgt.setType("host");

			writeDebugMsgToJobLog("\n\nTarget Type : host");

			try
			{
				if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
				{
					//Set the credential
					this.addEMCredRefToTarget(tgt, "os_creds", this.getPreferredCredentials(hostName, "host", prefCredSetName));

					writeDebugMsgToJobLog("\n\nNamed Credential for normal users : " + prefCredSetName);

					if (!this.windows)
					{
						this.addEMCredRefToTarget(tgt, "root_creds", this.getPreferredCredentials(hostName, "host", prefCredSetName), true);

						writeDebugMsgToJobLog("\n\nNamed Credential for root users : " + prefCredSetName);
					}
				}
				else
				{

					//Set the credential
					this.addEMCredRefToTarget(tgt, "os_creds", this.getNamedCredentials(credName));

					writeDebugMsgToJobLog("\n\nNamed Credential for normal users : " + credName);

					if (!this.windows)
					{
						this.addEMCredRefToTarget(tgt, "root_creds", this.getNamedCredentials(credName), true);

						writeDebugMsgToJobLog("\n\nNamed Credential for root users : " + credName);
					}
				}
			}
			catch (CredentialException e)
			{
				writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
			catch (EMCredentialException e)
			{
				writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}

			tgtList.add(tgt);
		}

		writeDebugMsgToJobLog("\n\n**** GI REFERENCE HOST TARGET LIST CREATION END ****** ");
	}

	/**
	 * Method to create DB targetlists
	 * 
	 * @param hosts
	 * @throws ProcedureException
	 */
	private void createDbTargetLists(List<String> hosts) throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\n**** DB DEPLOY TARGET LIST CREATION START ****** ");

		List<String> firstHost = new ArrayList<String>(1);

		this.getVariableValueAsString("CREDSET_TARGET_TYPE");
		this.getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");

		// buildTargetList reads this field to resolve OracleHome credential sets through the
		// Oracle Home target listed for each host.
		this.upgradeType = "HOMEUPGRADE";

		if (hosts != null && hosts.size() > 0)
		{
			firstHost.add(hosts.get(0));
		}

		String prefCredSetName = this.getVariableValueAsString("DB_HOST_PREF_CRED_SET");
		String prefRootCredSetName = this.getVariableValueAsString("DB_HOST_ROOT_PREF_CRED_SET");
		String credSetName = this.getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");
		String rootCredSetName = this.getVariableValueAsString("DB_HOST_ROOT_CREDNAMES");

		try
		{
			// The DB side builds only the all-hosts list and the first-host list; there is no
			// remaining-hosts list.
			this.buildTargetList("hostsForInstall", hosts, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);
			this.buildTargetList("firstHostName", firstHost, prefCredSetName, prefRootCredSetName, credSetName, rootCredSetName);

		}
		catch (CredentialException e)
		{
			writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		catch (EMCredentialException e)
		{
			writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		catch (LockedVariableException lve)
		{
			writeErrMsgToJobLog("\n\n" + lve.getLocalizedMessage());
			throw new ProcedureException(lve.getLocalizedMessage());
		}

		writeDebugMsgToJobLog("\n\n**** DB TARGET LIST CREATION END ****** ");

	}

	/**
	 * Method to build the targetlist for a host
	 * 
	 * @param targetListName
	 * @param hosts
	 * @param prefCredSetName
	 * @param prefRootCredSetName
	 * @param credSetName
	 * @param rootCredSetName
	 * @throws CredentialException
	 * @throws ProcedureException
	 * @throws EMCredentialException
	 * @throws LockedVariableException 
	 */
	private void buildTargetList(String targetListName, List<String> hosts, String prefCredSetName, String prefRootCredSetName,
			String credSetName, String rootCredSetName) throws CredentialException, ProcedureException, EMCredentialException, LockedVariableException
	{

		writeDebugMsgToJobLog("\n\nCreating targetlist : " + targetListName);

		// Expected as entries host:ohTarget joined with ";", read only for the OracleHome
		// credential set path below.
		String prefCredsetTargetType = this.getVariableValueAsString("CREDSET_TARGET_TYPE");
		String oracleHomeTargetDetails = this.getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
		// Check if the target list name is empty
		if (!DbProvCommonUtil.isNullOrEmpty(targetListName))
		{
			// A null list is skipped later; an existing non-empty list is kept as it is.
			TargetList tgtList = this.getTargetList(targetListName);

			if (null != hosts && hosts.size() > 0)
			{
				// Get the credential name list
				List<String> normalCredNameList = new ArrayList<String>();
				List<String> rootCredNameList = new ArrayList<String>();

				// Named credentials are checked only when no preferred set is given. For three
				// hosts, "credA" is used on all, "credA,credB" fails, and "credA,credB,credC"
				// passes.
				if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
				{
					if (null != credSetName)
					{
						normalCredNameList = DbProvCommonUtil.explodeString(credSetName, ",");
					}

					// Check Cred names list
					if (null == normalCredNameList || (null != normalCredNameList && normalCredNameList.size() == 0))
					{
						writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
						throw new ProcedureException(this.resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
					}

					// A single credential name is used for all targets, otherwise one is needed per host
					if (null != normalCredNameList && normalCredNameList.size() > 1 && normalCredNameList.size() < hosts.size())
					{
						writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
						throw new ProcedureException(this.resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
					}
				}

				// Root credential checks are skipped on Windows, where no root_creds are attached.
				if (!this.windows)
				{
					if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
					{
						if (null != rootCredSetName)
						{
							rootCredNameList = DbProvCommonUtil.explodeString(rootCredSetName, ",");
						}

						// Check Root Cred names list
						if (null == rootCredNameList || (null != rootCredNameList && rootCredNameList.size() == 0))
						{
							writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
							throw new ProcedureException(this.resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
						}

						// Check Root Cred names list
						if (null != rootCredNameList && rootCredNameList.size() > 1 && rootCredNameList.size() < hosts.size())
						{
							writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
							throw new ProcedureException(this.resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
						}
					}
				}

				// Create the targetlist if it is not created already and hosts
				// are not null
				if (null != tgtList && tgtList.getValues().size() == 0)
				{
					// Targets are created only for an empty list, so repeated calls with the same
					// list name add nothing.
					for (int i = 0; i < hosts.size(); i++)
					{
						String hostName = hosts.get(i);

						// Create the new target
						Target tgt = tgtList.createTarget();
						tgt.setName(hostName);
						writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);

						tgt.setType("host");

						writeDebugMsgToJobLog("\n\nTarget Type : host");

						EMCredentialReference os_creds = null;
						EMCredentialReference root_creds = null;
						if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
						{
							// Use the named credential when a single one is given
							if (normalCredNameList.size() == 1)
							{
								//Set the credential
								os_creds = this.getNamedCredentials(normalCredNameList.get(0));
								// A named credential without a reference GUID is saved first, so
								// the target gets a stored reference.
								if (null == os_creds.getReferenceGuid())
								{
									writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
									EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), os_creds);
									writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL REFERENCE GUID IS = " + os_creds.getReferenceGuid());
								}
							}
						}
						else
						{

							// For DB lists with an OracleHome credential type, the host's Oracle
							// Home is found in ORACLE_HOME_TARGET_DETAILS. E.g. "h1:OH_A;h2:OH_B"
							// gives OH_B for h2. Its HostCredsNormal set is then resolved to the
							// associated named credential.
							if (!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType) && prefCredsetTargetType.equalsIgnoreCase("OracleHome")
									&& (this.upgradeType).equalsIgnoreCase("HOMEUPGRADE"))
							{
								List<String> oracleHomeTargetList = DbProvCommonUtil.explodeString(oracleHomeTargetDetails, this.semiColon);
								String OhTgtName = null;
								for (String tgtName : oracleHomeTargetList)
								{
									List<String> memberDetails = DbProvCommonUtil.explodeString(tgtName, ":");
									if (memberDetails.get(0).equals(hostName))
									{
										OhTgtName = memberDetails.get(1);
										break;
									}
								}
								EMCredentialReferenceForCredSet prefCred = null;
								try
								{
									prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null, OhTgtName,
											"oracle_home", "HostCredsNormal");

									os_creds = prefCred.getAssociatedNamedCredentialReference(OhTgtName);

								}
								catch (SQLException e)
								{
									writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target "
											+ OhTgtName + e.getLocalizedMessage());
									throw new ProcedureException(e.getLocalizedMessage());
								}
							}
							else if (!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType) && prefCredsetTargetType.equalsIgnoreCase("OracleHome")
									&& (this.upgradeType).equalsIgnoreCase("GIUPGRADE"))

							{
								// For GI lists, the host's has target is found and its HostCreds
								// set is resolved to the associated named credential.
								String clusterTarget = null;
								EMCredentialReferenceForCredSet prefCred = null;
								try
								{
									clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(), hostName);
									prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null, clusterTarget,
											"has", "HostCreds");
								}

								catch (SQLException e)
								{
									writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target "
											+ clusterTarget + e.getLocalizedMessage());
									throw new ProcedureException(e.getLocalizedMessage());

								}
								os_creds = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
							}
							else
							{
								//Set the credential
								os_creds = this.getPreferredCredentials(hostName, "host", prefCredSetName);
							}
							writeDebugMsgToJobLog("\n\nPreffered Credential for normal users: " + prefCredSetName);
						}

						// NO_ROOT_ACCESS starts as "false"; on non-Windows hosts
						// setNoRootAccessTgtProp then sets it from the root credential.
						this.setTargetPropertyForStringVal(tgt, "NO_ROOT_ACCESS", FALSE);

						if (!this.windows)
						{
							if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
							{
								if (rootCredNameList.size() == 1)
								{
									// The single named root credential is also saved when it has
									// no reference GUID, the same as the normal one.
									root_creds = this.getNamedCredentials(rootCredNameList.get(0));
									writeDebugMsgToJobLog("\n\nNamed Credential for root users: " + root_creds + " : " + root_creds.getReferenceGuid());
									if (null == root_creds.getReferenceGuid())
									{
										writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
										EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), root_creds);
										writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL REFERENCE GUID IS = " + root_creds.getReferenceGuid());
									}
								}
							}
							else
							{
								root_creds = this.getPreferredCredentials(hostName, "host", prefRootCredSetName);
								writeDebugMsgToJobLog("\n\nPreferred Credential for root users: " + root_creds);
							}

							// Set the no root access property of the target from the root credential
							this.setNoRootAccessTgtProp(tgt, root_creds);
						}


						// The GI first host also gets the user name and password from its
						// credential, with the GI flag set to true, and its short OS node name.
						if (targetListName.equals("giFirstHostName"))
						{
							this.setUserNamePasswd(os_creds, true);
							String nodeName = this.getNodeName(hostName);
							writeDebugMsgToJobLog("\n\n Setting node name as :" + nodeName + " for hostname:" + hostName);
							this.setTargetPropertyForStringVal(tgt, "TARGET_NODE_NAME", nodeName);
						}
						else if (targetListName.equals("firstHostName"))
						{
							this.setUserNamePasswd(os_creds, false);
							EMCredentialReference dbWincredential = this.setWinSecValues(hostName, false);

							TargetList dbTgtListInner = (TargetList) tgt.getProperty("dbConfigTgtList");
							Target dbTarget = dbTgtListInner.createTarget();
							dbTarget.setName(hostName);
							dbTarget.setType("host");

							writeDebugMsgToJobLog("\n\n Created an inner target for DB with hostname :" + hostName);

							// Add the credential to inner target list
							this.addEMCredRefToTarget(dbTarget, "dbhost_creds", os_creds);
							if (dbWincredential != null)
							{
								// The inner target is marked IS_SECURE_HOME "Y" only when a
								// Windows secure credential was found.
								dbTarget.addCredential("windows_security_creds", dbWincredential);

								this.setTargetPropertyForStringVal(dbTarget, "IS_SECURE_HOME", "Y");
							}

							this.setTargetProperty(dbTarget, "ORACLE_HOME_LOC", "DB_ORACLE_HOME_LOC");
							this.setTargetProperty(dbTarget, "ORACLE_BASE_LOC", "DB_ORACLE_BASE_LOC");

							String nodeName = this.getNodeName(hostName);
							this.setTargetPropertyForStringVal(tgt, "TARGET_NODE_NAME", nodeName);

							dbTgtListInner.add(dbTarget);
							this.setTargetPropertyForStringVal(dbTarget, "HOST_NAMED_CRED", credSetName);

						}

						else if (targetListName.equals("hostsForInstall") 
								|| targetListName.equals("giHostsForInstall"))
						{

							// Validate the database plugin version on the agent of each target
							Connection conn = getConn();
							String agentDbPluginVersion = "";
							// The version is read per host before the credentials are attached, so
							// a host below the minimum stops the step before its target is added.
							agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(conn, hostName, dbPlugin);
							writeDebugMsgToJobLog("\n Current Database plugin version on the agent tagrget " + hostName + " is "
									+ agentDbPluginVersion + "\n");
							String agentDbPluginMinVersion = PluginMinVersion.getVersionByTagName(dbPlugin);
							// The host fails when compareVersion reports its agent's database
							// plugin below the minimum for its tag.
							if (ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion) < 0)
							{
								writeDebugMsgToJobLog("\n Db plugin version on the agent tagrget " + hostName
										+ " is less than minimum version require " + agentDbPluginMinVersion);
								throw new ProcedureException("\n Db plugin version on the agent tagrget " + hostName
										+ " is less than minimum version require - " + agentDbPluginMinVersion);
							}
							// Store the agent plugin version as a target property
							this.setTargetPropertyForStringVal(tgt, "DB_PLUGIN_VERSION", agentDbPluginVersion);

						}

						// Add the normal credentials to the target
						this.addEMCredRefToTarget(tgt, "os_creds", os_creds);

						if (!this.windows)
						{
							// Add the root credentials to the target
							this.addEMCredRefToTarget(tgt, "root_creds", root_creds, true);
						}

						// Add the target to the list
						tgtList.add(tgt);

						writeDebugMsgToJobLog("\n\n");

					}
				}
			}
		}
	}
	
	/**
	 * Method to add the archive and homelocation properties for gold images
	 * 
	 * @throws ProcedureException
	 */
	private void updateComponentDetails(String path, String zipInfoVariable, String key, String[] dpVarNames) throws ProcedureException
	{
		// updateComponentDetails needs the component manager and storage type across both the file
		// and gold image stages.
		ComponentManager compMgr = null;		
		String storageType = "";

		try
		{
			//Set the provisioning request context for using the manager
			ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(this.getConn(), this.getLoginUserName()));

			// ProvisioningRequest.setContext was called just before, so the manager calls run with
			// this connection and the login user.
			compMgr = ComponentManagerFactory.getInstance().getComponentManager();

			// get Gold Image Component details
			URN compURN = compMgr.getURNForInternalPath(path);

			writeDebugMsgToJobLog("\n\nComponent Path : " + path);
			writeDebugMsgToJobLog("\n\nComponent Type Key : " + key);

			Component component = compMgr.getComponent(compURN);

			// Product version fallback: only an empty DB_PRODUCT_VERSION (for SUB_OracleDB) or
			// GI_PRODUCT_VERSION (for SUB_OracleCRS) is read from the component path. A missing
			// result ends the step; a locked variable is ignored.
			if (key.compareToIgnoreCase("SUB_OracleDB") == 0)
			{
				String sProdVer = getVariableValueAsString("DB_PRODUCT_VERSION");

				writeDebugMsgToJobLog("\n\nThe DB Product version is set to  " + sProdVer);

				if (DbProvCommonUtil.isNullOrEmpty(sProdVer))
				{
					writeDebugMsgToJobLog("\n\nRetrieving the product version from component");
					sProdVer = DbProvCommonUtil.getProductVersion(this.getConn(), path);

					writeDebugMsgToJobLog("\n\nThe Product Version retrieved is " + sProdVer);

					if (DbProvCommonUtil.isNullOrEmpty(sProdVer))
					{
						writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
						throw new ProcedureException(this.resBundle.getString("DP_ERR_COMP_PROD_VER_NOT_SET"));
					}

					try
					{
						this.setVariableValue("DB_PRODUCT_VERSION", sProdVer, this.getExecData());
					}
					catch (LockedVariableException e)
					{
						;
					}
				}
			}

			else if (key.compareToIgnoreCase("SUB_OracleCRS") == 0)
			{
				String sProdVer = getVariableValueAsString("GI_PRODUCT_VERSION");

				writeDebugMsgToJobLog("The GI Product version is set to  " + sProdVer);

				if (DbProvCommonUtil.isNullOrEmpty(sProdVer))
				{
					writeDebugMsgToJobLog("\n\nRetrieving the product version from component");
					sProdVer = DbProvCommonUtil.getProductVersion(this.getConn(), path);

					writeDebugMsgToJobLog("\n\nThe Product Version retrieved is " + sProdVer);

					if (DbProvCommonUtil.isNullOrEmpty(sProdVer))
					{
						writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
						throw new ProcedureException(this.resBundle.getString("DP_ERR_COMP_PROD_VER_NOT_SET"));
					}

					try
					{
						this.setVariableValue("GI_PRODUCT_VERSION", sProdVer, this.getExecData());
					}
					catch (LockedVariableException e)
					{
						;
					}
				}
			}

			// The null check comes after the version lookup, which reads the path, not the
			// component.
			if (null == component)
			{
				writeErrMsgToJobLog("\n\n" + this.resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
				throw new ProcedureException(this.resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
			}

			StateType stateType = component.getStateType();

			// Only READY or ACTIVE components can be deployed; any other state stops the step.
			if (!(StateType.READY.equals(stateType) || StateType.ACTIVE.equals(stateType)))
			{
				throw new ProcedureException(this.resBundle.getString("DP_ERR_COMP_STATE_ERR"));
			}

			// Set the filename and isGoldimage variables
			
			if(null != dpVarNames && dpVarNames.length == 2)
			{
				try
				{
					// The file name comes from the main file entry, or else from the first entry.
					// A file set with no entries leaves the variable unchanged.
					FileSet compFileSet = component.getFileSet();

					if (null != compFileSet && null != compFileSet.getFileEntries())
					{
						
						StoragePluginType storagePluginType = compFileSet.getStoragePluginType();
						if(storagePluginType != null)
						{
							storageType = storagePluginType.toString();
						}
						
						FileEntry mainFile = compFileSet.getMainFileEntry();

						if (null != mainFile)
						{
							this.setVariableValue(dpVarNames[0], mainFile.getPath());
							writeDebugMsgToJobLog("\n\nComponent File name : " + getVariableValueAsString(dpVarNames[0]));
						}
						else
						{
							@SuppressWarnings("unchecked")
							Iterable entries = compFileSet.getFileEntries();
							Iterator<FileEntry> itr = entries.iterator();
							boolean b = itr.hasNext();
							if (b)
							{
								mainFile = (FileEntry) itr.next();
								if (null == mainFile)
								{
									writeErrMsgToJobLog("\n\nUnable to get the main file entry for the component. Set a file as a main file");
									throw new ProcedureException("Unable to get the main file entry for the component. Set a file as a main file");
								}
								else
								{
									writeDebugMsgToJobLog("\n\n Path : " + mainFile.getPath() + " : " + mainFile.getSrcPath() + " : "
											+ mainFile.getRelativeSrcPath());
									this.setVariableValue(dpVarNames[0], mainFile.getPath());
									writeDebugMsgToJobLog("\n\nComponent File name : " + getVariableValueAsString(dpVarNames[0]));
								}
							}
						}

					}
				}
				catch (LockedVariableException e)
				{
					String errMsg = MessageFormat.format(this.resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), dpVarNames[0]);
					writeErrMsgToJobLog("\n\n" + errMsg);
					throw new ProcedureException(errMsg);
				}
				catch (StorageException e)
				{
					writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
					throw new ProcedureException(e.getLocalizedMessage());
				}

				try
				{

					// To check whether it is a gold image or not subtype is used instead of type
					boolean isGoldImage = component.getSubtype().equals(ComponentType.COMPONENT.getSubtypeFromInternalName(key));

					if(this.isDBVersionGreaterThan122() && key.equals("SUB_OracleDB") && "Installation Media".equals(component.getSubtype().toString()) )
					{
					    isGoldImage = true;
					}
					
					if(isGiVersionGreaterThan12102() && key.equals("SUB_OracleCRS"))
                    {
						isGoldImage = true;
                    }
					
					this.setVariableValue(dpVarNames[1], Boolean.toString(isGoldImage));
					
					// The zip flag is set to "true" for every component that reaches here. The
					// later NFS/AGENT branch writes the same value again.
					this.setVariableValue(zipInfoVariable, TRUE);
					
					writeDebugMsgToJobLog("\n\nIs the component a Gold Image ? : " + getVariableValueAsString(dpVarNames[1]));
					
					if (isGoldImage)
					{
						try
						{
							PropertyGetter propGetterConfig = component.getConfigurationProperties();

							if (null != propGetterConfig)
							{
								propGetterConfig.getAsString("ohTargetGuid");
							}
							if(storageType != null && ("NFS".equalsIgnoreCase(storageType) || "AGENT".equalsIgnoreCase(storageType)))
							{
								this.setVariableValue(zipInfoVariable, TRUE);
							}
							
						}
						catch (PropertyException e)
						{
							writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
							// A missing property is logged as a warning only; the zip flag is
							// already "true".
							writeDebugMsgToJobLog("\n\nWARNING : Unable to get the property to find if the gold image requires the zip utility or not. Assuming it to be true for zip utility\n");

						}
					}

				}
				catch (LockedVariableException e)
				{
					writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
					String errMsg = MessageFormat.format(this.resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), dpVarNames[1]);
					writeErrMsgToJobLog("\n\n" + errMsg);
					throw new ProcedureException(errMsg);
				}
			
			}
			
			// Installation media skip this block. For other components, a user
			// EXTERNAL_STAGE_LOCATION is used before the component's own property, and
			// RELATIVE_PATH is copied when present.
			if(!component.getSubtype().toString().equals("Installation Media"))
			{
				try
				{
					PropertyGetter getter = component.getConfigurationProperties();				
					String newPreStageLoc = this.getVariableValueAsString("EXTERNAL_STAGE_LOCATION");
					String externalStageLocation = getter.getAsString("EXTERNAL_STAGE_LOCATION");
					String relative_path = getter.getAsString("RELATIVE_PATH");

					if(!ProvCommonUtil.isNullOrEmpty(newPreStageLoc))
					{
						writeDebugMsgToJobLog("\n\nThe external stage location from user : " + newPreStageLoc);
						this.setVariableValue("EXTERNAL_STAGE_LOCATION", newPreStageLoc);
					}
					else if (!ProvCommonUtil.isNullOrEmpty(externalStageLocation))
					{
						writeDebugMsgToJobLog("\n\nThe external stage location from component : " + externalStageLocation);
						this.setVariableValue("EXTERNAL_STAGE_LOCATION", externalStageLocation);
					}

					if (!ProvCommonUtil.isNullOrEmpty(relative_path))
					{
						writeDebugMsgToJobLog("\n\nThe relative path : " + relative_path);
						this.setVariableValue("RELATIVE_PATH", relative_path);
					}
				}
				catch (PropertyException e)
				{
					writeErrMsgToJobLog("The config prop 'EXTERNAL_STAGE_LOCATION' or 'RELATIVE_PATH' is null");
					throw new ProcedureException(e.getLocalizedMessage());
				}
				catch (LockedVariableException e)
				{
					writeErrMsgToJobLog("The config prop 'EXTERNAL_STAGE_LOCATION' or 'RELATIVE_PATH' is locked");
					throw new ProcedureException(e.getLocalizedMessage());
				}
			}
		}

		catch (ComponentException e)
		{
			writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
			// Component manager errors end the step with the localized message only.
			throw new ProcedureException(e.getLocalizedMessage());
		}
	}

	/**
	 * Method to set the preStage option of GI Install
	 * 
	 * @throws ProcedureException
	 */
	private void setPreStageOption() throws ProcedureException
	{
		String preStageoption = this.getVariableValueAsString("PRESTAGE");

		// An empty value becomes "false", the exact string createTargetLists compares PRESTAGE
		// with.
		if (DbProvCommonUtil.isNullOrEmpty(preStageoption))
		{
			try
			{
				this.setVariableValue("PRESTAGE", Boolean.FALSE.toString());
				writeDebugMsgToJobLog("\n\nOracle Home prestage option : " + this.getVariableValueAsString("PRESTAGE"));
			}
			catch (LockedVariableException e)
			{
				String errMsg = MessageFormat.format(this.resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "PRESTAGE");
				writeErrMsgToJobLog("\n\n" + errMsg);
				throw new ProcedureException(errMsg);
			}
		}
		else
		{
			writeDebugMsgToJobLog("\n\nOracle Home prestage option : " + preStageoption);
		}
	}

	/**
	 * Method to set the jobStage location for stages that uses the jobstaging
	 * location of the procedure
	 * 
	 * @param p
	 * @throws ProcedureException
	 */
	private void setJobStageLoc(Procedure p, ExecutionData execData) throws ProcedureException
	{
		// The staging area is read before the check, but only used when JOB_STAGE_LOC is empty; an
		// existing value is kept. execData is not read.
		String stgArea = p.getStagingArea(false);
		String jobStageLoc = getVariableValueAsString("JOB_STAGE_LOC");

		if (DbProvCommonUtil.isNullOrEmpty(jobStageLoc))
		{
			try
			{
				this.setVariableValue("JOB_STAGE_LOC", stgArea);
				writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + stgArea);
			}
			catch (LockedVariableException e)
			{
				String errMsg = MessageFormat.format(this.resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "JOB_STAGE_LOC");
				writeErrMsgToJobLog("\n\n" + errMsg);
				throw new ProcedureException(errMsg);
			}
		}
		else
		{
			writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + jobStageLoc);
		}
	}

	/**
	 * Method to check whether CVU is present in the current server or not
	 * 
	 * @param platform
	 * @return Boolean value - true when CVU is present
	 */
	private boolean isCVUPresent(DbProvCommonPlatform platform)
	{
		DbProvisioningValidator validator = new DbProvisioningValidator();
		// The result is stored in IS_CVU_PRESENT_SWLIB by setPlatformDetails.
		return validator.validateCVUPrereqs(platform.getDirectoryNameForAruId());
	}

	/**
	 * this method replaces the tokens in database path name
	 * 
	 * @param path
	 * @return
	 * @throws ProcedureException
	 */
	private String replacePathVars(String path) throws ProcedureException
	{

		// Null or empty paths come back unchanged, before any embedded step data is read.
		if (DbProvCommonUtil.isNullOrEmpty(path))
		{
			return path;
		}

		try
		{

			String oracleBase = getVariableValueAsString("DB_ORACLE_BASE_LOC");
			String oracleHome = getVariableValueAsString("DB_ORACLE_HOME_LOC");
			String oracleSID = getInnerVariableValueAsString("config_db_create_procedure", "COMMON_DB_SID");
			String oracleDBUniqueName = getInnerVariableValueAsString("config_db_create_procedure", "COMMON_GLOBAL_DB_NAME");
				
			// The DB name comes from P_DB_NAME on the first target of pseudoHostsForDBCreation in
			// the embedded step; that list must have at least one target.
			ConfigData embConf = getExecData().getInnerConfigDataForStep("config_db_create_procedure");

			TargetList tgtList = embConf.getTargetList("pseudoHostsForDBCreation");
			Target tgt = (Target) tgtList.getValues().get(0);
			ScalarValue dbName = (ScalarValue) tgt.getProperty("P_DB_NAME");
			String oracleDBName = dbName.getActualValue();

			// Example: "{ORACLE_BASE}/oradata/{DB_NAME}" with base "/u01/app/oracle" and name
			// "orcl" gives "/u01/app/oracle/oradata/orcl". Every occurrence of each token is
			// replaced.
			path = path.replace("{ORACLE_BASE}", oracleBase);
			path = path.replace("{ORACLE_HOME}", oracleHome);
			path = path.replace("{SID}", oracleSID);
			path = path.replace("{DB_NAME}", oracleDBName);
			path = path.replace("{DB_UNIQUE_NAME}", oracleDBUniqueName);

			return path;
		}
		catch (PAFException e)
		{
			throw new ProcedureException("Error in getting inner config data variable value", e);
		}
	}

	private void createCommonTargetList()
	{
		writeDebugMsgToJobLog("\n\n**** create Common Target List begin ****** ");

		// Nothing happens when the procedure has no commonHostsForInstall list.
		TargetList commontargetList = this.getTargetList("commonHostsForInstall");

		if (commontargetList != null)
		{
			
			writeDebugMsgToJobLog("\n\n**** get common traget list ****** ");

			TargetList cloneList = null;

			String deployMode = this.getVariableValueAsString("DEPLOY_MODE");
			// A GI deploy (DEPLOY_BOTH or DEPLOY_GI) copies from giHostsForInstall; DEPLOY_DB
			// copies from hostsForInstall. DEPLOY_MODE must be non-null here.
			if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") != 0 && deployMode.compareToIgnoreCase("DEPLOY_GI") != 0)
			{
				cloneList = this.getTargetList("hostsForInstall");
			}
			else
			{
				cloneList = this.getTargetList("giHostsForInstall");
			}
			
			shallowCloneTargetList(cloneList, commontargetList);
		}
	}

	/**
	 * This method is used to set win secure additional values
	 * 
	 * @param hostName
	 * @return
	 * @throws ProcedureException
	 */
	private EMCredentialReference setWinSecValues(String hostName, boolean isGi) throws ProcedureException
	{

		String winSecPrefCredSetName;
		String winSecNamedCred;

		if (isGi)
		{
			winSecPrefCredSetName = this.getVariableValueAsString("GI_WINDOWS_SECURE_PREFCREDSET");
			winSecNamedCred = this.getVariableValueAsString("GI_WINDOWS_SECURE_NAMEDCRED");
		}
		else
		{
			winSecPrefCredSetName = this.getVariableValueAsString("DB_WINDOWS_SECURE_PREFCREDSET");
			winSecNamedCred = this.getVariableValueAsString("DB_WINDOWS_SECURE_NAMEDCRED");
		}

		// Returns null unless the host is Windows and at least one of the preferred set or named
		// credential is given.
		if (!(DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName) && DbProvCommonUtil.isNullOrEmpty(winSecNamedCred) )&& this.windows)
		{
			try
			{
				EMCredentialReference dbWindowsSecureCredential = null;

				// A preferred set on the host is used before the named credential.
				if (DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName))
				{
					dbWindowsSecureCredential = this.getNamedCredentials(winSecNamedCred);
				}
				else
				{
					dbWindowsSecureCredential = this.getPreferredCredentials(hostName, "host", winSecPrefCredSetName);
				}

				String winSecUserName = null;
				// User name and password are read as char arrays and turned into strings. A
				// missing attribute leaves its variable null.
				char[] hostUserName = (char[]) dbWindowsSecureCredential.getCredential().getAttributeValue("HostUserName");

				if (hostUserName != null)
					winSecUserName = new String(hostUserName);

				String winSecPassword = null;
				char[] hostPass = (char[]) dbWindowsSecureCredential.getCredential().getAttributeValue("HostPassword");

				if (hostPass != null)
					winSecPassword = new String(hostPass);

				if (isGi)
				{
					setVariableValue("GI_WINDOWS_SECURE_USERNAME", winSecUserName);
					setVariableValue("GI_WINDOWS_SECURE_PASSWORD", winSecPassword);
					writeDebugMsgToJobLog("\n\nGI windows security username : "
							+ getVariableValueAsString("GI_WINDOWS_SECURE_USERNAME"));

				}
				else
				{
					setVariableValue("DB_WINDOWS_SECURE_USERNAME", winSecUserName);
					setVariableValue("DB_WINDOWS_SECURE_PASSWORD", winSecPassword);
					writeDebugMsgToJobLog(
							"\n\ndb windows security username : " + getVariableValueAsString("DB_WINDOWS_SECURE_USERNAME"));
				}

				// The credential is returned so that buildTargetList can attach it to the inner DB
				// target.
				return dbWindowsSecureCredential;

			}
			catch (EMCredentialException e)
			{
				writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
			catch (LockedVariableException e)
			{
				writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}

		}
		return null;
	}

	/**
	 * Set the flag to indicate if the root scripts to be executed in parallel
	 * mode or serial mode.
	 */
	private void initializeRootScriptsExecutionMode() throws ProcedureException
	{
		boolean flag = false;

		try
		{
			// "parallel" is written first, so the variable has a value before the configuration
			// lookup.
			setVariableValue("ROOTSCRIPTS_EXECUTION_MODE", "parallel", getExecData());

			ConfigManager configManager = ConfigManager.getInstance();
			// The property defaults to false, which keeps parallel execution; true switches root
			// scripts to serial.
			flag = configManager.getBooleanProperty("oracle.sysman.db.provision.maintain_provisioning_node_order", false);

			writeDebugMsgToJobLog("\n\n Root Scripts execution mode property is set to : " + flag);

			if (flag)
			{
				setVariableValue("ROOTSCRIPTS_EXECUTION_MODE", "serial", getExecData());
			}
			else
			{
				setVariableValue("ROOTSCRIPTS_EXECUTION_MODE", "parallel", getExecData());
			}
		}
		catch (LockedVariableException e)
		{
			throw new ProcedureException("Error in setting variable", e);
		}

		writeDebugMsgToJobLog("\n\n Root Scripts execution mode  : " + getVariableValueAsString("ROOTSCRIPTS_EXECUTION_MODE"));
	}

	/**
	 * Sets the target node list from the OS host names of the given targets
	 * 
	 * @param sTargetList
	 */
	private void setTargeNodeList(String sTargetList)
	{
		StringBuilder nodeList = null;
		String nodeName = null;
		// Example: "h1,h2,h3" where h2 has no OS host name gives TARGET_NODE_LIST "n1,n3". Hosts
		// without a node name are skipped.
		String[] hosts = sTargetList.split(",");
		for (String host : hosts)
		{
			if (nodeList == null)
			{
				nodeName = this.getNodeName(host);
				if (nodeName != null && !nodeName.trim().isEmpty())
				{
					nodeList = new StringBuilder(nodeName);
				}
			}
			else
			{
				nodeName = this.getNodeName(host);
				if (nodeName != null && !nodeName.trim().isEmpty())
				{
					nodeList.append(",");
					nodeList.append(nodeName);
				}
			}
		}
		// set the global variables
		try
		{
			// When no host had a node name, the raw target list is used as the node list.
			if (nodeList != null && !nodeList.toString().isEmpty())
			{
				this.setVariableValue("TARGET_NODE_LIST", nodeList.toString());
				writeDebugMsgToJobLog("\n Target node list set to :" + nodeList.toString());
			}
			else
			{
				this.setVariableValue("TARGET_NODE_LIST", sTargetList);
				writeDebugMsgToJobLog("\n Unable to get node list. Target node list set to :" + sTargetList);
			}
		}
		catch (Exception e)
		{
			writeDebugMsgToJobLog("\n Exception in setting node list variable");
		}

	}

	/**
	 * 
	 * @param host
	 * @return nodename
	 */
	private String getNodeName(String host)
	{

		// Reads the os.hostname property of a host target from the repository view.
		final String GET_OS_HOSTNAME_PROP = "select property_value from mgmt$target_properties where target_name=?  and target_type='host' and property_name='os.hostname'";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String nodename = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(GET_OS_HOSTNAME_PROP);
			stmt.setString(1, host);
			rset = stmt.executeQuery();
			// When several rows come back, the last one wins.
			while (rset.next())
			{
				nodename = rset.getString(1);
			}
		}
		catch (SQLException e)
		{
			// A query failure is logged through RConfigLogger only, and null is returned.
			RConfigLogger.debug("Error in Getting node list ");
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		if (nodename != null)
		{
			// Keeps only the short name before the first dot, e.g. "rac1.lab.internal" gives
			// "rac1".
			nodename = nodename.split("\\.")[0];
		}
		writeDebugMsgToJobLog("\nNode name for host : " + host + " is " + nodename);
		return nodename;

	}
	
	private void createPrePostScriptTargets(List<String> tgtHostList) throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\n**** CUSTOM PRE_POST TARGET LIST CREATION START ****** ");

		// Each selected host gets one target here, carrying up to three credentials for the later
		// script phases.
		TargetList prePostTargetList = this.getExecData().getTargetList("hostsForPrePostScript");

		try
		{
			for (String hostName : tgtHostList)
			{
				writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);

				// Create the new target
				Target target = prePostTargetList.createTarget(hostName, "host");

				// Set the Normal credential for oracle home
				String ohNormalCred = this.getNormalOhCredName(target.getName());
				writeDebugMsgToJobLog("\n\nOH Normal Cred Name : " + ohNormalCred);
				
				if(!DbProvCommonUtil.isNullOrEmpty(ohNormalCred))
				{
					// Credential strings have the form "name:owner", e.g. "OH_CRED:ADMIN1", so
					// they must contain a ":".
					String[] ohCredAndOwner = ohNormalCred.split(":");
					EMCredentialReference ohNormalCredRef = ExecutionUtils.retrieveNamedCreds(ohCredAndOwner[0], ohCredAndOwner[1]);
					target.addCredential("oh_creds", ohNormalCredRef);
					// setCustomPrePostCreds reads this property back in the "prePostOH" callback;
					// the GI and root properties below work the same way.
					this.setTargetPropertyForStringVal(target, "HOST_NORMAL_CRED", ohNormalCred);
				}				
				
				// Set the normal credential for GI
				String giNormalCred = this.getNormalGiCredName(target.getName());
				writeDebugMsgToJobLog("\n\nGI Normal Cred Name : " + giNormalCred);
				
				if(!DbProvCommonUtil.isNullOrEmpty(giNormalCred))
				{
					String[] giCredAndOwner = giNormalCred.split(":");
					EMCredentialReference giNormalCredRef = ExecutionUtils.retrieveNamedCreds(giCredAndOwner[0], giCredAndOwner[1]);
					target.addCredential("gi_creds", giNormalCredRef);
					this.setTargetPropertyForStringVal(target, "GI_NORMAL_CRED", giNormalCred);
				}

				String rootCred = this.getRootCredName(target.getName());
				writeDebugMsgToJobLog("\n\nPrivelege Cred Name : " + rootCred);

				if(!DbProvCommonUtil.isNullOrEmpty(rootCred))
				{
					String[] rootCredAndOwner = rootCred.split(":");
					EMCredentialReference rootCredRef = ExecutionUtils.retrieveNamedCreds(rootCredAndOwner[0], rootCredAndOwner[1]);
					target.addCredential("root_creds", rootCredRef);
					this.setTargetPropertyForStringVal(target, "PRIVILEGE_CRED", rootCred);
				}
			}
		}
		catch (Exception e)
		{
			// Any failure is rewrapped with the original exception as the cause.
			throw new ProcedureException("Error while creating pre-post target list: " + e.getLocalizedMessage(), e);
		}

		writeDebugMsgToJobLog("\n\n**** CUSTOM PRE_POST TARGET LIST CREATION END ****** ");
	}
	
	/**
	 * Method getNormalOhCredName to get Oracle Home normal credentials
	 */
	private String getNormalOhCredName(String hostName) throws EMCredentialException
	{
		// The named credential variable is used as it is. Only when it is empty is the preferred
		// set resolved for this host into "name:owner".
		String normalOhCredName = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");		
		if(DbProvCommonUtil.isNullOrEmpty(normalOhCredName))
		{
			String normalOhCredSet = getVariableValueAsString("DB_HOST_PREF_CRED_SET");
			
			if(!DbProvCommonUtil.isNullOrEmpty(normalOhCredSet))
			{
				EMCredentialReference emCredRef = this.getPreferredCredentials(hostName, "host", normalOhCredSet);
				normalOhCredName = this.getCredName(emCredRef, hostName) + ":" + this.getCredOwner(emCredRef, hostName);		
			} 
		}
		return normalOhCredName;
	}
	
	/**
	 * Method getNormalGiCredName to get Grid normal credentials
	 */
	private String getNormalGiCredName(String hostName) throws EMCredentialException
	{
		// Same rule as for Oracle Home credentials, using the GI variables.
		String normalGiCredname = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");		
		if(DbProvCommonUtil.isNullOrEmpty(normalGiCredname))
		{
			String normalGiCredSet = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
			
			if(!DbProvCommonUtil.isNullOrEmpty(normalGiCredSet))
			{
				EMCredentialReference emCredRef = this.getPreferredCredentials(hostName, "host", normalGiCredSet);
				normalGiCredname = this.getCredName(emCredRef, hostName) + ":" + this.getCredOwner(emCredRef, hostName);		
			} 
		}
		return normalGiCredname;
	}
	
	/**
	 * Method getRootCredName to get root credentials
	 */
	private String getRootCredName(String hostName) throws EMCredentialException
	{
		// Search order: DB named root credential, then DB preferred root set, then GI named, then
		// GI preferred. The result is null when none is set.
		String rootCredName = getVariableValueAsString("DB_HOST_ROOT_CREDNAMES");		
		if(DbProvCommonUtil.isNullOrEmpty(rootCredName))
		{
			String rootOhCredSet = getVariableValueAsString("DB_HOST_ROOT_PREF_CRED_SET");
			
			if(!DbProvCommonUtil.isNullOrEmpty(rootOhCredSet))
			{
				EMCredentialReference emCredRefOH = this.getPreferredCredentials(hostName, "host", rootOhCredSet);
				rootCredName = this.getCredName(emCredRefOH, hostName) + ":" + this.getCredOwner(emCredRefOH, hostName);		
			} 
		}
		
		if(DbProvCommonUtil.isNullOrEmpty(rootCredName))
		{
			rootCredName = getVariableValueAsString("GI_HOST_ROOT_CREDNAMES");		
			if(DbProvCommonUtil.isNullOrEmpty(rootCredName))
			{
				String rootGiCredSet = getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET");
				
				if(!DbProvCommonUtil.isNullOrEmpty(rootGiCredSet))
				{
					EMCredentialReference emCredRefGI = this.getPreferredCredentials(hostName, "host", rootGiCredSet);
					rootCredName = this.getCredName(emCredRefGI, hostName) + ":" + this.getCredOwner(emCredRefGI, hostName);		
				} 
			}
		}			
		
		return rootCredName;
	}
	
	/**
	 * Method setCustomPrePostCreds sets the credentials for each type of scripts
	 * depending upon arguments passed
	 */
	private void setCustomPrePostCreds(String callerType) throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\nCaller Type for Custom Pre-Post Scripts : " + callerType + "\n");
		
		try
		{
			// The match is case-sensitive here, unlike in execute, so only these exact spellings
			// reach a branch.
			switch(callerType) 
			{
				case "prePostOH":	
					// The value comes from the target property that createPrePostScriptTargets
					// stored on the current target.
					this.setVariableValue("CUSTOM_SCRIPT_CREDS", getTargetPropertyValue(getExecutionContext().getCurrentTarget(), "HOST_NORMAL_CRED"));
					break;
				case "prePostGI":
					this.setVariableValue("CUSTOM_SCRIPT_CREDS", getTargetPropertyValue(getExecutionContext().getCurrentTarget(), "GI_NORMAL_CRED"));
					break;
				case "prePostRoot":
					this.setVariableValue("CUSTOM_SCRIPT_CREDS", getTargetPropertyValue(getExecutionContext().getCurrentTarget(), "PRIVILEGE_CRED"));
					break;
				default:
					throw new ProcedureException("Unsupported caller type: " + callerType);
			}
		}
		catch(Exception e)
		{
			// Every exception, including the one from the default branch, is rethrown with only
			// its message.
			throw new ProcedureException(e.getMessage());
		}
	}
	
	/**
	 * Returns a String property value for the target.
	 * 
	 * @param t			The target whose property value is to be returned
	 * @param property	The property for which value is to be returned
	 * 
	 * @return String Property value
	 */
	public String getTargetPropertyValue(Target t, String property)
	{
		// The property must be a ScalarValue. The value is returned trimmed, or null when the
		// property or its value is missing.
		ScalarValue sv = (ScalarValue) t.getProperty(property);
		if (sv != null && sv.getActualValue() != null)
		{
			return sv.getActualValue().trim();
		}
		
		return null;
	}
	
	/**
	 * Method to perform any cleanup operation.
	 */
	private void performCleanup()
	{
		ExecutionContext ctx = getExecutionContext();
		writeDebugMsgToJobLog("\n\t============= Performing Cleanup =============\n");
		
		String destHostName = ctx.getCurrentTarget().getName();
		// CUSTOM_SCRIPT_CREDS was set for this target by setCustomPrePostCreds in an earlier
		// callback.
		String destHostCredName = getVariableValueAsString("CUSTOM_SCRIPT_CREDS");
		EMCredentialReference destHostCredRef = null;
		
		try
		{
			destHostCredRef = this.getEMCredRef(destHostCredName, destHostName, "host", null);
			// A preferred set reference is replaced by the named credential it maps to for this
			// host.
			if (destHostCredRef instanceof EMCredentialReferenceForCredSet)
			{
				EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) destHostCredRef;   
				destHostCredRef = prefHostCreds.getAssociatedNamedCredentialReference(destHostName);
			}			
		}
		catch(EMCredentialException e)
		{
			writeErrMsgToJobLog("Error while fetching destination host credentials: " + e.getLocalizedMessage());
		}		
		
		// Without a credential nothing is removed; the error was already logged.
		if (destHostCredRef == null) return; 
		
		List<String> dirList = new ArrayList<String>();
		String customScriptInputFile = null; 
		try 
		{
			customScriptInputFile = getVariableValueAsString(ctx.getExecutionData(), "CUSTOM_SCRIPT_INPUT_FILE");
		} catch (ProcedureVariableNotFoundException e1) 
		{
			writeErrMsgToJobLog("Error during cleanup: " + e1.getLocalizedMessage());
		}
		// Only a path ending in ".txt" is queued for deletion.
		if (customScriptInputFile != null && customScriptInputFile.endsWith(".txt"))
		{
			dirList.add(customScriptInputFile);
			writeDebugMsgToJobLog("File '" + customScriptInputFile + "' will be deleted.\n");
		}		
		
		try
		{
			// removeFile is called even when nothing was queued. Any error is logged and not
			// thrown.
			ConfigUtil.removeFile(destHostName, dirList, destHostCredRef);
			writeDebugMsgToJobLog("File deleted successfully.\n");
		} 
		catch (Exception e)
		{
			writeErrMsgToJobLog("Error during cleanup: " + e.getLocalizedMessage());
		}
	}	
	
	/**
	 * Method isCustomScriptsSelected
	 *  Returns a boolean value to indicate whether the custom pre-post scripts are selected or not.
	 * @return boolean value 'true' if any of the 8 pre-post scripts url is not empty
	 */
	private boolean isCustomScriptsSelected()
	{		
		boolean isSelected = false;
		// Any one of the eight custom script URNs being non-empty is enough.
		if(!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_OH_PRE_SCRIPTS_URN")) ||  
			!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_GI_PRE_SCRIPTS_URN")) || 
			!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_OH_POST_SCRIPTS_URN")) || 
			!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_GI_POST_SCRIPTS_URN")) || 
			!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_ROOT_OH_DEPLOY_PRE_SCRIPTS_URN")) || 
			!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_ROOT_GI_CONFIG_PRE_SCRIPTS_URN")) ||
			!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_ROOT_OH_DEPLOY_POST_SCRIPTS_URN")) ||
			!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_ROOT_GI_CONFIG_POST_SCRIPTS_URN")))
		{
			isSelected = true;
		}
		
		writeDebugMsgToJobLog("\n\nIS CUSTOM PRE_POST SCRIPTS SELECTED: " + isSelected + "\n");
		return isSelected;
	}
	
	/**
	* Method updateSANvariables sets the external destination location and the archive file path
	* from the external stage location and the relative path
	* @param fileName name of the variable that receives the archive file path
	*/
	private void updateSANvariables(String fileName) throws ProcedureException
	{		
		try
		{
			String externalStageLocation = this.getVariableValueAsString("EXTERNAL_STAGE_LOCATION");
			String relative_path = this.getVariableValueAsString("RELATIVE_PATH");
			String SEP = "/";
			
			if(windows)
			{
				SEP = "\\";
			}
			
			// Example: EXTERNAL_STAGE_LOCATION "/nfs/stage" and RELATIVE_PATH "db19" give
			// EXTERNAL_DEST_LOC "/nfs/stage/db19" and the file "/nfs/stage/db19/homeArchive.zip".
			// Windows hosts use "\\" instead.
			String externalDestLoc = externalStageLocation + SEP + relative_path;
			writeDebugMsgToJobLog("\n\nComplete Path to Archive : " + externalDestLoc);
			setVariableValue("EXTERNAL_DEST_LOC", externalDestLoc);
			setVariableValue(fileName, externalDestLoc + SEP + "homeArchive.zip");		
		}
		catch (LockedVariableException e)
		{
			writeErrMsgToJobLog("The variable 'EXTERNAL_DEST_LOC' or '" + fileName + "' is locked");
			throw new ProcedureException(e.getLocalizedMessage());
		}		
	}
	
	/**
	* Method checkGimrValidity check validity of GIMR for GI version 23.
	*/
	private void checkGimrValidity() throws ProcedureException
	{		
		String gimr = this.getVariableValueAsString("CONFIGURE_GIMR");
		writeDebugMsgToJobLog("\nCONFIGURE_GIMR is " + gimr);
				
		// The check applies only when CONFIGURE_GIMR is "true" in any case, GI is being deployed
		// and DB_PROV_GIIMAGE_NAME is set.
		if (!DbProvCommonUtil.isNullOrEmpty(gimr) && gimr.equalsIgnoreCase(TRUE))
		{
			String deployMode = this.getVariableValueAsString("DEPLOY_MODE");
			if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0 || deployMode.compareToIgnoreCase("DEPLOY_GI") == 0)
			{
				String giImageName = this.getVariableValueAsString("DB_PROV_GIIMAGE_NAME");
				String imageVersion = null;
				String imageId = null;
				boolean isImageVersionGreaterThan23c = false;
				if(!DbProvCommonUtil.isNullOrEmpty(giImageName))
				{
					GIManager giManager = new GIManager(getConn());
					try
					{
						// The first image found with that name decides; no result fails the step.
						List<GIObject> giObjs = giManager.searchImage(giImageName, null,null, null, 0, null);
						if( giObjs != null && giObjs.size() > 0)
						{
							imageId = giObjs.get(0).getmId();
							imageVersion = giObjs.get(0).getmVersion();
							try
							{
								if (DbProvCommonUtil.isNullOrEmpty(imageVersion))
								{
									this.writeDebugMsgToJobLog("\n Unable to find image version.");
									throw new ProcedureException("\nUnable to find image version.");
								}
								// An image version that isDbVersion23cOrGreater accepts fails the
								// step, since GIMR cannot be configured there.
								isImageVersionGreaterThan23c = ConfigUtil.isDbVersion23cOrGreater(imageVersion);

							}
							catch (Exception e)
							{
								this.writeDebugMsgToJobLog("\n Unable to find whether the image version is greater than 23 or not");
								throw new ProcedureException("\n Unable to fetch image object using image id." + e.getMessage());
							}
							if(isImageVersionGreaterThan23c)
							{
								String errMsg = "\nGIMR is de-supported from 23ai cluster onwards.";
								this.writeDebugMsgToJobLog(errMsg);
								throw new ProcedureException(errMsg);
							}
						}
						else
						{
							this.writeDebugMsgToJobLog("\n Unable to find image version.");
							throw new ProcedureException("\nUnable to find image version.");
						}
					}
					catch (Exception e)
					{
						this.writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}	
				}				
			}	
			
		}
	
	}
	
	//Get the current agent version
	 private void setAgentRUVersion(List<String> tgtHostList) throws ProcedureException 
	  { 
	      try{
			//Get the current agent version
			if(tgtHostList != null && tgtHostList.size() > 0)
			{
				// Only the first host's agent is checked; its result applies to the whole
				// procedure.
				String hostName = tgtHostList.get(0);
				String agentRUVersion = DbProvCommonTargetUtil.getAgentVersion(EMExecutionContext.getExecutionContext().getConnection(),hostName);
				writeDebugMsgToJobLog("\n\nagent RUVersion : " + agentRUVersion + "Host Name : " +hostName );
				if(agentRUVersion != null && VersionUtil.compareVersions(agentRUVersion, "13.5.0.20", 4) >= 0)
				{
					writeDebugMsgToJobLog("\n\nagent RUVersion greater or equal to 13520");
					setVariableValue("AGENT_VERSION_13520_AND_ABOVE", TRUE);
				}
				else
				{
					setVariableValue("AGENT_VERSION_13520_AND_ABOVE", FALSE);
				}
	         } 
	      }catch(Exception lve)	
	       {
	             // Any failure, including a locked variable, ends the step with its localized
	             // message.
	             writeErrMsgToJobLog("\n\n"+lve.getLocalizedMessage());
	             throw new ProcedureException(lve.getLocalizedMessage());
	       }
	  }

	private void setupFPPValidation(String firstNode) throws ProcedureException {
		//To validate and provide DP input to the Setup FPP Server or Client pre-procedure which will
		//perform the actual validation
		try {
			String fpp_configuration_type = this.getVariableValueAsString("FPP_CONFIGURATION_TYPE");
			String prereqs_only = this.getVariableValueAsString("PREREQS_ONLY");
			
			//Do the validations only if FPP setup is to be done.
			if (!DbProvCommonUtil.isNullOrEmpty(fpp_configuration_type)) {
				/**
				 * Check if the GI is of supported version
				 */
				String gi_version = this.getVariableValueAsString("GI_PRODUCT_VERSION");
				boolean is_supported = false;
				// A GI version is supported when it starts with any entry of
				// FPP_SUPPORTED_VERSION; otherwise the step fails before any variable is changed.
				for (String version : DbProvisioningDPConstants.FPP_SUPPORTED_VERSION) {
					if (gi_version.startsWith(version)) {
						is_supported = true;
					}
				}

				if (!is_supported) {
					throw new ProcedureException("Fleet Patching and Provisioning " + fpp_configuration_type
							+ " setup is not supported in EM on this " + gi_version + " GI release.");
				}
				
				// MODE is "install" when PREREQS_ONLY is empty or "false" in any case, and
				// "precheck" for any other value.
				if ((DbProvCommonUtil.isNullOrEmpty(prereqs_only)) || "false".equalsIgnoreCase(prereqs_only)) {
					this.setVariableValue("MODE", "install");
				} else {
					this.setVariableValue("MODE", "precheck");
				}
				
				writeDebugMsgToJobLog("\nFPP Mode set as " + this.getVariableValueAsString("MODE") + "\n");
				
				FPPSetupInputs input = new FPPSetupInputs();
				input.setFPPConfigurationType(fpp_configuration_type);
				// Boolean.valueOf turns a null or non-"true" value into false.
				input.setPrereqsOnly(Boolean.valueOf(prereqs_only));
				input.setIsProvisioningFlow(Boolean.TRUE);
				input.setMode(this.getVariableValueAsString("MODE"));
				input.setTargetName(this.getVariableValueAsString("CLUSTER_NAME"));
				input.setFPPServerTargetName(this.getVariableValueAsString("FPP_SERVER_TARGET_NAME"));
				input.setFPPServerHostUser(this.getVariableValueAsString("FPP_SERVER_HOST_USER"));
				input.setConfigureGIMR(Boolean.valueOf(this.getVariableValueAsString("CONFIGURE_GIMR")));
				input.setConfigureGNS(Boolean.valueOf(this.getVariableValueAsString("GNS_ENABLED")));
				input.setGns_vip_address(this.getVariableValueAsString("GNS_VIP_ADDRESS"));
				input.setRestUserName(this.getVariableValueAsString("REST_USER_NAME"));
				// The password is passed on only when it is non-empty.
				if (!DbProvCommonUtil.isNullOrEmpty(this.getVariableValueAsString("REST_USER_PASSWORD")))
					input.setRestUserPassword(this.getVariableValueAsString("REST_USER_PASSWORD").toCharArray());
				input.setRestUserEmail(this.getVariableValueAsString("REST_USER_EMAIL"));
				input.setGIMRDiskGroup(this.getVariableValueAsString("GIMR_DISK_GROUP"));
				input.setFPPDiskGroup(this.getVariableValueAsString("FPP_DISK_GROUP"));
				input.setFPPImagesMountPoint(this.getVariableValueAsString("FPP_IMAGES_MOUNTPOINT"));
				input.setNormalUser(this.getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES"));
				input.setRootUser(this.getVariableValueAsString("GI_HOST_ROOT_CREDNAMES"));
				input.setMinHeapSize(this.getVariableValueAsString("MIN_HEAP_SIZE"));
				input.setMaxHeapSize(this.getVariableValueAsString("MAX_HEAP_SIZE"));
				input.setReferenceHost(firstNode);

				StringBuilder workingDirectory = new StringBuilder(
						this.getVariableValueAsString("WORK_DIR_LOC"));
				// The separator follows the style of WORK_DIR_LOC, e.g. "C:\\work" with "RAC-123"
				// gives "C:\\work\\RAC-123", and "/u01/work" gives "/u01/work/RAC-123".
				if (null != workingDirectory && workingDirectory.length() != 0) {
					if (workingDirectory.toString().contains("\\")) {
						workingDirectory.append("\\");
					} else {
						workingDirectory.append("/");
					}

					workingDirectory.append(this.getVariableValueAsString("SESSION_TS_LOC"));
					input.setWorkingDirectory(workingDirectory.toString());
					writeDebugMsgToJobLog("\n Working Directory value set as " + workingDirectory.toString());

				}

				ProvisionFPPInitializeDP fppSetupValidation = new ProvisionFPPInitializeDP(input);
				// The request is validated before any inner configuration is built.
				fppSetupValidation.validateGIProvisioningFPPSetupRequest();
				this.writeDebugMsgToJobLog(input.toString());

				//Variable to hold last value
				ConfigData innerData = null;
				
				//Create the Dynamic Input
				ExecutionData ed = this.getExecData();				
				// "server" in any case builds the server configuration; any other value builds the
				// client one.
				if ("server".equalsIgnoreCase(input.getFPPConfigurationType())) {
					innerData = buildFPPServerSetup(input);					
				} else {
					innerData = buildFPPClientSetup(input);
				}
				
				Variable cVar = ed.getVar("DYNAMIC_FPP_CONFIG_DATA");
				// The inner data is stored only when the procedure declares
				// DYNAMIC_FPP_CONFIG_DATA.
				if (null != cVar && null != innerData) {
					cVar.setValue(innerData);
				}
			}
			
		} catch (LockedVariableException e) {
			// A locked MODE is reported with a fixed message.
			throw new ProcedureException("Error occured while assigning value to the DP variable.");
		}
	}

	/**
	 * Method to get the inner configData of FPP server worker procedure
	 * 
	 * @param input
	 * @return
	 */
	private ConfigData buildFPPServerSetup(FPPSetupInputs input) throws ProcedureException {
		this.writeDebugMsgToJobLog("\n Setting procedure configurations for FPP server setup... ");
		try {
			// Uses the latest SETUP_FPP_SERVER procedure and a new configuration of it.
			ProcedureManager procMgr = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();

			Procedure createDBProc = procMgr
					.getLatestProcedureByName("SETUP_FPP_SERVER");

			ProcedureConfiguration cdp = procMgr.createProcedureConfiguration(createDBProc);

			StringBuilder proc = new StringBuilder();
			// The name gets the digits of the current timestamp, e.g. "SETUP_FPP_SERVER_" followed
			// by its year-to-nanosecond digits, so each configuration name differs.
			proc.append("SETUP_FPP_SERVER").append("_")
					.append(new Timestamp(new Date().getTime()).toString().replaceAll("[^0-9]", ""));

			String procName = proc.toString();
			cdp.setName(procName);
			cdp.setDescription("SETUP_FPP_SERVER");

			ConfigData data = cdp.getConfigData();

			// Set the configurations through config data (data)
			setFFPSetupDPStringValue(data, "FPP_CONFIGURATION_TYPE", "server");
			setFFPSetupDPStringValue(data, "TARGET_NAME", input.getTargetName());
			setFFPSetupDPStringValue(data, "TARGET_TYPE", input.getTargetType());
			setFFPSetupDPStringValue(data, "NORMAL_USER", input.getNormalUser());
			setFFPSetupDPStringValue(data, "ROOT_USER", input.getRootUser());
			setFFPSetupDPStringValue(data, "FPP_DISK_GROUP", input.getFPPDiskGroup());
			setFFPSetupDPStringValue(data, "FPP_IMAGES_MOUNTPOINT",
					input.getFPPImagesMountPoint());
			setFFPSetupDPStringValue(data, "REST_USER_NAME", input.getRestUserName());
			setFFPSetupDPStringValue(data, "REST_USER_PASSWORD",
					new String(input.getRestUserPassword()));
			setFFPSetupDPStringValue(data, "REST_USER_EMAIL", input.getRestUserEmail());
			setFFPSetupDPStringValue(data, "CONFIGURE_GIMR", input.getConfigureGIMR().toString());
			setFFPSetupDPStringValue(data, "GIMR_DISK_GROUP", input.getGIMRDiskGroup());
			setFFPSetupDPStringValue(data, "CONFIGURE_GNS", input.getConfigureGNS().toString());
			setFFPSetupDPStringValue(data, "GNS_VIP_ADDRESS", input.getGns_vip_address());
			setFFPSetupDPStringValue(data, "REFERENCE_HOST", input.getReferenceHost());
			setFFPSetupDPStringValue(data, "WORKING_DIRECTORY", input.getWorkingDirectory());
			setFFPSetupDPStringValue(data, "MODE", input.getMode());
			setFFPSetupDPStringValue(data, "MIN_HEAP_SIZE", input.getMinHeapSize());
			setFFPSetupDPStringValue(data, "MAX_HEAP_SIZE", input.getMaxHeapSize());
			setFFPSetupDPStringValue(data, "PREREQS_ONLY", input.getPrereqsOnly().toString());
			setFFPSetupDPStringValue(data, "IS_PROVISIONING_FLOW", input.getIsProvisioningFlow().toString());

			// The server inputs include the REST user, GIMR, GNS, heap and reference host values;
			// setupFPPValidation stores the returned data.
			return data;
		} catch (SQLException e) {
			logger.severe("Exception raised while building the inputs for FPP Server setup", e);
			throw new ProcedureException("Failed while building the inputs for FPP Server setup.");
		} catch (PAFException e) {
			logger.severe("Exception raised while building the inputs for FPP Server setup", e);
			throw new ProcedureException("Failed while building the inputs for FPP Server setup.");
		}
	}

	/**
	 * Method to get the inner configData of FPP Client worker procedure
	 * 
	 * @param input
	 * @return
	 */
	private ConfigData buildFPPClientSetup(FPPSetupInputs input) throws ProcedureException {
		this.writeDebugMsgToJobLog("\n Setting procedure configurations for FPP client... ");
		try {

			// Uses the latest SETUP_FPP_CLIENT procedure and a new, timestamp-named configuration.
			ProcedureManager procMgr = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();

			Procedure createDBProc = procMgr
					.getLatestProcedureByName("SETUP_FPP_CLIENT");

			ProcedureConfiguration cdp = procMgr.createProcedureConfiguration(createDBProc);

			StringBuilder proc = new StringBuilder();
			proc.append("SETUP_FPP_CLIENT").append("_")
					.append(new Timestamp(new Date().getTime()).toString().replaceAll("[^0-9]", ""));

			String procName = proc.toString();
			cdp.setName(procName);
			cdp.setDescription("SETUP_FPP_CLIENT");

			ConfigData data = cdp.getConfigData();

			// Set the configurations through config data (data)
			setFFPSetupDPStringValue(data, "FPP_CONFIGURATION_TYPE", "client");
			setFFPSetupDPStringValue(data, "TARGET_NAME", input.getTargetName());
			setFFPSetupDPStringValue(data, "TARGET_TYPE", input.getTargetType());
			setFFPSetupDPStringValue(data, "NORMAL_USER", input.getNormalUser());
			setFFPSetupDPStringValue(data, "ROOT_USER", input.getRootUser());
			setFFPSetupDPStringValue(data, "FPP_DISK_GROUP", input.getFPPDiskGroup());
			setFFPSetupDPStringValue(data, "FPP_IMAGES_MOUNTPOINT",
					input.getFPPImagesMountPoint());
			// The client inputs add the FPP server target and host user, and leave out the REST,
			// GIMR, GNS and heap values.
			setFFPSetupDPStringValue(data, "FPP_SERVER_TARGET_NAME",
					input.getFPPServerTargetName());
			setFFPSetupDPStringValue(data, "FPP_SERVER_HOST_USER",
					input.getFPPServerHostUser());
			setFFPSetupDPStringValue(data, "REFERENCE_HOST", input.getReferenceHost());
			setFFPSetupDPStringValue(data, "WORKING_DIRECTORY", input.getWorkingDirectory());
			setFFPSetupDPStringValue(data, "MODE", input.getMode());
			setFFPSetupDPStringValue(data, "PREREQS_ONLY", input.getPrereqsOnly().toString());
			setFFPSetupDPStringValue(data, "IS_PROVISIONING_FLOW", input.getIsProvisioningFlow().toString());

			return data;
		} catch (SQLException e) {
			logger.severe("Exception raised while building the inputs for FPP Client setup", e);
			throw new ProcedureException("Failed while building the inputs for FPP Server setup.");
		} catch (PAFException e) {
			logger.severe("Exception raised while building the inputs for FPP Client setup", e);
			throw new ProcedureException("Failed while building the inputs for FPP Server setup.");
		}
	}

	/**
	 * This method is used tp set the inner config data variable values for FPP
	 * setup
	 * 
	 * @param configData
	 * @param varName
	 * @param varValue
	 * @throws LockedVariableException
	 */
	private void setFFPSetupDPStringValue(final ConfigData configData, final String varName, final String varValue)
			throws LockedVariableException {
		// Every inner FPP variable goes through this wrapper, which passes false as the last
		// argument of the inherited setter.
		setStringValueToDPVariable(configData, varName, varValue, false);
	}

}
