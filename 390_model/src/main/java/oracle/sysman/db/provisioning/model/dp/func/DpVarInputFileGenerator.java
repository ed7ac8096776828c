/*
 * Builds a text file of job procedure variables for a custom script and stages it on a remote
 * host. The execute step first works out, from the running procedure's name, which host, named
 * host credential and work directory to use. It then resolves the credential, builds a file name,
 * stores the file's full path in a procedure variable and writes the trimmed variable listing to
 * that path. The listing starts as all procedure variables in properties form, and each supported
 * procedure removes its own set of keys, many named as passwords or credentials, one line per
 * call. A procedure name outside the seven listed constants stops the step with a
 * ProcedureException.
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

/**
 * A compute step that runs inside a deployment procedure. The three instance fields below are
 * filled by initialize and read by execute in the same call, so execute must call initialize
 * before any other work.
 */
public class DpVarInputFileGenerator extends DbProvCommonComputeStep {

	/**
	 * Host that receives the file. For the create, SIHA and RAC procedures it is the name of the
	 * job's current target rather than a variable value.
	 */
	private String hostName = null;
	/**
	 * Name of the named host credential looked up in execute. For the create procedure it comes
	 * from a target property, not a procedure variable.
	 */
	private String hostCredName = null;
	/**
	 * Directory on the host where the file is written. It is joined with the separator looked up
	 * for this path to build the staged location.
	 */
	private String workDir = null;

	private static final Logger logger = Logger.getLogger(DpVarInputFileGenerator.class);

	/**
	 * Base name and extension of the staged file. Execute puts an underscore and the
	 * System.nanoTime() value between them.
	 */
	private static final String INPUT_PARAM_FILE_NAME = "scriptInputFile";
	private static final String INPUT_PARAM_FILE_EXTN = ".txt";
	/**
	 * Credential set name passed along with the host credential lookup.
	 */
	private static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";
	/**
	 * Procedure names are matched exactly and case-sensitively by the switch statements in both
	 * initialize and getTrimmedDpVarList. Each constant must appear as a case in both methods, or
	 * the step fails as unsupported.
	 */
	private static final String PROC_PDB_RELOCATION = "pdb_relocate_procedure";
	private static final String PROC_PDB_CLONE = "pdb_clone_procedure";
	private static final String PROC_DB_CLONE = "db_config_procedure";
	private static final String PROC_DB_PDB_CLONE = "noncdb_pdb_clone";
	private static final String PROC_CREATE_DB = "config_db_create_procedure";
	private static final String PROC_SIHA_SIDB = "SIHA_SIDB_PROC";
	private static final String PROC_RAC_PROV = "RACPROV2";

	/**
	 * Name of the procedure variable that receives the staged file path. It is static, so all
	 * instances share it, and it is null until initialize runs. Every supported branch sets the
	 * same name, and getTrimmedDpVarList removes this key from the listing.
	 */
	private static String DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = null;

	@Override
	public Object execute() throws ProcedureException {
		// Must run first. It fills hostName, hostCredName, workDir and the static variable name,
		// and it throws for unsupported procedures before any credential or remote work happens.
		initialize();

		// These are logged before the credential lookup, so the inputs appear in the job log even
		// when a later step fails.
		writeDebugMsgToJobLog("Host Name: " + hostName + "\n");
		writeDebugMsgToJobLog("Host Credentials: " + hostCredName + "\n");
		writeDebugMsgToJobLog("Work Directory: " + workDir + "\n");

		// Get named host credentials
		EMCredentialReference hostCredRef = null;
		try {
			hostCredRef = DbProvCommonUtil.getCredentialReference(hostCredName, hostName,
					"host", HOST_CREDS_SET_NORMAL);
			// A credential set reference is replaced by the named credential it associates with
			// this host, so later calls get a direct named credential. Any other reference type is
			// used as returned.
			if (hostCredRef instanceof EMCredentialReferenceForCredSet) {
				EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) hostCredRef;
				hostCredRef = prefHostCreds.getAssociatedNamedCredentialReference(hostName);
			}
		} catch (final EMCredentialException | SQLException e) {
			// Both failure kinds stop the step. The original exception and its stack trace go only
			// to the logger; the ProcedureException carries just the message text.
			logger.severe("Error while getting host credentials: " + e.getLocalizedMessage(), e);
			throw new ProcedureException("Error while getting host credentials: " + e.getLocalizedMessage());
		}

		// The separator is obtained by passing workDir to ConfigUtil, not from the local JVM.
		String fileSep = ConfigUtil.getFileSeparator(workDir);
		// With a nanoTime value of 987654321 the name is scriptInputFile_987654321.txt. nanoTime
		// is a counter, not a clock time, so the suffix does not encode when the file was made.
		String inputFileName = INPUT_PARAM_FILE_NAME + "_" + System.nanoTime() + INPUT_PARAM_FILE_EXTN;
		// For workDir /u01/stage and separator / this gives
		// /u01/stage/scriptInputFile_987654321.txt. A trailing separator on workDir is kept as is,
		// so it would be doubled.
		String inputFileStageLoc = workDir + fileSep + inputFileName;

		// set the file location into the DP Variable
		try {
			// The path is stored before the listing is built. Every branch of getTrimmedDpVarList
			// removes this key, so the path does not go into the file even if the listing includes
			// it.
			setVariableValue(DP_VAR_CUSTOM_SCRIPT_INPUT_FILE, inputFileStageLoc);
		} catch (LockedVariableException e) {
			// The step stops here rather than staging a file that the variable does not point to.
			logger.severe("Error while setting DP variable value: " + e.getLocalizedMessage(), e);
			throw new ProcedureException("Error while setting DP variable value: " + e.getLocalizedMessage());
		}

		writeDebugMsgToJobLog("Properties File Stage Location: " + inputFileStageLoc + "\n");

		// get the DP variable list without the variables not needed by the script
		String dpVarValues = getTrimmedDpVarList(hostCredRef);

		// save the file to destination machine
		try {
			// Writes dpVarValues as inputFileName inside workDir on hostName using the resolved
			// credential. The directory and file name are passed separately, while the full path
			// was already published in the variable above.
			saveVariableValues(workDir, inputFileName, hostName, dpVarValues, hostCredRef);
		} catch (CommException | IOException | RemoteOperationException e) {
			// On a communication, I/O or remote failure the step stops, but the variable set above
			// still holds the path of a file that was not written.
			logger.severe("Error while staging the properties file: " + e.getLocalizedMessage(), e);
			throw new ProcedureException("Error while staging the properties file: " + e.getLocalizedMessage());
		}

		// The step returns no value. Its results are the variable set above and the remote file.
		return null;
	}

	/**
	 * Maps the running procedure's name to where its host, credential name and work directory are
	 * kept. Each procedure stores these under different variable names, and the create procedure
	 * reads the credential from the current target's properties.
	 */
	private void initialize() throws ProcedureException {
		switch (getCurrentProcedure().getName()) {

		case PROC_PDB_RELOCATION:
			hostName = getVariableValueAsString("DEST_HOST_NAME");
			hostCredName = getVariableValueAsString("DEST_HOST_CRED");
			workDir = getVariableValueAsString("DEST_WORK_DIR");
			DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
			break;
		case PROC_PDB_CLONE:
			hostName = getVariableValueAsString("DEST_HOST");
			hostCredName = getVariableValueAsString("DEST_HOST_CREDS");
			workDir = getVariableValueAsString("DEST_WORK_DIR");
			DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
			break;
		case PROC_DB_CLONE:
			String hostCSV = getVariableValueAsString("TARGET_HOST_LIST");
			// TARGET_HOST_LIST is comma separated. With "hostA,hostB", hosts[0] is "hostA". Spaces
			// around names are not trimmed, and a value with no comma yields the whole string.
			String[] hosts = hostCSV.split(",");

			// use the first host of the target host list
			hostName = hosts[0];
			hostCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
			workDir = getVariableValueAsString("DB_TEMPLATE_STAGE");
			DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
			break;
		case PROC_DB_PDB_CLONE:
			hostName = getVariableValueAsString("DEST_HOST_NAME");
			hostCredName = getVariableValueAsString("DEST_HOST_CRED");
			workDir = getVariableValueAsString("DEST_WORK_DIR");
			DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
			break;
		case PROC_CREATE_DB:
			// The host is the job's current target itself, so each target the step runs against
			// gets its own file.
			hostName = getExecutionContext().getCurrentTarget().getName();
			hostCredName = getStringTargetProperty(getExecutionContext().getCurrentTarget(),
					"HOST_NORMAL_NAMED_CRED");
			workDir = getVariableValueAsString("DB_TEMPLATE_STAGE");
			DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
			break;
		case PROC_SIHA_SIDB:
			// SIHA and RAC read the same three sources: the current target, CUSTOM_SCRIPT_CREDS
			// and WORK_DIR_LOC.
			hostName = getExecutionContext().getCurrentTarget().getName();
			hostCredName = getVariableValueAsString("CUSTOM_SCRIPT_CREDS");
			workDir = getVariableValueAsString("WORK_DIR_LOC");
			DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
			break;
		case PROC_RAC_PROV:
			hostName = getExecutionContext().getCurrentTarget().getName();
			hostCredName = getVariableValueAsString("CUSTOM_SCRIPT_CREDS");
			workDir = getVariableValueAsString("WORK_DIR_LOC");
			DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
			break;
		default:
			// Throws before any field is set, so for an unknown procedure execute never reaches
			// the credential lookup with null host values.
			logger.severe("Unsupported procedure: " + getCurrentProcedure().getName());
			throw new ProcedureException("Unsupported procedure: " + getCurrentProcedure().getName());
		}
	}

	/**
	 * Gets all procedure variables as properties text, then removes the keys listed for the
	 * current procedure. removeDpVar works on that text one line per entry. Each call cuts at most
	 * one line, and a key missing from the listing is skipped without error.
	 */
	private String getTrimmedDpVarList(EMCredentialReference hostCredRef) throws ProcedureException {
		String dpVarList = getVariableValuesAsStringProperties(getCurrentProcedure(), getExecData());

		// The order of removals within a branch does not change the result. Each call matches a
		// whole key at a line start, and cutting one whole line creates no new match for another
		// key.
		switch (getCurrentProcedure().getName()) {
		
		case PROC_PDB_RELOCATION:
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
			dpVarList = removeDpVar(dpVarList, DP_VAR_CUSTOM_SCRIPT_INPUT_FILE);
			dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
			break;
		case PROC_PDB_CLONE:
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
			dpVarList = removeDpVar(dpVarList, DP_VAR_CUSTOM_SCRIPT_INPUT_FILE);
			dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
			break;
		case PROC_DB_CLONE:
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
			dpVarList = removeDpVar(dpVarList, DP_VAR_CUSTOM_SCRIPT_INPUT_FILE);
			dpVarList = removeDpVar(dpVarList, "PROFILE_VERSION_URN");
			dpVarList = removeDpVar(dpVarList, "PROFILE_INTERNAL_PATH");
			dpVarList = removeDpVar(dpVarList, "EXECUTION_MODE");
			dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
			dpVarList = removeDpVar(dpVarList, "ENABLE_DATA_MASK");
			dpVarList = removeDpVar(dpVarList, "MASKING_DEFINITION_NAME");
			break;
		case PROC_DB_PDB_CLONE:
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
			dpVarList = removeDpVar(dpVarList, DP_VAR_CUSTOM_SCRIPT_INPUT_FILE);
			dpVarList = removeDpVar(dpVarList, "POST_SQL_SCRIPT_URN");
			dpVarList = removeDpVar(dpVarList, "DEST_PDB_ADMIN_PWD");
			break;
		case PROC_CREATE_DB:
			dpVarList = removeDpVar(dpVarList, "REGISTER_LISTENER_PORT_LIST");
			dpVarList = removeDpVar(dpVarList, DP_VAR_CUSTOM_SCRIPT_INPUT_FILE);
			dpVarList = removeDpVar(dpVarList, "SERVERPOOL_CARDINALITY_LIST");
			dpVarList = removeDpVar(dpVarList, "COMMON_DB_SYS_PASSWORD");
			dpVarList = removeDpVar(dpVarList, "COMMON_DB_SYSTEM_PASSWORD");
			dpVarList = removeDpVar(dpVarList, "COMMON_DB_MON_USERNAME");
			dpVarList = removeDpVar(dpVarList, "COMMON_DB_MON_PASSWORD");
			dpVarList = removeDpVar(dpVarList, "PDB_ADMIN_PASSWORD");
			break;
		case PROC_SIHA_SIDB:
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
			// Only a line that starts with MODE and ends the key there is cut. Lines for
			// DEPLOY_MODE and PREREQ_MODE stay, because they do not begin with MODE or continue
			// past it with a name character.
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
			dpVarList = removeDpVar(dpVarList, DP_VAR_CUSTOM_SCRIPT_INPUT_FILE);
			dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_CREDS");

			String deployMode = getVariableValueAsString("DEPLOY_MODE");
			// DEPLOY_MODE is compared case-insensitively. "deploy_db" drops the GI home keys,
			// "DEPLOY_GI" drops the DB home keys, and any other value keeps both sets.
			if (deployMode.compareToIgnoreCase("DEPLOY_DB") == 0) {
				dpVarList = removeDpVar(dpVarList, "GI_ORACLE_BASE_LOC");
				dpVarList = removeDpVar(dpVarList, "GI_ORACLE_HOME_LOC");
				dpVarList = removeDpVar(dpVarList, "GI_ORACLE_HOME_NAME");
				dpVarList = removeDpVar(dpVarList, "GI_PRODUCT_VERSION");
			} else if (deployMode.compareToIgnoreCase("DEPLOY_GI") == 0) {
				dpVarList = removeDpVar(dpVarList, "DB_ORACLE_BASE_LOC");
				dpVarList = removeDpVar(dpVarList, "DB_ORACLE_HOME_LOC");
				dpVarList = removeDpVar(dpVarList, "DB_ORACLE_HOME_NAME");
				dpVarList = removeDpVar(dpVarList, "DB_PRODUCT_VERSION");
			}

			break;
		case PROC_RAC_PROV:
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
			// This key is removed a second time. Since each call cuts only the first matching
			// line, this removes a further line only if the key appeared twice.
			dpVarList = removeDpVar(dpVarList, "GI_WINDOWS_SECURE_PASSWORD");
			dpVarList = removeDpVar(dpVarList, "DB_WINDOWS_SECURE_PASSWORD");
			dpVarList = removeDpVar(dpVarList, "DB_PASSWORD");
			dpVarList = removeDpVar(dpVarList, "BACKUP_PASSWORD");
			dpVarList = removeDpVar(dpVarList, "OBFUSCATED_PASSWORD");
			dpVarList = removeDpVar(dpVarList, "RAC_OBFUSCATED_PASSWORD");
			dpVarList = removeDpVar(dpVarList, "USE_ZIP_FOR_GI_GOLD_IMAGES");
			dpVarList = removeDpVar(dpVarList, DP_VAR_CUSTOM_SCRIPT_INPUT_FILE);
			dpVarList = removeDpVar(dpVarList, "CUSTOM_SCRIPT_CREDS");

			// deployMode reuses the local declared in the SIHA case, because all cases of one
			// switch share a single scope. It is assigned here before use, and moving that
			// declaration into a block would stop this case from compiling.
			deployMode = getVariableValueAsString("DEPLOY_MODE");
			// For RAC, DEPLOY_DB also drops GI_DEPLOY_TYPE and IS_GI_PRODUCT_VERSION, and
			// DEPLOY_GI also drops RAC_DEPLOY_TYPE and IS_DB_PRODUCT_VERSION. Any other value
			// keeps all of them.
			if (deployMode.compareToIgnoreCase("DEPLOY_DB") == 0) {
				dpVarList = removeDpVar(dpVarList, "GI_ORACLE_BASE_LOC");
				dpVarList = removeDpVar(dpVarList, "GI_ORACLE_HOME_LOC");
				dpVarList = removeDpVar(dpVarList, "GI_ORACLE_HOME_NAME");
				dpVarList = removeDpVar(dpVarList, "GI_PRODUCT_VERSION");
				dpVarList = removeDpVar(dpVarList, "GI_DEPLOY_TYPE");
				dpVarList = removeDpVar(dpVarList, "IS_GI_PRODUCT_VERSION");
			} else if (deployMode.compareToIgnoreCase("DEPLOY_GI") == 0) {
				dpVarList = removeDpVar(dpVarList, "DB_ORACLE_BASE_LOC");
				dpVarList = removeDpVar(dpVarList, "DB_ORACLE_HOME_LOC");
				dpVarList = removeDpVar(dpVarList, "DB_ORACLE_HOME_NAME");
				dpVarList = removeDpVar(dpVarList, "DB_PRODUCT_VERSION");
				dpVarList = removeDpVar(dpVarList, "RAC_DEPLOY_TYPE");
				dpVarList = removeDpVar(dpVarList, "IS_DB_PRODUCT_VERSION");
			}

			break;
		default:
			// Mirrors the check in initialize; execute has already passed it by the time this
			// method is called.
			logger.severe("Unsupported procedure: " + getCurrentProcedure().getName());
			throw new ProcedureException("Unsupported procedure: " + getCurrentProcedure().getName());
		}

		// The remaining text, with its original line order, is what saveVariableValues writes to
		// the remote file.
		return dpVarList;
	}

	/**
	 * This function removes the parameter set in 'dpVarToSkip' variable from the
	 * 'dpVarList' variable if found.
	 * 
	 * @param dpVarList   Input DP variable list read from Procedure.
	 * @param dpVarToSkip Input variable to be removed from dpVarList.
	 * @return dpVarList after removing dpVarToSkip variable from it, if found.
	 */
	private String removeDpVar(String dpVarList, String dpVarToSkip) {
		// Match is by whole key at the start of a line: the key must begin a line and must not be
		// followed by another name character. Only the first such line is acted on per call.
		int startIndex = findDpVarLine(dpVarList, dpVarToSkip);
		if (startIndex != -1) {
			logger.info("Removing DP Variable '" + dpVarToSkip + "' from input parameter file.");
			// If the matched line is the last one with no trailing newline, indexOf returns -1 and
			// the rest of the string from startIndex is cut.
			int endIndex = dpVarList.indexOf("\n", startIndex);
			// Only the matched line is cut. With "A=1\nB=2\n" and key "B", startIndex is 4,
			// endIndex is 7, and "B=2\n" is removed, leaving "A=1\n".
			dpVarList = dpVarList.substring(0, startIndex)
					+ (endIndex == -1 ? "" : dpVarList.substring(endIndex + 1));
		}

		return dpVarList;
	}

	/**
	 * Scans each occurrence of dpVarName and returns the first one that begins a line and is not
	 * followed by a letter, digit or underscore, or -1 if none does. For "XA=1\nA=2" and the name
	 * "A", the hit at 1 fails because 'X' precedes it, and the hit at 5 is returned because '\n'
	 * precedes it and '=' follows.
	 */
	private static int findDpVarLine(String dpVarList, String dpVarName) {
		int index = dpVarList.indexOf(dpVarName);
		while (index != -1) {
			int after = index + dpVarName.length();
			// Only '\n' counts as a line break before the key. A key preceded by a space or any
			// other character on the same line is not taken as a line start.
			boolean lineStart = index == 0 || dpVarList.charAt(index - 1) == '\n';
			// A name at the very end of the text counts as a whole key, and '=', ':' or a space
			// after it also ends the key. So BACKUP_PASSWORD does not match a line starting
			// BACKUP_PASSWORD_2.
			boolean keyEnd = after >= dpVarList.length()
					|| !(Character.isLetterOrDigit(dpVarList.charAt(after)) || dpVarList.charAt(after) == '_');
			if (lineStart && keyEnd) {
				return index;
			}
			// Searching again from index + 1, rather than from past the whole name, keeps
			// overlapping occurrences in view.
			index = dpVarList.indexOf(dpVarName, index + 1);
		}
		return -1;
	}
}
