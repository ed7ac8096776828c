/*
 * Scheduled background work that deletes stale rows from EM_CCC_ACTIVE_AGENTWARN with one DELETE
 * statement on each run of doBusiness. Its period is read from the thread_agentwarncleanup global
 * when the object is built.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.thread;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class AgentWarnCleanupThread extends CCCThreadBase {
	/**
	 * A row is deleted when any of these holds: a row with its WARN_GUID has WARN_IS_ACTIVE = 0;
	 * all three levels are 0 and its CS and target have no EM_CS_TARGET_ASSOC row; any level is
	 * non-zero and either its target is gone from MGMT_TARGETS or its root CS, RQS and target have
	 * no association; it is rule-level and its rule is gone or its CSR rule and target are missing
	 * from the grouped hierarchy join; it is facet-level and its facet is gone or not linked to
	 * its rule; or it is pattern-level and its pattern is gone.
	 */
	public static final StringBuffer cleanAgentWarn = 
		new StringBuffer(" DELETE FROM EM_CCC_ACTIVE_AGENTWARN AAW \n")
		.append(" WHERE (EXISTS (SELECT * FROM EM_CCC_ACTIVE_AGENTWARN WHERE WARN_IS_ACTIVE = 0 AND WARN_GUID = AAW.WARN_GUID)) \n")
		.append(" OR  (AAW.WARN_LEVEL_RULE = 0 AND AAW.WARN_LEVEL_FACET = 0 AND AAW.WARN_LEVEL_PATTERN = 0 \n")
		.append(" AND NOT EXISTS (SELECT * FROM EM_CS_TARGET_ASSOC WHERE CS_GUID = AAW.WARN_CS_GUID  \n")
		.append(" AND TARGET_GUID = AAW.WARN_TARGET_GUID  )) \n")
		.append(" OR ((AAW.WARN_LEVEL_RULE != 0 OR AAW.WARN_LEVEL_FACET != 0 OR AAW.WARN_LEVEL_PATTERN != 0) \n")
		.append(" AND (NOT EXISTS (SELECT * FROM MGMT_TARGETS WHERE AAW.WARN_TARGET_GUID IS NOT NULL AND TARGET_GUID = AAW.WARN_TARGET_GUID ) \n")
		.append(" OR NOT EXISTS (SELECT * FROM EM_CS_TARGET_ASSOC \n")
		.append(" WHERE AAW.WARN_ROOT_CS_GUID IS NOT NULL AND AAW.WARN_RQS_GUID IS NOT NULL AND AAW.WARN_TARGET_GUID IS NOT NULL  \n")
		.append(" AND CS_GUID = AAW.WARN_ROOT_CS_GUID AND RQS_GUID = AAW.WARN_RQS_GUID AND TARGET_GUID = AAW.WARN_TARGET_GUID))) \n")
		.append(" OR  (AAW.WARN_LEVEL_PATTERN = 0 AND AAW.WARN_LEVEL_RULE = 1 AND AAW.WARN_LEVEL_FACET = 0  \n")
		.append(" AND (NOT EXISTS (SELECT * FROM EM_CCC_RULE WHERE AAW.WARN_CCC_RULE_GUID IS NOT NULL AND RULE_GUID = AAW.WARN_CCC_RULE_GUID ) \n")
		.append(" OR NOT EXISTS (SELECT * FROM (select hierarchy.root_cs_guid, rule.rule_guid, rule.rule_dname, targets.target_guid, targets.target_name \n")
		.append("                               from mgmt_cs_rqs_hierarchy hierarchy, em_rule  rule , em_cs_target_assoc assoc, mgmt_targets targets \n")
		.append("                               where child_type = 3 \n")
		.append("                               and hierarchy.child_guid=rule.rule_guid \n")
		.append("                               and rule.rule_type=3 \n")
		.append("                               and hierarchy.root_cs_guid=assoc.root_cs_guid \n")
		.append("                               and assoc.target_guid=targets.target_guid \n")
		.append("                               group by hierarchy.root_cs_guid, rule.rule_guid, rule.rule_dname, targets.target_guid, targets.target_name) ASSOC \n")
		.append(" WHERE AAW.WARN_CSR_RULE_GUID IS NOT NULL AND AAW.WARN_TARGET_GUID IS NOT NULL  \n")
		.append(" AND ASSOC.RULE_GUID = AAW.WARN_CSR_RULE_GUID   \n")
		.append(" AND ASSOC.TARGET_GUID = AAW.WARN_TARGET_GUID ))) \n")
		.append(" OR (AAW.WARN_LEVEL_PATTERN =0 AND AAW.WARN_LEVEL_RULE = 0 AND AAW.WARN_LEVEL_FACET =1  \n")
		.append(" AND (NOT EXISTS (SELECT * FROM EM_CCC_FACET WHERE AAW.WARN_FACET_ID IS NOT NULL AND FACET_ID = AAW.WARN_FACET_ID ) \n")
		.append(" OR  NOT EXISTS (SELECT * FROM EM_CCC_RULE_FACETS WHERE AAW.WARN_CCC_RULE_GUID IS NOT NULL AND  AAW.WARN_FACET_ID IS NOT NULL \n")
		.append(" AND EM_CCC_RULE_FACETS.RULEF_RULE_GUID = AAW.WARN_CCC_RULE_GUID AND RULEF_FACET_ID = AAW.WARN_FACET_ID )) ) \n")
		.append(" OR ( AAW.WARN_LEVEL_PATTERN =1 AND AAW.WARN_LEVEL_RULE = 0 AND AAW.WARN_LEVEL_FACET =0  \n")
		.append(" AND NOT EXISTS (SELECT * FROM EM_CCC_FACET_PATTERN WHERE AAW.WARN_FPATT_ID IS NOT NULL AND FPATT_ID = AAW.WARN_FPATT_ID ) ) \n");
	
	
	public AgentWarnCleanupThread(String name) {
		super(name);
	}
	
	public AgentWarnCleanupThread(String name, Connection dbConnection) {
		super(name, dbConnection);
	}

	/**
	 * The logger is set before setInterval because the global lookup logs through it.
	 */
	protected void initializeCCCThread() {
        setThreadName("AgentWarnCleanupThread");  
        setLogger(Logger.getLogger(AgentWarnCleanupThread.class));
        setInterval("thread_agentwarncleanup");
	}

	@Override
    protected void doBusiness() throws Exception 
    {
        
		Connection dbConnection = null;
        PreparedStatement ps = null; 
		
		if ( logger.isFineEnabled() ) 
        {
        	logger.fine(getThreadName() + ":doBusiness in progress");
        }
		
        try 
        {  
        	dbConnection = getDbConnection();
			
			 // Each null check sits inside its subquery, so a null key makes that NOT EXISTS true.
			 // For example, a rule-level row with a null WARN_CCC_RULE_GUID is deleted even while
			 // its target is still associated.
			 ps = dbConnection.prepareStatement(cleanAgentWarn.toString());
			
			 ps.execute();
			 
			 if ( logger.isFineEnabled() ) 
				{
				 logger.fine("agent warn cleanup done");
				}	
			
		}
        catch ( SQLException sqle ) 
        {
            // Failures are logged and swallowed, so the base doWork still sets its first-round
            // flag.
            logger.warning(sqle.getMessage(),sqle);
        }
        catch (Exception e) {
        	logger.warning(e.getMessage(),e);
        }
        finally
        {
        	// The statement is closed first; closeDbConnection keeps a constructor-supplied
        	// connection open.
        	JDBCUtil.close(ps);
        	closeDbConnection(dbConnection);
        }		
	}


	public String getDiagnosticsInfo() {
		return null;
	}

}
