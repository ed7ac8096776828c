/*
 * Prepares procedure variables for a database import run. Inputs are read from the execution data
 * and checked against the set required by an AbstractDestImport chosen from the destination target
 * type. The host platform, working directory, credentials and a remote work directory are then
 * resolved, and the import and validation argument strings are built. The steps share state
 * through instance fields, so execute must keep their order: parseSourceData fills importOpHost
 * and destImport, and setWindowsFlag fills the platform and separator that later steps read. When
 * CREATE_NEW_PDB is true, a last step passes credential references and new-PDB settings to
 * CreatePdbConfigDataBuilder.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.io.ByteArrayInputStream;
import java.io.Writer;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.func.factory.AbstractDestImport;
import oracle.sysman.db.provisioning.model.datapump.func.factory.DestImportFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.prereq.CompFilesInfo;
import oracle.sysman.emo.db.migration.prereq.PrereqCheckResult;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * A compute step whose variable access, connection, execution data and job-log writers come from
 * DbProvCommonComputeStep; every private step below reads or writes procedure variables through
 * those inherited helpers.
 */
public class ImportDbInitializeDP extends DbProvCommonComputeStep {

	/**
	 * Set by setWindowsFlag from the host platform's ARU id and passed on to
	 * CreatePdbConfigDataBuilder; it stays false until that step runs.
	 */
	private boolean m_windows = false;

	/**
	 * Unique per-run directory, WORKING_DIRECTORY + separator + "import_data_<millis>", built by
	 * setWorkingDirectoryLocation and created on the host by createRemoteDirectory.
	 */
	private String m_genWorkDir = null;
	/**
	 * Null until setWindowsFlag runs, so setWorkingDirectoryLocation must come after it or the
	 * text "null" would be joined into the paths.
	 */
	private String m_pathSep = null;

	/**
	 * Taken from IMPORT_HOST_NAME, or from the destination target's host when that variable is
	 * empty.
	 */
	private String importOpHost = null;
	/**
	 * First platform returned for importOpHost; checkPrereqs reads its ARU id for the software
	 * library lookup.
	 */
	@SuppressWarnings("unused")
	private DbProvCommonPlatform importOpHostPlatform = null;
	/**
	 * Filled only when the destination target type is oracle_pdb, and then written to
	 * DB_SERVICE_NAME.
	 */
	@SuppressWarnings("unused")
	private String serviceName = null;
	/**
	 * Filled only when destImport does not use INSTANT_CLIENT_LOC, from the target's OracleHome
	 * property.
	 */
	@SuppressWarnings("unused")
	private String oracleHomeLoc = null;
	private String instantClientLoc = null;
	private String instantClientUrn = null;
	private String tnsAdminLoc = null;
	private String tnsServiceName = null;
	private String tnsConnType = null;
	private String tnsConnDesc = null;
	private String useProxyStr = null;
	private String destDbTgtName = null;
	private String destDbTgtType = null;
	private String dbOciAuthCred = null;
	/**
	 * Raw "key=value" strings from IMPORT_ARGS_LIST, or null when that variable is absent or has
	 * no value.
	 */
	private List<String> importArgsList = null;
	/**
	 * When non-empty, this list takes precedence over localDumpFilesList both for the delimiter
	 * search and for DUMPFILE.
	 */
	private List<String> ociFilesList = null;
	private String recomplieInvalidObjectsStr = null;
	private List<String> localDumpFilesList = null;
	/**
	 * Keys dropped, ignoring case, from the validation argument map before
	 * createImportValidateArgs adds its own JOB_NAME and KEEP_MASTER; transform entries are left
	 * out of validation entirely.
	 */
	private String[] validateExcludeList = { "job_name", "keep_master", "transform" };

	/**
	 * Chosen by DestImportFactory from destDbTgtType in parseSourceData; it supplies the required
	 * variables, prerequisites, step flags and the object-store and instant-client switches.
	 */
	private AbstractDestImport destImport;

	/**
	 * From CREATE_NEW_PDB through Boolean.valueOf, so only "true" in any letter case enables it;
	 * it switches the DIRECTORY handling and the final PDB configuration step.
	 */
	private boolean createPdb;
	/**
	 * Set in setDatabaseCredentialDetails and later handed to CreatePdbConfigDataBuilder as
	 * DB_CRED_REF.
	 */
	private EMCredentialReference dbCredRef;
	/**
	 * Set in generateTargetList, used to create the remote directory and handed to
	 * CreatePdbConfigDataBuilder as HOST_CRED_REF.
	 */
	private EMCredentialReference hostCredRef;

	/**
	 * Runs the setup steps in a fixed order, each reading fields set by the ones before it; any
	 * failure is logged and thrown as ProcedureException, and nothing is returned.
	 */
	@Override
	public Object execute() throws ProcedureException {
		// Set the Provisioning Context
		boolean ctxSet = false;

		try {
			// Records whether this call set the provisioning context, so the finally block clears
			// only a context it created itself.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			parseSourceData();
			setWindowsFlag();
			checkPrereqs();
			setWorkingDirectoryLocation();
			setStepsRequired();
			setExecutionGuid();
			generateTargetList();
			populateImportArgs();
			setCreatePdbConfig();

		} finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}

		return null;
	}

	/**
	 * Does nothing unless createPdb; otherwise any exception from the builder is logged and
	 * rethrown as ProcedureException.
	 */
	private void setCreatePdbConfig() throws ProcedureException {

		if (!createPdb) {
			return;
		}

		Map<String, Object> values = buildMapForCreatePdb();

		try {

			Writer writer = getExecutionContext().getOutputWriter(getConn()); // Returns job log writer object
			CreatePdbConfigDataBuilder createPdbCfgBuilder = new CreatePdbConfigDataBuilder(getExecData(), getConn(), values, m_windows, writer);
			createPdbCfgBuilder.initialize();

		} catch (Exception e) {
			logErrorAndThrowProcException("Error while building config data for PDB creation: " + e.getMessage(), e);
		}
	}

	/**
	 * Collects the new-PDB settings; entries for unset variables hold null, and the credential
	 * references depend on generateTargetList having already run.
	 */
	private Map<String, Object> buildMapForCreatePdb() {
		Map<String, Object> values = new HashMap<>();
		values.put("CDB_NAME", this.destDbTgtName);
		values.put("CDB_TYPE", this.destDbTgtType);
		values.put("DB_CRED_REF", this.dbCredRef);
		values.put("HOST_CRED_REF", this.hostCredRef);
		values.put("IMPORT_DIR_NAME", getVariableValueAsString("NEW_PDB_IMPORT_DIR_NAME"));
		values.put("IMPORT_DIR_LOCATION", getVariableValueAsString("NEW_PDB_IMPORT_DIR_LOCATION"));
		values.put("PDB_NAME", getVariableValueAsString("NEW_PDB_NAME"));
		values.put("PDB_ADMIN_USERNAME", getVariableValueAsString("NEW_PDB_ADMIN_USER"));
		values.put("PDB_ADMIN_PASSWORD", getVariableValueAsString("NEW_PDB_ADMIN_PASSWORD"));
		values.put("WALLET_PASSWORD", getVariableValueAsString("NEW_PDB_WALLET_PASSWORD"));
		return values;
	}

	/**
	 * Returns null, not an empty list, when the variable is missing or valueless; otherwise the
	 * scalar values are returned in list order. The cast assumes a list-typed variable.
	 */
	private List<String> getListValues(String varName) throws ProcedureException {
		List<String> list = null;
		Variable<?> var = getExecData().getVar(varName);
		if (var != null && var.getValue() != null) {
			ListValue<ScalarValue> lv = (ListValue<ScalarValue>) var.getValue();
			List<ScalarValue> listValues = lv.getValues();
			list = new ArrayList<>(listValues.size());
			for (ScalarValue sv : listValues) {
				list.add(sv.getActualValue());
			}
			return list;
		}
		return list;
	}
	
	@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
	private void writeList(String varName, List<String> value) throws Exception {
		ExecutionData data = getExecData();
		try {
			
			if (data.getVar(varName) != null)
			{
				Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
				ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager(); 

				ListValue tempValue = pcm.createListValue();
				ScalarValue scalarValue = null;
				
				Iterator iter = value.iterator();
				while (iter.hasNext()) {
				  String curr = (String) iter.next();
				  if (curr != null && !curr.equals("")) {
				    scalarValue = pcm.createScalarValue();
				    scalarValue.setActualValue(curr);
					tempValue.add(scalarValue);
				  }
				}
							
			   data.getVar(varName).setValue(tempValue); 
			}
			else
			{
				writeDebugMsgToJobLog("Variable " + varName + " does not exist\n");
			}
		} catch (Exception e) {
			logErrorAndThrowProcException("Error while writing value of variable " + varName + " to DP data " + e.toString(), e);
		}
	}

	/**
	 * Looks up the platform of importOpHost and derives the Windows flag and path separator from
	 * its ARU id.
	 */
	private void setWindowsFlag() throws ProcedureException {
		List<String> host = new ArrayList<String>();
		host.add(this.importOpHost);
		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);

		// logErrorAndThrowProcException always throws, so get(0) below is reached only with a
		// non-empty list.
		if (platform == null || platform.isEmpty()) {
			logErrorAndThrowProcException("Unable to find the platform details for the given host: " + this.importOpHost);
		}
		this.importOpHostPlatform = platform.get(0);

		writeDebugMsgToJobLog("\nPlatform details of the host\n");
		writeDebugMsgToJobLog("\t\t Platform name: " + platform.get(0).getName() + "\n");
		writeDebugMsgToJobLog("\t\t ARU ID: " + platform.get(0).getAruId() + "\n");

		// Determine the OS type from the platform ARU id
		this.m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
		this.m_pathSep = m_windows ? "\\" : "/";

	}

	/**
	 * Acts only when destImport lists INSTANT_CLIENT_LOC. A given location wins over a given URN,
	 * and a URN wins over the software library lookup. When the library has no instant client for
	 * this platform, errors are logged but nothing is thrown.
	 */
	private void checkPrereqs() throws ProcedureException {
		Set<String> prereqs = destImport.checkPrereqsFor();

		if (prereqs.contains("INSTANT_CLIENT_LOC")) {

			if (isNullOrEmpty(instantClientLoc)) {
				writeDebugMsgToJobLog("\nPREREQ: INSTANT_CLIENT_LOC is not provided.");

				if (isNullOrEmpty(instantClientUrn)) {
					writeDebugMsgToJobLog("\nPREREQ: INSTANT_CLIENT_URN is not provided. Checking the availablity of Instant Client in Software Library for this platform...");

					String platformAru = this.importOpHostPlatform.getAruId();

					try {
						PrereqUtils preqUtils = new PrereqUtils(this.getConn());
						PrereqCheckResult pcr = preqUtils.checkPrereqs(platformAru);
						if (!pcr.isInstantClient()) {
							String errMsg = "\nInstant Client is not available in Software Library for this platform.";
							writeErrMsgToJobLog("\nInstant Client is not available in Software Library for this platform.");
							writeErrMsgToJobLog("\nUse emcli or REST API to upload the Instant Client.");
						} else {
							// Set the URN value to setup process
							Map<String, List<CompFilesInfo>> tools = pcr.getTools();
							// Takes the first component listed under "instantClient" and publishes
							// its URN as INSTANT_CLIENT_URN for later staging.
							CompFilesInfo ic = tools.get("instantClient").get(0);

							String icUrn = ic.getCompUrn();
							setVariableValue("INSTANT_CLIENT_URN", icUrn);

							writeDebugMsgToJobLog("\nInstant Client available.");
							writeDebugMsgToJobLog("\n\t\tVersion : " + ic.getVersion());
							writeDebugMsgToJobLog("\n\t\tPath    : " + ic.getCompPath());
							writeDebugMsgToJobLog("\n\t\tURN     : " + icUrn);
							writeDebugMsgToJobLog("\n\t\tFiles   : " + ic.getFiles() + "\n");
						}
					} catch (Exception e) {
						logErrorAndThrowProcException("Exception during prereq check: " + e.getMessage(), e);
					}
				} else {
					writeDebugMsgToJobLog("\nPREREQ: INSTANT_CLIENT_URN is provided. Ignoring Instant Client check; will use this Component to stage the files.\n");
				}
			} else {
				writeDebugMsgToJobLog("\nPREREQ: INSTANT_CLIENT_LOC is provided. Ignoring Instant Client check and stage.\n");
			}
		}
	}

	/**
	 * Builds a host target for importOpHost with HOST_CREDS. Along the way it creates the remote
	 * work directory and resolves database credentials, and it adds the target to
	 * REF_HOST_TARGET_LIST only after all of these succeed.
	 */
	private void generateTargetList() throws ProcedureException {

		TargetList destTgtList = getTargetList("REF_HOST_TARGET_LIST");
		Target target = createTarget(destTgtList);
		target.setName(this.importOpHost);
		target.setType("host");
		writeDebugMsgToJobLog("\nGenerating target list...");
		try {
			writeDebugMsgToJobLog("\nCreate host target: " + this.importOpHost + "\n");

			// An empty HOST_NAMED_CREDENTIAL makes getCredentialReference fall back to the
			// preferred credential set HostCredsNormal.
			hostCredRef = getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"), this.importOpHost, "host", "HostCredsNormal");
			addEMCredRefToTarget(target, "HOST_CREDS", hostCredRef);
			writeDebugMsgToJobLog("\nHost credentials set successfully.\n");

			createRemoteDirectory(hostCredRef);

			setDatabaseCredentialDetails();

			destTgtList.add(target);

		} catch (Exception e) {
			logErrorAndThrowProcException("Exception while generating target list: " + e.getMessage(), e);

		}
	}

	/**
	 * A non-empty credName always wins: "NC1:OWNER1" gives named credential NC1 owned by OWNER1,
	 * and a plain "NC1" is owned by the current EM user. An empty credName uses credSetName as a
	 * preferred set for targetType, and returns null if targetType or credSetName is empty. Any
	 * non-null reference is saved before returning.
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName) throws Exception {
		EMCredentialReference emCredRef = null;

		try {

			String prefCredSetName = null;

			if (DbProvCommonUtil.isNullOrEmpty(credName)) {
				prefCredSetName = credSetName;
			}

			if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
				if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
					return emCredRef;
				}

				EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null,
						EMCredentialObjectFactory.createDefaultActivity());

				if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
					credRefForCredSet.setTargetName(targetName);
				}

				emCredRef = credRefForCredSet;

			} else if (!(DbProvCommonUtil.isNullOrEmpty(credName))) {

				String sCredName = null;
				String sCredOwner = null;

				if (credName.indexOf(":") != -1) {
					// Only the first two parts of the split are used, so any text after a second
					// colon is ignored.
					List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
					sCredName = credList.get(0);
					sCredOwner = credList.get(1);
				} else {
					sCredName = credName;
					sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
				}

				emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
						EMCredentialObjectFactory.createDefaultActivity());

			}

			// save credential if not null

			if (null != emCredRef) {

				EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
			}

			return emCredRef;

		} catch (EMCredentialException emce) {

			// Credential errors are rewrapped as a plain Exception that names the target and the
			// input credential name; callers wrap it again as ProcedureException.
			throw new Exception("Error getting credential reference for " + targetName + "(" + targetType + "), provided credential name input (" + credName + "): " + emce.getMessage(),
					emce);
		}

	}

	/**
	 * Resolves the destination database credential and publishes the user name, secret and
	 * credential type as IMPORT_USER_NAME, IMPORT_USER_PASSWORD and DB_CREDENTIAL_TYPE. Any
	 * failure, including a missing value, ends as a logged ProcedureException.
	 */
	private void setDatabaseCredentialDetails() throws ProcedureException {

		try {

			writeDebugMsgToJobLog("Setting import user credentials...\n");
			String isNewPdb = getVariableValueAsString("CREATE_NEW_PDB");
			String prefCredSetName = null;
			// This test is case-sensitive ("True" gives false), unlike the Boolean.valueOf used
			// for createPdb in parseSourceData.
			if (isNewPdb != null && "true".equals(isNewPdb)) {
				prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(getVariableValueAsString("CLOUD_DB_CREDENTIAL"), destDbTgtName, destDbTgtType, true);
			} else {
				prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(getVariableValueAsString("CLOUD_DB_CREDENTIAL"), destDbTgtName, destDbTgtType, false);
			}

			// CLOUD_DB_CREDENTIAL, when set, is used as a named credential; the preferred set
			// computed above applies only when it is empty.
			dbCredRef = getCredentialReference(getVariableValueAsString("CLOUD_DB_CREDENTIAL"), this.destDbTgtName, this.destDbTgtType, prefCredSetName);

			EMCredential emCred = dbCredRef.getCredential();

			String dbCredType = emCred.getCredTypeName();

			char[] dbUsername = null;
			char[] dbPassword = null;

			if (dbCredType.equalsIgnoreCase("DBCreds")) {
				// Retrieve the DBCreds values

				dbUsername = emCred.getAttributeValue("DBUserName");
				dbPassword = emCred.getAttributeValue("DBPassword");

			} else if (dbCredType.equalsIgnoreCase("DBKerberosCreds")) {
				// Retrieve the DBKerberosCreds values
				dbUsername = emCred.getAttributeValue("DBKerberosUserName");
				dbPassword = emCred.getAttributeValue("DBKerberosPassword");

			} else if (dbCredType.equalsIgnoreCase("DBKerberosKeytabCreds")) {
				// Retrieve the DBKerberosKeytabCreds values
				dbUsername = emCred.getAttributeValue("DBKerberosKeytabUserName");
				dbPassword = emCred.getAttributeValue("DBKerberosKeytabFile");
			}

			if (dbUsername == null || dbUsername.length == 0) {
				throw new ProvAppMissingDataException("Unable to fetch the database user name from credentials");
			}

			if (dbPassword == null || dbPassword.length == 0) {
				throw new ProvAppMissingDataException("Unable to fetch the database password from credentials");
			}

			setVariableValue("IMPORT_USER_NAME", new String(dbUsername));

			setVariableValue("IMPORT_USER_PASSWORD", new String(dbPassword));

			setVariableValue("DB_CREDENTIAL_TYPE", dbCredType);

			writeDebugMsgToJobLog("Import user credentials set successfully.\n");

		} catch (Exception e) {
			logErrorAndThrowProcException("Exception while setting database credentials to procedure data: " + e.getMessage(), e);
		}

	}

	/**
	 * Finds a run of underscores that occurs in none of the user arguments or dump file names,
	 * starting at two because the first pass appends one to "_". Example: an argument "x=A__B"
	 * contains "__", so "___" is tried, found nowhere, and returned. Since the delimiter is at
	 * least two long, single-underscore values such as the generated EMMIG_IMP_ job names cannot
	 * hold it.
	 */
	private String getDelimiter() {

		List<String> allArgs = new ArrayList<>(this.importArgsList);

		if (ociFilesList != null) {
			allArgs.addAll(ociFilesList);
		} else if (localDumpFilesList != null) {
			allArgs.addAll(localDumpFilesList);
		}

		// Grow a run of underscores until it appears in none of the arguments
		String delimiter = "_";
		boolean delimiterFoundInArgs = false;

		do {
			delimiterFoundInArgs = false;
			delimiter += "_";
			for (String arg : allArgs) {
				if (arg.contains(delimiter)) {
					delimiterFoundInArgs = true;
					break;
				}
			}
		} while (delimiterFoundInArgs);

		return delimiter;
	}

	/**
	 * Builds IMPORT_ARGS_STRING as "key=value" entries each followed by the delimiter, with
	 * DUMPFILE last and unterminated, plus a matching validation string. Entry order follows
	 * HashMap iteration, so it is not the input order.
	 */
	private void populateImportArgs() throws ProcedureException {

		final String delimiter = getDelimiter();
		try {

			// User-supplied DATA_PUMP_DIR and JOB_NAME entries are dropped, ignoring case, because
			// a job name is generated below.
			List<String> excludeList = Arrays.asList("DATA_PUMP_DIR", "JOB_NAME");

			Map<String, String> importArgsMap = getImportArgsMap(excludeList);

			// Add mandatory args

			addMandatoryArg("metrics", "y", importArgsMap);
			// These values replace any user value whatever its casing; for example "METRICS=n"
			// from the input becomes "metrics=y".
			addMandatoryArg("keep_master", "yes", importArgsMap);
			addMandatoryArg("logtime", "all", importArgsMap);
			addMandatoryArg("nologfile", "yes", importArgsMap);

			// nanoTime makes the name distinct per run; it is stored in IMPORT_JOB_NAME so later
			// steps can find the job.
			String jobName = "EMMIG_IMP_" + System.nanoTime();

			addMandatoryArg("JOB_NAME", jobName, importArgsMap);

			setVariableValue("IMPORT_JOB_NAME", jobName);
			writeDebugMsgToJobLog("\nIMPORT_JOB_NAME: '" + jobName + "'\n");
			// Built after the mandatory arguments are added, so the validation string carries
			// metrics, logtime and nologfile but swaps in its own KEEP_MASTER and JOB_NAME.
			String impValidateString = createImportValidateArgs(importArgsMap, delimiter);

			StringBuffer sb = new StringBuffer();

			Set<String> args = importArgsMap.keySet();

			for (String arg : args) {

				// A comma-separated transform value is split into one entry per part, with blank
				// parts skipped; with delimiter "__", "transform=A:n,B:y" becomes
				// "transform=A:n__transform=B:y__".
				if (arg.equalsIgnoreCase("transform")) {
					// We are handling transform in a specific way.
					String value = importArgsMap.get(arg);
					String[] transformArr = value.split(",");

					for (String t : transformArr) {
						if (t != null && !t.trim().isEmpty()) {
							sb.append(arg).append("=").append(t).append(delimiter);
						}
					}
					continue;
				}
				// When creating a PDB, the user's directory is skipped here and replaced below by
				// NEW_PDB_IMPORT_DIR_NAME.
				if (arg.equalsIgnoreCase("directory") && this.createPdb)
					continue;
				sb.append(arg).append("=").append(importArgsMap.get(arg)).append(delimiter);
			}

			if (this.createPdb) {
				String dirName = getVariableValueAsString("NEW_PDB_IMPORT_DIR_NAME");
				sb.append("DIRECTORY").append("=").append(dirName).append(delimiter);
			}

			// For dumps stored on OCI

			if (ociFilesList != null && !ociFilesList.isEmpty()) {
				// Each OCI file is prefixed with the credential name; for files f1 and f2 with no
				// DB_OCI_AUTH_CRED this gives "default_credential:f1,default_credential:f2" once
				// the trailing comma is cut.
				StringBuffer dumpFiles = new StringBuffer();

				if (ConfigDataUtil.isNullOrEmpty(dbOciAuthCred)) {
					// When credential is null, the default will be used.
					dbOciAuthCred = "default_credential";
				}

				for (String ofile : ociFilesList) {
					dumpFiles.append(dbOciAuthCred).append(":").append(ofile).append(",");
				}

				String dumpFilesStr = dumpFiles.toString();

				dumpFilesStr = dumpFilesStr.substring(0, dumpFilesStr.length() - 1);

				// DUMPFILE goes last with no trailing delimiter. Both strings already end in a
				// delimiter, so appending keeps the entry separate.
				sb.append("DUMPFILE=").append(dumpFilesStr);
				impValidateString += "DUMPFILE=" + dumpFilesStr;

			} else if (localDumpFilesList != null && !localDumpFilesList.isEmpty()) {
				StringBuffer dumpFiles = new StringBuffer();
				for (String dumpFile : localDumpFilesList) {
					dumpFiles.append(dumpFile).append(",");
				}
				String dumpFilesStr = dumpFiles.toString();

				dumpFilesStr = dumpFilesStr.substring(0, dumpFilesStr.length() - 1);

				sb.append("DUMPFILE=").append(dumpFilesStr);
				impValidateString += "DUMPFILE=" + dumpFilesStr;
			}

			this.setVariableValue("IMPORT_ARGS_STRING", sb.toString());

			this.setVariableValue("IMPORT_ARGS_DELIMITER", delimiter);
			this.setVariableValue("VALIDATE_IMPORT_ARGS_STRING", impValidateString);

			writeDebugMsgToJobLog("\nIMPORT_ARGS_DELIMITER: '" + delimiter + "'\n");
			writeDebugMsgToJobLog("\nIMPORT_ARGS_STRING: \n" + sb.toString() + "\n");
			writeDebugMsgToJobLog("\nVALIDATE_IMPORT_ARGS_STRING: \n" + impValidateString + "\n");

		} catch (LockedVariableException e) {
			logErrorAndThrowProcException("Exception while setting database credentials to procedure data: " + e.getMessage(), e);
		}

	}

	/**
	 * Works on a copy, so removing keys leaves the import map intact; the iterator's remove is
	 * needed to avoid ConcurrentModificationException during the scan. It adds ABORT_STEP=-1,
	 * KEEP_MASTER=no and a separate EMMIG_IMPV_ job name, and the result ends with the delimiter.
	 */
	private String createImportValidateArgs(Map<String, String> importArgsMap, String delimiter) {

		Map<String, String> validateArgsMap = new HashMap<>();

		validateArgsMap.putAll(importArgsMap);

		List<String> excludeList = Arrays.asList(this.validateExcludeList);

		Set<String> estimateKeys = validateArgsMap.keySet();

		Iterator<String> estimateKeyIt = estimateKeys.iterator();

		while (estimateKeyIt.hasNext()) {

			String key = estimateKeyIt.next();

			if (excludeList.stream().anyMatch(key::equalsIgnoreCase)) {
				estimateKeyIt.remove();
			}

		}

		validateArgsMap.put("ABORT_STEP", "-1");
		validateArgsMap.put("KEEP_MASTER", "no");
		String jobName = "EMMIG_IMPV_" + System.nanoTime();
		validateArgsMap.put("JOB_NAME", jobName);

		Set<String> args = validateArgsMap.keySet();
		StringBuffer sb = new StringBuffer();

		for (String arg : args) {
			// Same DIRECTORY rule as the import string, so both point at the new PDB's import
			// directory when one is created.
			if (arg.equalsIgnoreCase("directory") && this.createPdb)
				continue;
			sb.append(arg).append("=").append(validateArgsMap.get(arg)).append(delimiter);
		}

		if (this.createPdb) {
			String dirName = getVariableValueAsString("NEW_PDB_IMPORT_DIR_NAME");
			sb.append("DIRECTORY").append("=").append(dirName).append(delimiter);
		}

		return sb.toString();
	}

	/**
	 * Removes the first key matching argName while ignoring case, then stores the value under
	 * argName's own casing. If the map holds the name in two casings, only the first one found is
	 * removed.
	 */
	public static void addMandatoryArg(final String argName, final String argValue, final Map<String, String> importArgs) {
		String mapArgName = null;
		// remove the arg if present. case-insensitive matching
		for (String arg : importArgs.keySet()) {
			if (argName.equalsIgnoreCase(arg)) {
				mapArgName = arg;
				break;
			}
		}

		if (mapArgName != null) {
			importArgs.remove(mapArgName);
		}
		importArgs.put(argName, argValue);

	}

	/**
	 * Encodes the content as UTF-8 and passes the byte length, not the character count, to
	 * putFile; any failure is logged and rethrown as ProcedureException.
	 */
	public void createRemoteFile(final oracle.sysman.emSDK.job.model.Target target, final String fileContent, final String destFile, final EMCredentialReference credref)
			throws ProcedureException {
		try {
			byte[] contents = fileContent.getBytes("UTF-8");
			final ByteArrayInputStream bis = new ByteArrayInputStream(contents);
			getExecutionContext().putFile(target, bis, contents.length, destFile, credref, false);
		} catch (final Exception e) {
			logErrorAndThrowProcException("Unable to create the file on theremote host: " + e.getMessage(), e);

		}

	}

	/**
	 * Reads and logs the inputs, adjusts the connect descriptor, picks destImport, checks the
	 * variables it requires, then resolves the Oracle home, the PDB service name and the import
	 * host from the destination target.
	 */
	private void parseSourceData() throws ProcedureException {
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tInput Details\n");
		writeDebugMsgToJobLog("================================================================\n");

		this.importOpHost = getVariableValueAsString("IMPORT_HOST_NAME");
		this.instantClientLoc = getVariableValueAsString("INSTANT_CLIENT_LOC");
		this.instantClientUrn = getVariableValueAsString("INSTANT_CLIENT_URN");
		this.tnsAdminLoc = getVariableValueAsString("TNS_ADMIN_LOC");
		this.tnsServiceName = getVariableValueAsString("TNS_SERVICE_NAME");
		this.tnsConnDesc = getVariableValueAsString("TNS_CONN_DESC");
		this.tnsConnType = getVariableValueAsString("TNS_CONN_TYPE");
		this.useProxyStr = getVariableValueAsString("USE_PROXY_IMPORT_DB");

		// Proxy settings apply only when USE_PROXY_IMPORT_DB parses as true; a missing host is an
		// error, while a missing port defaults to 80.
		if (!ConfigDataUtil.isNullOrEmpty(useProxyStr) && Boolean.parseBoolean(useProxyStr)) {
			String httpProxyHost = getVariableValueAsString("HTTP_PROXY_HOST");
			String httpProxyPort = getVariableValueAsString("HTTP_PROXY_PORT");
			if (ConfigDataUtil.isNullOrEmpty(httpProxyHost)) {
				logErrorAndThrowProcException("Use proxy is set to true, but no proxy is provided for use.");
			}

			if (ConfigDataUtil.isNullOrEmpty(httpProxyPort)) {
				httpProxyPort = "80";
			}

			tnsConnDesc = updateConnDescWithProxy(tnsConnDesc, httpProxyHost, httpProxyPort);
		}

		try {
			if (tnsConnDesc != null) {
				// Double quotes become single quotes and the result is written back to
				// TNS_CONN_DESC, so later steps read the adjusted form.
				tnsConnDesc = tnsConnDesc.replace("\"", "\'");
				setVariableValue("TNS_CONN_DESC", tnsConnDesc);
				writeDebugMsgToJobLogWithNewLine("Used single quotes in connect descriptor");
			}
		} catch (LockedVariableException e) {
			logErrorAndThrowProcException("Error while updating connect descriptor: " + e.getLocalizedMessage(), e);
		}

		this.destDbTgtName = getVariableValueAsString("CLOUD_DB_TARGET_NAME");
		this.destDbTgtType = getVariableValueAsString("CLOUD_DB_TARGET_TYPE");
		this.dbOciAuthCred = getVariableValueAsString("DB_OCI_AUTH_CRED");

		this.importArgsList = getListValues("IMPORT_ARGS_LIST");
		this.ociFilesList = getListValues("OCI_FILES_LIST");
		this.recomplieInvalidObjectsStr = getVariableValueAsString("RECOMPILE_INVALID_OBJECTS");
		this.localDumpFilesList = getListValues("LOCAL_DUMP_FILES_LIST");
		String createNewPdbStr = getVariableValueAsString("CREATE_NEW_PDB");
		if (!isNullOrEmpty(createNewPdbStr)) {
			this.createPdb = Boolean.valueOf(createNewPdbStr);
		} else {
			this.createPdb = false;
		}
		writeDebugMsgToJobLog("\nCreate New PDB: " + this.createPdb + "\n");
		String valOnly = getVariableValueAsString("VALIDATE_ONLY");
		// Validate-only accepts "true", "yes" or "y" in any case; in that mode empty dump file
		// lists are not reported as missing.
		boolean isValidateOnly = "true".equalsIgnoreCase(valOnly) || "yes".equalsIgnoreCase(valOnly) || "y".equalsIgnoreCase(valOnly);

		List<String> missing = new ArrayList<>();

		// Chosen before the checks below because its required-variable set decides which names are
		// checked at all.
		destImport = DestImportFactory.getInstance().getDestImport(this.destDbTgtType);

		Set<String> requredVars = destImport.getRequiredVars();

		// The fifth argument decides whether an empty value counts as missing; only
		// TNS_SERVICE_NAME, IMPORT_ARGS_LIST and, outside validate-only, each dump list can be
		// reported, and each dump list is checked on its own.
		printAndCheck("VALIDATE_ONLY", valOnly, missing, true, false, requredVars);
		printAndCheck("IMPORT_HOST_NAME", this.importOpHost, missing, true, false, requredVars);
		printAndCheck("INSTANT_CLIENT_LOC", this.instantClientLoc, missing, true, false, requredVars);
		printAndCheck("INSTANT_CLIENT_URN", this.instantClientUrn, missing, true, false, requredVars);
		printAndCheck("TNS_ADMIN_LOC", this.tnsAdminLoc, missing, true, false, requredVars);
		printAndCheck("TNS_SERVICE_NAME", this.tnsServiceName, missing, true, true, requredVars);
		printAndCheck("CLOUD_DB_TARGET_NAME", this.destDbTgtName, missing, true, false, requredVars);
		printAndCheck("CLOUD_DB_TARGET_TYPE", this.destDbTgtType, missing, true, false, requredVars);
		printAndCheck("IMPORT_ARGS_LIST", this.importArgsList, missing, true, true, requredVars);
		printAndCheck("OCI_FILES_LIST", this.ociFilesList, missing, true, !isValidateOnly, requredVars);
		printAndCheck("LOCAL_DUMP_FILES_LIST", this.localDumpFilesList, missing, true, !isValidateOnly, requredVars);
		printAndCheck("DB_OCI_AUTH_CRED", this.dbOciAuthCred, missing, true, false, requredVars);
		printAndCheck("RECOMPILE_INVALID_OBJECTS", this.recomplieInvalidObjectsStr, missing, true, false, requredVars);

		if (!isNullOrEmpty(missing)) {
			logErrorAndThrowProcException("Missing mandatory parameters: " + missing);
		}

		try {
			// The target is looked up even when IMPORT_HOST_NAME is given, so an unknown
			// destination target always fails with a TargetException here.
			TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(this.destDbTgtName, this.destDbTgtType);
			// Get the Oracle Home target from the given CDB. INSTANT_CLIENT_LOC is not used
			// this case.
			if (!destImport.useInstantClientLoc()) {

				// The home is published as ORACLE_HOME_LOC; an empty property stops the run.
				this.oracleHomeLoc = targetInstance.getProperty("OracleHome");
				writeDebugMsgToJobLogWithNewLine("Oracle Home: " + this.oracleHomeLoc);

				if (DbProvCommonUtil.isNullOrEmpty(oracleHomeLoc)) {
					logErrorAndThrowProcException("Unable to fetch the Oracle Home target from the given destination DB target.");
				}

				this.setVariableValue("ORACLE_HOME_LOC", this.oracleHomeLoc);
			}

			this.setVariableValue("DUMPS_ON_OBJECT_STORE", Boolean.toString(destImport.dumpsOnObjectStore()));

			// Only pluggable database targets need an explicit service name, which is published as
			// DB_SERVICE_NAME.
			if (targetInstance.getType().equals("oracle_pdb")) {
				this.serviceName = targetInstance.getProperty("ServiceName");
				if (this.serviceName == null || this.serviceName.isEmpty()) {
					logErrorAndThrowProcException(
							"Unable to fetch the service name for the pluggable database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
				}
				this.setVariableValue("DB_SERVICE_NAME", this.serviceName);
			}

			this.setVariableValue("ERROR_MODE_DATAPUMP", "stop");

			writeDebugMsgToJobLog("About to fetch the source database details from OEM Repository...");
			
			// With no import host given, the destination target's host is used and written back to
			// IMPORT_HOST_NAME for later steps.
			if (DbProvCommonUtil.isNullOrEmpty(this.importOpHost)) {

				if (DbProvCommonUtil.isNullOrEmpty(this.destDbTgtName) || DbProvCommonUtil.isNullOrEmpty(this.destDbTgtType)) {
					logErrorAndThrowProcException("Either IMPORT_HOST_NAME or (CLOUD_DB_TARGET_NAME and CLOUD_DB_TARGET_TYPE) must be provided");
				}

				this.importOpHost = targetInstance.getHost();
				this.setVariableValue("IMPORT_HOST_NAME", this.importOpHost);
			}

			// Still empty after the fallback means the target has no host recorded, and later
			// steps such as setWindowsFlag need one.
			if (DbProvCommonUtil.isNullOrEmpty(this.importOpHost)) {
				logErrorAndThrowProcException("Unable to fetch the host target details from the given destination DB target");
			}
		} catch (LockedVariableException e) {
			logErrorAndThrowProcException("Unable to write the value for IMPORT_HOST_NAME to procedure data: " + e.getMessage(), e);
		} catch (TargetException e) {
			logErrorAndThrowProcException("Unable to find the target '" + this.destDbTgtName + "' in OEM: " + e.getMessage(), e);
		}
	}

	/**
	 * Each entry is split at its first "=", and key and value are trimmed; " remap = A:B " gives
	 * "remap" to "A:B", and "query=x=1" gives "query" to "x=1". Entries without "=" are dropped,
	 * and a later duplicate key, matched case-sensitively, overwrites an earlier one.
	 */
	private Map<String, String> getImportArgsMap(final List<String> excludeKeys) throws ProcedureException {

		Map<String, String> optionsMap = new HashMap<>();
		if (this.importArgsList != null) {
			for (String option : this.importArgsList) {
				int sepIndex = option.indexOf("=");

				if (sepIndex >= 0) {
					String key = option.substring(0, sepIndex).trim();
					if (!isNullOrEmpty(excludeKeys) && excludeKeys.stream().anyMatch(key::equalsIgnoreCase)) {

						writeDebugMsgToJobLog("\nIgnoring import argument (it will be generated and set internally): " + option);
					} else {
						String value = option.substring(sepIndex + 1);
						optionsMap.put(key, value.trim());
					}
				}

			}
		}

		return optionsMap;
	}

	/**
	 * Treats null, an empty string and an empty collection as empty; a blank string such as " "
	 * and every other type count as present.
	 */
	private boolean isNullOrEmpty(final Object value) {
		if (value == null) {
			return true;
		}
		if (value instanceof String) {
			return ((String) value).isEmpty();
		} else if (value instanceof Collection<?>) {
			return ((Collection<?>) value).isEmpty();
		}
		return false;
	}

	/**
	 * Skips names that destImport does not require; otherwise logs the value (lists print like
	 * "[a, b]") and adds the name to missing only when reportError is set and the value is empty.
	 */
	private void printAndCheck(String name, Object obj, List<String> missing, boolean print, boolean reportError, Set<String> requredVars) {

		if (!requredVars.contains(name)) {
			return;
		}

		if (print) {
			writeDebugMsgToJobLog(name + ": " + obj + "\n");
		}
		if (isNullOrEmpty(obj)) {
			if (reportError) {
				missing.add(name);
			}
		}

	}

	/**
	 * Always throws after logging, so code after a call to it in the same branch never runs.
	 */
	private void logErrorAndThrowProcException(final String msg) throws ProcedureException {
		writeErrMsgToJobLog(msg);
		throw new ProcedureException(msg);
	}

	private void logErrorAndThrowProcException(final String msg, final Throwable throwable) throws ProcedureException {
		writeErrMsgToJobLog(msg);
		throw new ProcedureException(msg, throwable);
	}

	/**
	 * Publishes each step flag from destImport as a procedure variable of the same name.
	 */
	private void setStepsRequired() throws ProcedureException {

		Map<String, String> steps = this.destImport.getRequiredSteps();
		for (Map.Entry<String, String> entry : steps.entrySet()) {

			try {
				this.setVariableValue(entry.getKey(), entry.getValue());
			} catch (LockedVariableException e) {
				logErrorAndThrowProcException("Unable to set steps to execution: " + e.getLocalizedMessage(), e);
			}

		}

	}

	/**
	 * Uses WORKING_DIRECTORY, or the host's stage directory when it is blank, and derives a unique
	 * subdirectory and its log file. For "/s" on a non-Windows host this gives
	 * "/s/import_data_<millis>" and "/s/import_data_<millis>/datapump_import.log", published as
	 * UNIQUE_WORK_DIR and DIRECTIVE_LOG_FILE.
	 */
	private void setWorkingDirectoryLocation() throws ProcedureException {

		String workDir = getVariableValueAsString("WORKING_DIRECTORY");

		// A whitespace-only value counts as unset, but a set value is used without trimming.
		if (workDir == null || workDir.trim().isEmpty()) {

			workDir = ConfigUtil.getStageDirectory(this.getConn(), importOpHost);

			if (ConfigDataUtil.isNullOrEmpty(workDir)) {
				logErrorAndThrowProcException("Work directory (WORKING_DIRECTORY) is not specified.");
			}

			// Set the working directory to the Process Data.
			try {
				setVariableValue("WORKING_DIRECTORY", workDir);
			} catch (LockedVariableException e) {
				logErrorAndThrowProcException("Unable to set WORKING_DIRECTORY to execution: " + e.getLocalizedMessage(), e);
			}
		}

		writeDebugMsgToJobLog("\nWork directory specified: " + workDir);

		this.m_genWorkDir = workDir + this.m_pathSep + "import_data_" + System.currentTimeMillis();

		writeDebugMsgToJobLog("\nWork directory generated: " + this.m_genWorkDir + "\n");

		String scriptLogFile = this.m_genWorkDir + this.m_pathSep + "datapump_import.log";

		writeDebugMsgToJobLog("\nScript output log location: " + scriptLogFile + "\n");

		try {

			setVariableValue("UNIQUE_WORK_DIR", this.m_genWorkDir);

			setVariableValue("DIRECTIVE_LOG_FILE", scriptLogFile);

		} catch (LockedVariableException e) {
			logErrorAndThrowProcException("Unable to write the value for unique work directory to procedure data: " + e.getMessage(), e);
		}

	}

	/**
	 * Publishes the execution GUID as PAF_EXEC_GUID.
	 */
	private void setExecutionGuid() throws ProcedureException {

		String execGuid = getExecutionContext().getExecutionGUID();

		writeDebugMsgToJobLog("\nExecution GUID: " + execGuid + "\n");

		try {
			setVariableValue("PAF_EXEC_GUID", execGuid);
		} catch (LockedVariableException e) {
			logErrorAndThrowProcException("Unable to write the value for PAF execution GUID to procedure data: " + e.getMessage(), e);
		}
	}

	/**
	 * Runs a short Perl script on the import host, using the host credentials, that creates
	 * m_genWorkDir with mkpath; a non-zero exit code or a remote or communication error is logged
	 * and thrown.
	 */
	private void createRemoteDirectory(final EMCredentialReference credsRef) throws ProcedureException {

		final oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(this.importOpHost, "host");

		final String PERL_COMMAND = "%perlbin%/perl";

		final StringBuffer input = new StringBuffer();

		// Escape the path for a Perl single-quoted string literal
		final String quotedWorkDir = this.m_genWorkDir.replace("\\", "\\\\").replace("'", "\\'");

		input.append("#!/usr/bin/perl\n");
		input.append("use File::Path;\n");
		input.append("mkpath('" + quotedWorkDir + "')  or die (\"Error: Unable to create the working directory $!\" );\n");
		input.append("exit 0; \n");

		final String script = input.toString();
		String[] output = new String[1];
		try {

			// %perlbin% is left for the remote side to resolve; the script text goes along with
			// the command, and output receives the result.
			final int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[] {}, tgt, credsRef, script, output);

			if (code != 0) {
				logErrorAndThrowProcException("Unable to create the work directory on the remote host. Ensure that the directory is not already present.");

			} else {
				writeDebugMsgToJobLog("Created the directory on remote host successfully.\n");
			}

		} catch (RemoteOperationException roe) {
			logErrorAndThrowProcException("Unable to create the work directory on the remote host: " + roe.getMessage(), roe);

		} catch (CommException ce) {
			logErrorAndThrowProcException("Unable to create the work directory on the remote host: " + ce.getMessage(), ce);

		}
	}

	/**
	 * Acts only when the descriptor has "ADDRESS=" and no "HTTP_PROXY", each in all-lower or
	 * all-upper case. It then inserts the proxy after every ADDRESS=, so
	 * "(ADDRESS=(PROTOCOL=tcps)" with host p and port 80 becomes
	 * "(ADDRESS=(HTTPS_PROXY=p)(HTTPS_PROXY_PORT=80)(PROTOCOL=tcps)".
	 */
	private String updateConnDescWithProxy(String tnsConnDesc, String httpProxyHost, String httpProxyPort) {
		if (tnsConnDesc != null && contains(tnsConnDesc, "ADDRESS=") && !contains(tnsConnDesc, "HTTP_PROXY")) {
			tnsConnDesc = replaceAll(tnsConnDesc, "ADDRESS=", "ADDRESS=(HTTPS_PROXY=" + httpProxyHost + ")" + "(HTTPS_PROXY_PORT=" + httpProxyPort + ")");
		}
		return tnsConnDesc;
	}

	/**
	 * Matches only the all-lowercase or all-uppercase form of lookFor, so mixed case such as
	 * "Address=" is not found.
	 */
	private static boolean contains(String s, String lookFor) {
		if (s.contains(lookFor.toLowerCase()) == false && s.contains(lookFor.toUpperCase()) == false) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Prefers the lowercase form, so if it occurs, uppercase occurrences are left unchanged. The
	 * search text is used as a regular expression, which is harmless for "ADDRESS=" since it has
	 * no special characters.
	 */
	private static String replaceAll(String s, String regex, String replacement) {
		if (s.contains(regex.toLowerCase())) {
			return s.replaceAll(regex.toLowerCase(), replacement);
		} else if (s.contains(regex.toUpperCase())) {
			return s.replaceAll(regex.toUpperCase(), replacement);
		} else {
			return s;
		}
	}
}
