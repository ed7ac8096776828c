/*
 * A job step that prepares a CPAT migration readiness check by reading the source and destination
 * target names from procedure variables, looking up their target properties and storing derived
 * values (host, SID, Oracle home, port, service name, cloud type) back as procedure variables.
 * execute runs the private steps in a fixed order: parseInputData fills the target and host
 * fields, setWorkingDirectoryLocation uses them to build a unique working directory per side, and
 * generateTargetList then creates that directory on each host and resolves host and database
 * credentials. These instance fields are the only state passed between the steps, so reordering
 * the calls leaves later steps reading nulls. Every error path goes through logError, which writes
 * to the job log and throws ProcedureException, stopping the step.
 */
package oracle.sysman.db.migration.model.cpat;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class CPATComputeDP extends DbProvCommonComputeStep {

	// database target instances
	private TargetInstance srcTargetInstance = null;
	/**
	 * Set by parseInputData from TargetManager and read by the working directory and credential
	 * steps; null until parseInputData has run.
	 */
	private TargetInstance destTargetInstance = null;

	/**
	 * Unique per-run directories built by setWorkingDirectoryLocation; generateTargetList passes
	 * them to createRemoteDirectory, so they must be set before it runs.
	 */
	private String srcGenWorkDir = null;
	private String destGenWorkDir = null;

	// host names of the targets
	private String srcHostName = null;
	/**
	 * For rac_database or cluster targets these may hold the selected reference node instead of
	 * the target's own host.
	 */
	private String destHostName = null;

	/**
	 * Keys looked up in the map returned by getDatabaseCredentialMap to copy user name, password
	 * and role into procedure variables.
	 */
	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";
	private static final String ROLE = "role";

	@Override
	public Object execute() throws ProcedureException {
		// Records whether the provisioning context was actually set, so the finally block clears
		// only a context this call created.
		boolean ctxSet = false;
		try {
			// set provisioning context
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(),
					this.getExecutionContext().getJobOwner());

			// Order matters: the working directory needs the host names and targets from parsing,
			// and generateTargetList needs the generated directories.
			parseInputData();
			setWorkingDirectoryLocation();
			setCPATInfo();
			generateTargetList();
			writeDebugMsgToJobLog("\nDONE\n");
		} catch (Exception e) {
			// Any exception, including a ProcedureException already raised by logError, is wrapped
			// in a new ProcedureException with this prefix, so such a failure is written to the
			// job log by the inner call and again here.
			logError("Error while intializing CPAT inputs: " + e.getLocalizedMessage(), e);
		} finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		// The step's results are carried entirely in procedure variables, so nothing is returned.
		return null;
	}

	/**
	 * Parse all required inputs and set them into procedure data
	 * 
	 * @throws Exception
	 */
	private void parseInputData() throws Exception {

		// Get the source database and host information.
		String srcTargetName = getVariableValueAsString("SOURCE_TARGET_NAME",
				"Target Name variable[SOURCE_TARGET_NAME] cannot be empty.");

		// The two-argument lookup throws through logError when the variable is null or empty, so
		// the source name and type are always non-empty past this point.
		String srcTargetType = getVariableValueAsString("SOURCE_TARGET_TYPE",
				"Target type variable[SOURCE_TARGET_TYPE] cannot be empty.");

		writeDebugMsgToJobLog("Source Target: " + srcTargetName + ":" + srcTargetType + "\n");

		// The target is fetched by name and type, and its host becomes the default host for all
		// source-side remote work.
		srcTargetInstance = TargetManager.getInstance().getTargetInstance(srcTargetName, srcTargetType);
		srcHostName = srcTargetInstance.getHost();
		// For a RAC database or cluster, a non-empty SOURCE_REF_NODE_SELECTED replaces the
		// target's host; for example an empty value keeps the host from the target instance.
		if (srcTargetInstance.getType().equals("rac_database")
				|| srcTargetInstance.getType().equals("cluster")) {
			String refHostName = getVariableValueAsString("SOURCE_REF_NODE_SELECTED");
			if (!DbProvCommonUtil.isNullOrEmpty(refHostName)) {
				srcHostName = refHostName;
			}
		}
		setVariableValue("SOURCE_DB_HOST", srcHostName);
		writeDebugMsgToJobLog("Source Host Target: " + srcHostName + "\n");

		String dbSID = srcTargetInstance.getProperty("SID");
		if (DbProvCommonUtil.isNullOrEmpty(dbSID)) {
			// logError throws, so SOURCE_DB_SID is only ever set to a non-empty value; the same
			// holds for the Oracle home, port and service name checks below.
			logError("Unable to fetch the SID for the source database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
		}
		setVariableValue("SOURCE_DB_SID", dbSID);
		writeDebugMsgToJobLog("Source Database SID: " + dbSID + "\n");

		String dbOracleHomeLoc = srcTargetInstance.getProperty("OracleHome");
		if (DbProvCommonUtil.isNullOrEmpty(dbOracleHomeLoc)) {
			logError("Unable to fetch the oracle home location for the database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
		}
		setVariableValue("SOURCE_DB_ORACLE_HOME", dbOracleHomeLoc);
		writeDebugMsgToJobLog("Source Database Oracle Home: " + dbOracleHomeLoc + "\n");

		String dbPort = srcTargetInstance.getProperty("Port");
		if (DbProvCommonUtil.isNullOrEmpty(dbPort)) {
			logError("Unable to fetch the listener port for the source database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
		}
		setVariableValue("SOURCE_DB_LSNR_PORT", dbPort);
		writeDebugMsgToJobLog("Source Database Listener port: " + dbPort + "\n");

		// A service name is read only for pluggable databases; other source types leave
		// SOURCE_DB_SERVICE_NAME untouched.
		if (srcTargetInstance.getType().equals("oracle_pdb")) {
			String dbServiceName = srcTargetInstance.getProperty("ServiceName");
			if (DbProvCommonUtil.isNullOrEmpty(dbServiceName)) {
				logError("Unable to fetch the service name for the pluggable database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
			}
			setVariableValue("SOURCE_DB_SERVICE_NAME", dbServiceName);
			writeDebugMsgToJobLog("Source Database Service name: " + dbServiceName + "\n");
		}

		// default wallet location for the source database
		String walletLoc = "null";
		// The wallet location is the literal four-character string "null", not a Java null.
		setVariableValue("SRC_DB_WALLET_LOC", walletLoc);

		// Get the destination database and host information.
		String destTargetName = getVariableValueAsString("DEST_TARGET_NAME");

		// Unlike the source lookups, the destination name and type use the single-argument getter
		// and are not checked for emptiness here.
		String destTargetType = getVariableValueAsString("DEST_TARGET_TYPE");

		writeDebugMsgToJobLog("Destination Target: " + destTargetName + ":" + destTargetType + "\n");

		destTargetInstance = TargetManager.getInstance().getTargetInstance(destTargetName, destTargetType);
		destHostName = destTargetInstance.getHost();
		if (destTargetInstance.getType().equals("rac_database")
				|| destTargetInstance.getType().equals("cluster")) {
			String destRefHostName = getVariableValueAsString("DEST_REF_NODE_SELECTED");
			if (!DbProvCommonUtil.isNullOrEmpty(destRefHostName)) {
				destHostName = destRefHostName;
			}
		}

		setVariableValue("DEST_DB_HOST", destHostName);
		writeDebugMsgToJobLog("Destination Host Target: " + destHostName + "\n");

		// Only the two autonomous cloud types count as a cloud destination; this flag selects
		// which properties are read below.
		boolean isDestCloudDB = "oracle_cloud_atp".equals(destTargetType)
				|| "oracle_cloud_adw".equals(destTargetType);

		setVariableValue("IS_DEST_CLOUD_DB", Boolean.toString(isDestCloudDB));
		writeDebugMsgToJobLog("Is Destination Cloud DB: " + isDestCloudDB + "\n");

		// A non-cloud destination gets the same SID, Oracle home, port and optional PDB service
		// name treatment as the source, while a cloud destination needs only its service name.
		if (!isDestCloudDB) {
			setVariableValue("DEST_DB_WALLET_LOC", "null");
			dbSID = destTargetInstance.getProperty("SID");
			if (DbProvCommonUtil.isNullOrEmpty(dbSID)) {
				logError("Unable to fetch the SID for the destination database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
			}
			setVariableValue("DEST_DB_SID", dbSID);
			writeDebugMsgToJobLog("Destination Database SID: " + dbSID + "\n");

			dbOracleHomeLoc = destTargetInstance.getProperty("OracleHome");
			if (DbProvCommonUtil.isNullOrEmpty(dbOracleHomeLoc)) {
				logError("Unable to fetch the oracle home location for the database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
			}
			setVariableValue("DEST_DB_ORACLE_HOME", dbOracleHomeLoc);
			writeDebugMsgToJobLog("Destination Database Oracle Home: " + dbOracleHomeLoc + "\n");

			dbPort = destTargetInstance.getProperty("Port");
			if (DbProvCommonUtil.isNullOrEmpty(dbPort)) {
				logError("Unable to fetch the listener port for the destination database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
			}
			setVariableValue("DEST_DB_LSNR_PORT", dbPort);
			writeDebugMsgToJobLog("Destination Database Listener port: " + dbPort + "\n");

			if (destTargetInstance.getType().equals("oracle_pdb")) {
				String dbServiceName = destTargetInstance.getProperty("ServiceName");
				if (DbProvCommonUtil.isNullOrEmpty(dbServiceName)) {
					logError("Unable to fetch the service name for the pluggable database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
				}
				setVariableValue("DEST_DB_SERVICE_NAME", dbServiceName);
				writeDebugMsgToJobLog("Destination Database Service name: " + dbServiceName + "\n");
			}
		} else {
			String dbServiceName = destTargetInstance.getProperty("ServiceName");
			if (DbProvCommonUtil.isNullOrEmpty(dbServiceName)) {
				logError("Unable to fetch the service name for the cloud database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
			}
			setVariableValue("DEST_DB_SERVICE_NAME", dbServiceName);
			writeDebugMsgToJobLog("Destination Database Service name: " + dbServiceName + "\n");
		}

		// Get schemas to analyze
		String schemaNames = getVariableValueAsString("SCHEMA_NAMES");
		if (!DbProvCommonUtil.isNullOrEmpty(schemaNames)) {
			writeDebugMsgToJobLog("Schema to Analyze: " + schemaNames + "\n");
		}

		// Get schemas to exclude
		String excludeSchemas = getVariableValueAsString("EXCLUDE_SCHEMAS");
		if (!DbProvCommonUtil.isNullOrEmpty(excludeSchemas)) {
			writeDebugMsgToJobLog("Schema to exclude: " + excludeSchemas + "\n");
		}
		// set target cloud info
		String targetCloud = getVariableValueAsString("TARGET_CLOUD");
		if (destTargetInstance != null) {
			// A missing IsDedicated property parses as false, so the shared variant is chosen in
			// that case.
			boolean isDedicated = Boolean.parseBoolean(destTargetInstance.getProperty("IsDedicated"));
			// The destination type overrides any TARGET_CLOUD input: for example oracle_cloud_atp
			// with IsDedicated "true" gives ATPD, oracle_cloud_adw with "false" gives ADWS, and
			// any non-cloud type gives DEFAULT.
			switch (destTargetInstance.getType()) {
			case "oracle_cloud_atp":
				targetCloud = isDedicated ? "ATPD" : "ATPS";
				break;
			case "oracle_cloud_adw":
				targetCloud = isDedicated ? "ADWD" : "ADWS";
				break;
			default:
				targetCloud = "DEFAULT";
			}
		} else if (DbProvCommonUtil.isNullOrEmpty(targetCloud) && DbProvCommonUtil.isNullOrEmpty(destTargetType)) {
			writeDebugMsgToJobLog("Autonomous database type [TARGET_CLOUD] is not provided. Setting value as 'DEFAULT'.");
			targetCloud = "DEFAULT";
		}
		setVariableValue("TARGET_CLOUD", targetCloud);
		writeDebugMsgToJobLog("Target Cloud: " + targetCloud);

		// Setting the data pump name
		setVariableValue("DP_NAME", "MIGRATION_READINESS_CHECK_DP");
	}

	/**
	 * Set working directory location for the source and destination targets
	 * 
	 * @throws ProcedureException
	 */
	private void setWorkingDirectoryLocation() throws ProcedureException {
		writeDebugMsgToJobLog("\nSet working directory for source:\n");
		// Source is handled first, then destination; each generated directory is kept in a field
		// for generateTargetList.
		srcGenWorkDir = setWorkingDirectoryLocation(srcTargetInstance, srcHostName,
				"SOURCE_WORKING_DIRECTORY", "SOURCE_UNIQUE_WORK_DIR",
				"SOURCE_DIRECTIVE_LOG_FILE");
		writeDebugMsgToJobLog("Set working directory for destination:\n");
		destGenWorkDir = setWorkingDirectoryLocation(destTargetInstance, destHostName,
				"DEST_WORKING_DIRECTORY", "DEST_UNIQUE_WORK_DIR",
				"DEST_DIRECTIVE_LOG_FILE");
	}

	/**
	 * Set working directory location on the given instance
	 * 
	 * @param targetInstance   database target
	 * @param hostName         host name
	 * @param varWorkDir       working directory variable
	 * @param varGenWorkDir    generated working directory variable
	 * @param varScriptLogFile output log file variable
	 * @return generated working directory
	 */
	private String setWorkingDirectoryLocation(TargetInstance targetInstance, String hostName, String varWorkDir,
			String varGenWorkDir, String varScriptLogFile) throws ProcedureException {
		// The separator is resolved first because it joins every path built below; it depends on
		// the host platform, not on the machine running this code.
		String pathSep = getPathSep(targetInstance, hostName);

		String workDir = getVariableValueAsString(varWorkDir);
		// When no working directory is supplied, the host's stage directory is used and written
		// back to the variable so later steps see the same base path.
		if (ConfigDataUtil.isNullOrEmpty(workDir)) {
			workDir = ConfigUtil.getStageDirectory(getConn(), hostName);

			if (ConfigDataUtil.isNullOrEmpty(workDir)) {
				logError("Working directory location is empty. Provide a valid working directory location (" + varWorkDir
						+ ").");
			}

			try {
				setVariableValue(varWorkDir, workDir);
			} catch (LockedVariableException e) {
				logError("Unable to set " + varWorkDir + " to execution: " + e.getLocalizedMessage());
			}
		}

		writeDebugMsgToJobLog("\nGiven working directory location is  : " + workDir);

		// Appending a timestamp to make the working directory unique
		String genWorkDir = workDir + pathSep + "cpat_" + targetInstance.getName() + "_" + System.currentTimeMillis();

		writeDebugMsgToJobLog("\nGenerated working directory location is  : " + genWorkDir + "\n");

		// The script log file sits inside the generated directory, so that directory must exist
		// before any script writes to it.
		String scriptLogFile = genWorkDir + pathSep + "scriptOp.log";

		writeDebugMsgToJobLog("\nScript output log location is : " + scriptLogFile + "\n");

		try {

			// Setting generated working directory and log file into procedure data
			setVariableValue(varGenWorkDir, genWorkDir);
			setVariableValue(varScriptLogFile, scriptLogFile);

		} catch (LockedVariableException e) {
			logError("Unable to write the value for unique working directory to procedure data. " + e.getMessage());
		}
		return genWorkDir;
	}

	/**
	 * Set host target list and normal credentials
	 * 
	 * @throws ProcedureException
	 */
	private void generateTargetList() throws ProcedureException {
		// Source and destination are processed with the same helper; each call creates its remote
		// directory and resolves its credentials using the host and directory fields set earlier.
		generateTargetList(srcTargetInstance, srcHostName, "SOURCE_HOST_TARGET_LIST",
				"SOURCE_HOST_NAMED_CREDENTIAL", "SOURCE_DATABASE_CREDENTIAL",
				"SOURCE_DB_CREDENTIAL_USER_NAME",
				"SOURCE_DB_CREDENTIAL_PASSWORD", "SOURCE_DB_CREDENTIAL_ROLE",
				"SOURCE_DB_CREDENTIAL_TYPE", srcGenWorkDir);
		generateTargetList(destTargetInstance, destHostName, "DEST_HOST_TARGET_LIST",
				"DEST_HOST_NAMED_CREDENTIAL", "DEST_DATABASE_CREDENTIAL",
				"DEST_DB_CREDENTIAL_USER_NAME",
				"DEST_DB_CREDENTIAL_PASSWORD", "DEST_DB_CREDENTIAL_ROLE",
				"DEST_DB_CREDENTIAL_TYPE", destGenWorkDir);
	}

	/**
	 * Set host target list and normal credentials on given instance
	 * 
	 * @param targetInstance   database target
	 * @param hostName         host name
	 * @param varSrcTgtList    host target list variable
	 * @param varHostNameCreds host credentials variable
	 * @param varDbCreds       database credentials variable
	 * @param varDbUser        database user name variable
	 * @param varDbPassword    database user password variable
	 * @param varDbRole        database user role variable
	 * @param varDbCredType    database credential type variable
	 * @param genWorkDir       generated working directory
	 */
	private void generateTargetList(TargetInstance targetInstance, String hostName, String varSrcTgtList,
			String varHostNameCreds, String varDbCreds, String varDbUser, String varDbPassword, String varDbRole,
			String varDbCredType, String genWorkDir) throws ProcedureException {

		// host Target List
		TargetList destTgtList = getTargetList(varSrcTgtList);
		// The new host target is added to the list only at the end of the try block, after
		// credentials and directory creation have succeeded.
		Target target = createTarget(destTgtList);

		// credential
		EMCredentialReference credRef = null;

		// set the host name and type
		target.setName(hostName);
		target.setType("host");

		writeDebugMsgToJobLog("\nGenerating target list\n");

		try {

			// set the host credentials
			writeDebugMsgToJobLog("\nCreate host target :" + hostName + "\n");
			// The host credential is resolved from the named credential variable for this host,
			// using the HostCredsNormal set, and is reused both on the target and for creating the
			// remote directory.
			credRef = ConfigDataUtil.getCredentialReference(getVariableValueAsString(varHostNameCreds), hostName,
					"host", "HostCredsNormal");
			addEMCredRefToTarget(target, "DB_HOST_CREDS", credRef);

			writeDebugMsgToJobLog("\nHost credentials set successfully.\n");

			// Create remote directory
			createRemoteDirectory(hostName, credRef, genWorkDir);

			// set the database credentials
			setDatabaseCredentials(targetInstance, varDbCreds, varDbUser, varDbPassword, varDbRole, varDbCredType);

			// Reached only when every prior step succeeded, since each failure path throws through
			// logError.
			destTgtList.add(target);

		} catch (EMCredentialException e) {
			logError("Exception occured while fetching the host credentials. " + e.getMessage());
		} catch (SQLException e) {
			logError("Exception occured while fetching the host credentials. " + e.getMessage());
		} catch (CredentialException e) {
			logError("Exception occured while setting credentials. " + e.getMessage());
		}
	}

	/**
	 * Creates a directory on the given host
	 * 
	 * @param hostName  host name
	 * @param credsRef  normal host credential reference
	 * @param genWorkDir generated working directory
	 * @throws ProcedureException
	 */
	private void createRemoteDirectory(String hostName, EMCredentialReference credsRef, String genWorkDir)
			throws ProcedureException {

		// Create a job target
		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(hostName, "host");

		// The perl executable path is passed as the remote command and the script below is
		// supplied as its input.
		final String PERL_COMMAND = "%perlbin%/perl";

		// escape the path for use inside a single-quoted perl string
		String quotedWorkDir = genWorkDir.replace("\\", "\\\\").replace("'", "\\'");

		StringBuffer input = new StringBuffer();
		input.append("#!/usr/bin/perl\n");
		input.append("use File::Path;\n");
		// mkpath also creates missing parent directories; on failure die reports the system error
		// and makes the script exit non-zero.
		input.append("mkpath('" + quotedWorkDir + "')  or die (\"Error: Unable to create the working directory $!\" );\n");
		input.append("exit 0; \n");

		String script = input.toString();

		// One-element array passed to executeRemoteCommand as its output argument.
		String[] output = new String[1];
		try {
			ExecutionContext context = getExecutionContext();

			// create directory on the host.
			int code = context.executeRemoteCommand(PERL_COMMAND, new String[0], tgt, credsRef, script, output);

			// Any non-zero exit code from the remote perl run is treated as a failed directory
			// creation and stops the step.
			if (code != 0) {
				logError("Exit code: " + code + "\nError: Unable to create the working directory '" + genWorkDir
						+ "' on host '" + hostName + "'. Ensure the directory is not present.");
			} else {
				writeDebugMsgToJobLog("Create the remote directory successfully\n");
			}

		} catch (RemoteOperationException e) {
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		} catch (CommException e) {
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		}
	}

	/**
	 * Return path separator of the given database target instance
	 * 
	 * @param targetInstance database target
	 * @param hostName       host name
	 * @return Path separator of the host
	 */
	private String getPathSep(TargetInstance targetInstance, String hostName) throws ProcedureException {
		// getPlatformDetails takes a list of hosts, so the single host is wrapped in one; only the
		// first returned entry is used.
		List<String> host = new ArrayList<>();
		String pathSep = "";
		host.add(hostName);

		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);

		// Get the path separator
		if (platform != null && !platform.isEmpty()) {
			writeDebugMsgToJobLog("\nPlatform details of the database\n");
			writeDebugMsgToJobLog("\tPlatform name : " + platform.get(0).getName() + "\n");
			writeDebugMsgToJobLog("\t ARU ID: " + platform.get(0).getAruId() + "\n");
			// The ARU ID of the first platform entry decides the separator: a backslash for
			// Windows, a forward slash otherwise.
			boolean isWindows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
			pathSep = (isWindows) ? "\\" : "/";
		} else {
			// Without platform details, the separator is derived from the target's Oracle home
			// path instead.
			String oracleHome = targetInstance.getProperty("OracleHome");
			if (oracleHome != null && !oracleHome.isEmpty()) {
				writeDebugMsgToJobLog("\nOracle Home : " + oracleHome + "\n");
				pathSep = ConfigUtil.getFileSeparator(oracleHome);
			} else {
				writeDebugMsgToJobLog("\nOracle Home is null or empty\n");
				// logError throws, so the method never returns when neither platform details nor
				// an Oracle home are available.
				logError("Unable to find the platform details for the given database target :"
						+ targetInstance.getName());
			}
		}

		return pathSep;
	}

	/**
	 * Set database credentials
	 * 
	 * @param targetInstance database target
	 * @param varDbCreds     database credentials variable
	 * @param varDbUser      database user name variable
	 * @param varDbPassword  database user password variable
	 * @param varDbRole      database user role variable
	 * @param varDbCredType  database credential type variable
	 */
	private void setDatabaseCredentials(TargetInstance targetInstance, String varDbCreds, String varDbUser,
			String varDbPassword, String varDbRole, String varDbCredType) throws ProcedureException {

		EMCredentialReference dbCredRef = null;

		try {

			// True only for oracle_database or rac_database targets whose CDB property equals YES,
			// ignoring case; PDBs and cloud targets always get false.
			boolean isSYSDBA = (targetInstance.getType().equals("oracle_database")
					|| targetInstance.getType().equals("rac_database"))
					&& "YES".equalsIgnoreCase(targetInstance.getProperty("CDB"));

			// Check if SYSDBA credentials are enabled
			String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(
					getVariableValueAsString(varDbCreds), targetInstance.getName(), targetInstance.getType(),
					isSYSDBA);

			dbCredRef = ConfigDataUtil.getCredentialReference(getVariableValueAsString(varDbCreds),
					targetInstance.getName(), targetInstance.getType(), prefCredSetName);

			// set the database credentials
			ExportDatabaseCredentials creds = ExportDataFactory.instance()
					.getExportDatabaseCredentials(targetInstance.getName(), targetInstance.getType());

			// The map is read with the USERNAME, PASSWORD and ROLE keys and each value is copied
			// into its own procedure variable.
			Map<String, String> credMap = creds.getDatabaseCredentialMap(dbCredRef);

			setVariableValue(varDbUser, credMap.get(USERNAME));
			setVariableValue(varDbPassword, credMap.get(PASSWORD));
			setVariableValue(varDbRole, credMap.get(ROLE));

			// The credential type name comes from the stored credential behind the reference, not
			// from the map.
			String dbCredType = dbCredRef.getCredential().getCredTypeName();
			setVariableValue(varDbCredType, dbCredType);

			writeDebugMsgToJobLog("Database credentials set successfully.\n");
		} catch (EMCredentialException e) {
			logError("Exception occured while fetching database credentials. " + e.getMessage());
		} catch (SQLException e) {
			logError("Exception occured while fetching database credentials. " + e.getMessage());
		} catch (ProvAppMissingDataException e) {
			logError("Exception occured while fetching database credentials. " + e.getMessage());
		} catch (LockedVariableException e) {
			logError("Exception occured while setting database credentials to procedure data. " + e.getMessage());
		}
	}

	private void setCPATInfo() throws Exception {
		// Marks this prerequisite run as CPAT and records the component path from PrereqUtils for
		// later steps.
		setVariableValue("PREREQ_TYPE", "CPAT");
		String cpatEntityPath = PrereqUtils.getCPATComponentPath();
		setVariableValue("CPAT_ENTITY_URN", cpatEntityPath);
	}

	/**
	 * Writes the message to the job log and always throws, so callers rely on execution never
	 * continuing after a call to this method.
	 */
	private void logError(String message) throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	/**
	 * Same as the single-argument form but keeps the original exception as the cause.
	 */
	private void logError(String message, Throwable cause) throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, cause);
	}

	/**
	 * Returns current value of procedure variable sVarName as a string.
	 * 
	 * @param sVarName
	 *            Variable name
	 * @param errMsg
	 *            Error message to print if value is null or empty
	 * @return Value
	 */
	public String getVariableValueAsString(String sVarName, String errMsg) throws ProcedureException {
		// Reads through the superclass getter and throws via logError when the value is null or
		// empty, so a returned value is always non-empty.
		String val = super.getVariableValueAsString(sVarName);
		if (DbProvCommonUtil.isNullOrEmpty(val)) {
			logError(errMsg);
		}
		return val;
	}
}
