/*
 * Background worker that drains pending publish actions from em_ccc_cmpubaction. Each pass reads
 * at most MAX_FOR_EACH_TIME rows in state 0 or 2 in cmpa_id order and publishes metadata through
 * MetadataManager for add actions. It then stamps every row read with state -1 and the database's
 * current time and commits. Passes repeat until a query returns no rows. The connection comes from
 * getDbConnection and is handed back through closeDbConnection in finally.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.backend.ccc.thread.CCCThreadBase;
import oracle.sysman.core.gccompliance.model.backend.ccc.utils.DataCountChecker;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MetadataCheckThread extends CCCThreadBase{
	public MetadataCheckThread(String name) {
		super(name);
	}

	public MetadataCheckThread(String name, Connection dbConnection) {
		super(name, dbConnection);
	}

	@Override
	protected void initializeCCCThread() {
		setThreadName("MetadataCheckThread");
		setLogger(Logger.getLogger(MetadataCheckThread.class));
		setInterval("thread_metadatacheck_interval");
	}
	
	/**
	 * Row cap per query; it bounds each batch and so the work held before each commit.
	 */
	private int MAX_FOR_EACH_TIME=100;

	@Override
	public void doBusiness() throws Exception{
		Connection dbConnection = null;
		if (logger.isFineEnabled()){
			logger.fine(getThreadName() + ":doBusiness in progress");
		}
		
		PreparedStatement psPendingAction = null;
		PreparedStatement psSent = null;
		ResultSet rsPending = null;
        
		try{
			dbConnection = getDbConnection();
			
			if (logger.isFineEnabled()){
				// These three count calls run only when fine logging is enabled.
				DataCountChecker.getActualCount(dbConnection,DataCountChecker.key_sqlCMPUBActionAll);
				DataCountChecker.getActualCount(dbConnection,DataCountChecker.key_sqlCMPUBActionPending);
				DataCountChecker.getActualCount(dbConnection,DataCountChecker.key_sqlCMPUBActionSent);
			}
			
			psPendingAction = dbConnection.prepareStatement("select * from (\n"
					+ "select cmpa_id,cmpa_connector_guid,\n"
					+ "cmpa_action_type,cmpa_action_time,\n"
					+ "cmpa_context,cmpa_last_failed_time,cmpa_last_failed_mesg, \n"
					+ "cmpa_target_type,cmpa_target_guid,cmpa_facet_id,cmpa_state\n"
					+ "from em_ccc_cmpubaction t where cmpa_state in (0,2)\n"
					+ "order by cmpa_id asc\n"
					+ ")\n" + "where rownum<=" + MAX_FOR_EACH_TIME);
			
			psSent = dbConnection.prepareStatement("update em_ccc_cmpubaction\n"
					+ "set cmpa_action_time=sysdate,\n"
					+ "cmpa_state=-1\n"
					+ "where cmpa_id=?");
			
			int processed=-1;
			int processedTotally=0;
			// Starting at -1 forces the first pass; rownum caps a pass at MAX_FOR_EACH_TIME rows,
			// so in effect the loop ends when a pass finds no rows left in state 0 or 2.
			while(processed!=0 && processed<=MAX_FOR_EACH_TIME){
				processed=0;
				
				rsPending = psPendingAction.executeQuery();
				while (rsPending.next()) {
					Long actionId=rsPending.getLong("cmpa_id");
					String connectorGuid=rsPending.getString("cmpa_connector_guid");
					String actionType=rsPending.getString("cmpa_action_type");
					
					String targetType = rsPending.getString("cmpa_target_type");
					String targetGuid = rsPending.getString("cmpa_target_guid");
					Integer facetId = rsPending.getInt("cmpa_facet_id");
					
					if(logger.isFineEnabled()){
						logger.fine("actionId          = "+ actionId);
						logger.fine("connectorGuid     = "+ connectorGuid);
						logger.fine("actionType        = "+ actionType);

						logger.fine("targetType        = "+ targetType);
						logger.fine("targetGuid        = "+ targetGuid);
						logger.fine("facetId           = "+ facetId);
					}
					
					// getInt returns 0 for SQL NULL, so a 0 facet, whether stored or NULL, is
					// passed on as null.
					if(facetId!=null&&String.valueOf(facetId).equals("0")){
						facetId=null;
					}
					
					if(actionType.equals(MetadataManager.PUBLISHACTION_ADD)) {
						MetadataManager.publishCSMetaData(dbConnection,
								connectorGuid,
								actionId.toString(),
								actionType,
								targetType,
								targetGuid,
								facetId);
					}

					//UPDATE pending actionTime,state
					psSent.setLong(1, actionId);
					// Every row read is marked -1, including action types other than add, which
					// are skipped without publishing; this removes it from the next query.
					psSent.execute();
					
					processed++;
					processedTotally++;
					
					if(logger.isFineEnabled()){
						logger.fine("-----------(processed="+processed+",processedTotally="+processedTotally+")---------------");
					}
				}
				JDBCUtil.close(rsPending);

				// One commit per batch; if publishing throws, the handler returns and this method
				// does not commit that batch's updates.
				dbConnection.commit();
			}
			
			if(logger.isFineEnabled()){
				logger.fine("All pending annotation done");
			}
		}catch(SQLException sqle){
			logger.warning(sqle.getMessage(),sqle);
			return;
		}catch(Exception e){
			logger.warning(e.getMessage(),e);
			return;
		}finally{
			JDBCUtil.close(psPendingAction);
			JDBCUtil.close(psSent);
			JDBCUtil.close(rsPending);
			
			closeDbConnection(dbConnection);
		}
	}
	
	/**
	 * Returns null, so no diagnostics text is reported.
	 */
	public String getDiagnosticsInfo() {
		return null;
	}
}
