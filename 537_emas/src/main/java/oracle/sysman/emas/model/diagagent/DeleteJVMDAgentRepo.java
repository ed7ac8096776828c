/*
 * Removes Java virtual machine targets named in the jvmTargetNamesDelete job parameter, then
 * writes a report of successes and failures to the job output. For each name, its JAM_JVM rows and
 * its java_virtual_machine entity are deleted in one transaction. deleteJVMS fills the instance
 * buffer jobStepOutBuff, and executeCommand writes it after deleteJVMS returns, so both must run
 * in that order on the same instance. writeOutput and printUnderScore are also used by
 * DeleteAppTarget to build and write its report.
 */
package oracle.sysman.emas.model.diagagent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

import org.apache.log4j.Category;

public class DeleteJVMDAgentRepo implements CommandExecutor { 
	
	private static final Category s_log = Category.getInstance("em.jobs");
	private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentJobMsg";
	/**
	 * Holds the report built by deleteJVMS. It is never reset, so each call appends to whatever an
	 * earlier call on this instance left.
	 */
	private StringBuffer jobStepOutBuff = new StringBuffer();
	/**
	 * Deletes the JAM_JVM rows whose JVM_GROUP_ID_SYS_PROP equals the JVM target name; it is bound
	 * once per name.
	 */
	private static final String DELETE_JVM_FROM_JAM_JVM ="" +
															" DELETE from JAM_JVM \n"
															+ " WHERE JVM_GROUP_ID_SYS_PROP = ?";	
	
	@Override
	public int[] executeCommand(String commandName, HashMap commandParameters,
			CommandManager manager) {
		s_log.info("Start of jvmd agents clean up from repository......");		
		String jvmTargetNamesDelete = (String)commandParameters
				.get("jvmTargetNamesDelete");	
		s_log.debug("DeleteJVMDAgentRepo, JVM Target Name list for removal:" + jvmTargetNamesDelete);
		Connection conn = null;
		int[]  returnCode = null ; 	
		
		try {
			conn = manager.getConnection();

			//clear jvm entries from mgmt$target and other related tables by removing the target Name.
			if(jvmTargetNamesDelete!=null && !jvmTargetNamesDelete.equals(""))
				returnCode = deleteJVMS(jvmTargetNamesDelete,conn,manager);
			
			if ( returnCode!=null && returnCode[0] == 5) {
				s_log.info("JVMD Agents clean up ended successfully");
			}
			
			// Output is written only when deleteJVMS built a report. With an empty parameter,
			// nothing is written and null is returned.
			if(jobStepOutBuff!=null && jobStepOutBuff.length() > 0)
				writeOutput(manager, jobStepOutBuff.toString());
			
		} catch (SQLException ex) {
			// Only getConnection reaches this catch, because deleteJVMS reports its own errors
			// through the returned array.
			s_log.error("Failed to get database connection in DeleteJVMDAgentRepo Job", ex);
			returnCode = new int[2];
			returnCode[0] = 4;
			returnCode[1] = 7;
			return returnCode;
		} finally {
			JDBCUtil.close(conn);
		}
		return returnCode;
	}
	
	/** 
	 * Delete jvms. 
	*/
	public int[] deleteJVMS(String jvmTargetNames, Connection conn, CommandManager manager)
	{
		int[] returnCode = new int[2];
		returnCode[0] = 5;
		returnCode[1] = 0;
		
		PreparedStatement dStmt = null;
		boolean preserveAutoCommit = true; // default: the JDBC default is true
		String jvmTargetName =  null;
		String msg = "";
		StringBuffer deleteJvmSuccOutBuff = new StringBuffer();
		StringBuffer deleteJvmFailOutBuff = new StringBuffer();
		int success = 0;
		int failure = 0;	
		
		if(jvmTargetNames!=null && !jvmTargetNames.equals(""))
		{
			try { 				
				// Names are separated by commas or spaces, so "jvm1, jvm2" gives two names.
				StringTokenizer tokenizer = new StringTokenizer(jvmTargetNames,", ");
				//to handle JDBC transaction.
				preserveAutoCommit = conn.getAutoCommit();
				conn.setAutoCommit(false);
				
				dStmt = conn.prepareStatement(DELETE_JVM_FROM_JAM_JVM);			 
				ManageableEntity entity = null;
				EntityManager jvmEntityMgr = EntityManager.instance();
				// For each name, the rows are deleted, then the entity, then the work is
				// committed, so a name is removed entirely or not at all. The rollback in the
				// catch discards only that name's uncommitted work; names already committed stay
				// deleted. For example, if jvm1 succeeds and jvm2 fails, the counts are 1 and 1
				// and the result is {4, 7} or {4, -1}.
				while(tokenizer.hasMoreTokens()) {
					try{
						jvmTargetName = tokenizer.nextToken();  
						dStmt.setString(1, jvmTargetName);
						dStmt.executeUpdate();
						
						entity = new ManageableEntity("java_virtual_machine", jvmTargetName);
						jvmEntityMgr.deleteEntity(conn, entity, false);
						  
						//commit here
						conn.commit();
						success++;
						msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_JVMD_TARGET_SUCCESS", new Object[] {jvmTargetName});
						deleteJvmSuccOutBuff.append(msg+"\n");
					} 
					catch(Exception e){
						failure++;
						msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_JVMD_TARGET_FAILURE", new Object[] {jvmTargetName});
						deleteJvmFailOutBuff.append(msg+"\n");
						s_log.error("Failed to clean UP JVM Entries for Jvm Name= " + jvmTargetName +", "+ e.getMessage(),e);
						//roll back here
						JDBCUtil.forceTransactionRollback(conn);	
						returnCode[0] = 4;
						if (e instanceof SQLException) {
							returnCode[1] = 7;
						} else
						{
							returnCode[1] = -1;
						}

					}				
			}   
			}
			catch (SQLException e) {
				//roll back here
				JDBCUtil.forceTransactionRollback(conn);	
				s_log.error("Exception in DeleteJVMDAgentRepo Job" + e.getMessage(), e);
				returnCode[0] = 4;
				returnCode[1] = 7;
			} 
			finally {
				//Close the prepared statement
				JDBCUtil.close(dStmt);

				// Re-set the auto-commit mode to the value it had
				// before the start of this call.
				try {
					conn.setAutoCommit(preserveAutoCommit);
				} catch (SQLException ignore) {
				}
			}			
			
			// The report is built after the transaction work and the auto-commit restore, using
			// the same layout as DeleteAppTarget.
			msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_JVM_TARGET_LIST", new Object[] {jvmTargetNames});
			jobStepOutBuff.append(msg + "\n\n");			
			if (success > 0) {
				msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_JVMD_SUC_COUNT", new Object[] {success});
				jobStepOutBuff.append(msg + "\n");
				printUnderScore(jobStepOutBuff,msg);
				jobStepOutBuff.append("\n" + deleteJvmSuccOutBuff.toString() + "\n\n");
			}
			if (failure > 0) {
				msg = DiagAgentUtil.getNLSString(RSC_BUNDLE, "DELETE_JVMD_FAIL_COUNT", new Object[] {failure});
				jobStepOutBuff.append(msg + "\n");
				printUnderScore(jobStepOutBuff,msg);
				jobStepOutBuff.append("\n" + deleteJvmFailOutBuff.toString() + "\n\n");
			}
			
		}		
		return returnCode;		
	} 
	
	
/**
 * Failures to write output are only logged, so the callers' return codes are unaffected.
 */
public static void writeOutput(CommandManager manager, String outputString) {
		
		try {
			manager.writeOutput(outputString);
		} catch (SQLException sqlEx) {
			s_log.error("Could not write job output", sqlEx);
		}
	}
	
	/**
	 * Appends one dash for each character of msg, so a 14-character heading gets 14 dashes. It
	 * adds no newline; callers append one.
	 */
	public static void printUnderScore(StringBuffer buff, String msg) {
		for(int index =0;index<msg.length();index++){
			buff.append("-");
		}
	}

}
