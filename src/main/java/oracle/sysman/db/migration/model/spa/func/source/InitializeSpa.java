/*
 * Prepares the SQL tuning set (STS) for a migration job. execute sets the provisioning context.
 * parseSourceData then reads job variables into the fields, fills in missing values and looks up
 * the source target. Next, an STSHandler on the remote source connection creates or selects the
 * set from those fields. The name and owner the handler returns are written back to the job. The
 * generated timestamp, staging table name and owner are stored as variables, so later steps such
 * as StageSTSFunc read the same values.
 */
package oracle.sysman.db.migration.model.spa.func.source;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.migration.model.spa.func.MigrationCommonComputeStep;
import oracle.sysman.db.migration.model.spa.util.STSHandler;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class InitializeSpa extends MigrationCommonComputeStep
{
	private String stsName = null;
	private String stsOwner = null;
	private String stsDesc = null;
	/**
	 * Number of days passed to handleSTS; it stays 0 until parseSourceData, which turns both an
	 * absent value and an explicit 0 into 7.
	 */
	private int baselineDurationDays;
	private boolean isCreateSTS;
	private boolean isUsePreferredSTS;
	private String uniqueStr = null;
	/**
	 * Starts as an empty list, so handleSTS receives an empty list rather than null when SCHEMAS
	 * is blank.
	 */
	private List<String> schemas = new ArrayList<String>();

	@SuppressWarnings("unchecked")
	@Override
	public Object execute() throws ProcedureException
	{
		boolean ctxSet = false;
		List<String> messages = new ArrayList<String>();
		Connection srcDbConn = null;
		
		try{
			// Remembered so the finally block clears only a context this step set itself.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			
			//parse source and get the required values
			parseSourceData();
			
			//get the source db connection
			srcDbConn = getRemoteDatabaseConnection();
			STSHandler stshandler = new STSHandler(srcDbConn, messages, uniqueStr, m_targetInstance);
			Map<String, String> stsMap = stshandler.handleSTS(isCreateSTS, isUsePreferredSTS, stsName, stsOwner, stsDesc, baselineDurationDays, schemas);
			
			//set these 2 back to the job
			this.setVariableValue("STS_NAME", stsMap.get("STS_NAME"));
			// STS_OWNER is written only when the handler returns a non-empty owner, so a null from
			// the handler never clears an owner already in the job.
			if(!ConfigDataUtil.isNullOrEmpty(stsMap.get("STS_OWNER")))
				this.setVariableValue("STS_OWNER", stsMap.get("STS_OWNER"));
		}catch(LockedVariableException e){ 
			// Failures are logged and then rethrown, so the step fails.
			logError("Unable to write the value for STS_NAME: " + e.getMessage(), e);
			throw new ProcedureException("Unable to write the value for STS_NAME: " + e.getMessage(), e);
		}catch(Exception e){ 
			logError("DP Initialization failed: " + e.getMessage(), e);
			// Also covers a NumberFormatException from a non-numeric AWR_BASELINE_DAYS, which is
			// raised inside parseSourceData.
			throw new ProcedureException("DP Initialization failed: " + e.getMessage(), e);
		}finally{
			// Runs even on failure, so whatever the handler collected before throwing still
			// reaches the job log.
			for(String msg: messages){
				writeDebugMsgToJobLog(msg + "\n");
			}
			JDBCUtil.close(srcDbConn);
			if(ctxSet){
				ProvisioningRequest.clearContext();
			}
		}
		
		return null;
	}

	/**
	 * Parse source details inorder to get STS name, table name, owner etc
	 * @throws ProcedureException
	 * @throws LockedVariableException 
	 */
	private void parseSourceData() throws ProcedureException, LockedVariableException
	{
		//get unique time stamp
		uniqueStr = this.getVariableValueAsString("UNIQUE_TIMESTAMP");
		// Generated once and saved, so later steps that read UNIQUE_TIMESTAMP use the same value;
		// for example, 1700000000000 gives the default names STS_EM_DP_1700000000000 and
		// STGTAB_EM_DP_1700000000000.
		if(ConfigDataUtil.isNullOrEmpty(uniqueStr)){
			uniqueStr = System.currentTimeMillis() + "";
			this.setVariableValue("UNIQUE_TIMESTAMP", uniqueStr);
		}
	
		String stagingTable;
		String stagingTableSchema;
		
		String createSTS = this.getVariableValueAsString("CREATE_STS");
		String usePreferredSTS = this.getVariableValueAsString("USE_PREFERRED_STS");
		stsName = this.getVariableValueAsString("STS_NAME");
		stsOwner = this.getVariableValueAsString("STS_OWNER");
		stsDesc = this.getVariableValueAsString("STS_DESC");
		stagingTable = this.getVariableValueAsString("STAGING_TABLE_NAME");
		if(ConfigDataUtil.isNullOrEmpty(stagingTable)){
			stagingTable = "STGTAB_EM_DP_" + uniqueStr;
			this.setVariableValue("STAGING_TABLE_NAME", stagingTable);
		}
		
		stagingTableSchema = this.getVariableValueAsString("STAGING_TABLE_OWNER");
		if(ConfigDataUtil.isNullOrEmpty(stagingTableSchema)){
			// Defaults to the STS owner read above, which may itself be null; if the handler later
			// changes STS_OWNER, this variable keeps the earlier value.
			stagingTableSchema = stsOwner;
			this.setVariableValue("STAGING_TABLE_OWNER", stagingTableSchema);
		}
		
		String baselineDurationDaysStr = this.getVariableValueAsString("AWR_BASELINE_DAYS");
		if(!ConfigDataUtil.isNullOrEmpty(baselineDurationDaysStr)){
			baselineDurationDays = Integer.valueOf(baselineDurationDaysStr);
		}
		
		// An absent value and zero both become 7; a negative value is kept as given.
		if(baselineDurationDays == 0){
			baselineDurationDays = 7;
		}
		
		// Boolean.valueOf gives true only for "true" in any letter case, so a value such as "yes"
		// leaves the flag false.
		if(!ConfigDataUtil.isNullOrEmpty(createSTS)){
			isCreateSTS = Boolean.valueOf(createSTS);
		}
		
		if(!ConfigDataUtil.isNullOrEmpty(usePreferredSTS)){
			isUsePreferredSTS = Boolean.valueOf(usePreferredSTS);
		}
		
		// The description is replaced only together with a generated name; a name supplied in the
		// job keeps the supplied description, even an empty one.
		if(ConfigDataUtil.isNullOrEmpty(stsName)){
			stsName = "STS_EM_DP_" + uniqueStr;
			stsDesc = "Auto generated Sql tuning set by EM SPA DP";
		}
		
		String schemasStr = this.getVariableValueAsString("SCHEMAS");

		// Split on commas without trimming, so "HR, SCOTT" gives "HR" and " SCOTT"; the result is
		// a fixed-size list.
		if(schemasStr!=null && !schemasStr.trim().isEmpty()){
			schemas = Arrays.asList(schemasStr.split(","));
		}
		
		if(schemas != null && schemas.size() > 0){
			writeDebugMsgToJobLog("\n Schemas: "+Arrays.toString(schemas.toArray()));
		}
		
		writeDebugMsgToJobLog("\nCreate SQL Tuning Set (STS): " + createSTS);
		writeDebugMsgToJobLog("\nUse Preferred STS: " + usePreferredSTS);
		writeDebugMsgToJobLog("\nSTS Name: " + stsName);
		writeDebugMsgToJobLog("\nStaging Table Name: " + stagingTable);
		
		writeDebugMsgToJobLog("\n\n================================================================\n");
		writeDebugMsgToJobLog("\t\tSource Target Details\n");
		writeDebugMsgToJobLog("================================================================\n");
		
		String targetName = this.getVariableValueAsString("SOURCE_TARGET");
		// An empty target name or type is only logged here; execution continues into the lookup
		// below.
		if(DbProvCommonUtil.isNullOrEmpty(targetName)){
			logError("Target name is empty. Specify a valid target name (SOURCE_TARGET).");
		}
		writeDebugMsgToJobLog("\tSource Target Name: " + targetName + "\n");
		
		String targetType = this.getVariableValueAsString("SOURCE_TARGET_TYPE");
		if(DbProvCommonUtil.isNullOrEmpty(targetType)){
			logError("Target type is empty. Specify a valid target type (SOURCE_TARGET_TYPE).");
		}
		writeDebugMsgToJobLog("\tSource Target Type: " + targetType + "\n");
		
		try {			
			writeDebugMsgToJobLog("\nAbout to fetch the source database target details from the EM repository...\n\n");
			m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		} catch (TargetException e) {
			// Unlike StageSTSFunc, a failed lookup is logged without rethrowing, so
			// m_targetInstance keeps whatever value it had before.
			logError("Unable to find the target in EM: "+ e.getMessage(), e);
		}
	}

}
