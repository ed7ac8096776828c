/*
 * Turns a cloud database migration request (CloudMigrateInfo) into a flat map of named input
 * parameters, then copies those parameters into a job procedure's ConfigData. convert walks the
 * payload in a fixed order: source export arguments and checks, performance analysis options,
 * destinations, storage, scripts and staging. It throws IllegalArgumentException at the first
 * missing or invalid part. For object store storage it can fill OCI key details from a named
 * credential and look up the namespace. For file system storage it can query the destination
 * database for the dump directory path. loadData later writes each known key found in that map
 * into ConfigData with its declared type.
 */
package oracle.sysman.emo.db.migration.clouddb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.clouddb.datapump.DatapumpOptionsInfo;
import oracle.sysman.emo.db.migration.clouddb.validators.OCICredentialValidator;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Abstract base loader that keeps all payload-to-parameter logic here. Destination-specific keys
 * come from a loader chosen by target type through DestConfigFactory. Several helpers use the
 * repository connection from the current EMExecutionContext.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public abstract class AbstractDatapumpConfigDataLoader implements JsonPayloadDataLoader<CloudMigrateInfo>{

	private static final Logger s_log = Logger.getLogger(AbstractDatapumpConfigDataLoader.class);
	// Type tags read by setConfigDataOfType to decide between a string write and a list write.
	private static final String STRING_TYPE = "String";
	private static final String LIST_TYPE = "List";

	// Reads the cpu_count init parameter value from visible configuration snapshots. The three
	// binds are target name, target type and snapshot type, and getADBCpuCount binds
	// atp_snapshot_type as the third.
	private static final String CONFIG_PROPERTIES_QUERY_PREFIX = " SELECT ci.VALUE as value \n"
			+ " FROM   MGMT_DB_INIT_PARAMS_ECM ci,     \n" + "        MGMT$ECM_VISIBLE_SNAPSHOTS s    \n"
			+ " WHERE  ci.ecm_snapshot_id = s.ecm_snapshot_id AND  \n"
			+ " TARGET_NAME = ? AND TARGET_TYPE = ? AND SNAPSHOT_TYPE = ? AND ci.NAME = 'cpu_count'";

	// Snapshot type bound as the third query parameter when reading the CPU count of autonomous
	// databases.
	private static final String atp_snapshot_type = "oracle_cloud_atpconfig";

	// The enum names are the storage type strings accepted in the payload, and are also the values
	// written to TRANSFER_TYPE.
	private static enum STORAGE_TYPE {
		OBJECTSTORE, FILESYSTEM
	}

	// No validators are registered, so payload checking happens inside convert itself.
	@Override
	public List<String> getValidators() {
		return Collections.emptyList();
	}

	@Override
	public List<Validator> getValidators(CloudMigrateInfo payload) {
		return Collections.emptyList();
	}

	// Copies the parameters built by convert into ConfigData one key at a time. A key absent from
	// the map, or holding a value of the wrong Java type, is skipped and leaves ConfigData
	// unchanged. Keys placed in the map but not named here never reach ConfigData.
	@Override
	public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception {
		setConfigDataOfType(configData, inputParams, "SOURCE_DB_TARGET_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "SOURCE_DB_TARGET_TYPE", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "SOURCE_HOST", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "SOURCE_DB_NAMED_CREDENTIAL", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "SOURCE_HOST_WORK_DIR", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "BACKUP_TYPE", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "EXPORT_ENCRYPTION_PASSWORD", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "STAGING_HOST_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "STAGING_CRED_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "STAGING_DIR", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "IS_STAGING_DIR_SHARED_WITH_SOURCE", STRING_TYPE);

		// Written as a list of "KEY=VALUE" strings produced by mapToList from the export
		// arguments.
		setConfigDataOfType(configData, inputParams, "EXPORT_ARGS_LIST", LIST_TYPE);
		setConfigDataOfType(configData, inputParams, "BACKUP_ENTITY_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "BACKUP_ENTITY_DESC", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "BACKUP_ENTITY_LOCATION", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "CUSTOM_PRE_SCRIPT_URN", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "UPLOAD_HOST", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "UPLOAD_HOST_WORK_DIR", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "SKIP_FILE_TRANSFER", STRING_TYPE);

		setConfigDataOfType(configData, inputParams, "USE_PROXY_OCI_UPLOAD", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "HTTP_PROXY_HOST", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "HTTP_PROXY_PORT", STRING_TYPE);

		setConfigDataOfType(configData, inputParams, "OCI_HOST", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_NAMESPACE", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_BUCKET_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_USER_ID", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_TENANCY_ID", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_FINGER_PRINT", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "OCI_PRIVATE_KEY", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "PARALLELISM", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "TRANSFER_TYPE", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "DEST_DUMP_DIR_PATH", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "CLOUD_DB_TARGET_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "CLOUD_DB_TARGET_TYPE", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "IMPORT_HOST", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "CLOUD_DB_CREDENTIAL", STRING_TYPE);

		setConfigDataOfType(configData, inputParams, "IMPORT_HOST_WORK_DIR", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "INSTANT_CLIENT_LOC", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "INSTANT_CLIENT_URN", STRING_TYPE);

		setConfigDataOfType(configData, inputParams, "TNS_ADMIN_LOC", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "TNS_SERVICE_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "TNS_CONN_DESC", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "TNS_CONN_TYPE", STRING_TYPE);

		setConfigDataOfType(configData, inputParams, "USE_PROXY_IMPORT_DB", STRING_TYPE);
		// convert does not put this key in the map itself, so it is written only when the
		// destination loader has added it.
		setConfigDataOfType(configData, inputParams, "IMPORT_ARGS_LIST", LIST_TYPE);
		setConfigDataOfType(configData, inputParams, "RECOMPILE_INVALID_OBJECTS", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "CUSTOM_POST_SCRIPT_URN", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "POST_SQL_SCRIPT_URN", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "VALIDATE_ONLY", STRING_TYPE);

		setConfigDataOfType(configData, inputParams, "OCI_CRED_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "PERF_ANALYZE", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "CREATE_STS", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "USE_PREFERRED_STS", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "STS_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "STS_DESC", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "STS_OWNER", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "AWR_BASELINE_DAYS", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "STAGING_TABLE", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "SPA_TASK", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "TRIAL_SOURCE_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "TRIAL_DEST_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "COMPARE_EXEC_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "METRIC", STRING_TYPE);

		setConfigDataOfType(configData, inputParams, "STS_NAME_REMAPPED", STRING_TYPE);

		setConfigDataOfType(configData, inputParams, "DB_OCI_AUTH_CRED", STRING_TYPE);

		// New PDB details
		setConfigDataOfType(configData, inputParams, "CREATE_NEW_PDB", STRING_TYPE);
		// convert reads CREATE_NEW_PDB only from the map. These keys are therefore copied only
		// when the destination loader has set them.
		setConfigDataOfType(configData, inputParams, "NEW_PDB_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "NEW_PDB_ADMIN_USER", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "NEW_PDB_ADMIN_PASSWORD", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "NEW_PDB_IMPORT_DIR_NAME", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "NEW_PDB_IMPORT_DIR_LOCATION", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "NEW_PDB_WALLET_PASSWORD", STRING_TYPE);
	}

	// Fixed name returned unchanged on every call.
	@Override
	public String getDynamicDPName() {
		return "CLOUD_DB_MIGRATION_DP";
	}

	// Builds the parameter map, validating as it goes, and returns it for loadData. Any failing
	// check throws IllegalArgumentException, so a partly built map is never returned.
	@Override
	public Map<String, Object> convert(CloudMigrateInfo payload) throws Exception {
		if (payload == null) {
			IllegalArgumentException e = new IllegalArgumentException("Migrate Database payload is empty.");
			s_log.severe("Migrate Database payload is empty.", e);
			throw e;
		}

		Map<String, Object> inputParams = new HashMap<String, Object>();

		// The action must be non-blank even though its value is not stored in the map.
		if (isNullOrEmpty(payload.getAction())) {
			IllegalArgumentException e = new IllegalArgumentException("Migrate action is not specified.");
			s_log.severe(e.getMessage(), e);
			throw e;
		}
		// setInputParam drops null values, so a missing type simply leaves BACKUP_TYPE out of the
		// map.
		setInputParam(inputParams, "BACKUP_TYPE", payload.getType());
		List<LiftInfo> liftList = payload.getSource();
		if (liftList == null || liftList.isEmpty()) {
			IllegalArgumentException e = new IllegalArgumentException("Lift Database payload is empty.");
			s_log.severe("Lift Database payload is empty.", e);
			throw e;
		}
		// Holds the PARALLEL value of the last source processed. The storage sections use it as
		// their default parallelism.
		String sourceParallelism = null; // Parallelism on source
		// Each source writes the same keys, so with several sources the values of the last one
		// stay in the map.
		for (LiftInfo lift : liftList) {
			DatapumpOptionsInfo export = lift.getExport();
			Map<String, String> tempArgs = export.getArgs();
			// Drops null values and upper-cases keys so the lookups below match any spelling of an
			// argument name. Two keys differing only in case make Collectors.toMap throw
			// IllegalStateException.
			Map<String, String> args = tempArgs.entrySet().stream().filter(entry -> entry.getValue() != null)
					.collect(Collectors.toMap(entry -> entry.getKey().toUpperCase(), entry -> entry.getValue()));
			// Stores the normalized map back into the export options, so later edits to args are
			// seen through the payload as well.
			export.setArgs(args);
			if(args.containsKey("ENCRYPTION_PASSWORD")) {
				String encryptionPwd = args.get("ENCRYPTION_PASSWORD");
				// The password is kept apart under EXPORT_ENCRYPTION_PASSWORD and removed below,
				// so it never appears in EXPORT_ARGS_LIST.
				setInputParam(inputParams, "EXPORT_ENCRYPTION_PASSWORD", encryptionPwd);
				// Removing ENCRYPTION_PASSWORD from export command
				args.remove("ENCRYPTION_PASSWORD");
				String encryption = null;
				if(args.containsKey("ENCRYPTION")) {
					encryption = args.get("ENCRYPTION");
				} else if(args.containsKey("encryption")) {
					encryption = args.get("encryption");
				} else {
					// With no ENCRYPTION argument the default ALL is added. For example
					// {ENCRYPTION_PASSWORD=x, PARALLEL=4} becomes {PARALLEL=4, ENCRYPTION=ALL}.
					args.put("ENCRYPTION", "ALL");
				}
				
				// An explicit NONE is rejected in any letter case, because a password was
				// supplied.
				if(encryption != null && "NONE".equalsIgnoreCase(encryption)) {
					throw new IllegalArgumentException("ENCRYPTION cannot be NONE. Valid Values: ALL, DATA_ONLY, ENCRYPTED_COLUMNS_ONLY, METADATA_ONLY");
				}
			} else {
				// A source without an export encryption password rejects the whole payload.
				throw new IllegalArgumentException("ENCRYPTION_PASSWORD is a mandatory parameter.");
			}
			
			// Get Parallelism for source
			if (!args.containsKey("PARALLEL")) {
				// Without PARALLEL, the source's CPU count is used. For example, a database whose
				// CPUCount property is 8 gets PARALLEL=8; when no count is found, "1" is used.
				args.put("PARALLEL", getDatabaseCPUCount(lift.getDatabaseInfo().getTargetName(), lift.getDatabaseInfo().getTargetType()));
			}
			sourceParallelism = args.get("PARALLEL");
			// Each non-blank argument becomes one "KEY=VALUE" entry, for example "PARALLEL=8".
			setInputParam(inputParams, "EXPORT_ARGS_LIST", mapToList(args, "="));
			DatabaseInfo dbInfo = lift.getDatabaseInfo();
			setInputParam(inputParams, "SOURCE_DB_NAMED_CREDENTIAL", dbInfo.getDbCredName());
			setInputParam(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dbInfo.getHostCredName());
			setInputParam(inputParams, "SOURCE_DB_TARGET_NAME", dbInfo.getTargetName());
			setInputParam(inputParams, "SOURCE_DB_TARGET_TYPE", dbInfo.getTargetType());
			
			// getSourceHost throws for a cluster database when no member runs on the reference
			// host.
			setInputParam(inputParams, "SOURCE_HOST", getSourceHost(dbInfo.getTargetName(), dbInfo.getTargetType()));
			
			// Source database must be up
			int dbStatus = TargetUtil.getStatus(EMExecutionContext.getExecutionContext().getConnection(), dbInfo.getTargetName(), dbInfo.getTargetType());
			// Only status 1 is accepted as up; any other value stops the conversion.
			if(dbStatus != 1) {
				IllegalArgumentException e = new IllegalArgumentException("Status of source database(" + dbInfo.getTargetName() + ") is not UP.");
				s_log.severe(e.getMessage(), e);
				throw e;
			}
			
			// A SYSDBA credential is rejected. When no credential name was given the message names
			// the preferred credential instead.
			if (ConfigDataUtil.isSYSDBACredential(dbInfo.getDbCredName(), dbInfo.getTargetName(),
					dbInfo.getTargetType())) {
				String selCred = dbInfo.getDbCredName();
				if (ConfigDataUtil.isNullOrEmpty(dbInfo.getDbCredName())) {
					selCred = "Preferred Credential";
				}
				IllegalArgumentException e = new IllegalArgumentException(
						"Data Migration is supported only with non sysdba credentials. Selected Credential: " + selCred);
				s_log.severe("Payload Error: " + e.getMessage(), e);
				throw e;
			}
			// Swlib
			SwlibInfo swInfo = lift.getSwlib();
			// The software library section is optional; without it the BACKUP_ENTITY keys stay out
			// of the map.
			if (swInfo != null) {
				setInputParam(inputParams, "BACKUP_ENTITY_NAME", swInfo.getName());
				setInputParam(inputParams, "BACKUP_ENTITY_DESC", swInfo.getDesc());
				setInputParam(inputParams, "BACKUP_ENTITY_LOCATION", swInfo.getLocation());
			}

			setInputParam(inputParams, "SOURCE_HOST_WORK_DIR", lift.getStageDir());
		}
		
		//SPA payload
		SpaInfo spaInfo = payload.getAnalyzePerformance();
		if(spaInfo != null) {
			// Booleans are written upper-cased, as "TRUE" or "FALSE".
			setInputParam(inputParams, "PERF_ANALYZE", String.valueOf(spaInfo.isUseSPA()).toUpperCase());
			setInputParam(inputParams, "CREATE_STS", String.valueOf(spaInfo.isCreateSTS()).toUpperCase());
			setInputParam(inputParams, "USE_PREFERRED_STS", String.valueOf(spaInfo.isUsePreferredSTS()).toUpperCase());
			if(spaInfo.getStsName() != null) {
				setInputParam(inputParams, "STS_NAME", spaInfo.getStsName());
			}
			
			if(spaInfo.getStsDesc() != null) {
				setInputParam(inputParams, "STS_DESC", spaInfo.getStsDesc());
			}
			
			if(spaInfo.getStsOwner() != null) {
				setInputParam(inputParams, "STS_OWNER", spaInfo.getStsOwner());
			}
			
			// Only a positive day count is written. Zero or a negative value leaves
			// AWR_BASELINE_DAYS unset.
			if(spaInfo.getBaselineDurationDays() > 0) {
				setInputParam(inputParams, "AWR_BASELINE_DAYS", String.valueOf(spaInfo.getBaselineDurationDays()));
			}
			
			if(spaInfo.getStagingTable() != null) {
				setInputParam(inputParams, "STAGING_TABLE", String.valueOf(spaInfo.getStagingTable()));
			}
			
			if(spaInfo.getSpaTask() != null) {
				setInputParam(inputParams, "SPA_TASK", String.valueOf(spaInfo.getSpaTask()));
			}
			
			if(spaInfo.getTrialSourceExecutionName() != null) {
				setInputParam(inputParams, "TRIAL_SOURCE_NAME", String.valueOf(spaInfo.getTrialSourceExecutionName()));
			}
			
			if(spaInfo.getTrialDestExecutionName() != null) {
				setInputParam(inputParams, "TRIAL_DEST_NAME", String.valueOf(spaInfo.getTrialDestExecutionName()));
			}
			
			if(spaInfo.getCompareExecutionName() != null) {
				setInputParam(inputParams, "COMPARE_EXEC_NAME", String.valueOf(spaInfo.getCompareExecutionName()));
			}
			
			if(spaInfo.getCompareMetric() != null) {
				setInputParam(inputParams, "METRIC", String.valueOf(spaInfo.getCompareMetric()));
			}
			
		} else {
			// Without an analysis section the flag is still written explicitly, as "FALSE".
			setInputParam(inputParams, "PERF_ANALYZE", String.valueOf(false).toUpperCase());
		}

		// At least one destination is required before any destination loader runs.
		if (ConfigDataUtil.isNullOrEmpty(payload.getDestination())) {
			IllegalArgumentException e = new IllegalArgumentException("Destination database details not specified.");
			s_log.severe(e.getMessage(), e);
			throw e;
		}
		// The dump directory defaults to DATA_PUMP_DIR. A DIRECTORY import argument of any
		// destination replaces it, and the last destination's value wins.
		String destDumpDirName = "DATA_PUMP_DIR";  //default value of dest directory
		for (ShiftInfo si : payload.getDestination()) {
			DatabaseInfo di = si.getDatabaseInfo();
			setInputParam(inputParams, "CLOUD_DB_CREDENTIAL", di.getDbCredName());
			setInputParam(inputParams, "CLOUD_DB_TARGET_NAME", di.getTargetName());
			setInputParam(inputParams, "CLOUD_DB_TARGET_TYPE", di.getTargetType());
			
			// Destination
			AbstractDestConfigDataLoader loader = DestConfigFactory.getInstance().getLoader(di.getTargetType());
			// The loader chosen by destination target type adds its own keys to inputParams. The
			// import host values read just below come from this step.
			loader.loadConfig(si, inputParams);
			
			String destHostCred = (String) inputParams.get("IMPORT_HOST_NAMED_CREDENTIAL");
			// Without an import host credential, the named credential behind the preferred
			// HostCredsNormal set of IMPORT_HOST is used, with ":" and the EM user appended. For
			// example credential HC and user ADMIN give "HC:ADMIN".
			if (destHostCred == null) {
				String hostName = (String) (inputParams.get("IMPORT_HOST"));
				EMCredentialReferenceForCredSet credRef = (EMCredentialReferenceForCredSet) ConfigDataUtil
						.getCredentialReference(destHostCred, hostName, "host", "HostCredsNormal");
				destHostCred = credRef.getAssociatedNamedCredentialReference(hostName).getCredName();
				// Append emusername 
				destHostCred = destHostCred + ":" + EMExecutionContext.getExecutionContext().getEMUser();
				setInputParam(inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", destHostCred);
			}
			// Setting up destination directory name
			Map<String, String> args = si.getImportArgs().getArgs().entrySet().stream()
					.collect(Collectors.toMap(entry -> entry.getKey().toUpperCase(), entry -> entry.getValue()));
			if (args.containsKey("DIRECTORY")) {
				destDumpDirName = args.get("DIRECTORY");
			}
		}

		// Storage details are required whatever the transfer type.
		DataTransferInfo storage = payload.getStorage();
		if (storage == null) {
			IllegalArgumentException e = new IllegalArgumentException("Storage details are mandatory.");
			s_log.severe("Storage payload is empty.", e);
			throw e;
		}
		String storageType = storage.getType();

		// A blank type defaults to OBJECTSTORE. A given type must match an enum name exactly:
		// "FILESYSTEM" passes, while "filesystem" is rejected by isValidStorageType.
		if (!isNullOrEmpty(storageType)) {
			// storage type is provided, check if it is valid
			if (!isValidStorageType(storageType)) {
				IllegalArgumentException e = new IllegalArgumentException("Invalid storage type: " + storageType);
				s_log.severe("Invalid storage", e);
				throw e;
			}
		} else {
			// default to object_store
			storageType = STORAGE_TYPE.OBJECTSTORE.toString();
		}
		
		// If storage type is object_store
		if (storageType.equalsIgnoreCase(STORAGE_TYPE.OBJECTSTORE.toString())) {
			// Upload host and credential
			if (isNullOrEmpty(storage.getGwayHostTarget()) || isNullOrEmpty(storage.getGwayHostCredName()) ||
					(isNullOrEmpty(storage.getGwayStageDir()) && !storage.isGwaySharesSourceFS())) {
				// If any of the gateway input is missing, default to source host details
				setInputParam(inputParams, "UPLOAD_HOST", inputParams.get("SOURCE_HOST"));
				// Upload falls back to the source host, its credential and its work directory.
				// SKIP_FILE_TRANSFER is "true" because the dump already sits there.
				setInputParam(inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", inputParams.get("SOURCE_HOST_NAMED_CREDENTIAL"));
				setInputParam(inputParams, "UPLOAD_HOST_WORK_DIR", inputParams.get("SOURCE_HOST_WORK_DIR"));
				// We already have dump on source host
				setInputParam(inputParams, "SKIP_FILE_TRANSFER", "true");
			} else {
				// The gateway is used only when its host, credential and either a stage directory
				// or a shared source file system are all given.
				setInputParam(inputParams, "UPLOAD_HOST", storage.getGwayHostTarget());
				setInputParam(inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", storage.getGwayHostCredName());
				setInputParam(inputParams, "UPLOAD_HOST_WORK_DIR", storage.getGwayStageDir());
				// With a gateway, the transfer is skipped only when the gateway shares the source
				// file system.
				setInputParam(inputParams, "SKIP_FILE_TRANSFER", Boolean.toString(storage.isGwaySharesSourceFS()));
			}
			
			// A user-given storage parallelism is used as given. With none given, the value is the
			// source PARALLEL, for example "8".
			String parallelism = "1";
			if(ConfigDataUtil.isNullOrEmpty(storage.getParallelism())) {
				// If user does not provide this input, it will be set it to match src parallelism default 1.
				if(!ConfigDataUtil.isNullOrEmpty(sourceParallelism)) {
					parallelism = sourceParallelism;
				}
			} else {
				parallelism = storage.getParallelism();
			}
			
			setInputParam(inputParams, "PARALLELISM", parallelism);
			
			// With a proxy enabled, the proxy host and port are written only when both are present
			// and non-blank; otherwise neither is written.
			if(storage.isUseProxy()) {
				setInputParam(inputParams, "USE_PROXY_OCI_UPLOAD", "true");
				if (!ConfigDataUtil.isNullOrEmpty(payload.getProxy())) {
					Map<String, String> proxy = payload.getProxy();
		
					// Capturing PROXY details
					if (proxy.containsKey("host")) {
						String proxyHost = proxy.get("host");
						if (!isNullOrEmpty(proxyHost) && proxy.containsKey("port")) {
							String proxyPort = proxy.get("port");
							if (!isNullOrEmpty(proxyPort)) {
								setInputParam(inputParams, "HTTP_PROXY_HOST", proxyHost);
								setInputParam(inputParams, "HTTP_PROXY_PORT", proxyPort);
							}
						}
					}
				}
			} else {
				setInputParam(inputParams, "USE_PROXY_OCI_UPLOAD", "false");
			}
			
			// Object store details are mandatory for this storage type even though only some of
			// their fields are required.
			ObjectStoreInfo os = storage.getObjectstore();
			if (os == null) {
				IllegalArgumentException e = new IllegalArgumentException("Object store details are mandatory.");
				s_log.severe("No files listed for upload to object store.", e);
				throw e;
			}
			// Validations
			validateInput("baseUrl", os.getBaseUrl());
			String httpsPrefix = "https://";
			if (os.getBaseUrl().contains(httpsPrefix) || os.getBaseUrl().contains(httpsPrefix.toUpperCase())) {
				os.setBaseUrl(os.getBaseUrl().substring(httpsPrefix.length(), os.getBaseUrl().length()));
			}
			String httpPrefix = "http://";
			if (os.getBaseUrl().contains(httpPrefix) || os.getBaseUrl().contains(httpPrefix.toUpperCase())) {
				os.setBaseUrl(os.getBaseUrl().substring(httpPrefix.length(), os.getBaseUrl().length()));
			}
			validateInput("bucketName", os.getBucketName());

			// If the OCI key details are incomplete, take them from the named OCI credential
			if (!validateObjectStore(os)) {
				// Call validator API
				ValidationContext vContext = new ValidationContext();
				// The validator receives the credential name and the destination target. With
				// several destinations, the last one's name and type remain in the context.
				vContext.put("OCI_CRED_NAME", os.getCredName());
				if (!ConfigDataUtil.isNullOrEmpty(payload.getDestination())) {
					for (ShiftInfo si : payload.getDestination()) {
						DatabaseInfo di = si.getDatabaseInfo();
						vContext.put("CLOUD_DB_TARGET_NAME", di.getTargetName());
						vContext.put("CLOUD_DB_TARGET_TYPE", di.getTargetType());
					}
				}
				
				OCICredentialValidator ociCredValidator = new OCICredentialValidator();
				ValidationResult ociValidationResult = ociCredValidator.validate(vContext);

				// Only a FAILURE_FATAL result aborts; warnings and other statuses let the
				// conversion continue.
				if (isErrorStatus(ociValidationResult)) {
					IllegalArgumentException e = new IllegalArgumentException(ociValidationResult.getEntireMessage());
					s_log.severe(e.getMessage(), e);
					throw e;
				}

				// All four key fields are taken from the named credential, replacing whatever
				// partial values the payload held.
				Map<String, String> ociCredMap = ConfigDataUtil.getOCICredMap(os.getCredName(), null, null);

				// This will be updated from credential
				os.setTenantOcid(ociCredMap.get("TenancyOCID"));
				os.setUserOcid(ociCredMap.get("UserOCID"));
				os.setFingerprint(ociCredMap.get("FingerPrint"));
				os.setPrivateKey(ociCredMap.get("PrivateKey"));
			}

			// Written after the credential lookup, so these keys carry the filled-in values.
			setInputParam(inputParams, "OCI_HOST", os.getBaseUrl());
			setInputParam(inputParams, "OCI_BUCKET_NAME", os.getBucketName());
			setInputParam(inputParams, "OCI_FINGER_PRINT", os.getFingerprint());
			setInputParam(inputParams, "OCI_PRIVATE_KEY", os.getPrivateKey());
			setInputParam(inputParams, "OCI_TENANCY_ID", os.getTenantOcid());
			setInputParam(inputParams, "OCI_USER_ID", os.getUserOcid());
			setInputParam(inputParams, "OCI_CRED_NAME", os.getCredName());
			
			// Look up the OCI Object Storage namespace if it was not given
			String namespace = os.getNamespace();
			// A blank namespace is fetched from Object Storage using the key details and any
			// proxy. The host used is the gateway host if given, else the host target of the
			// source database. The credential is the gateway credential if given, else the source
			// host credential.
			if (ConfigDataUtil.isNullOrEmpty(namespace)) {
				// Get the namespace
				String tenantId = os.getTenantOcid();
				String userId = os.getUserOcid();
				String fingerprint = os.getFingerprint();
				String privateKey = os.getPrivateKey();
				String ociHost = os.getBaseUrl();
				// Proxy values exist in the map only when both were set in the proxy step above.
				String proxyHost = inputParams.containsKey("HTTP_PROXY_HOST") ? (String) inputParams.get("HTTP_PROXY_HOST") : null;
				String proxyPort = inputParams.containsKey("HTTP_PROXY_PORT") ? (String) inputParams.get("HTTP_PROXY_PORT") : null;
				String uploadHost = !ConfigDataUtil.isNullOrEmpty(storage.getGwayHostTarget()) ? storage.getGwayHostTarget()
						: ConfigUtil.getDbHostTarget(EMExecutionContext.getExecutionContext().getConnection(), (String) inputParams.get("SOURCE_DB_TARGET_NAME"), (String) inputParams.get("SOURCE_DB_TARGET_TYPE"));
				String uploadHostCredName = !ConfigDataUtil.isNullOrEmpty(storage.getGwayHostCredName()) ? storage.getGwayHostCredName()
						: (String) inputParams.get("SOURCE_HOST_NAMED_CREDENTIAL");
				namespace = OCIConnectionUtil.getObjectStorageNamespace(tenantId, userId, fingerprint, privateKey, ociHost, proxyHost, proxyPort,
						uploadHost, uploadHostCredName);
			}

			setInputParam(inputParams, "OCI_NAMESPACE", namespace);
			setInputParam(inputParams, "TRANSFER_TYPE", STORAGE_TYPE.OBJECTSTORE.toString());
		} else if(storageType.equalsIgnoreCase(STORAGE_TYPE.FILESYSTEM.toString())) {
			String skipFileTransfer = "false";
			// A shared file system means the destination can already read the dump, so no copy is
			// made.
			if(storage.getFilesystem() != null && storage.getFilesystem().isSharedFileSystem()) {
				skipFileTransfer = "true";
			}
			setInputParam(inputParams, "SKIP_FILE_TRANSFER", skipFileTransfer);
			
			// When CREATE_NEW_PDB is absent, Boolean.valueOf returns false. The dump path is then
			// read from the destination database for destDumpDirName.
			if (!Boolean.valueOf((String) inputParams.get("CREATE_NEW_PDB"))) {
				String destDumpPath = getDumpDirectoryPath((String) inputParams.get("CLOUD_DB_TARGET_NAME"),
						(String) inputParams.get("CLOUD_DB_TARGET_TYPE"), (String) inputParams.get("CLOUD_DB_CREDENTIAL"), destDumpDirName);
				setInputParam(inputParams, "DEST_DUMP_DIR_PATH", destDumpPath);
			}
			
			setInputParam(inputParams, "TRANSFER_TYPE", STORAGE_TYPE.FILESYSTEM.toString());
			String parallelism = "1";
			if(ConfigDataUtil.isNullOrEmpty(storage.getParallelism())) {
				// If user does not provide this input, it will be set it to match src parallelism default 1.
				if(!ConfigDataUtil.isNullOrEmpty(sourceParallelism)) {
					parallelism = sourceParallelism;
				}
			} else {
				parallelism = storage.getParallelism();
			}
			
			setInputParam(inputParams, "PARALLELISM", parallelism);
		}

		// Script URNs are optional and written only when non-blank.
		if (!isNullOrEmpty(payload.getPreScriptUrn())) {
			setInputParam(inputParams, "CUSTOM_PRE_SCRIPT_URN", payload.getPreScriptUrn());
		}

		if (!isNullOrEmpty(payload.getPostScriptUrn())) {
			setInputParam(inputParams, "CUSTOM_POST_SCRIPT_URN", payload.getPostScriptUrn());
		}

		if (!isNullOrEmpty(payload.getPostSqlScriptUrn())) {
			setInputParam(inputParams, "POST_SQL_SCRIPT_URN", payload.getPostSqlScriptUrn());
		}

		// Staging keys are written only when a staging host name is given. A missing staging
		// credential is resolved the same way as the import host credential.
		if (payload.getStaging() != null && !isNullOrEmpty(payload.getStaging().getHostName())) {
			setInputParam(inputParams, "STAGING_HOST_NAME", payload.getStaging().getHostName());
			String stagingHostCred = payload.getStaging().getHostCredName();
			if(stagingHostCred == null) {
				EMCredentialReferenceForCredSet stagingCredRef = (EMCredentialReferenceForCredSet)ConfigDataUtil.getCredentialReference(stagingHostCred,
						payload.getStaging().getHostName(), "host", "HostCredsNormal");
				stagingHostCred = stagingCredRef.getAssociatedNamedCredentialReference(payload.getStaging().getHostName()).getCredName();
				stagingHostCred = stagingHostCred + ":" + EMExecutionContext.getExecutionContext().getEMUser();
				if(isNullOrEmpty(stagingHostCred)) {
					IllegalArgumentException e = new IllegalArgumentException("Staging Host Credential is not specified");
					throw e;
				}
			}
			setInputParam(inputParams, "STAGING_CRED_NAME", stagingHostCred);
			setInputParam(inputParams, "STAGING_DIR", payload.getStaging().getStagingDir());
			// Written lower-case, as "true" or "false".
			setInputParam(inputParams, "IS_STAGING_DIR_SHARED_WITH_SOURCE", String.valueOf(payload.getStaging().isSharedWithSource()));
		}

		return inputParams;
	}

	// Returns the target's host name. For rac_database or cluster targets it first requires a
	// member instance on that host, but the member itself is not returned.
	private String getSourceHost(String targetName, String targetType) throws Exception {
		TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		String hostName = targetInstance.getHost();
		// For RAC, make sure a cluster member runs on the reference host
		if (targetInstance.getType().equals("rac_database")
				|| targetInstance.getType().equals("cluster")) {
			TargetInstance refTargetInstance = getDbNodeInstance(hostName, targetName, targetType);
			if (refTargetInstance == null) {
				throw new IllegalArgumentException("Unable to fetch the rac node for the reference host :" + hostName);
			}
		}
		return hostName;
	}

	// Follows the cluster_contains associations of the target and returns the first member whose
	// host equals nodeHostName exactly. Returns null when there are no associations or no match.
	private TargetInstance getDbNodeInstance(String nodeHostName, String targetName, String targetType)
			throws SQLException, EntityException, TargetException {
		ManageableEntity me = new ManageableEntity(targetType, targetName);
		List<AssocInstance> assocInstances = EntityManager.instance().getAssociations(
				EMExecutionContext.getExecutionContext().getConnection(), me, "cluster_contains");
		if (assocInstances != null) {
			for (AssocInstance assocInstance : assocInstances) {
				ManageableEntity assocEntity = assocInstance.getDestination();
				TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(),
						assocEntity.getType());
				if (instance.getHost().equals(nodeHostName)) {
					return instance;
				}
			}
		}
		return null;
	}

	private void validateEncryption(Map<String, String> args) throws Exception {
	}

	// True only when the status text equals FAILURE_FATAL ignoring case. A null result or null
	// status counts as no error.
	private boolean isErrorStatus(ValidationResult vResult) {
		if (vResult != null && vResult.getStatus() != null && ValidationResult.Status.FAILURE_FATAL.toString()
				.equalsIgnoreCase(vResult.getStatus().toString())) {
			return true;
		}
		return false;
	}


	// Writes one key with the type's writer and passes the variable's current lock state along. A
	// missing key or a value of another Java type is silently skipped.
	@SuppressWarnings("unchecked")
	private void setConfigDataOfType(ConfigData configData, Map<String, Object> inputParams, String key, String dataType)
			throws Exception {
		if (inputParams.containsKey(key)) {
			Object o = inputParams.get(key);
			if (dataType.equalsIgnoreCase(LIST_TYPE)) {
				if (o instanceof List) {
					// Call the writeListToConfigData API of EMO
					ConfigDataUtil.writeListToConfigData(configData, key, (List<String>) inputParams.get(key),
							configData.isVariableLocked(key));

				}
			} else if (dataType.equalsIgnoreCase(STRING_TYPE)) {
				if (o instanceof String) {
					setStringToConfigData(configData, (String) inputParams.get(key), key);
				}
			}
		}
	}

	// True only when all OCI key details are given
	private boolean validateObjectStore(ObjectStoreInfo os) throws Exception {
		if (ConfigDataUtil.isNullOrEmpty(os.getFingerprint()) || ConfigDataUtil.isNullOrEmpty(os.getPrivateKey())
				|| ConfigDataUtil.isNullOrEmpty(os.getTenantOcid()) || ConfigDataUtil.isNullOrEmpty(os.getUserOcid())) {
			return false;
		}
		return true;
	}

	// Logs and throws with the field name, so the message tells which object store field is
	// missing.
	private void validateInput(String key, String value) throws Exception {
		if (isNullOrEmpty(value)) {
			IllegalArgumentException e = new IllegalArgumentException("Value for " + key + " is mandatory for object store.");
			s_log.severe("Value for " + key + " is mandatory for object store.", e);
			throw e;
		}
	}
	
	// Whitespace-only strings count as empty, the same as null.
	public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().equals("");
    }

	// Ignores a blank name, a null value or a null map. Because of this a null never overwrites an
	// entry: a later null credential leaves an earlier value in place.
	protected void setInputParam(Map<String, Object> inputParams, String varName, Object varVal) {
		if (isNullOrEmpty(varName) || (varVal == null)) {
			return;
        }
		
		if (inputParams == null) {
			return;
		}
		
		inputParams.put(varName, varVal);
	}

	
	 // Builds "KEY" + separator + "VALUE" for each non-blank value, in the map's iteration order.
	 // For example {PARALLEL=4, ENCRYPTION=ALL} with "=" gives "PARALLEL=4" and "ENCRYPTION=ALL",
	 // in no guaranteed order.
	 private List<String> mapToList(Map<String, String> map, String keyValSep) { 
		 List<String> list = new ArrayList<String>(); 
		 final Set<String> keySet =
		 map.keySet(); 
		 for (final String key : keySet) { 
			 final String value = map.get(key); 
			 if (!ConfigDataUtil.isNullOrEmpty(value)) {
				 list.add(key + keyValSep + value);
			 } 
		}
		 return list; 
	 }
	 
	 
	 	// Set the string to the config data
		public void setStringToConfigData(ConfigData configData, String ipValue, String nameInDP) throws Exception {
			// Blank input returns without writing, so ConfigData keeps whatever value it already
			// had.
			if (ipValue == null || ipValue.trim().equals("")) {
				return;
			}
			ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
		}

		// Exact, case-sensitive comparison against the enum names.
		private boolean isValidStorageType(String storageType) {
			final STORAGE_TYPE[] storageValues = STORAGE_TYPE.values();
			for (final STORAGE_TYPE value : storageValues) {
				if (value.toString().equals(storageType)) {
					return true;
				}
			}
			return false;
		}
		
		// Autonomous database types read cpu_count through the snapshot query. A PDB uses the
		// CPUCount property of its parent CDB, and any other type uses its own. Failure to find
		// the parent CDB throws, while a failed property lookup is only logged. A missing count
		// becomes "1".
		private String getDatabaseCPUCount(String targetName, String targetType) throws IllegalArgumentException {
			String tn = targetName;
			String tt = targetType;
			String cpuCount = null;
			if ("oracle_cloud_atp".equalsIgnoreCase(targetType) || "oracle_cloud_adw".equalsIgnoreCase(targetType)) {
				return getADBCpuCount(targetName, targetType);
			} else if ("oracle_pdb".equalsIgnoreCase(targetType)) {
				// Get the parent CDB name
				ConsolidatedDB cdb;
				try {
					cdb = TargetUtils.getParentConsolidatedDB(targetName);
					tn = cdb.getTargetName();
					tt = cdb.getTargetType();
				} catch (PDBException e) {
					throw new IllegalArgumentException("Error getting the parent cdb for " + targetName + ", " + targetType + ": " + e.getLocalizedMessage());
				}
			}
			
			try {
				cpuCount = TargetUtil.getTargetProperty(tn, tt, "CPUCount");
			} catch (Exception e) {
				s_log.warning("Error while getting cpu count for (" + tn + ", " + tt + "): " + e.getLocalizedMessage(), e);
			}
			
			if(ConfigDataUtil.isNullOrEmpty(cpuCount)) {
				cpuCount = "1";
			}
			
			return cpuCount;
		}
		
		// Runs the snapshot query on the repository connection; with several rows, the last value
		// read wins. A SQLException is logged rather than thrown, giving the default "1".
		private static final String getADBCpuCount(String targetName, String targetType) {
			String cpuCount = null;
			PreparedStatement pstmt = null;
			ResultSet rset = null;
			
			try {
				final Connection conn = EMExecutionContext.getExecutionContext().getConnection();
				pstmt = conn.prepareStatement(CONFIG_PROPERTIES_QUERY_PREFIX);
				pstmt.setString(1, targetName);
				pstmt.setString(2, targetType);
				pstmt.setString(3, atp_snapshot_type);
				
				rset = pstmt.executeQuery();
				while(rset.next()) {
					cpuCount = rset.getString("value");
				}
			} catch(SQLException sqle) {
				s_log.warning("Error while getting cpu count for (" + targetName + ", " + targetType + "): " + sqle.getLocalizedMessage(), sqle);
				
			} finally {
				// Closes the statement and result set on every path. The connection belongs to the
				// execution context and is not closed here.
				JDBCUtil.close(pstmt, rset);
			}
			
			if(ConfigDataUtil.isNullOrEmpty(cpuCount)) {
				cpuCount = "1";
			}
			
			return cpuCount;
		}
		
		// Opens a connection to the destination database and reads the directory path for the
		// given name. The SQL upper-cases the name, so "data_pump_dir" matches DATA_PUMP_DIR.
		// Returns null when no row matches.
		private String getDumpDirectoryPath(String dbTargetName, String dbTargetType, String dbCred, String directoryName) throws Exception {
			String directorPathSql = "SELECT directory_path FROM all_directories WHERE directory_name = upper(?)";
			Connection conn = getDBConnection(dbTargetName, dbTargetType, dbCred);
			PreparedStatement stmt = null;
			ResultSet rset = null;
			try {
				stmt = conn.prepareStatement(directorPathSql);
				stmt.setString(1, directoryName);
				rset = stmt.executeQuery();
				String directoryPath = null;
				while (rset.next()) {
					directoryPath = rset.getString(1);
				}

				return directoryPath;
			} finally {
				// Unlike the repository queries, the connection opened here is closed too, since
				// this method created it.
				JDBCUtil.close(conn, stmt, rset);
			}
		}
		
		// Resolves the preferred credential set for the target first, then the credential
		// reference used to open the connection.
		private Connection getDBConnection(String dbTargetName, String dbTargetType, String dbCred) throws Exception {
			Connection conn = null;
			String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(dbCred, dbTargetName, dbTargetType,
					false);
			EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(dbCred, dbTargetName, dbTargetType,
					prefCredSetName);
			conn = createConnection(dbTargetName, dbTargetType, dbCredRef);
			return conn;
		}
		
		// Autonomous database types connect by target name. Others use a connect descriptor built
		// from the repository. An InvalidArgumentException is logged and rethrown as a
		// NO_SUCH_TARGET TargetException.
		private Connection createConnection(String targetName, String targetType, EMCredentialReference dbCredRef)
				throws SQLException, TargetException, EMCredentialException {
			Connection connection = null;
			try {
				if ("oracle_cloud_atp".equals(targetType) || "oracle_cloud_adw".equals(targetType)) {
					connection = DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential());
				} else {
					connection = DBConnectionUtil.getConnection(DBConnectionUtil.getConnectDescriptor(targetName,
							targetType, DBConnectionUtil.getReposConnection()), dbCredRef.getCredential(), false);
				}
				return connection;
			} catch (InvalidArgumentException IAE) {
				s_log.severe("InvalidArgumentException occrred when creating connection to database:" + IAE.getMessage());
				throw new TargetException(TargetException.NO_SUCH_TARGET, IAE.getMessage(), IAE);
			}
		}
		
		
}
