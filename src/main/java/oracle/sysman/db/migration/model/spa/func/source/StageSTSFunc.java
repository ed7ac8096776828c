/*
 * Packs an existing SQL tuning set into a staging table on the source database. parseSourceData
 * reads the timestamp, the set name and owner, and the staging table name and owner that the
 * initialization step stored as job variables, and it resolves the source target into
 * m_targetInstance. execute then opens the remote connection and passes these values to
 * STSHandler.packAndStageSTS.
 */
package oracle.sysman.db.migration.model.spa.func.source;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.migration.model.spa.func.MigrationCommonComputeStep;
import oracle.sysman.db.migration.model.spa.util.STSHandler;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class StageSTSFunc extends MigrationCommonComputeStep
{
	private String stsName = null;
	private String stsOwner = null;
	private String stagingTableSchema = null;
	private String timeMillis = null;
	private String stagingTable = null;

	@SuppressWarnings("unchecked")
	@Override
	public Object execute() throws ProcedureException
	{
		boolean ctxSet = false;
		List<String> messages = new ArrayList<String>();
		Connection remoteConn = null;
		
		try{
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			
			//parse source and get the required values
			parseSourceData();
			
			//get the source db connection
			remoteConn = getRemoteDatabaseConnection();
			// The stored UNIQUE_TIMESTAMP takes the place of the unique string InitializeSpa
			// passed to its own handler.
			STSHandler stshandler = new STSHandler(remoteConn, messages, timeMillis, m_targetInstance);
			stshandler.packAndStageSTS(stsName, stsOwner, stagingTable, stagingTableSchema);
		}catch(Exception e){
			logError("Stage STS step failed: " + e.getMessage(), e);
			// Any failure, including the ProcedureException rethrown from the target lookup, is
			// wrapped again with this message.
			throw new ProcedureException("Stage STS step failed: " + e.getMessage(), e);
		}finally{
			// Handler messages are flushed before the connection is closed and before the context
			// is cleared, if this step set it; this runs on failure too.
			for(String msg: messages){
				writeDebugMsgToJobLog(msg + "\n");
			}
			JDBCUtil.close(remoteConn);
			if(ctxSet){
				ProvisioningRequest.clearContext();
			}
		}
		
		return null;
	}

	/**
	 * Parse source details inorder to get STS name, table name, owner etc
	 * @throws ProcedureException
	 */
	private void parseSourceData() throws ProcedureException
	{
		// No defaults are filled in here, so these values depend on the variables the
		// initialization step wrote.
		timeMillis = this.getVariableValueAsString("UNIQUE_TIMESTAMP");
		stsName = this.getVariableValueAsString("STS_NAME");
		stsOwner = this.getVariableValueAsString("STS_OWNER");
		stagingTable = this.getVariableValueAsString("STAGING_TABLE_NAME");
		stagingTableSchema = this.getVariableValueAsString("STAGING_TABLE_OWNER");
		
		String targetName = this.getVariableValueAsString("SOURCE_TARGET");
		String targetType = this.getVariableValueAsString("SOURCE_TARGET_TYPE");
		
		try {			
			writeDebugMsgToJobLog("\nAbout to fetch the source database target details from the EM repository...\n\n");
			// A failed lookup is logged and stops the step.
			m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		} catch (TargetException e) {
			logError("Unable to find the target in EM: "+ e.getMessage(), e);
			throw new ProcedureException("Unable to find the target in EM: "+ e.getMessage(), e);
		}
	}

}
