/*
 * Builds and checks the configuration for each stage of a database migration run: export, upload
 * to object storage, host-to-host dump transfer, import, and two SPA stages. execute picks one
 * prepare method from a process-type string. That method reads the procedure's variables into a
 * map through the collect methods and writes defaults and derived values back into the variables.
 * It then copies the non-blank entries into a fresh ConfigData for that stage's procedure and
 * stores the result in a named variable. Checks along the way add "[name][status]: message" lines
 * to the shared validations list, which execute saves to the repository in its finally block, even
 * when the stage failed.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

import java.math.BigInteger;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.tde.util.TdeConfigUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.clouddb.MetadataUtil;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.validation.SPAValidationUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * <p>
 * This class performs initial validation, and populates the config data
 * required by the cloud data migration deployment procedures (export, upload,
 * data transfer, import and SPA).
 * </p>
 */
public class CloudDataMigrationInitDP extends DBConfigDpFunction
{

	/**
	 * Assigned on every execute call. Nearly every helper reads or writes procedure variables
	 * through it, so none of them can run before execute has set it.
	 */
	private ExecutionContext ctx;

	/**
	 * Localized texts for validation entries come from this bundle, which is resolved for the
	 * client locale when the instance is created.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.model.DbProvisioningModelMsg", NLSUtil.getClientLocale());

	/**
	 * Holds the formatted lines added by logValidation. Nothing here clears it, so it keeps every
	 * entry logged on this instance. execute saves it only when it is not empty.
	 */
	private List<String> validations = new ArrayList<String>();
	
	/**
	 * Set from the optional second execute argument. When that argument is absent, the field keeps
	 * whatever it held before, which is null on a fresh instance.
	 */
	String migrationType = null;

	private static final Logger s_log = Logger.getLogger(CloudDataMigrationInitDP.class);
	
	/**
	 * When migrationType equals this value, the collect methods take the credential set from the
	 * SOURCE_DATABASE_CRED_TYPE variable and leave out the export and import argument lists.
	 */
	private static final String ONLINE_TTS = "ONLINE_TTS";
	
	/**
	 * Target-property keys read in isParallelOptimized: the GUID of a PDB's parent CDB, and the
	 * CPU count used for the parallelism recommendation.
	 */
	private static final String CDB_TARGET_GUID = "CDBTargetGuid";
    private static final String CPU_COUNT = "CPUCount";
    
    /**
     * Initialization parameter names queried in checkRecommendationsForExport. The first is read
     * from the source database itself; the other three are read from the parent CDB when the
     * source is a PDB.
     */
    private static final String OPTIMIZER_GATHER_STATS = "_optimizer_gather_stats_on_load";
    private static final String SGA_TARGET = "sga_target";
    private static final String AQ_TM_PROCESSES = "aq_tm_processes";
    private static final String STREAMS_POOL_SIZE = "streams_pool_size";

	/**
	 * Text description on status of various migration readiness and privileges checks performed
	 * <p>
	 * Identify the categorization of the various checks performed. The following error codes are set by the framework during validations :
	 * <li>fatal</li>
	 * <li>blocker</li>
	 * <li>warning</li>
	 * <li>informational</li>
	 * <li>pass</li>
	 */
	public static enum MIGRATION_STATUS {
	    /**
	     * Fatal
	     */
	    FATAL,
	    /**
	     * Blocker
	     */
	    BLOCKER,
	    /**
	     * Warning
	     */
	    WARNING,
	    /**
	     * Informational
	     */
	    INFORMATIONAL,
	    /**
	     * Pass
	     */
	    PASS;
	}    

	/**
	 * Inclusive bounds used by isStreamsPoolSizeInRange. The parameter value arrives as text and
	 * is parsed with new BigInteger, so the comparison is done in BigInteger too.
	 */
	private static final BigInteger _64MB = BigInteger.valueOf(67108864); // 64 x 1024 x 1024

	private static final BigInteger _256MB = BigInteger.valueOf(268435456); // 256 x 1024 x 1024
	
	/**
	 * Executable method
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
	{
		// Without at least a process type there is nothing to dispatch. The call returns null, ctx
		// is left unchanged, and nothing is saved.
		if (arg == null || arg.length < 1)
		{
			return null;
		}

		this.ctx = ctx;

		// arg[0] must be a String. Any other type fails this cast before the try block, so the
		// failure is neither logged nor wrapped in ProcedureException.
		String processType = (String) arg[0];
		if (arg.length > 1) {
			// Must be set before dispatch, because collectBackupParams, collectImportParams and
			// the SPA prepare and run methods all branch on it.
			migrationType = (String) arg[1];
		}
		
		try
		{
			// Each case names one stage, and the string must match exactly, including case. An
			// unknown type is only written to the error log; execute still returns null, so the
			// job step does not fail because of it.
			switch (processType)
			{
			case "PREPARE_BACKUP_DATA":
				prepareBackupConfigData();
				break;
			case "PREPARE_UPLOAD_DATA":
				prepareUploadConfigData();
				break;
			case "PREPARE_DATA_TRANSFER":
				prepareDataTransferConfigData();
				break;
			case "PREPARE_IMPORT_DATA":
				prepareImportConfigData();
				break;
			case "SPA_PREPARE_DATA" :
				prepareSpaPrepareConfigData(); 
				break; 
			case "SPA_RUN_TRIALS_DATA":
				prepareSpaRunConfigData(); 
				break; 
			default:
				this.writeErrMsgToJobLog(ctx, "The specified process type '" + processType + "' is invalid. Exiting...\n");
			}
		}
		catch (Exception e)
		{
			// Every failure in a stage is logged here and rethrown as ProcedureException. This
			// includes the IllegalArgumentException thrown for a missing source target. The
			// finally block below still saves whatever validations were recorded first.
			s_log.severe("Error during Cloud Data Migration DP function execution: " + e.getLocalizedMessage(), e);
			throw new ProcedureException(e.getLocalizedMessage(), e);
		}
		finally
		{
			// Runs on both success and failure, so checks recorded before an exception still reach
			// the repository.
			if (!ConfigDataUtil.isNullOrEmpty(this.validations))
			{
				this.writeDebugMsgToJobLog(ctx, "\nAbout to save validation results in the OEM Repository...\n");
				// Results are saved under this execution's GUID, together with the flag "TRUE".
				String execId = ctx.getExecutionGUID();
				this.writeDebugMsgToJobLog(ctx, "Execution GUID: " + execId + "\n");
				s_log.info("Execution Id: " + ctx.getExecutionId());
				s_log.info("JobId: " + ctx.getJobId());

				try
				{
					MetadataUtil.upsertValidationResultsMetadata(execId, this.validations, "TRUE");
					this.writeDebugMsgToJobLog(ctx, "Validation results saved successfully.\n");
				}
				catch (Exception e)
				{
					String errMsg = "Error while saving validation results into the OEM Repository: " + e.getMessage();
					s_log.severe(errMsg, e);
					// A failed save is added to the list and written to the error log. The list is
					// not saved a second time, so this entry reaches only the job log.
					logValidation("ERROR", MIGRATION_STATUS.FATAL, errMsg);
				}
			}

		}

		return null;
	}

	/**
	 * Formats one entry as "[name][status]: message", for example
	 * "[DEST_DUMP_DIR_STORAGE_SIZE][PASS]: It is detected ...", then stores it and echoes it to
	 * the job log. FATAL and BLOCKER go to the error log; WARNING, INFORMATIONAL and PASS go to
	 * the debug log. Recording an entry never stops the caller, so each check decides for itself
	 * whether to go on.
	 */
	private void logValidation(String validationName, MIGRATION_STATUS validationStatus, String validationMsg)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[").append(validationName).append("]");
		sb.append("[").append(validationStatus.toString()).append("]");
		sb.append(": ").append(validationMsg);
		this.validations.add(sb.toString());

		if (MIGRATION_STATUS.FATAL.equals(validationStatus) || MIGRATION_STATUS.BLOCKER.equals(validationStatus))
		{
			this.writeErrMsgToJobLog(ctx, sb.toString() + "\n");
		}
		else
		{
			this.writeDebugMsgToJobLog(ctx, sb.toString() + "\n");
		}
	}

	/**
	 * Populate data pump export config data
	 * 
	 * @throws Exception
	 */
	private void prepareBackupConfigData() throws Exception
	{
		// Starts from the export procedure's ConfigData template, loaded from the repository. Each
		// value copied below overrides a template entry only when the input is non-blank.
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(this.ctx.getContextConnection(), "BACKUP_DB_DP");
		Map<String, Object> inputParams = this.collectBackupParams(ctx.getExecutionData());

		// sets source database and source host details
		this.setRequiredValuesForBackup(inputParams);
		// set required inputs into config data

		this.setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
		// Input keys and config names differ. For example, SOURCE_DB_TARGET_NAME becomes
		// SOURCE_TARGET, and SOURCE_HOST_WORK_DIR becomes WORKING_DIRECTORY.
		this.setStringToConfigData(inputParams, "SOURCE_DB_TARGET_NAME", dynamicDPData, "SOURCE_TARGET");
		this.setStringToConfigData(inputParams, "SOURCE_DB_TARGET_TYPE", dynamicDPData, "SOURCE_TARGET_TYPE");
		this.setStringToConfigData(inputParams, "SOURCE_DB_NAMED_CREDENTIAL", dynamicDPData, "DATABASE_CREDENTIAL");
		this.setStringToConfigData(inputParams, "SOURCE_RAC_REF_NODE", dynamicDPData, "REF_NODE_SELECTED");
		this.setStringToConfigData(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dynamicDPData, "HOST_NAMED_CREDENTIAL");
		this.setStringToConfigData(inputParams, "SOURCE_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");
		this.setStringToConfigData(inputParams, "BACKUP_TYPE", dynamicDPData, "BACKUP_TYPE");
		this.setStringToConfigData(inputParams, "EXPORT_ENCRYPTION_PASSWORD", dynamicDPData, "EXPORT_ENCRYPTION_PASSWORD");
		this.setStringToConfigData(inputParams, "BACKUP_ENTITY_NAME", dynamicDPData, "ENTITY_NAME");
		this.setStringToConfigData(inputParams, "BACKUP_ENTITY_DESC", dynamicDPData, "ENTITY_DESC");
		this.setStringToConfigData(inputParams, "BACKUP_ENTITY_LOCATION", dynamicDPData, "ENTITY_LOCATION");
		this.setStringToConfigData(inputParams, "CUSTOM_PRE_SCRIPT_URN", dynamicDPData, "CUSTOM_PRE_SCRIPT_URN");
		// The argument list is in the map only when it was collected. For ONLINE_TTS it is not
		// collected, so nothing is copied and the template's list stays.
		this.setListToConfigData(inputParams, "EXPORT_ARGS_LIST", dynamicDPData, "EXPORT_ARGS_LIST");
		
		// write config data into a variable in the data pump deployment procedure
		this.setConfigData(ctx.getExecutionData(), "BACKUP_CONFIG_DATA", dynamicDPData);
		
		// These checks run after the config data has been stored. They only add validation entries
		// and never change what the export stage receives. The TDE check, and the SPA check when
		// it runs, each catch their own errors.
		this.checkRecommendationsForExport(inputParams);
		this.performTdeValidation(inputParams);
		
		// Boolean.valueOf treats a missing variable, or any text other than "true" in any case, as
		// false. So SPA validation runs only when PERF_ANALYZE is "true", ignoring case.
		boolean spaValidationRequired = Boolean.valueOf(getVariableValueAsString("PERF_ANALYZE"));
		if (spaValidationRequired) {
			this.performSPAValidation(inputParams);
		}
	}
	
	/**
	 * Populate SPA prepare config data
	 * 
	 * @throws Exception
	 */
	private void prepareSpaPrepareConfigData() throws Exception
	{
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(this.ctx.getContextConnection(), "SPA_PREPARE_DP");
		// Must run first. It generates any missing SPA names and writes them into the variables,
		// which collectSpaPrepareParams then reads back into the map.
		this.initializeVariablesForSpa();

		// Reuses the export collection and setRequiredValuesForBackup. This stage therefore also
		// resolves SOURCE_HOST, the component defaults and the dump directory path on the source.
		Map<String, Object> inputParams = this.collectBackupParams(ctx.getExecutionData());
		// sets source database and source host details
		this.setRequiredValuesForBackup(inputParams);
		
		// Adds the SPA keys to the same map. None of them share a name with the keys
		// collectBackupParams already set, so nothing is overwritten.
		this.collectSpaPrepareParams(ctx.getExecutionData(), inputParams);
		
		// set required inputs into config data		
		this.setStringToConfigData(inputParams, "SOURCE_DB_TARGET_NAME", dynamicDPData, "SOURCE_TARGET");
		this.setStringToConfigData(inputParams, "SOURCE_DB_TARGET_TYPE", dynamicDPData, "SOURCE_TARGET_TYPE");
		this.setStringToConfigData(inputParams, "SOURCE_DB_NAMED_CREDENTIAL", dynamicDPData, "DATABASE_CREDENTIAL");
		this.setStringToConfigData(inputParams, "SOURCE_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");

		this.setStringToConfigData(inputParams, "CREATE_STS", dynamicDPData, "CREATE_STS");
		this.setStringToConfigData(inputParams, "USE_PREFERRED_STS", dynamicDPData, "USE_PREFERRED_STS");
		this.setStringToConfigData(inputParams, "STS_NAME", dynamicDPData, "STS_NAME");
		this.setStringToConfigData(inputParams, "STS_OWNER", dynamicDPData, "STS_OWNER");
		this.setStringToConfigData(inputParams, "STS_DESC", dynamicDPData, "STS_DESC");
		this.setStringToConfigData(inputParams, "AWR_BASELINE_DAYS", dynamicDPData, "AWR_BASELINE_DAYS");
		this.setStringToConfigData(inputParams, "STAGING_TABLE_NAME", dynamicDPData, "STAGING_TABLE_NAME");
		this.setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");	
	
		this.setStringToConfigData(inputParams, "STAGING_TABLE_OWNER", dynamicDPData, "STAGING_TABLE_OWNER");
		
		// For every migration type except ONLINE_TTS, the SCHEMAS option from the export arguments
		// is passed on. It is passed even when absent, in which case the value given is null.
		if (this.migrationType == null || !this.migrationType.equals(ONLINE_TTS)) {
			Map<String, String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
			ConfigDataUtil.setStringToConfigData(dynamicDPData, "SCHEMAS", exportArgs.get("SCHEMAS"), dynamicDPData.isVariableLocked("SCHEMAS"));
		}
		
		// write config data into a variable in the SPA deployment procedure
		this.setConfigData(ctx.getExecutionData(), "SPA_PREPARE_CONFIG_DATA", dynamicDPData);
	}
	
	/**
	 * Turns a list of "key=value" strings into a map, split at the first '='. The key is trimmed
	 * and uppercased and the value trimmed, so " schemas = HR,SCOTT" gives SCHEMAS -> "HR,SCOTT"
	 * and "QUERY=a=b" gives QUERY -> "a=b". Entries without '=' are dropped, and a repeated key
	 * keeps its last value. A missing list yields an empty map, so callers can call get without a
	 * null check.
	 */
	private Map<String, String> getDatapumpOptions(String var) throws ProcedureException {
		List<String> options = getVariableValueAsList(this.ctx.getExecutionData(), var);

		Map<String, String> optionsMap = new HashMap<String, String>();
		if (options != null)
		{
			for (String option : options)
			{
				int sepIndex = option.indexOf("=");
				if (sepIndex >= 0)
				{
					String key = option.substring(0, sepIndex);
					String value = option.substring(sepIndex + 1);
					optionsMap.put(key.trim().toUpperCase(), value.trim());
				}
			}
		}
		return optionsMap;
	}

	/**
	 * Provide the default values for variables required for SPA run
	 * @throws EMCredentialException 
	 * @throws SQLException 
	 */
	private void initializeVariablesForSpa() throws LockedVariableException, EMCredentialException, SQLException 
	{
		// USE_PREFERRED_STS defaults to false when it is missing or blank. Any value other than
		// "true", ignoring case, also counts as false.
		boolean isUsePreferredSTS = false;
		String usePreferredSTS = this.getVariableValueAsString("USE_PREFERRED_STS");
		if (!ConfigDataUtil.isNullOrEmpty(usePreferredSTS)) {
			isUsePreferredSTS = Boolean.valueOf(usePreferredSTS);
		}
			
		if (isUsePreferredSTS) {
			// Runs before the reads below. When Quick SPA settings exist, the preferred STS name
			// and owner replace whatever the variables held, and no STS name is generated.
			this.fetchPreferredSTS();
		}
		
		String stsName = this.getVariableValueAsString("STS_NAME");
		String uniqueTimestamp = this.getVariableValueAsString("UNIQUE_TIMESTAMP");
		String stagingTable = this.getVariableValueAsString("STAGING_TABLE_NAME");		
		String spaTask = this.getVariableValueAsString("SPA_TASK");		
		String trialSourceName = this.getVariableValueAsString("TRIAL_SOURCE_NAME");		
		String trialDestName = this.getVariableValueAsString("TRIAL_DEST_NAME");		
		String compareExecName = this.getVariableValueAsString("COMPARE_EXEC_NAME");	
		String trialDestNameNoIndexes = this.getVariableValueAsString("TRIAL_DEST_NAME_NO_INDEXES");		
		String compareExecNameNoIndexes = this.getVariableValueAsString("COMPARE_EXEC_NAME_NO_INDEXES");	
		String spaMetric = this.getVariableValueAsString("SPA_COMPARE_METRIC");
		String stsNameRemapped = this.getVariableValueAsString("STS_NAME_REMAPPED");
		String stsOwner = this.getVariableValueAsString("STS_OWNER");
		
		
		// One timestamp, stored the first time it is needed, becomes the suffix of every generated
		// name. A later call on the same execution data reads the stored value and reuses the same
		// names.
		if (DbProvCommonUtil.isNullOrEmpty(uniqueTimestamp)) {
			uniqueTimestamp = System.currentTimeMillis() + "";
			this.setVariableValue("UNIQUE_TIMESTAMP", uniqueTimestamp, ctx.getExecutionData());
		} 
		
		// STS_DESC is filled only together with a generated name. A name supplied by the user
		// keeps whatever description was given with it.
		if (DbProvCommonUtil.isNullOrEmpty(stsName)) {
			stsName = "STS_EM_DP_" + uniqueTimestamp;
			String stsDesc = "Auto-generated SQL Tuning Set by EM SPA DP";
			this.setVariableValue("STS_NAME", stsName, ctx.getExecutionData());
			this.setVariableValue("STS_DESC", stsDesc, ctx.getExecutionData());
		}
		
		if(DbProvCommonUtil.isNullOrEmpty(stagingTable)) {
			stagingTable = "STGTAB_EM_DP_" + uniqueTimestamp;
			this.setVariableValue("STAGING_TABLE_NAME", stagingTable, ctx.getExecutionData());
		}
		
		// Each remaining name follows the same rule: a given name is kept; otherwise a fixed
		// prefix plus the shared timestamp is used. With timestamp 123 this gives
		// SPA_TASK_EM_DP_123, TS_EM_DP_123, TD_EM_DP_123, CE_EM_DP_123, TD_EM_DP_NI_123 and
		// CE_EM_DP_NI_123.
		if(DbProvCommonUtil.isNullOrEmpty(spaTask)) {
			spaTask = "SPA_TASK_EM_DP_" + uniqueTimestamp;
			this.setVariableValue("SPA_TASK", spaTask, ctx.getExecutionData());
		}
		
		if(DbProvCommonUtil.isNullOrEmpty(trialSourceName)) {
			trialSourceName = "TS_EM_DP_" + uniqueTimestamp;
			this.setVariableValue("TRIAL_SOURCE_NAME", trialSourceName, ctx.getExecutionData());
		}
		
	    if(DbProvCommonUtil.isNullOrEmpty(trialDestName)) {
	    	trialDestName = "TD_EM_DP_" + uniqueTimestamp;
			this.setVariableValue("TRIAL_DEST_NAME", trialDestName, ctx.getExecutionData());
	   	}
	    
	    if(DbProvCommonUtil.isNullOrEmpty(compareExecName)) {
	    	compareExecName = "CE_EM_DP_" + uniqueTimestamp;
			this.setVariableValue("COMPARE_EXEC_NAME", compareExecName, ctx.getExecutionData());
	    }
	    
		if(DbProvCommonUtil.isNullOrEmpty(trialDestNameNoIndexes)) {
			trialDestNameNoIndexes = "TD_EM_DP_NI_" + uniqueTimestamp;
			this.setVariableValue("TRIAL_DEST_NAME_NO_INDEXES", trialDestNameNoIndexes, ctx.getExecutionData());
		}
		
		if(DbProvCommonUtil.isNullOrEmpty(compareExecNameNoIndexes)) {
			compareExecNameNoIndexes = "CE_EM_DP_NI_" + uniqueTimestamp;
			this.setVariableValue("COMPARE_EXEC_NAME_NO_INDEXES", compareExecNameNoIndexes, ctx.getExecutionData());
		}
		
		// The comparison metric defaults to elapsed_time when none is given.
		if (DbProvCommonUtil.isNullOrEmpty(spaMetric)) {
			spaMetric = "elapsed_time";
			this.setVariableValue("SPA_COMPARE_METRIC", spaMetric, ctx.getExecutionData());
		}
	    
	    // Derived from the final STS name: at most its first 10 characters, then "REMAP_", then
	    // the timestamp. With timestamp 123 and the generated name STS_EM_DP_123, the first ten
	    // characters are STS_EM_DP_, giving STS_EM_DP_REMAP_123. A short name such as MYSTS gives
	    // MYSTSREMAP_123.
	    if (DbProvCommonUtil.isNullOrEmpty(stsNameRemapped)) {
	    	stsNameRemapped = stsName;
	    	if (stsNameRemapped.length() > 10) {
	    		stsNameRemapped = stsNameRemapped.substring(0, 10);
	    	}
	    	stsNameRemapped  = stsNameRemapped + "REMAP_" + uniqueTimestamp;	    	
	    	this.setVariableValue("STS_NAME_REMAPPED", stsNameRemapped, ctx.getExecutionData());
	    }	
	    
	    // fetch schema name in case it is not already available
	    // fetch the source database credentials
	    String credName = this.getVariableValueAsString("SOURCE_DB_NAMED_CREDENTIAL");
		String targetName = this.getVariableValueAsString("SOURCE_DB_TARGET_NAME");
		String targetType = this.getVariableValueAsString("SOURCE_DB_TARGET_TYPE");
	    
	    // Runs only when no owner is known. The owner becomes the user name of the source database
	    // credential, uppercased. That credential comes from the named credential or from the
	    // available preferred credential set. If no reference is found, or it yields no user name,
	    // STS_OWNER stays empty.
	    if (DbProvCommonUtil.isNullOrEmpty(stsOwner)) {	    										
			String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(credName, targetName, targetType, false);
			EMCredentialReference sourceDBCreds = ConfigDataUtil.getCredentialReference(credName, targetName, targetType, prefCredSetName);
			if(sourceDBCreds != null) {			
				stsOwner = ConfigUtil.getDBUsername(sourceDBCreds); 
			}
			
			if(!ConfigDataUtil.isNullOrEmpty(stsOwner)) {		
	    		this.setVariableValue("STS_OWNER", stsOwner.toUpperCase(), ctx.getExecutionData());
	    	}
		} 
	    
		// write the staging table owner back and pass the staging details to the final config data
		String stagingTableSchema = getVariableValueAsString("STAGING_TABLE_OWNER");
		// The value read just above is written back unchanged. The staging table name and this
		// owner are then copied into the nested FINAL_CONFIG_DATA, when that variable exists.
		this.setVariableValue("STAGING_TABLE_OWNER", stagingTableSchema, ctx.getExecutionData());
		
		Variable configDataVar = (Variable)ctx.getExecutionData().getVar("FINAL_CONFIG_DATA");
		if (configDataVar != null) {			
			// The nested ConfigData is updated in place through ExecutionUtils; the
			// FINAL_CONFIG_DATA variable itself is not reassigned afterwards.
			ConfigData innerDynamicConfigData = (ConfigData)configDataVar.getValue();
			ExecutionUtils.setValueToDPVariable(innerDynamicConfigData, null, "SPA_STAGING_TABLE_NAME", stagingTable, false);
			ExecutionUtils.setValueToDPVariable(innerDynamicConfigData, null, "SPA_STAGING_SCHEMA_NAME", stagingTableSchema, false);			
		}	
	}
	
	/**
	 * Copies the STS name and owner from the Quick SPA settings of the source target into the
	 * variables, writing them as returned. When no settings exist, it only logs, and both
	 * variables keep their earlier values.
	 */
	private void fetchPreferredSTS() throws SQLException, LockedVariableException {
		String targetName = this.getVariableValueAsString("SOURCE_DB_TARGET_NAME");
		String targetType = this.getVariableValueAsString("SOURCE_DB_TARGET_TYPE");
		Connection repoConn = ctx.getContextConnection();
		
		s_log.info("Fetching preferred STS from Quick SPA setup");
		
		OneClickSettingBean settings = OneClickSettingService.querySettings(targetName, targetType, repoConn);
		if (settings == null)
		{
			s_log.info("No Quick SPA settings found for " + targetName);
			return;
		}
		
		this.setVariableValue("STS_NAME",settings.getStsName(), this.ctx.getExecutionData());
		this.setVariableValue("STS_OWNER",settings.getStsOwner(), this.ctx.getExecutionData());
		s_log.info("Preferred STS name is "+settings.getStsName() + ", Owner is "+settings.getStsOwner());
		
	}
	
	/**
	 * Returns the per-SQL time limit for the SPA run from the Quick SPA settings of the source
	 * target, or "300" when no settings exist. The value is passed on as text without being
	 * parsed. The lookup uses the EM execution context's connection, not ctx's.
	 */
	private String getQuickSpaSettingsLocalTimeout() throws SQLException 
	{
		Connection repoConn = EMExecutionContext.getExecutionContext().getConnection();
		String targetName = this.getVariableValueAsString("SOURCE_DB_TARGET_NAME");
		String targetType = this.getVariableValueAsString("SOURCE_DB_TARGET_TYPE");
		OneClickSettingBean settings = OneClickSettingService.querySettings(targetName, targetType, repoConn);
		String perSQLtimeLimit = "300";
		if (settings != null) {
			perSQLtimeLimit = settings.getPerSQLTimeLimit();
		} 
		
		return perSQLtimeLimit;
	}
	
	/**
	 * Populate SPA run trials config data
	 * 
	 * @throws Exception
	 */
	private void prepareSpaRunConfigData() throws Exception
	{
		// The run stage works on the destination side. It therefore starts from the import
		// collection (cloud target, credential, import working directory) and then adds the SPA
		// names.
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(this.ctx.getContextConnection(), "SPA_RUN_TRIALS_DP");

		// obtain input parameter values from current execution data
		Map<String, Object> inputParams = this.collectImportParams(ctx.getExecutionData());		
		
		// collect SPA run params as well
		this.collectSpaRunParams(ctx.getExecutionData(), inputParams);

		// set required inputs into config data
		this.setStringToConfigData(inputParams, "CLOUD_DB_TARGET_NAME", dynamicDPData, "DEST_TARGET");
		this.setStringToConfigData(inputParams, "CLOUD_DB_TARGET_TYPE", dynamicDPData, "DEST_TARGET_TYPE");
		this.setStringToConfigData(inputParams, "CLOUD_DB_CREDENTIAL", dynamicDPData, "DATABASE_CREDENTIAL");	
		this.setStringToConfigData(inputParams, "IMPORT_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");
		this.setStringToConfigData(inputParams, "STAGING_TABLE_NAME", dynamicDPData, "STAGING_TABLE_NAME");
		this.setStringToConfigData(inputParams, "STAGING_TABLE_OWNER", dynamicDPData, "STAGING_TABLE_OWNER");
		this.setStringToConfigData(inputParams, "SPA_TASK", dynamicDPData, "SPA_TASK");
		this.setStringToConfigData(inputParams, "STS_NAME", dynamicDPData, "STS_NAME");
		this.setStringToConfigData(inputParams, "STS_OWNER", dynamicDPData, "STS_OWNER");
		// OLD_STS_OWNER and STS_OWNER come from collectSpaRunParams, which maps the source owner
		// through REMAP_SCHEMA. STS_OWNER here is therefore the owner as it will be on the
		// destination.
		this.setStringToConfigData(inputParams, "OLD_STS_OWNER", dynamicDPData, "OLD_STS_OWNER");
		
		this.setStringToConfigData(inputParams, "COMPARE_EXEC_NAME", dynamicDPData, "COMPARE_EXEC_NAME");		
		this.setStringToConfigData(inputParams, "COMPARE_EXEC_NAME_NO_INDEXES", dynamicDPData, "COMPARE_EXEC_NAME_NO_INDEXES");
		this.setStringToConfigData(inputParams, "SPA_COMPARE_METRIC", dynamicDPData, "METRIC");
		this.setStringToConfigData(inputParams, "TRIAL_SOURCE_NAME", dynamicDPData, "TRIAL_SOURCE_NAME");
		this.setStringToConfigData(inputParams, "TRIAL_DEST_NAME", dynamicDPData, "TRIAL_DEST_NAME");
		this.setStringToConfigData(inputParams, "TRIAL_DEST_NAME_NO_INDEXES", dynamicDPData, "TRIAL_DEST_NAME_NO_INDEXES");
		this.setStringToConfigData(inputParams, "STS_NAME_REMAPPED", dynamicDPData, "STS_NAME_REMAPPED");
		this.setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
		this.setStringToConfigData(inputParams, "FULL_MODE_USER_SCHEMAS", dynamicDPData, "FULL_MODE_USER_SCHEMAS");

		if (this.migrationType == null || !this.migrationType.equals(ONLINE_TTS)) {
			Map<String, String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
			ConfigDataUtil.setStringToConfigData(dynamicDPData, "SCHEMAS", exportArgs.get("SCHEMAS"), dynamicDPData.isVariableLocked("SCHEMAS"));
		}
		
		// Always passed on, including the "300" default when no Quick SPA settings exist.
		String per_sql_time_limit = this.getQuickSpaSettingsLocalTimeout();
		ConfigDataUtil.setStringToConfigData(dynamicDPData, "PER_SQL_TIME_LIMIT", per_sql_time_limit, dynamicDPData.isVariableLocked("PER_SQL_TIME_LIMIT"));
			
		// write config data into a variable in the SPA deployment procedure
		this.setConfigData(ctx.getExecutionData(), "SPA_RUN_CONFIG_DATA", dynamicDPData);
		
	}

	/**
	 * Set the required values from OMR if/when user has not specified
	 * 
	 * @param inputParams
	 * @throws Exception
	 */
	private void setRequiredValuesForBackup(Map<String, Object> inputParams) throws Exception
	{
		// (1) Get the source host where source database is running.
		// fetch the source targets
		String targetName = (String) inputParams.get("SOURCE_DB_TARGET_NAME");
		// Target name and type are mandatory. The IllegalArgumentException ends the stage, and
		// execute wraps it as ProcedureException.
		if (DbProvCommonUtil.isNullOrEmpty(targetName))
		{
			throw new IllegalArgumentException("Target name is empty. Specify a valid target name (SOURCE_DB_TARGET_NAME).");
		}
		String targetType = (String) inputParams.get("SOURCE_DB_TARGET_TYPE");
		if (DbProvCommonUtil.isNullOrEmpty(targetType))
		{
			throw new IllegalArgumentException("Target type is empty. Specify a valid target type (SOURCE_DB_TARGET_TYPE).");
		}

		this.writeDebugMsgToJobLog(ctx, "About to fetch the source database details from the EM repository.\n");
		// The host recorded for the database target is the default source host. For cluster types
		// it may be replaced by the user's reference node.
		TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		String hostName = targetInstance.getHost();

		// (1.1) For RAC databases, use the user selected reference node, if any,
		// and validate the instance on that node.
		if (targetInstance.getType().equals("rac_database") || targetInstance.getType().equals("cluster"))
		{
			// If user entered a reference node, use that host name.
			String refHostName = (String) inputParams.get("SOURCE_RAC_REF_NODE");
			if (!DbProvCommonUtil.isNullOrEmpty(refHostName))
			{
				hostName = refHostName;
			}

			// fetch the instance
			try
			{
				getDbNodeInstance(hostName, targetName, targetType);
			}
			catch (Exception e)
			{
				String errMsg = "Error found validating the source database target: " + e.getMessage();
				s_log.severe(errMsg, e);
				// A failure while reading the cluster's instances is recorded only as a WARNING.
				// The stage goes on with the chosen host.
				this.logValidation("SOURCE_TARGET_LOGIN_VALIDATION", MIGRATION_STATUS.WARNING, errMsg);
			}

		}

		// set the host in DP variable
		this.setVariableValue("SOURCE_HOST", hostName, ctx.getExecutionData());

		// Stored both in the variable and in the map. Later stages collect SOURCE_HOST from the
		// variables; the map copy serves the rest of this stage.
		inputParams.put("SOURCE_HOST", hostName);

		// (1.2) Populate Software Library Component Defaults (if not specified)
		String compName = (String) inputParams.get("BACKUP_ENTITY_NAME");
		if (DbProvCommonUtil.isNullOrEmpty(compName))
		{
			// The default name is the target name, "_Export_" and the current time in
			// milliseconds. If that exceeds 65 characters, the target GUID replaces the name. For
			// example, a 50-character name gives 50 + 8 + 13 = 71 characters. The GUID form is not
			// length-checked again.
			compName = targetName + "_Export_" + System.currentTimeMillis();
			if (compName.length() > 65)
			{
				// If target name is long, try to fit with <targetGUID>_Export_<timestamp>
				compName = DbProvCommonUtil.getTargetGUID(targetName, targetType) + "_Export_" + System.currentTimeMillis();
			}

			this.setVariableValue("BACKUP_ENTITY_NAME", compName, ctx.getExecutionData());
			inputParams.put("BACKUP_ENTITY_NAME", compName);
		}

		String compDesc = (String) inputParams.get("BACKUP_ENTITY_DESC");
		if (DbProvCommonUtil.isNullOrEmpty(compDesc))
		{
			compDesc = "Data Pump Export of " + targetName;
			this.setVariableValue("BACKUP_ENTITY_DESC", compDesc, ctx.getExecutionData());
			inputParams.put("BACKUP_ENTITY_DESC", compDesc);
		}

		String compFolder = (String) inputParams.get("BACKUP_ENTITY_LOCATION");
		if (DbProvCommonUtil.isNullOrEmpty(compFolder))
		{
			// The folder is "Database Provisioning Profiles", with "/" and the target's Version
			// property appended when that property is present.
			String version = (String) targetInstance.getProperty("Version");

			compFolder = "Database Provisioning Profiles";

			if (!DbProvCommonUtil.isNullOrEmpty(version))
			{
				compFolder = compFolder + "/" + version;
			}

			this.setVariableValue("BACKUP_ENTITY_LOCATION", compFolder, ctx.getExecutionData());
			inputParams.put("BACKUP_ENTITY_LOCATION", compFolder);
		}

		this.writeDebugMsgToJobLog(ctx, "Software Library Component Name: " + compName + "\n");
		this.writeDebugMsgToJobLog(ctx, "Software Library Component Description: " + compDesc + "\n");
		this.writeDebugMsgToJobLog(ctx, "Software Library Component Directory: " + compFolder + "\n");

		// fetch the directory
		Connection sourceDbConn = null;
		// Errors anywhere in this block are only written to the debug log. DUMP_DIR_PATH and
		// FULL_MODE_USER_SCHEMAS may therefore stay unset without failing the stage. The source
		// connection is closed in every case.
		try
		{
			// Determine the dump directory path from the source database.
			Map<String, String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
			// DIRECTORY comes from the export arguments, whose keys are uppercased.
			// ConfigUtil.getDirectoryPath then resolves it to a path on the source database.
			String dirName = exportArgs.get("DIRECTORY");
			// The credential reference is built from the optional named credential and the
			// preferred credential set that ConfigUtil reports as available. The connection is
			// opened through the EM execution context's repository connection.
			String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(), targetInstance.getType(), false);
			EMCredentialReference credRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(), targetInstance.getType(), prefCredSetName);
			sourceDbConn = DBConnectionUtil.getConnection(targetInstance.getName(), targetInstance.getType(), credRef.getCredential(), EMExecutionContext.getExecutionContext().getConnection());
			String directoryPath = ConfigUtil.getDirectoryPath(dirName, sourceDbConn);
			this.setVariableValue("DUMP_DIR_PATH", directoryPath, ctx.getExecutionData());
			this.writeDebugMsgToJobLog(ctx, "Dump directory: " + directoryPath + "\n");

			String schemas = exportArgs.get("SCHEMAS");
			// Only an export without SCHEMAS needs the user schema list. The list is stored
			// comma-joined, so ["HR","SALES"] becomes "HR,SALES", and later copied into the SPA
			// run config.
			if (DbProvCommonUtil.isNullOrEmpty(schemas)) {
				String version = (String) targetInstance.getProperty("orcl_gtp_target_version");
				// The flag is false only when compareVersions returns 1 for the 12.1.0.1.0
				// baseline against the target's version. Any other result treats the source as
				// 12.1 or later.
				boolean versionGreaterThanOrEqualTo121 = (VersionUtil.compareVersions("12.1.0.1.0", version) == 1 ? false : true);
				List<String> userSchemas = ConfigUtil.getUserSchemas(sourceDbConn, versionGreaterThanOrEqualTo121);
				String userSchemasStr = String.join(",", userSchemas);
	
				this.writeDebugMsgToJobLog(ctx, "User Schemas: " + userSchemasStr + "\n");
				this.setVariableValue("FULL_MODE_USER_SCHEMAS", userSchemasStr, ctx.getExecutionData());
			}

		}
		catch (Exception e)
		{
			this.writeDebugMsgToJobLog(ctx, "Unable to find dump directory path: " + e.getLocalizedMessage() + "\n");
		}
		finally
		{
			JDBCUtil.close(sourceDbConn);
		}
	}

	/**
	 * Looks through the targets linked to the cluster by "cluster_contains" and returns the first
	 * whose host equals nodeHostName exactly, including case. Returns null when there are no
	 * associations or none matches.
	 */
	private TargetInstance getDbNodeInstance(String nodeHostName, String targetName, String targetType) throws SQLException, EntityException, TargetException
	{
		ManageableEntity me = new ManageableEntity(targetType, targetName);
		List<AssocInstance> assocInstances = EntityManager.instance().getAssociations(ctx.getContextConnection(), me, "cluster_contains");

		if (assocInstances != null)
		{
			for (AssocInstance assocInstance : assocInstances)
			{
				ManageableEntity assocEntity = assocInstance.getDestination();
				TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());
				if (instance.getHost().equals(nodeHostName))
				{
					return instance;
				}
			}
		}

		return null;
	}

	/**
	 * Populate OCI object storage upload config data
	 * 
	 * @throws Exception
	 */
	private void prepareUploadConfigData() throws Exception
	{
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(this.ctx.getContextConnection(), "OCI_STORAGE_UPLOAD");
		// collectUploadParams also completes the OCI credential and may look up the object storage
		// namespace. A bad credential therefore fails the stage here, before any config is built.
		Map<String, Object> inputParams = this.collectUploadParams(ctx.getExecutionData());

		String valOnly = (String) inputParams.get("VALIDATE_ONLY");
		// Validate-only is true only for "true", "yes" or "y" in any case; a missing value counts
		// as false. The transfer stage and the SPA check use the same test.
		boolean isValidateOnly = "true".equalsIgnoreCase(valOnly) || "yes".equalsIgnoreCase(valOnly) || "y".equalsIgnoreCase(valOnly);

		// Populate the dump file(s) to be transfer from backup component.
		// During the transfer, the actual dump directory path will be used.
		if (!isValidateOnly)
		{
			// Only a real run reads the backup component. It replaces FILES_LIST in the map and
			// the variables and also fills LOCAL_DUMP_FILES_LIST and OCI_FILES_LIST. In
			// validate-only mode, FILES_LIST is whatever was collected from the variables.
			this.setFilesList(inputParams);
		}

		// set required inputs into config data

		this.setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
		this.setStringToConfigData(inputParams, "SOURCE_HOST", dynamicDPData, "SOURCE_HOST");
		this.setStringToConfigData(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dynamicDPData, "SOURCE_HOST_NAMED_CREDENTIAL");
		this.setStringToConfigData(inputParams, "SOURCE_HOST_WORK_DIR", dynamicDPData, "SOURCE_HOST_WORK_DIR");
		this.setStringToConfigData(inputParams, "BACKUP_ENTITY_NAME", dynamicDPData, "BKP_COMP_ENTITY_NAME");
		this.setStringToConfigData(inputParams, "BACKUP_ENTITY_LOCATION", dynamicDPData, "BKP_COMP_ENTITY_LOCATION");
		this.setStringToConfigData(inputParams, "UPLOAD_HOST", dynamicDPData, "UPLOAD_HOST");
		this.setStringToConfigData(inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", dynamicDPData, "UPLOAD_HOST_NAMED_CREDENTIAL");
		this.setStringToConfigData(inputParams, "UPLOAD_HOST_WORK_DIR", dynamicDPData, "UPLOAD_HOST_WORK_DIR");
		this.setStringToConfigData(inputParams, "SKIP_FILE_TRANSFER", dynamicDPData, "SKIP_FILE_TRANSFER");
		this.setStringToConfigData(inputParams, "HTTP_PROXY_HOST", dynamicDPData, "HTTP_PROXY_HOST");
		this.setStringToConfigData(inputParams, "HTTP_PROXY_PORT", dynamicDPData, "HTTP_PROXY_PORT");
		this.setStringToConfigData(inputParams, "OCI_HOST", dynamicDPData, "OCI_HOST");
		this.setStringToConfigData(inputParams, "OCI_NAMESPACE", dynamicDPData, "OCI_NAMESPACE");
		this.setStringToConfigData(inputParams, "OCI_BUCKET_NAME", dynamicDPData, "OCI_BUCKET_NAME");
		this.setStringToConfigData(inputParams, "USE_PROXY_OCI_UPLOAD", dynamicDPData, "USE_PROXY_OCI_UPLOAD");
		this.setStringToConfigData(inputParams, "OCI_CRED_NAME", dynamicDPData, "OCI_CRED_NAME");
		
		this.setStringToConfigData(inputParams, "CLOUD_DB_TARGET_NAME", dynamicDPData, "CLOUD_DB_TARGET_NAME");
		this.setStringToConfigData(inputParams, "CLOUD_DB_TARGET_TYPE", dynamicDPData, "CLOUD_DB_TARGET_TYPE");
		this.setStringToConfigData(inputParams, "PARALLELISM", dynamicDPData, "PARALLELISM");						
		
		// These credential parts may have been filled from the OCI credential by
		// collectUploadParams. They are copied like any other value.
		this.setStringToConfigData(inputParams, "OCI_USER_ID", dynamicDPData, "OCI_USER_ID");	
		this.setStringToConfigData(inputParams, "OCI_TENANCY_ID", dynamicDPData, "OCI_TENANCY_ID");	
		this.setStringToConfigData(inputParams, "OCI_FINGER_PRINT", dynamicDPData, "OCI_FINGER_PRINT");	
		this.setStringToConfigData(inputParams, "OCI_PRIVATE_KEY", dynamicDPData, "OCI_PRIVATE_KEY");	
		
		// Output directory of the export file(s).
		this.setStringToConfigData(inputParams, "DUMP_DIR_PATH", dynamicDPData, "DUMP_DIR_PATH");

		// dump file(s) to be transferred, taken from the backup component
		this.setListToConfigData(inputParams, "FILES_LIST", dynamicDPData, "FILES_LIST");

		// write config data into a variable in the upload deployment procedure
		this.setConfigData(ctx.getExecutionData(), "CLOUD_UPLOAD_CONFIG_DATA", dynamicDPData);
	}

	/**
	 * Populate data transfer config data
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private void prepareDataTransferConfigData() throws Exception
	{
		// obtain input parameter values from current execution data
		Map<String, Object> inputParams = this.collectDataTransferParams(ctx.getExecutionData());

		String valOnly = (String) inputParams.get("VALIDATE_ONLY");
		boolean isValidateOnly = "true".equalsIgnoreCase(valOnly) || "yes".equalsIgnoreCase(valOnly) || "y".equalsIgnoreCase(valOnly);

		String srcHost = (String) inputParams.get("SOURCE_HOST");
		// The source host credential is resolved from the optional named credential together with
		// the "HostCredsNormal" set name. The staging and import hosts below are resolved the same
		// way.
		EMCredentialReference srcHostCredRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("SOURCE_HOST_NAMED_CREDENTIAL"), srcHost, "host", "HostCredsNormal");
		String srcLocation = (String) inputParams.get("DUMP_DIR_PATH");
		
		// Validate for rsync
		String stagingHostName = (String) inputParams.get("STAGING_HOST_NAME");
		String stagingHostCredName = (String) inputParams.get("STAGING_CRED_NAME");
		
		this.writeDebugMsgToJobLog(ctx, "Staging Host Name: " + stagingHostName + "\n");
		this.writeDebugMsgToJobLog(ctx, "Staging Cred Name: " + stagingHostCredName + "\n");
		
		boolean rsyncInstalledArSrc = false;
		boolean copyFromStagingHost = false;
		
		// Without a staging host, the dump files leave from the source host, so rsync is looked
		// for there. Any error during that check counts as rsync missing rather than failing the
		// stage.
		if (isNullOrEmpty(stagingHostName)) {
			this.writeDebugMsgToJobLog(ctx, "About to check rsync availability at the source and destination...\n");
			
			// check if rsync is installed on the source host
			String rsyncPathSource = null;
			try {
				rsyncPathSource = ConfigUtil.checkToolAvailabilityOnHost(srcHostCredRef, srcHost, ConfigUtil.OS_TOOL.RSYNC);
				rsyncInstalledArSrc = !ConfigDataUtil.isNullOrEmpty(rsyncPathSource);
				if (rsyncInstalledArSrc) {
					this.writeDebugMsgToJobLog(ctx, "rsync is installed on the source host '" + srcHost + "' at '" + rsyncPathSource + "'.\n");
				} else {
					this.writeDebugMsgToJobLog(ctx, "rsync is not installed on the source host.\n");
				}
			} catch (Exception e) {
				String errMsg = "Error while checking if rsync is installed on the source host '" + srcHost + "': " + e.getMessage();
				s_log.warning(errMsg, e);
				this.writeDebugMsgToJobLog(ctx, errMsg + "\n");
				this.writeDebugMsgToJobLog(ctx, "Proceeding forward with the assumption that rsync is not available at source.\n");
			}
		} else {
			// Copying from STAGING host
			copyFromStagingHost = true;
			// With a staging host, that host takes the source's role. rsync is checked on it, its
			// result goes into the same source-side flag, and the config below names it as
			// SRC_HOST.
			EMCredentialReference stagingHostCredRef = ConfigDataUtil.getCredentialReference(stagingHostCredName, stagingHostName, "host", "HostCredsNormal");
			
			String rsyncPathStaging = null;
			try {
				rsyncPathStaging = ConfigUtil.checkToolAvailabilityOnHost(stagingHostCredRef, stagingHostName, ConfigUtil.OS_TOOL.RSYNC);
				rsyncInstalledArSrc = !ConfigDataUtil.isNullOrEmpty(rsyncPathStaging);
				if (rsyncInstalledArSrc) {
					this.writeDebugMsgToJobLog(ctx, "rsync is installed on the staging host '" + stagingHostName + "' at '" + rsyncPathStaging + "'.\n");
				} else {
					this.writeDebugMsgToJobLog(ctx, "rsync is not installed on the source host.\n");
				}
			} catch (Exception e) {
				String errMsg = "Error while checking if rsync is installed on the staging host '" + stagingHostName + "': " + e.getMessage();
				s_log.warning(errMsg, e);
				this.writeDebugMsgToJobLog(ctx, errMsg + "\n");
				this.writeDebugMsgToJobLog(ctx, "Proceeding forward with the assumption that rsync is not available at staging.\n");
			}
			
			try
			{
				// The source dump path is checked on the staging host itself, not on the source
				// host, because the staging host will be the sender.
				ConfigUtil.validateRemotePath(stagingHostName, "host", stagingHostCredRef, srcLocation, false, true, false, false);
				this.logValidation("DUMP_DIR_PERMISSION", MIGRATION_STATUS.PASS, "User has read/write access to the directory '" + srcLocation + "' on staging host.");
			}
			catch (Exception ex)
			{
				String errMsg = "Error while validating staging directory '" + srcLocation + "': " + ex.getMessage();
				s_log.severe(errMsg, ex);
				this.logValidation("DEST_DUMP_DIR_PERMISSION", MIGRATION_STATUS.FATAL, errMsg);
			}
		}

		String impHost = (String) inputParams.get("IMPORT_HOST");
		EMCredentialReference impHostCredRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("IMPORT_HOST_NAMED_CREDENTIAL"), impHost, "host", "HostCredsNormal");
		String destLocation = (String) inputParams.get("DEST_DUMP_DIR_PATH");
		// A missing destination path is recorded as FATAL, but the method does not stop. Later
		// steps still run with the empty value.
		if (ConfigUtil.isNullOrEmpty(destLocation))
		{
			logValidation("DEST_DUMP_DIR_VALIDATION", MIGRATION_STATUS.FATAL, "The directory path could not be retrieved from the database.");
		}

		// check the OS credential used for the destination
		String impCredType = impHostCredRef.getCredential().getCredTypeName();
		
		String destOPC = "N";
		String isParallelRun = "N";
		String isFileBasedTransfer = "N";
		
		boolean rsyncInstalledAtDest = false;
		String rsyncPathDest = null;
		
		try {
			rsyncPathDest = ConfigUtil.checkToolAvailabilityOnHost(impHostCredRef, impHost, ConfigUtil.OS_TOOL.RSYNC);
			rsyncInstalledAtDest = !ConfigDataUtil.isNullOrEmpty(rsyncPathDest);
			if (rsyncInstalledAtDest) {
				this.writeDebugMsgToJobLog(ctx, "rsync is installed on the destination host '" + impHost + "' at '" + rsyncPathDest + "'.\n");
			} else {
				this.writeDebugMsgToJobLog(ctx, "rsync is not installed on the destination host.\n");
			}
		} catch (Exception e) {
			String errMsg = "Error while checking if rsync is installed on the destination host '" + impHost + "': " + e.getMessage();
			s_log.warning(errMsg, e);
			this.writeDebugMsgToJobLog(ctx, errMsg + "\n");
			this.writeDebugMsgToJobLog(ctx, "Proceeding forward with the assumption that rsync is not available at destination.\n");
		}
		
		// Determine the file transfer type (rsync based or file based) based on availability of rsync
		if ("HostSSHCreds".equalsIgnoreCase(impCredType) && rsyncInstalledArSrc && rsyncInstalledAtDest)
		{
			// rsync mode requires all three of these: the destination credential type is
			// "HostSSHCreds" (any case), rsync was found on the sending host, and rsync was found
			// on the destination. For example, SSH credentials with rsync only at the destination
			// fall back to file-based transfer.
			destOPC = "Y"; // true
			isParallelRun = "Y"; // true
		}
		else
		{
			isFileBasedTransfer = "Y"; // true
		}

		// Do we need to transfer dump file at all?
		String skipFileTransfer = "false";
		// SKIP_FILE_TRANSFER goes through Boolean.parseBoolean, so only "true" in any case skips
		// the transfer. "yes" and "y", which VALIDATE_ONLY accepts, do not.
		if (inputParams.containsKey("SKIP_FILE_TRANSFER")) 
		{
			Object skipFileTxrObj = inputParams.get("SKIP_FILE_TRANSFER");
			if (skipFileTxrObj != null && skipFileTxrObj instanceof String)
			{
				skipFileTransfer = (String)skipFileTxrObj;
			}
		}
		
		boolean isSkipFileTxr = Boolean.parseBoolean(skipFileTransfer);
		
		// Get the list of dump files
		String bkpCompEntityName = (String) inputParams.get("BACKUP_ENTITY_NAME");
		String compPath = (String) inputParams.get("BACKUP_ENTITY_LOCATION");
		List<String> fileList = null;
		
		List<String> destFileList = new ArrayList<String>();
		List<String> destFileAbsPathList = new ArrayList<String>();
		
		StringBuilder filesCSV = new StringBuilder();

		// if files need to be transferred, then fetch list of files from the backup component and set the file permission.
		if (!isValidateOnly)
		{
			// In a real run the files come from the backup component, and their permissions on the
			// source host are updated through ConfigUtil. Each file then contributes a bare name
			// to the CSV and the local list, and an absolute destination path to the checks below.
			fileList = this.populateFilesListFromBkpComp(bkpCompEntityName, compPath);
			
			// update the file permission of the source dump files
			ConfigUtil.updateFilePermission(srcHost, fileList, srcHostCredRef);
			
			// The destination path is requested with an empty file name, and each bare name is
			// appended directly to it. For example, "/u01/dump/exp01.dmp" contributes "exp01.dmp".
			String destPath = ConfigUtil.getAbsoluteFilePathOnHost("", destLocation, impHost);
						
			for (int i = 0; i < fileList.size(); i++)
			{
				String file = fileList.get(i);
				String fileName = this.stripDumpFileName(file);
				filesCSV.append(fileName).append(",");
				
				String destFile = destPath + fileName;
				destFileList.add(fileName);
				destFileAbsPathList.add(destFile);
			}
		}
		
		// When the transfer is skipped (shared storage), validate-only has no dump files yet and
		// can only test the directory with a touched file. A real run checks each dump file's own
		// path on the destination host.
		if (isSkipFileTxr) {
			// just check file readability from destination
			if (isValidateOnly) {
				// touch file from source and access from destination
				this.checkForSharednessUsingTouch(srcHost, impHost, srcHostCredRef, impHostCredRef, srcLocation, destLocation, isSkipFileTxr);
			} else {
				if (ConfigDataUtil.isNullOrEmpty(destFileAbsPathList)) {
					this.logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", MIGRATION_STATUS.FATAL, "No dump files to import.");
				} else {
					for (String destFilePath : destFileAbsPathList) {
						try {
							ConfigUtil.validateRemotePath(impHost, "host", impHostCredRef, destFilePath, true, true, false, false);
						} catch (Exception ex) {				
							s_log.warning("Error validating sharedness from destination host: " + impHost + " for dump file '" + destFilePath + "': " + ex.getMessage(), ex);
							this.logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", MIGRATION_STATUS.BLOCKER, "Dump file is not readable from the destination host.");
						}
						this.logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", MIGRATION_STATUS.PASS, "Dump files are readable from the destination host.");
					}
				}
			}
		} else {		
			// Validating source only works by touching file at source and checking the access from destination
			this.checkForSharednessUsingTouch(srcHost, impHost, srcHostCredRef, impHostCredRef, srcLocation, destLocation, isSkipFileTxr);
	
			String isNewPdb = (String) inputParams.get("CREATE_NEW_PDB");
	
			Connection conn = ctx.getContextConnection();
			// The destination's OS sets the path-format rule. When space is short, it also decides
			// whether the storage result is a WARNING (Windows) or a BLOCKER.
			boolean isWindows = ExecutionUtils.isWindows(conn, impHost, "host");
			
			boolean isPathValid = ExecutionUtils.isValidPathFormat(destLocation, isWindows);
	
			// For a new PDB, the destination path must have a valid format, and this is checked
			// before anything else. A bad format is a BLOCKER, and the access checks are skipped.
			if (isNewPdb != null && "true".equals(isNewPdb) && !isPathValid) {
				this.logValidation("DEST_DUMP_DIR_VALIDATION", MIGRATION_STATUS.BLOCKER, "The directory Path '" + destLocation + "' does not have a valid path format.");
			} else {
				// check if the dump directory is readable and writeable at the destination
				try
				{
					// The outcome depends on text in the exception message. No message gives
					// FATAL. "does not exist on target" leads to the new-PDB creation path. "read
					// and write permission" gives a BLOCKER. Anything else gives FATAL. A missing
					// directory without a new PDB records nothing.
					ConfigUtil.validateRemotePath(impHost, "host", impHostCredRef, destLocation, false, true, true, false);
					this.logValidation("DEST_DUMP_DIR_PERMISSION", MIGRATION_STATUS.PASS, "User has read/write access to the directory '" + destLocation + "' on destination host.");
				}
				catch (Exception ex)
				{
					String exceptionMsg = ex.getMessage();
					if (ConfigUtil.isNullOrEmpty(exceptionMsg)) {
						String errMsg = "Error while validating destination dump directory.";
						s_log.warning("Error while validating destination dump directory.", ex);
						this.logValidation("DEST_DUMP_DIR_PERMISSION", MIGRATION_STATUS.FATAL, "Error while validating destination dump directory.");
						
					} else if (ex.getMessage().contains("does not exist on target")) {
						// When the directory doesn't exist on destination
						if (isNewPdb != null && "true".equals(isNewPdb)) {
							// if a new PDB is to be created, then the destination directory can be created.
							
							String msg = "The directory '" + destLocation
									+ "' does not exist on the destination host. The deployment procedure will attempt to create this directory.";
							s_log.warning(msg, ex);
							this.logValidation("DEST_DUMP_DIR_VALIDATION", MIGRATION_STATUS.INFORMATIONAL, msg);
									
							// validate the permission to create the dump dir
			
							this.checkDirectoryPermissions(impHost, "host", impHostCredRef, destLocation);			
							this.logValidation("DEST_DUMP_DIR_PERMISSION", MIGRATION_STATUS.PASS, "User has read/write access on the destination host to create the directory '" + destLocation + "'.");
							
							// Only a real run creates the directory, through the agent of the
							// destination host. The code treats status 1 as created; any other
							// status is logged as an error without stopping the stage.
							if (!isValidateOnly) {
								Target destTarget = new oracle.sysman.emSDK.job.dtd.Target(impHost, "host");	
								AgentProxy agent = ctx.getAgentProxy(destTarget, false);
								
								int status = ExecutionUtils.createDirectoryOnTarget(conn, impHost, "host", agent, impHostCredRef, new String[] { destLocation }, false);
								if (status == 1) {
									this.writeDebugMsgToJobLog(ctx, "Directory '" + destLocation + "' created successfully.");
								} else {
									this.writeErrMsgToJobLog(ctx, "Could not create the directory '" + destLocation + "' on the destination host. Got status: " + status);
								}								
							}
						}
					} else if (ex.getMessage().contains("read and write permission")) {
						// when directory exists, but user doesn't have permission 
						String errMsg = "User does not have read/write access to the directory '" + destLocation + "' on destination host.";
						s_log.warning(errMsg, ex);
						this.logValidation("DEST_DUMP_DIR_PERMISSION", MIGRATION_STATUS.BLOCKER, errMsg);
						
					} else {
						String errMsg = "Error while validating destination directory '" + destLocation + "': " + ex.getMessage();
						s_log.severe(errMsg, ex);
						this.logValidation("DEST_DUMP_DIR_PERMISSION", MIGRATION_STATUS.FATAL, errMsg);
					}
				}
			}
	
			// check storage for destination directory
			long requiredBytes = 0L;
	
			// The export run's execution id is derived from this execution's GUID and the
			// "CLOUD_DB_MIGRATION_DP" name. The required dump size is read from that run.
			String exportExecId = ConfigUtil.getExportDpExecutionId(ctx.getExecutionGUID(), "CLOUD_DB_MIGRATION_DP");
			this.writeDebugMsgToJobLog(ctx, "Export Exec Id: " + exportExecId + "\n");
	
			// get dump file size data from metadata
			if (isValidateOnly)
			{
				// Validate-only has no dump files yet, so the size comes from the export run's
				// SIZE_IN_BYTES variable. A real run adds up the per-file sizes from the DUMPFILES
				// metadata.
				ExecutionData exportExecData = ConfigDataUtil.getExecutionDataFor(exportExecId);
				String sizeInBytes = getVariableValueAsString(exportExecData, "SIZE_IN_BYTES");
				requiredBytes = Long.valueOf(sizeInBytes);
			}
			else
			{
				String dumpFilesText = MetadataUtil.getDMMetadataProperty(exportExecId, "DUMPFILES");
	
				// get the dump files info from metadata text
				Map<String, String> dumpFilesSize = MetadataUtil.getDumpFilesAndSizeFromMetadataText(dumpFilesText, false);
	
				// Sizes are text and are trimmed before parsing, so "1048576" and " 2097152 " add
				// up to 3145728 bytes. A null size is skipped.
				if (!ConfigDataUtil.isNullOrEmpty(dumpFilesSize))
				{
					//Get the sizes for each of the files
					for (Map.Entry<String, String> entry : dumpFilesSize.entrySet())
					{
						String fileName = entry.getKey();
						String size = entry.getValue();
						this.writeDebugMsgToJobLog(ctx, "File Name: " + fileName + "   Size: " + size);
						if (size != null)
							requiredBytes += Long.valueOf(size.trim());
					}
				}
			}
	
			s_log.info("Required size for file transfer in bytes: " + requiredBytes);
			this.writeDebugMsgToJobLog(ctx, "\nRequired size for file transfer in bytes: " + requiredBytes + "\n");
	
			// Going by the labels logged below, the result holds exit value, severity, error
			// message, kilobytes and bytes, in that order. Only the byte count at index 4 is used.
			ArrayList freeSpace = DBVerifyRemoteOp.getFreeSpace(null, impHost, "host", impHostCredRef, destLocation, NLSUtil.getClientLocale());
	
			s_log.info("Free Space:: exitVal: " + freeSpace.get(0) + " severity: " + freeSpace.get(1) + " errMsg: " + freeSpace.get(2) + " KBytes: " + freeSpace.get(3) + " Bytes: " + freeSpace.get(4));
			String freeSpaceBytes = (String) freeSpace.get(4);
			this.writeDebugMsgToJobLog(ctx, "Free Space available in bytes: " + freeSpaceBytes + "\n");
	
			long freeBytes = Long.valueOf(freeSpaceBytes);
			String storageMsg = "It is detected that the directory '" + destLocation + "' has " + ConfigUtil.getHumanReadableByteCountBin(freeBytes) + ". The required storage is "
					+ ConfigUtil.getHumanReadableByteCountBin(requiredBytes) + ". Verify that there is adequate storage space before proceeding with migration.";
	
			// if we can find adequate space in the directory path then no problem
			if (freeBytes > requiredBytes)
			{
				// Free space must strictly exceed the requirement to pass. Otherwise validate-only
				// records a WARNING, and a real run records a BLOCKER, or a WARNING on Windows.
				// For example, 10 GiB free for a 12 GiB dump on a non-Windows host in a real run
				// is a BLOCKER.
				this.logValidation("DEST_DUMP_DIR_STORAGE_SIZE", MIGRATION_STATUS.PASS, storageMsg);
			}
			else if (isValidateOnly)
			{
				this.logValidation("DEST_DUMP_DIR_STORAGE_SIZE", MIGRATION_STATUS.WARNING, storageMsg);
			}
			else
			{
				MIGRATION_STATUS status = isWindows ? MIGRATION_STATUS.WARNING : MIGRATION_STATUS.BLOCKER;
				this.logValidation("DEST_DUMP_DIR_STORAGE_SIZE", status, storageMsg);
			}
	
			String dbTargetName = (String) inputParams.get("CLOUD_DB_TARGET_NAME");
			String dbTargetType = (String) inputParams.get("CLOUD_DB_TARGET_TYPE");
			// For a cluster destination, the path must be shared by every instance.
			// validateDumpDirectorySharedness returns early for other target types.
			this.validateDumpDirectorySharedness(dbTargetName, dbTargetType, destLocation, impHostCredRef);
		
		}
		
		// Validate-only stops here. In that mode no CLOUD_DATA_TRANSFER config and no file lists
		// are written.
		if (isValidateOnly) {
			return;
		}
		
		// populate and write config data
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(this.ctx.getContextConnection(), "data_migration");

		this.setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
		
		// The sending host in the config is the staging host when one was given, otherwise the
		// source host. SOURCE_LOCATION is the source dump path in both cases.
		if (copyFromStagingHost) {
			this.setStringToConfigData(inputParams, "STAGING_HOST_NAME", dynamicDPData, "SRC_HOST");
			this.setStringToConfigData(inputParams, "STAGING_CRED_NAME", dynamicDPData, "SRC_HOST_CREDS");
		} else {
			this.setStringToConfigData(inputParams, "SOURCE_HOST", dynamicDPData, "SRC_HOST");
			this.setStringToConfigData(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dynamicDPData, "SRC_HOST_CREDS");
		}
		
		this.setStringToConfigData(inputParams, "DUMP_DIR_PATH", dynamicDPData, "SOURCE_LOCATION");

		// The source side is always marked "N". The destination flag and PARALLEL_RUN follow the
		// rsync decision above, and PARALLELISM is passed on as NUMBER_OF_THREADS.
		this.setVariableValue("IS_SOURCE_OPC", "N", ctx.getExecutionData());
		inputParams.put("IS_SOURCE_OPC", "N");
		this.setStringToConfigData(inputParams, "IS_SOURCE_OPC", dynamicDPData, "IS_SOURCE_OPC");

		this.setVariableValue("IS_DESTINATION_OPC", destOPC, ctx.getExecutionData());
		inputParams.put("IS_DESTINATION_OPC", destOPC);
		inputParams.put("PARALLEL_RUN", isParallelRun);
		inputParams.put("IS_FILE_BASED_TRANSFER", isFileBasedTransfer);
		this.setStringToConfigData(inputParams, "IS_FILE_BASED_TRANSFER", dynamicDPData, "IS_FILE_BASED_TRANSFER");
		this.setStringToConfigData(inputParams, "PARALLEL_RUN", dynamicDPData, "PARALLEL_RUN");
		this.setStringToConfigData(inputParams, "PARALLELISM", dynamicDPData, "NUMBER_OF_THREADS");
		
		this.setStringToConfigData(inputParams, "IS_DESTINATION_OPC", dynamicDPData, "IS_DESTINATION_OPC");
		this.setStringToConfigData(inputParams, "IMPORT_HOST", dynamicDPData, "DEST_HOST");
		this.setStringToConfigData(inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", dynamicDPData, "DEST_HOST_CREDS");
		this.setStringToConfigData(inputParams, "DEST_DUMP_DIR_PATH", dynamicDPData, "DEST_LOCATION");
		this.setStringToConfigData(inputParams, "SKIP_FILE_TRANSFER", dynamicDPData, "SKIP_FILE_TRANSFER");
		this.setStringToConfigData(inputParams, "HTTP_PROXY_HOST", dynamicDPData, "HTTP_PROXY_HOST");
		this.setStringToConfigData(inputParams, "HTTP_PROXY_PORT", dynamicDPData, "HTTP_PROXY_PORT");

		// save the config data
		this.setConfigData(ctx.getExecutionData(), "CLOUD_DATA_TRANSFER", dynamicDPData);

		// write the dump file list
		this.writeList("FILES_LIST", fileList);
		
		// comma separated list of the dump file names
		String fileListCSV = filesCSV.deleteCharAt(filesCSV.lastIndexOf(",")).toString();
		// The trailing comma was removed on the line above, so "a.dmp,b.dmp," becomes
		// "a.dmp,b.dmp". This CSV goes into the config as FILE_LIST.
		inputParams.put("FILES_LIST_CSV", fileListCSV);
		if (!isSkipFileTxr) {
			this.writeDebugMsgToJobLog(ctx, "Files to be transferred: " + fileListCSV + "\n");
		} else {
			this.writeDebugMsgToJobLog(ctx, "Source and destination locations are shared. File transfer will be skipped.\n");
		}
		this.setStringToConfigData(inputParams, "FILES_LIST_CSV", dynamicDPData, "FILE_LIST");
		
		// FILES_LIST holds the full source paths. LOCAL_DUMP_FILES_LIST holds only the bare names
		// used on the destination.
		this.writeList("LOCAL_DUMP_FILES_LIST", destFileList);
	}

	/**
	 * Compares transparent data encryption between source and destination and records one TDE
	 * entry, plus a WARNING for remapped tablespaces that lose encryption. Every error, including
	 * a badly formatted remap list, is caught and written to the error log, so export preparation
	 * continues. Both connections are closed at the end.
	 */
	private void performTdeValidation(Map<String, Object> inputParams) throws Exception {
		
		// check if CREATE_NEW_PDB flag is true, which means the destination database
		// is new and not yet started, so encrypted tablespaces cannot be identified
		// from the destination database
		String isNewPdb = this.getVariableValueAsString("CREATE_NEW_PDB");
		
		Connection sourceDbConn = null;
		Connection destDbConn = null;
		try {
			String sourceDBTargetName = (String) inputParams.get("SOURCE_DB_TARGET_NAME");
			String sourceDBTargetType = (String) inputParams.get("SOURCE_DB_TARGET_TYPE");
			TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(sourceDBTargetName, sourceDBTargetType);
			String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(), targetInstance.getType(),
					false);
			EMCredentialReference credRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(), targetInstance.getType(),
					prefCredSetName);
			// The source connection is needed only for the TDE test. The tablespace encryption
			// maps below are fetched through ConsValidationUtils using credential names instead.
			sourceDbConn = DBConnectionUtil.getConnection(targetInstance.getName(), targetInstance.getType(), credRef.getCredential(), EMExecutionContext.getExecutionContext().getConnection());
			
			String destinationDBTargetName = (String) inputParams.get("CLOUD_DB_TARGET_NAME");
			String destinationDBTargetType = (String) inputParams.get("CLOUD_DB_TARGET_TYPE");
			
			boolean srcDbTdeEnabled = TdeConfigUtil.isTdeConfigured(sourceDBTargetName, sourceDBTargetType, sourceDbConn);
			
			this.writeDebugMsgToJobLog(ctx, "Is source database configured with TDE? " + srcDbTdeEnabled + "\n");
			
			// Nothing is recorded when the source has no TDE. For an oracle_cloud_atp or
			// oracle_cloud_adw destination type, only an INFORMATIONAL entry is added, and the
			// method returns before connecting to the destination.
			if (!srcDbTdeEnabled) {
				// source database is not configured with TDE, hence do nothing
				return;
			}
			
			if ("oracle_cloud_atp".equals(destinationDBTargetType) || "oracle_cloud_adw".equals(destinationDBTargetType)) {
				// source db is configured with TDE, and destination is autonomous, hence show informational message
				this.logValidation("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", MIGRATION_STATUS.INFORMATIONAL, rb.getString("TDE_ENCRYPTION"));
				return;
			}

			// source database is configured with TDE, hence validate further	
			
			// fetch the source database credentials
			String CRED_SEP = ":";
			// The credential value is split at ':' and only the first part is passed on, so
			// "NAME:OWNER" gives "NAME".
			List<String> credList = ConfigDataUtil.explodeString((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), CRED_SEP, false);
			String srcDbCredName = credList.get(0);
			// fetch source database tablespace encryption info
			Map<String, String> srcTablespaceEncryptionMap = ConsValidationUtils.getTablespacesEncryption(sourceDBTargetName, sourceDBTargetType, EMExecutionContext.getExecutionContext().getEMUser(), srcDbCredName);
						
			// fetch the destination database credentials
			credList = ConfigDataUtil.explodeString((String) inputParams.get("CLOUD_DB_CREDENTIAL"), CRED_SEP, false);
			String destDbCredName = credList.get(0);
						
			// fetch destination database tablespace encryption info
			Map<String, String> destinationTablespaceEnryptionMap = ConsValidationUtils.getTablespacesEncryption(destinationDBTargetName, destinationDBTargetType, EMExecutionContext.getExecutionContext().getEMUser(), destDbCredName);			
			
			// get the destination database credential			
			TargetInstance destTargetInstance = TargetManager.getInstance().getTargetInstance(destinationDBTargetName, destinationDBTargetType);
			
			String destPrefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("CLOUD_DB_CREDENTIAL"), destTargetInstance.getName(),
					destTargetInstance.getType(), false);
			EMCredentialReference destCredRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("CLOUD_DB_CREDENTIAL"), destTargetInstance.getName(),
					destTargetInstance.getType(), destPrefCredSetName);
			destDbConn = DBConnectionUtil.getConnection(destTargetInstance.getName(), destTargetInstance.getType(), destCredRef.getCredential(),
					EMExecutionContext.getExecutionContext().getConnection());
			
			boolean isDestinationTdeEnabled = TdeConfigUtil.isTdeConfigured(destinationDBTargetName, destinationDBTargetType, destDbConn);
			
			// The source is known to use TDE by this point. The result is therefore PASS when the
			// destination also uses TDE and FATAL when it does not.
			if (srcDbTdeEnabled && isDestinationTdeEnabled) {
				// source and destination databases both are configured with TDE, no action required
				this.logValidation("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", MIGRATION_STATUS.PASS, rb.getString("TDE_ENCRYPTION"));			
			} else if (srcDbTdeEnabled && !isDestinationTdeEnabled) {
				// source database is configured with TDE and destination not, hence show Fatal error
				this.logValidation("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", MIGRATION_STATUS.FATAL, rb.getString("ERROR_TDE_DESTINATION_DATABASE")); 
			} else if (!srcDbTdeEnabled && isDestinationTdeEnabled) {
				// source database is not configured with TDE and destination is, hence show informational message
				this.logValidation("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", MIGRATION_STATUS.INFORMATIONAL, rb.getString("WARNING_TDE_SOURCE_DATABASE")); 
			} 	
				
			// validate for tablespace encryption info

	        Map<String, String> importArgsMap = getDatapumpOptions("IMPORT_ARGS_LIST");	
			
	        String remapTablespace = null;
	        boolean isDestTablespaceNotEncrypted = false;
	        StringBuffer sb = new StringBuffer();
	        
	        // Each "source:dest" pair counts only when the source tablespace is encrypted ("YES")
	        // and the destination one is not ("NO"); pairs missing from either map are ignored.
	        // For example, "USERS:APPDATA,T2:T3" with USERS=YES and APPDATA=NO reports
	        // "USERS:APPDATA".
	        if (importArgsMap.containsKey("REMAP_TABLESPACE") &&  !(isNewPdb != null && "true".equals(isNewPdb))) {
	        	// if REMAP_TABLESPACE parameter is specified and user has not opted for create new pdb then
	        	// check the encryption of the remapped tablespaces.
	        	remapTablespace = importArgsMap.get("REMAP_TABLESPACE");		            
	            if (remapTablespace != null) {		               
	            	// parseListData throws if any piece is not exactly "old:new". That exception
	            	// ends the TDE check through the catch below.
	            	List<String> remapTableList = Arrays.asList(remapTablespace.split(","));
	            	Map<String,String> remapTableSpaceMap = parseListData(remapTableList);		            	
	            	if (remapTableSpaceMap != null) {
	            		 for (Map.Entry<String, String> entry : remapTableSpaceMap.entrySet()) {
	            			if (srcTablespaceEncryptionMap.containsKey(entry.getKey()) && 
	            				destinationTablespaceEnryptionMap.containsKey(entry.getValue())) {		            				
	            				if ("YES".equals(srcTablespaceEncryptionMap.get(entry.getKey())) &&
	            						"NO".equals(destinationTablespaceEnryptionMap.get(entry.getValue()))) {
	    		            		isDestTablespaceNotEncrypted = true;                       
	    		                    sb.append(entry.getKey()+ ":" + entry.getValue() + ",");
	    		                    
	    		                    this.writeDebugMsgToJobLog(ctx, "Tablespace is encrypted at source: " + entry.getKey() + " but not encrypted at destination: " + entry.getValue() + "\n");
	            				} 
	            			}
	            		 }
	            	}
	            	 if (isDestTablespaceNotEncrypted) {
	            		 
	            		 // The flagged pairs were joined with commas, and the last comma is cut
	            		 // off before formatting.
	            		 this.logValidation("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", MIGRATION_STATUS.WARNING, MessageFormat.format(rb.getString("DATAPUMP_DEST_TDE_MSG_WARNING"),
	            				 sb.substring(0, sb.length() - 1))); 
	            	 }

	            }
	        }						
		} catch (Exception e) {
			this.writeErrMsgToJobLog(ctx, "Error while performing TDE validation: " + e.getLocalizedMessage() + "\n");
		} finally {
			JDBCUtil.close(sourceDbConn);
			JDBCUtil.close(destDbConn);
		}
	}
	
	/**
	 * Checks that SPA can run for the migration. It covers the preferred STS, the STS owner
	 * against the exported schemas, AWR and SQL availability on the source, and privileges on both
	 * databases, ending with a PASS entry. Each failed check records a BLOCKER and ends the
	 * method: it throws ProcedureException in a real run and returns in validate-only mode. The
	 * catch writes any exception to the error log, and connections are closed in every case.
	 */
	private void performSPAValidation(Map<String, Object> inputParams) throws Exception {
		Connection sourceDbConn = null;
		Connection destDbConn = null;
		String sourceDbTargetName = null;
		String sourceDbTargetType = null;
		EMCredentialReference sourceDbCredRef = null;
		
		try {
			String valOnly = (String) inputParams.get("VALIDATE_ONLY");
			boolean validateOnly = "true".equalsIgnoreCase(valOnly) || "yes".equalsIgnoreCase(valOnly) || "y".equalsIgnoreCase(valOnly);
		
			// get source DB creds
			sourceDbTargetName = (String) inputParams.get("SOURCE_DB_TARGET_NAME");
			sourceDbTargetType = (String) inputParams.get("SOURCE_DB_TARGET_TYPE");
			
			TargetInstance sourceTargetInstance = TargetManager.getInstance().getTargetInstance(sourceDbTargetName, sourceDbTargetType);
			String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), sourceTargetInstance.getName(), sourceTargetInstance.getType(), false);
			sourceDbCredRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), sourceTargetInstance.getName(), sourceTargetInstance.getType(), prefCredSetName);
			sourceDbConn = DBConnectionUtil.getConnection(sourceTargetInstance.getName(), sourceTargetInstance.getType(), sourceDbCredRef.getCredential(), 
					EMExecutionContext.getExecutionContext().getConnection());
			
			boolean usePreferredSTS = false;
			String dpUsePreferredSTS = getVariableValueAsString("USE_PREFERRED_STS");
			if (!ConfigDataUtil.isNullOrEmpty(dpUsePreferredSTS)) {
				usePreferredSTS = Boolean.valueOf(dpUsePreferredSTS);
			}
			
			// CREATE_STS defaults to true when missing, unlike USE_PREFERRED_STS, which defaults
			// to false.
			boolean createSTS = true;
			String dpCreateSTS = getVariableValueAsString("CREATE_STS");
			if (!ConfigDataUtil.isNullOrEmpty(dpCreateSTS)) {
				createSTS = Boolean.valueOf(dpCreateSTS);
			}
			
			// get the sts name and owner
			if (usePreferredSTS) {
				// The preferred STS needs both a name and an owner; either one missing is a
				// BLOCKER. These values are only checked here, and STS_NAME and STS_OWNER are
				// still read from the variables below.
				String sts[] = SPAValidationUtil.fetchPreferredSTS(sourceDbTargetName, sourceDbTargetType, EMExecutionContext.getExecutionContext().getConnection());
				if (ConfigDataUtil.isNullOrEmpty(sts[0])  || ConfigDataUtil.isNullOrEmpty(sts[1]) ) {
					this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("SPA_PREFERRED_STS_NOT_SET"));
					
					if (!validateOnly) {
						throw new ProcedureException(rb.getString("SPA_PREFERRED_STS_NOT_SET"));
					} else {
						return;
					}					
				}
			}
			
			String stsName = getVariableValueAsString("STS_NAME");
			String stsOwner = getVariableValueAsString("STS_OWNER");
			String expUser = ConfigUtil.getDBUsername(sourceDbCredRef);
			// Without an owner, the export user from the source credential is used. It is
			// uppercased and then passed through ExecutionUtils.getExtAuthUserAlias. A given owner
			// is only uppercased.
			if (ConfigDataUtil.isNullOrEmpty(stsOwner)) {
				stsOwner = expUser.toUpperCase();
				
				// stsOwner can be an external user, check for it and get alias
				stsOwner = ExecutionUtils.getExtAuthUserAlias(sourceDbConn, stsOwner);
				
			} else {
				stsOwner = stsOwner.toUpperCase();
			}	
						
			// Whether the STS owner is the export user, ignoring case, changes which privileges
			// checkPrivs looks for on the source.
			boolean isStsOwnerAndExpUserSame = true;
			if (!expUser.equalsIgnoreCase(stsOwner)) {
				isStsOwnerAndExpUserSame = false;
			}
			
			// check if expUser or stsOwner in schema if schema specified
			Map<String, String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
		    String schemas = exportArgs.get("SCHEMAS");
		    List<String> schemasList = new ArrayList<String>();
		    // SCHEMAS is split at commas and each entry uppercased. A blank value leaves the list
		    // empty, which means no schema filter.
		    if(!ConfigDataUtil.isNullOrEmpty(schemas) && !ConfigDataUtil.isNullOrEmpty(schemas.trim())) {
		    	String[] schemasArray = schemas.split(",");
		    	for (String sch : schemasArray) {
		    		schemasList.add(sch.toUpperCase());
		    	}	 
		    }
			
			// With a schema filter, the STS owner must be one of the schemas. The message depends
			// on the mode: for a preferred or existing STS it says the owner is not in the
			// schemas; when creating an STS it says the export user is not.
			if (!ConfigDataUtil.isNullOrEmpty(schemasList) && !schemasList.contains(stsOwner)) {
			    // schema is specified, but it doesnt contain the sts owner
			    
			    if (usePreferredSTS) {
			    	this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("SPA_STS_OWNER_NOT_PART_OF_SCHEMAS"));

					if (!validateOnly) {
						throw new ProcedureException(rb.getString("SPA_STS_OWNER_NOT_PART_OF_SCHEMAS"));
					} else {
						return;
					}
			    } else if (createSTS) {
			    	this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("SPA_EXP_USER_NOT_IN_SCHEMAS"));

					if (!validateOnly) {
						throw new ProcedureException(rb.getString("SPA_EXP_USER_NOT_IN_SCHEMAS"));
					} else {
						return;
					}			    	
			    } else {
			    	this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("SPA_STS_OWNER_NOT_PART_OF_SCHEMAS"));

					if (!validateOnly) {
						throw new ProcedureException(rb.getString("SPA_STS_OWNER_NOT_PART_OF_SCHEMAS"));
					} else {
						return;
					}
			    }
			}
			
			// check if AWR is enabled, and sqls captured
			if (createSTS) {
				// Building a new STS needs AWR enabled on the source.
				boolean awrEnabled = SPAValidationUtil.checkForAWR(sourceDbConn);
				if (!awrEnabled) {
					this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("SPA_AWR_NOT_ENABLED"));
	
					if (!validateOnly) {
						throw new ProcedureException(rb.getString("SPA_AWR_NOT_ENABLED"));
					} else {
						return;
					}
				}
			}
			
			// check permissions for the source
			List<String> sourceMissingPrivs = SPAValidationUtil.checkPrivs(sourceDbConn, isStsOwnerAndExpUserSame, true, createSTS);
			if (!ConfigDataUtil.isNullOrEmpty(sourceMissingPrivs)) {
				String errMsg = MessageFormat.format(rb.getString("SPA_PRIVILEGES_NOT_PRESENT"), "Source", String.join(", ", sourceMissingPrivs));
				this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, errMsg);

				if (!validateOnly) {
					throw new ProcedureException(errMsg);
				} else {
					return;
				}
			} 	
			
			// The baseline window defaults to 7 days when the value is blank or "0"; "14" stays
			// 14. A non-numeric value throws, and the catch below ends the check.
			if (createSTS) {
				String baselineDays = this.getVariableValueAsString("AWR_BASELINE_DAYS");
				int awrBaselineDays = 0;
				if (! ConfigDataUtil.isNullOrEmpty(baselineDays)) {
					awrBaselineDays = Integer.parseInt(baselineDays);
				}
					
				// default to 7 days
				awrBaselineDays = awrBaselineDays == 0 ? 7 : awrBaselineDays;
				
				// query the AWR for the desired SQL count
				int sqlCount = 0;
				try {
					// Counts AWR SQL within the window, filtered to the schemas if any are given.
					// A count of zero or less is a BLOCKER, and its message depends on whether a
					// schema filter was given.
					sqlCount = SPAValidationUtil.getAWRSqlCount(sourceDbConn, sourceTargetInstance, awrBaselineDays, schemasList);
				} catch (Exception e) {
					String errMsg = "Exception while getting AWR SQL count: " + e.getMessage();
					s_log.severe(errMsg, e);
					
					this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, errMsg);
					if (!validateOnly) {
						throw new ProcedureException(errMsg);
					} else {
						return;
					}
				}
				
				if (sqlCount <= 0) {
					if (!ConfigDataUtil.isNullOrEmpty(schemasList)) {
						this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("SPA_NO_SQLS_WITH_PARSING_SCHEMA_IN_SCHEMAS"));

						if (!validateOnly) {
							throw new ProcedureException(rb.getString("SPA_NO_SQLS_WITH_PARSING_SCHEMA_IN_SCHEMAS"));
						} else {
							return;
						}
					} else {
						this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("SPA_NO_SQLS_IN_AWR"));

						if (!validateOnly) {
							throw new ProcedureException(rb.getString("SPA_NO_SQLS_IN_AWR"));
						} else {
							return;
						}
					}
					
				}
			} else {
				// using existing sts - check if has some sqls
				int sqlCount = 0;
				try {
					// For an existing STS, counts its SQL for the owner and schemas. Two specific
					// SQL error codes get their own BLOCKER messages. Any other SQLException
					// leaves the count at 0, so the STS is reported as having no SQL.
					sqlCount = SPAValidationUtil.checkSQLInExistingSTS(sourceDbConn, stsName, stsOwner, schemasList);
				} catch (SQLException e) {
					// sts doesn't exist - raise exception
					
					if (e.getErrorCode() == 13754) {
						String errMsg = MessageFormat.format(rb.getString("SPA_STS_DOES_NOT_EXIST"), stsOwner);
						this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, errMsg);

						if (!validateOnly) {
							throw new ProcedureException(errMsg);
						} else {
							return;
						}
					} else if (e.getErrorCode() == 13751) {
						String errMsg = MessageFormat.format(rb.getString("SPA_STS_OR_PERM_DOES_NOT_EXIST"), stsOwner, expUser);
						this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, errMsg);

						if (!validateOnly) {
							throw new ProcedureException(errMsg);
						} else {
							return;
						}
					}
				}
				
				if (sqlCount <= 0) {
					if (!ConfigDataUtil.isNullOrEmpty(schemasList)) {
						this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("SPA_STS_DOES_NOT_HAVE_SQLS_IN_SCHEMAS"));

						if (!validateOnly) {
							throw new ProcedureException(rb.getString("SPA_STS_DOES_NOT_HAVE_SQLS_IN_SCHEMAS"));
						} else {
							return;
						}
					} else {
						this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, rb.getString("SPA_STS_DOES_NOT_HAVE_SQLS"));

						if (!validateOnly) {
							throw new ProcedureException(rb.getString("SPA_STS_DOES_NOT_HAVE_SQLS"));
						} else {
							return;
						}
					}
				}			
			}
			
			// get destination DB creds			
			boolean isNewPdb = Boolean.valueOf(this.getVariableValueAsString("CREATE_NEW_PDB"));			
		
			String destinationDBTargetName = (String) inputParams.get("CLOUD_DB_TARGET_NAME");
			String destinationDBTargetType = (String) inputParams.get("CLOUD_DB_TARGET_TYPE");
			TargetInstance destTargetInstance = TargetManager.getInstance().getTargetInstance(destinationDBTargetName, destinationDBTargetType);			
			// For a new PDB, the preferred-set lookup is given true, the same rule the collect
			// methods use.
			String destPrefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("CLOUD_DB_CREDENTIAL"), destTargetInstance.getName(), destTargetInstance.getType(), isNewPdb);
			EMCredentialReference destDbCredRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("CLOUD_DB_CREDENTIAL"), destTargetInstance.getName(), destTargetInstance.getType(), destPrefCredSetName);
			destDbConn = DBConnectionUtil.getConnection(destTargetInstance.getName(), destTargetInstance.getType(), destDbCredRef.getCredential(), EMExecutionContext.getExecutionContext().getConnection());
						
			String destUser = ConfigUtil.getDBUsername(destDbCredRef);
			
			boolean isStsOwnerAndDestUserSame = true;
			// Whether the destination user is the STS owner, ignoring case, changes which
			// destination privileges are checked.
			if (!destUser.equalsIgnoreCase(stsOwner)) {
				isStsOwnerAndDestUserSame = false;
			}
			
			// check permissions for destination
			List<String> destMissingPrivs = SPAValidationUtil.checkPrivs(destDbConn, isStsOwnerAndDestUserSame, false, false);
			if (!ConfigDataUtil.isNullOrEmpty(destMissingPrivs)) {
				String errMsg = MessageFormat.format(rb.getString("SPA_PRIVILEGES_NOT_PRESENT"), "Destination", String.join(", ", destMissingPrivs));
				this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.BLOCKER, errMsg);

				if (!validateOnly) {
					throw new ProcedureException(errMsg);
				} else {
					return;
				}
			}
					
			// Reached only when every earlier check passed.
			this.logValidation("DATAPUMP_SPA_VALIDATION", MIGRATION_STATUS.PASS, rb.getString("SPA_VALIDATION_SUCCESS"));
		} catch (Exception e) {
			this.writeErrMsgToJobLog(ctx, "Error while performing SPA validation: " + e.getLocalizedMessage() + "\n");
		} finally {
			JDBCUtil.close(sourceDbConn);
			JDBCUtil.close(destDbConn);
		}	
	}
	
	/**
	 * Get the list values as list of string
	 * 
	 * @param varName
	 * @return
	 * @throws ProcedureException
	 */
	private List<String> getListValues(String varName) throws ProcedureException
	{
		// Returns the actual values of a list variable in order. Returns null when the variable or
		// its value is missing. The value is assumed to be a ListValue of ScalarValue.
		List<String> list = null;
		Variable<?> var = this.ctx.getExecutionData().getVar(varName);
		if (var == null || var.getValue() == null)
		{
			return list;
		}
		ListValue<ScalarValue> lv = (ListValue<ScalarValue>) var.getValue();
		List<ScalarValue> listValues = lv.getValues();
		list = new ArrayList<String>(listValues.size());

		for (ScalarValue sv : listValues)
		{
			list.add(sv.getActualValue());
		}

		return list;
	}

	/**
	 * @param dbTargetName
	 * @param dbTargetType
	 * @return
	 */
	private boolean isCheckForSharednessReqd(String dbTargetName, String dbTargetType)
	{
		// check for if the dump directory is living on shared location or not
		// if the given target is a PDB, try to fetch the CDB details
		if ("oracle_pdb".equalsIgnoreCase(dbTargetType))
		{
			try
			{
				ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(dbTargetName);
				dbTargetType = cdb.getTargetType();
			}
			catch (PDBException e)
			{
				s_log.warning("Error while checking if given target [" + dbTargetName + ", " + dbTargetType + "] is cluster database: " + e.getMessage(), e);
			}
		}

		// True only for a cluster database. A PDB is judged by its parent CDB's type; if that
		// lookup fails, the type stays oracle_pdb and the answer is false.
		if (!"rac_database".equalsIgnoreCase(dbTargetType))
		{
			return false;
		}

		return true;
	}

	/**
	 * checking whether dump directory is using shared location
	 * 
	 * @param dbTargetName
	 * @param dbTargetType
	 * @param directoryPath
	 * @param hostCredRef
	 */
	private void validateDumpDirectorySharedness(String dbTargetName, String dbTargetType, String directoryPath, EMCredentialReference hostCredRef)
	{
		try
		{
			// Target types that need no check record nothing.
			boolean isCheckForSharedness = isCheckForSharednessReqd(dbTargetName, dbTargetType);
			if (!isCheckForSharedness)
			{
				return;
			}

			// The directory name is used only in the failure message. It stays DATA_PUMP_DIR
			// unless IMPORT_ARGS_LIST has a key spelled exactly "DIRECTORY", because
			// getImportArgsMap does not uppercase keys.
			List<String> importArgsList = getListValues("IMPORT_ARGS_LIST");
			Map<String, String> importArgsMap = getImportArgsMap(importArgsList);
			String directoryName = "DATA_PUMP_DIR";
			if (importArgsMap.containsKey("DIRECTORY"))
			{
				directoryName = importArgsMap.get("DIRECTORY");
			}

			// The result maps each node to whether it sees the path, and nodes with false are
			// listed in the BLOCKER: {n1=true, n2=false} reports "n2". Any exception becomes a
			// FATAL entry.
			Map<String, Boolean> result = ConfigUtil.isSharedLocationAcrossInstances(dbTargetName, dbTargetType, directoryPath, hostCredRef);

			List<String> errorList = new ArrayList<String>();
			if (!ConfigDataUtil.isNullOrEmpty(result))
			{
				Set<String> keys = result.keySet();
				for (String key : keys)
				{
					Boolean v = result.get(key);
					if (!v)
					{
						errorList.add(key);
					}
				}
			}

			if (errorList.size() > 0)
			{
				String missingNodes = String.join(",", errorList);
				this.logValidation("DEST_DUMP_DIRECTORY_SHAREDNESS_VALIDATION", MIGRATION_STATUS.BLOCKER,
						MessageFormat.format(this.rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_1"), directoryName, missingNodes));
				return;
			}

			this.logValidation("DEST_DUMP_DIRECTORY_SHAREDNESS_VALIDATION", MIGRATION_STATUS.PASS,
					MessageFormat.format(this.rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_SUCCESS"), directoryPath));
		}
		catch (Exception e)
		{
			s_log.severe("Error validating dump directory sharedness: " + e.getLocalizedMessage(), e);
			this.logValidation("DEST_DUMP_DIRECTORY_SHAREDNESS_VALIDATION", MIGRATION_STATUS.FATAL,
					MessageFormat.format(this.rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_2"), e.getMessage()));
		}
	}

	/**
	 * Works like getDatapumpOptions, but keys keep their case, so "directory=X" is stored under
	 * "directory". Keys and values are trimmed, entries without '=' are skipped, and a null list
	 * gives an empty map.
	 */
	private Map<String, String> getImportArgsMap(List<String> importArgsList) throws ProcedureException
	{
		Map<String, String> optionsMap = new HashMap<String, String>();

		if (importArgsList != null)
		{
			for (String option : importArgsList)
			{
				int sepIndex = option.indexOf("=");
				if (sepIndex >= 0)
				{
					String key = option.substring(0, sepIndex).trim();
					String value = option.substring(sepIndex + 1);

					optionsMap.put(key, value.trim());
				}
			}
		}

		return optionsMap;
	}

	/**
	 * @param bkpCompEntityName
	 * @param compPath
	 * @return the dump file locations, or null if the component could not be read
	 * @throws ProcedureException
	 */
	private List<String> populateFilesListFromBkpComp(String bkpCompEntityName, String compPath) throws ProcedureException
	{
		// Returns the DUMP_FILE_LOCATION of each DUMP_FILE_LIST entry, in order. An empty list
		// records a BLOCKER and returns an empty list. Any error reading the component records a
		// FATAL entry and returns null.
		this.writeDebugMsgToJobLog(ctx, "Fetching dump files list from the given backup component entity...\n");
		// A trailing "/" is added when missing, so "Folder" and "Folder/" both give "Folder/"
		// followed by the entity name.
		if (!compPath.endsWith("/"))
		{
			compPath = compPath + "/";
		}

		// build complete component path
		compPath = compPath + bkpCompEntityName;
		this.writeDebugMsgToJobLog(ctx, "Component path: " + compPath + "\n");

		List<String> filesList = new ArrayList<String>();
		String propVal = null;
		try
		{
			Component comp = DbProvCommonUtil.getComponent(compPath);
			PropertyGetter propGetter = comp.getConfigurationProperties();

			int size = propGetter.getPropertyGetter("DUMP_FILE_LIST").size();
			if (size == 0)
			{
				this.logValidation("BACKUP_COMPONENT_VALIDATION", MIGRATION_STATUS.BLOCKER, this.rb.getString("BACKUP_COMPONENT_VALIDATION_FAILED_1"));
				return filesList;
			}

			// set the dump file location list
			for (int i = 0; i < size; i++)
			{
				// Property paths look like "DUMP_FILE_LIST[0].DUMP_FILE_LOCATION".
				propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST", i, "DUMP_FILE_LOCATION"));
				filesList.add(propVal);
			}
		}
		catch (Exception e)
		{
			this.logValidation("BACKUP_COMPONENT_VALIDATION", MIGRATION_STATUS.FATAL,
					MessageFormat.format(this.rb.getString("BACKUP_COMPONENT_VALIDATION_FAILED_2"), e.getMessage()));
			return null;
		}
		return filesList;
	}

	/**
	 * @param varName
	 * @param value
	 * @throws ProcedureException
	 */
	@SuppressWarnings("unchecked")
	private void writeList(String varName, List<String> value) throws ProcedureException
	{
		// Replaces the whole list variable with the non-empty strings from value, in order. A
		// variable that does not exist is only noted in the debug log. Any error, including a null
		// list, is logged and rethrown as ProcedureException.
		ExecutionData data = this.ctx.getExecutionData();
		try
		{
			if (data.getVar(varName) != null)
			{
				Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
				ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();

				ListValue tempValue = pcm.createListValue();
				ScalarValue scalarValue = null;
				Iterator iter = value.iterator();

				// set all of the items to the temp value
				while (iter.hasNext())
				{
					String curr = (String) iter.next();
					// Null and empty entries are dropped, so ["a", "", null, "b"] stores two
					// values.
					if (curr != null && !curr.equals(""))
					{
						scalarValue = pcm.createScalarValue();
						scalarValue.setActualValue(curr);
						tempValue.add(scalarValue);
					}
				}

				// set the list as the value of the variable
				data.getVar(varName).setValue(tempValue);
			}
			else
			{
				this.writeDebugMsgToJobLog(ctx, "Variable " + varName + " does not exist\n");
			}

		}
		catch (Exception e)
		{
			String errMsg = "Error while writing value of variable " + varName + " to DP data: " + e.getMessage();
			this.writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		}
	}

	/**
	 * @param inputParams
	 */
	@SuppressWarnings("unchecked")
	private void setFilesList(Map<String, Object> inputParams) throws Exception
	{
		// Reads the backup component and stores three lists. The full dump paths go into both
		// FILES_LIST and LOCAL_DUMP_FILES_LIST, and object storage URLs into OCI_FILES_LIST; each
		// list goes into the variables and into inputParams. Every failure is only written to the
		// error log, so the upload stage still builds its config.
		this.writeDebugMsgToJobLog(ctx, "Fetching dump files list from the given backup component entity\n");

		try
		{
			// fetch component details from SW Library
			String bkpCompEntityName = (String) inputParams.get("BACKUP_ENTITY_NAME");
			String compPath = (String) inputParams.get("BACKUP_ENTITY_LOCATION");
			String ociHost = (String) inputParams.get("OCI_HOST");
			String ociNamespace = (String) inputParams.get("OCI_NAMESPACE");
			String ociBucketName = (String) inputParams.get("OCI_BUCKET_NAME");

			if (!compPath.endsWith("/"))
			{
				compPath = compPath + "/";
			}

			// build complete component path
			compPath = compPath + bkpCompEntityName;
			this.writeDebugMsgToJobLog(ctx, "Component path: " + compPath + "\n");

			Component comp = DbProvCommonUtil.getComponent(compPath);
			PropertyGetter propGetter = comp.getConfigurationProperties();

			String propVal = null;
			List<String> filesList = new ArrayList<String>();
			List<String> swiftObsFiles = new ArrayList<String>();

			String swiftObjectUrl = "https://" + ociHost.replaceFirst("objectstorage", "swiftobjectstorage") + "/v1/" + ociNamespace + "/" + ociBucketName + "/";

			// An empty component list writes nothing, so the three list variables keep their
			// earlier values.
			int size = propGetter.getPropertyGetter("DUMP_FILE_LIST").size();
			if (size == 0)
			{
				this.writeErrMsgToJobLog(ctx, "Could not fetch the dump files list from the given backup component");
				return;
			}

			// set the dump file location list as is
			// and the object storage URL for each dump file name
			for (int i = 0; i < size; i++)
			{
				propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST", i, "DUMP_FILE_LOCATION"));

				filesList.add(propVal);
  
				String fileName = this.stripDumpFileName(propVal);
				swiftObsFiles.add(swiftObjectUrl + fileName);
			}

			// get dumpfile name pattern if any
			if (isPropertyExists(propGetter, "DUMPFILE_NAME_PATTERN"))
			{
				// When the component has a DUMPFILE_NAME_PATTERN, a single URL built from the
				// pattern replaces the per-file URLs. FILES_LIST still lists every file.
				String dumpFilePattern = propGetter.getPropertyGetter("DUMPFILE_NAME_PATTERN").getAsString();
				swiftObsFiles = new ArrayList<String>();
				swiftObsFiles.add(swiftObjectUrl + dumpFilePattern);
			}
			
			this.writeDebugMsgToJobLog(ctx, "Export dump files list: " + filesList + "\n");
			this.writeList(ctx.getExecutionData(), "FILES_LIST", filesList);
			inputParams.put("FILES_LIST", filesList);
			
			this.writeList(ctx.getExecutionData(), "LOCAL_DUMP_FILES_LIST", filesList);
			inputParams.put("LOCAL_DUMP_FILES_LIST", filesList);

			this.writeDebugMsgToJobLog(ctx, "Object Storage files URL list: " + swiftObsFiles + "\n");
			this.writeList(ctx.getExecutionData(), "OCI_FILES_LIST", swiftObsFiles);
			inputParams.put("OCI_FILES_LIST", swiftObsFiles);
		}
		catch (ComponentException e)
		{
			this.writeErrMsgToJobLog(ctx, "Exception occured while fetching component from software library. " + e.getMessage());
		}
		catch (PropertyException e)
		{
			this.writeErrMsgToJobLog(ctx, "Exception occured while fetching component from software library. " + e.getMessage());
		}
		catch (SQLException e)
		{
			this.writeErrMsgToJobLog(ctx, "Exception occured while fetching component from software library. " + e.getMessage());
		}
		catch (Exception e)
		{
			this.writeErrMsgToJobLog(ctx, "Exception occured while setting the FILES_LIST variable value. " + e.getMessage());
		}
	}
	
	/**
	 * A property counts as present when get does not throw PropertyException.
	 */
	private boolean isPropertyExists(PropertyGetter propGetter, String propName) {
		try { 
			propGetter.get(propName);
		} catch (PropertyException e) {
	        return false;
	    }
	    return true;
	}

	/**
	 * Returns the text after the last '/', or after the last '\' when there is no '/'.
	 * "/u01/dump/exp01.dmp" and "C:\dump\exp01.dmp" both give "exp01.dmp". A name with no
	 * separator comes back whole, and null or empty is returned as is.
	 */
	private String stripDumpFileName(String dumpFile)
	{
		if (dumpFile == null || dumpFile.isEmpty())
			return dumpFile;

		// get the file name
		int lastIndex = dumpFile.lastIndexOf("/");
		if (lastIndex == -1) // if windows path
		{
			lastIndex = dumpFile.lastIndexOf("\\");
		}

		String dumpName = dumpFile.substring(lastIndex + 1, dumpFile.length());
		return dumpName;
	}

	/**
	 * Builds an indexed property path: ("DUMP_FILE_LIST", 2, "DUMP_FILE_LOCATION") gives
	 * "DUMP_FILE_LIST[2].DUMP_FILE_LOCATION".
	 */
	private String getPropertyPath(String listPropertyName, int index, String propertyName)
	{
		StringBuffer sbf = new StringBuffer();
		sbf.append(listPropertyName);
		sbf.append("[").append(index).append("]").append(".");
		sbf.append(propertyName);
		return sbf.toString();
	}

	/**
	 * Populate data pump import config data
	 * 
	 * @throws Exception
	 */
	private void prepareImportConfigData() throws Exception
	{
		// The import stage's template is filled from collectImportParams. Passwords pass through
		// unmasked into the config, since masking applies only to the log.
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(this.ctx.getContextConnection(), "IMPORT_DB_DP");
		Map<String, Object> inputParams = this.collectImportParams(ctx.getExecutionData());

		// set required inputs into config data
		this.setStringToConfigData(inputParams, "VALIDATE_ONLY", dynamicDPData, "VALIDATE_ONLY");
		this.setStringToConfigData(inputParams, "CLOUD_DB_TARGET_NAME", dynamicDPData, "CLOUD_DB_TARGET_NAME");
		this.setStringToConfigData(inputParams, "CLOUD_DB_TARGET_TYPE", dynamicDPData, "CLOUD_DB_TARGET_TYPE");
		this.setStringToConfigData(inputParams, "CLOUD_DB_CREDENTIAL", dynamicDPData, "CLOUD_DB_CREDENTIAL");
		this.setStringToConfigData(inputParams, "IMPORT_HOST", dynamicDPData, "IMPORT_HOST_NAME");
		this.setStringToConfigData(inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", dynamicDPData, "HOST_NAMED_CREDENTIAL");
		this.setStringToConfigData(inputParams, "IMPORT_HOST_WORK_DIR", dynamicDPData, "WORKING_DIRECTORY");
		this.setStringToConfigData(inputParams, "INSTANT_CLIENT_LOC", dynamicDPData, "INSTANT_CLIENT_LOC");
		this.setStringToConfigData(inputParams, "INSTANT_CLIENT_URN", dynamicDPData, "INSTANT_CLIENT_URN");
		this.setStringToConfigData(inputParams, "TNS_ADMIN_LOC", dynamicDPData, "TNS_ADMIN_LOC");
		this.setStringToConfigData(inputParams, "TNS_SERVICE_NAME", dynamicDPData, "TNS_SERVICE_NAME");
		this.setStringToConfigData(inputParams, "TNS_CONN_DESC", dynamicDPData, "TNS_CONN_DESC");
		this.setStringToConfigData(inputParams, "TNS_CONN_TYPE", dynamicDPData, "TNS_CONN_TYPE");
		this.setStringToConfigData(inputParams, "USE_PROXY_IMPORT_DB", dynamicDPData, "USE_PROXY_IMPORT_DB");
		this.setStringToConfigData(inputParams, "HTTP_PROXY_HOST", dynamicDPData, "HTTP_PROXY_HOST");
		this.setStringToConfigData(inputParams, "HTTP_PROXY_PORT", dynamicDPData, "HTTP_PROXY_PORT");
		this.setStringToConfigData(inputParams, "EXPORT_ENCRYPTION_PASSWORD", dynamicDPData, "ENCRYPTION_PASSWORD");
		this.setStringToConfigData(inputParams, "DB_OCI_AUTH_CRED", dynamicDPData, "DB_OCI_AUTH_CRED");
		this.setStringToConfigData(inputParams, "CUSTOM_POST_SCRIPT_URN", dynamicDPData, "CUSTOM_POST_SCRIPT_URN");
		this.setStringToConfigData(inputParams, "POST_SQL_SCRIPT_URN", dynamicDPData, "POST_SQL_SCRIPT_URN");

		// Lists are copied only when they were collected. For ONLINE_TTS the three list inputs are
		// not collected, so the template's lists stay.
		this.setListToConfigData(inputParams, "IMPORT_ARGS_LIST", dynamicDPData, "IMPORT_ARGS_LIST");
		this.setListToConfigData(inputParams, "OCI_FILES_LIST", dynamicDPData, "OCI_FILES_LIST");
		this.setStringToConfigData(inputParams, "RECOMPILE_INVALID_OBJECTS", dynamicDPData, "RECOMPILE_INVALID_OBJECTS");

		this.setListToConfigData(inputParams, "LOCAL_DUMP_FILES_LIST", dynamicDPData, "LOCAL_DUMP_FILES_LIST");
		// PDB support
		this.setStringToConfigData(inputParams, "DEST_DUMP_DIR_PATH", dynamicDPData, "DEST_DUMP_DIR_PATH");
		this.setStringToConfigData(inputParams, "CREATE_NEW_PDB", dynamicDPData, "CREATE_NEW_PDB");
		this.setStringToConfigData(inputParams, "NEW_PDB_NAME", dynamicDPData, "NEW_PDB_NAME");
		this.setStringToConfigData(inputParams, "NEW_PDB_ADMIN_USER", dynamicDPData, "NEW_PDB_ADMIN_USER");
		this.setStringToConfigData(inputParams, "NEW_PDB_ADMIN_PASSWORD", dynamicDPData, "NEW_PDB_ADMIN_PASSWORD");
		this.setStringToConfigData(inputParams, "NEW_PDB_IMPORT_DIR_NAME", dynamicDPData, "NEW_PDB_IMPORT_DIR_NAME");
		this.setStringToConfigData(inputParams, "NEW_PDB_IMPORT_DIR_LOCATION", dynamicDPData, "NEW_PDB_IMPORT_DIR_LOCATION");
		this.setStringToConfigData(inputParams, "NEW_PDB_WALLET_PASSWORD", dynamicDPData, "NEW_PDB_WALLET_PASSWORD");

		// write config data into a variable in the data pump deployment procedure
		this.setConfigData(ctx.getExecutionData(), "CLOUD_DB_IMPORT_CONFIG_DATA", dynamicDPData);
		
		// The parallelism check runs after the config is stored and only adds validation entries.
		this.checkRecommendationsForImport(inputParams);
	}

	/**
	 * Set String type value into Config Data
	 * 
	 * @param inputParams
	 * @param ipName
	 * @param configData
	 * @param nameInDP
	 * @throws Exception
	 */
	public void setStringToConfigData(Map<String, Object> inputParams, String ipName, ConfigData configData, String nameInDP) throws Exception
	{
		// Blank or missing input leaves the template's value. Otherwise the value is set, with the
		// variable's current lock flag passed along. A non-String value in the map fails the cast.
		String ipValue = (String) inputParams.get(ipName);

		if (ipValue == null || ipValue.trim().equals(""))
		{
			return;
		}
		ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
	}

	/**
	 * This method returns scalar variable value as string
	 * 
	 * @param sVarName - Variable Name
	 * @return Variable Actual Value
	 */
	public String getVariableValueAsString(String sVarName)
	{
		// Returns null when there is no execution data, when the variable or its value is missing,
		// or when the value is not scalar, such as a list.
		ExecutionData executionData = this.ctx.getExecutionData();
		if (null == executionData)
		{
			return null;
		}
		Variable v = executionData.getVar(sVarName);
		if (null == v || null == v.getValue() || !(v.getValue() instanceof ScalarValue))
		{
			return null;
		}
		else
		{
			return ((ScalarValue) v.getValue()).getActualValue();
		}
	}

	/**
	 * Set List type value into the Config Data.
	 * 
	 * @param inputParams
	 * @param ipName
	 * @param configData
	 * @param nameInDP
	 * @throws Exception
	 */
	public void setListToConfigData(Map<String, Object> inputParams, String ipName, ConfigData configData, String nameInDP) throws Exception
	{
		// Null or empty lists are skipped, just as blank strings are in setStringToConfigData.
		List<String> ipValue = (List<String>) inputParams.get(ipName);

		if (ipValue == null || ipValue.size() < 1)
		{
			return;
		}

		ConfigDataUtil.writeListToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
	}

	/**
	 * Collect the data pump export params
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private Map<String, Object> collectBackupParams(ExecutionData data) throws Exception
	{
		// Builds the export-side map. Keys with blank values are left out, so later lookups return
		// null for them. Source target name and type are read first because both credential
		// lookups need them.
		this.writeDebugMsgToJobLog(ctx, "Reading Input Params :-");
		this.writeNewLineToJobLog(ctx);

		Map<String, Object> inputParams = new HashMap<String, Object>();

		this.setValueToInputParam(data, inputParams, "VALIDATE_ONLY", false);
		this.setValueToInputParam(data, inputParams, "SOURCE_HOST", false);

		this.setValueToInputParam(data, inputParams, "SOURCE_DB_TARGET_NAME", false);
		this.setValueToInputParam(data, inputParams, "SOURCE_DB_TARGET_TYPE", false);
		
		String credType = null;
		// For ONLINE_TTS, the credential set comes from the SOURCE_DATABASE_CRED_TYPE variable.
		// Otherwise ConfigUtil picks the available preferred set for the source target.
		if (this.migrationType != null && this.migrationType.equalsIgnoreCase(ONLINE_TTS)) {
			this.setValueToInputParam(data, inputParams, "SOURCE_DATABASE_CRED_TYPE", false);
			credType = (String) inputParams.get("SOURCE_DATABASE_CRED_TYPE");	
		} else {
			credType = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), (String) inputParams.get("SOURCE_DB_TARGET_NAME"), (String) inputParams.get("SOURCE_DB_TARGET_TYPE"), false);
		}
		// Always stores a credential entry: the named credential when one is given, otherwise the
		// one found through that set, which may be null.
		this.setCredentialToInputParam(data, inputParams, "SOURCE_DB_NAMED_CREDENTIAL", credType, (String) inputParams.get("SOURCE_DB_TARGET_NAME"), (String) inputParams.get("SOURCE_DB_TARGET_TYPE"));
		
		this.setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_NAME", false);
		this.setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_TYPE", false);
		
		// The destination credential set follows the same rule. A new PDB passes true to the
		// preferred-set lookup.
		if (this.migrationType != null && this.migrationType.equalsIgnoreCase(ONLINE_TTS)) {
			credType = (String) inputParams.get("SOURCE_DATABASE_CRED_TYPE");
		} else {
			String isNewPdb = this.getVariableValueAsString(data, "CREATE_NEW_PDB");
			if (isNewPdb != null && "true".equals(isNewPdb)) {
				credType = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("CLOUD_DB_CREDENTIAL"), (String) inputParams.get("CLOUD_DB_TARGET_NAME"), (String) inputParams.get("CLOUD_DB_TARGET_TYPE"), true);
			} else {
			    credType = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("CLOUD_DB_CREDENTIAL"), (String) inputParams.get("CLOUD_DB_TARGET_NAME"), (String) inputParams.get("CLOUD_DB_TARGET_TYPE"), false);
			}
		}
		
		
		this.setCredentialToInputParam(data, inputParams, "CLOUD_DB_CREDENTIAL", credType, (String) inputParams.get("CLOUD_DB_TARGET_NAME"), (String) inputParams.get("CLOUD_DB_TARGET_TYPE"));
		
		this.setValueToInputParam(data, inputParams, "SOURCE_RAC_REF_NODE", false);
		this.setValueToInputParam(data, inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", false);
		this.setValueToInputParam(data, inputParams, "SOURCE_HOST_WORK_DIR", false);

		this.setValueToInputParam(data, inputParams, "BACKUP_TYPE", false);
		// The export encryption password is masked in the log.
		this.setValueToInputParam(data, inputParams, "EXPORT_ENCRYPTION_PASSWORD", true);
		
		this.setValueToInputParam(data, inputParams, "BACKUP_ENTITY_NAME", false);
		this.setValueToInputParam(data, inputParams, "BACKUP_ENTITY_DESC", false);
		this.setValueToInputParam(data, inputParams, "BACKUP_ENTITY_LOCATION", false);
		this.setValueToInputParam(data, inputParams, "CUSTOM_PRE_SCRIPT_URN", false);
		
		if (this.migrationType == null || !this.migrationType.equals(ONLINE_TTS)) {
			this.setListToInputParam(data, inputParams, "EXPORT_ARGS_LIST");
		}
		
		return inputParams;
	}
	
	/**
	 * Collect the SPA params
	 * 
	 * @param data
	 * @param inputParams
	 * @throws Exception
	 */
	private void collectSpaPrepareParams(ExecutionData data, Map<String, Object> inputParams) throws Exception
	{
		// Adds the SPA inputs to the map built by collectBackupParams. The names generated earlier
		// by initializeVariablesForSpa are read here.
		this.writeDebugMsgToJobLog(ctx, "Reading Input Parameters for SPA...");
		this.writeNewLineToJobLog(ctx);

		this.setValueToInputParam(data, inputParams, "PERF_ANALYZE", false);
		this.setValueToInputParam(data, inputParams, "CREATE_STS", false);		
		this.setValueToInputParam(data, inputParams, "USE_PREFERRED_STS", false);		
		this.setValueToInputParam(data, inputParams, "STS_NAME", false);
		this.setValueToInputParam(data, inputParams, "STS_DESC", false);
		this.setValueToInputParam(data, inputParams, "STS_OWNER", false);
		this.setValueToInputParam(data, inputParams, "AWR_BASELINE_DAYS", false);
		this.setValueToInputParam(data, inputParams, "STAGING_TABLE_NAME", false);
		this.setValueToInputParam(data, inputParams, "STAGING_TABLE_OWNER", false);
	}

	/**
	 * Collect the data pump files upload params
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private Map<String, Object> collectUploadParams(ExecutionData data) throws Exception
	{
		// Builds the upload-side map and then completes and checks the OCI credential. That step
		// can fill OCI_USER_ID and related keys, and OCI_NAMESPACE, in both the map and the
		// variables. The private key is masked in the log.
		this.writeDebugMsgToJobLog(ctx, "Reading Input Params :-");
		this.writeNewLineToJobLog(ctx);

		Map<String, Object> inputParams = new HashMap<String, Object>();

		this.setValueToInputParam(data, inputParams, "VALIDATE_ONLY", false);
		this.setValueToInputParam(data, inputParams, "SOURCE_HOST", false);
		this.setValueToInputParam(data, inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", false);
		this.setValueToInputParam(data, inputParams, "SOURCE_HOST_WORK_DIR", false);
		this.setValueToInputParam(data, inputParams, "BACKUP_ENTITY_NAME", false);
		this.setValueToInputParam(data, inputParams, "BACKUP_ENTITY_LOCATION", false);
		this.setValueToInputParam(data, inputParams, "UPLOAD_HOST", false);
		this.setValueToInputParam(data, inputParams, "UPLOAD_HOST_NAMED_CREDENTIAL", false);
		this.setValueToInputParam(data, inputParams, "UPLOAD_HOST_WORK_DIR", false);
		this.setValueToInputParam(data, inputParams, "SKIP_FILE_TRANSFER", false);
		this.setValueToInputParam(data, inputParams, "HTTP_PROXY_HOST", false);
		this.setValueToInputParam(data, inputParams, "HTTP_PROXY_PORT", false);
		this.setValueToInputParam(data, inputParams, "OCI_HOST", false);
		this.setValueToInputParam(data, inputParams, "OCI_NAMESPACE", false);
		this.setValueToInputParam(data, inputParams, "OCI_BUCKET_NAME", false);
		this.setValueToInputParam(data, inputParams, "OCI_USER_ID", false);
		this.setValueToInputParam(data, inputParams, "OCI_TENANCY_ID", false);
		this.setValueToInputParam(data, inputParams, "OCI_FINGER_PRINT", false);
		this.setValueToInputParam(data, inputParams, "OCI_PRIVATE_KEY", true);
		this.setValueToInputParam(data, inputParams, "DUMP_DIR_PATH", false);
		this.setValueToInputParam(data, inputParams, "USE_PROXY_OCI_UPLOAD", false);

		// A validate-only upload skips setFilesList, so the FILES_LIST read here is the one passed
		// into its config.
		this.setListToInputParam(data, inputParams, "FILES_LIST");
		
		this.setValueToInputParam(data, inputParams, "OCI_CRED_NAME", false);
		this.setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_NAME", false);
		this.setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_TYPE", false);
		this.setValueToInputParam(data, inputParams, "PARALLELISM", false);

		// Runs last, so every key it needs, including the upload host, its credential and the
		// proxy settings, is already in the map.
		this.validateOciCredentialAndDeriveNamespace(inputParams);	
		
		return inputParams;
	}
	
	/**
	 * Collect the data pump data transfer params
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private Map<String, Object> collectDataTransferParams(ExecutionData data) throws Exception
	{
		// Builds the transfer-side map. The optional STAGING_HOST_NAME decides whether the files
		// leave from the source or from a staging host.
		this.writeDebugMsgToJobLog(ctx, "Reading Input Params :-");
		this.writeNewLineToJobLog(ctx);

		Map<String, Object> inputParams = new HashMap<String, Object>();

		this.setValueToInputParam(data, inputParams, "VALIDATE_ONLY", false);
		this.setValueToInputParam(data, inputParams, "SOURCE_HOST", false);
		this.setValueToInputParam(data, inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", false);
		this.setValueToInputParam(data, inputParams, "SOURCE_HOST_WORK_DIR", false);
		this.setValueToInputParam(data, inputParams, "BACKUP_ENTITY_NAME", false);
		this.setValueToInputParam(data, inputParams, "BACKUP_ENTITY_LOCATION", false);
		this.setValueToInputParam(data, inputParams, "TARGET_HOST", false);
		this.setValueToInputParam(data, inputParams, "TARGET_HOST_NAMED_CREDENTIAL", false);
		this.setValueToInputParam(data, inputParams, "TARGET_HOST_WORK_DIR", false);
		this.setValueToInputParam(data, inputParams, "SKIP_FILE_TRANSFER", false);
		this.setValueToInputParam(data, inputParams, "HTTP_PROXY_HOST", false);
		this.setValueToInputParam(data, inputParams, "HTTP_PROXY_PORT", false);
		this.setValueToInputParam(data, inputParams, "DUMP_DIR_PATH", false);
		
		this.setValueToInputParam(data, inputParams, "IMPORT_HOST", false);
		this.setValueToInputParam(data, inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", false);
		this.setValueToInputParam(data, inputParams, "DEST_DUMP_DIR_PATH", false);
		this.setValueToInputParam(data, inputParams, "TRANSFER_TYPE", false);
		this.setValueToInputParam(data, inputParams, "SKIP_FILE_TRANSFER", false);
		this.setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_NAME", false);
		this.setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_TYPE", false);
		this.setValueToInputParam(data, inputParams, "PARALLELISM", false);
		// CREATE_NEW_PDB drives the path-format check and the creation of a missing destination
		// directory in the transfer stage.
		this.setValueToInputParam(data, inputParams, "CREATE_NEW_PDB", false);

		// staging details, if any
		this.setValueToInputParam(data, inputParams, "STAGING_HOST_NAME", false);
		this.setValueToInputParam(data, inputParams, "STAGING_CRED_NAME", false);
		this.setValueToInputParam(data, inputParams, "STAGING_DIR", false);
		this.setValueToInputParam(data, inputParams, "IS_STAGING_DIR_SHARED_WITH_SOURCE", false);

		return inputParams;
	}

	/**
	 * If any of the four OCI key parts is blank, all four are re-read from the OCI credential map
	 * and written over both the map and the variables, even parts already given. Any part still
	 * blank afterwards fails the stage with the list of missing keys. A non-blank OCI_NAMESPACE
	 * then ends the method; otherwise the namespace is looked up.
	 */
	private void validateOciCredentialAndDeriveNamespace(Map<String, Object> inputParams) throws Exception
	{
		String ociUserId = (String) inputParams.get("OCI_USER_ID");
		String ociTenancyId = (String) inputParams.get("OCI_TENANCY_ID");
		String ociFingerPrint = (String) inputParams.get("OCI_FINGER_PRINT");
		String ociPrivateKey = (String) inputParams.get("OCI_PRIVATE_KEY");
		
		// if any of the user id, tenancy id, fingerprint or private key are not given, 
		// then fetch these parameters from the oci credential
		
		if (ConfigDataUtil.isNullOrEmpty(ociUserId) || ConfigDataUtil.isNullOrEmpty(ociTenancyId) || 
				ConfigDataUtil.isNullOrEmpty(ociFingerPrint) || ConfigDataUtil.isNullOrEmpty(ociPrivateKey) ) {
			String ociCredName = (String) inputParams.get("OCI_CRED_NAME");
			String cloudDbTargetName = (String) inputParams.get("CLOUD_DB_TARGET_NAME");
			String cloudDbTargetType = (String) inputParams.get("CLOUD_DB_TARGET_TYPE");
		
			Map<String, String> credMap = ConfigDataUtil.getOCICredMap(ociCredName, cloudDbTargetName, cloudDbTargetType);
						
			List<String> missing = new ArrayList<String>();
			
			ociUserId = this.getOciCredAttribute(credMap, "UserOCID", "OCI_USER_ID", missing, true, true);
			inputParams.put("OCI_USER_ID", ociUserId);
			
			ociTenancyId = this.getOciCredAttribute(credMap, "TenancyOCID", "OCI_TENANCY_ID", missing, true, true);
			inputParams.put("OCI_TENANCY_ID", ociTenancyId);
			
			ociFingerPrint = this.getOciCredAttribute(credMap, "FingerPrint", "OCI_FINGER_PRINT", missing, true, true);
			inputParams.put("OCI_FINGER_PRINT", ociFingerPrint);
			
			ociPrivateKey =this.getOciCredAttribute(credMap, "PrivateKey", "OCI_PRIVATE_KEY", missing, false, true);
			inputParams.put("OCI_PRIVATE_KEY", ociPrivateKey);
			
			if (!missing.isEmpty())
			{
				throw new Exception("Invalid OCI credential. Missing one or more required credential parameters: " + missing);
			}
		}
				
		// if a namespace is given, nothing more to do; otherwise derive it
		if (inputParams.containsKey("OCI_NAMESPACE")) {
			Object namespace = inputParams.get("OCI_NAMESPACE");
			if (namespace != null && namespace instanceof String) {
				String namespaceString = (String) namespace;
				if (!namespaceString.trim().isEmpty()) {
					return;
				}
			}
		}
		
		String ociHost = (String) inputParams.get("OCI_HOST");
				
		// if provided host has protocol, then strip it
		String httpsPrefix = "https://";
		if (ociHost.contains(httpsPrefix) || ociHost.contains(httpsPrefix.toUpperCase())) {
			ociHost = ociHost.substring(httpsPrefix.length(), ociHost.length());
		}
		String httpPrefix = "http://";
		if (ociHost.contains(httpPrefix) || ociHost.contains(httpPrefix.toUpperCase())) {
			ociHost = ociHost.substring(httpPrefix.length(), ociHost.length());
		}
		
		this.setVariableValue("OCI_HOST", ociHost, this.ctx.getExecutionData());
		
		String proxyHost = (String) inputParams.get("HTTP_PROXY_HOST");
		String proxyPort = (String) inputParams.get("HTTP_PROXY_PORT");
		String uploadHost = (String) inputParams.get("UPLOAD_HOST");
		String uploadHostCredName = (String) inputParams.get("UPLOAD_HOST_NAMED_CREDENTIAL");
		
		
		// The lookup runs through the upload host with its credential and the optional HTTP proxy.
		// The result is stored in both the variable and the map.
		String namespace = OCIConnectionUtil.getObjectStorageNamespace(ociTenancyId, ociUserId, ociFingerPrint, ociPrivateKey, ociHost, proxyHost, proxyPort, uploadHost, uploadHostCredName);
		this.setVariableValue("OCI_NAMESPACE", namespace, this.ctx.getExecutionData());
		inputParams.put("OCI_NAMESPACE", namespace);
	}
	
	/**
	 * Reads one attribute from the credential map. A non-blank value is also written to the
	 * variable dpKey, and logged unless print is false, as for the private key. A missing map, key
	 * or value returns null and, when mandatory is set, adds dpKey to missing.
	 */
	protected String getOciCredAttribute(Map<String, String> credMap, String key, String dpKey, List<String> missing, boolean print, boolean mandatory) throws Exception 
	{
		String v = null;
		if (ConfigDataUtil.isNullOrEmpty(credMap)) {
			if (mandatory) {
				missing.add(dpKey);
			}						
			return v;				
		}
		
		if (credMap.containsKey(key)) {
			v = credMap.get(key);
			if (!ConfigDataUtil.isNullOrEmpty(v)) {					
				this.setVariableValue(dpKey, v, this.ctx.getExecutionData());
				if (print) {
					this.writeDebugMsgToJobLog(this.ctx, key + ": " + v + "\n");
				}					
			} 
		} 
		
		if (mandatory && ConfigDataUtil.isNullOrEmpty(v)) {
			missing.add(dpKey);
		}
		
		return v;
	}

	/**
	 * Collect the data pump import params
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private Map<String, Object> collectImportParams(ExecutionData data) throws Exception
	{
		// Builds the import-side map. The credential-set rule matches the destination rule in
		// collectBackupParams, and the argument and file lists are left out for ONLINE_TTS.
		// Passwords and the private key are masked in the log.
		this.writeDebugMsgToJobLog(ctx, "Reading Input Params :-");
		this.writeNewLineToJobLog(ctx);

		Map<String, Object> inputParams = new HashMap<String, Object>();

		this.setValueToInputParam(data, inputParams, "VALIDATE_ONLY", false);
		this.setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_NAME", false);
		this.setValueToInputParam(data, inputParams, "CLOUD_DB_TARGET_TYPE", false);
		
		String credType = null;
		if (this.migrationType != null && this.migrationType.equalsIgnoreCase(ONLINE_TTS)) {
			this.setValueToInputParam(data, inputParams, "SOURCE_DATABASE_CRED_TYPE", false);
			credType = (String) inputParams.get("SOURCE_DATABASE_CRED_TYPE");
		} else {
			String isNewPdb = this.getVariableValueAsString(data, "CREATE_NEW_PDB");
			if (isNewPdb != null && "true".equals(isNewPdb)) {
				credType = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("CLOUD_DB_CREDENTIAL"), (String) inputParams.get("CLOUD_DB_TARGET_NAME"), (String) inputParams.get("CLOUD_DB_TARGET_TYPE"), true);
			} else {
			    credType = ConfigUtil.getAvailablePreferredCredentialSet((String) inputParams.get("CLOUD_DB_CREDENTIAL"), (String) inputParams.get("CLOUD_DB_TARGET_NAME"), (String) inputParams.get("CLOUD_DB_TARGET_TYPE"), false);
			}
		}		
		
		this.setCredentialToInputParam(data, inputParams, "CLOUD_DB_CREDENTIAL", credType, (String) inputParams.get("CLOUD_DB_TARGET_NAME"), (String) inputParams.get("CLOUD_DB_TARGET_TYPE"));
		
		this.setValueToInputParam(data, inputParams, "IMPORT_HOST", false);
		this.setValueToInputParam(data, inputParams, "IMPORT_HOST_NAMED_CREDENTIAL", false);
		this.setValueToInputParam(data, inputParams, "IMPORT_HOST_WORK_DIR", false);
		this.setValueToInputParam(data, inputParams, "INSTANT_CLIENT_LOC", false);
		this.setValueToInputParam(data, inputParams, "INSTANT_CLIENT_URN", false);
		this.setValueToInputParam(data, inputParams, "TNS_ADMIN_LOC", false);
		this.setValueToInputParam(data, inputParams, "TNS_SERVICE_NAME", false);
		this.setValueToInputParam(data, inputParams, "TNS_CONN_DESC", false);
		this.setValueToInputParam(data, inputParams, "TNS_CONN_TYPE", false);
		this.setValueToInputParam(data, inputParams, "USE_PROXY_IMPORT_DB", false);
		this.setValueToInputParam(data, inputParams, "HTTP_PROXY_HOST", false);
		this.setValueToInputParam(data, inputParams, "HTTP_PROXY_PORT", false);
		this.setValueToInputParam(data, inputParams, "EXPORT_ENCRYPTION_PASSWORD", true);
		
		if (this.migrationType == null || !this.migrationType.equals(ONLINE_TTS)) {
			this.setListToInputParam(data, inputParams, "IMPORT_ARGS_LIST");
			this.setListToInputParam(data, inputParams, "OCI_FILES_LIST");
			this.setListToInputParam(data, inputParams, "LOCAL_DUMP_FILES_LIST");
		}
		
		this.setValueToInputParam(data, inputParams, "DB_OCI_AUTH_CRED", false);
		this.setValueToInputParam(data, inputParams, "HTTP_PROXY_HOST", false);
		this.setValueToInputParam(data, inputParams, "HTTP_PROXY_PORT", false);
		this.setValueToInputParam(data, inputParams, "BACKUP_ENTITY_NAME", false);

		this.setValueToInputParam(data, inputParams, "BACKUP_ENTITY_LOCATION", false);
		this.setValueToInputParam(data, inputParams, "OCI_HOST", false);
		this.setValueToInputParam(data, inputParams, "OCI_NAMESPACE", false);
		this.setValueToInputParam(data, inputParams, "OCI_BUCKET_NAME", false);

		this.setValueToInputParam(data, inputParams, "OCI_USER_ID", false);
		this.setValueToInputParam(data, inputParams, "OCI_TENANCY_ID", false);
		this.setValueToInputParam(data, inputParams, "OCI_FINGER_PRINT", false);
		this.setValueToInputParam(data, inputParams, "OCI_PRIVATE_KEY", true);

		this.setValueToInputParam(data, inputParams, "CUSTOM_POST_SCRIPT_URN", false);
		this.setValueToInputParam(data, inputParams, "POST_SQL_SCRIPT_URN", false);

		this.setValueToInputParam(data, inputParams, "RECOMPILE_INVALID_OBJECTS", false);

		this.setValueToInputParam(data, inputParams, "DEST_DUMP_DIR_PATH", false);

		this.setValueToInputParam(data, inputParams, "CREATE_NEW_PDB", false);
		this.setValueToInputParam(data, inputParams, "NEW_PDB_NAME", false);
		this.setValueToInputParam(data, inputParams, "NEW_PDB_ADMIN_USER", false);
		this.setValueToInputParam(data, inputParams, "NEW_PDB_ADMIN_PASSWORD", true);
		this.setValueToInputParam(data, inputParams, "NEW_PDB_IMPORT_DIR_NAME", false);
		this.setValueToInputParam(data, inputParams, "NEW_PDB_IMPORT_DIR_LOCATION", false);
		this.setValueToInputParam(data, inputParams, "NEW_PDB_WALLET_PASSWORD", true);
		
		return inputParams;
	}
	
	/**
	 * Collect the SPA run params
	 * 
	 * @param data
	 * @param inputParams
	 * @throws Exception
	 */
	private void collectSpaRunParams(ExecutionData data, Map<String, Object> inputParams) throws Exception
	{
		this.writeDebugMsgToJobLog(ctx, "Reading Input Params for SPA ");
		this.writeNewLineToJobLog(ctx);


		this.setValueToInputParam(data, inputParams, "STAGING_TABLE_NAME", false);
		this.setValueToInputParam(data, inputParams, "STAGING_TABLE_OWNER", false);
		this.setValueToInputParam(data, inputParams, "STS_NAME", false);
		this.setValueToInputParam(data, inputParams, "STS_OWNER", false);
		
		this.setValueToInputParam(data, inputParams, "SPA_TASK", false);
		this.setValueToInputParam(data, inputParams, "TRIAL_SOURCE_NAME", false);
		this.setValueToInputParam(data, inputParams, "TRIAL_DEST_NAME", false);
		this.setValueToInputParam(data, inputParams, "COMPARE_EXEC_NAME", false);
		this.setValueToInputParam(data, inputParams, "TRIAL_DEST_NAME_NO_INDEXES", false);
		this.setValueToInputParam(data, inputParams, "COMPARE_EXEC_NAME_NO_INDEXES", false);
		this.setValueToInputParam(data, inputParams, "SPA_COMPARE_METRIC", false);
		this.setValueToInputParam(data, inputParams, "STS_NAME_REMAPPED", false);
		this.setValueToInputParam(data, inputParams, "FULL_MODE_USER_SCHEMAS", false);
		
		// Both start with the source STS owner; REMAP_SCHEMA "OLD:NEW" pairs then replace the new
		// owner on the first case-insensitive match, e.g. "HR:HR2" maps owner hr to HR2.
		String oldStsOwner = this.getVariableValueAsString(data, "STS_OWNER");
		String newStsOwner = this.getVariableValueAsString(data, "STS_OWNER");
		
		// REMAP_SCHEMA is split at commas and each pair at ':'. A pair that does not split into
		// exactly two parts is skipped.
		Map<String, String> importArgs = getDatapumpOptions("IMPORT_ARGS_LIST");
		String remapSchemaStr = importArgs.get("REMAP_SCHEMA");
		if (!ConfigUtil.isNullOrEmpty(remapSchemaStr)) {
			String[] remapSchemas = remapSchemaStr.trim().split(",");
			for (String s : remapSchemas) {
				String[] oldAndNewSchema = s.trim().split(":");
				if ((oldAndNewSchema != null) && (oldAndNewSchema.length == 2) && (oldAndNewSchema[0].equalsIgnoreCase(oldStsOwner))) {
					newStsOwner = oldAndNewSchema[1];
					break;
				}
			}
		}
		
		// Without a source STS owner, neither key is set. With one, both values are uppercased, so
		// owner "hr" with REMAP_SCHEMA "hr:app" gives OLD_STS_OWNER HR and STS_OWNER APP.
		if (oldStsOwner != null) {
			inputParams.put("OLD_STS_OWNER", oldStsOwner.toUpperCase());
			inputParams.put("STS_OWNER", newStsOwner.toUpperCase());
		}
	}

	/**
	 * This method reads the value of the "key" variable from the execution data, and puts it into the inputParams map under the "key" key
	 * 
	 * @param data
	 *            - ExecutionData
	 * @param inputParams
	 *            - Map to place the value
	 * @param key
	 *            - variable or input parameter name
	 * @param mask
	 *            - if true, then the value would not be printed in the logs
	 */
	private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key, boolean mask)
	{
		// Blank values are not stored, so the key is absent rather than empty. With mask set, the
		// log shows asterisks instead of the value.
		String value = this.getVariableValueAsString(data, key);
		if (value == null || value.trim().equals(""))
		{
			return;
		}
		inputParams.put(key, value);
		String outVal = mask ? " ********** " : value;
		this.writeDebugMsgToJobLog(ctx, key + " = " + outVal);
		this.writeNewLineToJobLog(ctx);
	}

	/**
	 * This method reads the credential name of the "key" variable from the execution data, or derives it from the
	 * preferred credential set, and puts it into the inputParams map under the "key" key
	 * 
	 * @param data
	 *            - ExecutionData
	 * @param inputParams
	 *            - Map to place the value
	 * @param key
	 *            - variable or input parameter name
	 * @param prefCredSet
	 *            - preferred credential set to use when no credential is given
	 * @param targetName
	 *            - target name of the database
	 * @param targetType
	 *            - target type of the database
	 * @throws Exception
	 */
	private void setCredentialToInputParam(ExecutionData data, Map<String, Object> inputParams, String key, String prefCredSet, String targetName, String targetType) throws Exception
	{
		// Unlike setValueToInputParam, this always stores the key. The value is null when neither
		// a named credential nor the preferred set yields one, and the log says which case
		// applied.
		String value = this.getVariableValueAsString(data, key);
		String msg = null;

		// if no credential provided, fetch the credential from the preferred credential set
		if (value == null || value.trim().equals(""))
		{
			value = ConfigDataUtil.getNamedCredFromPrefCred(targetName, targetType, prefCredSet);
			msg = ConfigDataUtil.isNullOrEmpty(value) ? "Unable to identify underlying preferred credentials" : value + " is identified as the underlying preferred credentials";
		}
		else
		{
			msg = value;
		}

		inputParams.put(key, value);
		this.writeDebugMsgToJobLog(ctx, key + " = " + msg);
		this.writeNewLineToJobLog(ctx);
	}

	/**
	 * This method reads the list of the "key" variable from the execution data, and puts it into the inputParams map under the "key" key
	 * 
	 * @param data
	 *            - ExecutionData
	 * @param inputParams
	 *            - Map to place the value
	 * @param key
	 *            - variable or input parameter name which is having the list value
	 * @throws Exception
	 */
	private void setListToInputParam(ExecutionData data, Map<String, Object> inputParams, String key) throws Exception
	{
		// Null or empty lists leave the key absent, matching how blank scalars are handled.
		List<String> list = readList(data, key);
		if (list == null || list.size() < 1)
		{
			return;
		}
		inputParams.put(key, list);
	}

	/**
	 * @param srcHost
	 * @param impHost
	 * @param srcHostCredRef
	 * @param impHostCredRef
	 * @param srcLocation
	 * @param destLocation
	 * @param isSkipFileTransfer
	 * @throws Exception
	 */
	private void checkForSharednessUsingTouch(String srcHost, String impHost, EMCredentialReference srcHostCredRef, EMCredentialReference impHostCredRef, String srcLocation,
			String destLocation, boolean isSkipFileTransfer) throws SQLException, ProcedureException, Exception
	{
		// try to touch a file from source location (srcLocation)
		// check validations from destination location

		String emptyFile = "Check_Sharedness_" + System.nanoTime() + ".log";
		// A file whose name includes System.nanoTime is touched in the source directory and then
		// looked for under the same name in the destination directory. Finding it means both paths
		// reach the same storage.
		String srcFilePath = ConfigUtil.getAbsoluteFilePathOnHost(emptyFile, srcLocation, srcHost);

		// If the file is seen from the destination, the result is PASS when the transfer is
		// skipped and a WARNING otherwise, suggesting the shared option. If it is not seen, the
		// result is a BLOCKER when skipping and PASS otherwise. If the touch itself fails, only
		// the skip case records a BLOCKER.
		if (ConfigUtil.touchFileAtHost(srcFilePath, srcHost, srcHostCredRef))
		{
			String destFilePath = ConfigUtil.getAbsoluteFilePathOnHost(emptyFile, destLocation, impHost);

			try
			{
				// check dump dir readability
				ConfigUtil.validateRemotePath(impHost, "host", impHostCredRef, destFilePath, true, true, false, false);

				if (isSkipFileTransfer) {
					this.logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", MIGRATION_STATUS.PASS, "Dump directory is readable from the destination host.");
				} else {
					this.logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", MIGRATION_STATUS.WARNING, "Dump directory is readable from the destination host. Use the 'shared dump directory' option to skip file transfer.");
				}
				
			}
			catch (Exception ex)
			{				
				s_log.warning("Error validating sharedness from destination host: " + impHost, ex);
				if (isSkipFileTransfer){
					this.logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", MIGRATION_STATUS.BLOCKER, "Dump directory is not readable from the destination host.");
				} else {
					this.logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", MIGRATION_STATUS.PASS, "Dump directory is not readable from the destination host. File transfer will not be skipped.");
				}
			}

			// remove the file touched
			ConfigUtil.removeFile(srcHost, srcFilePath, srcHostCredRef);
		} else if (isSkipFileTransfer){
			this.logValidation("DUMP_DIR_PERMISSION", MIGRATION_STATUS.BLOCKER, "Source dump directory is not writable.");
		}
	}

	/**
	 * Check directory permissions. Go upto it's parent directory if required.
	 * 
	 * @param target
	 *            - host
	 * @param type
	 *            - host
	 * @param credRef
	 *            - host creds
	 * @param destLocation
	 *            - folder of file which we need to check
	 * @return parent directory to be checked, when folder does not exist
	 * @throws Exception
	 */
	private String checkDirectoryPermissions(String target, String type, EMCredentialReference credRef, String destLocation) throws Exception
	{
		// Walks up from the parent of destLocation, checking each ancestor, and returns the first
		// accessible one. For "/a/b/c", "/a/b" is checked, then "/a" if that does not exist, then
		// "/". A permission error, or any error at the root, records a BLOCKER, after which the
		// loop still moves on.
		Path destDirPath = Paths.get(destLocation);

		Path parentDirPath = destDirPath;
		while ((parentDirPath != null) && (parentDirPath.getParent() != null))
		{
			parentDirPath = parentDirPath.getParent();
			try
			{
				// set checkWritePermission flag to true and check dir existence. no need to check parent dir readability
				ConfigUtil.validateRemotePath(target, type, credRef, parentDirPath.toString(), false, true, true, false);
			}
			catch (Exception ex)
			{
				if (parentDirPath.getParent() != null)
				{
					// we did not reach the root, and the message is not due to permission issue
					if (!ex.getMessage().contains("read and write permission"))
					{
						// if error is because of dir doesn't exist, then go upto it's parent
						continue;
					}
				}

				// BLOCKER as the directory does not have r/w permission
				this.logValidation("DEST_DUMP_DIR_PERMISSION", MIGRATION_STATUS.BLOCKER, "User does not have read/write access to create the directory '" + destLocation + "' on the destination host.");
				continue;
			}

			// breaks the loop after it finds the first accessible parent directory
			break;
		}

		return parentDirPath.toString();
	}

	/**
	 * Check if standard advanced recommendations are being followed like streams_pool_size
	 * 
	 * @param inputParams
	 * @throws Exception
	 */
	private void checkRecommendationsForExport(Map<String, Object> inputParams) throws Exception
	{
		// Runs the recommendation checks on the export source. Each part catches its own errors
		// and writes them to the error log, so one failed connection does not stop the remaining
		// checks.
		String srcTargetType = (String) inputParams.get("SOURCE_DB_TARGET_TYPE");
		String srcTargetName = (String) inputParams.get("SOURCE_DB_TARGET_NAME");

		List<String> initParams = new ArrayList<String>();
		initParams.add(SGA_TARGET);
		initParams.add(AQ_TM_PROCESSES);
		initParams.add(STREAMS_POOL_SIZE);

		// The credential reference uses the "DBCredsNormal" set, and the same reference serves
		// both connections below.
		EMCredentialReference srcCredRef = ConfigDataUtil.getCredentialReference((String) inputParams.get("SOURCE_DB_NAMED_CREDENTIAL"), srcTargetName, srcTargetType, "DBCredsNormal");
		// use EMCredentialReference to create connection to the source database, and check for the parameters
		String cdbTargetName = null;
		String cdbTargetType = null;
		
		// For a PDB source, the memory and queue parameters are read from the parent CDB. If the
		// CDB is not found, its name stays null and that connection attempt fails into the catch.
		boolean isTargetPDB = "oracle_pdb".equalsIgnoreCase(srcTargetType);
		if (isTargetPDB) {
			ConsolidatedDB cdbObj = TargetUtils.getParentConsolidatedDB(srcTargetName);
			if (!ConfigDataUtil.isNullOrEmpty(cdbObj)) {
				cdbTargetName = cdbObj.getTargetName();
				cdbTargetType = cdbObj.getTargetType();
			}
		}
		
		Connection srcDbConn = null;
		try {
			srcDbConn = DBConnectionUtil.getConnection((isTargetPDB ? cdbTargetName : srcTargetName), 
					(isTargetPDB ? cdbTargetType : srcTargetType), srcCredRef.getCredential(), EMExecutionContext.getExecutionContext().getConnection());
			Map<String, String> dbInitParams = ExecutionUtils.getDbInitParams(srcDbConn, initParams);
			
			for (String key : dbInitParams.keySet()) {
				switch(key) {
					case SGA_TARGET :
						// When sga_target is unset or "0", streams_pool_size is judged: in range
						// gives PASS with its size in MB; out of range or unset gives a WARNING. A
						// non-zero sga_target passes outright.
						if (ConfigDataUtil.isNullOrEmpty(dbInitParams.get(key)) || dbInitParams.get(key).equalsIgnoreCase("0")) {
							if (!ConfigDataUtil.isNullOrEmpty(dbInitParams.get(STREAMS_POOL_SIZE))) {
								if (isStreamsPoolSizeInRange(dbInitParams.get(STREAMS_POOL_SIZE))) {
									this.logValidation("DATAPUMP_STREAMS_POOL_SIZE", MIGRATION_STATUS.PASS, 
											MessageFormat.format(rb.getString("DATAPUMP_STREAMS_POOL_SIZE_MSG_SUCCESS_2"), inMB(dbInitParams.get(STREAMS_POOL_SIZE))));
								} else {
									this.logValidation("DATAPUMP_STREAMS_POOL_SIZE", MIGRATION_STATUS.WARNING, 
											MessageFormat.format(rb.getString("DATAPUMP_STREAMS_POOL_SIZE_MSG_WARNING_1"), inMB(dbInitParams.get(STREAMS_POOL_SIZE))));
								}
							} else {
								this.logValidation("DATAPUMP_STREAMS_POOL_SIZE", MIGRATION_STATUS.WARNING, rb.getString("DATAPUMP_STREAMS_POOL_SIZE_MSG_WARNING_2"));								
							}
						} else {
							this.logValidation("DATAPUMP_STREAMS_POOL_SIZE", MIGRATION_STATUS.PASS, rb.getString("DATAPUMP_STREAMS_POOL_SIZE_MSG_SUCCESS_1"));
						}
						break;
						
					case AQ_TM_PROCESSES :
						// aq_tm_processes passes unless its value is exactly "0".
						if (!dbInitParams.get(key).equalsIgnoreCase("0")) {
							this.logValidation("DATAPUMP_AQ_TM_PROCESSES", MIGRATION_STATUS.PASS, MessageFormat.format(rb.getString("DATAPUMP_AQ_TM_PROCESSES_MSG_SUCCESS"), dbInitParams.get(key)));
						} else {
							this.logValidation("DATAPUMP_AQ_TM_PROCESSES", MIGRATION_STATUS.WARNING, rb.getString("DATAPUMP_AQ_TM_PROCESSES_MSG_WARNING"));							
						}
						break;
					
				}
			}
		} catch (Exception e) {					
			this.writeErrMsgToJobLog(ctx, "Unable to connect to the database '" + (isTargetPDB ? cdbTargetName : srcTargetName) + "': " + e.getLocalizedMessage() + "\n");
		} finally {
			JDBCUtil.close(srcDbConn);
		}	
		
		List<String> pdbInitParams = new ArrayList<String>();
		pdbInitParams.add(OPTIMIZER_GATHER_STATS);
		
		try {
			// The optimizer parameter and stale statistics are read from the source itself,
			// whether or not it is a PDB.
			srcDbConn = DBConnectionUtil.getConnection(srcTargetName, 
					srcTargetType, srcCredRef.getCredential(), EMExecutionContext.getExecutionContext().getConnection());
			Map<String, String> dbInitParams = ExecutionUtils.getDbInitParams(srcDbConn, pdbInitParams);
			
			// PASS only when the parameter is present and not "true", in any case. A missing
			// parameter counts as a WARNING.
			if (dbInitParams.get(OPTIMIZER_GATHER_STATS) != null && !dbInitParams.get(OPTIMIZER_GATHER_STATS).equalsIgnoreCase("true")) {
				this.logValidation("DATAPUMP_OPTIMIZER_GATHER_STATS", MIGRATION_STATUS.PASS, rb.getString("DATAPUMP_OPTIMIZER_GATHER_STATS_MSG_SUCCESS"));					
			} else {						
				this.logValidation("DATAPUMP_OPTIMIZER_GATHER_STATS", MIGRATION_STATUS.WARNING, rb.getString("DATAPUMP_OPTIMIZER_GATHER_STATS_MSG_WARNING"));					
			}																					
			
			// check for stale statistics
			Map<String, String> staleStats = ExecutionUtils.getStaleStatistics(srcDbConn, null);
			this.writeDebugMsgToJobLog(ctx, "Checking if optimizer statistics are stale...\n");
			this.writeDebugMsgToJobLog(ctx, "Select count(*) from ALL_TAB_STATISTICS where stale_stats='YES': " + staleStats.get("staleTables") + " stale tables\n");
			this.writeDebugMsgToJobLog(ctx, "Select count(*) from ALL_IND_STATISTICS where stale_stats='YES': " + staleStats.get("staleIndexes") + " stale indexes\n");

			// Statistics count as stale when either count text is anything other than "no rows
			// selected".
			boolean areStatsStale = !staleStats.get("staleTables").equalsIgnoreCase("no rows selected") ||
					!staleStats.get("staleIndexes").equalsIgnoreCase("no rows selected");

			if (areStatsStale) {
				this.logValidation("DATAPUMP_ACCURATE_STATS", MIGRATION_STATUS.WARNING, rb.getString("DATAPUMP_ACCURATE_STATS_MSG_WARNING"));				
			} else {
				this.logValidation("DATAPUMP_ACCURATE_STATS", MIGRATION_STATUS.PASS, rb.getString("DATAPUMP_ACCURATE_STATS_MSG_SUCCESS"));				
			}
		} catch (Exception e) {					
			this.writeErrMsgToJobLog(ctx, "Unable to connect to the database '" + srcTargetName + "': " + e.getMessage() + "\n");
		} finally {
			JDBCUtil.close(srcDbConn);
		}
		
		Map<String, String> exportArgs = getDatapumpOptions("EXPORT_ARGS_LIST");
		// Parallelism is checked only when the export arguments give PARALLEL.
		String parallelVal = exportArgs.get("PARALLEL");
		if (parallelVal != null) {
			if (!isParallelOptimized(srcTargetName, srcTargetType, parallelVal)) {
				this.logValidation("DATAPUMP_SRC_PARALLELISM", MIGRATION_STATUS.WARNING, MessageFormat.format(rb.getString("DATAPUMP_SRC_PARALLELISM_MSG_WARNING"), parallelVal));
			} else {
				this.logValidation("DATAPUMP_SRC_PARALLELISM", MIGRATION_STATUS.PASS, MessageFormat.format(rb.getString("DATAPUMP_SRC_PARALLELISM_MSG_SUCCESS"), parallelVal));
			}
		}
	}

	/**
	 * Check if standard advanced recommendations are being followed like parallel option in data pump settings
	 * 
	 * @param inputParams
	 * @throws Exception
	 */
	private void checkRecommendationsForImport(Map<String, Object> inputParams) throws Exception
	{
		// Same check as on the export side, using PARALLEL from the import arguments against the
		// destination's CPU count.
		String destTargetType = (String) inputParams.get("CLOUD_DB_TARGET_TYPE");
		String destTargetName = (String) inputParams.get("CLOUD_DB_TARGET_NAME");

		Map<String, String> importArgs = getDatapumpOptions("IMPORT_ARGS_LIST");
		String parallelVal = importArgs.get("PARALLEL");
		if (parallelVal != null)
		{
			if (!isParallelOptimized(destTargetName, destTargetType, parallelVal))
			{
				this.logValidation("DATAPUMP_DEST_PARALLELISM", MIGRATION_STATUS.WARNING, MessageFormat.format(rb.getString("DATAPUMP_DEST_PARALLELISM_MSG_WARNING"), parallelVal));
			}
			else
			{
				this.logValidation("DATAPUMP_DEST_PARALLELISM", MIGRATION_STATUS.PASS, MessageFormat.format(rb.getString("DATAPUMP_DEST_PARALLELISM_MSG_SUCCESS"), parallelVal));
			}
		}
	}
	
	/**
	 * True when the size lies between 64 MB and 256 MB inclusive. 134217728 (128 MB) and 67108864
	 * pass; 33554432 (32 MB) and 536870912 (512 MB) fail. Text that is not an integer throws
	 * NumberFormatException.
	 */
	private boolean isStreamsPoolSizeInRange(String value) {
		BigInteger streams_pool_size = new BigInteger(value);

		if ((streams_pool_size.compareTo(_64MB) != 0) && (streams_pool_size.compareTo(_256MB) != 0)) {
			if ((streams_pool_size.compareTo(_64MB) == 1) && (streams_pool_size.compareTo(_256MB) == -1)) {
				return true;
			} else {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Finds the CPU count for the target type and compares it through isRecommendedParallelValue.
	 * Only a failed comparison, or missing configuration properties for the two cloud types,
	 * returns false. A RAC database without a master instance, or a PDB without a CDB GUID,
	 * returns true.
	 */
	private boolean isParallelOptimized(String targetName, String targetType, String parallelism)throws Exception
	{
		if ("rac_database".equals(targetType))
		{
			String masterInstanceTargetName = CreateDBUtil.getMasterInstanceForRACDatabase(targetName);
			if (masterInstanceTargetName != null)
			{

				String cpuCount = getRacMasterInstTgtPropValue(masterInstanceTargetName, CPU_COUNT);
				if (!isRecommendedParallelValue(cpuCount, parallelism))
				{
					return false;
				}
			}
		}
		else if ("oracle_pdb".equals(targetType))
		{
			// get the CDB target from the CDB GUID
			String cdbGuid = (String) TargetUtil.getTargetProperties(targetName, targetType).get(CDB_TARGET_GUID);
			if (cdbGuid != null && cdbGuid.trim().length() > 0)
			{

				String cdbTargetGuid = (String) TargetUtil.getTargetProperties(targetName, targetType).get(CDB_TARGET_GUID);
				// The PDB's parent CDB is fetched by GUID. A cluster CDB uses its master
				// instance's CPUCount; a single-instance CDB uses its own target property.
				oracle.sysman.emSDK.emd.dtd.Target cdbTarget = TargetUtil.fetchDatabaseTarget(cdbTargetGuid);
				if ("rac_database".equals(cdbTarget.getType()))
				{
					String cpuCount = getRacMasterInstTgtPropValue(cdbTarget.getName(), CPU_COUNT);
					if (!isRecommendedParallelValue(cpuCount, parallelism))
					{
						return false;
					}
				}
				else
				{

					String cpuCount = (String) TargetUtil.getTargetProperties(cdbTarget.getName(), cdbTarget.getType()).get(CPU_COUNT);
					if (!isRecommendedParallelValue(cpuCount, parallelism))
					{
						return false;
					}
				}
			}
		}
		else if ("oracle_cloud_atp".equals(targetType) || "oracle_cloud_adw".equals(targetType))
		{

			// The two cloud target types read cpu_count from the "oracle_cloud_atpconfig"
			// configuration snapshot.
			String snapshot_type = "oracle_cloud_atpconfig";
			String[] propertiers = new String[]{ "cpu_count" };
			Map<String, Object> configProperties = ExecutionUtils.getConfigProperties(targetName, targetType, snapshot_type, propertiers);
			if (ConfigDataUtil.isNullOrEmpty(configProperties))
			{
				s_log.warning("Unable to retrieve CPU Count for the target " + targetType + ":" + targetName);
				return false;
			}
			Object cpuCount = configProperties.get("cpu_count");
			if (!isRecommendedParallelValue(cpuCount.toString(), parallelism))
			{
				return false;
			}
		}
		else
		{
			TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			String cpuCount = tgtInstance.getProperty(CPU_COUNT);
			if (!isRecommendedParallelValue(cpuCount, parallelism))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Turns "old:new" strings into a map. Any entry that does not split into exactly two parts,
	 * such as "A:B:C" or "A", throws ProvAppIllegalDataFormatException. A later duplicate key
	 * overwrites the earlier one.
	 */
	private Map<String, String> parseListData(List<String> listContent) throws ProvAppIllegalDataFormatException
	{
		Map<String, String> mapData = new HashMap<>();
		if (listContent == null)
		{
			return mapData;
		}

		for (String data : listContent)
		{
			String arr[] = data.split(":");
			if (arr != null && arr.length == 2)
			{
				mapData.put(arr[0], arr[1]);
			}
			else
			{
				throw new ProvAppIllegalDataFormatException("Remap data specified in incorrect format. Format old value: new value");
			}
		}

		return mapData;
	}
	
	/**
	 * PARALLEL is recommended when it is at least twice the CPU count: with cpu "4" the minimum is
	 * 8, so 6 fails and 8 passes. A blank CPU count fails, and non-numeric text throws.
	 */
	private boolean isRecommendedParallelValue(String cpuCount, String parallelism)
	{
		if (!ConfigDataUtil.isNullOrEmpty(cpuCount))
		{
			int recValue = 2 * Integer.parseInt(cpuCount);
			int parallel = Integer.parseInt(parallelism);
			if (parallel < recValue)
			{
				return false;
			}
			return true;
		}
		return false;

	}
		
	/**
	 * Integer division by 1048576, so 268435456 gives "256" and 100000000 gives "95".
	 */
	private String inMB(String value) {
		BigInteger streams_pool_size = new BigInteger(value);
		BigInteger div = new BigInteger(Integer.toString(1048576));
		
		return streams_pool_size.divide(div).toString();
	}
	
    /**
     * Looks up the master instance of the named RAC database and reads the property from that
     * instance's "oracle_database" target properties. Returns null when no master instance is
     * found.
     */
    private static String getRacMasterInstTgtPropValue(String targetName, String propertyName) throws Exception
    {
        String masterInstanceTargetName = CreateDBUtil.getMasterInstanceForRACDatabase(targetName);
        if (masterInstanceTargetName != null)
        {
            return (String)TargetUtil.getTargetProperties(masterInstanceTargetName, "oracle_database").get(propertyName);
        }
        return null;
    }
}
