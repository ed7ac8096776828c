/*
 * Gathers and validates the inputs for a migration readiness check job step and writes them into
 * procedure variables for later steps. The MIGRATION_METHOD variable picks the path. For DATAPUMP,
 * the step resolves the source target and an optional destination target, records their host, SID,
 * Oracle home, port and service name, and builds a unique working directory per side. It then
 * creates that directory remotely with a Perl script and fills host target lists and database
 * credential variables. For ONLINE_TTS, it reuses or builds a JSON request payload and logs the
 * targets it names. The fields set while parsing are read by the later DATAPUMP steps, so those
 * steps must run in order. Every failure goes through logError, which writes to the job log and
 * throws.
 */
package oracle.sysman.db.migration.model.cpat;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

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
import oracle.sysman.emo.db.migration.analyzer.beans.DbAnalyzeReportRequest;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateDataLoaderFactory;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class CPATComputeDP extends DbProvCommonComputeStep {
	/**
	 * Filled by parseInputData and read by the working-directory and target-list steps; in the
	 * ONLINE_TTS path these stay null because parseInputData is not called.
	 */
	private TargetInstance srcTargetInstance = null;
	private TargetInstance destTargetInstance = null;
	/**
	 * Generated per-side working directory paths, set by setWorkingDirectoryLocation and passed to
	 * createRemoteDirectory through generateTargetList.
	 */
	private String srcGenWorkDir = null;
	private String destGenWorkDir = null;
	/**
	 * Host the work runs on: the target's own host, or for rac_database and cluster targets the
	 * selected reference node when one is given.
	 */
	private String srcHostName = null;
	private String destHostName = null;
	/**
	 * Computed once at the start of execute; it gates all destination handling here, including
	 * payload building and TTS logging.
	 */
	private boolean destTgtSpecified = false;

	/**
	 * Keys read from the map returned by getDatabaseCredentialMap.
	 */
	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";
	private static final String ROLE = "role";
	/**
	 * Banner delimiters wrapped around section headings in the job log.
	 */
	private static final String LINE_START = "\n\t===========   ";
	private static final String LINE_END = "   ===========\n";

	/**
	 * Sets the provisioning context for the job owner, runs the branch chosen by MIGRATION_METHOD
	 * (compared case-insensitively) and clears the context in finally. A method matching neither
	 * branch only sets IS_DEST_SPECIFIED and logs DONE. The step always returns null.
	 */
	public Object execute() throws ProcedureException {
		boolean ctxSet = false;
		String destTargetName, destTargetType;
		String migrationMethod = getVariableValueAsString("MIGRATION_METHOD");

		destTargetName = getVariableValueAsString("DEST_TARGET_NAME");
		destTargetType = getVariableValueAsString("DEST_TARGET_TYPE");
		// Both name and type must be non-empty; a destination name with an empty type counts as
		// not specified, so IS_DEST_SPECIFIED becomes N.
		destTgtSpecified = !ConfigUtil.isNullOrEmpty(destTargetName)
				&& !ConfigUtil.isNullOrEmpty(destTargetType);

		writeDebugMsgToJobLogWithNewLine(LINE_START + "Reading the input parameters" + LINE_END);

		try {
			setVariableValue("IS_DEST_SPECIFIED", destTgtSpecified ? "Y" : "N");

			// Set context
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(),
					getExecutionContext().getJobOwner());

		    // Order matters: parseInputData fills the target and host fields that
		    // setWorkingDirectoryLocation reads. The generated directories must exist before
		    // generateTargetList creates them remotely and attaches credentials.
		    if (CloudMigrateDataLoaderFactory.MIGRATION_TYPE.DATAPUMP.toString().equalsIgnoreCase(migrationMethod)) {
				parseInputData();
				setWorkingDirectoryLocation();
				setCPATInfo();
				generateTargetList();
	        } else if (CloudMigrateDataLoaderFactory.MIGRATION_TYPE.ONLINE_TTS.toString().equalsIgnoreCase(migrationMethod)) {
	        	String strPayload = getVariableValueAsString("PAYLOAD");
	    		// An existing PAYLOAD variable is reused as is; only when it is empty is one built
	    		// from the individual variables and stored back for later steps.
	    		if(ConfigUtil.isNullOrEmpty(strPayload)) {
		        	strPayload = getPayloadForPreMigrationAnalysis();
		        	setVariableValue("PAYLOAD", strPayload);
	        	}
		    	ObjectMapper oMapper = new ObjectMapper();
				// Unknown JSON properties are ignored, so a stored payload with fields that
				// DbAnalyzeReportRequest lacks still parses.
				oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				DbAnalyzeReportRequest payload = oMapper.readValue(strPayload, DbAnalyzeReportRequest.class);
	        	logTTSInputData(payload);
	        }
			writeDebugMsgToJobLog("\nDONE\n");
		} catch (Exception e) {
			// logError writes the message and throws a ProcedureException with e as its cause, so
			// the step fails here. ProcedureExceptions raised by the helpers are caught too and
			// wrapped once more.
			logError("Error while intializing inputs for migration readiness check: " + e.getLocalizedMessage(), e);
			return null;
		} finally {
			// The context is cleared only if setProvisioningContext reported success, including
			// when the try block threw.
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		return null;
	}

    /**
     * Source name and type go through the two-argument overload, which throws with the given
     * message when either is empty.
     */
    private void parseInputData() throws Exception {
    	String srcTargetName = getVariableValueAsString("SOURCE_TARGET_NAME",
    			"Target Name variable[SOURCE_TARGET_NAME] cannot be empty.");
		String srcTargetType = getVariableValueAsString("SOURCE_TARGET_TYPE",
				"Target type variable[SOURCE_TARGET_TYPE] cannot be empty.");
		String destTargetName, destTargetType;

		writeDebugMsgToJobLog("Source Target: " + srcTargetName + " (" + srcTargetType + ")" + "\n");

		// Get Source Target Instance 
		srcTargetInstance = TargetManager.getInstance().getTargetInstance(srcTargetName, srcTargetType);
		srcHostName = srcTargetInstance.getHost();

		// Get Source Host. For non-RAC database, it will be HostTargetName only. For RAC database or cluster it will be the selected reference node.
		if (srcTargetInstance.getType().equals("rac_database") || srcTargetInstance.getType().equals("cluster")) {
			String refHostName = getVariableValueAsString("SOURCE_REF_NODE_SELECTED");
			if (!DbProvCommonUtil.isNullOrEmpty(refHostName)) {
				srcHostName = refHostName;
			}
		}
		setVariableValue("SOURCE_DB_HOST", srcHostName);
		writeDebugMsgToJobLog("Source Host Target: " + srcHostName + "\n");
		
		// Get Db SID and ORACLE_HOME
		String dbSID = srcTargetInstance.getProperty("SID");
		// logError throws, so a missing SID stops the step before SOURCE_DB_SID is written; the
		// same holds for Oracle home, port and service name below.
		if (DbProvCommonUtil.isNullOrEmpty(dbSID)) {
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
		
		// Get DB listener port
		String dbPort = srcTargetInstance.getProperty("Port");
		if (DbProvCommonUtil.isNullOrEmpty(dbPort)) {
			logError("Unable to fetch the listener port for the source database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
		}
		setVariableValue("SOURCE_DB_LSNR_PORT", dbPort);
		writeDebugMsgToJobLog("Source Database Listener port: " + dbPort + "\n");
			
		// Get db service only for PDB
		if (srcTargetInstance.getType().equals("oracle_pdb")) {
			String dbServiceName = srcTargetInstance.getProperty("ServiceName");
			if (DbProvCommonUtil.isNullOrEmpty(dbServiceName)) {
				logError("Unable to fetch the service name for the pluggable database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
			}
			setVariableValue("SOURCE_DB_SERVICE_NAME", dbServiceName);
			writeDebugMsgToJobLog("Source Database Service name: " + dbServiceName + "\n");
		}

		// Writes the four-character text null, not a Java null, into SRC_DB_WALLET_LOC.
		String walletLoc = "null";
		setVariableValue("SRC_DB_WALLET_LOC", walletLoc);

		// Read before the destination is resolved; below, it is replaced whenever a destination
		// instance exists.
		String targetCloud = getVariableValueAsString("TARGET_CLOUD");

		writeDebugMsgToJobLog("\nIs destination specified: " + destTgtSpecified + "\n");
		if (destTgtSpecified) {
			destTargetName = getVariableValueAsString("DEST_TARGET_NAME");
			destTargetType = getVariableValueAsString("DEST_TARGET_TYPE");

			writeDebugMsgToJobLog("Destination Target: " + destTargetName + " (" + destTargetType + ")" + "\n");
			// Get Destination Target Instance
			destTargetInstance = TargetManager.getInstance().getTargetInstance(destTargetName, destTargetType);
			destHostName = destTargetInstance.getHost();

			// Get Destination Host. For non-RAC database, it will be HostTargetName only. For RAC database or cluster it will be the selected reference node.
			if (destTargetInstance.getType().equals("rac_database") || destTargetInstance.getType().equals("cluster")) {
				String destRefHostName = getVariableValueAsString("DEST_REF_NODE_SELECTED");
				if (!DbProvCommonUtil.isNullOrEmpty(destRefHostName)) {
					destHostName = destRefHostName;
				}
			}
			setVariableValue("DEST_DB_HOST", destHostName);
			writeDebugMsgToJobLog("Destination Host Target: " + destHostName + "\n");

			// Determining if destination is autonomous DB or not
			boolean isDestAutonomousDB = "oracle_cloud_atp".equals(destTargetType)
					|| "oracle_cloud_adw".equals(destTargetType);
			setVariableValue("IS_DEST_CLOUD_DB", Boolean.toString(isDestAutonomousDB));
			writeDebugMsgToJobLog("Is Destination Autonomous DB: " + isDestAutonomousDB + "\n");
			// Non-autonomous destinations get the same SID, Oracle home, port and optional PDB
			// service name as the source. Autonomous ones only need a service name, since they are
			// handled as a PDB.
			if (!isDestAutonomousDB) {
				setVariableValue("DEST_DB_WALLET_LOC", "null");

				// Get Db SID and ORACLE_HOME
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

				// Get DB listener port
				dbPort = destTargetInstance.getProperty("Port");
				if (DbProvCommonUtil.isNullOrEmpty(dbPort)) {
					logError("Unable to fetch the listener port for the destination database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
				}
				setVariableValue("DEST_DB_LSNR_PORT", dbPort);
				writeDebugMsgToJobLog("Destination Database Listener port: " + dbPort + "\n");

				// Get db service only for PDB
				if (destTargetInstance.getType().equals("oracle_pdb")) {
					String dbServiceName = destTargetInstance.getProperty("ServiceName");
					if (DbProvCommonUtil.isNullOrEmpty(dbServiceName)) {
						logError("Unable to fetch the service name for the pluggable database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
					}
					setVariableValue("DEST_DB_SERVICE_NAME", dbServiceName);
					writeDebugMsgToJobLog("Destination Database Service name: " + dbServiceName + "\n");
				}
			} else {
				// Get db service only for autonomous DB which will be considered as PDB
				String dbServiceName = destTargetInstance.getProperty("ServiceName");
				if (DbProvCommonUtil.isNullOrEmpty(dbServiceName)) {
					logError("Unable to fetch the service name for the cloud database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
				}
				setVariableValue("DEST_DB_SERVICE_NAME", dbServiceName);
				writeDebugMsgToJobLog("Destination Database Service name: " + dbServiceName + "\n");
			}
		}
		boolean isDedicated;
		// Example: an oracle_cloud_atp destination with IsDedicated "true" gives ATPD. A missing
		// or other value parses as false and gives ATPS. Any other destination type forces DEFAULT
		// and overrides the input. Without a destination, the input is kept unless it is empty.
		if (destTargetInstance != null) {
			isDedicated = Boolean.parseBoolean(destTargetInstance.getProperty("IsDedicated"));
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
		} else if (DbProvCommonUtil.isNullOrEmpty(targetCloud)) {
			writeDebugMsgToJobLog("Setting value of [TARGET_CLOUD] as 'DEFAULT'.");
			targetCloud = "DEFAULT";
		}
		setVariableValue("TARGET_CLOUD", targetCloud);
		writeDebugMsgToJobLog("Target Cloud: " + targetCloud);
		// Schema include and exclude lists are only logged here; their variables are left as they
		// are.
		String schemaNames = getVariableValueAsString("SCHEMA_NAMES");

		if (!DbProvCommonUtil.isNullOrEmpty(schemaNames)) {
			writeDebugMsgToJobLog("Schema to Analyze: " + schemaNames + "\n");
		}

		String excludeSchemas = getVariableValueAsString("EXCLUDE_SCHEMAS");
		if (!DbProvCommonUtil.isNullOrEmpty(excludeSchemas)) {
			writeDebugMsgToJobLog("Schema to exclude: " + excludeSchemas + "\n");
		}
		
		//Set DP_NAME
		setVariableValue("DP_NAME", "MIGRATION_READINESS_CHECK_DP");
	}
	/**
	 * The source directory is always generated; the destination one only when a destination was
	 * specified. Results go into the fields read by generateTargetList.
	 */
	private void setWorkingDirectoryLocation() throws ProcedureException {
        // Setting working directory for Source
        writeDebugMsgToJobLog("\n\nSetting work directory for source...\n");
        srcGenWorkDir = setWorkingDirectoryLocation(srcTargetInstance, srcHostName, "SOURCE_WORKING_DIRECTORY",  "SOURCE_UNIQUE_WORK_DIR",  "SOURCE_DIRECTIVE_LOG_FILE");
        if(destTgtSpecified) {
            // Setting working directory for Destination
            writeDebugMsgToJobLog("\n\nSetting work directory for destination...\n");
            destGenWorkDir = setWorkingDirectoryLocation(destTargetInstance, destHostName, "DEST_WORKING_DIRECTORY",  "DEST_UNIQUE_WORK_DIR", "DEST_DIRECTIVE_LOG_FILE");
        }
    }

    /**
     * Returns the generated directory and stores it, along with its log file path, in the
     * variables named by the last two arguments. The path separator comes from the host platform.
     */
    private String setWorkingDirectoryLocation(TargetInstance targetInstance, String hostName, String varWorkDir, String varGenWorkDir, String varScriptLogFile)
            throws ProcedureException {
        // Get path separator
        String pathSep = getPathSep(targetInstance, hostName);

        // Get working directory location
        String workDir = getVariableValueAsString(varWorkDir);

        // An empty working-directory variable falls back to the host's stage directory, which is
        // written back so later steps see the same base path.
        if (ConfigDataUtil.isNullOrEmpty(workDir)) {
            // Fall back to the host's stage directory
            workDir = ConfigUtil.getStageDirectory(getConn(), hostName);
            if (ConfigDataUtil.isNullOrEmpty(workDir)) {
                logError("Work directory location is empty. Provide a valid work directory location (" + varWorkDir
                        + ").");
            }
            // Put back in the variables
            try {
                setVariableValue(varWorkDir, workDir);
            } catch (LockedVariableException e) {
                logError("Unable to set " + varWorkDir + " to execution: " + e.getLocalizedMessage());
            }
        }
        writeDebugMsgToJobLog("\nGiven work directory location: " + workDir);

        // Generate unique work dir
        String genWorkDir = workDir + pathSep + "cpat_" + targetInstance.getName() + "_"
                + java.lang.System.currentTimeMillis();
        // Example: base /u01/stage, separator "/", target DB1 and clock value 123456 give
        // /u01/stage/cpat_DB1_123456. The millisecond suffix separates runs on the same target.
        writeDebugMsgToJobLog("\nGenerated work directory location: " + genWorkDir + "\n");

        // Script Log file
        String scriptLogFile = genWorkDir + pathSep + "scriptOp.log";
        // The script output log sits inside the generated directory, so it exists only after
        // createRemoteDirectory succeeds.
        writeDebugMsgToJobLog("\nScript output log location: " + scriptLogFile + "\n");

        // Set value in Procedure data
        try {
        	setVariableValue(varGenWorkDir, genWorkDir);
            setVariableValue(varScriptLogFile, scriptLogFile);
        } catch (LockedVariableException e) {
            logError("Unable to write the value for unique work directory to procedure data. " + e.getMessage());
        }
        return genWorkDir;
    }

    /**
     * Builds the source host target list and, when a destination is specified, the destination
     * one, each with its own variable names and generated directory.
     */
    private void generateTargetList() throws ProcedureException {
        generateTargetList(srcTargetInstance, srcHostName,  "SOURCE_HOST_TARGET_LIST", "SOURCE_HOST_NAMED_CREDENTIAL", "SOURCE_DATABASE_CREDENTIAL",
                "SOURCE_DB_CREDENTIAL_USER_NAME",  "SOURCE_DB_CREDENTIAL_PASSWORD", "SOURCE_DB_CREDENTIAL_ROLE",
                "SOURCE_DB_CREDENTIAL_TYPE", srcGenWorkDir);
        if (destTgtSpecified) {
            generateTargetList(destTargetInstance, destHostName,  "DEST_HOST_TARGET_LIST", "DEST_HOST_NAMED_CREDENTIAL", "DEST_DATABASE_CREDENTIAL",
                    "DEST_DB_CREDENTIAL_USER_NAME",  "DEST_DB_CREDENTIAL_PASSWORD", "DEST_DB_CREDENTIAL_ROLE",
                    "DEST_DB_CREDENTIAL_TYPE", destGenWorkDir);
        }
    }

    /**
     * Fills the target list stored under varSrcTgtList with one host target. It resolves the host
     * credential, creates the remote working directory with it and then sets the database
     * credential variables. The target is added to the list only if none of these steps throws.
     */
    private void generateTargetList(TargetInstance targetInstance, String hostName, String varSrcTgtList,
            String varHostNameCreds, String varDbCreds, String varDbUser, String varDbPassword, String varDbRole, String varDbCredType, String genWorkDir)
            throws ProcedureException {

        TargetList destTgtList = getTargetList(varSrcTgtList);
        Target target = createTarget(destTgtList);
       
        EMCredentialReference credRef = null;
        target.setName(hostName);
        target.setType("host");
        writeDebugMsgToJobLog("\nGenerating target list\n");
        try {
            // Generate host credentials
            writeDebugMsgToJobLog("\nCreate host target :" + hostName + "\n");
            // The credential reference comes from the named-credential variable for this host,
            // with HostCredsNormal as the credential set name.
            credRef = ConfigDataUtil.getCredentialReference(
                    getVariableValueAsString(varHostNameCreds), hostName, "host", "HostCredsNormal");
            this.addEMCredRefToTarget(target, "DB_HOST_CREDS", credRef);
            writeDebugMsgToJobLog("\nHost credentials set successfully.\n");
            
            // The directory is created with the same host credential just attached to the target,
            // before any database credential is looked up.
            createRemoteDirectory(hostName, credRef, genWorkDir);

            // Generate database credentials
            setDatabaseCredentials(targetInstance, varDbCreds, varDbUser, varDbPassword, varDbRole, varDbCredType);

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
     * Builds a small Perl script and runs it on the host through the job's remote command
     * facility. A non-zero exit code or a remote or communication failure ends the step through
     * logError.
     */
    private void createRemoteDirectory(String hostName, EMCredentialReference credsRef, String genWorkDir) throws ProcedureException {
        oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(hostName, "host");
        String PERL_COMMAND = "%perlbin%/perl";
        StringBuffer input = new StringBuffer();

        // Escape the path for use inside a single-quoted Perl string
        String perlWorkDir = genWorkDir.replace("\\", "\\\\").replace("'", "\\'");

        input.append("#!/usr/bin/perl" + "\n");
        input.append("use File::Path;" + "\n");
        // The escaping keeps the path intact inside single quotes: C:\stage becomes 'C:\\stage'.
        // mkpath also creates missing parent directories, and die makes the script exit non-zero
        // on failure.
        input.append("mkpath('" + perlWorkDir + "')  or die (\"Error: Unable to create the working directory $!\" );" + "\n");
        input.append("exit 0; " + "\n");
        String script = input.toString();
        // Receives the command output; this method does not read it.
        String[] output = new String[1];
        try {
            ExecutionContext context = this.getExecutionContext();
            int code = context.executeRemoteCommand(PERL_COMMAND, new String[] {}, tgt, credsRef, script,
                    output);

            // The error text asks for the directory not to be present, since the exit code is the
            // only signal checked.
            if (code != 0) {
                logError("Exit code: " + code + "\n" +"Error: Unable to create the working directory '" + genWorkDir + "' on host '" + hostName +
                        "'. Ensure the directory is not present.");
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
     * Uses the first platform record for the host: a Windows ARU id gives a backslash, anything
     * else a forward slash. With no platform data, the separator is derived from the target's
     * OracleHome property, and without that the step fails.
     */
    private String getPathSep(TargetInstance targetInstance, String hostName) throws ProcedureException {
        List<String> host = new ArrayList<>();
        String pathSep="";
        host.add(hostName);
        List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(), host);
        if (platform != null && !platform.isEmpty()) {
            writeDebugMsgToJobLog("\nPlatform details of the database\n");
            writeDebugMsgToJobLog("\tPlatform name : " + platform.get(0).getName() + "\n");
            writeDebugMsgToJobLog("\t ARU ID: " + platform.get(0).getAruId() + "\n");

            boolean isWindows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
            pathSep = isWindows ? "\\" : "/";
        } else {
            String oracleHome = targetInstance.getProperty("OracleHome");
            if (oracleHome == null || oracleHome.isEmpty()) {
                writeDebugMsgToJobLog("\nOracle Home is null or empty\n");
                logError("Unable to find the platform details for the given database target :"+ targetInstance.getName());
            } else {
                writeDebugMsgToJobLog("\nOracle Home : " + oracleHome + "\n");
                pathSep = ConfigUtil.getFileSeparator(oracleHome);
            }
        }
        return pathSep;
    }
    
    /**
     * Resolves the database credential for the target and writes user, password, role and
     * credential type into the given variables. Any lookup or write failure ends the step through
     * logError.
     */
    private void setDatabaseCredentials(TargetInstance targetInstance, String varDbCreds, String varDbUser, String varDbPassword, String varDbRole, String varDbCredType) throws ProcedureException {
        EMCredentialReference dbCredRef = null;
        try {

            // True only for oracle_database or rac_database targets whose CDB property is YES in
            // any case. An oracle_pdb, or a non-CDB database, gives false. The flag is passed when
            // choosing the preferred credential set.
            boolean isSYSDBA = ((targetInstance.getType().equals("oracle_database")
                    || targetInstance.getType().equals("rac_database"))
                    && "YES".equalsIgnoreCase(targetInstance.getProperty("CDB")));
            String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(
                    getVariableValueAsString(varDbCreds),
                    targetInstance.getName(), targetInstance.getType(), isSYSDBA);
            dbCredRef = ConfigDataUtil.getCredentialReference(
                    getVariableValueAsString(varDbCreds), targetInstance.getName(),
                    targetInstance.getType(), prefCredSetName);
            ExportDatabaseCredentials creds = ExportDataFactory.instance().getExportDatabaseCredentials(
                    targetInstance.getName(), targetInstance.getType());
            Map<String, String> credMap = creds.getDatabaseCredentialMap(dbCredRef);
            // Values are read by the username, password and role keys; a missing key yields null
            // for that variable.
            setVariableValue(varDbUser, credMap.get(USERNAME));
            setVariableValue(varDbPassword, credMap.get(PASSWORD));
            setVariableValue(varDbRole, credMap.get(ROLE));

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

	/**
	 * Marks the prerequisite type as CPAT and records the component path used by later steps.
	 */
	private void setCPATInfo() throws Exception{    	
    	setVariableValue("PREREQ_TYPE", "CPAT");
    	String cpatEntityPath = PrereqUtils.getCPATComponentPath();
    	setVariableValue("CPAT_ENTITY_URN", cpatEntityPath);
    }
    
    /**
     * Logs only the names and types from the payload. The destination part is read only when a
     * destination was specified at the start of execute.
     */
    private void logTTSInputData(DbAnalyzeReportRequest payload) {
    	String srcTargetName = payload.getSrcDatabaseInfo().getTargetName();
		String srcTargetType = payload.getSrcDatabaseInfo().getTargetType();
		writeDebugMsgToJobLogWithNewLine("Source Database Target: " + srcTargetName + " (" + srcTargetType + ")");
		if(destTgtSpecified) {
			String destTargetName = payload.getDestDatabaseInfo().getTargetName();
			String destTargetType = payload.getDestDatabaseInfo().getTargetType();
			writeDebugMsgToJobLogWithNewLine("Destination Database Target: " + destTargetName + " (" + destTargetType + ")");
		}
    }
    
    /**
     * Builds the request from the individual procedure variables, with action
     * CHECK_MIGRATION_READINESS and type ONLINE_TTS, and returns it as JSON. The destination block
     * is included only when destTgtSpecified is set.
     */
    private String getPayloadForPreMigrationAnalysis() throws Exception {
    	CPATRequestPayload payload = new CPATRequestPayload();
    	DatabaseInfo srcDatabaseInfo = new DatabaseInfo();
    	srcDatabaseInfo.setTargetName(getVariableValueAsString("SOURCE_TARGET_NAME"));
    	srcDatabaseInfo.setTargetType(getVariableValueAsString("SOURCE_TARGET_TYPE"));
    	srcDatabaseInfo.setDbCredName(getVariableValueAsString("SOURCE_DATABASE_CREDENTIAL"));
    	srcDatabaseInfo.setHostCredName(getVariableValueAsString("SOURCE_HOST_NAMED_CREDENTIAL"));
    	payload.setSrcDatabaseInfo(srcDatabaseInfo);
    	if(destTgtSpecified) {
    		DatabaseInfo destDatabaseInfo = new DatabaseInfo();
        	destDatabaseInfo.setTargetName(getVariableValueAsString("DEST_TARGET_NAME"));
        	destDatabaseInfo.setTargetType(getVariableValueAsString("DEST_TARGET_TYPE"));
        	destDatabaseInfo.setDbCredName(getVariableValueAsString("DEST_DATABASE_CREDENTIAL"));
        	destDatabaseInfo.setHostCredName(getVariableValueAsString("DEST_HOST_NAMED_CREDENTIAL"));
        	payload.setDestDatabaseInfo(destDatabaseInfo);
    	}
    	payload.setAction(MigrationFactoryConstants.ACTION.CHECK_MIGRATION_READINESS.toString());
    	payload.setType(CloudMigrateDataLoaderFactory.MIGRATION_TYPE.ONLINE_TTS.toString());
    	List<String> tablespaceList = new ArrayList<>();
    	String tablespaces = getVariableValueAsString("TABLESPACE_NAMES");
    	// The whole TABLESPACE_NAMES value becomes a single list element, so "USERS,DATA" is one
    	// entry. When the variable is empty, tablespaces are not set on the payload at all.
    	if(!ConfigUtil.isNullOrEmpty(tablespaces)) {
    		tablespaceList.add(tablespaces);
    		payload.setTablespaces(tablespaceList);
    	}
    	ObjectMapper obj = new ObjectMapper();
    	return obj.writeValueAsString(payload);
    }
    
    /**
     * Always throws after logging, so no statement after a logError call in the callers runs.
     */
    private void logError(String message) throws ProcedureException {
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }
    
    /**
     * Same as the one-argument form, but keeps the original exception as the cause.
     */
    private void logError(String message, Throwable cause) throws ProcedureException {
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message, cause);
    }
    
    /**
     * Returns the value of the variable with name <code>sVarName</code>. Throws {@link ProcedureException} if the value is null or empty.
     * 
     * @param sVarName Variable name
     * @param errMsg Error message to be logged if value not found
     * @return Variable value
     * @throws ProcedureException
     */
    public String getVariableValueAsString(String sVarName, String errMsg) throws ProcedureException {
        // Reads through the superclass so this overload does not call itself; the returned value
        // is never null or empty.
        String val = super.getVariableValueAsString(sVarName);
        if (DbProvCommonUtil.isNullOrEmpty(val)) {
            logError(errMsg);
        }
        return val;
    }
}
