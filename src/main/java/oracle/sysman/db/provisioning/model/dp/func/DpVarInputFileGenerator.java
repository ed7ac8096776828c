/*
 * Builds a name=value parameter file on a provisioning host from the current procedure's DP
 * variables, for custom scripts to read. execute first calls initialize, which picks the host, the
 * host credential name, the work directory and, for database creation, the home and base
 * locations. These come from the variables or target properties of whichever of seven supported
 * procedures is running; any other procedure raises a ProcedureException. execute then resolves
 * the host credential and records the chosen file path in a DP variable. getTrimmedDpVarList drops
 * credential, password and internal entries from the properties text with removeDpVar and prepends
 * extras with addDpVar, and the result is written to the work directory through
 * saveVariableValues. The instance fields and the static variable name carry state from initialize
 * to every later step, so initialize has to run first.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.io.IOException;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * This Func Model is used by the provisioning procedures to copy the DP variables to a properties file on the host.
 * This properties file can then be used by the custom scripts.
 */
public class DpVarInputFileGenerator extends DbProvCommonComputeStep
{
	/**
	 * Filled by initialize for the running procedure and read by execute and getLocalSID; all stay
	 * null until initialize runs.
	 */
	private String hostName = null;
	private String hostCredName = null;
	private String workDir = null;
	/**
	 * Set only in the database creation branch of initialize, from target properties, and stays
	 * null for the other procedures; a null here makes addDpVar leave the entry out.
	 */
	private String oracleHome = null;
	private String oracleBase = null;
	private static final Logger logger = Logger.getLogger(DpVarInputFileGenerator.class);
	/**
	 * The file name is this prefix, an underscore, System.nanoTime() and the extension, for
	 * example scriptInputFile_5123409876.txt.
	 */
	private static final String	INPUT_PARAM_FILE_NAME = "scriptInputFile";
	private static final String	INPUT_PARAM_FILE_EXTN = ".txt";
	/**
	 * Credential set name handed to DbProvCommonUtil.getCredentialReference together with the
	 * credential name, the host name and the "host" type.
	 */
	private static final String	HOST_CREDS_SET_NORMAL = "HostCredsNormal";
	
	// Procedure names - Cloning & Pluggable Database Relocation Procedures
	private static final String PROC_PDB_RELOCATION	= "pdb_relocate_procedure";

	/**
	 * Each procedure name is compared with getCurrentProcedure().getName() in both initialize and
	 * getTrimmedDpVarList. Both switches must list the same names, because a name that is
	 * unmatched in either one throws a ProcedureException.
	 */
	private static final String PROC_PDB_CLONE	= "pdb_clone_procedure";

	private static final String PROC_DB_CLONE = "db_config_procedure";

	private static final String PROC_DB_PDB_CLONE = "noncdb_pdb_clone";
	
	// Procedure names - Database Creation & RAC Provisioning Procedures
	private static final String PROC_CREATE_DB = "config_db_create_procedure";

	private static final String PROC_SIHA_SIDB	= "SIHA_SIDB_PROC";

	private static final String PROC_RAC_PROV = "RACPROV2";

	// DP Variable that holds the OS path that needs to be passed to the Custom Script
	private static String DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = null;

	/**
	 * Runs the whole step in a fixed order: initialize, resolve the credential, choose and publish
	 * the file path, trim the variable list, then write the file. Each later step depends on state
	 * set by the earlier ones.
	 */
	@Override
	public Object execute() throws ProcedureException 
	{
		// Init
		initialize();
		
		// Logs what initialize chose; oracleHome and oracleBase print as null for every procedure
		// except database creation.
		writeDebugMsgToJobLog("Host Name: " + hostName+"\n");
		writeDebugMsgToJobLog("Host Credentials: "+ hostCredName + "\n");
		writeDebugMsgToJobLog("Work Directory: " + workDir +"\n");
		writeDebugMsgToJobLog("Oracle Home: " + oracleHome +"\n");
		writeDebugMsgToJobLog("Oracle Base: " + oracleBase +"\n");
		
		// Get the host credentials
		EMCredentialReference hostCredRef = null;
		try
		{
			// Looks up the credential by the name initialize read, scoped to hostName, using the
			// normal host credential set.
			hostCredRef = DbProvCommonUtil.getCredentialReference(hostCredName, hostName, "host", HOST_CREDS_SET_NORMAL);
			// A credential-set reference is replaced by the named credential associated with this
			// host, so saveVariableValues receives a host-specific reference; any other reference
			// is used as returned.
			if (hostCredRef instanceof EMCredentialReferenceForCredSet)
			{
				EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet)hostCredRef;
				hostCredRef = prefHostCreds.getAssociatedNamedCredentialReference(hostName);
			}
		}
		catch(EMCredentialException | SQLException e)
		{
			// Both failure types are logged with the stack trace and rethrown as a
			// ProcedureException that carries only the message, which stops the step.
			logger.severe("Error while getting host credentials: "+e.getLocalizedMessage(), e);
			throw new ProcedureException("Error while getting host credentials: "+e.getLocalizedMessage());
		}
		
		//Create a properties file on the host under the work_dir for the procedure
		String fileSep = ConfigUtil.getFileSeparator(workDir);
		// System.nanoTime() makes the name vary between runs that share one work directory.
		String inputFileName = INPUT_PARAM_FILE_NAME+"_"+System.nanoTime()+INPUT_PARAM_FILE_EXTN;
		// With workDir "/u01/stage" and a "/" separator this gives
		// "/u01/stage/scriptInputFile_5123409876.txt". workDir is used as given, so a trailing
		// separator in it would appear twice in the path.
		String inputFileStageLoc = workDir + fileSep + inputFileName;
		// The path is stored before the file is written, so if staging fails below, the variable
		// still holds the path of a file that was not created. The name of the variable comes from
		// the static field that initialize sets.
		try 
		{
			// Set a DP variable that holds the OS path of the input parameters file
			setVariableValue(DP_VAR_CUSTOM_SCRIPT_INPUT_FILE, inputFileStageLoc);
		} catch(LockedVariableException e) {
			logger.severe("Error while setting DP variable value: "+e.getLocalizedMessage(), e);
			throw new ProcedureException("Error while setting DP variable value: "+e.getLocalizedMessage());
		}
		writeDebugMsgToJobLog("Properties File Stage Location: "+inputFileStageLoc+"\n");
		
		//Trim the list of procedure DP variables only to critical input variables
		String dpVarValues = getTrimmedDpVarList(hostCredRef);
		
		// Copy the list of configured input variables to the properties file on the host
		try {
			// The directory and the bare file name travel separately; the host, the trimmed text
			// and the credential all come from the earlier steps.
			saveVariableValues(workDir, inputFileName, hostName, dpVarValues, hostCredRef);
		} catch(CommException | IOException | RemoteOperationException e) {
			logger.severe("Error while staging the properties file: "+e.getLocalizedMessage(), e);
			throw new ProcedureException("Error while staging the properties file: "+e.getLocalizedMessage());
		}
		
		// Returns null on success; every failure leaves through a ProcedureException.
		return null;
	}

	/**
	 * Chooses inputs by procedure name, because the same role uses different variable names per
	 * procedure, for example DEST_HOST_NAME against DEST_HOST. For database creation,
	 * SIHA_SIDB_PROC and RACPROV2 the host is the current execution target's name rather than a
	 * variable. Every branch sets the same script input variable name.
	 */
	private void initialize() throws ProcedureException
	{
		switch(getCurrentProcedure().getName())
		{
			case PROC_PDB_RELOCATION :
				hostName = getVariableValueAsString("DEST_HOST_NAME");
				hostCredName = getVariableValueAsString("DEST_HOST_CRED");
				workDir = getVariableValueAsString("DEST_WORK_DIR");
				DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
				break;	
			
			case PROC_PDB_CLONE :
				hostName = getVariableValueAsString("DEST_HOST");
				hostCredName = getVariableValueAsString("DEST_HOST_CREDS");
				workDir = getVariableValueAsString("DEST_WORK_DIR");
				DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
				break;
			
			case PROC_DB_CLONE :
				// TARGET_HOST_LIST is comma separated and only its first entry is used:
				// "hostA,hostB" gives hostA, and a value without commas is used whole. Entries are
				// not trimmed, so "hostA, hostB" still yields hostA, while a leading space would
				// stay in the name.
				String hostCSV = getVariableValueAsString("TARGET_HOST_LIST");
				String[] hosts = hostCSV.split(",");
				hostName = hosts[0];	// We just need it on one node
				hostCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
				workDir = getVariableValueAsString("DB_TEMPLATE_STAGE");
				DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
				break;
			case PROC_DB_PDB_CLONE :
				hostName = getVariableValueAsString("DEST_HOST_NAME");
				hostCredName = getVariableValueAsString("DEST_HOST_CRED");
				workDir = getVariableValueAsString("DEST_WORK_DIR");
				DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
				break;
			case PROC_CREATE_DB	:
				// Database creation reads the credential name, home and base locations from
				// properties of the current target, not from procedure variables; only the work
				// directory comes from a variable.
				hostName = getExecutionContext().getCurrentTarget().getName();
				hostCredName = getStringTargetProperty(getExecutionContext().getCurrentTarget(), "HOST_NORMAL_NAMED_CRED");
				oracleHome = getStringTargetProperty(getExecutionContext().getCurrentTarget(), "PP_ORACLE_HOME_LOC");
				oracleBase = getStringTargetProperty(getExecutionContext().getCurrentTarget(), "PP_ORACLE_BASE_LOC");
				workDir = getVariableValueAsString("DB_TEMPLATE_STAGE");
				DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
				break;
			case PROC_SIHA_SIDB	:
				// Get the host where the DB target is deployed
				hostName = getExecutionContext().getCurrentTarget().getName();
				// Get the host credentials to be used for the custom script execution
				hostCredName = getVariableValueAsString("CUSTOM_SCRIPT_CREDS");
				workDir = getVariableValueAsString("WORK_DIR_LOC");
				DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
				break;
			case PROC_RAC_PROV :
				// Get the host where the DB target is deployed
				hostName = getExecutionContext().getCurrentTarget().getName();
				// Get the host credentials to be used for the custom script execution
				hostCredName = getVariableValueAsString("CUSTOM_SCRIPT_CREDS");
				workDir = getVariableValueAsString("WORK_DIR_LOC");
				DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
				break;
			// Any procedure outside the seven is rejected here, before any credential lookup or
			// file work.
			default	:
				logger.severe("Unsupported procedure: " + getCurrentProcedure().getName());
				throw new ProcedureException("Unsupported procedure: " + getCurrentProcedure().getName());
		}
	}

	/**
	 * Starts from all variables of the procedure rendered as name=value lines by
	 * getVariableValuesAsStringProperties, then removes names per procedure so that credentials,
	 * passwords, script references and internal flags stay out of the file. Each removeDpVar call
	 * drops at most one line, and a name that is absent leaves the text unchanged. hostCredRef is
	 * not read in this method.
	 */
	private String getTrimmedDpVarList(EMCredentialReference hostCredRef) throws ProcedureException
	{
		String dpVarList = getVariableValuesAsStringProperties(this.getCurrentProcedure(), this.getExecData());
		
		// Remove the unwanted DP variables from the list
		switch(getCurrentProcedure().getName())
		{
			// Every branch removes CUSTOM_SCRIPT_INPUT_FILE, the variable execute sets just before
			// this method runs, so the file does not list its own path.
			case PROC_PDB_RELOCATION :
	
				dpVarList = removeDpVar(dpVarList, "SRC_CDB_CRED");
				dpVarList = removeDpVar(dpVarList, "SRC_HOST_CRED");
				dpVarList = removeDpVar(dpVarList, "DEST_CDB_CRED");
				dpVarList = removeDpVar(dpVarList, "DEST_HOST_CRED");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_PRE_SCRIPT_URN");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_POST_SCRIPT_URN");
				dpVarList = removeDpVar(dpVarList, "SKIP_DATA_TRANSFER");
				dpVarList = removeDpVar(dpVarList, "DB_LINK_USER");
				dpVarList = removeDpVar(dpVarList, "INIT_PARAMS");
				dpVarList = removeDpVar(dpVarList, "SRC_WALLET_PWD");
				dpVarList = removeDpVar(dpVarList, "DEST_WALLET_PWD");
				dpVarList = removeDpVar(dpVarList, "FULL_SQL_SCRIPT_LOC");
				dpVarList = removeDpVar(dpVarList, "RUN_POST_SQL_USER");
				dpVarList = removeDpVar(dpVarList, "RUN_POST_SQL_PWD");
				dpVarList = removeDpVar(dpVarList, "MAINTENANCE_PURPOSE");
				dpVarList = removeDpVar(dpVarList, "CREATE_CONSUMER_GROUP");
				dpVarList = removeDpVar(dpVarList, "MAX_CPU_UTILIZATION");
				dpVarList = removeDpVar(dpVarList, "EM_RSC_PLAN_NAME");
				dpVarList = removeDpVar(dpVarList, "PDB_SERVICE_TARGET_NAME");
				dpVarList = removeDpVar(dpVarList, "DB_CRED_GUID");
				dpVarList = removeDpVar(dpVarList, "DEST_TEMP_WORK_DIR");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_INPUT_FILE");
				dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
				break;
			
			case PROC_PDB_CLONE :
				
				dpVarList = removeDpVar(dpVarList, "SRC_CDB_CREDS");
				dpVarList = removeDpVar(dpVarList, "SRC_HOST_CREDS");
				dpVarList = removeDpVar(dpVarList, "SRC_WALLET_PWD");
				dpVarList = removeDpVar(dpVarList, "CLONE_TYPE");
				dpVarList = removeDpVar(dpVarList, "DEST_CDB_CREDS");
				dpVarList = removeDpVar(dpVarList, "DEST_HOST_CREDS");
				dpVarList = removeDpVar(dpVarList, "DEST_WALLET_PWD");
				dpVarList = removeDpVar(dpVarList, "DEST_PDB_ADMIN_PWD");
				dpVarList = removeDpVar(dpVarList, "IS_SOURCE_OPC");
				dpVarList = removeDpVar(dpVarList, "IS_DESTINATION_OPC");
				dpVarList = removeDpVar(dpVarList, "TEMP_DB_LINK_USER");
				dpVarList = removeDpVar(dpVarList, "REMOVE_TEMP_DB_LINK");
				dpVarList = removeDpVar(dpVarList, "REMOVE_TEMP_DB_USER");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_PRE_SCRIPTS_URN");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_POST_SCRIPTS_URN");
				dpVarList = removeDpVar(dpVarList, "RUN_AS_USER");
				dpVarList = removeDpVar(dpVarList, "RUN_AS_USER_PWD");
				dpVarList = removeDpVar(dpVarList, "IS_TEMP_FILE_REUSE");
				dpVarList = removeDpVar(dpVarList, "IS_EXADATA_ASM");
				dpVarList = removeDpVar(dpVarList, "IS_ACFS_FS");
				dpVarList = removeDpVar(dpVarList, "FULL_SQL_SCRIPT_LOC");
				dpVarList = removeDpVar(dpVarList, "IS_TDE_KEY_TRANSFER_REQD");
				dpVarList = removeDpVar(dpVarList, "SRC_TDE_KEY_STAGE_LOC");
				dpVarList = removeDpVar(dpVarList, "DEST_TDE_KEY_STAGE_LOC");
				dpVarList = removeDpVar(dpVarList, "IS_CREATE_AS_TEST_MASTER");
				dpVarList = removeDpVar(dpVarList, "IS_DB_LINK_NEEDED");
				dpVarList = removeDpVar(dpVarList, "IS_NO_DATA");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_INPUT_FILE");
				dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
				break;
			
				case PROC_DB_CLONE :
	
				dpVarList = removeDpVar(dpVarList, "DATABASE_PASSWORDS");
				dpVarList = removeDpVar(dpVarList, "DB_ADMIN_PASSWORD_SAME");
				dpVarList = removeDpVar(dpVarList, "ASMSYSPWD");
				dpVarList = removeDpVar(dpVarList, "SYSASM_NAMED_CRED");
				dpVarList = removeDpVar(dpVarList, "COMMON_DB_SYS_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "COMMON_DB_SYSTEM_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "COMMON_DB_DBSNMP_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "SRC_DB_CRED");
				dpVarList = removeDpVar(dpVarList, "SRC_HOST_NORMAL_NAMED_CRED");
				dpVarList = removeDpVar(dpVarList, "SRC_WALLET_PWD");
				dpVarList = removeDpVar(dpVarList, "HOST_NORMAL_NAMED_CRED");
				dpVarList = removeDpVar(dpVarList, "HOST_PRIV_NAMED_CRED");
				dpVarList = removeDpVar(dpVarList, "DEST_WALLET_PWD");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_PRE_SCRIPTS_URN");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_POST_SCRIPTS_URN");
				dpVarList = removeDpVar(dpVarList, "INIT_PARAM_LIST");
				dpVarList = removeDpVar(dpVarList, "RAC_PARENT_DATABASE_NAME");
				dpVarList = removeDpVar(dpVarList, "RAC_PARENT_DATABASE_TYPE");
				dpVarList = removeDpVar(dpVarList, "TARGET_DB_CRED");
				dpVarList = removeDpVar(dpVarList, "TARGET_DATABASE_TARGET_TYPE");
				dpVarList = removeDpVar(dpVarList, "RUN_AS_USER");
				dpVarList = removeDpVar(dpVarList, "RUN_AS_USER_PWD");
				dpVarList = removeDpVar(dpVarList, "DB_TYPE_EM");
				dpVarList = removeDpVar(dpVarList, "DEST_LISTENER_SELECTION");
				dpVarList = removeDpVar(dpVarList, "IS_TESTMASTER_DATABASE");
				dpVarList = removeDpVar(dpVarList, "HOST_CRED_GUIDS");
				dpVarList = removeDpVar(dpVarList, "CLONE_TYPE");
				dpVarList = removeDpVar(dpVarList, "ENABLE_LIVE_CLONE");
				dpVarList = removeDpVar(dpVarList, "CLONE_HOME");
				dpVarList = removeDpVar(dpVarList, "IS_SAVE_TARGET_PROFILE");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_INPUT_FILE");
				dpVarList = removeDpVar(dpVarList, "PROFILE_VERSION_URN");
				dpVarList = removeDpVar(dpVarList, "PROFILE_INTERNAL_PATH");
				dpVarList = removeDpVar(dpVarList, "EXECUTION_MODE");
				dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
				dpVarList = removeDpVar(dpVarList, "ENABLE_DATA_MASK");
				dpVarList = removeDpVar(dpVarList, "MASKING_DEFINITION_NAME");
				break;
			
			case PROC_DB_PDB_CLONE :
				dpVarList = removeDpVar(dpVarList, "SRC_DB_CRED");
				dpVarList = removeDpVar(dpVarList, "SRC_HOST_CRED");
				dpVarList = removeDpVar(dpVarList, "DEST_CDB_CRED");
				dpVarList = removeDpVar(dpVarList, "DEST_HOST_CRED");
				dpVarList = removeDpVar(dpVarList, "PRE_SCRIPT_URN");
				dpVarList = removeDpVar(dpVarList, "POST_SCRIPT_URN");
				dpVarList = removeDpVar(dpVarList, "DB_LINK_USER");
				dpVarList = removeDpVar(dpVarList, "SRC_WALLET_PWD");
				dpVarList = removeDpVar(dpVarList, "DEST_WALLET_PWD");
				dpVarList = removeDpVar(dpVarList, "CLONE_SQL_SCRIPT_LOC");
				dpVarList = removeDpVar(dpVarList, "NONCDB_PDB_SCRIPT_LOC");
				dpVarList = removeDpVar(dpVarList, "POST_SQL_RUN_AS_USER");
				dpVarList = removeDpVar(dpVarList, "POST_SQL_RUN_AS_USER_PWD ");
				dpVarList = removeDpVar(dpVarList, "DEST_WORK_DIR");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_INPUT_FILE");
				dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
				dpVarList = removeDpVar(dpVarList, "DEST_PDB_ADMIN_PWD");
				break;
				
			// Database creation is the only branch that also adds entries. Because addDpVar
			// prepends, the final text begins with DB_SID, then ORACLE_BASE_LOC, then
			// ORACLE_HOME_LOC, followed by the remaining lines.
			case PROC_CREATE_DB	:
				
				dpVarList = removeDpVar(dpVarList, "REGISTER_LISTENER_PORT_LIST");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_INPUT_FILE");
				dpVarList = removeDpVar(dpVarList, "SERVERPOOL_CARDINALITY_LIST");
				dpVarList = removeDpVar(dpVarList, "COMMON_DB_SYS_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "COMMON_DB_SYSTEM_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "COMMON_DB_MON_USERNAME");
				dpVarList = removeDpVar(dpVarList, "COMMON_DB_MON_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "PDB_ADMIN_PASSWORD");
				dpVarList = addDpVar(dpVarList, "ORACLE_HOME_LOC", oracleHome);
				dpVarList = addDpVar(dpVarList, "ORACLE_BASE_LOC", oracleBase);
				
				// Needs hostName from initialize, because for clustered databases the SID is
				// looked up per host.
				String localSID = getLocalSID();
				// A null SID is left out rather than written as DB_SID=null.
				if(null != localSID) {
					dpVarList = addDpVar(dpVarList, "DB_SID", localSID);
				}
				break;

			case PROC_SIHA_SIDB	: 
				
				dpVarList = removeDpVar(dpVarList, "IS_TARGET_HOST_LIST_CHANGED");
				dpVarList = removeDpVar(dpVarList, "DEPLOY_GI");
				dpVarList = removeDpVar(dpVarList, "DEPLOY_DB");
				dpVarList = removeDpVar(dpVarList, "IS_TARGET_HOST_SAME_AS_REF_HOST");
				dpVarList = removeDpVar(dpVarList, "ASM_SYS_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "ASM_SNMP_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "JOB_STAGE_LOC");
				dpVarList = removeDpVar(dpVarList, "NOT_WINDOWS");
				dpVarList = removeDpVar(dpVarList, "PLATFORM_ARUID");
				dpVarList = removeDpVar(dpVarList, "IS_DB_GOLD");
				dpVarList = removeDpVar(dpVarList, "IS_GI_GOLD");
				dpVarList = removeDpVar(dpVarList, "GROUP_VERSION");
				dpVarList = removeDpVar(dpVarList, "VERSION_18_AND_ABOVE");
				dpVarList = removeDpVar(dpVarList, "IS_POST_11_2_RDBMS");
				dpVarList = removeDpVar(dpVarList, "CREATE_NEW_STAGE_LOCATION");
				dpVarList = removeDpVar(dpVarList, "RUN_PREREQ_ONLY_DISABLED");
				dpVarList = removeDpVar(dpVarList, "PLATFORM_DIR");
				dpVarList = removeDpVar(dpVarList, "ASM_TGT_LIST");
				dpVarList = removeDpVar(dpVarList, "GI_NEW_STAGE_LOCATION");
				dpVarList = removeDpVar(dpVarList, "DB_NEW_STAGE_LOCATION");
				dpVarList = removeDpVar(dpVarList, "PREREQ_COMPONENT_DIR");
				dpVarList = removeDpVar(dpVarList, "REFERENCE_FILE");
				dpVarList = removeDpVar(dpVarList, "MODE");
				dpVarList = removeDpVar(dpVarList, "PREREQ_MODE");
				dpVarList = removeDpVar(dpVarList, "USE_ZIP_FOR_GOLD_IMAGES");
				dpVarList = removeDpVar(dpVarList, "USE_ZIP_FOR_GOLD_IMAGES_DB");
				dpVarList = removeDpVar(dpVarList, "CRS_LISTENER_USERNAME");
				dpVarList = removeDpVar(dpVarList, "GI_WINDOWS_SECURE_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "DB_WINDOWS_SECURE_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "IS_PRE_STAGED");
				dpVarList = removeDpVar(dpVarList, "DB_PROV_PROFILE_GIIMAGEID");
				dpVarList = removeDpVar(dpVarList, "DB_PROV_PROFILE_DBIMAGEID");
				dpVarList = removeDpVar(dpVarList, "DB_PROV_PROFILE_GIVERSIONID");
				dpVarList = removeDpVar(dpVarList, "DB_PROV_PROFILE_DBVERSIONID");
				dpVarList = removeDpVar(dpVarList, "VERSION_122_AND_ABOVE");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_INPUT_FILE");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_CREDS");
				
				// The match ignores case, so "deploy_db" also counts. DEPLOY_DB drops the GI_*
				// home entries, DEPLOY_GI drops the DB_* ones, and any other mode keeps both
				// groups.
				String deployMode = getVariableValueAsString("DEPLOY_MODE");
				
				if(deployMode.compareToIgnoreCase("DEPLOY_DB") == 0) {

					dpVarList = removeDpVar(dpVarList, "GI_ORACLE_BASE_LOC");
					dpVarList = removeDpVar(dpVarList, "GI_ORACLE_HOME_LOC");
					dpVarList = removeDpVar(dpVarList, "GI_ORACLE_HOME_NAME");
					dpVarList = removeDpVar(dpVarList, "GI_PRODUCT_VERSION");
					
				} else if(deployMode.compareToIgnoreCase("DEPLOY_GI") == 0) {

					dpVarList = removeDpVar(dpVarList, "DB_ORACLE_BASE_LOC");
					dpVarList = removeDpVar(dpVarList, "DB_ORACLE_HOME_LOC");
					dpVarList = removeDpVar(dpVarList, "DB_ORACLE_HOME_NAME");
					dpVarList = removeDpVar(dpVarList, "DB_PRODUCT_VERSION");
				}

			break;
			
			case PROC_RAC_PROV : 
				
				dpVarList = removeDpVar(dpVarList, "IS_TARGET_HOST_LIST_CHANGED");
				dpVarList = removeDpVar(dpVarList, "ASM_SYS_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "ASM_SNMP_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "USE_ZIP_FOR_GOLD_IMAGES");
				dpVarList = removeDpVar(dpVarList, "USE_ZIP_FOR_GOLD_IMAGES_DB");
				dpVarList = removeDpVar(dpVarList, "CRS_LISTENER_USERNAME");
				dpVarList = removeDpVar(dpVarList, "GI_WINDOWS_SECURE_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "DB_WINDOWS_SECURE_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "IS_PRE_STAGED");
				dpVarList = removeDpVar(dpVarList, "DB_PROV_PROFILE_GIIMAGEID");
				dpVarList = removeDpVar(dpVarList, "DB_PROV_PROFILE_DBIMAGEID");
				dpVarList = removeDpVar(dpVarList, "DB_PROV_PROFILE_GIVERSIONID");
				dpVarList = removeDpVar(dpVarList, "DB_PROV_PROFILE_DBVERSIONID");
				dpVarList = removeDpVar(dpVarList, "REF_HOST_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "GI_USER_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "DB_USER_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "GI_WINDOWS_SECURE_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "DB_WINDOWS_SECURE_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "DB_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "BACKUP_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "OBFUSCATED_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "RAC_OBFUSCATED_PASSWORD");
				dpVarList = removeDpVar(dpVarList, "USE_ZIP_FOR_GI_GOLD_IMAGES");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_INPUT_FILE");
				dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_CREDS");
				
				// deployMode was declared in the previous case. Java switch cases share one scope,
				// so this branch can reuse the name, but it must assign the value itself because
				// the earlier case's assignment does not run here.
				deployMode = getVariableValueAsString("DEPLOY_MODE");
				
				// Same rule as for SIHA_SIDB_PROC, except that each mode also drops its deploy
				// type and product version flag.
				if(deployMode.compareToIgnoreCase("DEPLOY_DB") == 0) {

					dpVarList = removeDpVar(dpVarList, "GI_ORACLE_BASE_LOC");
					dpVarList = removeDpVar(dpVarList, "GI_ORACLE_HOME_LOC");
					dpVarList = removeDpVar(dpVarList, "GI_ORACLE_HOME_NAME");
					dpVarList = removeDpVar(dpVarList, "GI_PRODUCT_VERSION");
					dpVarList = removeDpVar(dpVarList, "GI_DEPLOY_TYPE");
					dpVarList = removeDpVar(dpVarList, "IS_GI_PRODUCT_VERSION");
					
				} else if(deployMode.compareToIgnoreCase("DEPLOY_GI") == 0) {

					dpVarList = removeDpVar(dpVarList, "DB_ORACLE_BASE_LOC");
					dpVarList = removeDpVar(dpVarList, "DB_ORACLE_HOME_LOC");
					dpVarList = removeDpVar(dpVarList, "DB_ORACLE_HOME_NAME");
					dpVarList = removeDpVar(dpVarList, "DB_PRODUCT_VERSION");
					dpVarList = removeDpVar(dpVarList, "RAC_DEPLOY_TYPE");
					dpVarList = removeDpVar(dpVarList, "IS_DB_PRODUCT_VERSION");
				}
			
				break;
				
			// Unreachable after a successful initialize, since both switches accept the same
			// names; it still guards a direct call.
			default	:
				logger.severe("Unsupported procedure: " + getCurrentProcedure().getName());
				throw new ProcedureException("Unsupported procedure: " + getCurrentProcedure().getName());
		}
		
		return dpVarList;
	}

	/**
	 * Removes the first line whose name equals dpVar exactly. Example: list "A=1\nB=2\nC=3" and
	 * dpVar "B". The prefixed text "\nA=1\nB=2\nC=3" has "\nB=" at index 4, which is where "B=2"
	 * starts in the list. The next newline is at 7, so the result is "A=1\n" plus "C=3". Later
	 * lines with the same name remain, and a missing name returns the input unchanged.
	 */
	private String removeDpVar(String dpVarList, String dpVar) {
		
		// Matches the whole name at the start of a "name=value" line, so removing "DB_LINK_USER"
		// leaves a "TEMP_DB_LINK_USER" line alone. With the newline put in front of the list, the
		// index found is the start of the matched line.
		int startIndex = ("\n"+dpVarList).indexOf("\n"+dpVar+"=");
		if(startIndex != -1)
		{
			logger.info("Removing DP Variable '"+dpVar+"' from input parameter file.");
			// Only the matched line is cut; a last line without a newline is cut to the end.
			int endIndex = dpVarList.indexOf("\n", startIndex);
			// When the removed line is the last one and has no newline, the text before it keeps
			// its own trailing newline: "A=1\nB=2" without B gives "A=1\n".
			dpVarList = dpVarList.substring(0, startIndex) + (endIndex == -1 ? "" : dpVarList.substring(endIndex+1));
		}
		
		return dpVarList;
	}
	
	/**
	 * Prepends one name=value line, and a null name or value returns the list unchanged. Example:
	 * list "X=1\n" with name ORACLE_HOME_LOC and value /u01/home gives
	 * "ORACLE_HOME_LOC=/u01/home\nX=1\n". An existing line with the same name is not removed, so
	 * both would remain, the new one first.
	 */
	private String addDpVar(String dpVarList, String dpVarName, String dpVarValue) {
		
		if(dpVarName != null && dpVarValue != null) {
			logger.info("Adding DP Variable '"+dpVarName+"' in input parameter file.");
			String appendValue = dpVarName+"="+dpVarValue+"\n";
			appendValue = appendValue+dpVarList;
			return appendValue;
		}
		
		return dpVarList;
	}
	
	/**
	 * Starts from the PP_DB_LOCAL_SID property of the current target. When DATABASE_TYPE is
	 * anything other than "dbTypeSI", including null, it passes that value and hostName to
	 * CreateDBUtil.getInstanceSIDonHost over getConn() and uses the result. On SQLException it
	 * only logs, so the property value is returned. The result may be null, which
	 * getTrimmedDpVarList then leaves out.
	 */
	private String getLocalSID()
	{
		String localSID = getStringTargetProperty(getExecutionContext().getCurrentTarget(), "PP_DB_LOCAL_SID");
		String dbType = getVariableValueAsString("DATABASE_TYPE");
		
		if (!"dbTypeSI".equals(dbType)) {
			// Not a single instance database, look up the instance SID on this host
			try	{
				localSID = CreateDBUtil.getInstanceSIDonHost(getConn(), localSID, hostName);
			} catch(SQLException e) {
				logger.severe("Error occured while fetching local SID for the database "+localSID+" on the host "+hostName);
			}
		}
		
		return localSID;
	}
}
