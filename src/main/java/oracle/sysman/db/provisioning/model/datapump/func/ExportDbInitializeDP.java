/*
 * Prepares a Data Pump export job step. It reads the source database target from the management
 * repository, resolves host and database credentials, creates a unique work directory on the host,
 * and writes the values later export steps need into procedure variables. execute runs the helpers
 * in a fixed order because each one reads instance fields set by the one before it. Dump directory
 * checks are recorded as validation lines instead of being thrown, and those lines are written to
 * a log file in the work directory at the end. Hard failures are written to the job error log and
 * raised as ProcedureException.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.datapump.impl.RemoteDatabaseConnectionImpl;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Instance fields are filled in during execute and read by later helpers, so one instance holds
 * the state of a single run; m_targetInstance starts as the source target and, for a cluster
 * target, is replaced by the instance running on the chosen node.
 */
public class ExportDbInitializeDP extends DbProvCommonComputeStep
{

	private static final Logger s_log = Logger.getLogger(ExportDbInitializeDP.class);
	/**
	 * Source target as looked up by name and type; for rac_database or cluster targets it becomes
	 * the member instance on m_hostName, so every later query, credential lookup and generated
	 * file name uses that node instance.
	 */
	private TargetInstance m_targetInstance = null;
	/**
	 * True when the host is not reported as Unix; it makes m_pathSep a backslash and upper-cases
	 * generated dump file names.
	 */
	private boolean m_windows = false;
	/**
	 * Per-run directory under WORKING_DIRECTORY, built by setWorkingDirectoryLocation and created
	 * on the host by createRemoteDirectory; the validation log is written here.
	 */
	private String m_genWorkDir = null;
	private String m_pathSep = null;
	/**
	 * Host of the source target, or REF_NODE_SELECTED when a cluster target names a reference
	 * node; used for remote commands, host credentials and the DB_HOST variable.
	 */
	private String m_hostName = null;
	/**
	 * Keys removed case-insensitively from the estimate arguments before that set gets its own job
	 * name, master flag and dump file.
	 */
	private static final String[] ESTIMATE_EXCLUDE_LIST = { "job_name", "keep_master", "DUMPFILE" };
	private ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.model.DbProvisioningModelMsg",
			NLSUtil.getClientLocale());
	/**
	 * Lines of the form "[NAME][STATUS]: message" gathered by logValidation; execute writes them
	 * out only when at least one is present.
	 */
	private List<String> validations = new ArrayList<String>();
	/**
	 * Sums segments owned by users not marked as maintained by the database itself; it relies on
	 * the ORACLE_MAINTAINED column, so getFullDbSizeQuery picks it only for 12c or later.
	 */
	private static final String QUERY_NON_ORACLE_MAINTAINED_SCHEMAS = "SELECT sum(bytes) FROM dba_segments s, dba_users u " +
			"WHERE s.owner = u.username AND u.ORACLE_MAINTAINED = 'N'";
	private static final String QUERY_SELECTED_SCHEMAS = "SELECT sum(bytes) FROM dba_segments s";
	/**
	 * Pre-12c form that excludes a fixed list of built-in schema names instead of reading
	 * ORACLE_MAINTAINED.
	 */
	private static final String QUERY_NON_ORACLE_MAINTAINED_SCHEMAS_112_OR_LOWER = "SELECT sum(bytes) FROM dba_segments s " +
			"WHERE s.owner NOT IN ('ANONYMOUS','CTXSYS','DBSNMP','EXFSYS','LBACSYS','MDSYS','MGMT_VIEW','OLAPSYS','ORDDATA','OWBSYS','ORDPLUGINS'," +
			"'ORDSYS','OUTLN','SI_INFORMTN_SCHEMA','SYS','SYSMAN','SYSTEM','WK_TEST','WKSYS','WKPROXY','WMSYS','XDB','APEX_PUBLIC_USER','DIP'," +
			"'FLOWS_040100','FLOWS_FILES','MDDATA','ORACLE_OCM','SPATIAL_CSW_ADMIN_USR','SPATIAL_WFS_ADMIN_USR','XS$NULL')";

	@Override
	public Object execute() throws ProcedureException
	{

		// Tracks whether this call set the provisioning context, so the finally block clears it
		// only in that case and leaves a context set by a caller alone.
		boolean ctxSet = false;
		try {
			ctxSet = (new DbProvCommonProcedureUtil()).setProvisioningContext(getConn(), getExecutionContext()
					.getJobOwner());
			// Order matters: parseSourceData supplies m_targetInstance and m_hostName,
			// setWindowsFlag supplies m_pathSep for the work directory path, and
			// generateTargetList creates that directory and stores DB_CREDENTIAL_USER_NAME, which
			// populateExportArgs reads when full is set to no.
			parseSourceData();
			setWindowsFlag();
			setWorkingDirectoryLocation();
			setExecutionGuid();
			generateTargetList();
			populateExportArgs();

			// The validation file lands inside the per-run directory that generateTargetList
			// created earlier in this call.
			if(!ConfigDataUtil.isNullOrEmpty(validations)) {
				String fileName = m_genWorkDir + m_pathSep + "computeValidations.log";
				StringBuilder sb = new StringBuilder();
				for(String line : validations) {
					sb.append(line).append("\n");
				}
				sb.trimToSize();
				String hostCredName = getVariableValueAsString("HOST_NAMED_CREDENTIAL");
				// A failure to upload the validation log is logged and swallowed, so it never
				// fails the step.
				try {
					EMCredentialReference hostCredRef = ConfigDataUtil.getCredentialReference(hostCredName,
							m_hostName, "host", "DBHostCreds");
					ConfigUtil.putRemoteFile(getConn(), m_hostName, sb.toString(), fileName, hostCredRef);
				} catch(Exception e) {
					s_log.severe("Error while updating validations: " + e.getLocalizedMessage(), e);
				}
			}

		}
		finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}

		// Results are passed on through procedure variables, not through the return value.
		return null;
	}

	private void setWindowsFlag() throws ProcedureException
	{
		List<String> host = new ArrayList<String>();
		host.add(m_hostName);

		try {
			// Anything not reported as Unix is treated as Windows, which switches the separator to
			// a backslash and later upper-cases generated dump file names.
			boolean isUnix = ConfigUtil.isTargetOSUnix(getConn(), host.get(0), "host");
			m_windows = !isUnix;
			m_pathSep = (m_windows) ? "\\" : "/";
		} catch (SQLException e) {
			s_log.severe(e.getLocalizedMessage(), e);
			throw new ProcedureException(e.getMessage(), e);
		}
	}

	private void setWorkingDirectoryLocation() throws ProcedureException
	{
		String workDir = getVariableValueAsString("WORKING_DIRECTORY");
		// A blank WORKING_DIRECTORY falls back to the host's stage directory, which is written
		// back into the variable so later steps see the same value; if there is no stage directory
		// either, the step fails.
		if ((workDir == null) || (workDir.trim().isEmpty())) {
			workDir = ConfigUtil.getStageDirectory(getConn(), m_hostName);
			if (ConfigDataUtil.isNullOrEmpty(workDir)) {
				logErrorAndThrowProcException("Specify work directory (WORKING_DIRECTORY).");
			}

			try {
				setVariableValue("WORKING_DIRECTORY", workDir);
			} catch (LockedVariableException e) {
				logErrorAndThrowProcException("Unable to set WORKING_DIRECTORY: " + e.getLocalizedMessage(), e);
			}
		}

		writeDebugMsgToJobLog("\nWork directory specified: " + workDir);

		// The timestamped subdirectory keeps runs apart: workDir /u01/stage, target orcl and
		// separator "/" give /u01/stage/export_orcl_<millis>. On a cluster target the name is the
		// node instance's, because parseSourceData has already swapped m_targetInstance.
		m_genWorkDir = workDir + m_pathSep + ("export_" + m_targetInstance.getName() + "_" + System.currentTimeMillis());
		writeDebugMsgToJobLog("\nWork directory generated: " + m_genWorkDir + "\n");

		// The script log path is only stored in DIRECTIVE_LOG_FILE here; this step does not create
		// the file.
		String scriptLogFile = m_genWorkDir + m_pathSep + "datapump_export.log";
		writeDebugMsgToJobLog("\nScript output log location: " + scriptLogFile + "\n");
		try {
			setVariableValue("UNIQUE_WORK_DIR", m_genWorkDir);
			setVariableValue("DIRECTIVE_LOG_FILE", scriptLogFile);
		} catch (LockedVariableException e) {
			logErrorAndThrowProcException("Unable to write the value for unique work directory to procedure data: " +
					e.getMessage(), e);
		}
	}

	private void setExecutionGuid() throws ProcedureException
	{
		// Stores this execution's GUID in PAF_EXEC_GUID so later steps can refer to the same run.
		String execGuid = getExecutionContext().getExecutionGUID();
		writeDebugMsgToJobLog("\nExecution GUID: " + execGuid + "\n");
		try {
			setVariableValue("PAF_EXEC_GUID", execGuid);
		} catch (LockedVariableException e) {
			logErrorAndThrowProcException("Unable to write the value of PAF execution GUID to procedure data: " +
					e.getMessage(), e);
		}
	}

	private void parseSourceData() throws ProcedureException
	{
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tSource Target Details\n");
		writeDebugMsgToJobLog("================================================================\n");

		// SOURCE_TARGET and SOURCE_TARGET_TYPE are both required; logErrorAndThrowProcException
		// always throws, so the code after each check runs only with a non-empty value.
		String targetName = getVariableValueAsString("SOURCE_TARGET");
		if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
			logErrorAndThrowProcException("Target name is empty. You must specify a valid source target (SOURCE_TARGET).");
		}
		writeDebugMsgToJobLog("\tSource target name: " + targetName + "\n");

		String targetType = getVariableValueAsString("SOURCE_TARGET_TYPE");
		if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
			logErrorAndThrowProcException("Target type is empty. You must specify a valid source target type (SOURCE_TARGET_TYPE).");
		}
		writeDebugMsgToJobLog("\tSource target type: " + targetType + "\n");

		writeDebugMsgToJobLog("\nAbout to fetch the source database details from OEM Repository...\n");
		try {
			m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			m_hostName = m_targetInstance.getHost();
			// For cluster targets the export runs against one member instance: REF_NODE_SELECTED,
			// when set, picks the host, and getDbNodeInstance must be called before
			// m_targetInstance is reassigned because it reads the cluster's own name and type.
			if (m_targetInstance.getType().equals("rac_database") || m_targetInstance.getType().equals("cluster")) {
				String refHostName = getVariableValueAsString("REF_NODE_SELECTED");
				if (!DbProvCommonUtil.isNullOrEmpty(refHostName)) {
					m_hostName = refHostName;
				}
				TargetInstance m_refTargetInstance = getDbNodeInstance(m_hostName);
				// The connect string comes from the cluster-level target, not from the node
				// instance, and is stored in CONNECT_STRING.
				RemoteDatabaseConnection rconn = new RemoteDatabaseConnectionImpl(m_targetInstance.getName(),
						m_targetInstance.getType(), null);
				String connectionString = rconn.getConnectionDescriptor();
				if ((connectionString == null) || (connectionString.isEmpty())) {
					logErrorAndThrowProcException("Unable to fetch the connection string for the RAC node instance. This might be related to collections issue.");
				}
				setVariableValue("CONNECT_STRING", connectionString);
				writeDebugMsgToJobLog("Connection String of the RAC node instance: " + connectionString);
				m_targetInstance = m_refTargetInstance;
			}
			// Catches the case where getDbNodeInstance found no member on the chosen host.
			if (m_targetInstance == null) {
				logErrorAndThrowProcException("Unable to fetch the RAC node for the host: " + m_hostName);
			}
			writeDebugMsgToJobLog("Fetched the source database details successfully.\n");

			setVariableValue("DB_HOST", this.m_hostName);
			writeDebugMsgToJobLog("\nHost of the database: " + this.m_hostName);

			String var = m_targetInstance.getProperty("OracleHome");
			if ((var == null) || (var.isEmpty())) {
				logErrorAndThrowProcException("Unable to fetch the Oracle home location for the database. This might be related to " +
						"collections issue. Run the collections for the selected database again and retry this step.");
			}
			setVariableValue("DB_ORACLE_HOME", var);
			writeDebugMsgToJobLog("\nOracle home location: " + var);

			// A service name is preferred and the SID is stored only when the service name is
			// missing, so this path sets exactly one of DB_SERVICE_NAME and DB_SID.
			var = m_targetInstance.getProperty("ServiceName");
			if ((var == null) || (var.isEmpty())) {
				var = m_targetInstance.getProperty("SID");
				if ((var == null) || (var.isEmpty())) {
					logErrorAndThrowProcException("Unable to fetch the SID for the database. This might be related to collections issue." +
							" Run the collections again for the selected database and retry this step.");
				}
				setVariableValue("DB_SID", var);
				writeDebugMsgToJobLog("\nDatabase SID: " + var);
			}
			else {
				setVariableValue("DB_SERVICE_NAME", var);
				writeDebugMsgToJobLog("\nService name of the DB: " + var);
			}

			var = m_targetInstance.getProperty("Port");
			if ((var == null) || (var.isEmpty())) {
				logErrorAndThrowProcException("Unable to fetch the listener port of the database. This might be related to collections issue. " +
						"Run the collections for the selected database again and retry this step.");
			}
			setVariableValue("DB_PORT", var);
			writeDebugMsgToJobLog("\nListener port of the database: " + var);

			// A PDB must have a service name, and its CONNECT_STRING comes from the repository
			// connect descriptor with line breaks, spaces and double quotes removed so it fits in
			// one value.
			if (m_targetInstance.getType().equals("oracle_pdb")) {
				var = m_targetInstance.getProperty("ServiceName");
				if ((var == null) || (var.isEmpty())) {
					logErrorAndThrowProcException("Unable to fetch the service name for the PDB. This might be related to collections issue. Run " +
							"the collections for the selected database again and retry this step.");
				}
				setVariableValue("DB_SERVICE_NAME", var);
				writeDebugMsgToJobLog("\nService name of the PDB: " + var);

				String pdbConnDesc = DBConnectionUtil.getConnectDescriptor(this.m_targetInstance.getName(), this
						.m_targetInstance.getType(), DBConnectionUtil.getReposConnection());
				pdbConnDesc = pdbConnDesc.replace("\n", "");
				pdbConnDesc = pdbConnDesc.replace(" ", "");
				pdbConnDesc = pdbConnDesc.replace("\"", "");
				setVariableValue("CONNECT_STRING", pdbConnDesc);
				writeDebugMsgToJobLog("\nConnection string of the PDB instance: " + pdbConnDesc);
			}

			// The raw list is only logged here; getExportOptions does the parsing.
			List<String> args = getListValues("EXPORT_ARGS_LIST");
			writeDebugMsgToJobLog("\nExport arguments list: \n" + args + "\n\n");

			// Only JOB_NAME is dropped for this lookup, so a user-given DIRECTORY is found by
			// keyCaseSensitive in exact, lower or upper case; a missing key passes null on.
			List<String> excludeList = Arrays.asList(new String[]{ "JOB_NAME" });
			Map<String, String> optionsMap = getExportOptions(excludeList);
			String directoryNameKey = keyCaseSensitive(optionsMap, "DIRECTORY");
			String directoryName = optionsMap.get(directoryNameKey);
			// Dump directory problems become validation lines, not exceptions, so this call does
			// not stop the step.
			validateDumpDirectory(directoryName);

		} catch (InvalidArgumentException e) {
			logErrorAndThrowProcException("Unable to get connection string: " + e.getMessage(), e);
		} catch (TargetException e) {
			logErrorAndThrowProcException("Unable to find the target in OEM: " + e.getMessage(), e);
		} catch (LockedVariableException e) {
			logErrorAndThrowProcException("Unable to set the target property value: " + e.getMessage(), e);
		} catch (SQLException e) {
			logErrorAndThrowProcException("Unable to fetch the entity from RAC target: " + e.getMessage(), e);
		} catch (EntityException e) {
			logErrorAndThrowProcException("Unable to fetch the entity from RAC target: " + e.getMessage(), e);
		} catch(Exception e) {
			logErrorAndThrowProcException(e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Records at most one outcome: BLOCKER when the directory object has no path or its path
	 * starts with "+", a sharedness result on cluster databases, or FATAL if any lookup throws. A
	 * non-cluster database with a normal path records nothing.
	 */
	private void validateDumpDirectory(String directoryName) {
		String dbCredName = getVariableValueAsString("DATABASE_CREDENTIAL");
		try {
			String directoryPath = getDirectoryLocation(directoryName, dbCredName);
			if(ConfigDataUtil.isNullOrEmpty(directoryPath)) {
				logValidation("DUMP_DIRECTORY_PATH_VALIDATION", "BLOCKER",
						MessageFormat.format(rb.getString("DUMP_DIRECTORY_PATH_VALIDATION_FAILED"), directoryName));
				return;
			}

			writeDebugMsgToJobLogWithNewLine("Directory " + directoryName + " is pointing to " + directoryPath);
			// A leading "+" marks an ASM disk group path, which is rejected as a dump location.
			if(directoryPath.startsWith("+")) {
				logValidation("DUMP_DIRECTORY_ASM_VALIDATION", "BLOCKER",
						MessageFormat.format(rb.getString("DUMP_DIRECTORY_ASM_VALIDATION_FAILED"), directoryName,
								directoryPath));
				return;
			}
			String dbTargetName = getVariableValueAsString("SOURCE_TARGET");
			String dbTargetType = getVariableValueAsString("SOURCE_TARGET_TYPE");

			if (isCheckForSharedness(dbTargetName, dbTargetType)) {
				validateDumpDirectorySharedness(dbTargetName, dbTargetType, directoryName, directoryPath);
			}
		} catch(Exception e) {
			s_log.severe("Error validating dump directory: " + e.getLocalizedMessage(), e);
			logValidation("DUMP_DIRECTORY_PATH_VALIDATION", "FATAL",
					MessageFormat.format(rb.getString("DUMP_DIRECTORY_PATH_VALIDATION_FAILED"), e.getMessage()));
		}
	}

	private void validateDumpDirectorySharedness(String dbTargetName, String dbTargetType,
			String directoryName, String directoryPath) {
		String hostCredName = getVariableValueAsString("HOST_NAMED_CREDENTIAL");

		try {
			EMCredentialReference hostCredRef = ConfigDataUtil.getCredentialReference(hostCredName, m_hostName, "host",
					"DBHostCreds");
			// The result maps each instance to whether directoryPath is shared with it; every
			// instance mapped to false is collected as missing.
			Map<String, Boolean> result =
					ConfigUtil.isSharedLocationAcrossInstances(dbTargetName, dbTargetType, directoryPath, hostCredRef);
			List<String> errorList = new ArrayList<>();

			if(!ConfigDataUtil.isNullOrEmpty(result)) {
				Set<String> keys = result.keySet();

				for (String key : keys) {
					Boolean v = result.get(key);
					if (!v) {
						errorList.add(key);
					}
				}
			}
			// Example: {node1=true, node2=false, node3=false} gives missingNodes "node2,node3", in
			// key-set order, and a BLOCKER line; a null or empty result records PASSED.
			if(errorList.size() > 0) {
				String missingNodes = String.join(",", errorList);
				logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", "BLOCKER",
						MessageFormat.format(rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_1"),
								directoryName, missingNodes));
				return;
			}
			logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", "PASSED",
					MessageFormat.format(rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_SUCCESS"),
							directoryPath));

		} catch(Exception e) {
			s_log.severe("Error validating dump directory sharedness: " + e.getLocalizedMessage(), e);
			logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", "FATAL",
					MessageFormat.format(rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_2"),
							e.getMessage()));
		}
	}

	/**
	 * If the parent container lookup fails, the type stays oracle_pdb and the check is skipped;
	 * the type comparison ignores case.
	 */
	private boolean isCheckForSharedness(String dbTargetName, String dbTargetType) {
		if("oracle_pdb".equalsIgnoreCase(dbTargetType)) {
			try {
				// if the parent database instance is cluster database instance, then only check if the dump
				// directory is sharable or not. In case of non-cluster db instance, no check.
				ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(dbTargetName);
				dbTargetType = cdb.getTargetType();
			} catch(PDBException e) {
				s_log.warning("Error while checking if given target [" + dbTargetName + ", " + dbTargetType +
						"] is cluster database: " + e.getMessage(), e);
			}
		}
		if("rac_database".equalsIgnoreCase(dbTargetType)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Connects with DATABASE_CREDENTIAL, or the available preferred set, so only directories
	 * visible to that user in ALL_DIRECTORIES are found. It returns null when no row matches and
	 * the last row if several do; exceptions go to the caller, which records them as FATAL.
	 */
	private String getDirectoryLocation(String directoryName, String dbCredName) throws Exception {
		String directorySql = "SELECT DIRECTORY_PATH FROM ALL_DIRECTORIES WHERE DIRECTORY_NAME = ?";
		String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(dbCredName, this.m_targetInstance.getName(),
				this.m_targetInstance.getType(), false);
		EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(dbCredName, this.m_targetInstance.getName(),
				this.m_targetInstance.getType(), prefCredSetName);
		Connection dbConn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String directoryPath = null;
		try {
			dbConn = DBConnectionUtil.getConnection(this.m_targetInstance.getName(), this.m_targetInstance.getType(),
					dbCredRef.getCredential(), getConn());
			stmt = dbConn.prepareStatement(directorySql);
			stmt.setString(1, directoryName);
			rset = stmt.executeQuery();
			while(rset.next()) {
				directoryPath = rset.getString("DIRECTORY_PATH");
			}
		} finally {
			// Closes connection, statement and result set even when the query throws.
			JDBCUtil.close(dbConn, stmt, rset);
		}
		return directoryPath;
	}

	private void populateExportArgs() throws ProcedureException
	{
		// User-given JOB_NAME and DUMPFILE are dropped in any casing, so this method always sets
		// its own job name and dump file name.
		List<String> excludeList = Arrays.asList(new String[]{ "JOB_NAME", "DUMPFILE" });
		try {
			Map<String, String> optionsMap = getExportOptions(excludeList);
			// The nanoTime suffix makes the job name unique per run; the same value goes into
			// EXPORT_JOB_NAME so later steps can refer to the job.
			String jobName = "EMMIG_EXP_" + System.nanoTime();
			optionsMap.put("job_name", jobName);
			setVariableValue("EXPORT_JOB_NAME", jobName);
			writeDebugMsgToJobLog("\nEXPORT_JOB_NAME: '" + jobName + "'\n");

			// One timestamp is shared by the dump and log file names so the pair can be matched.
			String nanoTime = "" + System.nanoTime();
			// ESTIMATE_ONLY is removed in whatever case it was given.
			String estimateOnlyKey = keyCaseSensitive(optionsMap, "ESTIMATE_ONLY");
			if (!DbProvCommonUtil.isNullOrEmpty(estimateOnlyKey)) {
				writeDebugMsgToJobLog("Removing ESTIMATE_ONLY, as it cannot be used for export.\n");
				optionsMap.remove(estimateOnlyKey);
			}

			String version = m_targetInstance.getVersion();
			// Falls back to asking TargetUtil when the target instance carries no version.
			if (ConfigDataUtil.isNullOrEmpty(version)) {
				version = TargetUtil.getTargetDbVersion(this.m_targetInstance.getName(), this.m_targetInstance.getType());
			}
			writeDebugMsgToJobLog("Database Version: " + version + "\n");

			// If dumpfile name is not given by the user,
			//  Construct the unique dumpfile name based on the instance name and nano time.
			String dumpfileKey = keyCaseSensitive(optionsMap, "DUMPFILE");
			if (DbProvCommonUtil.isNullOrEmpty(dumpfileKey)) {
				dumpfileKey = "DUMPFILE";
				String regex = getDumpfileNameRegex(version);
				// Example: target orcl on 19c gives orcl_%%L_<nanotime>.dmp, upper-cased on
				// Windows; the percent signs are already doubled, matching the escaping applied to
				// names with "%" in the branch below.
				String dumpfileName = m_targetInstance.getName() + "_" + regex + "_" + nanoTime + ".dmp";
				writeDebugMsgToJobLog("Setting dump file name for export: " + dumpfileName + "\n");

				if (m_windows) {
					dumpfileName = dumpfileName.toUpperCase(Locale.US);
				}
				optionsMap.put(dumpfileKey, dumpfileName);
			} else {
				String dumpfileName = optionsMap.get(dumpfileKey);
				if(dumpfileName.contains("%")) {
					dumpfileName = dumpfileName.replaceAll("%", "%%");
					writeDebugMsgToJobLog("Setting escaped dump file name for export: " + dumpfileName + "\n");
					if (m_windows) {
						dumpfileName = dumpfileName.toUpperCase(Locale.US);
					}
					optionsMap.put(dumpfileKey, dumpfileName);
				}
			}
			// Store the pattern in variable
			setVariableValue("DUMPFILE_NAME_PATTERN", optionsMap.get(dumpfileKey));

			// If logfile name is not given by the user,
			//  Construct the unique logfile name based on the instance name and nano time.
			String logfileKey = keyCaseSensitive(optionsMap, "LOGFILE");
			// A user-given LOGFILE in any of the three checked casings is kept; otherwise the name
			// uses the shared timestamp, for example orcl_<nanotime>.log.
			if (DbProvCommonUtil.isNullOrEmpty(logfileKey)) {
				String logfileName = m_targetInstance.getName() + "_" + nanoTime + ".log";
				writeDebugMsgToJobLog("Setting logfile name for export:  " + logfileName + "\n");
				optionsMap.put("LOGFILE", logfileName);
			}

			// FILESIZE defaults to 10GB when not given; a given value is passed on unchanged.
			String filesizeKey = keyCaseSensitive(optionsMap, "FILESIZE");
			if (!DbProvCommonUtil.isNullOrEmpty(filesizeKey)) {
				String filesize = optionsMap.get(filesizeKey);
				if ((!filesize.contains("GB")) && (filesize.contains("TB"))) {
				}
			} else {
				optionsMap.put("FILESIZE", "10GB");
			}

			// metrics and keep_master are added in lower case when absent in every checked casing;
			// keep_master=yes here is replaced by KEEP_MASTER=no in the estimate arguments.
			String metricKey = keyCaseSensitive(optionsMap, "metrics");
			if (DbProvCommonUtil.isNullOrEmpty(metricKey)) {
				writeDebugMsgToJobLog("Setting mandatory parameter 'metrics' => 'y'\n");
				optionsMap.put("metrics", "y");
			}

			String keepmasterKey = keyCaseSensitive(optionsMap, "keep_master");
			if (DbProvCommonUtil.isNullOrEmpty(keepmasterKey)) {
				writeDebugMsgToJobLog("Setting mandatory parameter 'keep_master' => 'yes'\n");
				optionsMap.put("keep_master", "yes");
			}

			// With neither schemas nor full given, a full export is requested; getExportSize makes
			// the same choice when picking its query.
			String schemaKey = keyCaseSensitive(optionsMap, "schemas");
			if (DbProvCommonUtil.isNullOrEmpty(schemaKey)) {
				String fullKey = keyCaseSensitive(optionsMap, "full");
				if(DbProvCommonUtil.isNullOrEmpty(fullKey)) {
					writeDebugMsgToJobLog("Defaulting parameter 'full' => 'yes', as schemas is not listed.\n");
					optionsMap.put("full", "yes");
				}
			}

			// logtime is only added for 12c or later targets.
			if(TargetUtil.isDBVersion12cOrGreater(this.m_targetInstance.getName(), this.m_targetInstance.getType())) {
				String logtimeKey = keyCaseSensitive(optionsMap, "logtime");
				if (DbProvCommonUtil.isNullOrEmpty(logtimeKey)) {
					writeDebugMsgToJobLog("Setting mandatory parameter 'logtime' => 'all'\n");
					optionsMap.put("logtime", "all");
				}
			}

			// The delimiter is chosen only after every option, generated ones included, is in the
			// map, so no key or value contains it.
			String delimiter = getDelimiter(optionsMap);
			String argsString = getArgsString(optionsMap, delimiter);

			// The estimate string is built from the same map after the export string, so both
			// share the delimiter.
			String estimateArgsString = createExportValidateArgs(optionsMap, delimiter);

			setVariableValue("EXPORT_ARGS_STRING", argsString);
			setVariableValue("ESTIMATE_ARGS_STRING", estimateArgsString);
			setVariableValue("EXPORT_ARGS_DELIMITER", delimiter);
			writeDebugMsgToJobLog("\nEXPORT_ARGS_DELIMITER: '" + delimiter + "'\n");
			writeDebugMsgToJobLog("\nEXPORT_ARGS_STRING:\n" + argsString + "\n");
			writeDebugMsgToJobLog("\nESTIMATE_ARGS_STRING:\n" + estimateArgsString + "\n");

			// Runs a query on the source database; any failure there yields "0" instead of an
			// exception.
			String sizeInBytes = getExportSize(optionsMap);

			writeDebugMsgToJobLogWithNewLine("SIZE CHECK: Exported data will approximately be " + sizeInBytes + " bytes.");

			setVariableValue("SIZE_IN_BYTES", sizeInBytes);

		}
		catch(Exception e)
		{
			// Every failure in this method, including a ProcedureException from a helper, is
			// rethrown as a new ProcedureException that carries only the message, without the
			// cause.
			logErrorAndThrowProcException("Exception while performing remote operation: " + e.getMessage());
		}
	}

	private String getDumpfileNameRegex(String version) {
		// Picks the token for the generated dump name: versions ranked by compareVersion at or
		// above 12.2.0.0.0, such as 19.0.0.0.0, get "%%L"; lower ones such as 12.1.0.2.0 get
		// "%%U".
		String regex = "%%U";
		String version122 = "12.2.0.0.0";
		if (ProvCommonUtil.compareVersion(version, version122) >= 0) {
			regex = "%%L";
		}
		return regex;
	}

	/**
	 * Create an arguments string for the export validate call.
	 */
	private String createExportValidateArgs(Map<String, String> exportArgsMap,
			String delimiter) {
		// Works on a copy, so the export map passed in keeps its own job name, keep_master and
		// dump file.
		Map<String, String> validateArgsMap = new HashMap<String, String>();
		validateArgsMap.putAll(exportArgsMap);

		List<String> excludeList = Arrays.asList(ESTIMATE_EXCLUDE_LIST);
		Set<String> estimateKeys = validateArgsMap.keySet();
		// Removal goes through the iterator, which avoids a ConcurrentModificationException while
		// walking the key set. Matching ignores case, so job_name and keep_master in any casing
		// are gone before the upper-case replacements are added, and no duplicate keys remain.
		Iterator<String> estimateKeyIt = estimateKeys.iterator();
		while(estimateKeyIt.hasNext()) {
			String key = estimateKeyIt.next();
			if(excludeList.stream().anyMatch(key::equalsIgnoreCase)) {
				estimateKeyIt.remove();
			}
		}
		// The replacement keys are upper case; the job name and dump file get their own
		// timestamps, so they differ from the export job's, and the dump name always uses %%U
		// whatever the version.
		validateArgsMap.put("ABORT_STEP", "-1");
		validateArgsMap.put("KEEP_MASTER", "no");

		String jobName = "EMMIG_EXPV_" + System.nanoTime();
		validateArgsMap.put("JOB_NAME" , jobName);
		String dumpfileName = m_targetInstance.getName() + "_VAL_%%U_" + System.nanoTime() + ".dmp";
		validateArgsMap.put("DUMPFILE" , dumpfileName);

		Set<String> args = validateArgsMap.keySet();
		StringBuffer sb = new StringBuffer();
		// Unlike getArgsString, every pair is followed by the delimiter, including the last one.
		for (String arg : args) {
			sb.append(arg).append("=").append(validateArgsMap.get(arg)).append(delimiter);
		}

		return sb.toString();
	}

	private String getArgsString(Map<String, String> optionsMap, String delimiter)
	{
		// Pairs come out in HashMap order, which is not fixed. Example: {full=yes, metrics=y} with
		// "__" builds "full=yes__metrics=y__", and the substring trims it to
		// "full=yes__metrics=y"; the map always holds job_name here, so there is a trailing
		// delimiter to trim.
		StringBuffer sb = new StringBuffer();
		Set<String> args = optionsMap.keySet();
		for (String arg : args) {
			sb.append(arg).append("=").append(optionsMap.get(arg)).append(delimiter);
		}

		String argsString = sb.toString();
		argsString = argsString.substring(0, argsString.lastIndexOf(delimiter));

		return argsString;
	}

	/**
	 * Returns the key as stored in the map, trying exact, then lower, then upper case in the US
	 * locale. Example: a map holding "dumpfile" looked up with "DUMPFILE" returns "dumpfile",
	 * while a stored "DumpFile" is not found and null is returned.
	 */
	public static String keyCaseSensitive(Map<String, String> options, String key){
		if (options.containsKey(key)) {
			return key;
		} else if (options.containsKey(key.toLowerCase(Locale.US))) {
			return key.toLowerCase(Locale.US);
		} else if (options.containsKey(key.toUpperCase(Locale.US))) {
			return key.toUpperCase(Locale.US);
		}
		return null;
	}

	private String getDelimiter(Map<String, String> optionsMap)
	{
		// Grows a run of underscores until no key or value contains it; one underscore is added
		// before each check, so the first candidate is "__". Example: a value a__b rejects "__",
		// so "___" is returned if nothing holds three in a row.
		String delimiter = "_";
		boolean delimiterFoundInArgs;
		do {
			delimiterFoundInArgs = false;
			delimiter = delimiter + "_";

			for (String arg : optionsMap.keySet()) {
				if ((arg.contains(delimiter)) || (optionsMap.get(arg).contains(delimiter))) {
					delimiterFoundInArgs = true;
					break;
				}
			}
		} while (delimiterFoundInArgs);

		return delimiter;
	}

	private void generateTargetList() throws ProcedureException
	{

		// The host target is added to REF_HOST_TARGET_LIST only after the work directory has been
		// created and database credentials stored, because each of those steps throws on failure.
		TargetList destTgtList = getTargetList("REF_HOST_TARGET_LIST");
		Target target = createTarget(destTgtList);
		EMCredentialReference credRef = null;

		target.setName(m_hostName);
		target.setType("host");
		writeDebugMsgToJobLog("\nGenerating target list...");
		writeDebugMsgToJobLog("\nCreate host target: " + m_hostName + "\n");
		try {

			// Host credential comes from HOST_NAMED_CREDENTIAL when set, otherwise from the
			// HostCredsNormal preferred set; it is attached to the target under DB_HOST_CREDS.
			credRef = getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"), m_hostName, "host", "HostCredsNormal");
			addEMCredRefToTarget(target, "DB_HOST_CREDS", credRef);
			writeDebugMsgToJobLog("\nHost credentials set successfully.\n");

			// The work directory must exist before execute writes the validation log into it.
			createRemoteDirectory(credRef);
			setDatabaseCredentials();
			destTgtList.add(target);
		} catch (EMCredentialException e) {
			logErrorAndThrowProcException("Exception while fetching the host credentials: " + e.getMessage());
		} catch (CredentialException e) {
			logErrorAndThrowProcException("Exception while setting credentials: " + e.getMessage());
		}
	}

	private void createRemoteDirectory(EMCredentialReference credsRef) throws ProcedureException
	{
		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(m_hostName, "host");
		String PERL_COMMAND = "%perlbin%/perl";
		StringBuffer input = new StringBuffer();
		input.append("#!/usr/bin/perl\n");
		input.append("use File::Path;\n");
		// escape the path for use inside a single-quoted Perl string
		input.append("mkpath('" + m_genWorkDir.replace("\\", "\\\\").replace("'", "\\'")
				+ "')  or die (\"Error: Unable to create the working directory $!\" );\n");
		input.append("exit 0; \n");
		String script = input.toString();
		String[] output = new String[1];
		try
		{
			// mkpath returns the directories it created, so a path that already exists yields an
			// empty list and the script dies; that is why the nonzero-exit message says the
			// directory must not be present.
			int code = getExecutionContext().executeRemoteCommand("%perlbin%/perl", new String[0], tgt, credsRef, script, output);
			if (code != 0) {
				logErrorAndThrowProcException("Unable to create the work directory on the host. Got exit code: " + code + ". Ensure the directory is not present.");
			} else {
				writeDebugMsgToJobLog("Created the directory '" + m_genWorkDir + "' successfully.\n");
			}
		} catch (RemoteOperationException e) {
			logErrorAndThrowProcException("Unable to create the work directory on the host: " +
					e.getMessage(), e);
		} catch (Exception e) {
			logErrorAndThrowProcException("Unable to create the work directory on the host: " +
					e.getMessage(), e);
		}
	}

	private void setDatabaseCredentials() throws ProcedureException
	{
		EMCredentialReference dbCredRef = null;
		try {
			// Same credential resolution as getDirectoryLocation and getExportSize:
			// DATABASE_CREDENTIAL when named, otherwise an available preferred set for the target.
			String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(getVariableValueAsString("DATABASE_CREDENTIAL"),
					m_targetInstance.getName(), m_targetInstance.getType(), false);
			dbCredRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"), m_targetInstance.getName(),
					m_targetInstance.getType(), prefCredSetName);

			ExportDatabaseCredentials creds = ExportDataFactory.instance()
					.getExportDatabaseCredentials(m_targetInstance.getName(), m_targetInstance.getType());
			// Splits the credential into user name, password and role variables for the export
			// script; getExportSize later reads DB_CREDENTIAL_USER_NAME.
			Map<String, String> credMap = creds.getDatabaseCredentialMap(dbCredRef);
			setVariableValue("DB_CREDENTIAL_USER_NAME", credMap.get("username"));
			setVariableValue("DB_CREDENTIAL_PASSWORD", credMap.get("password"));
			setVariableValue("DB_CREDENTIAL_ROLE", credMap.get("role"));

			String dbCredType = dbCredRef.getCredential().getCredTypeName();
			setVariableValue("DB_CREDENTIAL_TYPE", dbCredType);

			writeDebugMsgToJobLog("Database credentials set successfully.\n");
		} catch (EMCredentialException e) {
			logErrorAndThrowProcException("Exception while fetching database credentials: " + e.getMessage(), e);
		} catch (ProvAppMissingDataException e) {
			logErrorAndThrowProcException("Exception while fetching database credentials: " + e.getMessage(), e);
		} catch (LockedVariableException e) {
			logErrorAndThrowProcException("Exception while setting database credentials to procedure data: " +
					e.getMessage(), e);
		}
	}

	private Map<String, String> getExportOptions(List<String> excludeKeys) throws ProcedureException
	{
		// Turns "key=value" entries into a map: the text before the first "=" is trimmed as the
		// key and the rest trimmed as the value. Entries with no "=" or an empty value are
		// skipped, and a later entry with the same key replaces an earlier one. Example: " schemas
		// = HR" becomes schemas -> HR.
		List<String> options = getListValues("EXPORT_ARGS_LIST");
		Map<String, String> optionsMap = new HashMap<String, String>();
		if (options != null)
		{
			for (String option : options) {
				int sepIndex = option.indexOf("=");
				if (sepIndex >= 0) {
					String key = option.substring(0, sepIndex);
					key = key.trim();
					// Exclude keys are matched case-insensitively, so a single entry covers
					// every casing of the same job arg.
					if((!ConfigDataUtil.isNullOrEmpty(excludeKeys)) &&
							(excludeKeys.stream().anyMatch(key::equalsIgnoreCase))) {
						writeDebugMsgToJobLog("\nIgnoring export argument (will be generated and set internally): " + option);
						continue;
					}
					String value = option.substring(sepIndex + 1);
					if(!ConfigDataUtil.isNullOrEmpty(value)) {
						optionsMap.put(key, value.trim());
					}
				}
			}
		}
		return optionsMap;
	}

	private List<String> getListValues(String varName)
			throws ProcedureException
			{
		List<String> list = null;
		// Returns null when the variable is missing or unset, which getExportOptions checks for;
		// otherwise it returns each scalar's actual value in list order, with the cast assuming
		// the variable holds a list value.
		Variable<?> var = getExecData().getVar(varName);
		if ((var != null) && (var.getValue() != null))
		{
			ListValue<ScalarValue> lv = (ListValue)var.getValue();
			List<ScalarValue> listValues = lv.getValues();
			list = new ArrayList<>(listValues.size());
			for (ScalarValue sv : listValues) {
				list.add(sv.getActualValue());
			}
			return list;
		}


		return list;
			}

	public TargetInstance getDbNodeInstance(String nodeHostName) throws SQLException, EntityException, TargetException
	{
		// Treats the current m_targetInstance as the cluster, so it must be called before that
		// field is replaced. Walks the cluster_contains associations and returns the first member
		// whose host equals nodeHostName exactly, or null if none match.
		ManageableEntity me = new ManageableEntity(this.m_targetInstance.getType(), this.m_targetInstance.getName());
		List<AssocInstance> assocInstances = EntityManager.instance().getAssociations(getConn(), me, "cluster_contains");

		if (assocInstances != null) {
			for (AssocInstance assocInstance : assocInstances)
			{
				ManageableEntity assocEntity = assocInstance.getDestination();
				TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());
				if (instance.getHost().equals(nodeHostName)) {
					return instance;
				}
			}
		}

		return null;
	}

	private void logErrorAndThrowProcException(String message) throws ProcedureException
	{
		// Always throws, so callers can treat the call as ending the method; the message goes to
		// the job error log before the exception is raised.
		writeErrMsgToJobLog(message + "\n");
		throw new ProcedureException(message + "\n");
	}

	private void logErrorAndThrowProcException(String message, Throwable cause) throws ProcedureException
	{
		writeErrMsgToJobLog(message + "\n");
		throw new ProcedureException(message + "\n", cause);
	}

	private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType,
			String credSetName) throws EMCredentialException {
		// A named credential wins: credSetName is used only when credName is empty, and that path
		// also needs a target type, otherwise it returns null. If both names are empty the result
		// is null too.
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;
		if(DbProvCommonUtil.isNullOrEmpty(credName)) {
			prefCredSetName = credSetName;
		}
		if(!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
			if(DbProvCommonUtil.isNullOrEmpty(targetType)) {
				return emCredRef;
			}
			EMCredentialReferenceForCredSet credRefForCredSet =
					EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null,
							EMCredentialObjectFactory.createDefaultActivity());
			if(!DbProvCommonUtil.isNullOrEmpty(targetName)) {
				credRefForCredSet.setTargetName(targetName);
			}
			emCredRef = credRefForCredSet;
		} else if(!DbProvCommonUtil.isNullOrEmpty(credName)){
			String sCredName = null;
			String sCredOwner = null;
			// Example: "MYCRED:OWNER1" uses OWNER1 as the owner, while "MYCRED" alone uses the
			// current EM user.
			if(credName.indexOf(":") != -1) {
				List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			} else {
				sCredName = credName;
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName,
					null, EMCredentialObjectFactory.createDefaultActivity());
		}
		// A reference that was built is saved to the repository before it is returned.
		if(null != emCredRef) {
			EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
		}
		return emCredRef;
	}

	private String getExportSize(Map<String, String> optionsMap) {

		String sql = null;
		List<String> bindValues = new ArrayList<>();
		// Picks the query to match the export mode: listed schemas use their segments; full=n or
		// full=no uses the segments of the credential user; full absent or any other value uses
		// the full-database query.
		String schemaKey = keyCaseSensitive(optionsMap, "schemas");

		if (DbProvCommonUtil.isNullOrEmpty(schemaKey)) {
			String fullKey = keyCaseSensitive(optionsMap, "full");
			if(DbProvCommonUtil.isNullOrEmpty(fullKey)) {
				sql = getFullDbSizeQuery();
			} else {
				String full = optionsMap.get(fullKey);
				if (full.equalsIgnoreCase("n") || full.equalsIgnoreCase("no")) {
					String owner = getVariableValueAsString("DB_CREDENTIAL_USER_NAME");
					sql = "SELECT sum(bytes) FROM dba_segments s WHERE s.owner = ?";
					bindValues.add(owner);
				} else {
					sql = getFullDbSizeQuery();
				}
			}
		} else {
			String schemas = optionsMap.get(schemaKey);
			if(!ConfigDataUtil.isNullOrEmpty(schemas)){
				// Example: schemas "HR,SALES" builds "?,?," and drops the trailing comma, giving
				// IN (?,?) with HR and SALES bound; each piece is bound exactly as split.
				String[] schemaArry = schemas.split(",");
				StringBuilder sb = new StringBuilder();
				for (String s : schemaArry) {
					sb.append("?").append(",");
					bindValues.add(s);
				}
				sb = sb.deleteCharAt(sb.lastIndexOf(","));
				sql = "SELECT sum(bytes) FROM dba_segments s WHERE s.owner IN (" + sb.toString() + ")";
			}
		}

		Connection targetConn = null;
		PreparedStatement stmt = null;
		ResultSet set = null;
		// size starts as "0" and any failure only logs a warning, so the estimate never stops the
		// step.
		String size = "0";
		try {
			s_log.fine("Executing \"" + sql + "\" against " + this.m_targetInstance.getName());
			String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(getVariableValueAsString("DATABASE_CREDENTIAL"),
					this.m_targetInstance.getName(), this.m_targetInstance.getType(), false);
			EMCredentialReference credRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"), this.m_targetInstance.getName(),
					this.m_targetInstance.getType(), prefCredSetName);
			targetConn = DBConnectionUtil.getConnection(this.m_targetInstance.getName(), this.m_targetInstance.getType(),
					credRef.getCredential(), EMExecutionContext.getExecutionContext().getConnection());
			stmt = targetConn.prepareStatement(sql);
			for (int i = 0; i < bindValues.size(); i++) {
				stmt.setString(i + 1, bindValues.get(i));
			}
			set = stmt.executeQuery();
			while(set.next()) {
				size = set.getString(1);
			}
		} catch(Exception e) {
			s_log.warning("Error calculating the size for " + m_targetInstance.getName() + " (" +
					m_targetInstance.getType() + "): " + e.getLocalizedMessage(), e);
		} finally {
			JDBCUtil.close(targetConn, stmt, set);
		}

		// sum(bytes) over no rows yields SQL NULL, read as a null string, which is turned into "0"
		// here.
		if(ConfigDataUtil.isNullOrEmpty(size) || size.trim().equalsIgnoreCase("null")) {
			size = "0";
		}
		return size;
	}

	private String getFullDbSizeQuery() {
		// Both queries leave out built-in schemas; only the way they are identified depends on the
		// version.
		if(TargetUtil.isDBVersion12cOrGreater(this.m_targetInstance.getName(), this.m_targetInstance.getType())) {
			return QUERY_NON_ORACLE_MAINTAINED_SCHEMAS;
		}
		return QUERY_NON_ORACLE_MAINTAINED_SCHEMAS_112_OR_LOWER;
	}

	private void logValidation(String validationName, String validationStatus, String msg) {
		// Example: logValidation("X", "BLOCKER", "m") stores "[X][BLOCKER]: m"; FATAL and BLOCKER
		// lines also go to the error log, and all other statuses go to the debug log.
		StringBuffer sb = new StringBuffer();
		sb.append("[").append(validationName).append("]");
		sb.append("[").append(validationStatus).append("]");
		sb.append(": ").append(msg);
		validations.add(sb.toString());
		if("FATAL".equals(validationStatus) || "BLOCKER".equals(validationStatus)) {
			writeErrMsgToJobLog(sb.toString() + "\n");
		} else {
			writeDebugMsgToJobLog(sb.toString() + "\n");
		}
	}
}
